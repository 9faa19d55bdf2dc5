/*
 * Binds the circular_progress layout, whose ConstraintLayout root holds an ImageView, a
 * CircularProgressIndicator and a TextView. inflate produces the root view and passes it to bind.
 * bind finds the three children by ID in a fixed order and builds the binding, storing the root
 * both as rootView and as container.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class CircularProgressBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final CircularProgressIndicator indicator;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView textView;

    public CircularProgressBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageView, @NonNull CircularProgressIndicator indicator,
            @NonNull ConstraintLayout container, @NonNull TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.indicator = indicator;
        this.container = container;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CircularProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CircularProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done with addView rather than by the inflater, so the view passed to bind
        // is always the layout root. When attachToParent is true, parent must not be null.
        final View root = inflater.inflate(R.layout.circular_progress, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CircularProgressBinding bind(@NonNull View rootView) {
        int viewId;

        // Lookups run image, then indicator, then text. viewId is updated before each lookup, so
        // on failure it still names the view that was not found.
        viewId = R.id.imageView;
        ImageView imageView = ViewBindings.findChildViewById(rootView, viewId);
        if (imageView != null) {
            viewId = R.id.indicator;
            CircularProgressIndicator indicator
                    = ViewBindings.findChildViewById(rootView, viewId);
            if (indicator != null) {
                // The same root object fills both rootView and container. A root that is not a
                // ConstraintLayout throws ClassCastException here.
                ConstraintLayout container = (ConstraintLayout) rootView;
                viewId = R.id.textView;
                TextView textView = ViewBindings.findChildViewById(rootView, viewId);
                if (textView != null) {
                    return new CircularProgressBinding(container, imageView, indicator,
                            container, textView);
                }
            }
        }

        // Reached only after a lookup returned null. The thrown message carries the resource name
        // of the missing ID.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
