/*
 * Gives typed access to the views of the activity_main_test_info layout, a ConstraintLayout
 * holding two images, two text views and a plain View. Inflation flows through the inflate
 * overloads into bind, which locates five required children by id and wraps them, together with
 * the root, in a new instance. A missing child aborts binding with a NullPointerException that
 * names its id.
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

public final class MainTestInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView testImgAnim;

    @NonNull
    public final ImageView testItemIcon;

    @NonNull
    public final TextView textInfo;

    @NonNull
    public final TextView textTitle;

    /**
     * Typed as a plain View, so any view class placed under this id in the layout satisfies the
     * lookup.
     */
    @NonNull
    public final View titleLine;

    public MainTestInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView testImgAnim, @NonNull ImageView testItemIcon, @NonNull TextView textInfo, @NonNull TextView textTitle, @NonNull View titleLine) {
        this.rootView = rootView;
        this.testImgAnim = testImgAnim;
        this.testItemIcon = testItemIcon;
        this.textInfo = textInfo;
        this.textTitle = textTitle;
        this.titleLine = titleLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainTestInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainTestInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater, so the new root rather than parent reaches bind. parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main_test_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainTestInfoBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // A break from any failed lookup skips construction and falls through to the exception,
        // with id set to the missing view's id.
        missingId: {
            id = R.id.test_img_anim;
            ImageView testImgAnim = ViewBindings.findChildViewById(rootView, id);
            if (testImgAnim == null) {
                break missingId;
            }

            id = R.id.test_item_icon;
            ImageView testItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (testItemIcon == null) {
                break missingId;
            }

            id = R.id.text_info;
            TextView textInfo = ViewBindings.findChildViewById(rootView, id);
            if (textInfo == null) {
                break missingId;
            }

            id = R.id.textTitle;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.title_line;
            View titleLine = ViewBindings.findChildViewById(rootView, id);
            if (titleLine == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new MainTestInfoBinding((ConstraintLayout) rootView, testImgAnim, testItemIcon,
                    textInfo, textTitle, titleLine);
        }
        // If only title_line is missing, all four earlier lookups pass and the message names
        // R.id.title_line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
