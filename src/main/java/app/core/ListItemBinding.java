/*
 * Binds the list_item layout's root ConstraintLayout and its four child views into one object, so
 * callers reach them through fields. The inflate methods build the view tree from
 * R.layout.list_item and hand it to bind. bind looks up each child by ID in a fixed order and
 * stops at the first child it cannot find. In that case it throws a NullPointerException naming
 * that ID's resource name, so a partial binding is never returned.
 */
package app.core;

import com.android.module.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final TextView titleView;

  @NonNull public final ImageView iconView;

  @NonNull public final TextView subtitleView;

  @NonNull public final TextView valueView;

  public ListItemBinding(
      @NonNull ConstraintLayout root,
      @NonNull TextView titleView,
      @NonNull ImageView iconView,
      @NonNull TextView subtitleView,
      @NonNull TextView valueView) {
    this.root = root;
    this.titleView = titleView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; attaching happens just
    // below, only when requested, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves the
    // ID of the first missing view for the error message.
    missingId: {
      id = R.id.item_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.item_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.item_value;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // Reached only when all four children were found; the cast requires the layout's root view
      // to be a ConstraintLayout.
      return new ListItemBinding((ConstraintLayout) rootView, titleView, iconView, subtitleView,
          valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
