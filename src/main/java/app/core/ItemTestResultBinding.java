/*
 * Binds the card-rooted item_test_result_sectionable_screen_test_gray layout. bind finds an action
 * image, an icon image and two text views beneath the root, in that order, and builds the binding
 * only when all four exist. Both inflate overloads inflate the layout and pass its root to bind,
 * optionally adding it to a parent first.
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

/**
 * A {@link ViewBinding} for the layout {@code item_test_result_sectionable_screen_test_gray}.
 */
public final class ItemTestResultBinding implements ViewBinding {
  /**
   * The root must be a MaterialCardView; bind casts to it only after all four lookups succeed.
   */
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

  public ItemTestResultBinding(@NonNull MaterialCardView rootView,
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
  public static ItemTestResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to supply layout params here; attaching is done by hand below when
    // requested.
    View root = inflater.inflate(R.layout.item_test_result_sectionable_screen_test_gray, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestResultBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the exception can name the missing view.
    int id;
    // A break from this block means a view was missing, and control falls through to the throw.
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

      return new ItemTestResultBinding((MaterialCardView) rootView, imageViewAction, imageViewIcon,
          textViewSubtitle, textViewTitle);
    }
    // Resolves the failing id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
