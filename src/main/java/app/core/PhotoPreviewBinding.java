/*
 * Wraps the photo preview layout in typed fields: two ImageViews, a ViewPager2 and a counter
 * TextView under a ConstraintLayout root. bind finds the four children in order and returns the
 * binding only if all exist. Otherwise it throws an exception naming the first absent ID.
 * Resources are reached through the fully qualified com.android.module.app.R, since no R class is
 * imported.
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
import androidx.viewpager2.widget.ViewPager2;

public final class PhotoPreviewBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TextView counterText;

    public PhotoPreviewBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView firstImage,
            @NonNull ImageView secondImage,
            @NonNull ViewPager2 pager,
            @NonNull TextView counterText) {
        this.rootLayout = rootLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.pager = pager;
        this.counterText = counterText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoPreviewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // LayoutInflater always receives false so the returned root is this layout and not the
        // parent; a true flag with a null parent throws at addView.
        View root = inflater.inflate(com.android.module.app.R.layout.photo_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoPreviewBinding bind(@NonNull View rootView) {
        // Every ID is read from the fully qualified R; id tracks the latest lookup so the final
        // throw can name the view that was missing.
        int id = com.android.module.app.R.id.firstImage;
        ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (firstImage != null) {
            id = com.android.module.app.R.id.secondImage;
            ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondImage != null) {
                id = com.android.module.app.R.id.pager;
                ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
                if (pager != null) {
                    id = com.android.module.app.R.id.counterText;
                    TextView counterText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (counterText != null) {
                        // The root is cast only after all four children are found, so a root that
                        // is not a ConstraintLayout throws ClassCastException only at this point.
                        return new PhotoPreviewBinding(
                                (ConstraintLayout) rootView,
                                firstImage,
                                secondImage,
                                pager,
                                counterText
                        );
                    }
                }
            }
        }

        // Example: if secondImage is absent the search stops there, so the message names
        // secondImage even if pager and counterText are absent too.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
