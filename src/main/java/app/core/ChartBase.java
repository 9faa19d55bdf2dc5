/*
 * Adds nothing to BarLineChartBase except a type bound on its data: chart data whose data sets
 * hold Entry values.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * The chart base of the monitoring screen's line chart: a chart with x and y axes over its data (MPAndroidChart's BarLineChartBase).
 */
public abstract class ChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends BarLineChartBase<T> {
    public ChartBase(Context context) {
        super(context);
    }

    /**
     * Used when the chart is inflated from a layout, which passes the XML attributes.
     */
    public ChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
