/*
 * Inflates the activity_exposure layout and resolves its single required ListView into a typed
 * field on a LinearLayout root. inflate creates the view tree and then passes its root to bind,
 * and callers that already have an inflated view can call bind directly. bind either returns a
 * complete object or throws a NullPointerException that names the missing id.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class ExposureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView exposureList;

  public ExposureBinding(@NonNull LinearLayout rootView, @NonNull ListView exposureList) {
    this.rootView = rootView;
    this.exposureList = exposureList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExposureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExposureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take that parent's layout parameters, while false keeps
    // attaching as a separate step. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_exposure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExposureBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    missingId: {
      id = R.id.lv_exposurelist;
      ListView exposureList = ViewBindings.findChildViewById(rootView, id);
      if (exposureList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, so calling bind on a root of any
      // other class throws ClassCastException even when the list is found.
      return new ExposureBinding((LinearLayout) rootView, exposureList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
