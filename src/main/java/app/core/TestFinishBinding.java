/*
 * Holds direct references to the finish layout's score image, score text and two buttons, so
 * callers need no repeated lookups. inflate creates the layout and passes its root to bind. bind
 * finds each child by id, stops with a NullPointerException at the first one that is absent, and
 * casts the root to FrameLayout.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.android.module.common.widget.image.ImageViewAspectRatio;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.module.app.R;

/**
 * View binding of fragment_test_finish: the score of the finished run, its pulsing image and the
 * show and retest buttons.
 */
public final class TestFinishBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageViewAspectRatio scoreImage;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final Button showButton;

  @NonNull
  public final Button retestButton;

  private TestFinishBinding(@NonNull FrameLayout rootView, @NonNull ImageViewAspectRatio scoreImage, @NonNull TextView scoreText, @NonNull Button showButton, @NonNull Button retestButton) {
    this.rootView = rootView;
    this.scoreImage = scoreImage;
    this.scoreText = scoreText;
    this.showButton = showButton;
    this.retestButton = retestButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that the inflater returns the layout's own root
    // rather than parent; attaching is then done by hand with addView. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_test_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestFinishBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // When a view is absent, break leaves the block while id still holds that view's id, and the
    // lines after the block turn it into a name for the error message.
    missingId: {
      id = R.id.main_test_finish_image;
      ImageViewAspectRatio scoreImage = ViewBindings.findChildViewById(rootView, id);
      if (scoreImage == null) {
        break missingId;
      }

      id = R.id.main_test_finish_score;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.main_test_finish_show;
      Button showButton = ViewBindings.findChildViewById(rootView, id);
      if (showButton == null) {
        break missingId;
      }

      id = R.id.main_test_finish_retest;
      Button retestButton = ViewBindings.findChildViewById(rootView, id);
      if (retestButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new TestFinishBinding((FrameLayout) rootView, scoreImage, scoreText, showButton, retestButton);
    }
    // getResourceName gives the full "package:type/name" form, so the message names the view that
    // is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
