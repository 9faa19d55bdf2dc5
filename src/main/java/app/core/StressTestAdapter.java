/*
 * Supplies three FlexibleAdapter item types for a stress-test screen: a small per-core load chart,
 * a large metric chart, and a progress panel with a stop button. Each item keeps its data in
 * public fields set by callers, and its bindViewHolder splits on payloads. An empty payload list
 * does the full setup (title, chart styling and LineData, or the click listener). Any payload only
 * refreshes the changing parts from the current fields. Chart refreshes read the last element of
 * loads and hand the whole list to StressChartHelper.updateChart. Each nested holder looks up its
 * child views once, in its constructor.
 */
package app.core;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.module.app.R;
import com.android.module.app.ui.teststress.chart.LineChart;
import com.android.module.common.widget.WaveViewOld;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IValueFormatter;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * Adds no behaviour of its own; the constructors pass items, listeners and the stable-id flag to
 * FlexibleAdapter.
 */
public class StressTestAdapter extends FlexibleAdapter<AbstractFlexibleItem>
{
    public StressTestAdapter(@Nullable List<AbstractFlexibleItem> items) {
        super(items);
    }

    public StressTestAdapter(@Nullable List<AbstractFlexibleItem> items, @Nullable Object listeners) {
        super(items, listeners);
    }

    public StressTestAdapter(@Nullable List<AbstractFlexibleItem> items, @Nullable Object listeners, boolean stableIds) {
        super(items, listeners, stableIds);
    }

    /**
     * Shows one core's load history. loads must be non-null and non-empty before a payload bind
     * reads its last element, and that load together with frequency decides whether the core is
     * shown as sleeping.
     */
    public static class SmallChartItem extends AbstractFlexibleItem<SmallChartItem.SmallChartHolder> {

        public List<Integer> loads;
        public int count;
        /**
         * A value of 0 or below makes the payload bind show the sleep text, just as a last load of
         * 0 or below does.
         */
        public int frequency;

        public String title = "";
        public LineData lineData = new LineData();
        /**
         * Two x-axis labels; both entries stay null until setLabels replaces the array.
         */
        public String[] labels = new String[2];
        public IValueFormatter formatter;

