/*
 * Inflates one layout and binds its root, a container view and an included toolbar; bind finds
 * both by id, wraps the toolbar view with ToolbarBinding.bind, and returns all three in one holder
 * with final fields.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class RankingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout rankingContainer;

  /**
   * Stores the binding returned by ToolbarBinding.bind, not the raw toolbar view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  public RankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout rankingContainer, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.rankingContainer = rankingContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingBinding bind(@NonNull View rootView) {
    // Looks the views up in order; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.rankingContainer;
      FrameLayout rankingContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankingContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View since it is only null-checked here before being handed to
      // ToolbarBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after both lookups succeed; anything it throws passes straight out of bind
      // without reaching the missing-view message below.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new RankingBinding((ConstraintLayout) rootView, rankingContainer, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back for bind to cast; passing true for
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
