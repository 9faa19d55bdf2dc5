/*
 * Shows live battery status and three line charts: real-time temperature, temperature history and
 * percent history. A Runnable posted through UiHandler sends a message once per second, and each
 * message calls refreshData. refreshData samples the battery into a rolling 60-entry window and
 * rebuilds every chart dataset from scratch, copying the history queues from MainService's static
 * fields each time. BatteryChartHelper callbacks, active between onStart and onStop, drive
 * updateBatteryStatus. That method sizes the battery fill icon and starts or ends a repeating
 * animator that sweeps the charging scan view. initState must run before onCreateView, and
 * bindViews before onStart, because those later steps use the handler, views and animator.
 */
package app.core;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.module.app.service.MainService;
import com.antutu.benchmark.auto.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.LinkedList;

public class BatteryFragment extends Fragment implements BatteryChartHelper.BatteryListener, View.OnClickListener, ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    /**
     * Labels given to each LineDataSet in bindViews. refreshData looks the sets up again with
     * getDataSetByLabel(label, false), a case-sensitive match, so these strings must stay
     * identical in both places.
     */
    public static final String HISTORY_TEMP_LABEL = "LineDataSetHistoryTemp";
    public static final String REALTIME_TEMP_LABEL = "LineDataSetRealTimeTemp";
    public static final String HISTORY_PERCENT_LABEL = "LineDataSetHistoryPercent";
    public static final String MAX_HISTORY_TEMP_LABEL = "LineDataSetMaxHistoryTemp";
    public static final String MAX_HISTORY_PERCENT_LABEL = "LineDataSetMaxHistoryPercent";
    /**
     * Rolling window of the most recent battery temperature samples, oldest first. refreshData
     * adds one sample per tick and trims the window to at most 60 entries.
     */
    public LinkedList<MainService.QueueEntry> realTimeTempHistory;
    /**
     * Rebuilt on every refresh tick as a copy of MainService.temperatureHistory. onResume and
     * setUserVisibleHint also read its size, so before the first tick it is empty.
     */
    public LinkedList<MainService.QueueEntry> historyTempList;
    /**
     * Rebuilt on every refresh tick as a copy of MainService.cpuLoadHistory, then plotted in the
     * percent history chart.
     */
    public LinkedList<MainService.QueueEntry> percentHistory;
    public BatteryChartHelper batteryMonitor;
    /**
     * A UiHandler created in initState. It carries both the one-second refresh Runnable and the
     * messages that trigger refreshData.
     */
    public Handler handler;
    public int chartLineColor;
    public int subTextColor;
    /**
     * Format strings loaded once in initState. percentFormat is always given an int and
     * celsiusFormat a preformatted string.
     */
    public String percentFormat;
    public String celsiusFormat;
    /**
     * Created in bindViews. It is started only while the battery reports charging, and is ended by
     * updateBatteryStatus or onStop.
     */
    public ValueAnimator animator;

    // region UI components
    public ChargingTimeDialog chargingTimeDialog;
    public ImageView batteryPowerIcon;
    public ImageView chargingScanView;
    public ImageView chargingIcon;
    public TextView percentValueView;
    public TextView tempValueView;
    public TextView healthValueView;
    public TextView usageValue;
    public TextView chargingTimeCalcValue;
    public TextView chargingTimeValue;
    public TextView realTimeTempSubtitle;
    public LineChart realTimeTempChart;
    public TextView historyTempSubtitle;
    public TextView historyTempValue;
    public LineChart historyTempChart;
    public TextView historyTempLabelStart;
    public TextView historyTempLabelEnd;
    public TextView emptyHistoryTempView;
    public TextView historyPercentSubtitle;
    public TextView historyPercentValue;
    public LineChart historyPercentChart;
    public TextView historyPercentLabelStart;
    public TextView historyPercentLabelEnd;
    public TextView emptyHistoryPercentView;
    // endregion

    public static BatteryFragment newInstance() {
        // The arguments Bundle is empty; no caller-supplied state is passed in.
        BatteryFragment fragment = new BatteryFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Colors are resolved here because onAttach runs before onCreateView, and bindViews uses
        // them for axis and grid lines.
        chartLineColor = ColorResources.getColor(context, com.android.module.app.R.color.chartLineColor);
        subTextColor = ColorResources.getColor(context, com.android.module.app.R.color.subTextColor);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initState must run here, before onCreateView, because onCreateView posts to the handler
        // it creates.
        initState(savedInstanceState);
    }

    /**
     * Builds fresh, empty state on each create without reading savedInstanceState. The real-time
     * window therefore starts empty after any re-creation.
     */
    public final void initState(Bundle savedInstanceState) {
        handler = new UiHandler(this);
        batteryMonitor = new BatteryChartHelper();
        realTimeTempHistory = new LinkedList<>();
        historyTempList = new LinkedList<>();
        percentHistory = new LinkedList<>();
        percentFormat = getString(R.string.unit_percent_with_int);
        celsiusFormat = getString(R.string.unit_celsius_with_string);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.android.module.app.R.layout.fragment_battery, container, false);
        bindViews(view);
        // refresh once per second
        handler.removeCallbacksAndMessages(null);
        // The first run happens at once. Each run sends message 0, which UiHandler turns into
        // refreshData, and then reposts itself 1000 ms later. The loop stops only when
        // removeCallbacksAndMessages is called, either here on the next onCreateView or in
        // onDestroy.
        handler.post(new Runnable() {
            @Override
            public void run() {
                getHandler(BatteryFragment.this).sendEmptyMessage(0);
                getHandler(BatteryFragment.this).postDelayed(this, 1000);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        afterActivityCreated(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts battery callbacks. The direct call after it fills the status views right away
        // instead of waiting for the first callback.
        batteryMonitor.register(getContext(), this);
        updateBatteryStatus(BatteryChartHelper.getBatteryInfo(getContext()));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Unregisters callbacks to match onStart. Ending the animator fires onAnimationEnd, which
        // hides the scan view while the fragment is not visible.
        batteryMonitor.unregister(getContext());
        if (animator != null && animator.isStarted()) {
            animator.end();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Removes the pending refresh Runnable and messages so the one-second loop does not
        // outlive the fragment.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Finds every view and configures all three charts with empty datasets. It also builds the
     * repeating animator. It must run before onStart, because updateBatteryStatus uses these views
     * and the animator.
     */
    public final void bindViews(View view) {
        // Initializes MPAndroidChart's Utils with the context before any chart is configured.
        Utils.init(getContext());
        // One dialog instance per created view, shown later from onClick.
        chargingTimeDialog = ChargingTimeDialog.newInstance();

        batteryPowerIcon = view.findViewById(com.android.module.app.R.id.imageViewBatteryStatusPower);
        chargingScanView = view.findViewById(com.android.module.app.R.id.imageViewBatteryStatusChargingScan);
        chargingIcon = view.findViewById(com.android.module.app.R.id.imageViewBatteryStatusChargingIcon);
        percentValueView = view.findViewById(com.android.module.app.R.id.textViewBatteryStatusPercent);
        tempValueView = view.findViewById(com.android.module.app.R.id.textViewBatteryStatusTempValue);
        healthValueView = view.findViewById(com.android.module.app.R.id.textViewBatteryStatusHealthValue);

        (usageValue = view.findViewById(com.android.module.app.R.id.textViewBatteryStatusUsageValue)).setOnClickListener(this);
        (chargingTimeCalcValue = view.findViewById(com.android.module.app.R.id.textViewBatteryStatusChargingTimeCalculatingValue)).setOnClickListener(this);

        chargingTimeValue = view.findViewById(com.android.module.app.R.id.textViewBatteryStatusChargingTimeValue);

        realTimeTempSubtitle = view.findViewById(com.android.module.app.R.id.textViewSubtitleValueChartRealTimeTemp);
        realTimeTempChart = view.findViewById(com.android.module.app.R.id.lineChartRealTimeTemp);

        // Created with no entries; refreshData clears and refills it on every tick.
        LineDataSet lineDataSetRealTimeTemp = new LineDataSet(null, REALTIME_TEMP_LABEL);
        lineDataSetRealTimeTemp.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSetRealTimeTemp.setColor(0xFF7EF1CD);
        lineDataSetRealTimeTemp.setLineWidth(1f);
        lineDataSetRealTimeTemp.setDrawFilled(true);
        lineDataSetRealTimeTemp.setFillColor(0xFF7EF1CD);
        lineDataSetRealTimeTemp.setDrawValues(false);
        lineDataSetRealTimeTemp.setDrawCircles(false);
        lineDataSetRealTimeTemp.setDrawCircleHole(false);
        lineDataSetRealTimeTemp.setHighlightEnabled(false);
        lineDataSetRealTimeTemp.setDrawHighlightIndicators(false);
        lineDataSetRealTimeTemp.setDrawIcons(false);

        realTimeTempChart.setData(new LineData(lineDataSetRealTimeTemp));
        realTimeTempChart.setTouchEnabled(false);
        realTimeTempChart.getDescription().setEnabled(false);
        realTimeTempChart.getLegend().setEnabled(false);

        realTimeTempChart.getXAxis().setEnabled(true);
        // The x range 0 to 59 gives one slot for each sample in the 60-entry window. A label count
        // of 60 lets the formatter be asked about each slot.
        realTimeTempChart.getXAxis().setAxisMinimum(0f);
        realTimeTempChart.getXAxis().setAxisMaximum(59f);
        realTimeTempChart.getXAxis().setDrawLabels(true);
        realTimeTempChart.getXAxis().setLabelCount(60);
        realTimeTempChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        realTimeTempChart.getXAxis().setTextColor(subTextColor);
        realTimeTempChart.getXAxis().setTextSize(9f);
        realTimeTempChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Only index 0 gets the start label and index 58 the end label; every other index,
                // including 59, returns a blank string.
                int index = (int) value;
                if (index == 0) {
                    return getString(com.android.module.app.R.string.monitoring_item_shishi_XAxis_start_label);
                } else if (index == 58) {
                    return getString(com.android.module.app.R.string.monitoring_item_shishi_XAxis_end_label);
                } else {
                    return "";
                }
            }
        });
        // Keeps the first and last x-axis labels inside the chart bounds instead of clipping them
        // at the edges.
        realTimeTempChart.getXAxis().setAvoidFirstLastClipping(true);
        realTimeTempChart.getXAxis().setAxisLineColor(chartLineColor);
        realTimeTempChart.getXAxis().setAxisLineWidth(1f);
        realTimeTempChart.getXAxis().setDrawGridLines(false);

        realTimeTempChart.getAxisLeft().setEnabled(true);
        // The y axis spans 0 to 105 while text is produced only at 0, 50 and 100.
        realTimeTempChart.getAxisLeft().setAxisMinimum(0f);
        realTimeTempChart.getAxisLeft().setAxisMaximum(105f);
        realTimeTempChart.getAxisLeft().setDrawLabels(true);
        realTimeTempChart.getAxisLeft().setLabelCount(10);
        realTimeTempChart.getAxisLeft().setTextColor(subTextColor);
        realTimeTempChart.getAxisLeft().setTextSize(9f);
        realTimeTempChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Exact float comparison: a tick at any value other than exactly 0, 50 or 100 is
                // left blank. Which labels appear therefore depends on where the axis places its
                // ticks.
                if (value == 0) {
                    return getString(com.android.module.app.R.string.temperature_coordinate, "0");
                } else if (value == 50) {
                    return getString(com.android.module.app.R.string.temperature_coordinate, "50");
                } else if (value == 100) {
                    return getString(com.android.module.app.R.string.temperature_coordinate, "100");
                } else {
                    return "";
                }
            }
        });
        realTimeTempChart.getAxisLeft().setAxisLineColor(chartLineColor);
        realTimeTempChart.getAxisLeft().setAxisLineWidth(1f);
        realTimeTempChart.getAxisLeft().setDrawGridLines(true);
        realTimeTempChart.getAxisLeft().setGridColor(chartLineColor);
        realTimeTempChart.getAxisLeft().setGridLineWidth(0.5f);
        realTimeTempChart.getAxisLeft().setZeroLineColor(chartLineColor);

        realTimeTempChart.getAxisRight().setEnabled(false);

        historyTempSubtitle = view.findViewById(com.android.module.app.R.id.textViewSubtitleChartHistoryTemp);
        historyTempValue = view.findViewById(com.android.module.app.R.id.textViewSubtitleValueChartHistoryTemp);
        historyTempChart = view.findViewById(com.android.module.app.R.id.lineChartHistoryTemp);

        // Main history line. refreshData uses each entry's index as its x value, so samples are
        // spaced evenly by position, not by timestamp.
        LineDataSet temperatureDataSet = new LineDataSet(null, HISTORY_TEMP_LABEL);
        temperatureDataSet.setColor(0xFF7EF1CD);
        temperatureDataSet.setLineWidth(1f);
        temperatureDataSet.setDrawFilled(true);
        temperatureDataSet.setFillColor(0xFF7EF1CD);
        temperatureDataSet.setDrawCircles(false);
        temperatureDataSet.setDrawCircleHole(false);
        temperatureDataSet.setDrawValues(false);
        temperatureDataSet.setHighlightEnabled(false);
        temperatureDataSet.setDrawHighlightIndicators(false);
        temperatureDataSet.setDrawIcons(false);

        // Holds at most one entry, the peak sample. It is drawn as a hollow circle with its value
        // printed.
        LineDataSet maxTemperatureDataSet = new LineDataSet(null, MAX_HISTORY_TEMP_LABEL);
        maxTemperatureDataSet.setColor(0x7EF1CD);
        maxTemperatureDataSet.setLineWidth(1f);
        maxTemperatureDataSet.setDrawFilled(false);
        maxTemperatureDataSet.setFillColor(0xFF7EF1CD);
        maxTemperatureDataSet.setDrawCircles(true);
        maxTemperatureDataSet.setCircleColor(0xFF7EF1CD);
        maxTemperatureDataSet.setCircleRadius(4f);
        maxTemperatureDataSet.setDrawCircleHole(true);
        maxTemperatureDataSet.setCircleHoleRadius(2f);
        maxTemperatureDataSet.setDrawValues(true);
        maxTemperatureDataSet.setValueTextColor(0xFF03E09B);
        maxTemperatureDataSet.setValueTextSize(9f);
        maxTemperatureDataSet.setValueFormatter(new IValueFormatter() {
            // One optional decimal place. For example, 42.0 prints as "42°" and 37.5 as "37.5°".
            public final DecimalFormat decimalFormat = new DecimalFormat("#.#");

            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return decimalFormat.format(value) + "°";
            }
        });
        maxTemperatureDataSet.setHighlightEnabled(false);
        maxTemperatureDataSet.setDrawHighlightIndicators(false);
        maxTemperatureDataSet.setDrawIcons(false);

        historyTempChart.setData(new LineData(temperatureDataSet, maxTemperatureDataSet));
        historyTempChart.setTouchEnabled(false);
        historyTempChart.getDescription().setEnabled(false);
        historyTempChart.getLegend().setEnabled(false);
        // The chart draws value text only while the visible entry count stays under this limit.
        // Raising it keeps the peak label visible for long histories.
        historyTempChart.setMaxVisibleValueCount(1500);

        historyTempChart.getXAxis().setEnabled(true);
        historyTempChart.getXAxis().setDrawAxisLine(true);
        historyTempChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        historyTempChart.getXAxis().setAxisLineColor(chartLineColor);
        historyTempChart.getXAxis().setAxisLineWidth(1f);
        // X-axis labels are turned off; the start and end times go into historyTempLabelStart and
        // historyTempLabelEnd instead.
        historyTempChart.getXAxis().setDrawLabels(false);
        historyTempChart.getXAxis().setDrawGridLines(false);

        historyTempChart.getAxisLeft().setEnabled(true);
        historyTempChart.getAxisLeft().setAxisMinimum(0f);
        historyTempChart.getAxisLeft().setAxisMaximum(105f);
        historyTempChart.getAxisLeft().setDrawLabels(true);
        historyTempChart.getAxisLeft().setLabelCount(10);
        historyTempChart.getAxisLeft().setTextColor(subTextColor);
        historyTempChart.getAxisLeft().setTextSize(9f);
        historyTempChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value == 0) {
                    return getString(R.string.unit_celsius_with_int, 0);
                } else if (value == 50) {
                    return getString(R.string.unit_celsius_with_int, 50);
                } else if (value == 100) {
                    return getString(R.string.unit_celsius_with_int, 100);
                } else {
                    return "";
                }
            }
        });
        historyTempChart.getAxisLeft().setAxisLineColor(chartLineColor);
        historyTempChart.getAxisLeft().setAxisLineWidth(1f);
        historyTempChart.getAxisLeft().setDrawGridLines(true);
        historyTempChart.getAxisLeft().setGridColor(chartLineColor);
        historyTempChart.getAxisLeft().setGridLineWidth(0.5f);

        historyTempChart.getAxisRight().setEnabled(false);

        historyTempLabelStart = view.findViewById(com.android.module.app.R.id.textViewHistoryTempLabelStart);
        historyTempLabelEnd = view.findViewById(com.android.module.app.R.id.textViewHistoryTempLabelEnd);

        // Shown instead of the subtitle and value when the history has fewer than 10 samples.
        emptyHistoryTempView = view.findViewById(com.android.module.app.R.id.textViewEmptyChartHistoryTemp);

        historyPercentSubtitle = view.findViewById(com.android.module.app.R.id.textViewSubtitleChartHistoryPercent);
        historyPercentValue = view.findViewById(com.android.module.app.R.id.textViewSubtitleValueChartHistoryPercent);
        historyPercentChart = view.findViewById(com.android.module.app.R.id.lineChartHistoryPercent);

        // Despite its name, this set plots the percent history chart. refreshData fills it from
        // MainService.cpuLoadHistory.
        LineDataSet cpuLoadPercentDataSet = new LineDataSet(null, HISTORY_PERCENT_LABEL);
        cpuLoadPercentDataSet.setColor(0xFF7EF1CD);
        cpuLoadPercentDataSet.setLineWidth(1f);
        cpuLoadPercentDataSet.setDrawFilled(true);
        cpuLoadPercentDataSet.setFillColor(0xFF7EF1CD);
        cpuLoadPercentDataSet.setDrawCircles(false);
        cpuLoadPercentDataSet.setDrawCircleHole(false);
        cpuLoadPercentDataSet.setDrawValues(false);
        cpuLoadPercentDataSet.setHighlightEnabled(false);
        cpuLoadPercentDataSet.setDrawHighlightIndicators(false);
        cpuLoadPercentDataSet.setDrawIcons(false);

        LineDataSet maxPercentDataSet = new LineDataSet(null, MAX_HISTORY_PERCENT_LABEL);
        maxPercentDataSet.setColor(0x7EF1CD);
        maxPercentDataSet.setLineWidth(1f);
        maxPercentDataSet.setDrawFilled(false);
        maxPercentDataSet.setFillColor(0xFF7EF1CD);
        maxPercentDataSet.setDrawCircles(true);
        maxPercentDataSet.setCircleColor(0xFF7EF1CD);
        maxPercentDataSet.setCircleRadius(4f);
        maxPercentDataSet.setDrawCircleHole(true);
        maxPercentDataSet.setCircleHoleRadius(2f);
        maxPercentDataSet.setDrawValues(true);
        maxPercentDataSet.setValueTextColor(0xFF03E09B);
        maxPercentDataSet.setValueTextSize(9f);
        maxPercentDataSet.setValueFormatter(new IValueFormatter() {
            // Whole numbers only. For example, 87.6 prints as "88%".
            public final DecimalFormat decimalFormat = new DecimalFormat("#");

            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return decimalFormat.format(value) + "%";
            }
        });
        maxTemperatureDataSet.setHighlightEnabled(false);
        maxTemperatureDataSet.setDrawHighlightIndicators(false);
        maxTemperatureDataSet.setDrawIcons(false);

        // Same layout as the temperature history chart: the main line plus a single-point peak
        // marker.
        historyPercentChart.setData(new LineData(cpuLoadPercentDataSet, maxPercentDataSet));
        historyPercentChart.setTouchEnabled(false);
        historyPercentChart.getDescription().setEnabled(false);
        historyPercentChart.getLegend().setEnabled(false);
        historyPercentChart.setMaxVisibleValueCount(1500);

        historyPercentChart.getXAxis().setEnabled(true);
        historyPercentChart.getXAxis().setDrawAxisLine(true);
        historyPercentChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        historyPercentChart.getXAxis().setAxisLineColor(chartLineColor);
        historyPercentChart.getXAxis().setAxisLineWidth(1f);
        historyPercentChart.getXAxis().setDrawLabels(false);
        historyPercentChart.getXAxis().setDrawGridLines(false);

        historyPercentChart.getAxisLeft().setEnabled(true);
        historyPercentChart.getAxisLeft().setAxisMinimum(0f);
        historyPercentChart.getAxisLeft().setAxisMaximum(105f);
        historyPercentChart.getAxisLeft().setDrawLabels(true);
        historyPercentChart.getAxisLeft().setLabelCount(10);
        historyPercentChart.getAxisLeft().setTextColor(subTextColor);
        historyPercentChart.getAxisLeft().setTextSize(9f);
        historyPercentChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value == 0) {
                    return getString(R.string.unit_percent_with_int, 0);
                } else if (value == 50) {
                    return getString(R.string.unit_percent_with_int, 50);
                } else if (value == 100) {
                    return getString(R.string.unit_percent_with_int, 100);
                } else {
                    return "";
                }
            }
        });
        historyPercentChart.getAxisLeft().setAxisLineColor(chartLineColor);
        historyPercentChart.getAxisLeft().setAxisLineWidth(1f);
        historyPercentChart.getAxisLeft().setDrawGridLines(true);
        historyPercentChart.getAxisLeft().setGridColor(chartLineColor);
        historyPercentChart.getAxisLeft().setGridLineWidth(0.5f);

        historyPercentChart.getAxisRight().setEnabled(false);

        historyPercentLabelStart = view.findViewById(com.android.module.app.R.id.textViewHistoryPercentLabelStart);
        historyPercentLabelEnd = view.findViewById(com.android.module.app.R.id.textViewHistoryPercentLabelEnd);

        emptyHistoryPercentView = view.findViewById(com.android.module.app.R.id.textViewEmptyChartHistoryPercent);

        // Repeats forever from 0 to 1. updateBatteryStatus ends it when the status is no longer
        // charging, and onStop ends it when the fragment stops.
        animator = ValueAnimator.ofFloat(0, 1f);
        // Each sweep from 0 to 1 takes 2000 ms, then restarts from 0.
        animator.setDuration(2000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);

        // The fragment listens to the animator itself: onAnimationUpdate moves the scan view, and
        // onAnimationStart and onAnimationEnd show or hide it.
        animator.addUpdateListener(this);
        animator.addListener(this);
    }

    public final void afterActivityCreated(Bundle savedInstanceState) {
    }


    /**
     * Static, holding only a WeakReference, so queued messages do not keep the fragment reachable.
     * Created with the no-argument Handler constructor in onCreate, it runs on the main thread's
     * Looper. Every message, whatever its what value, triggers one refresh.
     */
    public static class UiHandler extends Handler {
        public WeakReference<BatteryFragment> ownerRef;

        public UiHandler(BatteryFragment fragment) {
            ownerRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BatteryFragment fragment = ownerRef.get();
            // If the fragment has been collected, the message is dropped silently.
            if (fragment != null) {
                refresh(fragment);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports an event only when the fragment is both visible and attached. The second
        // argument is 2 when the last copied temperature history holds at least 60 entries and 1
        // otherwise. The third argument is 2 while charging and 1 otherwise.
        if (getUserVisibleHint() && getContext() != null) {
            final BatteryChartHelper.BatteryInfo2 batteryInfo2 = BatteryChartHelper.getBatteryInfo(getContext());
            if (historyTempList != null && historyTempList.size() >= 60) {
                if (BatteryManager.BATTERY_STATUS_CHARGING == batteryInfo2.getStatus()) {
                    EventReporter.reportTempMonitor(getContext(), 1, 2, 2);
                } else {
                    EventReporter.reportTempMonitor(getContext(), 1, 2, 1);
                }
            } else {
                if (BatteryManager.BATTERY_STATUS_CHARGING == batteryInfo2.getStatus()) {
                    EventReporter.reportTempMonitor(getContext(), 1, 1, 2);
                } else {
                    EventReporter.reportTempMonitor(getContext(), 1, 1, 1);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same report as onResume, but triggered by a visibility change while already resumed.
        // Between the two, the event fires whichever of visibility or resume comes second.
        if (isResumed() && getContext() != null) {
            final BatteryChartHelper.BatteryInfo2 batteryInfo2 = BatteryChartHelper.getBatteryInfo(getContext());
            if (historyTempList != null && historyTempList.size() >= 60) {
                if (BatteryManager.BATTERY_STATUS_CHARGING == batteryInfo2.getStatus()) {
                    EventReporter.reportTempMonitor(getContext(), 1, 2, 2);
                } else {
                    EventReporter.reportTempMonitor(getContext(), 1, 2, 1);
                }
            } else {
                if (BatteryManager.BATTERY_STATUS_CHARGING == batteryInfo2.getStatus()) {
                    EventReporter.reportTempMonitor(getContext(), 1, 1, 2);
                } else {
                    EventReporter.reportTempMonitor(getContext(), 1, 1, 1);
                }
            }
        }
    }

    /**
     * Static accessor used by the refresh Runnable to reach the current handler.
     */
    public static Handler getHandler(BatteryFragment fragment) {
        return fragment.handler;
    }

    public static void refresh(BatteryFragment fragment) {
        fragment.refreshData();
    }

    /**
     * Runs once per second on the main thread. It returns early when the fragment is detached,
     * because every step below needs a context.
     */
    public final void refreshData() {
        if (getContext() == null) {
            return;
        }
        BatteryChartHelper.BatteryInfo2 batteryInfo2 = BatteryChartHelper.getBatteryInfo(getContext());

        realTimeTempSubtitle.setText(String.format(celsiusFormat, batteryInfo2.getTemperatureText()));

        // Trims to 59 entries before adding, so the window never exceeds 60. For example, a window
        // of 60 drops its oldest sample to 59, then the new sample brings it back to 60.
        while (realTimeTempHistory.size() >= 60) {
            realTimeTempHistory.poll();
        }
        realTimeTempHistory.offer(new MainService.QueueEntry(System.currentTimeMillis(), batteryInfo2.getTemperature()));


        ILineDataSet iLineDataSetRealTimeTemp = (ILineDataSet) realTimeTempChart.getLineData().getDataSetByLabel(REALTIME_TEMP_LABEL, false);
        iLineDataSetRealTimeTemp.clear();
        // Fills from the right: the newest sample lands at x=59 and older ones move left. With 5
        // samples the points sit at x=55 through 59. addEntryOrdered keeps the set sorted even
        // though entries arrive in descending x.
        for (int i = 60 - 1, j = realTimeTempHistory.size() - 1; i >= 0 && j >= 0; --i, --j) {
            iLineDataSetRealTimeTemp.addEntryOrdered(new Entry(i, realTimeTempHistory.get(j).getFloatValue()));
        }
        // All three calls are needed. LineData recomputes its bounds, the chart recomputes its
        // axes, and invalidate triggers the redraw.
        realTimeTempChart.getLineData().notifyDataChanged();
        realTimeTempChart.notifyDataSetChanged();
        realTimeTempChart.invalidate();

        // update chart
        ILineDataSet iLineDataSetHistoryTemp = (ILineDataSet) historyTempChart.getLineData().getDataSetByLabel(HISTORY_TEMP_LABEL, false);
        ILineDataSet iLineDataSetMaxHistoryTemp = (ILineDataSet) historyTempChart.getLineData().getDataSetByLabel(MAX_HISTORY_TEMP_LABEL, false);
        // Both sets and the local list are cleared each tick, so the history chart is rebuilt
        // completely from the current contents of MainService.temperatureHistory.
        iLineDataSetHistoryTemp.clear();
        iLineDataSetMaxHistoryTemp.clear();
        historyTempList.clear();
        historyTempList.addAll(MainService.temperatureHistory);
        float totalTemperature = 0;
        // Starting at -Float.MAX_VALUE makes the first sample always count as the running peak,
        // even if it is negative.
        float maxTemperature = -Float.MAX_VALUE;
        // Needs at least 10 samples. Below that, both datasets stay empty and the empty-state view
        // is shown.
        if (historyTempList.size() >= 10) {
            for (int i = 0; i < historyTempList.size(); ++i) {
                final MainService.QueueEntry entry = historyTempList.get(i);
                totalTemperature += entry.getFloatValue();

                // The x value is the set's current entry count, which equals the loop index i.
                iLineDataSetHistoryTemp.addEntryOrdered(new Entry(iLineDataSetHistoryTemp.getEntryCount(), entry.getFloatValue()));
                // Because the test uses >=, a later equal value replaces an earlier peak. For 30,
                // 35, 35 the marker ends at x=2.
                if (entry.getFloatValue() >= maxTemperature) {
                    maxTemperature = entry.getFloatValue();
                    iLineDataSetMaxHistoryTemp.clear();
                    // Reuses the Entry object just added to the main line, so the marker sits
                    // exactly on that point.
                    iLineDataSetMaxHistoryTemp.addEntry(iLineDataSetHistoryTemp.getEntryForIndex(iLineDataSetHistoryTemp.getEntryCount() - 1));
                }
                // The first sample sets the start label and the last sets the end label. The
                // minimum of 10 samples guarantees both branches run.
                if (i == 0) {
                    historyTempLabelStart.setText(DateUtils.getRelativeDateTimeString(getContext(), entry.getTimestamp(), DateUtils.DAY_IN_MILLIS, DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_SHOW_TIME).toString());
                } else if (i == historyTempList.size() - 1) {
                    historyTempLabelEnd.setText(DateUtils.getRelativeDateTimeString(getContext(), entry.getTimestamp(), DateUtils.DAY_IN_MILLIS, DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_SHOW_TIME).toString());
                }
            }
            // A plain mean over all samples. For example, 10 samples summing to 355 give 35.5.
            final float averageTemperature = totalTemperature / historyTempList.size();
            historyTempValue.setText(String.format(celsiusFormat, BatteryChartHelper.formatOneDecimal(averageTemperature)));
            historyTempSubtitle.setVisibility(View.VISIBLE);
            historyTempValue.setVisibility(View.VISIBLE);
            emptyHistoryTempView.setVisibility(View.GONE);
        } else {
            historyTempSubtitle.setVisibility(View.GONE);
            historyTempValue.setVisibility(View.GONE);
            emptyHistoryTempView.setVisibility(View.VISIBLE);
        }

        //refresh
        historyTempChart.getLineData().notifyDataChanged();
        historyTempChart.notifyDataSetChanged();
        historyTempChart.invalidate();

        ILineDataSet iLineDataSetHistoryPercent = (ILineDataSet) historyPercentChart.getLineData().getDataSetByLabel(HISTORY_PERCENT_LABEL, false);
        ILineDataSet iLineDataSetMaxHistoryPercent = (ILineDataSet) historyPercentChart.getLineData().getDataSetByLabel(MAX_HISTORY_PERCENT_LABEL, false);
        // Same rebuild as the temperature history, but sourced from MainService.cpuLoadHistory.
        iLineDataSetHistoryPercent.clear();
        iLineDataSetMaxHistoryPercent.clear();
        percentHistory.clear();
        percentHistory.addAll(MainService.cpuLoadHistory);
        float totalPercent = 0;
        float maxPercent = -Float.MAX_VALUE;
        if (percentHistory.size() >= 10) {
            for (int i = 0; i < percentHistory.size(); ++i) {
                final MainService.QueueEntry entry = percentHistory.get(i);
                totalPercent += entry.getFloatValue();

                iLineDataSetHistoryPercent.addEntryOrdered(new Entry(iLineDataSetHistoryPercent.getEntryCount(), entry.getFloatValue()));
                if (entry.getFloatValue() >= maxPercent) {
                    maxPercent = entry.getFloatValue();
                    iLineDataSetMaxHistoryPercent.clear();
                    iLineDataSetMaxHistoryPercent.addEntry(iLineDataSetHistoryPercent.getEntryForIndex(iLineDataSetHistoryPercent.getEntryCount() - 1));
                }
                if (i == 0) {
                    historyPercentLabelStart.setText(DateUtils.getRelativeDateTimeString(getContext(), entry.getTimestamp(), DateUtils.DAY_IN_MILLIS, DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_SHOW_TIME).toString());
                } else if (i == percentHistory.size() - 1) {
                    historyPercentLabelEnd.setText(DateUtils.getRelativeDateTimeString(getContext(), entry.getTimestamp(), DateUtils.DAY_IN_MILLIS, DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_SHOW_TIME).toString());
                }
            }
            final float averagePercent = totalPercent / percentHistory.size();
            // The cast truncates, so an average of 67.9 displays as 67.
            historyPercentValue.setText(String.format(percentFormat, (int) averagePercent));
            historyPercentSubtitle.setVisibility(View.VISIBLE);
            historyPercentValue.setVisibility(View.VISIBLE);
            emptyHistoryPercentView.setVisibility(View.GONE);
        } else {
            historyPercentSubtitle.setVisibility(View.GONE);
            historyPercentValue.setVisibility(View.GONE);
            emptyHistoryPercentView.setVisibility(View.VISIBLE);
        }

        historyPercentChart.getLineData().notifyDataChanged();
        historyPercentChart.notifyDataSetChanged();
        historyPercentChart.invalidate();
    }

    @Override
    public void onBatteryInfo(BatteryChartHelper.BatteryInfo2 batteryInfo) {
        updateBatteryStatus(batteryInfo);
    }

    /**
     * Called from onStart and from each battery callback. It touches views and the animator, so
     * bindViews must already have run.
     */
    public final void updateBatteryStatus(@NonNull BatteryChartHelper.BatteryInfo2 batteryInfo) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) batteryPowerIcon.getLayoutParams();
        float oldPercent = layoutParams.matchConstraintPercentHeight;
        // The fill icon's height fraction is getPercent() scaled by 0.9, so a value of 1 fills 90%
        // of its constrained height.
        layoutParams.matchConstraintPercentHeight = batteryInfo.getPercent() * 0.9f;
        batteryPowerIcon.setLayoutParams(layoutParams);
        if (BatteryManager.BATTERY_STATUS_CHARGING == batteryInfo.getStatus()) {
            // The isStarted check keeps repeated charging callbacks from restarting the sweep
            // midway.
            if (!animator.isStarted()) {
                animator.start();
            }
            chargingIcon.setVisibility(View.VISIBLE);
        } else {
            if (animator.isStarted() || animator.isRunning()) {
                // end() fires onAnimationEnd, which hides the scan view. Besides onStop, this is
                // where the infinitely repeating animator is stopped.
                animator.end();
            }
            chargingIcon.setVisibility(View.GONE);
        }
        percentValueView.setText(String.format(percentFormat, batteryInfo.getPercentInt()));
        tempValueView.setText(String.format(celsiusFormat, batteryInfo.getTemperatureText()));
        healthValueView.setText(batteryInfo.getHealthStringRes());
        if (BatteryManager.BATTERY_STATUS_CHARGING == batteryInfo.getStatus()) {
            // The charging time is updated only when MainService's estimate exceeds one second.
            // Otherwise the previously shown text stays.
            long timeMillis = MainService.estimatedHeatUpMillis;
            if (timeMillis > 1000L) {
                chargingTimeValue.setText(BatteryChartHelper.formatDuration(timeMillis));
            }
        } else {
            batteryInfo.getStatus();
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id. The power-usage screen opens only when some activity resolves
        // the intent, which avoids an ActivityNotFoundException. The event is reported in either
        // case.
        if (usageValue.getId() == v.getId()) {
            final Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
            if (getContext().getPackageManager().resolveActivity(intent, 0) != null) {
                startActivity(intent);
            }
            EventReporter.reportTempMonitor(getContext(), 7, 0, 0);
        } else if (chargingTimeCalcValue.getId() == v.getId()) {
            // Shows the single dialog instance built in bindViews, tagged with its class's simple
            // name in the child fragment manager.
            chargingTimeDialog.show(getChildFragmentManager(), chargingTimeDialog.getClass().getSimpleName());
            EventReporter.reportTempMonitor(getContext(), 7, 0, 0);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The scan view is visible only while the animator runs; end(), called from
        // updateBatteryStatus or onStop, hides it again.
        chargingScanView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        chargingScanView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value from 0 to 1 becomes the view's vertical bias, sliding it from the top
        // to the bottom of its constraints. For example, 0.5 centres it. Reassigning the params
        // triggers a new layout on every frame.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) chargingScanView.getLayoutParams();
        layoutParams.verticalBias = (float) animation.getAnimatedValue();
        chargingScanView.setLayoutParams(layoutParams);
    }

    /**
     * A single-method callback that receives a string.
     */
    public interface TextCallback {
        void accept(String text);
    }
}
