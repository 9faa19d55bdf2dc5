/*
 * Wires listeners, sizing, scale type and tint onto the icon button of a text input layout. After
 * any listener change, focusable, clickable, pressable, long-clickable and accessibility
 * importance are recomputed together. Tinting resolves a stateful color list against the drawable
 * states of the layout and the icon combined, and applies it to a mutated wrapper so other users
 * of the same drawable are not affected. toScaleType turns an integer attribute value into an
 * ImageView.ScaleType.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;

public class TextInputIconHelper {

    /**
     * The long-click listener argument is only used to compute the flags; it is not installed on
     * the view here.
     */
    public static void bindClick(
            @NonNull CheckableImageButton iconView,
            @Nullable View.OnClickListener onClickListener,
            @Nullable View.OnLongClickListener onLongClick) {
        iconView.setOnClickListener(onClickListener);
        updateClickability(iconView, onLongClick);
    }


    public static void bindLongClick(
            @NonNull CheckableImageButton iconView, @Nullable View.OnLongClickListener onLongClickListener) {
        iconView.setOnLongClickListener(onLongClickListener);
        updateClickability(iconView, onLongClickListener);
    }

    /**
     * Click state comes from the listeners actually on the view, while long-click state comes only
     * from the argument. For example, a click listener with a null onLongClick gives focusable,
     * clickable and pressable true, long-clickable false, and importance YES.
     */
    public static void updateClickability(
            @NonNull CheckableImageButton iconView, @Nullable View.OnLongClickListener onLongClick) {
        boolean hasClickListener = ViewCompat.hasOnClickListeners(iconView);
        boolean hasLongClickListener = onLongClick != null;
        boolean focusable = hasClickListener || hasLongClickListener;
        // A focusable icon is important for accessibility; otherwise it is not.
        int importantForAccessibility =
                focusable
                        ? ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES
                        : ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO;
        iconView.setFocusable(focusable);
        iconView.setClickable(hasClickListener);
        iconView.setPressable(hasClickListener);
        iconView.setLongClickable(hasLongClickListener);
        ViewCompat.setImportantForAccessibility(iconView, importantForAccessibility);
    }

    public static void resetIcon(@NonNull CheckableImageButton iconView) {
    }

    public static void setMinimumSize(@NonNull CheckableImageButton iconView, @Px int iconSize) {
        iconView.setMinimumWidth(iconSize);
        iconView.setMinimumHeight(iconSize);
    }


    public static void setIconScaleType(
            @NonNull CheckableImageButton iconView, @NonNull ImageView.ScaleType scaleType) {
        iconView.setScaleType(scaleType);
    }

    public static void applyIconTint(
            @NonNull TextInputLayout textInputLayout,
            @NonNull CheckableImageButton iconView,
            ColorStateList iconTintList,
            PorterDuff.Mode iconTintMode) {
        Drawable icon = iconView.getDrawable();
        if (icon != null) {
            // mutate gives the wrapper its own state, so the tint does not spread to other
            // drawables that share the same constant state.
            icon = DrawableCompat.wrap(icon).mutate();

            // A stateful list is reduced to the single color that matches the merged states,
            // falling back to the default color. A non-stateful or null list is applied as it is.
            if (iconTintList != null && iconTintList.isStateful()) {
                // Resolve a stateful tint list against the merged drawable state.
                int color =
                        iconTintList.getColorForState(
                                mergeDrawableStates(textInputLayout, iconView), iconTintList.getDefaultColor());
                DrawableCompat.setTintList(icon, ColorStateList.valueOf(color));
            } else {
                DrawableCompat.setTintList(icon, iconTintList);
            }

            if (iconTintMode != null) {
                DrawableCompat.setTintMode(icon, iconTintMode);
            }
        }
        // The drawable is replaced only when wrapping produced a new object. When the view has no
        // drawable, icon stays null, matches, and nothing is set.
        if (iconView.getDrawable() != icon) {
            iconView.setImageDrawable(icon);
        }
    }

    /**
     * Unlike applyIconTint, this acts only on a stateful tint list and sets no tint mode. A null
     * or non-stateful list leaves the drawable untouched.
     */
    public static void tintIcon(
            @NonNull TextInputLayout textInputLayout,
            @NonNull CheckableImageButton iconView,
            ColorStateList iconTintList) {
        final Drawable icon = iconView.getDrawable();
        if (iconView.getDrawable() != null && iconTintList != null && iconTintList.isStateful()) {
            final int color =
                    iconTintList.getColorForState(
                            mergeDrawableStates(textInputLayout, iconView), iconTintList.getDefaultColor());
            final Drawable wrappedIcon = DrawableCompat.wrap(icon).mutate();
            DrawableCompat.setTintList(wrappedIcon, ColorStateList.valueOf(color));
            iconView.setImageDrawable(wrappedIcon);
        }
    }

    /**
     * Merges the drawable state of the {@link TextInputLayout} with the drawable state of the
     * {@link CheckableImageButton}.
     */
    public static int[] mergeDrawableStates(
            @NonNull TextInputLayout textInputLayout, @NonNull CheckableImageButton iconView) {
        // The layout's states come first, then the icon's. For example, 3 layout states and 2 icon
        // states give a 5-element array: copyOf pads it with zeros and arraycopy fills the last
        // two slots.
        int[] textInputLayoutState = textInputLayout.getDrawableState();
        int[] iconButtonState = iconView.getDrawableState();
        int mergedLength = textInputLayoutState.length;
        int[] mergedState = Arrays.copyOf(textInputLayoutState, mergedLength + iconButtonState.length);
        System.arraycopy(iconButtonState, 0, mergedState, mergedLength, iconButtonState.length);
        return mergedState;
    }

    /**
     * Maps 0–3 to the FIT types and 5 and 6 to the CENTER_CROP and CENTER_INSIDE types. The value
     * 4 and any unknown value reach the default branch and return CENTER. Placing default before
     * case 5 does not stop 5 or 6 from matching.
     */
    public static ImageView.ScaleType toScaleType(int scaleTypeInt) {
        switch (scaleTypeInt) {
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 1:
                return ImageView.ScaleType.FIT_START;
            case 2:
                return ImageView.ScaleType.FIT_CENTER;
            case 3:
                return ImageView.ScaleType.FIT_END;
            default:
                break;
            case 5:
                return ImageView.ScaleType.CENTER_CROP;
            case 6:
                return ImageView.ScaleType.CENTER_INSIDE;
        }

        return ImageView.ScaleType.CENTER;
    }
}
