/*
 * Holds the root and the warning text of the item_test_result_warning_low_storage layout. The
 * constructor is private, so bind is the only way to build a binding, either directly or through
 * inflate, which inflates the layout and passes the root to bind. bind throws an exception that
 * names warningText if that view cannot be found.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.module.app.R;

/**
 * View binding of item_test_result_warning_low_storage: the low free space warning.
 */
public final class ItemTestResultWarningLowStorageBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView warningText;

  private ItemTestResultWarningLowStorageBinding(@NonNull LinearLayout rootView, @NonNull TextView warningText) {
    this.rootView = rootView;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestResultWarningLowStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only for layout params. The root is attached by addView when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ItemTestResultWarningLowStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_test_result_warning_low_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestResultWarningLowStorageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id holds the id being tried, so a break leaves it ready for the message below.
    missingId: {
      id = R.id.warningText;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // Reached only when warningText was found. A root that is not a LinearLayout fails on this
      // cast with ClassCastException.
      return new ItemTestResultWarningLowStorageBinding((LinearLayout) rootView, warningText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
