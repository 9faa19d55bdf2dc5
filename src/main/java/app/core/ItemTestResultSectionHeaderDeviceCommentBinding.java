/*
 * The binding wraps only the layout's root, so no id lookups are made and any LinearLayout root is
 * accepted. Both inflate overloads end in bind, which checks for null and then casts.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.module.app.R;

/**
 * View binding for item_test_result_section_header_device_comment; no child views are looked up.
 */
public final class ItemTestResultSectionHeaderDeviceCommentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Public, unlike the bindings that are built only through bind, so a caller can wrap an
     * existing LinearLayout directly.
     */
    public ItemTestResultSectionHeaderDeviceCommentBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTestResultSectionHeaderDeviceCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTestResultSectionHeaderDeviceCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so parent only supplies layout params; the view is added
        // afterwards when attachToParent is true.
        View root = inflater.inflate(R.layout.item_test_result_section_header_device_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTestResultSectionHeaderDeviceCommentBinding bind(@NonNull View rootView) {
        // Without this check a null view would pass the cast and yield a binding with a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // No child views are looked up; the root must be a LinearLayout.
        return new ItemTestResultSectionHeaderDeviceCommentBinding((LinearLayout) rootView);
    }
}
