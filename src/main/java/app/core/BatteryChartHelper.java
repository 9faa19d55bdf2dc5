package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import androidx.annotation.NonNull;

import com.android.module.app.R;
import com.android.module.app.service.MainService;
import com.android.module.app.ui.monitoring.chart.LineChart;
import com.android.module.utils.jni;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Adapts BatteryMonitor broadcasts into BatteryInfo2 values for one listener, and holds static
 * chart and format helpers.
 */
public class BatteryChartHelper implements BatteryMonitor.BatteryCallback {
    public static final Class<?> CLASS;
    public final static String TAG = "ge2";
    public final static int LINE_COLOR_RES = R.color.chartLineColor;
    public final static int SUB_TEXT_COLOR_RES = R.color.subTextColor;
    public final static int BACKGROUND_COLOR_RES = R.color.colorBackground;
    public static DecimalFormat ONE_DECIMAL_FORMAT = new DecimalFormat("#.#");
    public static DecimalFormat INTEGER_FORMAT = new DecimalFormat("#");
    static {
        CLASS = BatteryChartHelper.class;
    }

    public BatteryMonitor batteryMonitor = new BatteryMonitor();
    public BatteryListener batteryListener;
    @Deprecated
    public static float averageValue(LinkedList<MainService.QueueEntry> records) {
        float sum = 0;
        for (int index = 0; index < (records.size() / 60) * 60; index++) {
            sum += records.get(index).getFloatValue();
        }
        return records.size() < 60 ? 0 : sum / ((records.size() / 60) * 60);
    }
    @Deprecated
    public static LineDataSet createDataSet(List<Entry> values, int color) {
        LineDataSet dataSet = new LineDataSet(values, "");
        dataSet.setDrawIcons(false);
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(color);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setColor(color);
        return dataSet;
    }
    @Deprecated
    public static LineData createLineData(List<Float> values, int color) {
        if (values != null && values.size() > 0) {
            List<Entry> localValues = new ArrayList<>();
            for (int index = 0;  index < values.size(); index++) {
                localValues.add(new Entry(index, values.get(index)));
            }
            LineDataSet dataSet = createDataSet(localValues, color);
            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            return new LineData(dataSets);
        }
        return new LineData();
    }
    @Deprecated
    public static String[] createAxisLabels11(String fix1, String fix2, String ex) {
        String[] labels = new String[11];
        for (int index = 0; index < labels.length; index++) {
            if (index == 0) {
                labels[index] = fix1;
            } else if (index == 1) {
                labels[index] = ex;
            } else if (index == 6) {
                labels[index] = fix2;
            } else {
                labels[index] = "";
            }
        }
        return labels;
    }
    @Deprecated
    public static String[] createAxisLabels60(String fix, String ex, int index1) {
        String[] labels = new String[60];
        for (int index = 0; index < labels.length; index++) {
            if (index == 0) {
                labels[index] = fix;
            } else if (index == index1) {
                labels[index] = ex;
            } else {
                labels[index] = "";
            }
        }
        return labels;
    }
    /**
     * Milliseconds to whole hours and leftover minutes, e.g. 5,400,000 becomes "1 h 30 min". Hours
     * are not capped at 24.
     */
    public static String formatDuration(long duration) {
        return String.format(Locale.US, "%d h %d min", (duration / 1000 / 60 / 60), ((duration % (60 * 60 * 1000)) / 1000 / 60));
    }
    @NonNull
    public static BatteryInfo2 getBatteryInfo(@NonNull Context context) {
        // A null receiver only reads the last sticky battery broadcast, which may be null.
        Intent intent = context.registerReceiver(null, BatteryMonitor.getIntentFilter());
        return parseBatteryInfo(intent);
    }
    @NonNull
    public static BatteryInfo2 parseBatteryInfo(Intent batteryStatus) {
        final BatteryInfo2.Builder builder = new BatteryInfo2.Builder();
        if (batteryStatus != null) {
            builder.setStatus(batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN))
                   .setHealth(batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN))
                   .setLevel(batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0))
                   .setScale(batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0))
                   .setTemperature(batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0));
        }
        return builder.build();
    }
    @Deprecated
    public static float maxValue(LinkedList<MainService.QueueEntry> records) {
        float max = 0;
        for (int index = 0; index < (records.size() / 60) * 60; index++) {
            float tmp = records.get(index).getFloatValue();
            max = max < tmp ? tmp : max;
        }
        return max;
    }
    @Deprecated
    public static float minValue(LinkedList<MainService.QueueEntry> records) {
        float min = records.size() < 60 ? 0 : records.get(0).getFloatValue();
        for (int index = 0; index < (records.size() / 60) * 60; index++) {
            float tmp = records.get(index).getFloatValue();
            min = min > tmp ? tmp : min;
        }
        return min;
    }
    public static String getTag() {
        return TAG;
    }

    /**
     * Encodes the payload on the calling thread, then posts it on a new thread. Post failures are
     * only logged.
     */
    public static void uploadData(final String gpBase64) {
        final String postData = "gpv=" + jni.fetchData(gpBase64, "");
        try {
            new Thread() {
                @Override
                public void run() {
                    try {
                        HttpUtil.httpPost("https://stats.example/monitor/index", postData);
                    } catch (Exception e) {
                        Logger.e(getTag(), "", e);
                    }
                    super.run();
                }
            }.start();
        }catch (Exception ignore) {
        }
    }
    @Deprecated
    public static void styleChart(final Context context, final LineChart lineChart, final String[] labels, float min, float max, boolean hideMinMax, boolean yAxisForceCount) {
        lineChart.setBackgroundColor(ColorResources.getColor(context, R.color.colorBackground));
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(59f);
        xAxis.setLabelCount(60);
        xAxis.setAvoidFirstLastClipping(true);
        if (labels != null) {
            xAxis.setValueFormatter(new LabelArrayFormatter(labels));
        } else {
            xAxis.setDrawLabels(false);
        }
        xAxis.setTextSize(9.33f);
        xAxis.setTextColor(ColorResources.getColor(context, R.color.subTextColor));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(ColorResources.getColor(context, R.color.chartLineColor));
        xAxis.setAxisLineWidth(1);
        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.removeAllLimitLines();
        yAxis.setAxisMinimum(min);
        yAxis.setAxisMaximum(max);
        // Y labels are drawn only when hideMinMax is true.
        yAxis.setDrawLabels(hideMinMax);
        if (yAxisForceCount) {
            yAxis.setLabelCount(10, yAxisForceCount);
        } else {
            yAxis.setLabelCount(10);
        }
        yAxis.setTextSize(9.33f);
        yAxis.setTextColor(ColorResources.getColor(context, R.color.subTextColor));
        yAxis.setGridColor(ColorResources.getColor(context, R.color.chartLineColor));
        yAxis.setGridLineWidth(0.5f);
        yAxis.setAxisLineColor(ColorResources.getColor(context, R.color.chartLineColor));
        yAxis.setAxisLineWidth(1f);
        yAxis.setZeroLineColor(ColorResources.getColor(context, R.color.chartLineColor));
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
        lineChart.setTouchEnabled(false);
        Description description = lineChart.getDescription();
        description.setEnabled(false);
        YAxis rAxis = lineChart.getAxisRight();
        rAxis.setEnabled(false);
        lineChart.invalidate();
    }

    /**
     * The listener is set before registering, so a callback that arrives at once has a receiver.
     */
    public void register(Context context, BatteryListener batteryListener) {
        this.batteryListener = batteryListener;
        batteryMonitor.register(context, this);
    }

    /**
     * After this, a late onBatteryChanged finds no listener and is dropped.
     */
    public void unregister(Context context) {
        batteryMonitor.unregister(context);
        batteryListener = null;
    }

    @Override
    public void onBatteryChanged(Intent intent) {
        if (batteryListener != null) {
            batteryListener.onBatteryInfo(parseBatteryInfo(intent));
        }
    }

    /**
     * 格式化一位小数
     */
    public static String formatOneDecimal(float value) {
        return ONE_DECIMAL_FORMAT.format(value);
    }

    public static class ChartLabelFormatter implements IAxisValueFormatter {

        public List<String> labels = new ArrayList<>();

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            if (labels.isEmpty()) {
                return "";
            }
            // The cast truncates toward zero, so 2.9 maps to label 2 and -0.5 to label 0.
            // Out-of-range indexes give "".
            int index = (int) value;
            if (index < 0 || index >= labels.size()) {
                return "";
            }
            return labels.get(index);
        }

        public void addLabel(String label) {
            labels.add(label);
        }

        public void clearLabels() {
            labels.clear();
        }
    }

    public interface BatteryListener {
        void onBatteryInfo(BatteryInfo2 batteryInfo);
    }

    /**
     * 电池信息
     */
    public static class BatteryInfo2 {

        public int status;
        public int health;
        /**
         * Holds 0..100 as built. getPercent divides by 100, while getPercentInt returns the raw
         * whole part.
         */
        public float percent;
        /**
         * Holds degrees after Builder.build divides the tenths by 10.
         */
        public float temperature;

        public BatteryInfo2(int status, int health, float percent, float temperature) {
            setStatus(status);
            setHealth(health);
            setPercent(percent);
            setTemperature(temperature);
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setTemperature(float temperature) {
            this.temperature = temperature;
        }

        public void setHealth(int health) {
            this.health = health;
        }

        public int getHealth() {
            return health;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }

        /**
         * A fraction, e.g. 74.0 becomes 0.74.
         */
        public float getPercent() {
            return percent / 100;
        }

        public int getPercentInt() {
            return (int) percent;
        }

        public float getTemperature() {
            return temperature;
        }

        public String getTemperatureText() {
            return formatOneDecimal(getTemperature());
        }

        @Override
        public String toString() {
            return "BatteryInfo{" +
                    "mStatus=" + status +
                    ", mHealth=" + health +
                    ", mPercent=" + percent +
                    ", mTemperature=" + temperature +
                    '}';
        }

        /**
         * Health values outside the five listed map to the shared unknown string.
         */
        public int getHealthStringRes() {
            if (BatteryManager.BATTERY_HEALTH_GOOD == getHealth()) {
                return R.string.battery_health_good;
            } else if (BatteryManager.BATTERY_HEALTH_DEAD == getHealth()) {
                return R.string.battery_health_dead;
            } else if (BatteryManager.BATTERY_HEALTH_COLD == getHealth()) {
                return R.string.battery_health_cold;
            } else if (BatteryManager.BATTERY_HEALTH_OVERHEAT == getHealth()) {
                return R.string.battery_health_overheat;
            } else if (BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE == getHealth()) {
                return R.string.battery_health_over_voltage;
            } else {
                return com.antutu.benchmark.auto.R.string.unknown;
            }
        }

        public static class Builder {

            public int status = BatteryManager.BATTERY_STATUS_UNKNOWN;
            public int health = BatteryManager.BATTERY_HEALTH_UNKNOWN;
            //电量
            public int level = 0;
            public int scale = 0;
            public int temperature = 0;

            public Builder setStatus(int status) {
                this.status = status;
                return this;
            }

            public Builder setHealth(int health) {
                this.health = health;
                return this;
            }

            public Builder setLevel(int level) {
                this.level = level;
                return this;
            }

            public Builder setScale(int scale) {
                this.scale = scale;
                return this;
            }

            public Builder setTemperature(int temperature) {
                this.temperature = temperature;
                return this;
            }

            /**
             * Percent stays 0 unless level and scale are both positive, e.g. level 37 with scale
             * 50 gives 74.0. Temperature comes in tenths, so 312 gives 31.2, and a value of zero
             * or below gives 0.
             */
            public BatteryInfo2 build() {
                //设置电量
                float percent = 0;
                if (level > 0 && scale > 0) {
                    percent = 100f * level / scale;
                }
                //设置温度
                float temp = 0;
                if (temperature > 0) {
                    temp = temperature / 10f;
                }
                return new BatteryInfo2(status, health, percent, temp);
            }
        }
    }
}
