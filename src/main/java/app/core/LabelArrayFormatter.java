/*
 * MPAndroidChart calls getFormattedValue for each axis entry, and the answer comes from labels by
 * index; the empty string also covers a null array or a null slot.
 */
package app.core;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Labels an axis from a fixed array: the value, truncated to an int, is the index into the array.
 * Values outside the array get no text.
 */
public class LabelArrayFormatter implements IAxisValueFormatter {

    public final String[] labels;

    public LabelArrayFormatter(String[] labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast truncates toward zero: 2.9 gives 2, and -0.5 gives 0, so it still shows
        // labels[0].
        int index = (int) value;
        if (labels == null || index < 0 || index >= labels.length || labels[index] == null) {
            return "";
        }
        return labels[index];
    }
}
