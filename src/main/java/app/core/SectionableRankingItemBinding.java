/*
 * Binds a ranking list item layout: inflate() creates the layout from its resource and can attach
 * it to a parent, and bind() looks up five required child views by ID. The lookups sit in a
 * labeled block that is left at the first missing view, so only a complete set reaches the
 * constructor. A missing view raises a NullPointerException that names its resource.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class SectionableRankingItemBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView title;

  public SectionableRankingItemBinding(@NonNull CardView root, @NonNull Guideline guideline,
      @NonNull ImageView icon, @NonNull TextView action, @NonNull TextView rank,
      @NonNull TextView title) {
    this.root = root;
    this.guideline = guideline;
    this.icon = icon;
    this.action = action;
    this.rank = rank;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static SectionableRankingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionableRankingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching, then added by hand, so a binding is made
    // either way. attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.item_test_result_sectionable_ranking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionableRankingItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.GuidelineCenter;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ImageViewIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.TextViewAction;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.TextViewRank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.TextViewTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a CardView, or the cast throws a ClassCastException.
      return new SectionableRankingItemBinding((CardView) rootView, guideline, icon, action, rank,
          title);
    }
    // id still holds the lookup that failed, because each break leaves the block right after its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
