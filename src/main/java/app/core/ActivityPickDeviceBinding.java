/*
 * Wraps the pick-device layout, whose only required child is the fragmentPickDevices FrameLayout
 * container, and throws as soon as that container is absent.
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

import com.android.module.app.R;

public final class ActivityPickDeviceBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout devicesFragmentContainer;

    public ActivityPickDeviceBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull FrameLayout devicesFragmentContainer) {
        this.rootLayout = rootLayout;
        this.devicesFragmentContainer = devicesFragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityPickDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPickDeviceBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // LayoutInflater always receives false, so the returned root is this layout rather than
        // the parent; a true flag with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_pick_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPickDeviceBinding bind(@NonNull View rootView) {
        int id = R.id.fragmentPickDevices;
        FrameLayout devicesFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (devicesFragmentContainer != null) {
            // The root is cast only after the container is found; a root of another type throws
            // ClassCastException here.
            return new ActivityPickDeviceBinding((ConstraintLayout) rootView, devicesFragmentContainer);
        }

        // With a single lookup, id can only be fragmentPickDevices when this line throws.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
