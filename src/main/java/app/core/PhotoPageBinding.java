/*
 * Holds typed references to the photo page layout's root FrameLayout and its firstImage view,
 * found once by id so callers need no further lookups.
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

public final class PhotoPageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final ImageView firstImage;

    public PhotoPageBinding(@NonNull FrameLayout rootView, @NonNull ImageView firstImage) {
        this.rootView = rootView;
        this.firstImage = firstImage;
    }

    @NonNull
    public static PhotoPageBinding bind(@NonNull View rootView) {
        int id = R.id.firstImage;
        // Searches the root's descendants for the id. A missing view leads to a
        // NullPointerException that names the resource.
        ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (firstImage != null) {
            // The root is cast here, so a root that is not a FrameLayout throws
            // ClassCastException.
            return new PhotoPageBinding((FrameLayout) rootView, firstImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PhotoPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so the parent's layout params still apply, then adds the view
        // only if asked. attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.item_photo_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
