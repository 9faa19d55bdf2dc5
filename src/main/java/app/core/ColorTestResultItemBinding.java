/*
 * Binds a result-item layout to typed final fields: a MaterialCardView root holding an action
 * image, an icon, a subtitle and a title. Both inflate overloads inflate the layout and pass its
 * root to bind. bind looks up each child by ID and either builds the binding or throws, so it
 * never returns a binding with a missing view. getRoot hands back the card so callers can place it
 * in a list or parent.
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

/** Class for TestResultSectionable screen. */
public final class ColorTestResultItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public ColorTestResultItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView actionImage, @NonNull ImageView icon, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorTestResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorTestResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false and attaching happens separately, so the returned root is
    // the card itself rather than the parent. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_test_result_sectionable_screen_test_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorTestResultItemBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the ID being searched for. Any miss breaks out of the block
    // with that ID still in id, so the code after the block can name it. Lookups run as action,
    // icon, subtitle, title, so the first missing one is the one reported.
    missingId: {
      id = R.id.imageViewAction;
      ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.imageViewIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textViewSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a MaterialCardView or the
      // cast throws ClassCastException.
      return new ColorTestResultItemBinding((MaterialCardView) rootView, actionImage, icon, subtitle,
          title);
    }
    // getResourceName turns the numeric ID into its full name in package:id/name form, e.g. ending
    // in id/textViewTitle when the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
