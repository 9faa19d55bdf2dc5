package app.core;

import com.google.android.material.progressindicator.DrawingDelegate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

/**
 * Draws an indicator whose level changes are animated with a spring.
 */
public final class IndicatorDrawable<S extends IndicatorSpec> extends DrawableBase {
  // This is a value controls the stiffness of spring force.
  public static final float STIFFNESS = 50f;

  // Maximum level for animation to progress to the end level when the level set on the drawable
  // is MAX_LEVEL.
  public static final int MAX_LEVEL = 10000;

  public DrawingDelegate<S> drawingDelegate;

  public final SpringForce spring;
  public final SpringAnimation springAnimation;

  public float currentLevel;

  // This is to tell whether we should force end the current spring animation and jump to the end
  // of the last `setLevel` call.
  public boolean animationDisabled = false;


  /**
   * Exposes the level scaled by MAX_LEVEL, so the spring works in the same 0..10000 units as
   * setLevel. For example, a currentLevel of 0.25 reads as 2500, and a value of 2500 sets 0.25.
   */
  public static final FloatPropertyCompat<IndicatorDrawable> INDICATOR_LEVEL =
      new FloatPropertyCompat<IndicatorDrawable>("indicatorLevel") {
        @Override
        public float getValue(IndicatorDrawable object) {
          return object.getCurrentLevel() * MAX_LEVEL;
        }

        @Override
        public void setValue(IndicatorDrawable object, float value) {
          object.setCurrentLevel(value / MAX_LEVEL);
        }
      };

  public IndicatorDrawable(
      @NonNull Context context, @NonNull IndicatorSpec spec, @NonNull DrawingDelegate<S> delegate) {
    super(context, spec);
    setDrawingDelegate(delegate);
    spring = new SpringForce();
    spring.setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY);
    spring.setStiffness(STIFFNESS);

    springAnimation = new SpringAnimation(this, INDICATOR_LEVEL);
    springAnimation.setSpring(spring);
    setVisibilityFraction(1.0f);
  }

  @Override
  public boolean setVisible(boolean visible, boolean restart, boolean animate) {
    boolean changed = super.setVisible(visible, restart, animate);
    float animationScale = AnimatorScale.getDurationScale(context.getContentResolver());
    // A duration scale of zero means animations are off. Dividing by it is avoided, and level
    // changes jump instead.
    if (animationScale == 0) {
      animationDisabled = true;
    } else {
      animationDisabled = false;
      // A larger scale gives a softer, slower spring. For example, scale 2 gives stiffness 25.
      float scaledStiffness = STIFFNESS / animationScale;
      spring.setStiffness(scaledStiffness);
    }
    return changed;
  }

  /**
   * Sets a new drawing delegate to this drawable and attaches this drawable to it.
   */
  public void setDrawingDelegate(@NonNull DrawingDelegate<S> drawingDelegate) {
    this.drawingDelegate = drawingDelegate;
    this.drawingDelegate.attachTo(this);
  }

  public final void setCurrentLevel(float currentLevel) {
    this.currentLevel = currentLevel;
    invalidateSelf();
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    Rect rect = new Rect();
    // getClipBounds returns false when the clip is empty, so nothing would be visible.
    if (getBounds().isEmpty() || !isVisible() || !canvas.getClipBounds(rect)) {
      // Escape if bounds are empty, clip bounds are empty or currently not visible.
      return;
    }
    // Paired with restore below, so transforms applied in prepareDrawing do not leak to later
    // drawing on the canvas.
    canvas.save();
    drawingDelegate.prepareDrawing(canvas, getBounds(), getFraction());

    drawingDelegate.drawTrack(canvas, paint);

    // Only the first indicator colour is used, combined with this drawable's alpha.
    int color = ColorAlpha.withAlpha(spec.indicatorColors[0], getAlpha());

    drawingDelegate.drawIndicator(canvas, paint, /* startFraction= */ 0, getCurrentLevel(), color);

    canvas.restore();
  }

  @Override
  public void jumpToCurrentState() {
    // Stops any running spring first, so it cannot overwrite the level set next.
    springAnimation.skipToEnd();
    setCurrentLevel(getLevel() * 1f / MAX_LEVEL);
  }

  @Override
  public boolean onLevelChange(int level) {
    if (animationDisabled) {
      // The running spring is ended first, so it cannot later overwrite the directly set level.
      springAnimation.skipToEnd();
      setCurrentLevel(level * 1f / MAX_LEVEL);
    } else {
      // Starts from the level currently drawn, so a new target continues smoothly from
      // mid-animation. The final position is in raw 0..10000 units.
      springAnimation.setStartValue(getCurrentLevel() * MAX_LEVEL);
      springAnimation.animateToFinalPosition(level);
    }
    return true;
  }

  public static float currentLevelOf(IndicatorDrawable drawable) {
    return drawable.getCurrentLevel();
  }

  public static void setCurrentLevelOf(IndicatorDrawable drawable, float level) {
    drawable.setCurrentLevel(level);
  }

  public final float getCurrentLevel() {
    return currentLevel;
  }

  public void setLevelFraction(float levelFraction) {
    // Truncates toward zero. For example, 0.33333 gives level 3333.
    setLevel((int) (MAX_LEVEL * levelFraction));
  }

  @Override
  public int getIntrinsicHeight() {
    return drawingDelegate.getPreferredHeight();
  }

  @Override
  public int getIntrinsicWidth() {
    return drawingDelegate.getPreferredWidth();
  }

  /** Add a listener to the indicator animation. */
  public void addAnimationEndListener(@NonNull DynamicAnimation.OnAnimationEndListener listener) {
    springAnimation.addEndListener(listener);
  }

  /** Remove a listener from the indicator animation. */
  public void removeAnimationEndListener(@NonNull DynamicAnimation.OnAnimationEndListener listener) {
    springAnimation.removeEndListener(listener);
  }

  @NonNull
  public static IndicatorDrawable<CircularSpec> createCircular(
      @NonNull Context context, @NonNull CircularSpec spec) {
    return new IndicatorDrawable<>(context, spec, new CircularDelegate(spec));
  }

  @NonNull
  public static IndicatorDrawable<LinearSpec> createLinear(
      @NonNull Context context, @NonNull LinearSpec spec) {
    return new IndicatorDrawable<>(context, spec, new LinearDelegate(spec));
  }

  @NonNull
  public DrawingDelegate<S> getDrawingDelegate() {
    return drawingDelegate;
  }
}
