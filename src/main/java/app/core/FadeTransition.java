/*
 * Material-style fade-through visibility transition in which an appearing view fades in while it
 * scales up, paired with a scale provider that leaves disappearing views unscaled. The constructor
 * builds both providers and hands them to AnimatorVisibility. The overrides supply theme attribute
 * ids for durations and easing, plus a fixed interpolator.
 */
package app.core;

import android.animation.TimeInterpolator;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;

public final class FadeTransition extends AnimatorVisibility<com.google.android.material.transition.FadeProvider> {

    public static final float startFraction = 0.3f;

    public static final float endFraction = 0.8f;

    @AttrRes
    public static final int appearAttr = com.google.android.material.R.attr.motionDurationShort2;

    @AttrRes
    public static final int disappearAttr = com.google.android.material.R.attr.motionDurationShort1;

    @AttrRes
    public static final int entryAttr = com.google.android.material.R.attr.motionEasingEmphasizedDecelerateInterpolator;

    @AttrRes
    public static final int exitAttr = com.google.android.material.R.attr.motionEasingEmphasizedAccelerateInterpolator;

    public FadeTransition() {
        super(createSecondaryAnimator(), createPrimaryAnimator());
    }

    public static com.google.android.material.transition.FadeProvider createSecondaryAnimator() {
        com.google.android.material.transition.FadeProvider secondaryAnimator = new com.google.android.material.transition.FadeProvider();
        // The fade for incoming views finishes at 0.3 of the transition's progress.
        secondaryAnimator.setIncomingEndThreshold(startFraction);
        return secondaryAnimator;
    }

    public static com.google.android.material.transition.VisibilityAnimatorProvider createPrimaryAnimator() {
        com.google.android.material.transition.ScaleProvider primaryAnimator = new com.google.android.material.transition.ScaleProvider();
        // Incoming views start at 0.8 scale and grow to full size, while disappearing views keep
        // their scale.
        primaryAnimator.setScaleOnDisappear(false);
        primaryAnimator.setIncomingStartScale(endFraction);
        return primaryAnimator;
    }

    @AttrRes
    @Override
    public int getAppearAttr(boolean forward) {
        // Forward uses motionDurationShort2 and reverse uses motionDurationShort1.
        return forward ? appearAttr : disappearAttr;
    }

    /**
     * Returns the easing interpolator attribute: emphasized decelerate going forward, emphasized
     * accelerate in reverse.
     */
    @AttrRes
    @Override
    public int getDisappearAttr(boolean forward) {
        return forward ? entryAttr : exitAttr;
    }

    @NonNull
    @Override
    public TimeInterpolator getInterpolator(boolean forward) {
        // forward is ignored, so both directions share fast-out-slow-in.
        return com.google.android.material.animation.AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR;
    }

}
