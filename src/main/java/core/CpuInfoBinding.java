/*
 * Holds typed references to the views of activity_cpu_info. inflate creates the layout and hands
 * it to bind. bind looks up dataLoadingGrey and cpuInfoRV under the root, wraps the first with
 * CircularProgressBinding.bind and returns a binding whose root is the ConstraintLayout. A missing
 * view stops binding with a NullPointerException that names it.
 */
package core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

import app.core.CircularProgressBinding;

/**
 * Binding for activity_cpu_info: the list of CPU rows and the loading view shown until the first
 * rows are attached.
 */
public final class CpuInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CircularProgressBinding dataLoading;

    @NonNull
    public final RecyclerView recyclerView;

    public CpuInfoBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull CircularProgressBinding dataLoading, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.dataLoading = dataLoading;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CpuInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CpuInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so the view is added only by the explicit
        // addView. attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_cpu_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CpuInfoBinding bind(@NonNull View rootView) {
        int id;
        // In this labelled block, each missing view breaks out with id set to its resource, so the
        // exception names the first missing view. dataLoadingGrey is checked before cpuInfoRV.
        missingId: {
            id = R.id.dataLoadingGrey;
            View dataLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (dataLoadingView == null) {
                break missingId;
            }
            CircularProgressBinding dataLoading = CircularProgressBinding.bind(dataLoadingView);

            id = R.id.cpuInfoRV;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a ConstraintLayout throws
            // ClassCastException.
            return new CpuInfoBinding((ConstraintLayout) rootView, dataLoading, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
