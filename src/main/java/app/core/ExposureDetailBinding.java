/*
 * Inflates activity_exposure_detail and resolves a ProgressBar and a WebView into typed fields on
 * a LinearLayout root. bind looks the views up in a fixed order and stops at the first one that is
 * absent, so the exception names only that id. inflate optionally attaches the root to a parent
 * and then delegates to bind.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class ExposureDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView detailWebView;

  public ExposureDetailBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull WebView detailWebView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.detailWebView = detailWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExposureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExposureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without being attached, so when attachToParent is true it is added to
    // the parent exactly once, by addView.
    View root = inflater.inflate(R.layout.activity_exposure_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExposureDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    missingId: {
      // Order decides which id is reported: if both views are missing, only progressWeb is named,
      // because the search stops here and wv_detail_exposure is never checked.
      id = R.id.progressWeb;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.wv_detail_exposure;
      WebView detailWebView = ViewBindings.findChildViewById(rootView, id);
      if (detailWebView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, so calling bind on a different root
      // class throws ClassCastException after both lookups succeed.
      return new ExposureDetailBinding((LinearLayout) rootView, progressBar, detailWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
