package app.core;


import androidx.annotation.AttrRes;

public final class DefaultThemeConfig extends AnimatorVisibility<ThemeState> {
    public static final float DEFAULT_SCALE = 0.92f;
    @AttrRes
    public static final int lightThemeAttr = R.Attr.THEME_LIGHT;
    @AttrRes
    public static final int darkThemeAttr = R.Attr.THEME_DARK;

    /**
     * @return descriptor which disables animation and sets scale to {@link #DEFAULT_SCALE}
     */
    public static AnimatorProvider createDefaultOptions() {
        // Animation is off and the scale is fixed at 0.92.
        AnimatorProviderImpl provider = new AnimatorProviderImpl();
        provider.setAnimated(false);
        provider.setScale(DEFAULT_SCALE);
        return provider;
    }

    public DefaultThemeConfig() {
        super(createDefaultSpec(), createDefaultOptions());
    }

    public static ThemeState createDefaultSpec() {
        return new ThemeState();
    }

    @AttrRes
    @Override
    public int getAppearAttr(boolean nightMode) {
        // Always returns the light attribute, whatever nightMode is.
        return lightThemeAttr;
    }

    @AttrRes
    @Override
    public int getDisappearAttr(boolean nightMode) {
        // Always returns the dark attribute, whatever nightMode is.
        return darkThemeAttr;
    }
}
