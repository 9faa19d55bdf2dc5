/*
 * Binds the test-result screen, whose LinearLayoutCompat root carries a FrameLayout content area
 * and an included toolbar. inflate inflates the layout and passes the root to bind, which finds
 * the content frame and the toolbar. The binding it returns holds the root twice, as rootView and
 * as container. A missing child ends in a NullPointerException naming its id.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class TestResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout ViewGroupContent;

  /**
   * This is always the same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final ToolbarBinding toolbar;

  public TestResultBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout ViewGroupContent, @NonNull LinearLayoutCompat container,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.ViewGroupContent = ViewGroupContent;
    this.container = container;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TestResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from the parent here; attaching, when asked, happens next and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      // findChildViewById searches only below the root, which is why the container, being the root
      // itself, is cast rather than looked up.
      id = R.id.ViewGroupContent;
      FrameLayout ViewGroupContent = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupContent == null) {
        break missingId;
      }

      // The root layout itself doubles as the container.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new TestResultBinding((LinearLayoutCompat) rootView, ViewGroupContent, container,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
