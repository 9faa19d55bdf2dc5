/*
 * Holds typed references to the views of a test result card: a MaterialCardView root with action
 * and icon images and title and subtitle texts. inflate creates the item layout and hands it to
 * bind, which finds each child by ID in a fixed order and throws on the first one missing.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;
import com.google.android.material.card.MaterialCardView;

public final class TestResultItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView imageViewAction;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTitle;

  public TestResultItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageViewAction, @NonNull ImageView imageViewIcon,
      @NonNull TextView textViewSubtitle, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewAction = imageViewAction;
    this.imageViewIcon = imageViewIcon;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TestResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and only then added by hand, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_test_result_sectionable_screen_test_touch_area,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestResultItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the absent child, which is
    // then reported.
    missingId: {
      id = R.id.imageViewAction;
      ImageView imageViewAction = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAction == null) {
        break missingId;
      }

      id = R.id.imageViewIcon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.textViewSubtitle;
      TextView textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast fails.
      return new TestResultItemBinding((MaterialCardView) rootView, imageViewAction, imageViewIcon,
          textViewSubtitle, textViewTitle);
    }
    // The missing ID is turned into its resource name so the exception names the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
