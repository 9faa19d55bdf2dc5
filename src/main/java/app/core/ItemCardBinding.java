/*
 * Holds typed references to every view of the card layout: a card root, three buttons, two
 * constraint layouts, a linear progress indicator and eight text views. Callers either inflate the
 * layout, optionally attaching it to a parent, or hand an already inflated root to bind. Both
 * routes end in bind, which looks up each child by ID and builds the binding only when all of them
 * are found. Callers then read the public final fields instead of searching the view tree again.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ItemCardBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the passed view to this type, so a root of any other class
   * fails with ClassCastException.
   */
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView firstDetailText;

  @NonNull
  public final TextView secondDetailText;

  @NonNull
  public final TextView thirdDetailText;

  @NonNull
  public final TextView fourthDetailText;

  @NonNull
  public final TextView fifthDetailText;

  @NonNull
  public final TextView sixthDetailText;

  /**
   * Only stores the given references and performs no lookups, so a direct caller must supply views
   * that belong to the same layout.
   */
  public ItemCardBinding(@NonNull MaterialCardView rootView, @NonNull Button actionButton,
      @NonNull Button secondaryButton, @NonNull Button cancelButton,
      @NonNull ConstraintLayout topLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView firstDetailText,
      @NonNull TextView secondDetailText, @NonNull TextView thirdDetailText,
      @NonNull TextView fourthDetailText, @NonNull TextView fifthDetailText,
      @NonNull TextView sixthDetailText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.secondaryButton = secondaryButton;
    this.cancelButton = cancelButton;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.progressIndicator = progressIndicator;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.firstDetailText = firstDetailText;
    this.secondDetailText = secondDetailText;
    this.thirdDetailText = thirdDetailText;
    this.fourthDetailText = fourthDetailText;
    this.fifthDetailText = fifthDetailText;
    this.sixthDetailText = sixthDetailText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching; attaching is done by hand below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(AppResources.LayoutRes2.itemCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, when a break leaves the block, it still holds the ID of
    // the view that was missing.
    int id;
    // Lookups run in a fixed order and stop at the first null. If titleText is absent, the three
    // buttons, both layouts and the progress indicator are found, id equals titleTextId at the
    // break, and the exception names that resource.
    missingId: {
      id = AppResources.IdRes2.actionButtonId;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = AppResources.IdRes2.secondaryButtonId;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = AppResources.IdRes2.cancelButtonId;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = AppResources.IdRes2.topLayoutId;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = AppResources.IdRes2.bottomLayoutId;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = AppResources.IdRes2.progressIndicatorId;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = AppResources.IdRes2.titleTextId;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AppResources.IdRes2.subtitleTextId;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = AppResources.IdRes2.firstDetailTextId;
      TextView firstDetailText = ViewBindings.findChildViewById(rootView, id);
      if (firstDetailText == null) {
        break missingId;
      }

      id = AppResources.IdRes2.secondDetailTextId;
      TextView secondDetailText = ViewBindings.findChildViewById(rootView, id);
      if (secondDetailText == null) {
        break missingId;
      }

      id = AppResources.IdRes2.thirdDetailTextId;
      TextView thirdDetailText = ViewBindings.findChildViewById(rootView, id);
      if (thirdDetailText == null) {
        break missingId;
      }

      id = AppResources.IdRes2.fourthDetailTextId;
      TextView fourthDetailText = ViewBindings.findChildViewById(rootView, id);
      if (fourthDetailText == null) {
        break missingId;
      }

      id = AppResources.IdRes2.fifthDetailTextId;
      TextView fifthDetailText = ViewBindings.findChildViewById(rootView, id);
      if (fifthDetailText == null) {
        break missingId;
      }

      id = AppResources.IdRes2.sixthDetailTextId;
      TextView sixthDetailText = ViewBindings.findChildViewById(rootView, id);
      if (sixthDetailText == null) {
        break missingId;
      }

      // Reached only when all fourteen child lookups succeeded; the root itself is cast rather
      // than searched for.
      return new ItemCardBinding((MaterialCardView) rootView, actionButton, secondaryButton,
          cancelButton, topLayout, bottomLayout, progressIndicator, titleText, subtitleText,
          firstDetailText, secondDetailText, thirdDetailText, fourthDetailText, fifthDetailText,
          sixthDetailText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
