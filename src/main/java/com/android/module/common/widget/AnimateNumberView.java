/*
 * Shows a float as formatted text and animates it from a start value to an end value.
 * startAnimation cancels any running animator, builds a fresh float ValueAnimator and registers
 * the view itself for both update and lifecycle callbacks. Every frame goes through setCurrentNum,
 * which stores the value in currentNum and renders it with the shared DecimalFormat. animateTo
 * starts from the last shown value, or from 0 when none was set. Every constructor calls
 * initDefaults, which must run before any format setter because it creates the DecimalFormat they
 * change.
 */
package com.android.module.common.widget;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class AnimateNumberView extends AppCompatTextView implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    public long animatorDuration;
    public DecimalFormat decimalFormat;
    public Float currentNum;
    public ValueAnimator animator;
    public TimeInterpolator interpolator;
    public OnNumberFinishedListener onNumberFinishedListener;

    public AnimateNumberView(Context context) {
        super(context);
        initDefaults();
    }

    public AnimateNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public AnimateNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    public void animateTo(float number) {
        // With no prior value the animation starts at 0, and the text immediately shows "0".
        if (this.currentNum == null) {
            setCurrentNum(0f);
        }

        this.startAnimation(this.currentNum, number);
    }

    public void setAnimatorDuration(long duration) {
        this.animatorDuration = duration;
    }

    public void setAnimatorInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDecimalFormatPattern(String pattern) {
        this.decimalFormat.applyPattern(pattern);
    }

    public void setDecimalFormatRoundingMode(RoundingMode mode) {
        this.decimalFormat.setRoundingMode(mode);
    }

    public void setOnAnimateNumberFinishedListener(OnNumberFinishedListener onNumberFinishedListener) {
        this.onNumberFinishedListener = onNumberFinishedListener;
    }

    public void startAnimation(float startNumber, float endNumber) {
        // A cancelled ValueAnimator still delivers onAnimationEnd, so replacing a running
        // animation also fires the finished listener for the old one.
        if (this.animator != null && (this.animator.isStarted() || this.animator.isRunning())) {
            this.animator.cancel();
        }

        // Shows the start value at once, so the text does not keep the old number while waiting
        // for the first frame.
        this.setCurrentNum(startNumber);
        this.animator = ValueAnimator.ofFloat(this.currentNum, endNumber);
        this.animator.setDuration(this.animatorDuration);
        this.animator.setInterpolator(this.interpolator);
        // The new animator gets this view as its listener; the old animator's listeners stay on
        // the old object and do not affect the new run.
        this.animator.addUpdateListener(this);
        this.animator.addListener(this);
        this.animator.start();
    }

    public final void initDefaults() {
        // The pattern "#.#" keeps at most one decimal and drops a trailing zero; with rounding
        // DOWN, 12.39 shows "12.3" and 5.0 shows "5".
        decimalFormat = new DecimalFormat("#.#");
        setDecimalFormatRoundingMode(RoundingMode.DOWN);

        setAnimatorDuration(1000);
        setAnimatorInterpolator(new LinearInterpolator());

        // No finished listener by default
        setOnAnimateNumberFinishedListener(null);
    }

    // ValueAnimator.AnimatorUpdateListener
    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // The animator was built with ofFloat, so the animated value is a Float and the cast
        // holds.
        setCurrentNum((float) animation.getAnimatedValue());
    }

    public void setCurrentNum(Float number) {
        this.currentNum = number;

        // A null value clears the text instead of formatting it; animateTo later treats this as a
        // start from 0.
        if (number != null) {
            String text = decimalFormat.format(number);
            setText(text);
        } else {
            setText(null);
        }
    }

    // Animator.AnimatorListener
    @Override
    public void onAnimationStart(@NonNull Animator animation) {
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        // Runs on natural completion and also after a cancel, because Android calls onAnimationEnd
        // in both cases.
        if (onNumberFinishedListener != null) {
            onNumberFinishedListener.onFinished();
        }
    }

    @Override
    public void onAnimationCancel(@NonNull Animator animation) {
    }

    @Override
    public void onAnimationRepeat(@NonNull Animator animation) {
    }

    public interface OnNumberFinishedListener {
        void onFinished();
    }
}
