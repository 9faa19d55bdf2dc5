package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

/**
 * A view binding class for the layout `R.layout.activity_device_praise`. Provides
 * direct access to the views defined in the layout file, enabling efficient interaction with UI components.
 */
public final class DevicePraiseBinding implements ViewBinding {
  /**
   * bind casts the root view to ConstraintLayout. A different root type fails with
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * FrameLayout container for displaying device praise.
   */
  @NonNull
  public final FrameLayout devicePraiseContainer;

  /**
   * Binding for the toolbar, providing references to its child views.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Constructor for the `DevicePraiseBinding`.
   *
   * @param rootLayout             The root ConstraintLayout of the activity layout.
   * @param devicePraiseContainer  The FrameLayout container for displaying device praise.
   * @param toolbar                The binding for the toolbar.
   */
  public DevicePraiseBinding(@NonNull ConstraintLayout rootLayout,
                             @NonNull FrameLayout devicePraiseContainer,
                             @NonNull ToolbarBinding toolbar) {
    this.rootLayout = rootLayout;
    this.devicePraiseContainer = devicePraiseContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates the layout `R.layout.activity_device_praise` and returns an instance
   * of the `DevicePraiseBinding`.
   *
   * @param inflater The LayoutInflater to inflate the layout.
   * @return A new instance of `DevicePraiseBinding` with all required
   *     views initialized.
   */
  @NonNull
  public static DevicePraiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout `R.layout.activity_device_praise` with the specified parent
   * view and returns an instance of the `DevicePraiseBinding`.
   *
   * @param inflater         The LayoutInflater to inflate the layout.
   * @param parent           Optional parent view to which the layout will be attached.
   * @param attachToParent   If true, the layout will be attached to the parent view.
   * @return A new instance of `DevicePraiseBinding` with all required
   *     views initialized.
   */
  @NonNull
  public static DevicePraiseBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root. attachToRoot is false so the addView below
    // is the only attach.
    View root = inflater.inflate(R.layout.activity_device_praise, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the specified root view to create an instance of `DevicePraiseBinding`.
   *
   * @param rootView The root view of the activity layout.
   * @return A new instance of `DevicePraiseBinding` with all required
   *     views initialized.
   * @throws NullPointerException If any required view is missing in the layout.
   */
  @NonNull
  public static DevicePraiseBinding bind(@NonNull View rootView) {
    // The container is checked before the toolbar, so if both are missing the container's ID is
    // reported.
    int id = R.id.devicePraiseContainer;
    FrameLayout devicePraiseContainer = ViewBindings.findChildViewById(rootView, id);
    // The message carries the resource name, so a dropped or renamed ID fails at bind time.
    if (devicePraiseContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // id is reused. The error message depends on reassigning it before each lookup.
    id = R.id.toolbar;
    View toolbarView = ViewBindings.findChildViewById(rootView, id);
    if (toolbarView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The included toolbar is validated by ToolbarBinding.bind, which may throw for its own
    // children.
    ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

    // The root cast runs after all children are found.
    return new DevicePraiseBinding((ConstraintLayout) rootView, devicePraiseContainer, toolbar);
  }
}
