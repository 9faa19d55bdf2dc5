/*
 * Binds the depth-test section header layout, whose root is a LinearLayoutCompat and which exposes
 * no child views. Both inflate overloads create the view and pass it to bind, which only checks
 * and casts the root.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.android.module.app.R;

public final class DepthTestHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    public DepthTestHeaderBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static DepthTestHeaderBinding bind(@NonNull View rootView) {
        // This check rejects null even when a caller ignores the annotation; a root of another
        // type fails the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new DepthTestHeaderBinding((LinearLayoutCompat) rootView);
    }

    @NonNull
    public static DepthTestHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets the parent supply layout parameters;
        // attaching is done by hand, so attachToParent with a null parent throws.
        View root = inflater.inflate(R.layout.item_test_result_section_header_depth_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DepthTestHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
