/*
 * Wraps a Toolbar that is already inflated, with no inflate step. bind casts the view it receives
 * and keeps that one object as both root and toolbar, so a view of any other class fails with
 * ClassCastException.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the toolbar that the screens' layouts include as R.id.toolbar: the Toolbar
 * itself is the root, with no child views looked up.
 */
public final class ToolbarBinding2 implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarBinding2(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    Toolbar toolbar = (Toolbar) rootView;
    return new ToolbarBinding2(toolbar, toolbar);
  }
}
