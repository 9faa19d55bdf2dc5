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
 * A view binding class for the layout `R.layout.activity_main`. Provides
 * direct access to the views defined in the layout file, enabling efficient interaction with UI components.
 */
public final class MainBinding implements ViewBinding {
  /**
   * bind casts the root view to ConstraintLayout. A different root type fails with
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * ViewPager2 for managing main content pages.
   */
  @NonNull
  public final ViewPager2 mainPager;

  /**
   * TabLayout for displaying and navigating between main tabs.
   */
  @NonNull
  public final TabLayout mainTabs;

  /**
   * View representing the divider between main tabs.
   */
  @NonNull
  public final View mainTabsDivide;

  /**
   * Binding for the toolbar layout.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Constructor for the MainBinding class.
   *
   * @param rootLayout   The root layout of the activity.
   * @param mainPager    The ViewPager2 for managing pages.
   * @param mainTabs     The TabLayout for navigating tabs.
   * @param mainTabsDivide The divider between tabs.
   * @param toolbar      The toolbar binding.
   */
  public MainBinding(@NonNull ConstraintLayout rootLayout,
                     @NonNull ViewPager2 mainPager,
                     @NonNull TabLayout mainTabs,
                     @NonNull View mainTabsDivide,
                     @NonNull ToolbarBinding toolbar) {
    this.rootLayout = rootLayout;
    this.mainPager = mainPager;
    this.mainTabs = mainTabs;
    this.mainTabsDivide = mainTabsDivide;
    this.toolbar = toolbar;
  }

  /**
   * Returns the constructor's ConstraintLayout, typed narrower than View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates the layout `R.layout.activity_main`.
   *
   * @param inflater The LayoutInflater to inflate the view.
   * @param parent   The parent view (optional).
   * @param attachToParent Whether to attach the inflated view to the parent.
   * @return A new instance of MainBinding with all required views initialized.
   */
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater,
                                    @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params. attachToRoot stays false so the addView below is the only
    // attach.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates the layout `R.layout.activity_main`.
   * Used when the root view does not need to be attached to a parent.
   *
   * @param inflater The LayoutInflater to inflate the view.
   * @return A new instance of MainBinding with all required views initialized.
   */
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Binds a root view to the MainBinding, initializing all required views.
   *
   * @param rootView The root view of the activity.
   * @return A new instance of MainBinding with all required views initialized.
   * @throws NullPointerException If any required view is missing.
   */
  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Checks run in the order pager, tabs, divider, toolbar. The first missing one is the one
    // reported.
    int viewId = R.id.mainPager;
    ViewPager2 mainPager = ViewBindings.findChildViewById(rootView, viewId);
    if (mainPager == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    viewId = R.id.mainTabs;
    TabLayout mainTabs = ViewBindings.findChildViewById(rootView, viewId);
    if (mainTabs == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    // Typed as plain View, so any view type with this ID is accepted. It is still required.
    viewId = R.id.mainTabsDivide;
    View mainTabsDivide = ViewBindings.findChildViewById(rootView, viewId);
    if (mainTabsDivide == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    // viewId must be reassigned before each lookup, or the error names the wrong resource.
    viewId = R.id.toolbar;
    View toolbarView = ViewBindings.findChildViewById(rootView, viewId);
    if (toolbarView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }
    // ToolbarBinding.bind validates the toolbar's own children and may throw separately.
    ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

    // The root cast runs only after every child was found.
    return new MainBinding((ConstraintLayout) rootView, mainPager, mainTabs, mainTabsDivide, toolbar);
  }
}
