/*
 * Makes MPAndroidChart's axis chart base available as an app class. Its three constructors forward
 * to the matching BarLineChartBase constructors for creation in code, from XML, and from XML with
 * a default style. The type parameter limits the chart data to data sets of Entry.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * The chart base of the stress test's line chart: a chart with x and y axes over its data (MPAndroidChart's BarLineChartBase).
 */
public abstract class AxisChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends BarLineChartBase<T> {
    public AxisChartBase(Context context) {
        super(context);
    }

    public AxisChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AxisChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
