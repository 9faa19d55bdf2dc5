/*
 * Wraps the preview main layout in typed fields: a ViewPager2, a TabLayout, a divider view and an
 * included toolbar. bind finds them under the root in that order and binds the toolbar through
 * ToolbarBinding last. It throws an exception naming the first absent ID. Nothing here connects
 * the tabs to the pager.
 */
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

public final class ActivityPreviewMainBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ViewPager2 mainPager;

    @NonNull
    public final TabLayout mainTabs;

    /**
     * Typed as plain View, so any view class with this ID is accepted without a cast.
     */
    @NonNull
    public final View mainTabsDivider;

    @NonNull
    public final ToolbarBinding toolbar;

    public ActivityPreviewMainBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ViewPager2 mainPager,
            @NonNull TabLayout mainTabs,
            @NonNull View mainTabsDivider,
            @NonNull ToolbarBinding toolbar) {
        this.rootLayout = rootLayout;
        this.mainPager = mainPager;
        this.mainTabs = mainTabs;
        this.mainTabsDivider = mainTabsDivider;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityPreviewMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPreviewMainBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false always goes to LayoutInflater so bind gets the inflated root and not the parent;
        // attaching is done by hand just below.
        View root = inflater.inflate(R.layout.activity_preview_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPreviewMainBinding bind(@NonNull View rootView) {
        // id is reassigned before each search, so a failure reports the view just missed.
        int id = R.id.previewMainPager;
        ViewPager2 mainPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
        if (mainPager != null) {
            id = R.id.previewMainTabs;
            TabLayout mainTabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (mainTabs != null) {
                id = R.id.previewMainTabsDivide;
                View mainTabsDivider = ViewBindings.findChildViewById(rootView, id);
                if (mainTabsDivider != null) {
                    id = R.id.toolbar;
                    View toolbarView = ViewBindings.findChildViewById(rootView, id);
                    if (toolbarView != null) {
                        // The root is cast only after all four lookups succeed, so a wrong root
                        // type surfaces as a ClassCastException here.
                        return new ActivityPreviewMainBinding(
                                (ConstraintLayout) rootView,
                                mainPager,
                                mainTabs,
                                mainTabsDivider,
                                ToolbarBinding.bind(toolbarView)
                        );
                    }
                }
            }
        }

        // Example: with previewMainTabs absent, the pager check passes and the message names
        // previewMainTabs, whatever else is also missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
