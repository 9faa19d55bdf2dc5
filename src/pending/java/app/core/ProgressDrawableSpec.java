package app.core;

/** Visibility animation built from a scale spec and an animator provider. */
public final class ProgressDrawableSpec extends AnimatorVisibility<ScaleSpec> {
  public static final float SCALE = 0.85f;

  public final boolean indeterminate;

  public ProgressDrawableSpec(boolean indeterminate) {
    super(createSpec(indeterminate), createAnimator());
    this.indeterminate = indeterminate;
  }

  public static ScaleSpec createSpec(boolean indeterminate) {
    ScaleSpec commonSpec = new ScaleSpec(indeterminate);
    // Start and end scale are equal, so both ends of the visibility animation use 0.85.
    commonSpec.setEndScale(SCALE);
    commonSpec.setStartScale(SCALE);
    return commonSpec;
  }

  public static AnimatorProvider createAnimator() {
    return new DefaultAnimatorProvider();
  }

  public boolean isIndeterminate() {
    return indeterminate;
  }
}
