/*
 * A line chart view for LineData that draws through a LineRenderer and gives that renderer's
 * bitmap back when the view leaves the window.
 */
package com.android.module.app.ui.monitoring.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

import app.core.ChartBase;
import app.core.LineRenderer;

public class LineChart extends ChartBase<LineData> implements LineDataProvider {

    public LineChart(Context context) {
        super(context);
    }
    
    
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    
    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        // The renderer is replaced after the base init, so it can use the animator and viewport
        // handler the base class has set up.
        mRenderer = new LineRenderer(this, mAnimator, mViewPortHandler);
    }
    
    @Override
     public LineData getLineData() {
         return mData;
     }

	@Override
	public void onDetachedFromWindow() {
		// Only a LineRenderer can release a bitmap, so the cast is guarded. The bitmap is released
		// before the superclass detach logic runs.
		if (mRenderer != null && mRenderer instanceof LineRenderer) {
			((LineRenderer) mRenderer).releaseBitmap();
		}

		super.onDetachedFromWindow();
	}
}
