/*
 * Exposes the comment row's six child views as typed fields next to the root. A binding exists
 * only when every one of them was found: bind either returns a complete binding or throws, naming
 * the absent view. Since inflate creates the layout and then calls bind, a layout that lacks any
 * of the ids fails at inflation time rather than when a field is first used.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

/**
 * View binding for item_test_result_sectionable_device_comment: a user comment on the device with its
 * avatar, name and rating indicators.
 */
public final class ItemTestResultSectionableDeviceCommentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView nameText;

    /**
     * positiveView, neutralView and negativeView are separate required children; the binding fails
     * if any of the three is absent.
     */
    @NonNull
    public final ImageView positiveView;

    @NonNull
    public final ImageView neutralView;

    @NonNull
    public final ImageView negativeView;

    @NonNull
    public final TextView commentText;

    /**
     * Public, so the binding can also be built from views the caller already holds, without the
     * lookups in bind.
     */
    public ItemTestResultSectionableDeviceCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImage, @NonNull TextView nameText, @NonNull ImageView positiveView, @NonNull ImageView neutralView, @NonNull ImageView negativeView, @NonNull TextView commentText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.positiveView = positiveView;
        this.neutralView = neutralView;
        this.negativeView = negativeView;
        this.commentText = commentText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTestResultSectionableDeviceCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTestResultSectionableDeviceCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent for its layout params and is attached, if at all,
        // only after inflation.
        View root = inflater.inflate(R.layout.item_test_result_sectionable_device_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTestResultSectionableDeviceCommentBinding bind(@NonNull View rootView) {
        // Each required child is looked up in field order; the first missing id is reported.
        int id;
        // id is updated before each lookup, so after a break it still names the view that was not
        // found. A break jumps past the return to the error below.
        missingId: {
            id = R.id.avatarImage;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.positiveView;
            ImageView positiveView = ViewBindings.findChildViewById(rootView, id);
            if (positiveView == null) {
                break missingId;
            }

            id = R.id.neutralView;
            ImageView neutralView = ViewBindings.findChildViewById(rootView, id);
            if (neutralView == null) {
                break missingId;
            }

            id = R.id.negativeView;
            ImageView negativeView = ViewBindings.findChildViewById(rootView, id);
            if (negativeView == null) {
                break missingId;
            }

            id = R.id.commentText;
            TextView commentText = ViewBindings.findChildViewById(rootView, id);
            if (commentText == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the cast requires the layout's root to
            // be a LinearLayout.
            return new ItemTestResultSectionableDeviceCommentBinding((LinearLayout) rootView, avatarImage, nameText, positiveView, neutralView, negativeView, commentText);
        }
        // For example, if only commentText is missing, the five earlier lookups succeed and the
        // message names the commentText id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
