/*
 * Draws a green horizontal line whose height comes from elapsed wall-clock time, so the sweep
 * speed does not depend on frame rate. When the view becomes visible, the clock resets and a frame
 * is requested. Each onDraw then schedules the next frame only while the view is visible, so
 * hiding it ends the loop.
 */
package com.android.module.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Scanning animation over a code preview: a line that sweeps down the view and starts again at the
 * top while the view is shown.
 */
public class ScanView extends View {

    public static final long SWEEP_MS = 1500;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long startTime = System.currentTimeMillis();

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(Color.GREEN);
        linePaint.setStrokeWidth(4f);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // Resetting startTime makes each reappearance begin at the top.
            startTime = System.currentTimeMillis();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Elapsed time modulo SWEEP_MS is the phase within the current sweep: 2250 ms elapsed
        // gives 750 / 1500 = 0.5, which puts the line at half height.
        float progress = ((System.currentTimeMillis() - startTime) % SWEEP_MS) / (float) SWEEP_MS;
        float y = progress * getHeight();
        canvas.drawLine(0f, y, getWidth(), y, linePaint);
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
