/*
 * Drives a clear-text end icon for a text field: clicking it empties the EditText. The icon fades
 * and scales in while the field holds text and has focus, and fades out otherwise. initialize
 * builds the show and hide animators, which animateEndIcon needs before any focus, text or suffix
 * event arrives. While no suffix text is set, text and focus changes drive the icon; with a suffix
 * present, the icon follows the suffix's visibility instead. The show animator makes the icon
 * visible as it starts and the hide animator hides it as it ends.
 */
package app.core;

import com.google.android.material.color.ThemeUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ClearTextEndIconDelegate extends IconDelegate {
   public static final int ALPHA_ANIMATION_DURATION_MS = 100;
   public static final int SCALE_ANIMATION_DURATION_MS = 150;
   public static final float START_SCALE = 0.8F;
   public final View.OnClickListener clearClickListener = view -> this.onClearClick(view);
   @Nullable
   public EditText editText;
   public final View.OnFocusChangeListener focusChangeListener = (view, hasFocus) -> this.onEditFocusChange(view, hasFocus);
   public ValueAnimator hideAnimator;
   @NonNull
   public final TimeInterpolator alphaInterpolator;
   public final int alphaDuration;
   @NonNull
   public final TimeInterpolator scaleInterpolator;
   public final int scaleDuration;
   public AnimatorSet showAnimator;

   public ClearTextEndIconDelegate(@NonNull com.google.android.material.textfield.OooO00o layout) {
      super(layout);
      Context context = layout.getContext();
      int durationAttr = AttrRes2.attr.motionDuration;
      // Both durations read the same theme attribute and differ only in their fallbacks: 100 ms
      // for alpha and 150 ms for scale.
      this.alphaDuration = ThemeUtils.resolveInteger(context, durationAttr, 100);
      this.scaleDuration = ThemeUtils.resolveInteger(layout.getContext(), durationAttr, 150);
      this.alphaInterpolator = ThemeUtils.resolveInterpolator(layout.getContext(), AttrRes2.attr.motionEasingAlpha, Interpolators.DEFAULT_ALPHA);
      this.scaleInterpolator = ThemeUtils.resolveInterpolator(layout.getContext(), AttrRes2.attr.motionEasingScale, Interpolators.DEFAULT_SCALE);
   }

   private void onAlphaUpdate(ValueAnimator animator) {
      float value = (Float)animator.getAnimatedValue();
      this.endIconView.setAlpha(value);
   }

   private void onScaleUpdate(ValueAnimator animator) {
      float value = (Float)animator.getAnimatedValue();
      this.endIconView.setScaleX(value);
      this.endIconView.setScaleY(value);
   }

   private void onClearClick(View view) {
      if (this.editText != null) {
         // Empties the existing Editable rather than setting new text. refreshIconState runs even
         // when getText returned null.
         Editable text = this.editText.getText();
         if (text != null) {
            text.clear();
         }

         this.refreshIconState();
      }
   }

   @Override
   public void afterEditTextChanged(@NonNull Editable editable) {
      if (this.endLayout.getSuffixText() == null) {
         this.animateEndIcon(this.hasTextAndFocus());
      }
   }

   @Override
   public void onEditTextAttached(@Nullable EditText text) {
      this.editText = text;
      // Sets visibility directly, without animation, so a newly attached field starts in the right
      // state.
      this.inputLayout.setEndIconVisible(this.hasTextAndFocus());
   }

   @Override
   public void onSuffixVisibilityChanged(boolean visible) {
      if (this.endLayout.getSuffixText() != null) {
         this.animateEndIcon(visible);
      }
   }

   @Override
   public void onDetach() {
      if (this.editText != null) {
         // Posts to the EditText's message queue, so animateEndIcon(true) runs later on the UI
         // thread rather than during detach.
         this.editText.post(() -> this.showEndIconDeferred());
      }
   }

   public final void animateEndIcon(boolean show) {
      // When the icon is already in the requested state, jump straight to the end of the animation
      boolean alreadyInState = this.endLayout.isEndIconVisible() == show;
      // Showing is skipped while the show animation is already running, so repeated events don't
      // restart it. The hide animation is cancelled first so the two don't fight over alpha.
      if (show && !this.showAnimator.isRunning()) {
         this.hideAnimator.cancel();
         this.showAnimator.start();
         if (alreadyInState) {
            this.showAnimator.end();
         }
      } else if (!show) {
         this.showAnimator.cancel();
         this.hideAnimator.start();
         if (alreadyInState) {
            this.hideAnimator.end();
         }
      }
   }

   public final ValueAnimator createAlphaAnimator(float... values) {
      ValueAnimator animator = ValueAnimator.ofFloat(values);
      animator.setInterpolator(this.alphaInterpolator);
      animator.setDuration((long)this.alphaDuration);
      animator.addUpdateListener(updated -> this.onAlphaUpdate(updated));
      return animator;
   }

   public final ValueAnimator createScaleAnimator() {
      // Scales from START_SCALE, 0.8, up to full size.
      ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.8F, 1.0F});
      animator.setInterpolator(this.scaleInterpolator);
      animator.setDuration((long)this.scaleDuration);
      animator.addUpdateListener(updated -> this.onScaleUpdate(updated));
      return animator;
   }

   @Override
   public int getIconDrawableRes() {
      return AttrRes2.drawable.clearIcon;
   }

   @Override
   public int getIconContentDescriptionRes() {
      return AttrRes2.string.clearIconDescription;
   }

   @Override
   public View.OnClickListener getOnIconClickListener() {
      return this.clearClickListener;
   }

   @Override
   public View.OnFocusChangeListener getOnEditTextFocusChangeListener() {
      return this.focusChangeListener;
   }

   @Override
   public View.OnFocusChangeListener getOnIconViewFocusChangeListener() {
      return this.focusChangeListener;
   }

   @Override
   public void initialize() {
      this.setupAnimators();
   }

   public final void setupAnimators() {
      ValueAnimator scaleAnimator = this.createScaleAnimator();
      // Showing plays an alpha 0-to-1 fade together with the scale, while hiding only fades alpha
      // from 1 to 0.
      ValueAnimator alphaAnimator = this.createAlphaAnimator(new float[]{0.0F, 1.0F});
      this.showAnimator = new AnimatorSet();
      this.showAnimator.playTogether(new Animator[]{scaleAnimator, alphaAnimator});
      this.showAnimator.addListener(new AnimatorListenerAdapter() {
         @Override
         public void onAnimationStart(Animator animation) {
            // Visibility is set when the animation starts, so the icon is on screen while it fades
            // in.
            ClearTextEndIconDelegate.this.endLayout.setEndIconVisible(true);
         }
      });
      this.hideAnimator = this.createAlphaAnimator(new float[]{1.0F, 0.0F});
      this.hideAnimator.addListener(new AnimatorListenerAdapter() {
         @Override
         public void onAnimationEnd(Animator animation) {
            ClearTextEndIconDelegate.this.endLayout.setEndIconVisible(false);
         }
      });
   }

   public final boolean hasTextAndFocus() {
      // Focus on the icon view counts too, so the icon stays while focus moves from the field to
      // it. Example: a focused but empty field gives false.
      return this.editText != null && (this.editText.hasFocus() || this.endIconView.hasFocus()) && this.editText.getText().length() > 0;
   }

   private void showEndIconDeferred() {
      this.animateEndIcon(true);
   }

   private void onEditFocusChange(View view, boolean hasFocus) {
      this.animateEndIcon(this.hasTextAndFocus());
   }
}
