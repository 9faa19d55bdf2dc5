/*
 * Binds the item_hardware_text layout by finding its description and title TextViews by ID and
 * holding them, with the root LinearLayout, in final fields. Both inflate overloads end in bind,
 * which throws a NullPointerException naming the first ID it cannot find.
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

public final class ItemHardwareTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView itemHardwareTextDesc;

    @NonNull
    public final TextView itemHardwareTextTitle;

    public ItemHardwareTextBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView itemHardwareTextDesc,
            @NonNull TextView itemHardwareTextTitle) {
        this.rootView = rootView;
        this.itemHardwareTextDesc = itemHardwareTextDesc;
        this.itemHardwareTextTitle = itemHardwareTextTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHardwareTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHardwareTextBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards, so bind runs on the inflated
        // root itself. Passing attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.item_hardware_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHardwareTextBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the missing ID, which
        // the exception message below names.
        missingId:
        {
            id = R.id.item_hardware_text_desc;
            TextView itemHardwareTextDesc = ViewBindings.findChildViewById(rootView, id);
            if (itemHardwareTextDesc == null) {
                break missingId;
            }

            id = R.id.item_hardware_text_title;
            TextView itemHardwareTextTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemHardwareTextTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other view type throws ClassCastException here.
            return new ItemHardwareTextBinding((LinearLayout) rootView, itemHardwareTextDesc,
                    itemHardwareTextTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
