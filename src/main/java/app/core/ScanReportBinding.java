/*
 * Holds typed references to 43 child views of one layout plus its ConstraintLayout root: six
 * MaterialCardView, seven ImageView, six ScanView and twenty-four TextView. inflate builds the
 * tree from a layout resource and passes its root to bind, which looks each view up by id in a
 * fixed order and calls the constructor only when every lookup succeeds. The first id whose lookup
 * returns null stops the search and is reported in a NullPointerException. Instances have only
 * final fields and no instance behavior beyond getRoot.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.common.widget.ScanView;
import com.google.android.material.card.MaterialCardView;

public final class ScanReportBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it was given, so it is the same object
   * that was passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Fields in each group are declared alphabetically by name (cardFive before cardFour before
   * cardOne), while the constructor takes and bind looks up the same views in numeric order, one
   * through six.
   */
  @NonNull
  public final MaterialCardView cardFive;

  @NonNull
  public final MaterialCardView cardFour;

  @NonNull
  public final MaterialCardView cardOne;

  @NonNull
  public final MaterialCardView cardSix;

  @NonNull
  public final MaterialCardView cardThree;

  @NonNull
  public final MaterialCardView cardTwo;

  /**
   * Seven image views, one more than the card and scan groups; bind looks them up right after the
   * cards, imageOne through imageSeven.
   */
  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageSeven;

  @NonNull
  public final ImageView imageSix;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageTwo;

  /**
   * bind fetches these through the same generic lookup, so each id must point at a view of this
   * class or the assignment to the ScanView local fails with a ClassCastException.
   */
  @NonNull
  public final ScanView scanFive;

  @NonNull
  public final ScanView scanFour;

  @NonNull
  public final ScanView scanOne;

  @NonNull
  public final ScanView scanSix;

  @NonNull
  public final ScanView scanThree;

  @NonNull
  public final ScanView scanTwo;

  /**
   * Twenty-four text views, the largest group and the last one looked up, so a missing text view
   * is only reported after all cards, images and scans were found.
   */
  @NonNull
  public final TextView textEight;

  @NonNull
  public final TextView textEighteen;

  @NonNull
  public final TextView textEleven;

  @NonNull
  public final TextView textFifteen;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFourteen;

  @NonNull
  public final TextView textNine;

  @NonNull
  public final TextView textNineteen;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textSeventeen;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textSixteen;

  @NonNull
  public final TextView textTen;

  @NonNull
  public final TextView textThirteen;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textTwelve;

  @NonNull
  public final TextView textTwenty;

  @NonNull
  public final TextView textTwentyFour;

  @NonNull
  public final TextView textTwentyOne;

  @NonNull
  public final TextView textTwentyThree;

  @NonNull
  public final TextView textTwentyTwo;

  @NonNull
  public final TextView textTwo;

  /**
   * Parameters come in numeric order within each group while fields are alphabetical, so each
   * argument reaches its field only by name in the assignments below; swapping two same-typed
   * arguments, such as textTen and textEleven, still compiles but stores each view in the other's
   * field.
   */
  public ScanReportBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView cardOne,
      @NonNull MaterialCardView cardTwo, @NonNull MaterialCardView cardThree,
      @NonNull MaterialCardView cardFour, @NonNull MaterialCardView cardFive,
      @NonNull MaterialCardView cardSix, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull ImageView imageThree, @NonNull ImageView imageFour, @NonNull ImageView imageFive,
      @NonNull ImageView imageSix, @NonNull ImageView imageSeven, @NonNull ScanView scanOne,
      @NonNull ScanView scanTwo, @NonNull ScanView scanThree, @NonNull ScanView scanFour,
      @NonNull ScanView scanFive, @NonNull ScanView scanSix, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour,
      @NonNull TextView textFive, @NonNull TextView textSix, @NonNull TextView textSeven,
      @NonNull TextView textEight, @NonNull TextView textNine, @NonNull TextView textTen,
      @NonNull TextView textEleven, @NonNull TextView textTwelve, @NonNull TextView textThirteen,
      @NonNull TextView textFourteen, @NonNull TextView textFifteen, @NonNull TextView textSixteen,
      @NonNull TextView textSeventeen, @NonNull TextView textEighteen,
      @NonNull TextView textNineteen, @NonNull TextView textTwenty, @NonNull TextView textTwentyOne,
      @NonNull TextView textTwentyTwo, @NonNull TextView textTwentyThree,
      @NonNull TextView textTwentyFour) {
    // Assignments follow the field declaration order, not the parameter order, and each of the 44
    // parameters is assigned once; @NonNull is not checked at runtime, so a null argument would be
    // stored as is.
    this.rootView = rootView;
    this.cardFive = cardFive;
    this.cardFour = cardFour;
    this.cardOne = cardOne;
    this.cardSix = cardSix;
    this.cardThree = cardThree;
    this.cardTwo = cardTwo;
    this.imageFive = imageFive;
    this.imageFour = imageFour;
    this.imageOne = imageOne;
    this.imageSeven = imageSeven;
    this.imageSix = imageSix;
    this.imageThree = imageThree;
    this.imageTwo = imageTwo;
    this.scanFive = scanFive;
    this.scanFour = scanFour;
    this.scanOne = scanOne;
    this.scanSix = scanSix;
    this.scanThree = scanThree;
    this.scanTwo = scanTwo;
    this.textEight = textEight;
    this.textEighteen = textEighteen;
    this.textEleven = textEleven;
    this.textFifteen = textFifteen;
    this.textFive = textFive;
    this.textFour = textFour;
    this.textFourteen = textFourteen;
    this.textNine = textNine;
    this.textNineteen = textNineteen;
    this.textOne = textOne;
    this.textSeven = textSeven;
    this.textSeventeen = textSeventeen;
    this.textSix = textSix;
    this.textSixteen = textSixteen;
    this.textTen = textTen;
    this.textThirteen = textThirteen;
    this.textThree = textThree;
    this.textTwelve = textTwelve;
    this.textTwenty = textTwenty;
    this.textTwentyFour = textTwentyFour;
    this.textTwentyOne = textTwentyOne;
    this.textTwentyThree = textTwentyThree;
    this.textTwentyTwo = textTwentyTwo;
    this.textTwo = textTwo;
  }

  /**
   * Returns the ConstraintLayout stored by the constructor; the override narrows the View return
   * type declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: every one of the 43 ids must be found under rootView and rootView itself must be
   * a ConstraintLayout, or the call throws; there is no partial result.
   */
  @NonNull
  public static ScanReportBinding bind(@NonNull View rootView) {
    // Looks the views up in order; the first one missing is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup leave with a single break; id is reassigned before
    // every lookup so that at the break it holds the id just searched for.
    missingId: {
      // Cards are looked up first, cardOne through cardSix, so a missing card is reported before
      // any image, scan or text is searched.
      id = AppResources.IdRes2.cardOne;
      MaterialCardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = AppResources.IdRes2.cardTwo;
      MaterialCardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = AppResources.IdRes2.cardThree;
      MaterialCardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = AppResources.IdRes2.cardFour;
      MaterialCardView cardFour = ViewBindings.findChildViewById(rootView, id);
      if (cardFour == null) {
        break missingId;
      }

      id = AppResources.IdRes2.cardFive;
      MaterialCardView cardFive = ViewBindings.findChildViewById(rootView, id);
      if (cardFive == null) {
        break missingId;
      }

      id = AppResources.IdRes2.cardSix;
      MaterialCardView cardSix = ViewBindings.findChildViewById(rootView, id);
      if (cardSix == null) {
        break missingId;
      }

      // Images follow the cards; if all six cards exist but imageFour is missing, imageOne to
      // imageThree are found, the block breaks with id equal to imageFour's id, and images five to
      // seven are never searched.
      id = AppResources.IdRes2.imageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = AppResources.IdRes2.imageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = AppResources.IdRes2.imageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = AppResources.IdRes2.imageFour;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = AppResources.IdRes2.imageFive;
      ImageView imageFive = ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = AppResources.IdRes2.imageSix;
      ImageView imageSix = ViewBindings.findChildViewById(rootView, id);
      if (imageSix == null) {
        break missingId;
      }

      id = AppResources.IdRes2.imageSeven;
      ImageView imageSeven = ViewBindings.findChildViewById(rootView, id);
      if (imageSeven == null) {
        break missingId;
      }

      // Scan views come third, scanOne through scanSix, reached only once all thirteen card and
      // image lookups have returned non-null.
      id = AppResources.IdRes2.scanOne;
      ScanView scanOne = ViewBindings.findChildViewById(rootView, id);
      if (scanOne == null) {
        break missingId;
      }

      id = AppResources.IdRes2.scanTwo;
      ScanView scanTwo = ViewBindings.findChildViewById(rootView, id);
      if (scanTwo == null) {
        break missingId;
      }

      id = AppResources.IdRes2.scanThree;
      ScanView scanThree = ViewBindings.findChildViewById(rootView, id);
      if (scanThree == null) {
        break missingId;
      }

      id = AppResources.IdRes2.scanFour;
      ScanView scanFour = ViewBindings.findChildViewById(rootView, id);
      if (scanFour == null) {
        break missingId;
      }

      id = AppResources.IdRes2.scanFive;
      ScanView scanFive = ViewBindings.findChildViewById(rootView, id);
      if (scanFive == null) {
        break missingId;
      }

      id = AppResources.IdRes2.scanSix;
      ScanView scanSix = ViewBindings.findChildViewById(rootView, id);
      if (scanSix == null) {
        break missingId;
      }

      // Text views make up the remaining 24 lookups; in the worst case, a layout missing only
      // textTwentyFour, bind performs all 43 searches before failing.
      id = AppResources.IdRes2.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = AppResources.IdRes2.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = AppResources.IdRes2.textThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = AppResources.IdRes2.textFour;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = AppResources.IdRes2.textFive;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = AppResources.IdRes2.textSix;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = AppResources.IdRes2.textSeven;
      TextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = AppResources.IdRes2.textEight;
      TextView textEight = ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = AppResources.IdRes2.textNine;
      TextView textNine = ViewBindings.findChildViewById(rootView, id);
      if (textNine == null) {
        break missingId;
      }

      id = AppResources.IdRes2.textTen;
      TextView textTen = ViewBindings.findChildViewById(rootView, id);
      if (textTen == null) {
        break missingId;
      }

      id = AppResources.IdRes2.textEleven;
      TextView textEleven = ViewBindings.findChildViewById(rootView, id);
      if (textEleven == null) {
        break missingId;
      }

      id = AppResources.IdRes2.textTwelve;
      TextView textTwelve = ViewBindings.findChildViewById(rootView, id);
      if (textTwelve == null) {
        break missingId;
      }

      id = AppResources.IdRes2.textThirteen;
      TextView textThirteen = ViewBindings.findChildViewById(rootView, id);
      if (textThirteen == null) {
        break missingId;
      }

      id = AppResources.IdRes2.textFourteen;
      TextView textFourteen = ViewBindings.findChildViewById(rootView, id);
      if (textFourteen == null) {
        break missingId;
      }

      id = AppResources.IdRes2.textFifteen;
      TextView textFifteen = ViewBindings.findChildViewById(rootView, id);
      if (textFifteen == null) {
        break missingId;
      }

      id = AppResources.IdRes2.textSixteen;
      TextView textSixteen = ViewBindings.findChildViewById(rootView, id);
      if (textSixteen == null) {
        break missingId;
      }

      id = AppResources.IdRes2.textSeventeen;
      TextView textSeventeen = ViewBindings.findChildViewById(rootView, id);
      if (textSeventeen == null) {
        break missingId;
      }

      id = AppResources.IdRes2.textEighteen;
      TextView textEighteen = ViewBindings.findChildViewById(rootView, id);
      if (textEighteen == null) {
        break missingId;
      }

      id = AppResources.IdRes2.textNineteen;
      TextView textNineteen = ViewBindings.findChildViewById(rootView, id);
      if (textNineteen == null) {
        break missingId;
      }

      id = AppResources.IdRes2.textTwenty;
      TextView textTwenty = ViewBindings.findChildViewById(rootView, id);
      if (textTwenty == null) {
        break missingId;
      }

      id = AppResources.IdRes2.textTwentyOne;
      TextView textTwentyOne = ViewBindings.findChildViewById(rootView, id);
      if (textTwentyOne == null) {
        break missingId;
      }

      id = AppResources.IdRes2.textTwentyTwo;
      TextView textTwentyTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwentyTwo == null) {
        break missingId;
      }

      id = AppResources.IdRes2.textTwentyThree;
      TextView textTwentyThree = ViewBindings.findChildViewById(rootView, id);
      if (textTwentyThree == null) {
        break missingId;
      }

      // Last lookup; if it returns non-null, every local is non-null and control falls through to
      // the constructor call.
      id = AppResources.IdRes2.textTwentyFour;
      TextView textTwentyFour = ViewBindings.findChildViewById(rootView, id);
      if (textTwentyFour == null) {
        break missingId;
      }

      // Arguments follow the constructor's numeric parameter order; the cast of rootView is where
      // a root that is not a ConstraintLayout fails with a ClassCastException, after all lookups
      // have succeeded.
      return new ScanReportBinding((ConstraintLayout) rootView, cardOne, cardTwo, cardThree,
          cardFour, cardFive, cardSix, imageOne, imageTwo, imageThree, imageFour, imageFive,
          imageSix, imageSeven, scanOne, scanTwo, scanThree, scanFour, scanFive, scanSix, textOne,
          textTwo, textThree, textFour, textFive, textSix, textSeven, textEight, textNine, textTen,
          textEleven, textTwelve, textThirteen, textFourteen, textFifteen, textSixteen,
          textSeventeen, textEighteen, textNineteen, textTwenty, textTwentyOne, textTwentyTwo,
          textTwentyThree, textTwentyFour);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message, and itself throws Resources.NotFoundException if
    // the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Carries the resource name, so the caller sees which of the 43 ids was absent instead of a
    // bare null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Form with no parent: the layout is inflated detached and its root gets no parent-derived
   * layout params.
   */
  @NonNull
  public static ScanReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the tree itself; with attachToRoot false it returns the layout's
    // own root, which is what bind needs to cast to ConstraintLayout.
    View root = inflater.inflate(AppResources.LayoutRes2.scan_report, parent, false);
    // Passing true requires a non-null parent because addView is called on it directly; the view
    // is added before bind runs, so if bind then throws, the view stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind passes through unchanged; on success the returned binding's root is
    // the same view that was added to parent.
    return bind(root);
  }
}
