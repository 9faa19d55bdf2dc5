/* Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which is not served: the members the app calls, drawing the data it is given. */
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

/** Phase of the drawing: the share of each data set drawn so far (1 when done). */
public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    private final ValueAnimator.AnimatorUpdateListener mListener;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> mPhaseX = (float) a.getAnimatedValue());
        if (mListener != null) animator.addUpdateListener(mListener);
        animator.start();
    }

    public float getPhaseX() { return mPhaseX; }
    public float getPhaseY() { return mPhaseY; }
}
