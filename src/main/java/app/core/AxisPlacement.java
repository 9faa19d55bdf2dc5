/*
 * Builds a visibility transition whose primary animator depends on an axis mode and a reverse
 * flag, and whose secondary animator is always a fade-through. The constructor picks the primary
 * through createPlacement and hands both animators to the superclass, then keeps axis and reverse
 * for the getters. The appear and disappear theme attributes are fixed constants, whatever the
 * entry flag.
 */
package app.core;

import android.view.Gravity;

import androidx.annotation.AttrRes;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Transition behaviour along one of three axes ({@link #MODE_START}, {@link #MODE_TOP} and
 * {@link #MODE_OVERLAY}), optionally reversed, paired with a fixed secondary animator.
 */
@RequiresApi(21)
public final class AxisPlacement extends AnimatorVisibility<com.google.android.material.transition.VisibilityAnimatorProvider> {
    @AttrRes
    public static final int ATTR_ENTER_ANIM = com.google.android.material.R.attr.motionDurationLong1;

    @AttrRes
    public static final int ATTR_EXIT_ANIM = com.google.android.material.R.attr.motionEasingEmphasizedInterpolator;

    public static final int MODE_START = 0;
    public static final int MODE_TOP = 1;
    public static final int MODE_OVERLAY = 2;

    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public @interface AxisType {
    }

    public final int axis;
    public final boolean reverse;

    public AxisPlacement(@AxisType int axis, boolean reverse) {
        // createPlacement runs before the fields are set, so an unknown axis throws
        // IllegalArgumentException and no instance is created.
        super(createPlacement(axis, reverse), createDefaultPlacement());
        this.axis = axis;
        this.reverse = reverse;
    }

    public static com.google.android.material.transition.VisibilityAnimatorProvider createPlacement(int axis, boolean reverse) {
        // START slides toward Gravity.START, or END when reversed; TOP slides toward TOP, or
        // BOTTOM when reversed; OVERLAY scales, passing reverse through.
        switch (axis) {
            case MODE_START:
                return new com.google.android.material.transition.SlideDistanceProvider(reverse ? Gravity.END : Gravity.START);
            case MODE_TOP:
                return new com.google.android.material.transition.SlideDistanceProvider(reverse ? Gravity.BOTTOM : Gravity.TOP);
            case MODE_OVERLAY:
                return new com.google.android.material.transition.ScaleProvider(reverse);
            default:
                throw new IllegalArgumentException("Invalid axis: " + axis);
        }
    }

    public static com.google.android.material.transition.VisibilityAnimatorProvider createDefaultPlacement() {
        // A new provider is returned on each call, so two instances never hold the same secondary
        // animator.
        return new com.google.android.material.transition.FadeThroughProvider();
    }

    @Override
    @AttrRes
    public int getAppearAttr(boolean entry) {
        // The entry flag is ignored; both directions read the same attribute.
        return ATTR_ENTER_ANIM;
    }

    @Override
    @AttrRes
    public int getDisappearAttr(boolean entry) {
        return ATTR_EXIT_ANIM;
    }

    public int getAxis() {
        return axis;
    }

    public boolean isReverse() {
        return reverse;
    }
}
