/*
 * Binds the stress-test settings layout, whose root is a ConstraintLayout, to typed fields for
 * that root and its RadioGroup. Both inflate overloads inflate the layout and then call bind. bind
 * looks up the radio group by id and throws if it is absent.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class StressTestSettingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RadioGroup radioGroup;

    public StressTestSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull RadioGroup radioGroup) {
        this.rootView = rootView;
        this.radioGroup = radioGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StressTestSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StressTestSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached. When attachToParent is true, the root is added
        // to parent by hand, so parent must then be non-null.
        View root = inflater.inflate(R.layout.sub_fragment_stress_test_settings_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StressTestSettingsBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a failed lookup break out to the shared error path, carrying the
        // id that was missing.
        missingId: {
            id = R.id.radio_group;
            RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            return new StressTestSettingsBinding((ConstraintLayout) rootView, radioGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
