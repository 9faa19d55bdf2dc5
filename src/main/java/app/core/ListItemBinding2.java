/*
 * Holds typed references to the views of the CoreResources.Layouts.listItem layout, which has a
 * LinearLayoutCompat root, two images, a RecyclerView and four text views. Either inflate overload
 * creates the layout and passes its root to bind. bind can also be called directly on a view that
 * is already inflated. bind looks up every child by ID and builds the instance only when all of
 * them are found; otherwise it throws rather than return a partial binding.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

public final class ListItemBinding2 implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView footerText;

    /**
     * Parameters run root, cover, avatar, list, title, subtitle, info, footer, which differs from
     * the field order. Callers must follow this signature, as bind does; swapping two of the
     * TextView arguments still compiles but binds the wrong views.
     */
    public ListItemBinding2(@NonNull LinearLayoutCompat rootLayout, @NonNull ImageView coverImage, @NonNull ShapeableImageView avatarImage, @NonNull RecyclerView recyclerView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView infoText, @NonNull TextView footerText) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.infoText = infoText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ListItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater ignores the root's layout_ attributes, so the root
        // has no layout params until some container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies the root's layout params. The
        // addView below does the attaching, which means attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(CoreResources.Layouts.listItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBinding2 bind(@NonNull View rootView) {
        // id always holds the ID of the latest lookup. When any lookup returns null, control falls
        // through the nested ifs to the throw with that missing view's ID still in id.
        int id;
        id = CoreResources.Ids.coverImage;
        ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
        if (coverImage != null) {
            id = CoreResources.Ids.avatarImage;
            ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage != null) {
                id = CoreResources.Ids.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = CoreResources.Ids.titleText;
                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = CoreResources.Ids.subtitleText;
                        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            id = CoreResources.Ids.infoText;
                            TextView infoText = ViewBindings.findChildViewById(rootView, id);
                            if (infoText != null) {
                                id = CoreResources.Ids.footerText;
                                TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                if (footerText != null) {
                                    // The cast assumes the layout root is a LinearLayoutCompat;
                                    // any other root type fails here with a ClassCastException.
                                    return new ListItemBinding2((LinearLayoutCompat) rootView, coverImage, avatarImage, recyclerView, titleText, subtitleText, infoText, footerText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if cover and avatar are found but the RecyclerView is absent, id still equals
        // CoreResources.Ids.recyclerView here, so the message names that resource. Only the first
        // missing view is ever reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
