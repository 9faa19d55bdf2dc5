/*
 * Exposes four detail lines, each as a LinearLayout container and the TextView inside it, so a
 * caller can reach both a line's container and its text. bind looks up all eight children and
 * creates the binding only if every one is present; otherwise it throws with the name of the first
 * absent id. Both inflate overloads go through bind, so the check applies whether the layout is
 * inflated here or elsewhere.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

/**
 * View binding for item_test_result_sectionable_device_details: four rows of device details, each a layout
 * holding one text.
 */
public final class ItemTestResultSectionableDeviceDetailsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The line layouts are required children in their own right, so a layout that keeps a line's
     * text but drops its container fails in bind.
     */
    @NonNull
    public final LinearLayout firstLineLayout;

    @NonNull
    public final TextView firstLineText;

    @NonNull
    public final LinearLayout secondLineLayout;

    @NonNull
    public final TextView secondLineText;

    @NonNull
    public final LinearLayout thirdLineLayout;

    @NonNull
    public final TextView thirdLineText;

    @NonNull
    public final LinearLayout fourthLineLayout;

    @NonNull
    public final TextView fourthLineText;

    /**
     * Takes nine views in field order: the root, then each line's layout followed by its text.
     */
    public ItemTestResultSectionableDeviceDetailsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout firstLineLayout, @NonNull TextView firstLineText, @NonNull LinearLayout secondLineLayout, @NonNull TextView secondLineText, @NonNull LinearLayout thirdLineLayout, @NonNull TextView thirdLineText, @NonNull LinearLayout fourthLineLayout, @NonNull TextView fourthLineText) {
        this.rootView = rootView;
        this.firstLineLayout = firstLineLayout;
        this.firstLineText = firstLineText;
        this.secondLineLayout = secondLineLayout;
        this.secondLineText = secondLineText;
        this.thirdLineLayout = thirdLineLayout;
        this.thirdLineText = thirdLineText;
        this.fourthLineLayout = fourthLineLayout;
        this.fourthLineText = fourthLineText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTestResultSectionableDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTestResultSectionableDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; the root is attached afterwards when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_test_result_sectionable_device_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTestResultSectionableDeviceDetailsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in field order; the first missing id is reported.
        int id;
        // Lookups run in pairs, layout before text, for lines one to four. id always holds the
        // last id tried, so a break leaves it on the missing one.
        missingId: {
            id = R.id.firstLineLayout;
            // The search covers the descendants of rootView, not rootView itself.
            LinearLayout firstLineLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLineLayout == null) {
                break missingId;
            }

            id = R.id.firstLineText;
            TextView firstLineText = ViewBindings.findChildViewById(rootView, id);
            if (firstLineText == null) {
                break missingId;
            }

            id = R.id.secondLineLayout;
            LinearLayout secondLineLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLineLayout == null) {
                break missingId;
            }

            id = R.id.secondLineText;
            TextView secondLineText = ViewBindings.findChildViewById(rootView, id);
            if (secondLineText == null) {
                break missingId;
            }

            id = R.id.thirdLineLayout;
            LinearLayout thirdLineLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdLineLayout == null) {
                break missingId;
            }

            id = R.id.thirdLineText;
            TextView thirdLineText = ViewBindings.findChildViewById(rootView, id);
            if (thirdLineText == null) {
                break missingId;
            }

            id = R.id.fourthLineLayout;
            LinearLayout fourthLineLayout = ViewBindings.findChildViewById(rootView, id);
            if (fourthLineLayout == null) {
                break missingId;
            }

            id = R.id.fourthLineText;
            TextView fourthLineText = ViewBindings.findChildViewById(rootView, id);
            if (fourthLineText == null) {
                break missingId;
            }

            // Reached only when every lookup found its view; casting the root requires it to be a
            // LinearLayout.
            return new ItemTestResultSectionableDeviceDetailsBinding((LinearLayout) rootView, firstLineLayout, firstLineText, secondLineLayout, secondLineText, thirdLineLayout, thirdLineText, fourthLineLayout, fourthLineText);
        }
        // For example, with firstLineLayout and firstLineText found but secondLineLayout absent,
        // the third lookup breaks and the message names the secondLineLayout id; later lines are
        // never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
