/*
 * Gives typed access to the stress test result screen's device name text, chart list and retry
 * button. inflate builds the tree, and bind resolves the three children by id. bind either returns
 * a binding with all three views or throws with the name of the first missing id.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

/**
 * Binds fragment_stress_test_result: the device name, the list of result charts and the retry
 * button.
 */
public final class StressTestResultBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView deviceNameText;

    @NonNull
    public final ListView chartList;

    @NonNull
    public final Button retryButton;

    public StressTestResultBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceNameText,
            @NonNull ListView chartList, @NonNull Button retryButton) {
        this.rootView = rootView;
        this.deviceNameText = deviceNameText;
        this.chartList = chartList;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StressTestResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StressTestResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so the parent only lends layout params. When attachToParent is
        // true, the parent must be non-null for the addView that follows.
        View root = inflater.inflate(R.layout.fragment_stress_test_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StressTestResultBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in order: device name, chart list, retry button. Each one sets id first, so
        // the exception names the earliest absent view; a layout lacking both the list and the
        // button reports listViewChart.
        missingId: {
            id = R.id.textViewDeviceName;
            TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
            if (deviceNameText == null) {
                break missingId;
            }

            id = R.id.listViewChart;
            ListView chartList = ViewBindings.findChildViewById(rootView, id);
            if (chartList == null) {
                break missingId;
            }

            id = R.id.buttonRetry;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            // The root view must be a LinearLayout for this cast to hold.
            return new StressTestResultBinding((LinearLayout) rootView, deviceNameText, chartList, retryButton);
        }
        // getResourceName turns the numeric id into its resource name for the message; an id the
        // resources do not know makes this call throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
