/*
 * Gives typed access to a settings tab's FrameLayout root and its two text views. inflate creates
 * the tree and hands it to bind. bind resolves textView1 and then textView2 by id and throws
 * naming the first absent one, so a returned binding has both views.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

/**
 * Binds sub_fragment_stress_test_settings_tab, the custom view of a stress test settings tab: two
 * text views with the same title, one shown while the tab is selected.
 */
public final class StressTestSettingsTabBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    public StressTestSettingsTabBinding(@NonNull FrameLayout rootView,
            @NonNull TextView textView1, @NonNull TextView textView2) {
        this.rootView = rootView;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StressTestSettingsTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StressTestSettingsTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params. With attachToParent true, the addView below
        // needs it to be non-null.
        View root = inflater.inflate(R.layout.sub_fragment_stress_test_settings_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StressTestSettingsTabBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so the exception after the block names the view
        // that was not found. A missing textView1 stops the search before textView2.
        missingId: {
            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout.
            return new StressTestSettingsTabBinding((FrameLayout) rootView, textView1, textView2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
