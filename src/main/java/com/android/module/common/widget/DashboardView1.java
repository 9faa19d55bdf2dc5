/*
 * Draws a half-circle gauge: a light track arc, a gradient progress arc on top of it, a base image
 * and a pointer image rotated by the progress ratio. initialize loads the bitmaps and prepares the
 * paints. onSizeChanged derives the pivot, every drawing rectangle and the gradient from the view
 * size, and onDraw needs these rectangles, so it relies on layout having run first. setupAnimation
 * stores maxProgress and builds an animator from 0 to the target progress. Each frame writes the
 * value into progress and invalidates, and getProgressRatio turns progress into both the arc sweep
 * and the pointer angle. When the animation ends, the optional finish listener is called.
 */
package com.android.module.common.widget;


import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.Logger;
import app.core.ResourceIds;

public class DashboardView1 extends View implements
        ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    public static final String TAG = "DashboardView1";
    public final static Class<?> SELF_CLASS = DashboardView1.class;
    public final static int BASE_RES_ID = ResourceIds.Drawables.BASE;
    public final static int POINTER_RES_ID = ResourceIds.Drawables.POINTER;

    //region Constants
    public final static float DEFAULT_STROKE_DP = 19f;
    public final static float DEFAULT_THICKNESS_DP = 1f;
    public final static int STROKE_COLOR = 0xffc3d9ff;
    public final static int GRADIENT_START_COLOR = 0xff0cbc1c;
    public final static int GRADIENT_MIDDLE_COLOR = 0xfff7e990;
    public final static int GRADIENT_END_COLOR = 0xfff95a49;
    public final static long DEFAULT_DURATION = 1000;
    public static final Interpolator DEFAULT_INTERPOLATOR = new AccelerateInterpolator();
    //endregion

    //region Resources
    public Bitmap baseBitmap;
    public Bitmap pointerBitmap;
    //endregion

    //region Bounds
    public RectF baseRect;
    public RectF pointerRect;
    public RectF arcRect;
    public RectF viewRect;
    public float strokeHalf;
    public float pointerCenterY;
    //endregion

    //region Stroke and progress
    public float progress;
    public float maxProgress;
    public float thicknessPx;
    public float strokeWidthPx;
    public Paint strokePaint;
    public Paint progressPaint;
    //endregion

    //region Animation
    public OnProgressFinishedListener finishListener;
    public ValueAnimator animator;
    //endregion

    //region Init
    public DashboardView1(Context context) {
        this(context, null);
    }

    public DashboardView1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initialize(context);
    }

    /**
     * Runs from the three-argument constructor, and the other two constructors chain into it, so
     * paints, bitmaps and pointer size are ready before the first measure.
     */
    public final void initialize(Context context) {
        // Progress
        progress = 0;
        maxProgress = 100;

        // Stroke default values
        thicknessPx = dpToPx(DEFAULT_THICKNESS_DP, context.getResources());
        strokeWidthPx = dpToPx(DEFAULT_STROKE_DP, context.getResources());
        strokeHalf = strokeWidthPx / 2f;

        // Load resources
        baseBitmap = BitmapFactory.decodeResource(getResources(), BASE_RES_ID);
        pointerBitmap = BitmapFactory.decodeResource(getResources(), POINTER_RES_ID);

        // Half the pointer bitmap's height. It is used both as the space kept below the pivot and
        // as how far the pointer's right end reaches past the pivot.
        pointerCenterY = pointerBitmap.getHeight() / 2f;

        // Bounds
        pointerRect = new RectF(0, 0, pointerBitmap.getWidth(), pointerBitmap.getHeight());

        // Init stroke paint
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(strokeWidthPx);
        strokePaint.setColor(STROKE_COLOR);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);

        // Init progress paint
        progressPaint = new Paint();
        // The colour is replaced in effect by the sweep gradient shader set in onSizeChanged.
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidthPx);
        progressPaint.setColor(STROKE_COLOR);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
    }
    //endregion

    //region Animation
    public void prepareAnimation(int progress, int maxProgress, OnProgressFinishedListener listener) {
        setupAnimation(progress, maxProgress, null, null, listener);
    }

    public void setupAnimation(int progress,
                               int maxProgress,
                               Long duration,
                               Interpolator interpolator,
                               OnProgressFinishedListener listener) {
        // A duration that is null, zero or negative falls back to 1000 ms.
        long internalDuration = DEFAULT_DURATION;
        if (duration != null && duration > 0) {
            internalDuration = duration;
        }

        Interpolator internalInterpolator = DEFAULT_INTERPOLATOR;
        if (interpolator != null) {
            internalInterpolator = interpolator;
        }

        // Store max progress
        this.maxProgress = maxProgress;

        // Setup animation
        animator = ValueAnimator.ofFloat(0, progress);
        animator.setDuration(internalDuration);
        animator.setInterpolator(internalInterpolator);
        animator.addUpdateListener(this);
        animator.addListener(this);

        // Bind finished listener
        this.finishListener = listener;
    }

    public void startAnimation() {
        if (animator != null) {
            animator.start();
        }
    }

    public void cancelAnimation() {
        if (animator != null) {
            // end() jumps to the final value and notifies the listeners that are still attached,
            // so the finish listener can fire here before removeAllListeners detaches them.
            animator.end();
            animator.removeAllListeners();
        }
    }
    //endregion

    //region Draw
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // ViewRect
        viewRect = new RectF(0, 0, w, h);

        // Center pivot horizontally and move down so the dial intersects the middle
        setPivotX(viewRect.centerX());
        // The pivot is moved up from the bottom by the larger of half the stroke and half the
        // pointer, so neither is clipped at the bottom edge. For example, with h=210,
        // strokeHalf=10 and pointerCenterY=8, pivotY is 200.
        setPivotY(viewRect.bottom - Math.max(strokeHalf, pointerCenterY));

        // ArcRect
        arcRect = new RectF(getPivotX(), getPivotY(), getPivotX(), getPivotY());
        arcRect.inset(-(getPivotX() - strokeHalf), -(getPivotY() - strokeHalf));

        // Sits just inside the arc's stroke centre line and reaches three line thicknesses below
        // the pivot.
        baseRect = new RectF(
                arcRect.left + strokeHalf,
                arcRect.top + strokeHalf,
                arcRect.right - strokeHalf,
                getPivotY() + thicknessPx * 3);

        // Center pointer
        pointerRect.offset(
                getPivotX() - pointerRect.right + pointerCenterY,
                getPivotY() - pointerRect.bottom + pointerCenterY);

        // Shader
        SweepGradient gradient = new SweepGradient(
                getPivotX(),
                getPivotY() + strokeHalf,
                new int[]{GRADIENT_START_COLOR, GRADIENT_MIDDLE_COLOR, GRADIENT_END_COLOR},
                new float[]{.5f, .75f, 1f});

        progressPaint.setShader(gradient);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Stroke
        canvas.drawArc(arcRect, 180, 180, false, strokePaint);
        // The ratio is not clamped, so progress above maxProgress sweeps past 180°. For example,
        // 40/100 sweeps 72° clockwise from the left.
        canvas.drawArc(arcRect, 180, 180f * getProgressRatio(), false, progressPaint);

        // Base
        canvas.drawBitmap(baseBitmap, null, baseRect, null);

        // Pointer
        canvas.save();

        // Positive angles rotate clockwise around the pivot, so the pointer moves up and over the
        // dial in step with the progress arc.
        canvas.rotate(180 * getProgressRatio(), getPivotX(), getPivotY());
        canvas.drawBitmap(pointerBitmap, null, pointerRect, null);

        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The width is taken from the spec size in every mode. The height aims for half the width
        // plus bottom room: 400 wide with max(10, 8) gives 210, which EXACTLY replaces and AT_MOST
        // caps.
        int width = specWidthSize;
        int height = (int) (specWidthSize / 2f + Math.max(strokeHalf, pointerCenterY));

        if (MeasureSpec.EXACTLY == specHeightMode) {
            height = specHeightSize;
        } else if (MeasureSpec.AT_MOST == specHeightMode) {
            height = Math.min(height, specHeightSize);
        }

        setMeasuredDimension(width, height);
    }

    public final float getProgressRatio() {
        // Returns 0 when either value is zero or negative, which also avoids dividing by a zero
        // maximum.
        return progress <= 0 || maxProgress <= 0
                ? 0f
                : progress / (float) maxProgress;
    }
    //endregion

    //region Animation
    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        setProgress((float) animation.getAnimatedValue());
        // Only progress changes per frame; invalidate schedules onDraw so the arc and pointer
        // follow it.
        invalidate();
    }

    @Override
    public void onAnimationStart(@NonNull Animator animation) {
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        if (finishListener != null) {
            finishListener.onFinished();
        }
    }

    @Override
    public void onAnimationCancel(@NonNull Animator animation) {

    }

    @Override
    public void onAnimationRepeat(@NonNull Animator animation) {

    }

    public interface OnProgressFinishedListener {
        void onFinished();
    }
    //endregion

    //region Setters
    private void setProgress(float progress) {
        this.progress = progress;
    }
    //endregion

    //region Utils
    public static float dpToPx(float dp, @NonNull Resources resources) {
        // Scales by the display density; for example, 19 dp at density 2.0 gives 38 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
    //endregion

    //region State
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Logger.log(TAG, "onRestoreInstanceState()");

        // Only logs and delegates; progress, maxProgress and the animator are not saved or
        // restored here.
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
