/*
 * Holds the icon and the text of one item_test_result_sub_extra_info row, so callers can set both
 * without looking up ids. inflate inflates the layout and hands its root to bind. bind finds
 * iconImage and then infoText, and throws an exception that names the first id it could not find.
 * The root itself must be a LinearLayout.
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
 * View binding for item_test_result_sub_extra_info: an icon and one line of hardware information.
 */
public final class ItemTestResultSubExtraInfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView infoText;

    public ItemTestResultSubExtraInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage, @NonNull TextView infoText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.infoText = infoText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTestResultSubExtraInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params at inflation. The root is added by addView when
     * attachToParent is true, which then needs a non-null parent.
     */
    @NonNull
    public static ItemTestResultSubExtraInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_test_result_sub_extra_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Tries iconImage before infoText, so a layout that lacks both reports iconImage. id keeps the
     * last id tried, which is the one the message names after a break.
     */
    @NonNull
    public static ItemTestResultSubExtraInfoBinding bind(@NonNull View rootView) {
        // Each required child is looked up in field order; the first missing id is reported.
        int id;
        missingId: {
            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.infoText;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded. The cast of the root throws
            // ClassCastException if it is not a LinearLayout.
            return new ItemTestResultSubExtraInfoBinding((LinearLayout) rootView, iconImage, infoText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
