package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

/**
 * A view binding class for the layout `R.layout.activity_main_test`. Provides
 * direct access to the views defined in the layout file, enabling efficient interaction with UI components.
 */
public final class MainTestBinding implements ViewBinding {
  /**
   * Holds the same object as contentView; both are the root view cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * test3d, testCpu, mem and uxTest each wrap an included layout through MainTestInfoBinding
   * rather than being views.
   */
  @NonNull
  public final MainTestInfoBinding test3d;

  @NonNull
  public final MainTestInfoBinding testCpu;

  @NonNull
  public final AppCompatTextView devName;

  /**
   * itemCenter, itemGroup, itemLeft, itemRight, leftView and rightView are looked up without a
   * null check. They are null when the inflated layout lacks them, so callers must test before
   * use.
   */
  @Nullable
  public final ConstraintLayout itemCenter;

  @Nullable
  public final ConstraintLayout itemGroup;

  @Nullable
  public final View itemLeft;

  @Nullable
  public final View itemRight;

  @Nullable
  public final ConstraintLayout leftView;

  @NonNull
  public final View line;

  @NonNull
  public final MainTestInfoBinding mem;

  @NonNull
  public final AppCompatTextView percent;

  @NonNull
  public final AppCompatTextView percentMark;

  @Nullable
  public final ConstraintLayout rightView;

