package app.core;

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

/**
 * A view binding class for the layout `R.layout.activity_multiple_physical_cameras`. Provides
 * direct access to the views defined in the layout file, enabling efficient interaction with UI components.
 */
public final class MultiplePhysicalCamerasBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Bound from R.id.dataLoadingGrey, not from a view named dataLoading.
     */
    @NonNull
    public final CircularProgressBinding dataLoading;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ToolbarBinding toolbar;

    /**
     * Initializes a binding instance for a specific layout root and its associated views.
     *
     * @param rootLayout    The root ConstraintLayout of the layout.
     * @param dataLoading   The binding for the data loading indicator.
     * @param recyclerView  The RecyclerView used to display the list of physical cameras.
     * @param toolbar       The binding for the toolbar.
     */
    public MultiplePhysicalCamerasBinding(@NonNull ConstraintLayout rootLayout,
                                          @NonNull CircularProgressBinding dataLoading,
                                          @NonNull RecyclerView recyclerView,
                                          @NonNull ToolbarBinding toolbar) {
        this.rootLayout = rootLayout;
        this.dataLoading = dataLoading;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Retrieves the root view of the layout as a ConstraintLayout.
     *
     * @return The root ConstraintLayout of the associated layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the layout for this binding and attaches it to a parent view if specified.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @param parent   The parent view to which this layout will be attached, or null.
     * @param attachToParent Whether the inflated layout should be attached to the parent.
     * @return A new instance of `MultiplePhysicalCamerasBinding` with views initialized.
     */
    @NonNull
    public static MultiplePhysicalCamerasBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent gives the root its layout params. attachToRoot stays false so
        // attaching is done only by the explicit addView.
        View root = inflater.inflate(R.layout.activity_multiple_physical_cameras, parent, false);
        if (attachToParent) {
            // With a null parent and attachToParent true, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Inflates the layout for this binding without attaching it to a parent view.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return A new instance of `MultiplePhysicalCamerasBinding` with views initialized.
     */
    @NonNull
    public static MultiplePhysicalCamerasBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Binds the provided root view to a new instance of `MultiplePhysicalCamerasBinding`, initializing references
     * to its child views.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of `MultiplePhysicalCamerasBinding` with views initialized.
     * @throws NullPointerException If any required view is missing from the root view.
     */
    @NonNull
    public static MultiplePhysicalCamerasBinding bind(@NonNull View rootView) {
        // Lookups run in the order loader, list, toolbar. The first missing one is the one
        // reported.
        int viewId = R.id.dataLoadingGrey;
        View dataLoadingView = ViewBindings.findChildViewById(rootView, viewId);
        if (dataLoadingView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        // The included loader layout is checked for presence here. CircularProgressBinding.bind
        // then checks its inner views and can throw separately.
        CircularProgressBinding dataLoading = CircularProgressBinding.bind(dataLoadingView);

        viewId = R.id.physicalCamerasRV;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, viewId);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        // viewId must be reassigned before each lookup, or the error message names the wrong
        // resource.
        viewId = R.id.toolbar;
        View toolbarView = ViewBindings.findChildViewById(rootView, viewId);
        if (toolbarView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        // ToolbarBinding.bind validates the toolbar's own children.
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

        // A root that is not a ConstraintLayout throws ClassCastException, but only after every
        // child was found.
        return new MultiplePhysicalCamerasBinding((ConstraintLayout) rootView, dataLoading, recyclerView, toolbar);
    }
}
