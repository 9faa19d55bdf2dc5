/*
 * Binds the views of the activity_start layout: a FrameLayout root that holds the container
 * FrameLayout and the splashImage ImageView. Both inflate overloads end in bind, which looks up
 * the two children by id and throws as soon as one is absent.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

/** Typed handles to the views of activity_start (the older splash, ABenchMarkStart). */
public final class ActivityStartBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /** Holds the GL surface that reads the GPU strings. */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView splashImage;

    public ActivityStartBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull ImageView splashImage) {
        this.rootView = rootView;
        this.container = container;
        this.splashImage = splashImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and then added by hand, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStartBinding bind(@NonNull View rootView) {
        // The first missing child is named in the exception.
        int id = R.id.container;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = R.id.splashImage;
            ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
            if (splashImage != null) {
                // The root itself is cast, so the layout's root element has to be a FrameLayout.
                return new ActivityStartBinding((FrameLayout) rootView, container, splashImage);
            }
        }
        // id still holds the lookup that failed: container when both children are missing,
        // splashImage when only that one is.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
