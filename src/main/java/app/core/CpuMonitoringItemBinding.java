/*
 * Binds the views of the item_cpu_monitoring_one layout to typed final fields: a LinearLayout root
 * holding three image views and eight text views. Callers get an instance through inflate, which
 * builds the view tree and passes it to bind, or they call bind directly on a tree they already
 * hold. bind looks up each child by id in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names it. A binding it returns therefore has every field
 * set.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class CpuMonitoringItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView cpuImage;

  @NonNull
  public final ImageView dividerBottom;

  @NonNull
  public final ImageView dividerTop;

  @NonNull
  public final TextView cpuCoreLabel;

  @NonNull
  public final TextView cpuCoreValue;

  @NonNull
  public final TextView cpuFreRangeLabel;

  @NonNull
  public final TextView cpuFreRangeValue;

  @NonNull
  public final TextView cpuModelLabel;

  @NonNull
  public final TextView cpuModelValue;

  @NonNull
  public final TextView cpuTemp;

  /**
   * Only stores the references; the lookups and null checks happen in bind, so calling this
   * constructor directly skips them.
   */
  public CpuMonitoringItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView cpuImage,
      @NonNull ImageView dividerBottom, @NonNull ImageView dividerTop,
      @NonNull TextView cpuCoreLabel, @NonNull TextView cpuCoreValue,
      @NonNull TextView cpuFreRangeLabel, @NonNull TextView cpuFreRangeValue,
      @NonNull TextView cpuModelLabel, @NonNull TextView cpuModelValue, @NonNull TextView cpuTemp) {
    this.rootView = rootView;
    this.cpuImage = cpuImage;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.cpuCoreLabel = cpuCoreLabel;
    this.cpuCoreValue = cpuCoreValue;
    this.cpuFreRangeLabel = cpuFreRangeLabel;
    this.cpuFreRangeValue = cpuFreRangeValue;
    this.cpuModelLabel = cpuModelLabel;
    this.cpuModelValue = cpuModelValue;
    this.cpuTemp = cpuTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpuMonitoringItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpuMonitoringItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from the parent while still
    // returning the inflated root instead of the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_cpu_monitoring_one, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpuMonitoringItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // A null lookup breaks out of this labelled block and skips the return, leaving id set to the
    // failed id. For example, if imageview_divider_top is absent, the two lookups before it
    // succeed, the later ones never run, and the message names that id.
    missingId: {
      id = R.id.imageview_cpu;
      ImageView cpuImage = ViewBindings.findChildViewById(rootView, id);
      if (cpuImage == null) {
        break missingId;
      }

      id = R.id.imageview_divider_bottom;
      ImageView dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.imageview_divider_top;
      ImageView dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.textview_cpu_core;
      TextView cpuCoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (cpuCoreLabel == null) {
        break missingId;
      }

      id = R.id.textview_cpu_core_value;
      TextView cpuCoreValue = ViewBindings.findChildViewById(rootView, id);
      if (cpuCoreValue == null) {
        break missingId;
      }

      id = R.id.textview_cpu_fre_range;
      TextView cpuFreRangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (cpuFreRangeLabel == null) {
        break missingId;
      }

      id = R.id.textview_cpu_fre_range_value;
      TextView cpuFreRangeValue = ViewBindings.findChildViewById(rootView, id);
      if (cpuFreRangeValue == null) {
        break missingId;
      }

      id = R.id.textview_cpu_model;
      TextView cpuModelLabel = ViewBindings.findChildViewById(rootView, id);
      if (cpuModelLabel == null) {
        break missingId;
      }

      id = R.id.textview_cpu_model_value;
      TextView cpuModelValue = ViewBindings.findChildViewById(rootView, id);
      if (cpuModelValue == null) {
        break missingId;
      }

      id = R.id.textview_cpu_temp;
      TextView cpuTemp = ViewBindings.findChildViewById(rootView, id);
      if (cpuTemp == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree with a different root type fails here with a
      // ClassCastException.
      return new CpuMonitoringItemBinding((LinearLayout) rootView, cpuImage, dividerBottom,
          dividerTop, cpuCoreLabel, cpuCoreValue, cpuFreRangeLabel, cpuFreRangeValue, cpuModelLabel,
          cpuModelValue, cpuTemp);
    }
    // getResourceName gives the full package:type/name form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
