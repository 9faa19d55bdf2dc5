/*
 * Binds the ranking layout's tab row and view pager. inflate creates the layout and bind finds
 * both children, then returns the binding or throws for the first child missing.
 * PreviewRankFragment uses the pair to link tabs and pages.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.android.module.app.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for R.layout.fragment_preview_rank (PreviewRankFragment): the ranking's tab row and
 * the pager of its pages.
 */
public final class PreviewRankBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TabLayout rankTabs;

  @NonNull
  public final ViewPager2 rankPager;

  public PreviewRankBinding(@NonNull ConstraintLayout rootLayout, @NonNull TabLayout rankTabs,
      @NonNull ViewPager2 rankPager) {
    this.rootLayout = rootLayout;
    this.rankTabs = rankTabs;
    this.rankPager = rankPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PreviewRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added to parent by hand when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_preview_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout ids are previewRankTabs and previewRankPager while the fields are rankTabs and
      // rankPager, so renaming one does not rename the other.
      id = R.id.previewRankTabs;
      TabLayout rankTabs = ViewBindings.findChildViewById(rootView, id);
      if (rankTabs == null) {
        break missingId;
      }
      // Reached only when the tabs were found, so a failure here names the pager's id.
      id = R.id.previewRankPager;
      ViewPager2 rankPager = ViewBindings.findChildViewById(rootView, id);
      if (rankPager == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout; any other root type throws ClassCastException.
      return new PreviewRankBinding((ConstraintLayout) rootView, rankTabs, rankPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
