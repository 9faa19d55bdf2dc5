/*
 * Holds direct references to the views of one exposure item: an icon and four text views for
 * title, date, hits and score, under a LinearLayout root. Either inflate overload inflates the
 * item layout and passes its root to bind. bind looks up each view by id and builds the binding,
 * or throws if any view is absent. Every field is final, so one binding stays tied to the single
 * view tree it was built from.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class ExposureItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final TextView dateTxt;

  @NonNull
  public final TextView hitsTxt;

  @NonNull
  public final TextView scoreTxt;

  @NonNull
  public final TextView titleTxt;

  public ExposureItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImg,
      @NonNull TextView dateTxt, @NonNull TextView hitsTxt, @NonNull TextView scoreTxt,
      @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.iconImg = iconImg;
    this.dateTxt = dateTxt;
    this.hitsTxt = hitsTxt;
    this.scoreTxt = scoreTxt;
    this.titleTxt = titleTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExposureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExposureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends layout params; a true attachToParent adds the row
    // afterward and so needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_exposure_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExposureItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    // Lookups run in a fixed order and id always holds the view being tried, so the first absent
    // one is reported. If tv_hits is missing, the block exits right after dateTxt is found, and
    // the message names tv_hits.
    missingId: {
      id = R.id.iv_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateTxt = ViewBindings.findChildViewById(rootView, id);
      if (dateTxt == null) {
        break missingId;
      }

      id = R.id.tv_hits;
      TextView hitsTxt = ViewBindings.findChildViewById(rootView, id);
      if (hitsTxt == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView scoreTxt = ViewBindings.findChildViewById(rootView, id);
      if (scoreTxt == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      return new ExposureItemBinding((LinearLayout) rootView, iconImg, dateTxt, hitsTxt, scoreTxt,
          titleTxt);
    }
    // getResourceName expands the numeric id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