        /**
         * Dragging, swiping and selection are turned off, as in the other two item types.
         */
        public SmallChartItem()
        {
            setDraggable(false);
            setSwipeable(false);
            setSelectable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_stress_test_small_chart;
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, SmallChartHolder holder, int position, List payloads) {
            // Full bind: the title and chart styling are applied with labels and no value labels,
            // then lineData is installed and the chart is redrawn.
            if (payloads.isEmpty()) {
                try {
                    holder.getTitleView().setText(title);
                    StressChartHelper.styleChart(holder.getChart(), labels, null);

                    holder.getChart().setData(lineData);
                    holder.getChart().invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Partial bind uses the newest sample. Example: loads [12, 40] with frequency
                    // 1800 shows 40% and 1800Mhz. An empty or null loads list throws here; the
                    // catch only prints the stack trace, so the views keep their previous content.
                    int load = loads.get(loads.size() - 1);
                    if (load > 0 && frequency > 0) {
                        holder.getLoadLabelView().setVisibility(View.VISIBLE);
                        holder.getFrequencyLabelView().setVisibility(View.VISIBLE);
                        holder.getLoadView().setText(load + "%");
                        holder.getFrequencyView().setText(frequency + "Mhz");
                    } else {
                        // core sleep.
                        holder.getLoadLabelView().setVisibility(View.GONE);
                        holder.getFrequencyLabelView().setVisibility(View.GONE);
                        String sleep = holder.getContentView().getContext().getResources().getString(R.string.sleep);
                        holder.getLoadView().setText(sleep);
                        holder.getFrequencyView().setText(sleep);
                    }

                    // X-axis labels are reapplied on each refresh, so labels replaced through
                    // setLabels take effect without a full bind. The line uses the CPU orange
                    // colour with the false flag, while the big chart passes true.
                    StressChartHelper.applyXAxisLabels(holder.getChart(), labels);
                    StressChartHelper.updateChart(holder.getChart(), loads, holder.getContentView().getContext().getResources().getColor(R.color.cpuOrange),false, formatter);
                    holder.getChart().invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public SmallChartHolder createViewHolder(View view, FlexibleAdapter adapter) {
            return new SmallChartHolder(view, adapter);
        }

        /**
         * Returns false for every argument, the item itself included; the other two item types do
         * the same.
         */
        @Override
        public boolean equals(Object o) {
            return false;
        }

        public List<Integer> getLoads() {
            return loads;
        }

        public void setLoads(List<Integer> loads) {
            this.loads = loads;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public void setLabels(String[] labels) {
            this.labels = labels;
        }

        public void setLineData(LineData lineData) {
            this.lineData = lineData;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setFormatter(IValueFormatter formatter) {
            this.formatter = formatter;
        }

        /**
         * bindViews runs from the constructor and fills these fields once; bindViewHolder reads
         * them through the getters.
         */
        public static class SmallChartHolder extends FlexibleViewHolder
        {
            public TextView titleView;
            public LineChart chartView;
            public TextView loadLabelView;
            public TextView frequencyLabelView;
            public TextView loadView;
            public TextView frequencyView;

            public final void bindViews(View view) {
                titleView = ViewUtils.findChildView(view, R.id.textview_title);
                loadLabelView = ViewUtils.findChildView(view, R.id.textview_load_label);
                loadView = ViewUtils.findChildView(view, R.id.textview_load);
                frequencyLabelView = ViewUtils.findChildView(view, R.id.textview_frequence_label);
                frequencyView = ViewUtils.findChildView(view, R.id.textview_frequence);
                chartView = ViewUtils.findChildView(view, R.id.linechart_core);
            }

            /**
             * Builds a non-sticky holder.
             */
            public SmallChartHolder(View itemView, FlexibleAdapter adapter) {
                this(itemView, adapter, false);
            }

            public SmallChartHolder(View view, FlexibleAdapter adapter, boolean sticky) {
                super(view, adapter, sticky);
                bindViews(view);
            }

            public TextView getTitleView() {
                return titleView;
            }

            public LineChart getChart() {
                return chartView;
            }

            public TextView getFrequencyLabelView() {
                return frequencyLabelView;
            }

            public TextView getLoadLabelView() {
                return loadLabelView;
            }

            public TextView getLoadView() {
                return loadView;
            }

            public TextView getFrequencyView() {
                return frequencyView;
            }
        }
    }

    /**
     * Shows one metric's history with an icon, a title and a sublabel. The payload bind writes the
     * newest value followed by unit into the subvalue field.
     */
    public static class BigChartItem extends AbstractFlexibleItem<BigChartItem.BigChartHolder> {

        public List<Integer> loads;
        public int iconRes;
        public String title = "";
        public String sublabel = "";
        public String unit = "";
        public LineData lineData = new LineData();
        public String[] labels = new String[2];
        /**
         * Three value labels handed to styleChart on a full bind, where the small chart passes
         * null.
         */
        public String[] valueLabels = new String[3];
        public IValueFormatter formatter;

        public BigChartItem()
        {
            setDraggable(false);
            setSwipeable(false);
            setSelectable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_stress_test_big_chart;
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, BigChartHolder holder, int position, List payloads) {
            if (payloads.isEmpty()) {
                try {
                    holder.getIconView().setImageResource(iconRes);
                    holder.getTitleView().setText(title);
                    holder.getSublabelView().setText(sublabel);
                    StressChartHelper.styleChart(holder.getChart(), labels, valueLabels);

                    holder.getChart().setData(lineData);
                    holder.getChart().invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Example: loads [55, 61] with unit "%" shows 61%. As in the small chart, an
                    // empty or null loads list throws here, and the exception is only printed.
                    int value = loads.get(loads.size() - 1);
                    holder.getSubvalueView().setText(value + unit);

                    StressChartHelper.applyXAxisLabels(holder.getChart(), labels);
                    // The refreshed line is drawn in the teststress_chart_line colour with the
                    // true flag.
                    StressChartHelper.updateChart(holder.getChart(), loads, holder.getContentView().getContext().getResources().getColor(R.color.teststress_chart_line), true,formatter);
                    holder.getChart().invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public BigChartHolder createViewHolder(View view, FlexibleAdapter adapter) {
            return new BigChartHolder(view, adapter);
        }

        @Override
        public boolean equals(Object o) {
            return false;
        }

        public List<Integer> getLoads() {
            return loads;
        }

        public void setLoads(List<Integer> loads) {
            this.loads = loads;
        }

        public int getIconRes() {
            return iconRes;
        }

        /**
         * Drawable resource id applied to the icon only on a full bind.
         */
        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public void setSublabel(String sublabel) {
            this.sublabel = sublabel;
        }

        public void setFormatter(IValueFormatter formatter) {
            this.formatter = formatter;
        }

        public void setLineData(LineData lineData) {
            this.lineData = lineData;
        }


        public void setTitle(String title) {
            this.title = title;
        }
        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setLabels(String[] labels) {
            this.labels = labels;
        }

        public void setValueLabels(String[] yLabels) {
            this.valueLabels = yLabels;
        }

        public static class BigChartHolder extends FlexibleViewHolder
        {
            public ImageView iconView;
            public TextView titleView;
            public LineChart chartView;
            public TextView sublabelView;
            public TextView subvalueView;

            public final void bindViews(View view) {
                iconView = ViewUtils.findChildView(view, R.id.imageview_chart_icon);
                titleView = ViewUtils.findChildView(view, R.id.textview_chart_title);
                sublabelView = ViewUtils.findChildView(view, R.id.textview_chart_sublabel);
                subvalueView = ViewUtils.findChildView(view, R.id.textview_chart_subvalue);
                chartView = ViewUtils.findChildView(view, R.id.linechart_chart);
            }

            /**
             * Builds a non-sticky holder; bindViews then looks up the icon, titles, subvalue and
             * chart.
             */
            public BigChartHolder(View itemView, FlexibleAdapter adapter) {
                this(itemView, adapter, false);
            }

            public BigChartHolder(View view, FlexibleAdapter adapter, boolean sticky) {
                super(view, adapter, sticky);
                bindViews(view);
            }

            public ImageView getIconView() {
                return iconView;
            }

            public TextView getTitleView() {
                return titleView;
            }

            public LineChart getChart() {
                return chartView;
            }

            public TextView getSublabelView() {
                return sublabelView;
            }

            public TextView getSubvalueView() {
                return subvalueView;
            }
        }
    }

    /**
     * Shows test progress in a wave view and a percent label, with a stop button. The view changes
     * after setMax2 or setProgress2 only when the item is rebound.
     */
    public static class ProgressItem extends AbstractFlexibleItem<ProgressItem.ProgressHolder> {

        public int max;
        public int progress;
        public int remainSeconds;
        public ProgressActionListener listener;

        /**
         * Payload markers read by the partial bind. The stop marker disables the button and shows
         * the stopping text; the finish marker disables the button and leaves the text as it is.
         */
        public static final String ACTION_STOP_STRESS_TEST = "ACTION_STOP_STRESS_TEST";
        public static final String FINISH_STRESS_TEST = "FINISH_STRESS_TEST";

        public ProgressItem()
        {
            setDraggable(false);
            setSwipeable(false);
            setSelectable(false);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_stress_test_progress;
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, ProgressHolder holder, int position, List payloads) {
            if (payloads.isEmpty()) {
                holder.getWaveView().setMax(max);
                holder.getWaveView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                holder.getWaveView().setProgress(progress);
                // The label shows the raw progress value, not a ratio to max: max 200 with
                // progress 50 shows 50.
                holder.getPercentView().setText("" + progress);
                // The listener captures the position from this full bind and forwards it with the
                // clicked view. listener must be set beforehand, or the click throws.
                holder.getStopButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onActionClick(view, position);
                    }
                });
            } else {
                // Payloads are handled in order. Anything other than the two string markers,
                // including non-string objects, refreshes the wave and the percent label from the
                // current progress field.
                for (Object obj : payloads) {
                    if (obj instanceof String && obj.toString().equals(ACTION_STOP_STRESS_TEST)) {
                        holder.getStopButton().setClickable(false);
                        holder.getStopButton().setEnabled(false);
                        holder.getRemainTimeView().setText(holder.getContentView().getContext().getString(R.string.stopping));
                    } else if (obj instanceof String && obj.toString().equals(FINISH_STRESS_TEST)) {
                        holder.getStopButton().setClickable(false);
                        holder.getStopButton().setEnabled(false);
                        // do nothing not update the text.
                    } else {
                        holder.getWaveView().setProgress(progress);
                        holder.getPercentView().setText("" + progress);
                    }
                }
            }
        }

        @Override
        public ProgressHolder createViewHolder(View view, FlexibleAdapter adapter) {
            return new ProgressHolder(view, adapter);
        }

        public void setMax2(int max) {
            this.max = max;
        }

        public void setProgress2(int progress) {
            this.progress = progress;
        }

        public void setRemainSeconds(int seconds) {
            this.remainSeconds = seconds;
        }

        public void setListener(ProgressActionListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean equals(Object o) {
            return false;
        }

        /**
         * remainTimeView is written in bindViewHolder only by the stop marker.
         */
        public static class ProgressHolder extends FlexibleViewHolder
        {
            public WaveViewOld waveView;
            public TextView percentView;
            public TextView remainTimeView;
            public Button stopButton;

            public final void bindViews(View view) {
                waveView = ViewUtils.findChildView(view, R.id.waveview);
                percentView = ViewUtils.findChildView(view, R.id.textview_percent);
                remainTimeView = ViewUtils.findChildView(view, R.id.textview_remain_time);
                stopButton = ViewUtils.findChildView(view, R.id.button_stop_test);
            }

            /**
             * Builds a non-sticky holder; bindViews then looks up the wave view, labels and stop
             * button.
             */
            public ProgressHolder(View itemView, FlexibleAdapter adapter) {
                this(itemView, adapter, false);
            }

            public ProgressHolder(View view, FlexibleAdapter adapter, boolean sticky) {
                super(view, adapter, sticky);
                bindViews(view);
            }

            public WaveViewOld getWaveView() {
                return waveView;
            }

            public TextView getPercentView() {
                return percentView;
            }

            public TextView getRemainTimeView() {
                return remainTimeView;
            }

            public Button getStopButton() {
                return stopButton;
            }
        }

        /**
         * Callback for the stop button; position is the adapter position as of the item's last
         * full bind.
         */
        public static interface ProgressActionListener {
            public void onActionClick(View view, int position);
        }
    }
}
