/*
 * Wraps a layout whose root is itself a radio button, so both fields point at the same view.
 * Unlike the other bindings, inflate always adds the new button to the given group before binding
 * it, so that group must be non-null.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.android.module.app.R;

/**
 * Binds item_stress_test_option, one radio button of the stress test settings. inflate adds the
 * button to the given group.
 */
public final class StressTestOptionBinding implements ViewBinding {
    @NonNull
    public final RadioButton rootView;

    @NonNull
    public final RadioButton radioButton;

    public StressTestOptionBinding(@NonNull RadioButton rootView, @NonNull RadioButton radioButton) {
        this.rootView = rootView;
        this.radioButton = radioButton;
    }

    @Override
    @NonNull
    public RadioButton getRoot() {
        return rootView;
    }

    @NonNull
    public static StressTestOptionBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_stress_test_option, parent, false);
        parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static StressTestOptionBinding bind(@NonNull View rootView) {
        // The root is the button itself.
        RadioButton radioButton = (RadioButton) rootView;
        // Passing the one button twice keeps getRoot and radioButton identical; a root of any
        // other type fails the cast above.
        return new StressTestOptionBinding(radioButton, radioButton);
    }
}
