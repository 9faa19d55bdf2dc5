/*
 * Binds the activity_device_info_new layout to typed final fields: a FrameLayout root holding
 * score text views, a score container, a brand/model label, a device icon, an inner container and
 * an app bar. The inflate overloads inflate the layout and hand its root to bind. bind resolves
 * each child by id in a fixed order and builds the binding only when all seven are found,
 * otherwise throwing a NullPointerException with the resource name of the missing id.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;
import com.android.module.common.widget.image.ImageViewAspectRatio;
import com.google.android.material.appbar.AppBarLayout;

public final class DeviceInfoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView deviceAverageScore;

  @NonNull
  public final TextView deviceAverageScoreArrow;

  @NonNull
  public final RelativeLayout deviceAverageScorePlant;

  @NonNull
  public final TextView deviceBrandModel;

  /**
   * Typed as ImageViewAspectRatio, so the view under device_icon must be that class or a subclass
   * for the generic lookup's implied cast to succeed, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageViewAspectRatio deviceIcon;

  @NonNull
  public final FrameLayout deviceInfoContainer;

  @NonNull
  public final AppBarLayout deviceInfoTop;

  public DeviceInfoBinding(@NonNull FrameLayout rootView,
      @NonNull TextView deviceAverageScore, @NonNull TextView deviceAverageScoreArrow,
      @NonNull RelativeLayout deviceAverageScorePlant, @NonNull TextView deviceBrandModel,
      @NonNull ImageViewAspectRatio deviceIcon, @NonNull FrameLayout deviceInfoContainer,
      @NonNull AppBarLayout deviceInfoTop) {
    this.rootView = rootView;
    this.deviceAverageScore = deviceAverageScore;
    this.deviceAverageScoreArrow = deviceAverageScoreArrow;
    this.deviceAverageScorePlant = deviceAverageScorePlant;
    this.deviceBrandModel = deviceBrandModel;
    this.deviceIcon = deviceIcon;
    this.deviceInfoContainer = deviceInfoContainer;
    this.deviceInfoTop = deviceInfoTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout_ attributes are not resolved against a
    // container and the returned view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root rather than parent; parent only
    // supplies layout params here, and the addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_info_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null, so if several views are absent
    // only the first is reported; if both device_average_score and device_icon are missing, the
    // message names device_average_score.
    missingId: {
      id = R.id.device_average_score;
      TextView deviceAverageScore = ViewBindings.findChildViewById(rootView, id);
      if (deviceAverageScore == null) {
        break missingId;
      }

      id = R.id.device_average_score_arrow;
      TextView deviceAverageScoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (deviceAverageScoreArrow == null) {
        break missingId;
      }

      id = R.id.device_average_score_plant;
      RelativeLayout deviceAverageScorePlant = ViewBindings.findChildViewById(rootView, id);
      if (deviceAverageScorePlant == null) {
        break missingId;
      }

      id = R.id.device_brand_model;
      TextView deviceBrandModel = ViewBindings.findChildViewById(rootView, id);
      if (deviceBrandModel == null) {
        break missingId;
      }

      id = R.id.device_icon;
      ImageViewAspectRatio deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.deviceInfoContainer;
      FrameLayout deviceInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoContainer == null) {
        break missingId;
      }

      id = R.id.deviceInfoTop;
      AppBarLayout deviceInfoTop = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoTop == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root view given to bind is not a FrameLayout.
      return new DeviceInfoBinding((FrameLayout) rootView, deviceAverageScore,
          deviceAverageScoreArrow, deviceAverageScorePlant, deviceBrandModel, deviceIcon,
          deviceInfoContainer, deviceInfoTop);
    }
    // getResourceName turns the failing int id into its full package:type/entry name for the
    // message, and throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
