package app.core;

import android.animation.TimeInterpolator;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;

/**
 * The secondary animator starts at fraction 0.3 and the primary ends at fraction 0.8, so their
 * active ranges overlap between 0.3 and 0.8.
 */
public final class FadeTransition extends AnimatorVisibility<SecondaryAnimator> {

    public static final float startFraction = 0.3f;

    public static final float endFraction = 0.8f;

    @AttrRes
    public static final int appearAttr = AttrRes2.Attr.fadeEnterPrimary;

    @AttrRes
    public static final int disappearAttr = AttrRes2.Attr.fadeExitPrimary;

    @AttrRes
    public static final int entryAttr = AttrRes2.Attr.fadeEnterSecondary;

    @AttrRes
    public static final int exitAttr = AttrRes2.Attr.fadeExitSecondary;

    public FadeTransition() {
        super(createSecondaryAnimator(), createPrimaryAnimator());
    }

    public static SecondaryAnimator createSecondaryAnimator() {
        SecondaryAnimator secondaryAnimator = new SecondaryAnimator();
        secondaryAnimator.setStartFraction(startFraction);
        return secondaryAnimator;
    }

    public static AnimatorProvider createPrimaryAnimator() {
        PrimaryAnimator primaryAnimator = new PrimaryAnimator();
        primaryAnimator.setReversed(false);
        primaryAnimator.setEndFraction(endFraction);
        return primaryAnimator;
    }

    @AttrRes
    @Override
    public int getAppearAttr(boolean forward) {
        // The appear side uses the primary attribute pair and the disappear side uses the
        // secondary pair. forward picks enter over exit.
        return forward ? appearAttr : disappearAttr;
    }

    @AttrRes
    @Override
    public int getDisappearAttr(boolean forward) {
        return forward ? entryAttr : exitAttr;
    }

    @NonNull
    @Override
    public TimeInterpolator getInterpolator(boolean forward) {
        // The interpolator is the same in both directions.
        return Interpolators.DEFAULT;
    }

}
