/*
 * Wraps the activity_data_management layout in a view binding that exposes its root
 * ConstraintLayout, two text views, a divider and a nested toolbar binding as typed final fields.
 * Both inflate overloads inflate the layout and pass its root to bind, and callers holding an
 * already inflated view can call bind directly. bind looks up every required child by id and
 * throws a NullPointerException naming the first one it cannot find.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class DataManagementBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteMyData;

  @NonNull
  public final View deleteMyDataDivide;

  @NonNull
  public final TextView doNotCollectData;

  /**
   * Built by handing the child view found under id toolbar to ToolbarBinding2.bind, so that nested
   * lookup runs as part of this class's bind.
   */
  @NonNull
  public final ToolbarBinding2 toolbar;

  public DataManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteMyData, @NonNull View deleteMyDataDivide,
      @NonNull TextView doNotCollectData, @NonNull ToolbarBinding2 toolbar) {
    this.rootView = rootView;
    this.deleteMyData = deleteMyData;
    this.deleteMyDataDivide = deleteMyDataDivide;
    this.doNotCollectData = doNotCollectData;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the call return the new root rather than the parent, while parent
    // still supplies layout params; attaching is done by hand below, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_data_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataManagementBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return; id still holds the
    // id last tried, so the error names exactly the missing view.
    missingId: {
      id = R.id.delete_my_data;
      TextView deleteMyData = ViewBindings.findChildViewById(rootView, id);
      if (deleteMyData == null) {
        break missingId;
      }

      id = R.id.delete_my_data_divide;
      View deleteMyDataDivide = ViewBindings.findChildViewById(rootView, id);
      if (deleteMyDataDivide == null) {
        break missingId;
      }

      id = R.id.do_not_collect_data;
      TextView doNotCollectData = ViewBindings.findChildViewById(rootView, id);
      if (doNotCollectData == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding2 binding_toolbar = ToolbarBinding2.bind(toolbar);

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new DataManagementBinding((ConstraintLayout) rootView, deleteMyData,
          deleteMyDataDivide, doNotCollectData, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
