/*
 * Turns stress-test samples into chart data and styles charts drawn with MPAndroidChart.
 * buildStressResultCharts makes one pass over the TestStressInfo list to collect x-axis labels and
 * 15-second sample times. It then makes one pass per chart, producing four to seven ChartItems,
 * each paired with a ListAxisFormatter over the matching label list. styleChart sets up a 60-slot
 * x axis, which suits the label arrays from createMinuteLabels and createTickLabels. updateChart
 * and createDataSet then refill the first data set of an already styled chart. The COLORS palette
 * is shared by every chart built here.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;

import com.android.module.app.R;
import com.android.module.app.ui.teststress.chart.LineChart;
import com.android.module.app.ui.teststress.fragment.FragmentStressTestResult;
import com.android.module.app.ui.teststress.model.TestStressInfo;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StressChartHelper {

    public static final float LINE_WIDTH = 1.5f;
    public static final float CIRCLE_RADIUS = 1.6f;
    public static final boolean DRAW_CIRCLE_HOLE = true;
    /**
     * These hex strings are parsed with ColorTemplate.rgb in styleChart for the axis text, the
     * grid lines and the chart background.
     */
    public static final String GRID_COLOR = "#e3e3e3";
    public static final String TEXT_COLOR = "#999999";
    public static final String BACKGROUND_COLOR = "#fcfcfc";

    /**
     * The palette holds twelve colours. The fixed charts use indexes 0 to 4, and the per-core
     * charts pick a colour by core index, so that index has to stay below 12.
     */
    public static final int[] COLORS = {
            Color.rgb(192, 255, 190),
            Color.rgb(205, 167, 110),
            Color.rgb(255, 208, 140),
            Color.rgb(140, 234, 255),
            Color.rgb(255, 140, 157),
            Color.rgb(105, 140, 157),
            Color.rgb(40, 234, 255),
            Color.rgb(255, 40, 157),
            Color.rgb(205, 140, 57),
            Color.rgb(140, 34, 255),
            Color.rgb(255, 140, 57),
            Color.rgb(5, 140, 157)
    };

    /**
     * Builds a filled, bezier-smoothed line in one colour with an empty legend label. updateChart
     * calls it with null values and then adds the entries through LineData.addEntry.
     */
    public static LineDataSet createDataSet(List<Entry> values,
                                int color, boolean drawCircles, IValueFormatter valueFormatter)
    {
        LineDataSet dataSet = new LineDataSet(values, "");

        dataSet.setDrawIcons(false);
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircleHole(DRAW_CIRCLE_HOLE);
        // One flag switches both the point circles and the value labels, so values are drawn only
        // when circles are.
        dataSet.setDrawCircles(drawCircles);
        dataSet.setDrawValues(drawCircles);
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(color);

        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setColor(color);
        dataSet.setCircleColor(color);
        dataSet.setCircleHoleRadius(1.83f);
        dataSet.setCircleSize(3.0f);
        dataSet.setValueTextColor(color);
        dataSet.setValueTextSize(9.33f);
        dataSet.setValueFormatter(valueFormatter);

        return dataSet;
    }

    /**
     * Makes 60 labels, one per x slot in styleChart's 0..59 range. Only slot 0 (minutesLabel) and
     * slot 58 (secondsLabel) get text, and every other slot is an empty string.
     */
    public static String[] createMinuteLabels(String minutesLabel, String secondsLabel) {
            int count = 60;
            String[] labels = new String[count];
            for (int index = 0; index < count; index++) {
                if (index == 0) {
                    labels[index] = minutesLabel;
                } else {
                    if (index == 58) {
                        labels[index] = secondsLabel;
                    } else {
                        labels[index] = "";
                    }
                }
            }
            return labels;
    }

    /**
     * Makes 11 labels. Slot 0 gets minutesLabel, slot 1 gets pointLabel and slot 6 gets
     * secondsLabel, and the rest stay blank.
     */
    public static String[] createTickLabels(String minutesLabel,
                                                String secondsLabel,
                                                String pointLabel)
    {
            int count = 11;
            String[] labels = new String[count];
            for (int index = 0; index < count; index++) {
                if (index == 0) {
                    labels[index] = minutesLabel;
                } else {
                    if (index == 1) {
                        labels[index] = pointLabel;
                    } else {
                        if (index == 6) {
                            labels[index] = secondsLabel;
                        } else {
                            labels[index] = "";
                        }
                    }
                }
            }
            return labels;
    }

    /**
     * Chart 1 and charts 5 to 7 are always added, even with no entries. Charts 2 and 3 need at
     * least one positive value, and chart 4 needs a non-empty list. The charts sampled every 15 s
     * use the entry x as an index into chartLabels or chargeLabels, so each chart's filter must
     * match the filter used to fill its label list.
     */
    public static List<FragmentStressTestResult.ChartItem> buildStressResultCharts(Context context,
                                                                                   List<TestStressInfo> dataList)
    {
            List<FragmentStressTestResult.ChartItem> chartItems = new ArrayList<>();

            // seconds holds the elapsed time of the last sampled item. Despite its name,
            // currentSeconds collects the maximum CPU performance, which chart 1 uses as its 100%
            // reference.
            int seconds = 0;
            int currentSeconds = 0;

            ArrayList<String> labels = new ArrayList<>();
            ArrayList<String> chargeLabels = new ArrayList<>();
            ArrayList<String> chartLabels = new ArrayList<>();
            ArrayList<Integer> secondsList = new ArrayList<>();

            // Read the x axis labels
            for (TestStressInfo item : dataList) {
                // Formats elapsed seconds as m:ss with English digits; for example, 75 becomes
                // "1:15".
                String label = String.format(Locale.ENGLISH, "%d:%02d", item.getElapsedSeconds() / 60, item.getElapsedSeconds() % 60);

                // Save the x axis values per 15 seconds
                if (item.getElapsedSeconds() - seconds >= 15) {
                    // A sample is taken once at least 15 s have passed since the last one. For
                    // elapsed times 0, 5, 15, 20, 31, 45 this gives secondsList [15, 31]. Time 0
                    // is never taken, because 0 - 0 < 15, and 45 is skipped because 45 - 31 = 14.
                    seconds = item.getElapsedSeconds();
                    secondsList.add(seconds);
                    chartLabels.add(label);
                    // Only sampled items with a positive battery level get a charge label. This is
                    // the same test charts 5 to 7 use to advance their x, which keeps those labels
                    // aligned with their points.
                    if (item.getBatteryLevel() > 0) {
                        chargeLabels.add(label);
                    }
                }
                // Save the x axis values for CPU
                if (item.getCpuPerformance() > 0){
                    // Labels are kept for the same items that chart 1 plots, so chart 1's running
                    // index i1 matches a position in this list.
                    labels.add(label);
                }
                // Find max CPU value
                if (item.getCpuPerformance() > currentSeconds) {
                    // If no item has positive performance this stays 0, but chart 1 then adds no
                    // entries, so it is never used as a divisor.
                    currentSeconds = item.getCpuPerformance();
                }
            }

            // Chart 1: CPU Performance
            String title1 = context.getString(R.string.stress_cpu_performance);
            List<Entry> values1 = new ArrayList<>();
            int i1 = 0;
            for (TestStressInfo item : dataList) {
                if (item.getCpuPerformance() > 0) {
                    // Integer arithmetic scales each value to a percent of the maximum and
                    // truncates; for example, 333 * 100 / 1000 gives 33.
                    values1.add(new Entry(i1, item.getCpuPerformance() * 100 / currentSeconds));
                    i1++;
                }
            }
            // The data set gets the translated title as its label, and values are not drawn on the
            // points.
            LineDataSet set1 = new LineDataSet(values1, title1);
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(1.6f);
            set1.setDrawCircleHole(true);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setColor(COLORS[4]);
            set1.setCircleColor(COLORS[4]);
            set1.setDrawValues(false);

            ArrayList<ILineDataSet> dataSets1 = new ArrayList<>();
            dataSets1.add(set1);
            LineData data1 = new LineData(dataSets1);
            chartItems.add(new FragmentStressTestResult.ChartItem(data1, new ListAxisFormatter(labels), title1, context));

            // Chart 2: CPU Load
            String title2 = context.getString(R.string.stress_cpu_load);
            List<Entry> values2 = new ArrayList<>();
            int i2 = 0;
            // secondsList was filled in list order, so this walk moves through it in step. i2
            // advances only when an item's elapsed time equals the next sampled time, and the loop
            // stops once every sampled time is matched.
            for (TestStressInfo item : dataList) {
                if (i2 >= secondsList.size()) {
                    break;
                }
                if (secondsList.get(i2) == item.getElapsedSeconds()) {
                    if (item.getCpuLoad() > 0) {
                        // A non-positive load leaves a gap at x = i2 instead of shifting later
                        // points, so each point keeps its chartLabels position.
                        values2.add(new Entry(i2, item.getCpuLoad()));
                    }
                    i2++;
                }
            }
            // Chart 2 is left out completely when no sampled item has a positive load.
            if (values2.size() > 0) {
                LineDataSet set2 = new LineDataSet(values2, title2);
                set2.setLineWidth(1.5f);
                set2.setCircleRadius(1.6f);
                set2.setDrawCircleHole(true);
                set2.setHighLightColor(Color.rgb(244, 117, 117));
                set2.setColor(COLORS[3]);
                set2.setCircleColor(COLORS[3]);
                set2.setDrawValues(false);

                ArrayList<ILineDataSet> dataSets2 = new ArrayList<>();
                dataSets2.add(set2);
                LineData data2 = new LineData(dataSets2);
                chartItems.add(new FragmentStressTestResult.ChartItem(data2, new ListAxisFormatter(chartLabels), title2, context));
            }

            // Chart 3: CPU cores Load
            String title3 = context.getString(R.string.stress_cpu_core_load);
            // First we need to get the number of CPU cores
            if (dataList.size() > 0) {
                ArrayList<ILineDataSet> dataSets3 = new ArrayList<>();
                // The number of cores is read from the first sample, so each later sample needs at
                // least that many core entries.
                List<Integer> cores = dataList.get(0).getCoreLoads();
                for (int x = 0; x < cores.size(); x++) {
                    // Fill the data set for this chart
                    List<Entry> values = new ArrayList<>();
                    int k = 0;
                    for (TestStressInfo item : dataList) {
                        if (k >= secondsList.size()) {
                            break;
                        }
                        if (secondsList.get(k) == item.getElapsedSeconds()) {
                            // Non-positive loads are dropped, but k still advances so the
                            // remaining points stay on their chartLabels slots.
                            if (item.getCoreLoads().get(x) <= 0) {
                                k++;
                                continue;
                            }
                            try {
                                values.add(new Entry(k, item.getCoreLoads().get(x)));
                                k++;
                            } catch (Exception e) {
                                k++;
                                values.add(new Entry(0, k));
                                k++;
                            }
                        }
                    }
                    // Cores with no positive sampled load get no line. Core 0 is labelled with the
                    // translated CPU0 string and the other cores with their index as text.
                    if (!values.isEmpty()) {
                        // Create a line set for this core
                        LineDataSet set = null;
                        if (x == 0) {
                            set = new LineDataSet(values, context.getString(R.string.stress_cpu0_load));
                        } else {
                            set = new LineDataSet(values, "" + x);
                        }
                        set.setLineWidth(1.5f);
                        set.setCircleRadius(1.6f);
                        set.setDrawCircleHole(true);
                        set.setHighLightColor(Color.rgb(244, 117, 117));
                        set.setColor(COLORS[x]);
                        set.setCircleColor(COLORS[x]);
                        set.setDrawValues(false);
                        dataSets3.add(set);
                    }
                }
                // Create the data set from created line sets
                if (!dataSets3.isEmpty()) {
                    LineData data3 = new LineData(dataSets3);
                    chartItems.add(new FragmentStressTestResult.ChartItem(data3, new ListAxisFormatter(chartLabels), title3, context));
                }
            }

            // Chart 4: CPU cores Frequencies
            String title4 = context.getString(R.string.stress_cpu_core_freq);
            // First we need to get the number of CPU cores
            if (dataList.size() > 0) {
                ArrayList<ILineDataSet> dataSets3 = new ArrayList<>();
                // Same sampled walk as chart 3, but over core frequencies.
                List<Integer> cores = dataList.get(0).getCoreFrequencies();
                for (int x = 0; x < cores.size(); x++) {
                    // Fill the data set for this chart
                    List<Entry> values = new ArrayList<>();
                    int k = 0;
                    for (TestStressInfo item : dataList) {
                        if (k >= secondsList.size()) {
                            break;
                        }
                        if (secondsList.get(k) == item.getElapsedSeconds()) {
                            try {
                                // Integer division by 1000 truncates; for example, 1804800 gives
                                // 1804.
                                values.add(new Entry(k, item.getCoreFrequencies().get(x) / 1000));
                                k++;
                            } catch (Exception e) {
                                k++;
                                values.add(new Entry(0, k));
                                k++;
                            }
                        }
                    }
                    // Create a line set for this core
                    LineDataSet set = null;
                    // Unlike chart 3, every core gets a line here even when it has no entries, and
                    // chart 4 is added whenever the list is non-empty.
                    if (x == 0) {
                        set = new LineDataSet(values, context.getString(R.string.stress_cpu0_freq));
                    } else {
                        set = new LineDataSet(values, "" + x);
                    }
                    set.setLineWidth(1.5f);
                    set.setCircleRadius(1.6f);
                    set.setDrawCircleHole(true);
                    set.setHighLightColor(Color.rgb(244, 117, 117));
                    set.setColor(COLORS[x]);
                    set.setCircleColor(COLORS[x]);
                    set.setDrawValues(false);
                    dataSets3.add(set);
                }

                // Create the data set from created line sets
                LineData data3 = new LineData(dataSets3);
                chartItems.add(new FragmentStressTestResult.ChartItem(data3, new ListAxisFormatter(chartLabels), title4, context));
            }

            // Chart 5: Battery Level
            String title5 = context.getString(R.string.stress_bat_level);
            // Here x is a separate counter, start, that moves only when the battery level is
            // positive. That matches how chargeLabels was filled, so point n uses the n-th charge
            // label; i5 still walks secondsList as before.
            List<Entry> values5 = new ArrayList<>();
            int i5 = 0;
            int start = 0;
            for (TestStressInfo item : dataList) {
                if (i5 >= secondsList.size()) {
                    break;
                }
                if (secondsList.get(i5) == item.getElapsedSeconds()) {
                    if (item.getBatteryLevel() > 0) {
                        // For example, if the sampled items have levels 80, 0, 79, the points are
                        // (0, 80) and (1, 79), and the zero-level sample takes no slot.
                        values5.add(new Entry(start, item.getBatteryLevel()));
                        start++;
                    }
                    i5++;
                }
            }

            LineDataSet set5 = new LineDataSet(values5, title5);
            set5.setLineWidth(1.5f);
            set5.setCircleRadius(1.6f);
            set5.setDrawCircleHole(true);
            set5.setValueFormatter(new OneDecimalFormatter());
            set5.setHighLightColor(Color.rgb(244, 117, 117));
            set5.setColor(COLORS[2]);
            set5.setCircleColor(COLORS[2]);
            set5.setDrawValues(false);
            ArrayList<ILineDataSet> dataSets5 = new ArrayList<>();
            dataSets5.add(set5);
            LineData data5 = new LineData(dataSets5);
            chartItems.add(new FragmentStressTestResult.ChartItem(data5, new ListAxisFormatter(chargeLabels), title5, context));

            // Chart 6: Battery Temperature
            String title6 = context.getString(R.string.stress_bat_tempe);
            List<Entry> values6 = new ArrayList<>();
            int i6 = 0;
            int start6 = 0;
            for (TestStressInfo item : dataList) {
                if (i6 >= secondsList.size()) {
                    break;
                }
                if (secondsList.get(i6) == item.getElapsedSeconds()) {
                    if (item.getBatteryLevel() > 0) {
                        // The temperature chart also filters on battery level, not on temperature,
                        // so it shares chargeLabels with chart 5. The value is divided by 10 in
                        // float, so 312 becomes 31.2.
                        values6.add(new Entry(start6, (float) item.getBatteryTemperature() / 10));
                        start6++;
                    }
                    i6++;
                }
            }

            LineDataSet set6 = new LineDataSet(values6, title6);
            set6.setLineWidth(1.5f);
            set6.setCircleRadius(1.6f);
            set6.setDrawCircleHole(true);
            set6.setValueFormatter(new OneDecimalFormatter());
            set6.setHighLightColor(Color.rgb(244, 117, 117));
            set6.setColor(COLORS[1]);
            set6.setCircleColor(COLORS[1]);
            set6.setDrawValues(false);

            ArrayList<ILineDataSet> dataSets6 = new ArrayList<>();
            dataSets6.add(set6);
            LineData data6 = new LineData(dataSets6);
            chartItems.add(new FragmentStressTestResult.ChartItem(data6, new ListAxisFormatter(chargeLabels), title6, context));

            // Chart 7: Battery voltage
            String title7 = context.getString(R.string.stress_bat_voltage);
            List<Entry> values7 = new ArrayList<>();
            int i7 = 0;
            int start7 = 0;
            for (TestStressInfo item : dataList) {
                if (i7 >= secondsList.size()) {
                    break;
                }
                if (secondsList.get(i7) == item.getElapsedSeconds()) {
                    if (item.getBatteryLevel() > 0) {
                        // The voltage is divided by 100 in float; for example, 412 becomes 4.12.
                        // The filter is the same battery-level test as charts 5 and 6.
                        values7.add(new Entry(start7, (float) item.getBatteryVoltage() / 100));
                        start7++;
                    }
                    i7++;
                }
            }

            LineDataSet set7 = new LineDataSet(values7, title7);
            set7.setLineWidth(1.5f);
            set7.setCircleRadius(1.6f);
            set7.setDrawCircleHole(true);
            set7.setValueFormatter(new OneDecimalFormatter());
            set7.setHighLightColor(Color.rgb(244, 117, 117));
            set7.setColor(COLORS[0]);
            set7.setCircleColor(COLORS[0]);
            set7.setDrawValues(false);

            ArrayList<ILineDataSet> dataSets7 = new ArrayList<>();
            dataSets7.add(set7);
            LineData data7 = new LineData(dataSets7);
            chartItems.add(new FragmentStressTestResult.ChartItem(data7, new ListAxisFormatter(chargeLabels), title7, context));
            return chartItems;
    }

    /**
     * A null array leaves the axis's current formatter in place.
     */
    public static void applyXAxisLabels(LineChart lineChart, String[] labelArray) {
        AxisBase axisBase = lineChart.getXAxis();
        
        if (labelArray != null) {
            axisBase.setValueFormatter(new LabelArrayFormatter(labelArray));
        }
    }

    /**
     * Styles the chart for the 60-slot series. The x axis runs from 0 to 59 with 60 labels, and
     * the right axis, legend, description and touch handling are turned off. Passing null for
     * either label array hides those labels and switches the left axis to a tight 0..100 layout
     * with fixed view-port offsets. The chart is redrawn at the end with invalidate.
     */
    public static void styleChart(LineChart chart, String[] bottomLabelArray, String[] leftLabelArray) {
            XAxis xAxis = chart.getXAxis();
            xAxis.setEnabled(true);
            xAxis.setDrawGridLines(false);
            xAxis.setAxisMinimum(0.0f);
            // 59 is the last index of the 60 labels made by createMinuteLabels.
            xAxis.setAxisMaximum(59.0f);
            xAxis.setLabelCount(60);
            xAxis.setAvoidFirstLastClipping(true);
            
            if (bottomLabelArray != null) {
                xAxis.setValueFormatter(new LabelArrayFormatter(bottomLabelArray));
            } else {
                xAxis.setDrawLabels(false);
            }
            
            xAxis.setTextSize(9.33f);
            xAxis.setTextColor(ColorTemplate.rgb(TEXT_COLOR));
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setAxisLineColor(ColorTemplate.rgb(GRID_COLOR));
            xAxis.setAxisLineWidth(1.0f);

            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.removeAllLimitLines();
            leftAxis.setAxisMinimum(0.0f);
            
            if (leftLabelArray != null) {
                leftAxis.setValueFormatter(new LabelArrayFormatter(leftLabelArray));
                // With labels shown, the maximum of 105 and the top spacing leave room above a
                // value of 100.
                leftAxis.setAxisMaximum(105.0f);
            } else {
                leftAxis.setDrawLabels(false);
                leftAxis.setAxisMaximum(100.0f);
            }
            
            if (leftLabelArray != null) {
                leftAxis.setSpaceTop(5.0f);
            } else {
                leftAxis.setSpaceTop(0.0f);
                leftAxis.setSpaceBottom(0.0f);
                leftAxis.setSpaceMax(0.0f);
            }
            
            leftAxis.setLabelCount(10);
            leftAxis.setTextSize(9.33f);
            leftAxis.setTextColor(ColorTemplate.rgb(TEXT_COLOR));
            leftAxis.setGridColor(ColorTemplate.rgb(GRID_COLOR));
            leftAxis.setGridLineWidth(0.5f);
            leftAxis.setAxisLineColor(ColorTemplate.rgb(GRID_COLOR));
            leftAxis.setAxisLineWidth(1.0f);
            leftAxis.setZeroLineColor(ColorTemplate.rgb(GRID_COLOR));
            
            chart.getLegend().setEnabled(false);
            
            chart.setTouchEnabled(false);
            chart.getDescription().setEnabled(false);
            
            if (leftLabelArray != null) {
                chart.setExtraBottomOffset(10.0f);
                chart.setExtraRightOffset(25.0f);
            } else {
                // Fixed offsets replace the automatic ones. They leave 45 px at the bottom and 4
                // px at each side, and no room at the top.
                chart.setViewPortOffsets(4.0f, 0.0f, 4.0f, 45.0f);
            }
            
            chart.getAxisRight().setEnabled(false);
            chart.setBackgroundColor(ColorTemplate.rgb(BACKGROUND_COLOR));
            chart.invalidate();
    }

    public static void updateChart(LineChart chart,
                                         List<Integer> values,
                                         int color,
                                         boolean drawCircles,
                                         IValueFormatter valueFormatter)
    {
            // The chart must already hold LineData; this cast and the lookup run outside the try
            // block.
            LineData lineData = (LineData) chart.getData();
            ILineDataSet dataSet = lineData.getDataSetByIndex(0);
            
            if (dataSet == null) {
                // If the chart has no first data set yet, one is created empty and added, so the
                // addEntry calls below have a target.
                dataSet = createDataSet(null, color, drawCircles, valueFormatter);
                lineData.addDataSet(dataSet);
            }

            try {
                // An empty list keeps the previous entries, because the data set is cleared only
                // when there are new values.
                if (values.size() > 0) {
                    dataSet.clear();
                }

                for (int i2 = 0; i2 < values.size(); i2++) {
                    // Each value is plotted at x equal to its list index, in data set 0.
                    lineData.addEntry(new Entry((float) i2, (float) values.get(i2).intValue()), 0);
                }

                // The data's min and max are recomputed first, then the chart's, and then it is
                // redrawn; an exception anywhere in this block is only printed.
                lineData.notifyDataChanged();
                chart.notifyDataSetChanged();
                chart.invalidate();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
    }

    /**
     * Maps an x value to a label by truncating it to int and taking it modulo the list size, so
     * values past the end wrap around. For example, with 5 labels, x = 7.0 shows label 2. The list
     * must be non-empty, because otherwise the modulo divides by zero.
     */
    public static class ListAxisFormatter implements IAxisValueFormatter {

        /**
         * The formatter holds the caller's list itself, so later changes to that list show up in
         * the labels.
         */
        public List<String> list;

        public ListAxisFormatter(List<String> arrayList) {
            list = arrayList;
        }

        @Override // com.github.mikephil.charting.formatter.IAxisValueFormatter
        public String getFormattedValue(float value, AxisBase axis) {
            List<String> list = this.list;
            return list.get(((int) value) % list.size());
        }
    }

    public static class OneDecimalFormatter implements IValueFormatter {

        /**
         * Always shows one decimal and groups thousands, using the default locale's symbols; for
         * example, 1234.56 becomes "1,234.6" and 4.12 becomes "4.1".
         */
        public final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

        @Override // com.github.mikephil.charting.formatter.IValueFormatter
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }

}