  /**
   * The same object as rootLayout, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final AppCompatTextView showInfo;

  @NonNull
  public final Button stopButton;

  @NonNull
  public final MainTestInfoBinding uxTest;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Initializes a binding instance for a specific layout root and its associated views.
   *
   * @param rootLayout   The root ConstraintLayout of the layout.
   * @param test3d       The binding for the 3D test information view.
   * @param testCpu      The binding for the CPU test information view.
   * @param devName      The TextView displaying the device name.
   * @param itemCenter   The center item ConstraintLayout.
   * @param itemGroup    The item group ConstraintLayout.
   * @param itemLeft     The left item view.
   * @param itemRight    The right item view.
   * @param leftView     The left view ConstraintLayout.
   * @param line         The line view.
   * @param mem          The binding for the memory test information view.
   * @param percent      The TextView displaying the test percentage.
   * @param percentMark  The TextView displaying the percentage mark.
   * @param rightView    The right view ConstraintLayout.
   * @param contentView  The root ConstraintLayout of the layout.
   * @param showInfo     The TextView for showing additional information.
   * @param stopButton   The stop button.
   * @param uxTest       The binding for the UX test information view.
   * @param toolbar      The binding for the toolbar.
   */
  public MainTestBinding(@NonNull ConstraintLayout rootLayout,
                         @NonNull MainTestInfoBinding test3d, @NonNull MainTestInfoBinding testCpu,
                         @NonNull AppCompatTextView devName, @Nullable ConstraintLayout itemCenter,
                         @Nullable ConstraintLayout itemGroup, @Nullable View itemLeft,
                         @Nullable View itemRight, @Nullable ConstraintLayout leftView,
                         @NonNull View line, @NonNull MainTestInfoBinding mem,
                         @NonNull AppCompatTextView percent, @NonNull AppCompatTextView percentMark,
                         @Nullable ConstraintLayout rightView,
                         @NonNull ConstraintLayout contentView, @NonNull AppCompatTextView showInfo,
                         @NonNull Button stopButton, @NonNull MainTestInfoBinding uxTest,
                         @NonNull ToolbarBinding toolbar) {
    this.rootLayout = rootLayout;
    this.test3d = test3d;
    this.testCpu = testCpu;
    this.devName = devName;
    this.itemCenter = itemCenter;
    this.itemGroup = itemGroup;
    this.itemLeft = itemLeft;
    this.itemRight = itemRight;
    this.leftView = leftView;
    this.line = line;
    this.mem = mem;
    this.percent = percent;
    this.percentMark = percentMark;
    this.rightView = rightView;
    this.contentView = contentView;
    this.showInfo = showInfo;
    this.stopButton = stopButton;
    this.uxTest = uxTest;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates the layout `R.layout.activity_main_test` and returns a new instance
   * of `MainTestBinding`.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @return A new instance of `MainTestBinding` with views initialized.
   */
  @NonNull
  public static MainTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout `R.layout.activity_main_test` with the given parent view
   * and returns a new instance of `MainTestBinding`.
   *
   * @param inflater        The LayoutInflater used to inflate the view.
   * @param parent          The parent view to attach the layout to.
   * @param attachToParent  True to immediately attach the inflated layout to the parent view.
   * @return A new instance of `MainTestBinding` with views initialized.
   */
  @NonNull
  public static MainTestBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only generates layout params. Attaching is done by addView below when requested.
    View root = inflater.inflate(R.layout.activity_main_test, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided root view to a new instance of `MainTestBinding`, initializing references
   * to its child views.
   *
   * @param rootView The root view of the layout.
   * @return A new instance of `MainTestBinding` with views initialized.
   * @throws NullPointerException If any required view is missing from the root view.
   */
  @NonNull
  public static MainTestBinding bind(@NonNull View rootView) {
    // Required lookups run in the order they appear here. The first missing one is the one
    // reported, and viewId must be reassigned before each lookup for the message to be right.
    int viewId = R.id.mainTest3d;
    View test3dView = ViewBindings.findChildViewById(rootView, viewId);
    if (test3dView == null) {
      throw new NullPointerException("Missing required view with ID: "
              + rootView.getResources().getResourceName(viewId));
    }
    // MainTestInfoBinding.bind checks the included layout's own children and may throw for them.
    MainTestInfoBinding test3d = MainTestInfoBinding.bind(test3dView);

    viewId = R.id.mainTestCpu;
    View testCpuView = ViewBindings.findChildViewById(rootView, viewId);
    if (testCpuView == null) {
      throw new NullPointerException("Missing required view with ID: "
              + rootView.getResources().getResourceName(viewId));
    }
    MainTestInfoBinding testCpu = MainTestInfoBinding.bind(testCpuView);

    viewId = R.id.mainTestDevName;
    AppCompatTextView devName = ViewBindings.findChildViewById(rootView, viewId);
    if (devName == null) {
      throw new NullPointerException("Missing required view with ID: "
              + rootView.getResources().getResourceName(viewId));
    }

    // These lookups have no null check, so a missing view yields a null field instead of an
    // exception.
    viewId = R.id.mainTestItemCenter;
    ConstraintLayout itemCenter = ViewBindings.findChildViewById(rootView, viewId);

    viewId = R.id.mainTestItemGroup;
    ConstraintLayout itemGroup = ViewBindings.findChildViewById(rootView, viewId);

    viewId = R.id.mainTestItemLeft;
    View itemLeft = ViewBindings.findChildViewById(rootView, viewId);

    viewId = R.id.mainTestItemRight;
    View itemRight = ViewBindings.findChildViewById(rootView, viewId);

    viewId = R.id.mainTestLeftView;
    ConstraintLayout leftView = ViewBindings.findChildViewById(rootView, viewId);

    viewId = R.id.mainTestLine;
    // Typed as plain View, so any view type with this ID is accepted. It is still required.
    View line = ViewBindings.findChildViewById(rootView, viewId);
    if (line == null) {
      throw new NullPointerException("Missing required view with ID: "
              + rootView.getResources().getResourceName(viewId));
    }

    viewId = R.id.mainTestMem;
    View memView = ViewBindings.findChildViewById(rootView, viewId);
    if (memView == null) {
      throw new NullPointerException("Missing required view with ID: "
              + rootView.getResources().getResourceName(viewId));
    }
    MainTestInfoBinding mem = MainTestInfoBinding.bind(memView);

    viewId = R.id.mainTestPercent;
    AppCompatTextView percent = ViewBindings.findChildViewById(rootView, viewId);
    if (percent == null) {
      throw new NullPointerException("Missing required view with ID: "
              + rootView.getResources().getResourceName(viewId));
    }

    viewId = R.id.mainTestPercentMark;
    AppCompatTextView percentMark = ViewBindings.findChildViewById(rootView, viewId);
    if (percentMark == null) {
      throw new NullPointerException("Missing required view with ID: "
              + rootView.getResources().getResourceName(viewId));
    }

    viewId = R.id.mainTestRightView;
    ConstraintLayout rightView = ViewBindings.findChildViewById(rootView, viewId);

    // This cast runs before the showInfo, stop, ux and toolbar checks. A root of another type
    // therefore throws ClassCastException before a later missing view would be reported.
    ConstraintLayout contentView = (ConstraintLayout) rootView;

    viewId = R.id.mainTestShowInfo;
    AppCompatTextView showInfo = ViewBindings.findChildViewById(rootView, viewId);
    if (showInfo == null) {
      throw new NullPointerException("Missing required view with ID: "
              + rootView.getResources().getResourceName(viewId));
    }

    viewId = R.id.mainTestStop;
    // A view with this ID that is not a Button throws ClassCastException at this assignment.
    Button stopButton = ViewBindings.findChildViewById(rootView, viewId);
    if (stopButton == null) {
      throw new NullPointerException("Missing required view with ID: "
              + rootView.getResources().getResourceName(viewId));
    }

    viewId = R.id.mainTestUx;
    View uxTestView = ViewBindings.findChildViewById(rootView, viewId);
    if (uxTestView == null) {
      throw new NullPointerException("Missing required view with ID: "
              + rootView.getResources().getResourceName(viewId));
    }
    MainTestInfoBinding uxTest = MainTestInfoBinding.bind(uxTestView);

    viewId = R.id.toolbar;
    View toolbarView = ViewBindings.findChildViewById(rootView, viewId);
    if (toolbarView == null) {
      throw new NullPointerException("Missing required view with ID: "
              + rootView.getResources().getResourceName(viewId));
    }
    // ToolbarBinding.bind validates the toolbar's own children.
    ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

    // The argument order must match the constructor. rootView is cast again for rootLayout, so
    // rootLayout and contentView are the same object.
    return new MainTestBinding((ConstraintLayout) rootView, test3d, testCpu, devName, itemCenter,
            itemGroup, itemLeft, itemRight, leftView, line, mem, percent, percentMark, rightView,
            contentView, showInfo, stopButton, uxTest, toolbar);
  }
}
