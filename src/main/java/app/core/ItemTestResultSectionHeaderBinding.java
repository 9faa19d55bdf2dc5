/*
 * Wraps the temperature-monitor section header layout, whose root is a LinearLayoutCompat. Because
 * this binding holds no child views, bind only checks the root for null and casts it.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.android.module.app.R;

public final class ItemTestResultSectionHeaderBinding implements ViewBinding {

  @NonNull
  public final LinearLayoutCompat rootView;

  public ItemTestResultSectionHeaderBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestResultSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestResultSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so a null parent is allowed as long as attachToParent is
    // false.
    View root = inflater.inflate(R.layout.item_test_result_section_header_temp_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestResultSectionHeaderBinding bind(@NonNull View rootView) {
    // The explicit check turns a null root into a NullPointerException that names the argument,
    // rather than failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is any other view type.
    return new ItemTestResultSectionHeaderBinding((LinearLayoutCompat) rootView);
  }
}
