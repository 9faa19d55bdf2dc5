/*
 * Holds direct references to the start layout's background, icon and text. inflate creates the
 * layout and passes its root to bind, which finds the three children by id, stops at the first one
 * that is absent with a NullPointerException naming it, and casts the root to FrameLayout.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.module.app.R;

/**
 * View binding of fragment_test_start: the start area of the home screen's 3D test card (background,
 * pulsing icon and the button text).
 */
public final class TestStartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView mainTestStartBg;

  @NonNull
  public final ImageView ivTestStart;

  @NonNull
  public final TextView tvTestStart;

  private TestStartBinding(@NonNull FrameLayout rootView, @NonNull ImageView mainTestStartBg, @NonNull ImageView ivTestStart, @NonNull TextView tvTestStart) {
    this.rootView = rootView;
    this.mainTestStartBg = mainTestStartBg;
    this.ivTestStart = ivTestStart;
    this.tvTestStart = tvTestStart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the inflater returns the layout's root and not
    // parent; addView then attaches it when asked. parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_test_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestStartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A lookup that returns null breaks out with id still set to that view, so the error below can
    // name it.
    missingId: {
      id = R.id.main_test_start_bg;
      ImageView mainTestStartBg = ViewBindings.findChildViewById(rootView, id);
      if (mainTestStartBg == null) {
        break missingId;
      }

      id = R.id.iv_test_start;
      ImageView ivTestStart = ViewBindings.findChildViewById(rootView, id);
      if (ivTestStart == null) {
        break missingId;
      }

      id = R.id.tv_test_start;
      TextView tvTestStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTestStart == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
      return new TestStartBinding((FrameLayout) rootView, mainTestStartBg, ivTestStart, tvTestStart);
    }
    // The full "package:type/name" resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
