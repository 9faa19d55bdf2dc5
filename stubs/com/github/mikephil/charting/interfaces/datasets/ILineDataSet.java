/* Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which is not served: the members the app calls, drawing the data it is given. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet extends IDataSet<Entry> {
    LineDataSet.Mode getMode();
    float getLineWidth();
    boolean isDrawFilledEnabled();
    int getFillColor();
    boolean isDrawCirclesEnabled();
    int getCircleColor();
    float getCircleRadius();
    float getCircleHoleRadius();
    boolean isDrawCircleHoleEnabled();
}
