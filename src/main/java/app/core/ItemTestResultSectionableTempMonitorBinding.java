/*
 * Holds typed references to the views of the item_test_result_sectionable_temp_monitor layout, so
 * callers can fill the chart and the temperature and level delta rows without looking up ids. A
 * binding comes either from the public constructor or from inflate, which inflates the layout and
 * passes its root to bind. bind resolves the eight children by id and then builds the binding, or
 * throws an exception that names the first id it could not find. All fields are final and set
 * once, so a binding stays tied to the view tree it was built from.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * View binding for item_test_result_sectionable_temp_monitor: the battery temperature chart of the run
 * with the temperature and battery level changes.
 */
public final class ItemTestResultSectionableTempMonitorBinding implements ViewBinding {
    /**
     * Root of the layout. bind casts the given view to LinearLayout, so a layout with a root of
     * any other type fails there with a ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final LineChart chart;

    /**
     * The temperature row is a delta text plus separate rise and drop icons. The level row below
     * has the same shape, and bind requires all six views.
     */
    @NonNull
    public final TextView tempDeltaText;

    @NonNull
    public final ImageView tempRiseIcon;

    @NonNull
    public final ImageView tempDropIcon;

    @NonNull
    public final TextView levelDeltaText;

    @NonNull
    public final ImageView levelRiseIcon;

    @NonNull
    public final ImageView levelDropIcon;

    public ItemTestResultSectionableTempMonitorBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyView, @NonNull LineChart chart, @NonNull TextView tempDeltaText, @NonNull ImageView tempRiseIcon, @NonNull ImageView tempDropIcon, @NonNull TextView levelDeltaText, @NonNull ImageView levelRiseIcon, @NonNull ImageView levelDropIcon) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.chart = chart;
        this.tempDeltaText = tempDeltaText;
        this.tempRiseIcon = tempRiseIcon;
        this.tempDropIcon = tempDropIcon;
        this.levelDeltaText = levelDeltaText;
        this.levelRiseIcon = levelRiseIcon;
        this.levelDropIcon = levelDropIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no parent layout params and is never attached.
     */
    @NonNull
    public static ItemTestResultSectionableTempMonitorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater only so that the root gets the parent's layout params.
     * Attaching is left to addView when attachToParent is true, which needs a non-null parent,
     * because null with true fails at parent.addView.
     */
    @NonNull
    public static ItemTestResultSectionableTempMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_test_result_sectionable_temp_monitor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id always holds the id being tried, so a break out of the labelled block leaves the missing
     * id in it. For example, if chart is absent, emptyView is found, id becomes R.id.chart, the
     * lookup returns null, and the message ends with the resource name of chart; the later views
     * are never looked up.
     */
    @NonNull
    public static ItemTestResultSectionableTempMonitorBinding bind(@NonNull View rootView) {
        // Each required child is looked up in field order; the first missing id is reported.
        int id;
        missingId: {
            id = R.id.emptyView;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.chart;
            LineChart chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }

            id = R.id.tempDeltaText;
            TextView tempDeltaText = ViewBindings.findChildViewById(rootView, id);
            if (tempDeltaText == null) {
                break missingId;
            }

            id = R.id.tempRiseIcon;
            ImageView tempRiseIcon = ViewBindings.findChildViewById(rootView, id);
            if (tempRiseIcon == null) {
                break missingId;
            }

            id = R.id.tempDropIcon;
            ImageView tempDropIcon = ViewBindings.findChildViewById(rootView, id);
            if (tempDropIcon == null) {
                break missingId;
            }

            id = R.id.levelDeltaText;
            TextView levelDeltaText = ViewBindings.findChildViewById(rootView, id);
            if (levelDeltaText == null) {
                break missingId;
            }

            id = R.id.levelRiseIcon;
            ImageView levelRiseIcon = ViewBindings.findChildViewById(rootView, id);
            if (levelRiseIcon == null) {
                break missingId;
            }

            id = R.id.levelDropIcon;
            ImageView levelDropIcon = ViewBindings.findChildViewById(rootView, id);
            if (levelDropIcon == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned views. The root is cast only here,
            // after the children have been found.
            return new ItemTestResultSectionableTempMonitorBinding((LinearLayout) rootView, emptyView, chart, tempDeltaText, tempRiseIcon, tempDropIcon, levelDeltaText, levelRiseIcon, levelDropIcon);
        }
        // getResourceName gives the package:type/name form of the numeric id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
