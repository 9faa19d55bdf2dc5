/*
 * Binds the test screen item layout: a FrameLayout root holding two TextViews and an ImageView.
 * Both inflate overloads create the view and pass it to bind. bind looks up each required child in
 * turn and builds the binding only when all three are found.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class TestScreenBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final TextView describe;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;

    public TestScreenBinding(@NonNull FrameLayout rootView, @NonNull TextView describe, @NonNull ImageView icon, @NonNull TextView title) {
        this.rootView = rootView;
        this.describe = describe;
        this.icon = icon;
        this.title = title;
    }

    @NonNull
    public static TestScreenBinding bind(@NonNull View rootView) {
        // id always holds the ID currently being looked up, so a failure names the first missing
        // view; if describe and icon exist but title does not, id is R.id.title and that resource
        // name is reported.
        int id = R.id.describe;
        TextView describe = (TextView) ViewBindings.findChildViewById(rootView, R.id.describe);
        if (describe != null) {
            id = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
            if (icon != null) {
                id = R.id.title;
                TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
                if (title != null) {
                    // The root is cast without a check, so a root that is not a FrameLayout throws
                    // ClassCastException here.
                    return new TestScreenBinding((FrameLayout) rootView, describe, icon, title);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TestScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching while the parent still supplies layout
        // parameters; a true attachToParent with a null parent throws on addView.
        View root = inflater.inflate(R.layout.item_test_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
