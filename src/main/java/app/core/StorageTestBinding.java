/*
 * Binds the activity_storage_test layout: a fragment container, two buttons, two FrameLayouts, a
 * ScrollView and an included toolbar. inflate creates the view tree, and bind walks the required
 * ids in order. bind turns the toolbar's root view into a nested ToolbarBinding before building
 * the instance. Any id missing from this layout ends binding with a NullPointerException naming
 * it. Callers reach the toolbar's own children through the toolbar field's binding rather than
 * directly through this class.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class StorageTestBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * This binding only holds the container view; it adds no fragment and looks none up.
     */
    @NonNull
    public final FragmentContainerView fragmentStorageTestProgress;

    @NonNull
    public final Button storageTestControl;

    @NonNull
    public final Button storageTestControlStop;

    @NonNull
    public final FrameLayout storageTestProcessContainer;

    @NonNull
    public final ScrollView storageTestScrollView;

    @NonNull
    public final FrameLayout storageTestStateContainer;

    /**
     * A nested binding rather than a View, built in bind from the toolbar child that bind finds.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    public StorageTestBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView fragmentStorageTestProgress, @NonNull Button storageTestControl, @NonNull Button storageTestControlStop, @NonNull FrameLayout storageTestProcessContainer, @NonNull ScrollView storageTestScrollView, @NonNull FrameLayout storageTestStateContainer, @NonNull ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.fragmentStorageTestProgress = fragmentStorageTestProgress;
        this.storageTestControl = storageTestControl;
        this.storageTestControlStop = storageTestControlStop;
        this.storageTestProcessContainer = storageTestProcessContainer;
        this.storageTestScrollView = storageTestScrollView;
        this.storageTestStateContainer = storageTestStateContainer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StorageTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StorageTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so bind gets the new root rather than parent. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_storage_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StorageTestBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Any failed lookup breaks out here to the exception below, leaving id set to the id that
        // was not found.
        missingId: {
            id = R.id.fragmentStorageTestProgress;
            FragmentContainerView fragmentStorageTestProgress = ViewBindings.findChildViewById(rootView, id);
            if (fragmentStorageTestProgress == null) {
                break missingId;
            }

            id = R.id.storageTestControl;
            Button storageTestControl = ViewBindings.findChildViewById(rootView, id);
            if (storageTestControl == null) {
                break missingId;
            }

            id = R.id.storageTestControlStop;
            Button storageTestControlStop = ViewBindings.findChildViewById(rootView, id);
            if (storageTestControlStop == null) {
                break missingId;
            }

            id = R.id.storageTestProcessContainer;
            FrameLayout storageTestProcessContainer = ViewBindings.findChildViewById(rootView, id);
            if (storageTestProcessContainer == null) {
                break missingId;
            }

            id = R.id.storageTestScrollView;
            ScrollView storageTestScrollView = ViewBindings.findChildViewById(rootView, id);
            if (storageTestScrollView == null) {
                break missingId;
            }

            id = R.id.storageTestStateContainer;
            FrameLayout storageTestStateContainer = ViewBindings.findChildViewById(rootView, id);
            if (storageTestStateContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Looked up as a plain View because bind only needs it as the root to hand to
            // ToolbarBinding.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Any exception thrown by ToolbarBinding.bind propagates out of this method directly,
            // bypassing the missingId path below.
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            // The layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new StorageTestBinding((ConstraintLayout) rootView, fragmentStorageTestProgress,
                    storageTestControl, storageTestControlStop, storageTestProcessContainer,
                    storageTestScrollView, storageTestStateContainer, binding_toolbar);
        }
        // Example: if storageTestScrollView is absent, the four earlier lookups pass, the toolbar
        // is never searched, and the message names R.id.storageTestScrollView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
