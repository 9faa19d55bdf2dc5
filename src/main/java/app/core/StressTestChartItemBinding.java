/*
 * Binds the views of a stress-test chart item layout to typed fields. The inflate methods inflate
 * that layout without attaching it, add it to the parent only on request, and pass the root to
 * bind. bind looks up each required child by id in a fixed order and stops at the first one that
 * is absent, throwing an error that names that id. If every child is found, it builds the binding
 * with the root as both rootView and layoutRoot.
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
import com.android.module.app.ui.teststress.chart.LineChart;

public final class StressTestChartItemBinding implements ViewBinding {
    /**
     * The inflated root, which getRoot returns.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final LineChart lineChart;

    /**
     * The same view object as rootView, because bind passes the root for both.
     */
    @NonNull
    public final RelativeLayout layoutRoot;

    @NonNull
    public final RelativeLayout layoutFrequenceContainer;

    @NonNull
    public final RelativeLayout layoutLoadContainer;

    @NonNull
    public final TextView textViewFrequence;

    @NonNull
    public final TextView textViewFrequenceLabel;

    @NonNull
    public final TextView textViewLoad;

    @NonNull
    public final TextView textViewLoadLabel;

    @NonNull
    public final TextView textViewTitle;

    /**
     * Stores the given views as they are, with no lookups or checks of its own; bind supplies them
     * after finding them.
     */
    public StressTestChartItemBinding(@NonNull RelativeLayout rootView,
                                       @NonNull LineChart lineChart, @NonNull RelativeLayout layoutRoot,
                                       @NonNull RelativeLayout layoutFrequenceContainer, @NonNull RelativeLayout layoutLoadContainer,
                                       @NonNull TextView textViewFrequence, @NonNull TextView textViewFrequenceLabel,
                                       @NonNull TextView textViewLoad, @NonNull TextView textViewLoadLabel,
                                       @NonNull TextView textViewTitle) {
        this.rootView = rootView;
        this.lineChart = lineChart;
        this.layoutRoot = layoutRoot;
        this.layoutFrequenceContainer = layoutFrequenceContainer;
        this.layoutLoadContainer = layoutLoadContainer;
        this.textViewFrequence = textViewFrequence;
        this.textViewFrequenceLabel = textViewFrequenceLabel;
        this.textViewLoad = textViewLoad;
        this.textViewLoadLabel = textViewLoadLabel;
        this.textViewTitle = textViewTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StressTestChartItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StressTestChartItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here. The addView call below does the attaching, so parent must
        // be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_stress_test_small_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StressTestChartItemBinding bind(@NonNull View view) {
        // Holds the id currently being looked up, so after a break it names the view that was
        // missing.
        int id;
        // Each failed lookup breaks out of this block to the throw below; the return inside runs
        // only when all eight children exist.
        missingId:
        {
            id = R.id.linechart_core;
            LineChart lineChart = ViewBindings.findChildViewById(view, id);
            if (lineChart == null) {
                break missingId;
            }

            id = R.id.rl_frequence_container;
            RelativeLayout layoutFrequenceContainer = ViewBindings.findChildViewById(view, id);
            if (layoutFrequenceContainer == null) {
                break missingId;
            }

            id = R.id.rl_load_container;
            RelativeLayout layoutLoadContainer = ViewBindings.findChildViewById(view, id);
            if (layoutLoadContainer == null) {
                break missingId;
            }

            id = R.id.textview_frequence;
            TextView textViewFrequence = ViewBindings.findChildViewById(view, id);
            if (textViewFrequence == null) {
                break missingId;
            }

            id = R.id.textview_frequence_label;
            TextView textViewFrequenceLabel = ViewBindings.findChildViewById(view, id);
            if (textViewFrequenceLabel == null) {
                break missingId;
            }

            id = R.id.textview_load;
            TextView textViewLoad = ViewBindings.findChildViewById(view, id);
            if (textViewLoad == null) {
                break missingId;
            }

            id = R.id.textview_load_label;
            TextView textViewLoadLabel = ViewBindings.findChildViewById(view, id);
            if (textViewLoadLabel == null) {
                break missingId;
            }

            id = R.id.textview_title;
            TextView textViewTitle = ViewBindings.findChildViewById(view, id);
            if (textViewTitle == null) {
                break missingId;
            }

            // The root itself must be a RelativeLayout, or this cast throws ClassCastException.
            return new StressTestChartItemBinding((RelativeLayout) view, lineChart,
                    (RelativeLayout) view, layoutFrequenceContainer, layoutLoadContainer,
                    textViewFrequence, textViewFrequenceLabel, textViewLoad,
                    textViewLoadLabel, textViewTitle);
        }
        // Example: if textview_load is absent, the first five lookups succeed, id still holds
        // R.id.textview_load, and the message ends with that id's resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
