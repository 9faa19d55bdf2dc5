/*
 * Binds a feature-card layout with a ConstraintLayout root to final fields for its icon, its title
 * and three description texts. inflate builds the view tree and hands its root to bind. bind
 * resolves every child by ID before constructing the binding, and throws rather than returning a
 * partial one if any is absent. Callers read the views through the fields and reach the root
 * through getRoot.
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

public final class HomeMainFeatureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView featureDesc;

  @NonNull
  public final TextView featureDescOne;

  @NonNull
  public final TextView featureDescSub;

  @NonNull
  public final ImageView featureIcon;

  @NonNull
  public final TextView featureTitle;

  public HomeMainFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView featureDesc, @NonNull TextView featureDescOne,
      @NonNull TextView featureDescSub, @NonNull ImageView featureIcon,
      @NonNull TextView featureTitle) {
    this.rootView = rootView;
    this.featureDesc = featureDesc;
    this.featureDescOne = featureDescOne;
    this.featureDescSub = featureDescSub;
    this.featureIcon = featureIcon;
    this.featureTitle = featureTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMainFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: nothing is attached, and the root is inflated without a
    // container to resolve its layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMainFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, which keeps the return value the root rather than the
    // parent. When attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.item_home_main_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMainFeatureBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so a null result breaks out with the
    // failing ID still in id. The order is desc, descOne, descSub, icon, title, so the earliest
    // missing view in that order is the one reported.
    missingId: {
      id = R.id.homeMainFeatureDesc;
      TextView featureDesc = ViewBindings.findChildViewById(rootView, id);
      if (featureDesc == null) {
        break missingId;
      }

      id = R.id.homeMainFeatureDescOne;
      TextView featureDescOne = ViewBindings.findChildViewById(rootView, id);
      if (featureDescOne == null) {
        break missingId;
      }

      id = R.id.homeMainFeatureDescSub;
      TextView featureDescSub = ViewBindings.findChildViewById(rootView, id);
      if (featureDescSub == null) {
        break missingId;
      }

      id = R.id.homeMainFeatureIcon;
      ImageView featureIcon = ViewBindings.findChildViewById(rootView, id);
      if (featureIcon == null) {
        break missingId;
      }

      id = R.id.homeMainFeatureTitle;
      TextView featureTitle = ViewBindings.findChildViewById(rootView, id);
      if (featureTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new HomeMainFeatureBinding((ConstraintLayout) rootView, featureDesc, featureDescOne,
          featureDescSub, featureIcon, featureTitle);
    }
    // Converts the numeric ID into its resource name so the NullPointerException message names the
    // missing view, e.g. ending in id/homeMainFeatureTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
