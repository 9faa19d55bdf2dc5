/*
 * Gives typed access to the safe settings sheet's radio group and description text, under a
 * ConstraintLayout root. inflate creates the tree and always passes it to bind. bind resolves both
 * children by id and throws naming the first one missing, so the fields of a returned binding are
 * never null.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

/**
 * Binds sub_fragment_stress_test_settings_safe: the safe temperature options and the description
 * of the chosen one.
 */
public final class StressTestSafeSettingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final TextView descriptionText;

    public StressTestSafeSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull RadioGroup radioGroup, @NonNull TextView descriptionText) {
        this.rootView = rootView;
        this.radioGroup = radioGroup;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StressTestSafeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StressTestSafeSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets the parent supply only layout params. Attaching
        // happens below and requires a non-null parent.
        View root = inflater.inflate(R.layout.sub_fragment_stress_test_settings_safe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StressTestSafeSettingsBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so after a break it still holds the failed id. If
        // radio_group is absent, the message names it and text_view_description is never searched.
        missingId: {
            id = R.id.radio_group;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.text_view_description;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws.
            return new StressTestSafeSettingsBinding((ConstraintLayout) rootView, radioGroup, descriptionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
