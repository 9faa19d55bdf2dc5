/*
 * Holds typed references to the views of the news list header layout, a FrameLayout root with a
 * PagerCircleIndicator and a ViewPager. inflate builds the layout and hands it to bind, which
 * looks up each child by ID and throws if one is absent.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.android.module.app.R;
import com.android.module.common.widget.PagerCircleIndicator;

public final class NewsListHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PagerCircleIndicator llIndication;

  @NonNull
  public final ViewPager lrvViewpager;

  public NewsListHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull PagerCircleIndicator llIndication, @NonNull ViewPager lrvViewpager) {
    this.rootView = rootView;
    this.llIndication = llIndication;
    this.lrvViewpager = lrvViewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_news_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out leaves id on the child that was not
    // found; its resource name then goes into the exception message.
    missingId: {
      id = R.id.ll_indication;
      PagerCircleIndicator llIndication = ViewBindings.findChildViewById(rootView, id);
      if (llIndication == null) {
        break missingId;
      }

      id = R.id.lrv_viewpager;
      ViewPager lrvViewpager = ViewBindings.findChildViewById(rootView, id);
      if (lrvViewpager == null) {
        break missingId;
      }

      // The cast requires the root of the bound view to be a FrameLayout.
      return new NewsListHeaderBinding((FrameLayout) rootView, llIndication, lrvViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
