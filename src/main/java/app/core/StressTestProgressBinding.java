/*
 * Holds typed references to every view that the stress-test progress layout needs, found once so
 * callers avoid repeated id lookups. The inflate overloads build the view tree and pass its root
 * to bind. bind looks up each required child by id in a fixed order and builds the binding only
 * when all are found. If any lookup fails, it throws, naming the id that was missing. Callers
 * reach the whole tree through getRoot.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;
import com.gelitenight.waveview.library.WaveViewAnim;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Each field is final and set once in the constructor, so a binding keeps pointing at the views it
 * was built from.
 */
public final class StressTestProgressBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind casts the inflated root to ConstraintLayout before
   * storing it here.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button startTestButton;

  @NonNull
  public final Group progressGroup1;

  @NonNull
  public final Group progressGroup2;

  @NonNull
  public final Guideline horizontalHalfGuideline;

  @NonNull
  public final ImageView batteryPercentImage;

  @NonNull
  public final ImageView batteryTempImage;

  @NonNull
  public final ImageView phoneBackgroundImage;

  @NonNull
  public final LinearProgressIndicator batteryPercentProgress;

  @NonNull
  public final LinearProgressIndicator batteryTempProgress;

  @NonNull
  public final LinearProgressIndicator testProgress;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView batteryTitleText;

  @NonNull
  public final TextView batteryPercentText;

  @NonNull
  public final TextView batteryTempText;

  @NonNull
  public final TextView progressHintText;

  @NonNull
  public final TextView progressNameText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView tempTitleText;

  @NonNull
  public final TextView testDescriptionText;

  @NonNull
  public final MaterialCardView adContainer;

  @NonNull
  public final ConstraintLayout batteryGroupLayout;

  @NonNull
  public final ConstraintLayout progressGroupLayout;

  /**
   * Typed only as View, so a caller needs a cast to use anything more specific.
   */
  @NonNull
  public final View stubView;

  @NonNull
  public final WaveViewAnim waveView;

  public StressTestProgressBinding(@NonNull ConstraintLayout rootView, @NonNull Button startTestButton,
      @NonNull Group progressGroup1, @NonNull Group progressGroup2,
      @NonNull Guideline horizontalHalfGuideline, @NonNull ImageView batteryPercentImage,
      @NonNull ImageView batteryTempImage, @NonNull ImageView phoneBackgroundImage,
      @NonNull LinearProgressIndicator batteryPercentProgress,
      @NonNull LinearProgressIndicator batteryTempProgress,
      @NonNull LinearProgressIndicator testProgress, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView batteryTitleText,
      @NonNull TextView batteryPercentText, @NonNull TextView batteryTempText,
      @NonNull TextView progressHintText, @NonNull TextView progressNameText,
      @NonNull TextView progressText, @NonNull TextView tempTitleText,
      @NonNull TextView testDescriptionText, @NonNull MaterialCardView adContainer,
      @NonNull ConstraintLayout batteryGroupLayout, @NonNull ConstraintLayout progressGroupLayout,
      @NonNull View stubView, @NonNull WaveViewAnim waveView) {
    // Stores the arguments as given, with no lookups or checks of its own; bind is the path that
    // verifies that every view exists.
    this.rootView = rootView;
    this.startTestButton = startTestButton;
    this.progressGroup1 = progressGroup1;
    this.progressGroup2 = progressGroup2;
    this.horizontalHalfGuideline = horizontalHalfGuideline;
    this.batteryPercentImage = batteryPercentImage;
    this.batteryTempImage = batteryTempImage;
    this.phoneBackgroundImage = phoneBackgroundImage;
    this.batteryPercentProgress = batteryPercentProgress;
    this.batteryTempProgress = batteryTempProgress;
    this.testProgress = testProgress;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.batteryTitleText = batteryTitleText;
    this.batteryPercentText = batteryPercentText;
    this.batteryTempText = batteryTempText;
    this.progressHintText = progressHintText;
    this.progressNameText = progressNameText;
    this.progressText = progressText;
    this.tempTitleText = tempTitleText;
    this.testDescriptionText = testDescriptionText;
    this.adContainer = adContainer;
    this.batteryGroupLayout = batteryGroupLayout;
    this.progressGroupLayout = progressGroupLayout;
    this.stubView = stubView;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Lets code that only knows the ViewBinding interface add or attach the whole inflated tree.
    return rootView;
  }

  @NonNull
  public static StressTestProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StressTestProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. The parent is
    // still passed so the root gets layout params suited to it, and the view is added by hand
    // afterwards.
    View root = inflater.inflate(R.layout.fragment_stress_test_progress, parent, false);
    if (attachToParent) {
      // parent is marked nullable, but with attachToParent true and parent null this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StressTestProgressBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break the error path knows which view was
    // not found.
    int id;
    // Any failed lookup breaks out of this block and skips the return. Control then falls through
    // to the exception below, so no partly filled binding is ever built.
    missingId: {
      id = R.id.buttonStartTest;
      // findChildViewById searches rootView's children for the id and returns null when nothing
      // matches.
      Button startTestButton = ViewBindings.findChildViewById(rootView, id);
      if (startTestButton == null) {
        // Stops at the first missing view. For example, if the layout lacked textViewTemp, the
        // lookups through textViewProgressText would succeed, then id would be set to textViewTemp
        // and the break would make the error name that id.
        break missingId;
      }

      id = R.id.groupProgress1;
      Group progressGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup1 == null) {
        break missingId;
      }

      id = R.id.groupProgress2;
      Group progressGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup2 == null) {
        break missingId;
      }

      id = R.id.guidelineHorizontalHalf;
      Guideline horizontalHalfGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalHalfGuideline == null) {
        break missingId;
      }

      id = R.id.imageViewBatteryPercent;
      ImageView batteryPercentImage = ViewBindings.findChildViewById(rootView, id);
      if (batteryPercentImage == null) {
        break missingId;
      }

      id = R.id.imageViewBatteryTemp;
      ImageView batteryTempImage = ViewBindings.findChildViewById(rootView, id);
      if (batteryTempImage == null) {
        break missingId;
      }

      id = R.id.imageViewPhoneBG;
      ImageView phoneBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (phoneBackgroundImage == null) {
        break missingId;
      }

      id = R.id.linear_progress_indicator_battery_percent;
      LinearProgressIndicator batteryPercentProgress = ViewBindings.findChildViewById(rootView, id);
      if (batteryPercentProgress == null) {
        break missingId;
      }

      id = R.id.linear_progress_indicator_battery_temp;
      LinearProgressIndicator batteryTempProgress = ViewBindings.findChildViewById(rootView, id);
      if (batteryTempProgress == null) {
        break missingId;
      }

      id = R.id.linear_progress_indicator_test;
      LinearProgressIndicator testProgress = ViewBindings.findChildViewById(rootView, id);
      if (testProgress == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.textViewBattery;
      TextView batteryTitleText = ViewBindings.findChildViewById(rootView, id);
      if (batteryTitleText == null) {
        break missingId;
      }

      id = R.id.textViewBatteryPercent;
      TextView batteryPercentText = ViewBindings.findChildViewById(rootView, id);
      if (batteryPercentText == null) {
        break missingId;
      }

      id = R.id.textViewBatteryTemp;
      TextView batteryTempText = ViewBindings.findChildViewById(rootView, id);
      if (batteryTempText == null) {
        break missingId;
      }

      id = R.id.textViewProgressHint;
      TextView progressHintText = ViewBindings.findChildViewById(rootView, id);
      if (progressHintText == null) {
        break missingId;
      }

      id = R.id.textViewProgressName;
      TextView progressNameText = ViewBindings.findChildViewById(rootView, id);
      if (progressNameText == null) {
        break missingId;
      }

      id = R.id.textViewProgressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.textViewTemp;
      TextView tempTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tempTitleText == null) {
        break missingId;
      }

      id = R.id.textViewTestDesc;
      TextView testDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (testDescriptionText == null) {
        break missingId;
      }

      id = R.id.view_group_ad_container;
      MaterialCardView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.viewGroupBattery;
      ConstraintLayout batteryGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryGroupLayout == null) {
        break missingId;
      }

      id = R.id.viewGroupProgress;
      ConstraintLayout progressGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressGroupLayout == null) {
        break missingId;
      }

      id = R.id.viewStub;
      View stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      id = R.id.waveView;
      // Last lookup; reaching the return below means all of the lookups above found their views.
      WaveViewAnim waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout, since only that
      // root type is accepted.
      return new StressTestProgressBinding((ConstraintLayout) rootView, startTestButton,
          progressGroup1, progressGroup2, horizontalHalfGuideline, batteryPercentImage,
          batteryTempImage, phoneBackgroundImage, batteryPercentProgress, batteryTempProgress,
          testProgress, titleText, subtitleText, batteryTitleText, batteryPercentText,
          batteryTempText, progressHintText, progressNameText, progressText, tempTitleText,
          testDescriptionText, adContainer, batteryGroupLayout, progressGroupLayout, stubView,
          waveView);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at once with NullPointerException instead of returning null, so a mismatch between
    // layout and binding shows up when the binding is built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
