package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.android.module.app.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A view binding class for the layout `R.layout.activity_message`. Provides
 * direct access to the views defined in the layout file, enabling efficient interaction with UI components.
 */
public final class MessageBinding implements ViewBinding {
    /**
     * bind casts the root view to ConstraintLayout. A different root type throws
     * ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Wraps the included view with R.id.toolbar rather than being a view itself.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    /**
     * Initializes a binding instance for a specific layout root and its associated views.
     *
     * @param rootLayout   The root ConstraintLayout of the layout.
     * @param viewPager    The ViewPager2 used to navigate between pages.
     * @param tabLayout    The TabLayout of the message screen.
     * @param toolbar      The binding for the toolbar.
     */
    public MessageBinding(@NonNull ConstraintLayout rootLayout,
                          @NonNull ViewPager2 viewPager,
                          @NonNull TabLayout tabLayout,
                          @NonNull ToolbarBinding toolbar) {
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    /**
     * Retrieves the root view of the layout as a ConstraintLayout.
     *
     * @return The root ConstraintLayout of the associated layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the layout for this binding and attaches it to a parent view if specified.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @param parent   The parent view to which this layout will be attached, or null.
     * @param attachToParent Whether the inflated layout should be attached to the parent.
     * @return A new instance of `MessageBinding` with views initialized.
     */
    @NonNull
    public static MessageBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching is done by addView below when
        // requested.
        View root = inflater.inflate(R.layout.activity_message, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if parent is null while attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Inflates the layout for this binding without attaching it to a parent view.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return A new instance of `MessageBinding` with views initialized.
     */
    @NonNull
    public static MessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Binds the provided root view to a new instance of `MessageBinding`, initializing references
     * to its child views.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of `MessageBinding` with views initialized.
     * @throws NullPointerException If any required view is missing from the root view.
     */
    @NonNull
    public static MessageBinding bind(@NonNull View rootView) {
        // viewId is reused for each lookup. Each check must follow its own reassignment so the
        // error message names the ID that is actually missing.
        int viewId = R.id.messagePager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, viewId);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.messageTabs;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(viewId));
        }

        // Only the toolbar's presence is checked here. ToolbarBinding.bind checks its own children
        // and may throw on its own.
        viewId = R.id.toolbar;
        View toolbarView = ViewBindings.findChildViewById(rootView, viewId);
        if (toolbarView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(viewId));
        }
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

        // The root cast comes last, so a missing child is reported before a root type mismatch.
        return new MessageBinding((ConstraintLayout) rootView, viewPager, tabLayout, toolbar);
    }
}
