/*
 * Binds the views of the item_home_more_features layout into typed final fields, either from a
 * fresh inflation or from an existing view. bind looks up eight child views by id in a fixed order
 * and builds the binding only when every one is found. The first missing id stops the search and
 * raises an exception that names it. Both inflate overloads end in bind, so every path yields a
 * fully populated instance.
 */
package app.core;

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

import com.android.module.app.R;

/**
 * A {@link ViewBinding} for the layout {@code item_home_more_features}.
 */
public final class ItemHomeMoreFeaturesBinding implements ViewBinding {
  /**
   * The bound view itself, cast to ConstraintLayout in bind and returned by getRoot; the other
   * fields are views found beneath it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView homeMoreFeatureArrow;

  @NonNull
  public final TextView homeMoreFeatureDesc;

  @NonNull
  public final View homeMoreFeatureDividing;

  @NonNull
  public final ImageView homeMoreFeatureIcon;

  @NonNull
  public final ImageView homeMoreFeatureLimitedTimeFreeFlag;

  @NonNull
  public final ImageView homeMoreFeatureNewFlag;

  @NonNull
  public final TextView homeMoreFeatureTitle;

  public ItemHomeMoreFeaturesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView homeMoreFeatureArrow,
      @NonNull TextView homeMoreFeatureDesc, @NonNull View homeMoreFeatureDividing,
      @NonNull ImageView homeMoreFeatureIcon,
      @NonNull ImageView homeMoreFeatureLimitedTimeFreeFlag,
      @NonNull ImageView homeMoreFeatureNewFlag, @NonNull TextView homeMoreFeatureTitle) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.homeMoreFeatureArrow = homeMoreFeatureArrow;
    this.homeMoreFeatureDesc = homeMoreFeatureDesc;
    this.homeMoreFeatureDividing = homeMoreFeatureDividing;
    this.homeMoreFeatureIcon = homeMoreFeatureIcon;
    this.homeMoreFeatureLimitedTimeFreeFlag = homeMoreFeatureLimitedTimeFreeFlag;
    this.homeMoreFeatureNewFlag = homeMoreFeatureNewFlag;
    this.homeMoreFeatureTitle = homeMoreFeatureTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMoreFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMoreFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent while passing false lets the parent generate layout params for the
    // root without adding it; when attachToParent is set, the root is added explicitly before bind
    // runs.
    View root = inflater.inflate(R.layout.item_home_more_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMoreFeaturesBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the view that was missing.
    int id;
    // Any missing view breaks out of this labeled block, skipping the constructor and reaching the
    // throw below.
    missingId: {
      // Lookups run in a fixed order, so when several views are missing the error names the
      // earliest one in this sequence.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.homeMoreFeatureArrow;
      ImageView homeMoreFeatureArrow = ViewBindings.findChildViewById(rootView, id);
      if (homeMoreFeatureArrow == null) {
        break missingId;
      }

      id = R.id.homeMoreFeatureDesc;
      TextView homeMoreFeatureDesc = ViewBindings.findChildViewById(rootView, id);
      if (homeMoreFeatureDesc == null) {
        break missingId;
      }

      id = R.id.homeMoreFeatureDividing;
      View homeMoreFeatureDividing = ViewBindings.findChildViewById(rootView, id);
      if (homeMoreFeatureDividing == null) {
        break missingId;
      }

      id = R.id.homeMoreFeatureIcon;
      ImageView homeMoreFeatureIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeMoreFeatureIcon == null) {
        break missingId;
      }

      id = R.id.homeMoreFeatureLimitedTimeFreeFlag;
      ImageView homeMoreFeatureLimitedTimeFreeFlag = ViewBindings.findChildViewById(rootView, id);
      if (homeMoreFeatureLimitedTimeFreeFlag == null) {
        break missingId;
      }

      id = R.id.homeMoreFeatureNewFlag;
      ImageView homeMoreFeatureNewFlag = ViewBindings.findChildViewById(rootView, id);
      if (homeMoreFeatureNewFlag == null) {
        break missingId;
      }

      id = R.id.homeMoreFeatureTitle;
      TextView homeMoreFeatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeMoreFeatureTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root throws
      // ClassCastException here, after all lookups have succeeded.
      return new ItemHomeMoreFeaturesBinding((ConstraintLayout) rootView, constraintLayout,
          homeMoreFeatureArrow, homeMoreFeatureDesc, homeMoreFeatureDividing, homeMoreFeatureIcon,
          homeMoreFeatureLimitedTimeFreeFlag, homeMoreFeatureNewFlag, homeMoreFeatureTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view ends in this exception, so a partial binding is never
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
