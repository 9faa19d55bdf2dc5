/*
 * Sets up a Material visibility transition from a ScaleProvider, whose growing direction comes
 * from the indeterminate flag, and a FadeProvider. Both are built in static helpers so they exist
 * before the superclass constructor receives them.
 */
package app.core;

/** Visibility animation built from a scale spec and an animator provider. */
public final class ProgressDrawableSpec extends AnimatorVisibility<com.google.android.material.transition.ScaleProvider> {
  public static final float SCALE = 0.85f;

  public final boolean indeterminate;

  public ProgressDrawableSpec(boolean indeterminate) {
    super(createSpec(indeterminate), createAnimator());
    this.indeterminate = indeterminate;
  }

  public static com.google.android.material.transition.ScaleProvider createSpec(boolean indeterminate) {
    com.google.android.material.transition.ScaleProvider commonSpec = new com.google.android.material.transition.ScaleProvider(indeterminate);
    // Outgoing views end, and incoming views start, at the same 0.85 scale.
    commonSpec.setOutgoingEndScale(SCALE);
    commonSpec.setIncomingStartScale(SCALE);
    return commonSpec;
  }

  public static com.google.android.material.transition.VisibilityAnimatorProvider createAnimator() {
    return new com.google.android.material.transition.FadeProvider();
  }

  public boolean isIndeterminate() {
    return indeterminate;
  }
}
