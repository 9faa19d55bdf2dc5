/*
 * Inflates activity_gray_scale and resolves six required child views into typed fields on a
 * RelativeLayout root. inflate creates the tree, optionally attaches it to a parent and passes the
 * root to bind. bind searches for each id below the root in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Several fields use names that differ
 * from their ids: introLayout is found under intro, introAnim under intro_anim, titleTip under
 * title_tip and ttpLayout under ttp.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class GrayScaleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView grayScaleClose;

  /**
   * This field has the same class as the root, so code that looks views up by type must tell this
   * nested layout apart from rootView.
   */
  @NonNull
  public final RelativeLayout introLayout;

  @NonNull
  public final ImageView introAnim;

  @NonNull
  public final TextView titleTip;

  @NonNull
  public final LinearLayout ttpLayout;

  public GrayScaleBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView grayScaleClose, @NonNull RelativeLayout introLayout,
      @NonNull ImageView introAnim, @NonNull TextView titleTip, @NonNull LinearLayout ttpLayout) {
    this.rootView = rootView;
    this.container = container;
    this.grayScaleClose = grayScaleClose;
    this.introLayout = introLayout;
    this.introAnim = introAnim;
    this.titleTip = titleTip;
    this.ttpLayout = ttpLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrayScaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrayScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies only layout parameters, and addView attaches the root afterward. A
    // null parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_gray_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrayScaleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    missingId: {
      // Lookups start below rootView, so an id carried by the root itself would not be found. The
      // first id missing in this sequence is the one reported.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.grayScaleClose;
      ImageView grayScaleClose = ViewBindings.findChildViewById(rootView, id);
      if (grayScaleClose == null) {
        break missingId;
      }

      // The search continues only when every earlier view has been found. For example, if intro
      // and ttp are both absent, the message names intro.
      id = R.id.intro;
      RelativeLayout introLayout = ViewBindings.findChildViewById(rootView, id);
      if (introLayout == null) {
        break missingId;
      }

      id = R.id.intro_anim;
      ImageView introAnim = ViewBindings.findChildViewById(rootView, id);
      if (introAnim == null) {
        break missingId;
      }

      id = R.id.title_tip;
      TextView titleTip = ViewBindings.findChildViewById(rootView, id);
      if (titleTip == null) {
        break missingId;
      }

      id = R.id.ttp;
      LinearLayout ttpLayout = ViewBindings.findChildViewById(rootView, id);
      if (ttpLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. A root of another class throws
      // ClassCastException after all six lookups succeed.
      return new GrayScaleBinding((RelativeLayout) rootView, container, grayScaleClose,
          introLayout, introAnim, titleTip, ttpLayout);
    }
    // This line is reached only through a break, and it reports the id set at the step that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
