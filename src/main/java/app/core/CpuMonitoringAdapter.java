/*
 * Feeds a CPU monitoring list in which a row's position alone picks its layout: position 0 is a
 * summary card, position 1 a live chart card, and every later position a per-core frequency chart.
 * RecyclerView routes each bind through the payload-taking onBindViewHolder, which dispatches to
 * bindCpuItem, bindChart or bindSingleCore; the two-argument overload does nothing. The axis label
 * arrays are built once in the constructor and reused by every bind. The static Min_freq and
 * Max_freq are shared by all instances and hold the range of whichever core was bound last.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.module.app.R;
import com.android.module.app.ui.monitoring.chart.LineChart;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.List;

public class CpuMonitoringAdapter extends RecyclerView.Adapter {
    /**
     * View type codes; getItemViewType returns the same numbers by position, but
     * onCreateViewHolder and onBindViewHolder switch on literal values, so changing a constant
     * here alone does not change dispatch.
     */
    public static final int TYPE_CPU = 0;
    public static final int TYPE_CHART = 1;
    public static final int TYPE_SINGLE_CORE = 2;
    /**
     * Static, so every adapter instance shares one pair; bindSingleCore overwrites both on each
     * core bind just before passing them to styleChart.
     */
    public static int Min_freq;
    public static int Max_freq;
    public static final int cpuItemLayout = R.layout.item_cpu_monitoring_one;
    public static final int chartItemLayout = R.layout.item_monitoring_chart;
    public static final int singleCoreChartLayout = R.layout.item_cpu_single_core_chart;
    public static final String accentColor = "#ff8000";
    /**
     * Indexed directly by adapter position: index 0 feeds the summary card, index 1 the chart
     * card, and index 2 onward the per-core charts.
     */
    public List<CpuCoreItem> items;
    public Context context;
    /**
     * X-axis labels for the chart card; coreTimeAxisLabels is the per-core set, built from the
     * same start and end strings but with 56 in place of 58.
     */
    public String[] timeAxisLabels;
    public String[] coreTimeAxisLabels;
    /**
     * Left-axis label sets for the chart card; bindChart picks one of the two depending on whether
     * the reading is shown as a percentage or as a temperature.
     */
    public String[] percentAxisLabels;
    public String[] temperatureAxisLabels;

    public CpuMonitoringAdapter(Context context, List<CpuCoreItem> items) {
        this.context = context;
        this.items = items;
        
        // Built once here rather than per bind; the start and end texts come from string
        // resources, so the labels follow the context's locale.
        this.timeAxisLabels = BatteryChartHelper.createAxisLabels60(
            context.getString(R.string.monitoring_item_shishi_XAxis_start_label), 
            context.getString(R.string.monitoring_item_shishi_XAxis_end_label),
            58);
        
        this.coreTimeAxisLabels = BatteryChartHelper.createAxisLabels60(
            context.getString(R.string.monitoring_item_shishi_XAxis_start_label), 
            context.getString(R.string.monitoring_item_shishi_XAxis_end_label),
            56);
        
        // The 0, 50 and 100 marks are formatted through the percent and temperature string
        // resources to make the two left-axis label sets.
        this.percentAxisLabels = BatteryChartHelper.createAxisLabels11(
            context.getString(R.string.percent_coordinate, "0"),
            context.getString(R.string.percent_coordinate, "50"),
            context.getString(R.string.percent_coordinate, "100"));
        
        this.temperatureAxisLabels = BatteryChartHelper.createAxisLabels11(
            context.getString(R.string.temperature_coordinate, "0"),
            context.getString(R.string.temperature_coordinate, "50"),
            context.getString(R.string.temperature_coordinate, "100"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type other than 0, 1 or 2, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        switch(viewType) {
            case 0:
                View cpuItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cpu_monitoring_one, parent, false);
                holder = new CpuItemHolder(cpuItemView);
                break;
            case 1:
                View chartView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_monitoring_chart, parent, false);
                holder = new ChartHolder(chartView);
                break;
            case 2:
                View singleCoreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cpu_single_core_chart, parent, false);
                holder = new SingleCoreHolder(singleCoreView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        switch(this.getItemViewType(position)) {
            case 0:
                this.bindCpuItem(holder, position, payloads);
                break;
            case 1:
                this.bindChart(holder, position, payloads);
                break;
            case 2:
                this.bindSingleCore(holder, position, payloads);
        }

    }

    /**
     * On API 25 and below the reading is shown as a percentage, with the warning icon from 80 up;
     * above API 25 it is shown in degrees Celsius, with the warning icon from 50 up. The sign is
     * dropped first, so -62 on a newer device shows 62℃ with the warning icon.
     */
    public final void bindCpuItem(RecyclerView.ViewHolder holder, int position, List payloads) {
        CpuItemHolder cpuItemHolder = (CpuItemHolder)holder;
        CpuCoreItem cpuCoreItem = (CpuCoreItem)this.items.get(position);
        int value = Math.abs(cpuCoreItem.value);
        if (Build.VERSION.SDK_INT <= 25) {
            if (value >= 80) {
                cpuItemHolder.cpuIcon.setBackgroundResource(R.drawable.cpu_temp_over);
            } else {
                cpuItemHolder.cpuIcon.setBackgroundResource(R.drawable.cpu_temp_normal);
            }

            cpuItemHolder.tempText.setText(value + "%");
        } else {
            if (value >= 50) {
                cpuItemHolder.cpuIcon.setBackgroundResource(R.drawable.cpu_temp_over);
            } else {
                cpuItemHolder.cpuIcon.setBackgroundResource(R.drawable.cpu_temp_normal);
            }

            cpuItemHolder.tempText.setText(value + "℃");
        }

        String modelName = cpuCoreItem.getModel();
        // A null or empty model name falls back to a question mark.
        if (TextUtils.isEmpty(modelName)) {
            modelName = "?";
        }

        cpuItemHolder.modelText.setText(modelName);
        // Any non-null list passes, the empty list of a full bind included, so the core count is
        // written on both full and partial binds.
        if (payloads != null) {
            cpuItemHolder.coreText.setText(cpuCoreItem.getCoreCount() + "");
        }

        // For example, a minimum of 300 and a maximum of 2400 give "300Mhz ~ 2400Mhz".
        cpuItemHolder.freqRangeText.setText(cpuCoreItem.getMinFreq() + "Mhz ~ " + cpuCoreItem.getMaxFreq() + "Mhz");
    }

    /**
     * Reads the item's reading for the header and its frequency history for the series. Above API
     * 25, a negative reading selects the estimate title and is shown without its sign: -45 reads
     * as 45℃ under the estimate title, while 45 uses the plain temperature title.
     */
    public final void bindChart(RecyclerView.ViewHolder holder, int position, List payloads) {
        ChartHolder chartHolder = (ChartHolder)holder;
        int value = ((CpuCoreItem)this.items.get(position)).getReading();
        if (payloads != null) {
            if (Build.VERSION.SDK_INT <= 25) {
                chartHolder.iconView.setImageResource(R.drawable.icon_monitoring_cpu);
                chartHolder.titleText.setText(this.context.getString(R.string.monitoring_cpu_item_shishi_title));
                chartHolder.subtitleText.setText(value + "%");
                chartHolder.chart.getAxisLeft().setValueFormatter(new LabelArrayFormatter(this.percentAxisLabels));
            } else {
                chartHolder.iconView.setImageResource(R.drawable.icon_monitoring_temp);
                if (value >= 0) {
                    chartHolder.titleText.setText(this.context.getString(R.string.monitoring_cpu_item_shishi_temp_title));
                } else {
                    chartHolder.titleText.setText(this.context.getString(R.string.monitoring_cpu_item_shishi_estimate_temp_title));
                }

                chartHolder.subtitleText.setText(Math.abs(value) + "℃");
                chartHolder.chart.getAxisLeft().setValueFormatter(new LabelArrayFormatter(this.temperatureAxisLabels));
            }

            chartHolder.subLabelText.setText(holder.itemView.getContext().getString(R.string.monitoring_item_shishi_current_label));
        }

        // Styling and data are reapplied on every bind, so a recycled holder never keeps another
        // position's series; invalidate then forces the redraw.
        BatteryChartHelper.styleChart(this.context, chartHolder.chart, this.timeAxisLabels, 0.0F, 105.0F, true, false);
        chartHolder.chart.setData(BatteryChartHelper.createLineData(((CpuCoreItem)this.items.get(position)).getFreqHistory(), ColorTemplate.rgb("#ff8000")));
        chartHolder.chart.invalidate();
    }

    /**
     * The clock text and the chart are refreshed on every bind, but the title is rebuilt only on a
     * full bind, where the payload list is empty.
     */
    public final void bindSingleCore(RecyclerView.ViewHolder holder, int position, List payloads) {

        SingleCoreHolder singleCoreHolder = (SingleCoreHolder)holder;
        CpuCoreItem cpuCoreItem = (CpuCoreItem)this.items.get(position);
        // The newest history entry decides the clock text: zero or below shows the sleep string;
        // otherwise the frequency is cut to whole megahertz, so 1804.7 shows as 1804Mhz after the
        // frequency label.
        float lastData = (Float) cpuCoreItem.getFreqHistory().getLast();
        if (lastData <= 0.0F) {
            singleCoreHolder.clockText.setText(holder.itemView.getContext().getString(R.string.sleep));
        } else {
            singleCoreHolder.clockText.setText(singleCoreHolder.itemView.getContext().getString(R.string.monitoring_cpu_item_shishi_pinlv));
            singleCoreHolder.clockText.append((int)lastData + "Mhz");
        }

        if (payloads.isEmpty()) {
            String xiaoDaZhong = "";
            // Type 2 maps core type 1 to small and 2 to big; type 3 maps 1, 2 and 3 to small,
            // medium and big. Any other pair leaves the suffix empty, for example type 2 with core
            // type 3.
            switch(cpuCoreItem.getType()) {
                case 2:
                    int coreType = cpuCoreItem.getCoreType();
                    switch(coreType) {
                        case 2:
                            xiaoDaZhong = singleCoreHolder.itemView.getContext().getString(R.string.core_big);
                            break;
                        case 3:
                        default:
                            break;
                        case 1:
                            xiaoDaZhong = singleCoreHolder.itemView.getContext().getString(R.string.core_small);
                    }
                    break;
                case 3:
                    int zhong = cpuCoreItem.getCoreType();
                    switch(zhong) {
                        case 1:
                            xiaoDaZhong = singleCoreHolder.itemView.getContext().getString(R.string.core_small);
                            break;
                        case 2:
                            xiaoDaZhong = singleCoreHolder.itemView.getContext().getString(R.string.core_medium);
                            break;
                        case 3:
                            xiaoDaZhong = singleCoreHolder.itemView.getContext().getString(R.string.core_big);
                    }
            }

            // Joined with no separators: core index 4 with the medium suffix gives the single-core
            // label, then 4, then the medium label.
            singleCoreHolder.titleText.setText(singleCoreHolder.itemView.getContext().getString(R.string.monitoring_cpu_item_single_core) + cpuCoreItem.getCoreIndex() + xiaoDaZhong);
        }

        // Where bindChart passes 0 and 105, each core passes its own minimum and maximum
        // frequency, with the two boolean flags reversed.
        Min_freq = cpuCoreItem.getMinFreq();
        Max_freq = cpuCoreItem.getMaxFreq();
        BatteryChartHelper.styleChart(this.context, singleCoreHolder.chart, this.coreTimeAxisLabels, Min_freq, Max_freq, false, true);
        singleCoreHolder.chart.setData(BatteryChartHelper.createLineData(((CpuCoreItem)this.items.get(position)).getFreqHistory(), ColorTemplate.rgb("#ff8000")));
        singleCoreHolder.chart.invalidate();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        switch(position) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return 2;
        }
    }

    /**
     * Holds the views of one per-core chart row, looked up once when the holder is created.
     */
    public class SingleCoreHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView titleText;
        public TextView clockText;
        public LineChart chart;

        public SingleCoreHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) ViewUtils.findChildView(itemView, R.id.relativelayout_single_core_container);
            titleText = (TextView) ViewUtils.findChildView(itemView, R.id.textview_title);
            clockText = (TextView) ViewUtils.findChildView(itemView, R.id.textview_clock);
            chart = (LineChart) ViewUtils.findChildView(itemView, R.id.linechart_core);
            
            // 配置图表
            chart.setMinOffset(0);
            // Removes the chart's minimum offset and adds extra space of 4 at the bottom only.
            chart.setExtraOffsets(0,0,0,4);
        }
    }

    /**
     * Holds the chart card's header views, its chart and its empty-state views.
     */
    public class ChartHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleText;
        public TextView subLabelText;
        public TextView subtitleText;
        public LineChart chart;
        public RelativeLayout emptyContainer;
        public TextView emptyHintText;

        public ChartHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) ViewUtils.findChildView(itemView, R.id.imageview_chart_icon);
            titleText = (TextView) ViewUtils.findChildView(itemView, R.id.textview_chart_title);
            subLabelText = (TextView) ViewUtils.findChildView(itemView, R.id.textview_chart_sublabel);
            subtitleText = (TextView) ViewUtils.findChildView(itemView, R.id.textview_chart_subtitle);
            chart = (LineChart) ViewUtils.findChildView(itemView, R.id.linechart_chart);
            emptyContainer = (RelativeLayout) ViewUtils.findChildView(itemView, R.id.rl_null);
            emptyHintText = (TextView) ViewUtils.findChildView(itemView, R.id.textview_tishi);
        }
    }

    /**
     * Holds the summary card's icon and text views, found once at creation.
     */
    public class CpuItemHolder extends RecyclerView.ViewHolder {
        public ImageView dividerTop;
        public ImageView dividerBottom;
        public ImageView cpuIcon;
        public TextView tempText;
        public TextView modelText;
        public TextView coreText;
        public TextView freqRangeText;

        public CpuItemHolder(View itemView) {
            super(itemView);
            dividerTop = (ImageView) ViewUtils.findChildView(itemView, R.id.imageview_divider_top);
            dividerBottom = (ImageView) ViewUtils.findChildView(itemView, R.id.imageview_divider_bottom);
            cpuIcon = (ImageView) ViewUtils.findChildView(itemView, R.id.imageview_cpu);
            tempText = (TextView) ViewUtils.findChildView(itemView, R.id.textview_cpu_temp);
            modelText = (TextView) ViewUtils.findChildView(itemView, R.id.textview_cpu_model_value);
            coreText = (TextView) ViewUtils.findChildView(itemView, R.id.textview_cpu_core_value);
            freqRangeText = (TextView) ViewUtils.findChildView(itemView, R.id.textview_cpu_fre_range_value);
        }
    }
}
