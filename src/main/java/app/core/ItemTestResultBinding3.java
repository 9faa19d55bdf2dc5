/*
 * View binding for a card layout holding an image and two text views. inflate creates the layout
 * and bind looks up the three children by id, then wraps them together with the root card. bind
 * fails at once, naming the first child it cannot find.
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

public final class ItemTestResultBinding3 implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public ItemTestResultBinding3(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageBackground, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.imageBackground = imageBackground;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestResultBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestResultBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the card itself rather than the parent, while parent
    // still supplies layout params. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_test_result_sectionable_depth_test_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestResultBinding3 bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path. id keeps the last id tried,
    // so the message names the missing view; lookups run image, subtitle, title.
    missingId: {
      id = R.id.imageViewBG;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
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

      // The cast requires the layout root to be a MaterialCardView; any other root throws
      // ClassCastException.
      return new ItemTestResultBinding3((MaterialCardView) rootView, imageBackground, subtitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
