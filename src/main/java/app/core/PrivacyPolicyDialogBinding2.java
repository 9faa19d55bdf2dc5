/*
 * Holds typed references to the views of the dialog_privacy_policy layout, so callers need not
 * look them up by id. inflate builds the view tree and passes it to bind. bind looks up each of
 * the 22 required children by id in a fixed order and builds the binding only when all are
 * present. The first missing id aborts with a NullPointerException that names that resource. Every
 * field is final and set once by the constructor, so an instance always refers to the views of one
 * inflated tree.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class PrivacyPolicyDialogBinding2 implements ViewBinding {
  /**
   * The layout root itself, returned by getRoot. It is not looked up by id but cast from the view
   * given to bind.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Each remaining field is the child found under the matching R.id.start_privacy_policy_* id in
   * bind, typed as that view's class in the layout.
   */
  @NonNull
  public final FrameLayout startPrivacyPolicyContent;

  @NonNull
  public final TextView startPrivacyPolicyDesc0;

  @NonNull
  public final TextView startPrivacyPolicyDesc1;

  @NonNull
  public final TextView startPrivacyPolicyDesc2;

  @NonNull
  public final ConstraintLayout startPrivacyPolicyItem;

  @NonNull
  public final TextView startPrivacyPolicyOk;

  /**
   * The coarse location, external storage and read phone state groups each have the same four
   * views: an ImageView icon, a ConstraintLayout item, and subtitle and title TextViews. bind
   * looks up each of them separately.
   */
  @NonNull
  public final ImageView startPrivacyPolicyPermissionCoarseLocationIcon;

  @NonNull
  public final ConstraintLayout startPrivacyPolicyPermissionCoarseLocationItem;

  @NonNull
  public final TextView startPrivacyPolicyPermissionCoarseLocationSubtitle;

  @NonNull
  public final TextView startPrivacyPolicyPermissionCoarseLocationTitle;

  @NonNull
  public final ImageView startPrivacyPolicyPermissionExternalStorageIcon;

  @NonNull
  public final ConstraintLayout startPrivacyPolicyPermissionExternalStorageItem;

  @NonNull
  public final TextView startPrivacyPolicyPermissionExternalStorageSubtitle;

  @NonNull
  public final TextView startPrivacyPolicyPermissionExternalStorageTitle;

  @NonNull
  public final ImageView startPrivacyPolicyPermissionReadPhoneStateIcon;

  @NonNull
  public final ConstraintLayout startPrivacyPolicyPermissionReadPhoneStateItem;

  @NonNull
  public final TextView startPrivacyPolicyPermissionReadPhoneStateSubtitle;

  @NonNull
  public final TextView startPrivacyPolicyPermissionReadPhoneStateTitle;

  /**
   * The quit and ok TextViews, together with the select, item and content containers, are exposed
   * as-is. Any click handling is wired by whoever holds the binding.
   */
  @NonNull
  public final TextView startPrivacyPolicyQuit;

  @NonNull
  public final ConstraintLayout startPrivacyPolicySelect;

  @NonNull
  public final TextView startPrivacyPolicySubtitle;

  @NonNull
  public final TextView startPrivacyPolicyTitle;

  /**
   * Only stores references and performs no lookup or check of its own, so the non-null guarantee
   * comes from bind. The parameter order matches the field list and the call in bind, so adding a
   * view means changing all three in step.
   */
  public PrivacyPolicyDialogBinding2(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout startPrivacyPolicyContent, @NonNull TextView startPrivacyPolicyDesc0,
      @NonNull TextView startPrivacyPolicyDesc1, @NonNull TextView startPrivacyPolicyDesc2,
      @NonNull ConstraintLayout startPrivacyPolicyItem, @NonNull TextView startPrivacyPolicyOk,
      @NonNull ImageView startPrivacyPolicyPermissionCoarseLocationIcon,
      @NonNull ConstraintLayout startPrivacyPolicyPermissionCoarseLocationItem,
      @NonNull TextView startPrivacyPolicyPermissionCoarseLocationSubtitle,
      @NonNull TextView startPrivacyPolicyPermissionCoarseLocationTitle,
      @NonNull ImageView startPrivacyPolicyPermissionExternalStorageIcon,
      @NonNull ConstraintLayout startPrivacyPolicyPermissionExternalStorageItem,
      @NonNull TextView startPrivacyPolicyPermissionExternalStorageSubtitle,
      @NonNull TextView startPrivacyPolicyPermissionExternalStorageTitle,
      @NonNull ImageView startPrivacyPolicyPermissionReadPhoneStateIcon,
      @NonNull ConstraintLayout startPrivacyPolicyPermissionReadPhoneStateItem,
      @NonNull TextView startPrivacyPolicyPermissionReadPhoneStateSubtitle,
      @NonNull TextView startPrivacyPolicyPermissionReadPhoneStateTitle,
      @NonNull TextView startPrivacyPolicyQuit, @NonNull ConstraintLayout startPrivacyPolicySelect,
      @NonNull TextView startPrivacyPolicySubtitle, @NonNull TextView startPrivacyPolicyTitle) {
    this.rootView = rootView;
    this.startPrivacyPolicyContent = startPrivacyPolicyContent;
    this.startPrivacyPolicyDesc0 = startPrivacyPolicyDesc0;
    this.startPrivacyPolicyDesc1 = startPrivacyPolicyDesc1;
    this.startPrivacyPolicyDesc2 = startPrivacyPolicyDesc2;
    this.startPrivacyPolicyItem = startPrivacyPolicyItem;
    this.startPrivacyPolicyOk = startPrivacyPolicyOk;
    this.startPrivacyPolicyPermissionCoarseLocationIcon = startPrivacyPolicyPermissionCoarseLocationIcon;
    this.startPrivacyPolicyPermissionCoarseLocationItem = startPrivacyPolicyPermissionCoarseLocationItem;
    this.startPrivacyPolicyPermissionCoarseLocationSubtitle = startPrivacyPolicyPermissionCoarseLocationSubtitle;
    this.startPrivacyPolicyPermissionCoarseLocationTitle = startPrivacyPolicyPermissionCoarseLocationTitle;
    this.startPrivacyPolicyPermissionExternalStorageIcon = startPrivacyPolicyPermissionExternalStorageIcon;
    this.startPrivacyPolicyPermissionExternalStorageItem = startPrivacyPolicyPermissionExternalStorageItem;
    this.startPrivacyPolicyPermissionExternalStorageSubtitle = startPrivacyPolicyPermissionExternalStorageSubtitle;
    this.startPrivacyPolicyPermissionExternalStorageTitle = startPrivacyPolicyPermissionExternalStorageTitle;
    this.startPrivacyPolicyPermissionReadPhoneStateIcon = startPrivacyPolicyPermissionReadPhoneStateIcon;
    this.startPrivacyPolicyPermissionReadPhoneStateItem = startPrivacyPolicyPermissionReadPhoneStateItem;
    this.startPrivacyPolicyPermissionReadPhoneStateSubtitle = startPrivacyPolicyPermissionReadPhoneStateSubtitle;
    this.startPrivacyPolicyPermissionReadPhoneStateTitle = startPrivacyPolicyPermissionReadPhoneStateTitle;
    this.startPrivacyPolicyQuit = startPrivacyPolicyQuit;
    this.startPrivacyPolicySelect = startPrivacyPolicySelect;
    this.startPrivacyPolicySubtitle = startPrivacyPolicySubtitle;
    this.startPrivacyPolicyTitle = startPrivacyPolicyTitle;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, which bind has already enforced by
   * its cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root is left free to be passed to a dialog
   * or added elsewhere by the caller.
   */
  @NonNull
  public static PrivacyPolicyDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent,
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static PrivacyPolicyDialogBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout root rather than
    // parent. Passing parent still lets LayoutInflater build layout params for that root.
    View root = inflater.inflate(R.layout.dialog_privacy_policy, parent, false);
    // Attaching happens after inflation, and the binding below still wraps the layout root rather
    // than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks that every required child exists, so a layout missing a view fails here rather
    // than at first use.
    return bind(root);
  }

  @NonNull
  public static PrivacyPolicyDialogBinding2 bind(@NonNull View rootView) {
    // Leaving the block keeps the id of the first missing view for the error message.
    int id;
    // Because each step sets id before searching, the lookup order decides which id is reported.
    // If both desc1 and quit are missing, desc1 is reported, since it is searched first.
    missingId: {
      // findChildViewById is generic, so the view is cast to the variable's type on assignment. A
      // view of another class under this id fails with ClassCastException, not the missing-view
      // error.
      id = R.id.start_privacy_policy_content;
      FrameLayout startPrivacyPolicyContent = ViewBindings.findChildViewById(rootView, id);
      if (startPrivacyPolicyContent == null) {
        break missingId;
      }

      id = R.id.start_privacy_policy_desc0;
      TextView startPrivacyPolicyDesc0 = ViewBindings.findChildViewById(rootView, id);
      if (startPrivacyPolicyDesc0 == null) {
        break missingId;
      }

      id = R.id.start_privacy_policy_desc1;
      TextView startPrivacyPolicyDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (startPrivacyPolicyDesc1 == null) {
        break missingId;
      }

      id = R.id.start_privacy_policy_desc2;
      TextView startPrivacyPolicyDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (startPrivacyPolicyDesc2 == null) {
        break missingId;
      }

      id = R.id.start_privacy_policy_item;
      ConstraintLayout startPrivacyPolicyItem = ViewBindings.findChildViewById(rootView, id);
      if (startPrivacyPolicyItem == null) {
        break missingId;
      }

      id = R.id.start_privacy_policy_ok;
      TextView startPrivacyPolicyOk = ViewBindings.findChildViewById(rootView, id);
      if (startPrivacyPolicyOk == null) {
        break missingId;
      }

      // Coarse location group: icon, item, subtitle, then title, each required.
      id = R.id.start_privacy_policy_permission_coarse_location_icon;
      ImageView startPrivacyPolicyPermissionCoarseLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (startPrivacyPolicyPermissionCoarseLocationIcon == null) {
        break missingId;
      }

      id = R.id.start_privacy_policy_permission_coarse_location_item;
      ConstraintLayout startPrivacyPolicyPermissionCoarseLocationItem = ViewBindings.findChildViewById(rootView, id);
      if (startPrivacyPolicyPermissionCoarseLocationItem == null) {
        break missingId;
      }

      id = R.id.start_privacy_policy_permission_coarse_location_subtitle;
      TextView startPrivacyPolicyPermissionCoarseLocationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (startPrivacyPolicyPermissionCoarseLocationSubtitle == null) {
        break missingId;
      }

      id = R.id.start_privacy_policy_permission_coarse_location_title;
      TextView startPrivacyPolicyPermissionCoarseLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (startPrivacyPolicyPermissionCoarseLocationTitle == null) {
        break missingId;
      }

      // External storage group, looked up in the same icon, item, subtitle, title order.
      id = R.id.start_privacy_policy_permission_external_storage_icon;
      ImageView startPrivacyPolicyPermissionExternalStorageIcon = ViewBindings.findChildViewById(rootView, id);
      if (startPrivacyPolicyPermissionExternalStorageIcon == null) {
        break missingId;
      }

      id = R.id.start_privacy_policy_permission_external_storage_item;
      ConstraintLayout startPrivacyPolicyPermissionExternalStorageItem = ViewBindings.findChildViewById(rootView, id);
      if (startPrivacyPolicyPermissionExternalStorageItem == null) {
        break missingId;
      }

      id = R.id.start_privacy_policy_permission_external_storage_subtitle;
      TextView startPrivacyPolicyPermissionExternalStorageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (startPrivacyPolicyPermissionExternalStorageSubtitle == null) {
        break missingId;
      }

      id = R.id.start_privacy_policy_permission_external_storage_title;
      TextView startPrivacyPolicyPermissionExternalStorageTitle = ViewBindings.findChildViewById(rootView, id);
      if (startPrivacyPolicyPermissionExternalStorageTitle == null) {
        break missingId;
      }

      // Read phone state group, same order and the same rule that every view must exist.
      id = R.id.start_privacy_policy_permission_read_phone_state_icon;
      ImageView startPrivacyPolicyPermissionReadPhoneStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (startPrivacyPolicyPermissionReadPhoneStateIcon == null) {
        break missingId;
      }

      id = R.id.start_privacy_policy_permission_read_phone_state_item;
      ConstraintLayout startPrivacyPolicyPermissionReadPhoneStateItem = ViewBindings.findChildViewById(rootView, id);
      if (startPrivacyPolicyPermissionReadPhoneStateItem == null) {
        break missingId;
      }

      id = R.id.start_privacy_policy_permission_read_phone_state_subtitle;
      TextView startPrivacyPolicyPermissionReadPhoneStateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (startPrivacyPolicyPermissionReadPhoneStateSubtitle == null) {
        break missingId;
      }

      id = R.id.start_privacy_policy_permission_read_phone_state_title;
      TextView startPrivacyPolicyPermissionReadPhoneStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (startPrivacyPolicyPermissionReadPhoneStateTitle == null) {
        break missingId;
      }

      // The remaining top-level views (quit, select, subtitle, title) are required like the rest.
      // No view in this layout is optional.
      id = R.id.start_privacy_policy_quit;
      TextView startPrivacyPolicyQuit = ViewBindings.findChildViewById(rootView, id);
      if (startPrivacyPolicyQuit == null) {
        break missingId;
      }

      id = R.id.start_privacy_policy_select;
      ConstraintLayout startPrivacyPolicySelect = ViewBindings.findChildViewById(rootView, id);
      if (startPrivacyPolicySelect == null) {
        break missingId;
      }

      id = R.id.start_privacy_policy_subtitle;
      TextView startPrivacyPolicySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (startPrivacyPolicySubtitle == null) {
        break missingId;
      }

      id = R.id.start_privacy_policy_title;
      TextView startPrivacyPolicyTitle = ViewBindings.findChildViewById(rootView, id);
      if (startPrivacyPolicyTitle == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new PrivacyPolicyDialogBinding2((RelativeLayout) rootView, startPrivacyPolicyContent,
          startPrivacyPolicyDesc0, startPrivacyPolicyDesc1, startPrivacyPolicyDesc2,
          startPrivacyPolicyItem, startPrivacyPolicyOk,
          startPrivacyPolicyPermissionCoarseLocationIcon,
          startPrivacyPolicyPermissionCoarseLocationItem,
          startPrivacyPolicyPermissionCoarseLocationSubtitle,
          startPrivacyPolicyPermissionCoarseLocationTitle,
          startPrivacyPolicyPermissionExternalStorageIcon,
          startPrivacyPolicyPermissionExternalStorageItem,
          startPrivacyPolicyPermissionExternalStorageSubtitle,
          startPrivacyPolicyPermissionExternalStorageTitle,
          startPrivacyPolicyPermissionReadPhoneStateIcon,
          startPrivacyPolicyPermissionReadPhoneStateItem,
          startPrivacyPolicyPermissionReadPhoneStateSubtitle,
          startPrivacyPolicyPermissionReadPhoneStateTitle, startPrivacyPolicyQuit,
          startPrivacyPolicySelect, startPrivacyPolicySubtitle, startPrivacyPolicyTitle);
    }
    // Reached only via break, with id holding the first view not found. getResourceName turns that
    // int into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so inflate and bind declare
    // no checked exception. The message carries the resource name rather than the raw int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
