/*
 * A line chart view over LineData that draws through a BitmapLineChartRenderer set during init.
 * When the view leaves the window it releases that renderer's bitmap before the base detach
 * handling runs. getLineData returns the chart's current data to callers that read it as a line
 * data provider.
 */
package com.android.module.app.ui.teststress.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

import app.core.AxisChartBase;
import app.core.BitmapLineChartRenderer;

/**
 * Implementation of the LineChart chart type.
 */
public class LineChart extends AxisChartBase<LineData> implements LineDataProvider {

    public LineChart(Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();

        // This replaces the renderer the base init set up, and it only holds because it runs after
        // super.init().
        mRenderer = new BitmapLineChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public void onDetachedFromWindow() {
        if (null != mRenderer && mRenderer instanceof BitmapLineChartRenderer) {
            ((BitmapLineChartRenderer) mRenderer).releaseBitmap();
        }
        super.onDetachedFromWindow();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }
}
