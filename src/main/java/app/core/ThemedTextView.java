/*
 * A text view that, when the theme attribute textAppearanceLineHeightEnabled resolves to true or
 * is absent, applies a line height taken from its text appearance. During construction the context
 * is passed through ThemeResolver.wrapContext, and applyThemeAttributes then checks whether the
 * view's own attributes set a line height. Only if they set none does it look up the text
 * appearance and apply that appearance's line height. setTextAppearance repeats the appearance
 * step after the platform call, so a later change of appearance also updates the line height.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;
import androidx.appcompat.widget.AppCompatTextView;

public class ThemedTextView extends AppCompatTextView {
    public ThemedTextView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Reads the android:textAppearance resource from the view attributes, falling back to
     * defStyleAttr and defStyleRes, and returns -1 when none of them sets it.
     */
    public static int getThemeResourceId(@NonNull Resources.Theme theme, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray themedAttrs = theme.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        int appearanceRes = themedAttrs.getResourceId(com.google.android.material.R.styleable.MaterialTextView_android_textAppearance, -1);
        themedAttrs.recycle();
        return appearanceRes;
    }

    /**
     * True when either the lineHeight or the android:lineHeight attribute resolves to a dimension;
     * the typed array is recycled before returning, so it must not be read afterwards.
     */
    public static boolean hasThemeResource(@NonNull Context context, @NonNull Resources.Theme theme, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray themedAttrs = theme.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        int lineHeight = findFirstResourceId(context, themedAttrs, com.google.android.material.R.styleable.MaterialTextView_lineHeight, com.google.android.material.R.styleable.MaterialTextView_android_lineHeight);
        themedAttrs.recycle();
        return lineHeight != -1;
    }

    // Returns the value of the first index that is set, or -1 if none is
    public static int findFirstResourceId(@NonNull Context context, @NonNull TypedArray styledAttrs, @NonNull @StyleableRes int... indexes) {
        int resId = -1;
        // The loop stops at the first index that yields a non-negative size, so an index earlier
        // in the argument list wins; with no indexes the loop never runs and -1 is returned.
        for (int i = 0; i < indexes.length && resId < 0; i++) {
            resId = com.google.android.material.resources.MaterialResources.getDimensionPixelSize(context, styledAttrs, indexes[i], -1);
        }
        return resId;
    }

    /**
     * A negative result means the appearance sets neither line-height attribute, and the current
     * line height is left untouched.
     */
    public final void applyLineHeightFromTheme(@NonNull Resources.Theme theme, int resid) {
        TypedArray themedAttrs = theme.obtainStyledAttributes(resid, com.google.android.material.R.styleable.MaterialTextAppearance);
        int lineHeight = findFirstResourceId(getContext(), themedAttrs, com.google.android.material.R.styleable.MaterialTextAppearance_lineHeight, com.google.android.material.R.styleable.MaterialTextAppearance_android_lineHeight);
        themedAttrs.recycle();
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    public final void applyThemeAttributes(@Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        if (isThemeFixEnabled(context)) {
            Resources.Theme theme = context.getTheme();
            // A line height set on the view itself takes precedence, so the appearance's value is
            // applied only when the view sets none.
            if (!hasThemeResource(context, theme, attrs, defStyleAttr, defStyleRes)) {
                int themedDefStyleRes = getThemeResourceId(theme, attrs, defStyleAttr, defStyleRes);
                if (themedDefStyleRes != -1) {
                    applyLineHeightFromTheme(theme, themedDefStyleRes);
                }
            }
        }
    }

    @Override
    public void setTextAppearance(@NonNull Context context, int resid) {
        // The platform call runs first so that the appearance's own attributes are in place before
        // the line height is applied on top of them.
        super.setTextAppearance(context, resid);
        if (isThemeFixEnabled(context)) {
            applyLineHeightFromTheme(context.getTheme(), resid);
        }
    }

    public static boolean isThemeFixEnabled(Context context) {
        return com.google.android.material.resources.MaterialAttributes.resolveBoolean(context, com.google.android.material.R.attr.textAppearanceLineHeightEnabled, true);
    }

    public ThemedTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ThemedTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // defStyleRes is 0 here, so only the view attributes and defStyleAttr feed the lookups.
        super(ThemeResolver.wrapContext(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        applyThemeAttributes(attrs, defStyleAttr, 0);
    }

    @Deprecated
    public ThemedTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(ThemeResolver.wrapContext(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr);
        applyThemeAttributes(attrs, defStyleAttr, defStyleRes);
    }
}
