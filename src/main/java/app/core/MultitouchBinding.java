/*
 * Holds typed references to the views of the multitouch activity layout. inflate loads the layout
 * and hands its root to bind, which looks up the multi button and the close image by ID and builds
 * the binding; getRoot returns the root ConstraintLayout. bind needs the root to be a
 * ConstraintLayout and both child views to be present, and a missing child raises a
 * NullPointerException that names the resource.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;
import com.android.module.app.ui.testscreen.widget.MultiButton;

/**
 * The type Multitouch binding.
 */
public final class MultitouchBinding implements ViewBinding {
  /**
   * The Root view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The Multi button.
   */
  @NonNull
  public final MultiButton multiButton;

  /**
   * The Multi touch close.
   */
  @NonNull
  public final ImageView multiTouchClose;

  public MultitouchBinding(@NonNull ConstraintLayout rootView, @NonNull MultiButton multiButton,
      @NonNull ImageView multiTouchClose) {
    this.rootView = rootView;
    this.multiButton = multiButton;
    this.multiTouchClose = multiTouchClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate multitouch binding.
   * @param inflater the inflater
   * @return the multitouch binding
   */
  @NonNull
  public static MultitouchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate multitouch binding.
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the multitouch binding
   */
  @NonNull
  public static MultitouchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated unattached and is added to parent only afterwards when
    // attachToParent is true, so attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_multitouch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultitouchBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the constructor while id still holds the ID
    // that was not found; because the lookups run in order, only the first missing view is
    // reported.
    missingId: {
      id = R.id.multiButton;
      MultiButton multiButton = ViewBindings.findChildViewById(rootView, id);
      if (multiButton == null) {
        break missingId;
      }

      id = R.id.multiTouchClose;
      ImageView multiTouchClose = ViewBindings.findChildViewById(rootView, id);
      if (multiTouchClose == null) {
        break missingId;
      }

      return new MultitouchBinding((ConstraintLayout) rootView, multiButton, multiTouchClose);
    }
    // Turns the numeric ID into its resource name so that the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
