/*
 * Builds show and hide animations that morph endView between startView's bounds and its own, fade
 * endView's children and slide extra views sideways. The fluent setters fill in the duration,
 * offsets, views and listeners. createShowAnimator and createHideAnimator then read these fields
 * once, through createTransitionSet, so the setters must run first. Both directions run the same
 * three animators together, and hide plays them reversed through
 * ReversableAnimatedValueInterpolator. The built-in listeners make endView visible when show
 * starts and gone when hide ends, and the caller's listeners are attached after them.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ViewTransitionBuilder {

  public final View startView;
  public final View endView;
  /**
   * These listeners are attached to every show and hide animator created afterwards.
   */
  public final List<AnimatorListenerAdapter> listeners;
  /**
   * These views are moved along x by the translation animator, and they are a different set from
   * the children faded in createFadeAnimator.
   */
  public final List<View> views;
  /**
   * The duration starts at 0 until setDuration is called, and all three animators use it.
   */
  public long duration;
  @Nullable
  public ValueAnimator.AnimatorUpdateListener updateListener;
  /**
   * The offsets are passed to ViewUtils.calculateRectFromBounds for the start and end rectangles.
   */
  public int startOffset;
  public int endOffset;

  public ViewTransitionBuilder(@NonNull View startView, @NonNull View endView) {
    this.startView = startView;
    this.endView = endView;
    this.listeners = new ArrayList<>();
    this.views = new ArrayList<>();
  }

  public final Animator createTranslationAnimator(boolean force) {
    // Adds the shift of the left edges to the shrink of the right edges. For example, with start
    // at 0..100 and end at 20..80, 20 + 20 gives 40, and the views slide from x offset 40 to 0.
    float distance =
        endView.getLeft() - startView.getLeft() + (startView.getRight() - endView.getRight());
    ValueAnimator translationAnimator = ValueAnimator.ofFloat(distance, 0);
    translationAnimator.addUpdateListener(com.google.android.material.internal.MultiViewUpdateListener.translationXListener(views));
    translationAnimator.setDuration(duration);
    translationAnimator.setInterpolator(
        com.google.android.material.internal.ReversableAnimatedValueInterpolator.of(force, com.google.android.material.animation.AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR));
    return translationAnimator;
  }

  /**
   * Adds each adapter in list order to the given animator.
   */
  public final void addListeners(Animator animator, List<AnimatorListenerAdapter> listeners) {
    for (AnimatorListenerAdapter listener : listeners) {
      animator.addListener(listener);
    }
  }

  /**
   * The three animators share the same duration and play together. The forward flag only picks
   * each interpolator's direction.
   */
  public final AnimatorSet createTransitionSet(boolean forward) {
    AnimatorSet transitionSet = new AnimatorSet();
    transitionSet.playTogether(
        createBoundsAnimator(forward),
        createFadeAnimator(forward),
        createTranslationAnimator(forward)
    );
    return transitionSet;
  }

  @NonNull
  public Animator createHideAnimator() {
    // With forward set to false, each interpolator runs reversed, so the morph goes from endView's
    // bounds back to startView's.
    Animator hideAnimator = createTransitionSet(false);
    hideAnimator.addListener(new AnimatorListenerAdapter() {

      @Override
      public void onAnimationEnd(Animator animation) {
        // endView is hidden only when the reversed morph has finished, so it stays visible while
        // it shrinks.
        getEndView(ViewTransitionBuilder.this).setVisibility(View.GONE);
      }
    });
    addListeners(hideAnimator, listeners);
    return hideAnimator;
  }

  @NonNull
  public Animator createShowAnimator() {
    Animator showAnimator = createTransitionSet(true);
    showAnimator.addListener(new AnimatorListenerAdapter() {

      @Override
      public void onAnimationStart(Animator animation) {
        // endView is made visible when the morph starts, so it can be seen while its bounds grow.
        getEndView(ViewTransitionBuilder.this).setVisibility(View.VISIBLE);
      }
    });
    addListeners(showAnimator, listeners);
    return showAnimator;
  }

  public final Animator createBoundsAnimator(boolean forward) {
    Rect startBounds = com.google.android.material.internal.ViewUtils.calculateRectFromBounds(startView, startOffset);
    Rect endBounds = com.google.android.material.internal.ViewUtils.calculateRectFromBounds(endView, endOffset);
    // The evaluator is built on this copy, and updateBounds applies the same Rect to endView on
    // every frame.
    Rect fromBounds = new Rect(startBounds);
    ValueAnimator boundsAnimator =
        ValueAnimator.ofObject(new com.google.android.material.internal.RectEvaluator(fromBounds), startBounds, endBounds);
    boundsAnimator.addUpdateListener(animation -> updateBounds(fromBounds, animation));
    // The caller's update listener is added after the bounds listener, so on each frame it follows
    // the resize.
    if (updateListener != null) {
      boundsAnimator.addUpdateListener(updateListener);
    }

    boundsAnimator.setDuration(duration);
    boundsAnimator.setInterpolator(
        com.google.android.material.internal.ReversableAnimatedValueInterpolator.of(forward, com.google.android.material.animation.AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR));
    return boundsAnimator;
  }

  public final Animator createFadeAnimator(boolean forward) {
    // Alpha goes from 0 to 1 with linear timing, and it is applied to endView's children, not to
    // endView.
    List<View> fadeViews = com.google.android.material.internal.ViewUtils.getChildren(endView);
    ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
    fadeAnimator.addUpdateListener(com.google.android.material.internal.MultiViewUpdateListener.alphaListener(fadeViews));
    fadeAnimator.setDuration(duration);
    fadeAnimator.setInterpolator(
        com.google.android.material.internal.ReversableAnimatedValueInterpolator.of(forward, com.google.android.material.animation.AnimationUtils.LINEAR_INTERPOLATOR));
    return fadeAnimator;
  }

  // Accessor used by the anonymous visibility listeners.
  public static View getEndView(ViewTransitionBuilder builder) {
    return builder.endView;
  }

  /**
   * The animation argument is not read here; the bounds come from the shared Rect the evaluator
   * updates.
   */
  private void updateBounds(Rect currentBounds, ValueAnimator animation) {
    com.google.android.material.internal.ViewUtils.setBoundsFromRect(endView, currentBounds);
  }

  @NonNull
  @ExperimentalApi
  public ViewTransitionBuilder addViews(@NonNull Collection<View> views) {
    this.views.addAll(views);
    return this;
  }

  @NonNull
  @ExperimentalApi
  public ViewTransitionBuilder addViews(@NonNull View... views) {
    Collections.addAll(this.views, views);
    return this;
  }

  @NonNull
  @ExperimentalApi
  public ViewTransitionBuilder addListener(@NonNull AnimatorListenerAdapter listener) {
    // The listener is applied only to animators created after this call.
    listeners.add(listener);
    return this;
  }

  @NonNull
  @ExperimentalApi
  public ViewTransitionBuilder setUpdateListener(
      @Nullable ValueAnimator.AnimatorUpdateListener listener) {
    this.updateListener = listener;
    return this;
  }

  @NonNull
  @ExperimentalApi
  public ViewTransitionBuilder setStartOffset(int offset) {
    this.startOffset = offset;
    return this;
  }

  @NonNull
  @ExperimentalApi
  public ViewTransitionBuilder setDuration(long duration) {
    this.duration = duration;
    return this;
  }

  @NonNull
  @ExperimentalApi
  public ViewTransitionBuilder setEndOffset(int offset) {
    this.endOffset = offset;
    return this;
  }

}
