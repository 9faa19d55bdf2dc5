/*
 * Binds the activity_stress_test layout, whose only required child is an included toolbar wrapped
 * in a nested ToolbarBinding. inflate builds the view tree and passes it to bind. bind throws a
 * NullPointerException naming the toolbar id if that child is absent.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class StressTestBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ToolbarBinding toolbar;

    public StressTestBinding(@NonNull ConstraintLayout rootView,
            @NonNull ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StressTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StressTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Not attached by the inflater, so the root rather than parent reaches bind. parent must
        // be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.activity_stress_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StressTestBinding bind(@NonNull View rootView) {
        // Bind Toolbar
        int id = R.id.toolbar;
        View toolbarView = ViewBindings.findChildViewById(rootView, id);
        // With a single required child, a direct check takes the place of the labeled-block
        // pattern.
        if (toolbarView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.toolbar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);

        // Throws ClassCastException unless the root is a ConstraintLayout.
        return new StressTestBinding((ConstraintLayout) rootView, toolbarBinding);
    }
}
