/*
 * Inflates activity_feedback and resolves twenty required widgets and one nested toolbar binding
 * into typed fields on a ConstraintLayout root. inflate builds the tree and hands its root to
 * bind. bind searches for each id in turn below that root and aborts at the first one missing. It
 * finishes by binding the toolbar subtree through ToolbarBinding, so a caller gets either a fully
 * populated object or an exception, never a partial one.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class FeedbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout connectLayout;

  @NonNull
  public final EditText connectEdit;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final TextView contentCounter;

  @NonNull
  public final RecyclerView imagesRecycler;

  @NonNull
  public final LinearLayout officialWebsiteLayout;

  @NonNull
  public final EditText officialWebsiteEdit;

  /**
   * This field is typed as plain View, so whatever view class sits under
   * feedbackOfficialWebsiteSpace satisfies the lookup, and callers can use only View methods on
   * it.
   */
  @NonNull
  public final View officialWebsiteSpace;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button submitEmailButton;

  @NonNull
  public final FrameLayout submitProgress;

  @NonNull
  public final ChipGroup typeGroup;

  @NonNull
  public final Chip exceptionChip;

  @NonNull
  public final Chip productChip;

  @NonNull
  public final TextView typeTitle;

  @NonNull
  public final Chip verifyChip;

  @NonNull
  public final LinearLayout verifyLayout;

  @NonNull
  public final TextView verifyId;

  @NonNull
  public final TextView verifyTitle;

  /**
   * This is a nested binding, not a view. Its root is the view found under R.id.toolbar, and its
   * own fields are whatever ToolbarBinding.bind resolves.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The constructor performs no lookups or checks and stores the arguments as given. bind is the
   * path that ensures every argument came from the same inflated tree.
   */
  public FeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout connectLayout, @NonNull EditText connectEdit,
      @NonNull LinearLayout contentLayout, @NonNull EditText contentEdit,
      @NonNull TextView contentCounter, @NonNull RecyclerView imagesRecycler,
      @NonNull LinearLayout officialWebsiteLayout, @NonNull EditText officialWebsiteEdit,
      @NonNull View officialWebsiteSpace, @NonNull Button submitButton,
      @NonNull Button submitEmailButton, @NonNull FrameLayout submitProgress,
      @NonNull ChipGroup typeGroup, @NonNull Chip exceptionChip, @NonNull Chip productChip,
      @NonNull TextView typeTitle, @NonNull Chip verifyChip, @NonNull LinearLayout verifyLayout,
      @NonNull TextView verifyId, @NonNull TextView verifyTitle, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.connectLayout = connectLayout;
    this.connectEdit = connectEdit;
    this.contentLayout = contentLayout;
    this.contentEdit = contentEdit;
    this.contentCounter = contentCounter;
    this.imagesRecycler = imagesRecycler;
    this.officialWebsiteLayout = officialWebsiteLayout;
    this.officialWebsiteEdit = officialWebsiteEdit;
    this.officialWebsiteSpace = officialWebsiteSpace;
    this.submitButton = submitButton;
    this.submitEmailButton = submitEmailButton;
    this.submitProgress = submitProgress;
    this.typeGroup = typeGroup;
    this.exceptionChip = exceptionChip;
    this.productChip = productChip;
    this.typeTitle = typeTitle;
    this.verifyChip = verifyChip;
    this.verifyLayout = verifyLayout;
    this.verifyId = verifyId;
    this.verifyTitle = verifyTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent only for its layout parameters, and it is attached
    // afterward by addView. A null parent combined with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Each step sets id before searching, so the first failed lookup is the one reported. For
    // example, if feedbackSubmit and toolbar are both absent, the message names feedbackSubmit,
    // because the toolbar lookup is never reached.
    missingId: {
      id = R.id.feedbackConnect;
      LinearLayout connectLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectLayout == null) {
        break missingId;
      }

      id = R.id.feedbackConnectEdit;
      EditText connectEdit = ViewBindings.findChildViewById(rootView, id);
      if (connectEdit == null) {
        break missingId;
      }

      id = R.id.feedbackContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.feedbackContentEdit;
      EditText contentEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.feedbackContentEditCounter;
      TextView contentCounter = ViewBindings.findChildViewById(rootView, id);
      if (contentCounter == null) {
        break missingId;
      }

      id = R.id.feedbackImagesRV;
      RecyclerView imagesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (imagesRecycler == null) {
        break missingId;
      }

      id = R.id.feedbackOfficialWebsite;
      LinearLayout officialWebsiteLayout = ViewBindings.findChildViewById(rootView, id);
      if (officialWebsiteLayout == null) {
        break missingId;
      }

      id = R.id.feedbackOfficialWebsiteEdit;
      EditText officialWebsiteEdit = ViewBindings.findChildViewById(rootView, id);
      if (officialWebsiteEdit == null) {
        break missingId;
      }

      id = R.id.feedbackOfficialWebsiteSpace;
      View officialWebsiteSpace = ViewBindings.findChildViewById(rootView, id);
      if (officialWebsiteSpace == null) {
        break missingId;
      }

      id = R.id.feedbackSubmit;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.feedbackSubmitEmail;
      Button submitEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (submitEmailButton == null) {
        break missingId;
      }

      id = R.id.feedbackSubmitProgress;
      FrameLayout submitProgress = ViewBindings.findChildViewById(rootView, id);
      if (submitProgress == null) {
        break missingId;
      }

      id = R.id.feedbackType;
      // The chip group and the three chips below are each searched for from rootView, not from
      // inside typeGroup. Finding them therefore does not confirm that the chips are children of
      // the group.
      ChipGroup typeGroup = ViewBindings.findChildViewById(rootView, id);
      if (typeGroup == null) {
        break missingId;
      }

      id = R.id.feedbackTypeException;
      Chip exceptionChip = ViewBindings.findChildViewById(rootView, id);
      if (exceptionChip == null) {
        break missingId;
      }

      id = R.id.feedbackTypeProduct;
      Chip productChip = ViewBindings.findChildViewById(rootView, id);
      if (productChip == null) {
        break missingId;
      }

      id = R.id.feedbackTypeTitle;
      TextView typeTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      id = R.id.feedbackTypeVerify;
      Chip verifyChip = ViewBindings.findChildViewById(rootView, id);
      if (verifyChip == null) {
        break missingId;
      }

      id = R.id.feedbackVerify;
      LinearLayout verifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyLayout == null) {
        break missingId;
      }

      id = R.id.feedbackVerifyId;
      TextView verifyId = ViewBindings.findChildViewById(rootView, id);
      if (verifyId == null) {
        break missingId;
      }

      id = R.id.feedbackVerifyTitle;
      TextView verifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (verifyTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is looked up as a plain View because its concrete type is left to
      // ToolbarBinding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This call runs only after all twenty other lookups succeed. Any exception it throws
      // propagates unchanged rather than producing the missing-id message below.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast requires the inflated root to be a ConstraintLayout. A root of another class
      // throws ClassCastException only at this point, after every lookup has already succeeded.
      return new FeedbackBinding((ConstraintLayout) rootView, connectLayout, connectEdit,
          contentLayout, contentEdit, contentCounter, imagesRecycler, officialWebsiteLayout,
          officialWebsiteEdit, officialWebsiteSpace, submitButton, submitEmailButton,
          submitProgress, typeGroup, exceptionChip, productChip, typeTitle, verifyChip,
          verifyLayout, verifyId, verifyTitle, binding_toolbar);
    }
    // This line is reached only through a break. getResourceName converts the numeric id into its
    // package:type/name form so that the message identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
