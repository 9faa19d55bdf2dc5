/*
 * Ties the feedback image item layout to typed references for its root ConstraintLayout, an
 * aspect-ratio image and a close image. The inflate overloads create the layout and then hand the
 * root to bind. bind looks up each child by id and builds the binding only when every child is
 * found.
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
import com.android.module.common.widget.image.ImageViewAspectRatio;

public final class ItemFeedbackImageBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageViewAspectRatio feedbackImage;

  @NonNull
  public final ImageView feedbackImageClose;

  public ItemFeedbackImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageViewAspectRatio feedbackImage, @NonNull ImageView feedbackImageClose) {
    this.rootView = rootView;
    this.feedbackImage = feedbackImage;
    this.feedbackImageClose = feedbackImageClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent supply layout parameters without attaching. The view is
    // then added below only on request. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_feedback_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackImageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets either failed lookup jump straight to the error path. id always holds
    // the id of the last lookup, so the message names the view that was missing.
    missingId: {
      id = R.id.itemFeedbackImage;
      ImageViewAspectRatio feedbackImage = ViewBindings.findChildViewById(rootView, id);
      if (feedbackImage == null) {
        break missingId;
      }

      id = R.id.itemFeedbackImageClose;
      ImageView feedbackImageClose = ViewBindings.findChildViewById(rootView, id);
      if (feedbackImageClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ItemFeedbackImageBinding((ConstraintLayout) rootView, feedbackImage,
          feedbackImageClose);
    }
    // Converts the numeric id into its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
