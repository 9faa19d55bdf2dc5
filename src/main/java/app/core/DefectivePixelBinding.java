/*
 * Inflates one layout and wraps its root and two child views in a holder with final fields:
 * inflate builds the tree and passes the root to bind, which finds both children by id before
 * constructing the holder.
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

public final class DefectivePixelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView defectivePixelClose;

  @NonNull
  public final View defectivePixelView;

  public DefectivePixelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView defectivePixelClose, @NonNull View defectivePixelView) {
    this.rootView = rootView;
    this.defectivePixelClose = defectivePixelClose;
    this.defectivePixelView = defectivePixelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefectivePixelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefectivePixelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind casts; a given
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_defective_pixe, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefectivePixelBinding bind(@NonNull View rootView) {
    // Looks the views up in order; the first one missing is reported by its resource name.
    int id;
    // If defectivePixelClose is found but defectivePixelView is not, the break leaves id equal to
    // R.id.defectivePixelView, so the message names that view.
    missingId: {
      id = R.id.defectivePixelClose;
      ImageView defectivePixelClose = ViewBindings.findChildViewById(rootView, id);
      if (defectivePixelClose == null) {
        break missingId;
      }

      id = R.id.defectivePixelView;
      View defectivePixelView = ViewBindings.findChildViewById(rootView, id);
      if (defectivePixelView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException.
      return new DefectivePixelBinding((ConstraintLayout) rootView, defectivePixelClose,
          defectivePixelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
