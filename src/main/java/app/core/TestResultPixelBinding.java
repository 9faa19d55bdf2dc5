/*
 * Binds the screen pixel test result card layout to a holder with its MaterialCardView root,
 * action and icon images, and title and subtitle texts. Both inflate overloads end in bind, which
 * looks up each child by id in a fixed order and stops at the first one that is absent.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;
import com.google.android.material.card.MaterialCardView;

public final class TestResultPixelBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final ImageView actionImage;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    public TestResultPixelBinding(@NonNull MaterialCardView rootView,
                                   @NonNull ImageView actionImage,
                                   @NonNull ImageView iconImage,
                                   @NonNull TextView subtitleText,
                                   @NonNull TextView titleText) {
        this.rootView = rootView;
        this.actionImage = actionImage;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static TestResultPixelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestResultPixelBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflating with attach set to false keeps the card as the returned root; when
        // attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.item_test_result_sectionable_screen_test_pixel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestResultPixelBinding bind(@NonNull View rootView) {
        // Set before each lookup, so on failure it holds the id of the first missing view: if
        // imageViewIcon is absent, the message names that id rather than textViewTitle.
        int id;
        missingId: {
            id = R.id.imageViewAction;
            ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
            if (actionImage != null) {
                id = R.id.imageViewIcon;
                ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = R.id.textViewSubtitle;
                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = R.id.textViewTitle;
                        TextView titleText = ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            // Reached only when all four views are found; the cast requires the
                            // layout root to be a MaterialCardView.
                            return new TestResultPixelBinding((MaterialCardView) rootView, actionImage,
                                iconImage, subtitleText, titleText);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view raises NullPointerException with its resource name instead of returning a
        // partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
