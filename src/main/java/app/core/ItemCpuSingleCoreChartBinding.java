/*
 * Binds the views of the item_cpu_single_core_chart layout: a root RelativeLayout holding a line
 * chart, a frequency container, and clock, frequency and title text views. inflate builds the view
 * tree and hands it to bind, which looks up each child by id and fails on the first one that is
 * missing. The root is exposed through getRoot and also as containerLayout.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;
import com.android.module.app.ui.monitoring.chart.LineChart;

public final class ItemCpuSingleCoreChartBinding implements ViewBinding {

    @NonNull
    public final TextView clockText;

    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final TextView freqText;

    @NonNull
    public final RelativeLayout frequencyContainer;

    @NonNull
    public final LineChart lineChart;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView titleText;

    public ItemCpuSingleCoreChartBinding(@NonNull RelativeLayout rootLayout, @NonNull LineChart lineChart, @NonNull RelativeLayout containerLayout, @NonNull RelativeLayout frequencyContainer, @NonNull TextView clockText, @NonNull TextView freqText, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.lineChart = lineChart;
        this.containerLayout = containerLayout;
        this.frequencyContainer = frequencyContainer;
        this.clockText = clockText;
        this.freqText = freqText;
        this.titleText = titleText;
    }

    @NonNull
    public static ItemCpuSingleCoreChartBinding bind(@NonNull View view) {
        // id tracks the lookup in progress so that the exception below can name the resource of
        // the missing view.
        int id = R.id.linechart_core;
        LineChart lineChart = (LineChart) ViewBindings.findChildViewById(view, R.id.linechart_core);
        if (lineChart != null) {
            // The bound view itself is the root, so it is cast rather than looked up.
            RelativeLayout rootLayout = (RelativeLayout) view;
            id = R.id.rl_frequence_container;
            RelativeLayout frequencyContainer = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_frequence_container);
            if (frequencyContainer != null) {
                id = R.id.textview_clock;
                TextView clockText = (TextView) ViewBindings.findChildViewById(view, R.id.textview_clock);
                if (clockText != null) {
                    id = R.id.textview_freq;
                    TextView freqText = (TextView) ViewBindings.findChildViewById(view, R.id.textview_freq);
                    if (freqText != null) {
                        id = R.id.textview_title;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.textview_title);
                        if (titleText != null) {
                            // rootLayout is passed twice, so containerLayout and rootLayout refer
                            // to the same view.
                            return new ItemCpuSingleCoreChartBinding(rootLayout, lineChart, rootLayout, frequencyContainer, clockText, freqText, titleText);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; the message names the last id assigned, e.g.
        // textview_freq if clockText was found but freqText was not.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemCpuSingleCoreChartBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attach, so the inflated root gets no layout params from a parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemCpuSingleCoreChartBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching so layout params still come from the parent, then attaches by
        // hand when asked; attachToParent true with a null parent throws NullPointerException.
        View view = layoutInflater.inflate(R.layout.item_cpu_single_core_chart, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
