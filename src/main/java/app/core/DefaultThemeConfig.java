/*
 * Configures a visibility transition that pairs a Material fade-through provider with a scale
 * provider, and names the theme attributes it reads for appear and disappear. The constructor
 * builds both providers through the static factories.
 */
package app.core;


import androidx.annotation.AttrRes;

public final class DefaultThemeConfig extends AnimatorVisibility<com.google.android.material.transition.FadeThroughProvider> {
    public static final float DEFAULT_SCALE = 0.92f;
    @AttrRes
    public static final int lightThemeAttr = com.google.android.material.R.attr.motionDurationLong1;
    @AttrRes
    public static final int darkThemeAttr = com.google.android.material.R.attr.motionEasingEmphasizedInterpolator;

    /**
     * @return descriptor which disables animation and sets scale to {@link #DEFAULT_SCALE}
     */
    public static com.google.android.material.transition.VisibilityAnimatorProvider createDefaultOptions() {
        com.google.android.material.transition.ScaleProvider provider = new com.google.android.material.transition.ScaleProvider();
        // Scaling applies only on appear, where the incoming view starts at 0.92 of its size.
        provider.setScaleOnDisappear(false);
        provider.setIncomingStartScale(DEFAULT_SCALE);
        return provider;
    }

    public DefaultThemeConfig() {
        super(createDefaultSpec(), createDefaultOptions());
    }

    public static com.google.android.material.transition.FadeThroughProvider createDefaultSpec() {
        return new com.google.android.material.transition.FadeThroughProvider();
    }

    @AttrRes
    @Override
    public int getAppearAttr(boolean nightMode) {
        // nightMode is not read, so each getter returns one fixed attribute in both modes.
        return lightThemeAttr;
    }

    @AttrRes
    @Override
    public int getDisappearAttr(boolean nightMode) {
        return darkThemeAttr;
    }
}
