/*
 * Inflates or wraps a news-list header layout and exposes its root RelativeLayout and aspect-ratio
 * header image as fields. Both inflate paths end in bind, which looks up the image by id and fails
 * if it is absent.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;
import com.android.module.common.widget.image.ImageViewAspectRatio;

public final class ItemNewsHeaderImageBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageViewAspectRatio headerImage;

    public ItemNewsHeaderImageBinding(@NonNull RelativeLayout rootView,
                                      @NonNull ImageViewAspectRatio headerImage) {
        this.rootView = rootView;
        this.headerImage = headerImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewsHeaderImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNewsHeaderImageBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; attaching happens below, so passing
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.item_news_list_header_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNewsHeaderImageBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block is the only way to reach the missing-view error
        // below; a found view returns from inside it.
        missingId: {
            id = R.id.item_news_header_image;
            ImageViewAspectRatio headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            // The root is cast, so a root view that is not a RelativeLayout throws
            // ClassCastException.
            return new ItemNewsHeaderImageBinding((RelativeLayout) rootView, headerImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
