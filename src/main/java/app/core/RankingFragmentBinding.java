/*
 * Binds the ranking layout's views to typed fields once, so the fragment reaches them without
 * repeated lookups. inflate creates the layout and calls bind. bind finds each required child by
 * id, wraps the loading and error includes in their own bindings, and fails naming the first
 * missing id. The fields are final and set only by the private constructor, so a binding always
 * holds a complete set of views.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * View binding for R.layout.fragment_ranking (RankingFragment): the pull-to-refresh layout around
 * the ranking WebView, and the loading and error layouts shown over it.
 */
public final class RankingFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PtrFrameLayout pullLayout;

  @NonNull
  public final WebView webView;

  @NonNull
  public final CircularProgressBinding loadingBinding;

  @NonNull
  public final ListItemBinding3 errorBinding;

  private RankingFragmentBinding(@NonNull FrameLayout rootView, @NonNull PtrFrameLayout pullLayout,
      @NonNull WebView webView, @NonNull CircularProgressBinding loadingBinding,
      @NonNull ListItemBinding3 errorBinding) {
    this.rootView = rootView;
    this.pullLayout = pullLayout;
    this.webView = webView;
    this.loadingBinding = loadingBinding;
    this.errorBinding = errorBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that addView below decides attachment, while a given
    // parent still supplies layout params; with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankingFragmentBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the missing view; lookups
    // run in field order.
    int id;
    missingId: {
      id = R.id.rankingPullLayout;
      PtrFrameLayout pullLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullLayout == null) {
        break missingId;
      }
      id = R.id.rankingWebView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      id = R.id.rankingLoading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      id = R.id.rankingError;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      // rootView must be the layout's FrameLayout root, as the cast requires; the two included
      // views are bound through their own binding classes.
      return new RankingFragmentBinding((FrameLayout) rootView, pullLayout, webView,
          CircularProgressBinding.bind(loading), ListItemBinding3.bind(error));
    }
    // For example, if the WebView is absent, the message ends with the resource name that
    // getResourceName gives for rankingWebView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
