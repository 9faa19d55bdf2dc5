/*
 * Keeps one ARGB_8888 bitmap between frames and recreates it only when the chart size changes.
 * Each frame clears it, lets the base renderer draw the data into it, and copies it onto the chart
 * canvas with mRenderPaint.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the lines into a bitmap of the chart's size, then the bitmap onto the chart;
 * releaseBitmap frees it when the chart leaves the window.
 */
public class LineRenderer extends LineChartRenderer {
    private Bitmap drawBitmap;

    public LineRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawData(Canvas c) {
        int width = (int) mViewPortHandler.getChartWidth();
        int height = (int) mViewPortHandler.getChartHeight();
        // A chart not yet laid out has zero size, and createBitmap rejects zero dimensions, so
        // nothing is drawn then.
        if (width <= 0 || height <= 0) {
            return;
        }
        if (drawBitmap == null || drawBitmap.getWidth() != width || drawBitmap.getHeight() != height) {
            releaseBitmap();
            drawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // The bitmap is reused, so it is cleared to transparent first; otherwise the previous
        // frame's lines would stay.
        drawBitmap.eraseColor(0);
        super.drawData(new Canvas(drawBitmap));
        c.drawBitmap(drawBitmap, 0f, 0f, mRenderPaint);
    }

    public void releaseBitmap() {
        // A second call does nothing, and the next drawData makes a new bitmap.
        if (drawBitmap != null) {
            drawBitmap.recycle();
            drawBitmap = null;
        }
    }
}
