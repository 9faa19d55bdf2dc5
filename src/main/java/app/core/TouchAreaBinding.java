package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;
import com.android.module.app.ui.testscreen.widget.GraffitiView;

/**
 * A view binding class for the layout `R.layout.activity_touch_area`. Provides
 * direct access to the views defined in the layout file, enabling efficient interaction with UI components.
 */
public final class TouchAreaBinding implements ViewBinding {
  /**
   * The root layout of the activity.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * ImageView for the close button in the touch area.
   */
  @NonNull
  public final ImageView closeView;

  /**
   * GraffitiView for drawing or interacting with touch input.
   */
  @NonNull
  public final GraffitiView graffitiView;

  /**
   * TextView for displaying the title text in the touch area.
   */
  @NonNull
  public final TextView titleView;

  /**
   * Constructor for the `TouchAreaBinding`.
   *
   * @param rootLayout   The root layout of the `TouchAreaBinding`.
   * @param closeView    The close button ImageView.
   * @param graffitiView The GraffitiView for drawing or interaction.
   * @param titleView    The TextView displaying the title.
   */
  public TouchAreaBinding(@NonNull ConstraintLayout rootLayout,
                          @NonNull ImageView closeView,
                          @NonNull GraffitiView graffitiView,
                          @NonNull TextView titleView) {
    this.rootLayout = rootLayout;
    this.closeView = closeView;
    this.graffitiView = graffitiView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates the layout `R.layout.activity_touch_area` and returns an instance of
   * `TouchAreaBinding`.
   *
   * @param inflater The LayoutInflater to inflate the layout.
   * @return A new instance of `TouchAreaBinding` with all required
   *     views initialized.
   */
  @NonNull
  public static TouchAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout `R.layout.activity_touch_area` with the specified parent view
   * and returns an instance of `TouchAreaBinding`.
   *
   * @param inflater         The LayoutInflater to inflate the layout.
   * @param parent           Optional parent view to which the layout will be attached.
   * @param attachToParent   If true, the layout will be attached to the parent view.
   * @return A new instance of `TouchAreaBinding` with all required
   *     views initialized.
   */
  @NonNull
  public static TouchAreaBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only generates layout params. Attaching is left to the explicit addView.
    View root = inflater.inflate(R.layout.activity_touch_area, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the specified root view to create an instance of `TouchAreaBinding`.
   *
   * @param rootView The root view of the activity layout.
   * @return A new instance of `TouchAreaBinding` with all required
   *     views initialized.
   * @throws NullPointerException If any required views are missing in the layout.
   */
  @NonNull
  public static TouchAreaBinding bind(@NonNull View rootView) {
    // Lookups run in the order close, graffiti, title. The first missing ID is the one reported.
    int id = R.id.touchAreaClose;
    ImageView closeView = ViewBindings.findChildViewById(rootView, id);
    if (closeView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.touchAreaGraffiti;
    // findChildViewById is generic, so the cast happens at this assignment. A view with this ID of
    // another type throws ClassCastException.
    GraffitiView graffitiView = ViewBindings.findChildViewById(rootView, id);
    if (graffitiView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // id is reassigned before each lookup so the error message names the right resource.
    id = R.id.touchAreaTitle;
    TextView titleView = ViewBindings.findChildViewById(rootView, id);
    if (titleView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // A root that is not a ConstraintLayout throws ClassCastException, after all three children
    // are found.
    return new TouchAreaBinding((ConstraintLayout) rootView, closeView, graffitiView, titleView);
  }
}
