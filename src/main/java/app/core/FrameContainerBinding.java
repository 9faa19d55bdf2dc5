/*
 * Wraps an inflated container layout whose root is a ConstraintLayout holding one FrameLayout,
 * giving typed access to both. inflate builds the views and passes the root to bind, which finds
 * the frame by id and fails at once if it is absent.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameContainerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameContainer;

    public FrameContainerBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull FrameLayout frameContainer) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the returned view is the layout root that bind
        // expects; a true attachToParent then adds it by hand and needs a non-null parent.
        View root = inflater.inflate(AppResources.Layout.containerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameContainerBinding bind(@NonNull View rootView) {
        int id = AppResources.Id.frameContainer;
        FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
        // A missing frame throws NullPointerException naming the resource, so no binding is ever
        // built with a null field.
        if (frameContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException if the given root is not a ConstraintLayout.
        return new FrameContainerBinding((ConstraintLayout) rootView, frameContainer);
    }
}
