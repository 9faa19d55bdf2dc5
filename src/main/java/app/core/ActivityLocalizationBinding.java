/*
 * Wraps the localization layout in typed fields: contact and language text inputs, each with a
 * title label, plus a submit button and an included toolbar. bind looks the six children up under
 * the root in a fixed order and builds the binding only when all of them are present. Otherwise it
 * throws an exception naming the first absent ID.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class ActivityLocalizationBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final EditText contactInput;

    @NonNull
    public final TextView contactTitle;

    @NonNull
    public final EditText languageInput;

    @NonNull
    public final TextView languageTitle;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final ToolbarBinding toolbar;

    public ActivityLocalizationBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull EditText contactInput,
            @NonNull TextView contactTitle,
            @NonNull EditText languageInput,
            @NonNull TextView languageTitle,
            @NonNull Button submitButton,
            @NonNull ToolbarBinding toolbar) {
        this.rootLayout = rootLayout;
        this.contactInput = contactInput;
        this.contactTitle = contactTitle;
        this.languageInput = languageInput;
        this.languageTitle = languageTitle;
        this.submitButton = submitButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityLocalizationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes get no parent LayoutParams and the root is
        // attached nowhere; the caller decides where it goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLocalizationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is always passed to LayoutInflater so that the inflated root, not the parent,
        // reaches bind; a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_localization, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLocalizationBinding bind(@NonNull View rootView) {
        // Each step reassigns id before searching, so on failure id names the view just missed;
        // the order here decides which one is reported when several are absent.
        int id = R.id.localizationContact;
        EditText contactInput = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (contactInput != null) {
            id = R.id.localizationContactTile;
            TextView contactTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (contactTitle != null) {
                id = R.id.localizationLanguage;
                EditText languageInput = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (languageInput != null) {
                    id = R.id.localizationLanguageTile;
                    TextView languageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (languageTitle != null) {
                        id = R.id.localizationSubmit;
                        Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
                        if (submitButton != null) {
                            id = R.id.toolbar;
                            View toolbarView = ViewBindings.findChildViewById(rootView, id);
                            if (toolbarView != null) {
                                // The root is cast only here, after every child was found, so a
                                // root of another type throws ClassCastException rather than the
                                // missing-view error.
                                return new ActivityLocalizationBinding(
                                        (ConstraintLayout) rootView,
                                        contactInput,
                                        contactTitle,
                                        languageInput,
                                        languageTitle,
                                        submitButton,
                                        ToolbarBinding.bind(toolbarView)
                                );
                            }
                        }
                    }
                }
            }
        }

        // Example: a layout lacking both localizationLanguageTile and toolbar reports only
        // localizationLanguageTile, since the nested checks stop at the first null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
