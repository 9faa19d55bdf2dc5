/* Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which is not served: the members the app calls, drawing the data it is given. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import java.util.List;

public interface IDataSet<T extends Entry> {
    int getEntryCount();
    T getEntryForIndex(int index);
    List<T> getValues();
    boolean addEntry(T e);
    void addEntryOrdered(T e);
    boolean removeFirst();
    void clear();
    void calcMinMax();
    float getXMin();
    float getXMax();
    float getYMin();
    float getYMax();
    String getLabel();
    int getColor();
    boolean isVisible();
    boolean isDrawValuesEnabled();
    void setDrawValues(boolean enabled);
    IValueFormatter getValueFormatter();
    void setValueFormatter(IValueFormatter f);
    int getValueTextColor();
    void setValueTextColor(int color);
    float getValueTextSize();
    void setValueTextSize(float size);
    boolean isHighlightEnabled();
    void setHighlightEnabled(boolean enabled);
}
