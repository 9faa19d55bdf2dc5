package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeResolver {
    /**
     * Index order matters: readThemeAttr reads index 0 as android:theme and index 1 as app:theme.
     */
    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
    public static final int[] STYLE_ATTRS = {R.attr.themeOverlay};

    // Read the theme from either the android:theme or app:theme attribute
    // 从android:theme或应用程序：theme属性读取主题
    public static
    @StyleRes
    int readThemeAttr(@NonNull Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int theme = a.getResourceId(0, 0);
        int appTheme = a.getResourceId(1, 0);
        a.recycle();

        // Always prefer android:theme if specified
        // 始终优先选择android:theme（如果指定）
        return theme == 0 ? appTheme : theme;
    }

    public static
    @StyleRes
    int readStyleAttr(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        // Reads themeOverlay from attrs, then from the default style attribute or resource. A
        // result of 0 means none was set.
        TypedArray a = context.obtainStyledAttributes(attrs, STYLE_ATTRS, defStyleAttr, defStyleRes);
        int theme = a.getResourceId(0, 0);
        a.recycle();
        return theme;
    }


    // 使用所提供属性中指定的主题在上下文周围创建一个新的ContextThemeWrapper。
    // Creates a new ContextThemeWrapper around the given context using the
    // theme specified in the provided attributes.
    public static
    @NonNull
    Context wrapContext(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        int style = readStyleAttr(context, attrs, defStyleAttr, defStyleRes);
        // Check whether the context is already wrapped with this theme
        // 检查上下文是否已用该主题包装
        boolean alreadyWrapped = (context instanceof ContextThemeWrapper)
                && (((ContextThemeWrapper) context).getThemeResId() == style);

        // Only wrap the context if we have a theme specified in the style
        // 仅当样式中指定了主题时才包装上下文
        if (style != 0 && !alreadyWrapped) {
            // Only a non-zero overlay causes wrapping, so a theme attribute on its own never wraps
            // the context.
            Context wrapped = new ContextThemeWrapper(context, style);

            // Apply a theme overlay if one is provided in the attrs
            // 如果属性中提供了主题叠加层，请应用主题叠加层
            int theme = readThemeAttr(context, attrs);
            if (theme != 0) {
                // With force set to true, attributes from this theme override those already
                // supplied by the overlay style.
                wrapped.getTheme().applyStyle(theme, true);
            }
            return wrapped;
        }
        // Returned unchanged when no overlay is set or the context already carries it, which
        // avoids stacking identical wrappers.
        return context;
    }
}
