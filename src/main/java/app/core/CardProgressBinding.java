/*
 * Holds typed references to the views of the card_progress layout, whose root is a
 * MaterialCardView. The inflate methods build the view tree from that layout and hand it to bind.
 * bind looks up each required child by its resource id and passes them all to the constructor. The
 * first absent id stops the lookup and raises a NullPointerException naming that id's resource, so
 * bind returns an instance only when every child was found. The fields are final and set once, so
 * they keep pointing at the views of the tree given to bind.
 */
package app.core;

import com.android.module.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class CardProgressBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to MaterialCardView, so a layout with any other root type makes
   * bind fail with ClassCastException.
   */
  @NonNull
  public final MaterialCardView rootView;

  /**
   * Each child field below holds the view bind found under the matching R.id; none is null when
   * built through bind, because bind throws before reaching the constructor otherwise.
   */
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final ConstraintLayout firstContainer;

  @NonNull
  public final ConstraintLayout secondContainer;

  @NonNull
  public final LinearProgressIndicator firstProgress;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final LinearProgressIndicator secondProgress;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final TextView sixthLabel;

  @NonNull
  public final LinearProgressIndicator thirdProgress;

  @NonNull
  public final TextView seventhLabel;

  @NonNull
  public final TextView eighthLabel;

  @NonNull
  public final TextView ninthLabel;

  @NonNull
  public final LinearProgressIndicator fourthProgress;

  @NonNull
  public final TextView tenthLabel;

  @NonNull
  public final TextView eleventhLabel;

  @NonNull
  public final TextView twelfthLabel;

  @NonNull
  public final TextView thirteenthLabel;

  @NonNull
  public final TextView fourteenthLabel;

  @NonNull
  public final ConstraintLayout fifthContainer;

  @NonNull
  public final ConstraintLayout sixthContainer;

  @NonNull
  public final ConstraintLayout seventhContainer;

  @NonNull
  public final ConstraintLayout eighthContainer;

  /**
   * Stores the views exactly as given and checks nothing; only bind guarantees that each one is
   * present and non-null, so a direct caller must keep that rule itself.
   */
  public CardProgressBinding(@NonNull MaterialCardView rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull Button thirdButton,
      @NonNull ConstraintLayout firstContainer, @NonNull ConstraintLayout secondContainer,
      @NonNull LinearProgressIndicator firstProgress,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel,
      @NonNull LinearProgressIndicator secondProgress, @NonNull TextView fourthLabel,
      @NonNull TextView fifthLabel, @NonNull TextView sixthLabel,
      @NonNull LinearProgressIndicator thirdProgress, @NonNull TextView seventhLabel,
      @NonNull TextView eighthLabel, @NonNull TextView ninthLabel,
      @NonNull LinearProgressIndicator fourthProgress, @NonNull TextView tenthLabel,
      @NonNull TextView eleventhLabel, @NonNull TextView twelfthLabel,
      @NonNull TextView thirteenthLabel, @NonNull TextView fourteenthLabel,
      @NonNull ConstraintLayout fifthContainer, @NonNull ConstraintLayout sixthContainer,
      @NonNull ConstraintLayout seventhContainer, @NonNull ConstraintLayout eighthContainer) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.firstProgress = firstProgress;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.secondProgress = secondProgress;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.thirdProgress = thirdProgress;
    this.seventhLabel = seventhLabel;
    this.eighthLabel = eighthLabel;
    this.ninthLabel = ninthLabel;
    this.fourthProgress = fourthProgress;
    this.tenthLabel = tenthLabel;
    this.eleventhLabel = eleventhLabel;
    this.twelfthLabel = twelfthLabel;
    this.thirteenthLabel = thirteenthLabel;
    this.fourteenthLabel = fourteenthLabel;
    this.fifthContainer = fifthContainer;
    this.sixthContainer = sixthContainer;
    this.seventhContainer = seventhContainer;
    this.eighthContainer = eighthContainer;
  }

  /**
   * Returns the card itself, the view to add to a parent or set as content, and the same object on
   * every call.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no LayoutParams are generated for the root and the card stays
   * detached for the caller to place.
   */
  @NonNull
  public static CardProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root rather than the parent,
    // while a non-null parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.card_progress, parent, false);
    // Attaching by hand here keeps root pointing at the card that bind casts; with attachToParent
    // true and a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the 27 children in the same order as the fields are declared, checking each right
   * after its lookup. Works on any view tree built from card_progress, including one inflated
   * elsewhere.
   */
  @NonNull
  public static CardProgressBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names exactly the view
    // that was missing.
    int id;
    // Labelled block: any break skips the return at its end and lands on the error path below; the
    // block is only left normally through that return.
    missingId: {
      id = R.id.firstButton;
      // findChildViewById searches the root's descendants for the id; the result is cast to the
      // declared type, so a view of the wrong class fails here with ClassCastException instead of
      // yielding null.
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.thirdButton;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.firstContainer;
      ConstraintLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.secondContainer;
      ConstraintLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.firstProgress;
      LinearProgressIndicator firstProgress = ViewBindings.findChildViewById(rootView, id);
      if (firstProgress == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.secondProgress;
      LinearProgressIndicator secondProgress = ViewBindings.findChildViewById(rootView, id);
      if (secondProgress == null) {
        break missingId;
      }

      id = R.id.fourthLabel;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.fifthLabel;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.sixthLabel;
      TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = R.id.thirdProgress;
      LinearProgressIndicator thirdProgress = ViewBindings.findChildViewById(rootView, id);
      if (thirdProgress == null) {
        break missingId;
      }

      id = R.id.seventhLabel;
      TextView seventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (seventhLabel == null) {
        break missingId;
      }

      id = R.id.eighthLabel;
      TextView eighthLabel = ViewBindings.findChildViewById(rootView, id);
      if (eighthLabel == null) {
        break missingId;
      }

      id = R.id.ninthLabel;
      TextView ninthLabel = ViewBindings.findChildViewById(rootView, id);
      if (ninthLabel == null) {
        break missingId;
      }

      id = R.id.fourthProgress;
      LinearProgressIndicator fourthProgress = ViewBindings.findChildViewById(rootView, id);
      if (fourthProgress == null) {
        break missingId;
      }

      id = R.id.tenthLabel;
      TextView tenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenthLabel == null) {
        break missingId;
      }

      id = R.id.eleventhLabel;
      TextView eleventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (eleventhLabel == null) {
        break missingId;
      }

      id = R.id.twelfthLabel;
      TextView twelfthLabel = ViewBindings.findChildViewById(rootView, id);
      if (twelfthLabel == null) {
        break missingId;
      }

      id = R.id.thirteenthLabel;
      TextView thirteenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthLabel == null) {
        break missingId;
      }

      id = R.id.fourteenthLabel;
      TextView fourteenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourteenthLabel == null) {
        break missingId;
      }

      // The four remaining containers are checked last; a layout missing only one of them still
      // fails, after all buttons, labels and progress indicators were found.
      id = R.id.fifthContainer;
      ConstraintLayout fifthContainer = ViewBindings.findChildViewById(rootView, id);
      if (fifthContainer == null) {
        break missingId;
      }

      id = R.id.sixthContainer;
      ConstraintLayout sixthContainer = ViewBindings.findChildViewById(rootView, id);
      if (sixthContainer == null) {
        break missingId;
      }

      id = R.id.seventhContainer;
      ConstraintLayout seventhContainer = ViewBindings.findChildViewById(rootView, id);
      if (seventhContainer == null) {
        break missingId;
      }

      id = R.id.eighthContainer;
      ConstraintLayout eighthContainer = ViewBindings.findChildViewById(rootView, id);
      if (eighthContainer == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned a view; the root itself is cast here, so a
      // layout whose root is not a MaterialCardView fails at this point.
      return new CardProgressBinding((MaterialCardView) rootView, firstButton, secondButton,
          thirdButton, firstContainer, secondContainer, firstProgress, firstLabel, secondLabel,
          thirdLabel, secondProgress, fourthLabel, fifthLabel, sixthLabel, thirdProgress,
          seventhLabel, eighthLabel, ninthLabel, fourthProgress, tenthLabel, eleventhLabel,
          twelfthLabel, thirteenthLabel, fourteenthLabel, fifthContainer, sixthContainer,
          seventhContainer, eighthContainer);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // the local String may share the label's name because Java keeps labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required child therefore fails at bind time with this message, rather
    // than producing a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
