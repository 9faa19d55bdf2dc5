/*
 * Shows stress test results as a list of line charts, with the device name and a retry button. The
 * host context must implement Listener, which receives retry clicks. setItems turns result records
 * into chart items through StressChartHelper and feeds them to a single ResultAdapter, which is
 * created on the first call and refilled on later calls. The adapter asks each ChartItem to bind a
 * new or recycled row, which styles the chart and loads its data.
 */
package com.android.module.app.ui.teststress.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.module.app.R;
import com.android.module.app.ui.device.logic.DeviceInfoAliasHelper;
import com.android.module.app.ui.teststress.model.TestStressInfo;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

import app.core.StressTestUtil;
import app.core.BaseBindingFragment;
import app.core.ColorResources;
import app.core.NonNull2;
import app.core.Nullable3;
import app.core.StressChartHelper;
import app.core.StressTestResultBinding;

public class FragmentStressTestResult extends BaseBindingFragment<StressTestResultBinding> implements View.OnClickListener {

    /**
     * TAG is a fixed string, while TAG_CLASS supplies the simple name used in the log lines and
     * the title.
     */
    public static final String TAG = "FragmentStressTestResult";
    public static final Class<?> TAG_CLASS = FragmentStressTestResult.class;

    /**
     * Set in onAttach; the retry button reports through it.
     */
    public Listener listener;
    /**
     * Created by the first setItems call and then kept, so later result sets reuse it.
     */
    public ResultAdapter adapter;

    public static FragmentStressTestResult newInstance() {
        Bundle args = new Bundle();
        FragmentStressTestResult fragment = new FragmentStressTestResult();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupViews() {
        // Fills in the device name built from the system info and wires the retry button.
        getBinding().deviceNameText.setText(DeviceInfoAliasHelper.getInstance(getBinding().deviceNameText.getContext()).buildSysInfo().getDeviceName());
        getBinding().retryButton.setOnClickListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        attachListener(context);
    }

    public final void attachListener(@NonNull Context context) {
        try {
            this.listener = (FragmentStressTestResult.Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        StressTestUtil.log(TAG_CLASS.getSimpleName() +
                        ".onHiddenChanged(pHidden: %s) Called\nisResumed: %s, isVisible: %s, isHidden: %s",
                hidden,
                isResumed(),
                isVisible(),
                isHidden()
        );
    }

    /**
     * Expects the binding to exist. The first call creates the adapter and attaches it to the
     * list. Later calls clear the same adapter and add the new items, so the list keeps its
     * adapter and refreshes.
     */
    public void setItems(List<TestStressInfo> pItems) {
        if (adapter == null) {
            adapter = new ResultAdapter(getContext(), StressChartHelper.buildStressResultCharts(getContext(), pItems));
            getBinding().chartList.setAdapter(adapter);

        } else {
            adapter.clear();
            adapter.addAll(StressChartHelper.buildStressResultCharts(getContext(), pItems));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StressTestUtil.log(TAG_CLASS.getSimpleName() +
                        ".onPause() Called\nisResumed: %s, isVisible: %s, isHidden: %s",
                isResumed(),
                isVisible(),
                isHidden()
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        StressTestUtil.log(TAG_CLASS.getSimpleName() +
                        ".onResume() Called\nisResumed: %s, isVisible: %s, isHidden: %s",
                isResumed(),
                isVisible(),
                isHidden()
        );
    }

    @Override
    public void onClick(View v) {
        if (getBinding().retryButton.getId() == v.getId()) {
            listener.onRetryClick();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @NonNull2
    @Override
    public String getTitle() {
        return TAG_CLASS.getSimpleName();
    }

    @Override
    public void onPrepare(@Nullable3 Bundle savedInstanceState) {
        getArguments();
    }

    @NonNull2
    @Override
    public StressTestResultBinding inflateBinding(@NonNull2 LayoutInflater inflater, ViewGroup container) {
        return StressTestResultBinding.inflate(inflater, container, false);
    }

    public static class ResultAdapter extends ArrayAdapter<ChartItem> {

        public ResultAdapter(@NonNull Context context, @NonNull List<ChartItem> objects) {
            super(context, 0, objects);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            ChartItem item = getItem(position);
            // Each item builds its own row, which is why the constructor can pass 0 as the layout
            // resource to the base adapter.
            return item.bindView(position, convertView, getContext());
        }
    }

    /**
     * One chart row holding its data, x axis formatter and title; the typeface is always the
     * default.
     */
    public static class ChartItem {

        public ChartData<?> data;
        public IAxisValueFormatter formatter;
        public Typeface typeface;
        public String title;

        public ChartItem(ChartData<?> cd, IAxisValueFormatter formatter, String pTitle, Context c) {
            this.data = cd;
            this.title = pTitle;
            this.typeface = Typeface.DEFAULT;
            this.formatter = formatter;
        }

        /**
         * Reuses the holder stored in the row's tag when a recycled row is given; otherwise it
         * inflates the row layout and stores a new holder. Styling and data are applied on every
         * call, so a recycled row shows this item's chart.
         */
        public View bindView(int position, View convertView, Context context) {

            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_linechart, null);
                // The view with id chart in the row layout must be the charting library's
                // LineChart.
                holder.chart = (LineChart) convertView.findViewById(R.id.chart);
                holder.title = convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.title.setText(title);

            // apply styling
            holder.chart.setDescription(null);
            holder.chart.setDrawGridBackground(false);

            XAxis xAxis = holder.chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTypeface(typeface);
            // no vertical grid lines
            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(true);
            xAxis.setValueFormatter(formatter);
            xAxis.setTextColor(ColorResources.getColor(convertView.getContext(), R.color.textColor));


            YAxis leftAxis = holder.chart.getAxisLeft();
            leftAxis.setTypeface(typeface);
            // Five labels, not forced, so the library may adjust the count to reach round values.
            leftAxis.setLabelCount(5, false);
            // Both y axes start at zero.
            leftAxis.setAxisMinValue(0f);
            leftAxis.setTextColor(ColorResources.getColor(convertView.getContext(), R.color.textColor));


            YAxis rightAxis = holder.chart.getAxisRight();
            rightAxis.setTypeface(typeface);
            rightAxis.setLabelCount(5, false);
            rightAxis.setDrawGridLines(false);
            rightAxis.setAxisMinValue(0f);
            rightAxis.setTextColor(ColorResources.getColor(convertView.getContext(), R.color.textColor));


            holder.chart.getLegend().setTextColor(ColorResources.getColor(convertView.getContext(), R.color.textColor));
            // data must be LineData; any other ChartData type fails this cast.
            holder.chart.setData((LineData) data);

            // Replays a 750 ms x axis animation each time a row is bound, including when it
            // scrolls back into view.
            holder.chart.animateX(750);

            return convertView;
        }

        public static class ViewHolder {
            public LineChart chart;
            public TextView title;

            public ViewHolder() {}
        }
    }

    /**
     * Callback the host context must implement; attachListener throws a ClassCastException
     * otherwise.
     */
    public interface Listener {
        void onRetryClick();
    }
}
