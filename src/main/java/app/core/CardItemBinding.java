/*
 * Binds a card layout to typed references for its four MaterialCardView sections and the buttons,
 * text views and containers inside them. inflate builds the view tree from the layout resource and
 * hands it to bind. bind looks up every required child by ID and stops at the first one missing,
 * reporting its resource name in a NullPointerException. Once bound, the fields are fixed
 * references into that one view tree, and getRoot returns the outer card.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class CardItemBinding implements ViewBinding {
  /**
   * The outer card. bind receives it as the root view and casts it, and getRoot returns it.
   */
  @NonNull
  public final MaterialCardView rootCard;

  /**
   * Fields, constructor parameters and the lookups in bind all follow one order, and the
   * constructor call at the end of bind passes them by position. Adding or removing a view means
   * changing all four places in step, or neighbours of the same type get swapped silently.
   */
  @NonNull
  public final ConstraintLayout layoutPrimary;

  @NonNull
  public final ConstraintLayout layoutSecondary;

  @NonNull
  public final Button buttonPrimary;

  @NonNull
  public final ConstraintLayout layoutTertiary;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView detailText;

  /**
   * From here the second and third sections share one type pattern: a card, a LinearLayoutCompat,
   * a ConstraintLayout, a Button, another ConstraintLayout and four TextViews. The fourth card has
   * only a LinearLayoutCompat after it.
   */
  @NonNull
  public final MaterialCardView secondCard;

  @NonNull
  public final LinearLayoutCompat headerLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final ConstraintLayout layoutQuaternary;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final MaterialCardView thirdCard;

  @NonNull
  public final LinearLayoutCompat thirdHeader;

  @NonNull
  public final ConstraintLayout layoutFifth;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final ConstraintLayout layoutSixth;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final MaterialCardView fourthCard;

  @NonNull
  public final LinearLayoutCompat footerCompat;

  /**
   * Stores each view as given, with no check of its own. bind is the path that ensures none of
   * them is null.
   */
  public CardItemBinding(@NonNull MaterialCardView rootCard,
      @NonNull ConstraintLayout layoutPrimary, @NonNull ConstraintLayout layoutSecondary,
      @NonNull Button buttonPrimary, @NonNull ConstraintLayout layoutTertiary,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView priceText,
      @NonNull TextView detailText, @NonNull MaterialCardView secondCard,
      @NonNull LinearLayoutCompat headerLayout, @NonNull ConstraintLayout footerLayout,
      @NonNull Button secondButton, @NonNull ConstraintLayout layoutQuaternary,
      @NonNull TextView nameText, @NonNull TextView valueText, @NonNull TextView statusText,
      @NonNull TextView dateText, @NonNull MaterialCardView thirdCard,
      @NonNull LinearLayoutCompat thirdHeader, @NonNull ConstraintLayout layoutFifth,
      @NonNull Button thirdButton, @NonNull ConstraintLayout layoutSixth,
      @NonNull TextView countText, @NonNull TextView rateText, @NonNull TextView labelText,
      @NonNull TextView noteText, @NonNull MaterialCardView fourthCard,
      @NonNull LinearLayoutCompat footerCompat) {
    this.rootCard = rootCard;
    this.layoutPrimary = layoutPrimary;
    this.layoutSecondary = layoutSecondary;
    this.buttonPrimary = buttonPrimary;
    this.layoutTertiary = layoutTertiary;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.detailText = detailText;
    this.secondCard = secondCard;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.secondButton = secondButton;
    this.layoutQuaternary = layoutQuaternary;
    this.nameText = nameText;
    this.valueText = valueText;
    this.statusText = statusText;
    this.dateText = dateText;
    this.thirdCard = thirdCard;
    this.thirdHeader = thirdHeader;
    this.layoutFifth = layoutFifth;
    this.thirdButton = thirdButton;
    this.layoutSixth = layoutSixth;
    this.countText = countText;
    this.rateText = rateText;
    this.labelText = labelText;
    this.noteText = noteText;
    this.fourthCard = fourthCard;
    this.footerCompat = footerCompat;
  }

  /**
   * Narrows the ViewBinding return type to MaterialCardView.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootCard;
  }

  /**
   * Inflates with no parent and does not attach, so the layout's root gets no layout params from a
   * parent.
   */
  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given. The parent is used
    // only for the root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(AppResources.LayoutRes2.card_item, parent, false);
    // Passing attachToParent as true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root goes through bind whether or not it was attached. A missing child view therefore
    // fails here after the root may already have been added to the parent.
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each lookup below leaves the labelled block on null. Control only falls out of the block on
    // a failure, since success returns from inside it.
    missingId: {
      id = AppResources.IdRes2.layout_primary;
      // findChildViewById searches the views under rootView, not rootView itself. Its generic
      // result is cast to the declared type at the assignment, so a view with this ID but another
      // class fails with ClassCastException rather than the missing-view error.
      ConstraintLayout layoutPrimary = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrimary == null) {
        break missingId;
      }

      id = AppResources.IdRes2.layout_secondary;
      ConstraintLayout layoutSecondary = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecondary == null) {
        break missingId;
      }

      id = AppResources.IdRes2.button_primary;
      Button buttonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimary == null) {
        break missingId;
      }

      id = AppResources.IdRes2.layout_tertiary;
      ConstraintLayout layoutTertiary = ViewBindings.findChildViewById(rootView, id);
      if (layoutTertiary == null) {
        break missingId;
      }

      id = AppResources.IdRes2.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AppResources.IdRes2.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = AppResources.IdRes2.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = AppResources.IdRes2.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are missing only the earliest in this
      // order is reported.
      id = AppResources.IdRes2.second_card;
      MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = AppResources.IdRes2.header_layout;
      LinearLayoutCompat headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = AppResources.IdRes2.footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = AppResources.IdRes2.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = AppResources.IdRes2.layout_quaternary;
      ConstraintLayout layoutQuaternary = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuaternary == null) {
        break missingId;
      }

      id = AppResources.IdRes2.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = AppResources.IdRes2.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = AppResources.IdRes2.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = AppResources.IdRes2.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = AppResources.IdRes2.third_card;
      MaterialCardView thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      id = AppResources.IdRes2.third_header;
      LinearLayoutCompat thirdHeader = ViewBindings.findChildViewById(rootView, id);
      if (thirdHeader == null) {
        break missingId;
      }

      id = AppResources.IdRes2.layout_fifth;
      ConstraintLayout layoutFifth = ViewBindings.findChildViewById(rootView, id);
      if (layoutFifth == null) {
        break missingId;
      }

      id = AppResources.IdRes2.third_button;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = AppResources.IdRes2.layout_sixth;
      ConstraintLayout layoutSixth = ViewBindings.findChildViewById(rootView, id);
      if (layoutSixth == null) {
        break missingId;
      }

      id = AppResources.IdRes2.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = AppResources.IdRes2.rate_text;
      TextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      id = AppResources.IdRes2.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = AppResources.IdRes2.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = AppResources.IdRes2.fourth_card;
      MaterialCardView fourthCard = ViewBindings.findChildViewById(rootView, id);
      if (fourthCard == null) {
        break missingId;
      }

      // This is the last of the twenty-eight child lookups. Getting past it means every one of
      // them was found.
      id = AppResources.IdRes2.footer_compat;
      LinearLayoutCompat footerCompat = ViewBindings.findChildViewById(rootView, id);
      if (footerCompat == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the inflated root is not a MaterialCardView.
      return new CardItemBinding((MaterialCardView) rootView, layoutPrimary, layoutSecondary,
          buttonPrimary, layoutTertiary, titleText, subtitleText, priceText, detailText, secondCard,
          headerLayout, footerLayout, secondButton, layoutQuaternary, nameText, valueText,
          statusText, dateText, thirdCard, thirdHeader, layoutFifth, thirdButton, layoutSixth,
          countText, rateText, labelText, noteText, fourthCard, footerCompat);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. An ID with
    // no resource entry would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate and bind are not forced to handle
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
