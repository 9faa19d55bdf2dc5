/*
 * Makes a text view "pop in" by scaling it from 0 to full size around its pivot. setupAnimation,
 * or prepare with the defaults, builds a 0→1 ValueAnimator, collapses the view to zero scale and
 * stores the finished listener. startAnimation then runs it, and does nothing if no setup
 * happened. Each frame copies the animated value into both scale axes. The default overshoot
 * interpolator pushes the value past 1 before it settles, so the text briefly grows larger than
 * normal. When the run ends, the listener's onBlowUpFinished2 is called. The other callbacks and
 * the state methods only log.
 */
package com.android.module.common.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.core.Logger;

public class BlowUpTextView extends AppCompatTextView implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    public final static String TAG = "BlowUpTextView";
    public final static Class<?> SELF_CLASS = BlowUpTextView.class;
    public static final long DEFAULT_DURATION = 500;
    public final static Interpolator DEFAULT_INTERPOLATOR = new OvershootInterpolator();
    public ValueAnimator animator;
    public OnBlowUpFinishedListener listener;

    public BlowUpTextView(Context context) {
        super(context);
    }

    public BlowUpTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlowUpTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void prepare(OnBlowUpFinishedListener listener) {
        setupAnimation(null, null, listener);
    }

    public void startAnimation() {
        if (animator != null) animator.start();
    }

    public void setupAnimation(Long duration, Interpolator interpolator, OnBlowUpFinishedListener listener) {
        long internalDuration = DEFAULT_DURATION;
        // Null, zero or negative durations fall back to 500 ms, so a positive duration must be
        // given to override it.
        if (duration != null && duration > 0) {
            internalDuration = duration;
        }

        Interpolator internalInterpolator = DEFAULT_INTERPOLATOR;
        if (interpolator != null) {
            internalInterpolator = interpolator;
        }

        // Setup animation
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(internalDuration);
        animator.setInterpolator(internalInterpolator);
        animator.addUpdateListener(this);
        animator.addListener(this);

        // Hide text initially
        setScaleX(0);
        setScaleY(0);

        // Bind finished listener
        this.listener = listener;
    }

    //region Animation
    @Override
    public void onAnimationStart(Animator animator) {
        Logger.log(getClass().getSimpleName(), "onAnimationStart()");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Logger.log(getClass().getSimpleName(), "onAnimationEnd()");

        // Called on normal completion and also after a cancel, since Android delivers
        // onAnimationEnd in both cases.
        if (listener != null) listener.onBlowUpFinished2();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Logger.log(getClass().getSimpleName(), "onAnimationCancel()");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Logger.log(getClass().getSimpleName(), "onAnimationRepeat()");
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator was made with ofFloat(0, 1), so the value is a Float. It stays between 0
        // and 1 for linear interpolators but goes above 1 with the default overshoot.
        float scale = (float) valueAnimator.getAnimatedValue();

        setScaleX(scale);
        setScaleY(scale);
    }

    //endregion
    public interface OnBlowUpFinishedListener {
        void onBlowUpFinished2();
    }

    public static class AnimationParams {
        public ValueAnimator animator;
        public long duration;
    }

    //region State
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Logger.log(TAG, "onRestoreInstanceState()");

        // Only logs; scale and animator state are left to the default TextView handling.
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Logger.log(TAG, "onSaveInstanceState()");

        Parcelable state = super.onSaveInstanceState();

        return state;
    }
    //endregion
}
