package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

/**
 * View binding for the tab_main_item layout.
 */
public final class TabMainItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tabMark;

    @NonNull
    public final ImageView tabRedPoint;

    @NonNull
    public final Space tabSpace;

    @NonNull
    public final TextView tabText;

    public TabMainItemBinding(@NonNull ConstraintLayout root, @NonNull TextView tabMark,
            @NonNull ImageView tabRedPoint, @NonNull Space tabSpace, @NonNull TextView tabText) {
        this.root = root;
        this.tabMark = tabMark;
        this.tabRedPoint = tabRedPoint;
        this.tabSpace = tabSpace;
        this.tabText = tabText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates the layout without attaching it to a parent.
     * @param inflater The LayoutInflater to use to inflate the layout.
     * @return The inflated binding instance.
     */
    @NonNull
    public static TabMainItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally adds it to the parent view.
     * @param inflater The LayoutInflater to use to inflate the layout.
     * @param parent The ViewGroup used for the layout parameters of the inflated root.
     * @param attachToParent If true, the inflated root is added to parent, which must then not be null.
     * @return The inflated binding instance.
     */
    @NonNull
    public static TabMainItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached during inflation, so the returned view is the inflated layout
        // itself and not the parent. parent only supplies layout params.
        View root = inflater.inflate(R.layout.tab_main_item, parent, false);
        // With attachToParent true and a null parent, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the child views of the given root view.
     * @param rootView The root view of the layout.
     * @return A view binding instance.
     * @throws NullPointerException When a required child view is missing.
     */
    @NonNull
    public static TabMainItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before the null check. A break therefore leaves the id of the
        // first missing view, and only that one is reported. Lookups run in this fixed order.
        missingId: {
            id = R.id.tabMark;
            TextView tabMark = ViewBindings.findChildViewById(rootView, id);
            if (tabMark == null) {
                break missingId;
            }

            id = R.id.tabRedPoint;
            ImageView tabRedPoint = ViewBindings.findChildViewById(rootView, id);
            if (tabRedPoint == null) {
                break missingId;
            }

            id = R.id.tabSpace;
            Space tabSpace = ViewBindings.findChildViewById(rootView, id);
            if (tabSpace == null) {
                break missingId;
            }

            id = R.id.tabText;
            TextView tabText = ViewBindings.findChildViewById(rootView, id);
            if (tabText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new TabMainItemBinding((ConstraintLayout) rootView, tabMark, tabRedPoint,
                    tabSpace, tabText);
        }
        // Turns the numeric id into its resource name so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
