/*
 * Holds typed references to the views of one monitoring chart item, built from the
 * item_monitoring_chart layout. inflate creates the view tree and hands it to bind. bind looks up
 * each required child by ID and passes the views to the constructor, which stores them as final
 * fields next to the root returned by getRoot. A missing child stops binding with an exception
 * that names its ID.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;
import com.android.module.app.ui.monitoring.chart.LineChart;

public final class ItemMonitoringChartBinding implements ViewBinding {
    /**
     * Bound from imageview_chart_icon.
     */
    @NonNull
    public final ImageView chartIcon;
    /**
     * Bound from linechart_chart.
     */
    @NonNull
    public final LineChart chart;
    @NonNull
    public final TextView chartSublabel;
    /**
     * Bound from textview_chart_subtitle, while chartTitle below comes from textview_chart_title.
     */
    @NonNull
    public final TextView chartSubtitle;
    @NonNull
    public final TextView chartTitle;
    @NonNull
    public final ImageView divider;
    /**
     * Bound from rl_mian_title, separate from titleLayout, which comes from rl_title.
     */
    @NonNull
    public final RelativeLayout mainTitleLayout;
    /**
     * Bound from rl_null.
     */
    @NonNull
    public final RelativeLayout nullLayout;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final RelativeLayout titleLayout;
    /**
     * Bound from imageview_tishi, while tipText below comes from textview_tishi.
     */
    @NonNull
    public final ImageView tipIcon;
    @NonNull
    public final TextView tipText;

    /**
     * The parameter order differs from the field order. bind passes the views in this order, so
     * reordering the parameters means updating that call too.
     */
    public ItemMonitoringChartBinding(@NonNull RelativeLayout rootView, @NonNull ImageView chartIcon, @NonNull ImageView divider, @NonNull ImageView tipIcon, @NonNull LineChart chart, @NonNull RelativeLayout mainTitleLayout, @NonNull RelativeLayout nullLayout, @NonNull RelativeLayout titleLayout, @NonNull TextView chartSublabel, @NonNull TextView chartSubtitle, @NonNull TextView chartTitle, @NonNull TextView tipText) {
        this.root = rootView;
        this.chartIcon = chartIcon;
        this.divider = divider;
        this.tipIcon = tipIcon;
        this.chart = chart;
        this.mainTitleLayout = mainTitleLayout;
        this.nullLayout = nullLayout;
        this.titleLayout = titleLayout;
        this.chartSublabel = chartSublabel;
        this.chartSubtitle = chartSubtitle;
        this.chartTitle = chartTitle;
        this.tipText = tipText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the view that bind received as rootView.
        return this.root;
    }

    @NonNull
    public static ItemMonitoringChartBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMonitoringChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here. When attachToParent is true, the root is added
        // afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_monitoring_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMonitoringChartBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a failed lookup it names the first missing view
        // in this order.
        int id = R.id.imageview_chart_icon;
        ImageView imageViewChartIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageview_chart_icon);
        if (imageViewChartIcon != null) {
            id = R.id.imageview_divider;
            ImageView imageViewDivider = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageview_divider);
            if (imageViewDivider != null) {
                id = R.id.imageview_tishi;
                ImageView imageViewTishi = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageview_tishi);
                if (imageViewTishi != null) {
                    id = R.id.linechart_chart;
                    LineChart linechartChart = (LineChart) ViewBindings.findChildViewById(rootView, R.id.linechart_chart);
                    if (linechartChart != null) {
                        id = R.id.rl_mian_title;
                        RelativeLayout rlMianTitle = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_mian_title);
                        if (rlMianTitle != null) {
                            id = R.id.rl_null;
                            RelativeLayout rlNull = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_null);
                            if (rlNull != null) {
                                id = R.id.rl_title;
                                RelativeLayout rlTitle = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_title);
                                if (rlTitle != null) {
                                    id = R.id.textview_chart_sublabel;
                                    TextView textviewChartSublabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.textview_chart_sublabel);
                                    if (textviewChartSublabel != null) {
                                        id = R.id.textview_chart_subtitle;
                                        TextView textviewChartSubtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.textview_chart_subtitle);
                                        if (textviewChartSubtitle != null) {
                                            id = R.id.textview_chart_title;
                                            TextView textviewChartTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.textview_chart_title);
                                            if (textviewChartTitle != null) {
                                                id = R.id.textview_tishi;
                                                TextView textviewTishi = (TextView) ViewBindings.findChildViewById(rootView, R.id.textview_tishi);
                                                if (textviewTishi != null) {
                                                    // rootView is cast to RelativeLayout, so a root of
                                                    // another type fails with ClassCastException.
                                                    return new ItemMonitoringChartBinding((RelativeLayout) rootView, imageViewChartIcon, imageViewDivider, imageViewTishi, linechartChart, rlMianTitle, rlNull, rlTitle, textviewChartSublabel, textviewChartSubtitle, textviewChartTitle, textviewTishi);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if rl_null is absent, every earlier lookup has succeeded and id is
        // R.id.rl_null, so its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
