package app.core;

import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Arrays;

/** A {@link RectMeasure} that sets the corner size as a proportion of the shape's size */
public final class RelativeCornerSize implements RectMeasure {
  /**
   * A fraction of the shorter side of the bounds, not of each side separately.
   */
  public final float proportion;

  /**
   * Creates a {@link RelativeCornerSize} from a given proportion.
   *
   * @param percent the proportion of this corner relative to the shape size within the interval [0,
   *     1]
   */
  public RelativeCornerSize(@FloatRange(from = 0.0f, to = 1.0f) float percent) {
    proportion = percent;
  }

  /**
   * Converts from {@link RectMeasure} to {@link RelativeCornerSize} if it isn't already a {@link
   * RelativeCornerSize}.
   *
   * @param size the {@link RectMeasure} to convert
   * @param bounds the {@link RectF} corresponding to the shape's bounds
   * @return the converted {@link RelativeCornerSize}
   */
  @NonNull
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static RelativeCornerSize fromCornerSize(@NonNull RectF bounds, @NonNull RectMeasure size) {
    // Relative sizes are returned as they are. Others are converted by dividing their pixel size
    // by the shorter side. Example: 12px on 100x40 bounds gives 0.3. Bounds with a zero side
    // divide by zero, giving Infinity or NaN.
    return size instanceof RelativeCornerSize
        ? (RelativeCornerSize) size
        : new RelativeCornerSize(size.measure(bounds) / getMinDimension(bounds));
  }

  /** @return the corner size in pixels for the given bounds. */
  @Override
  public float measure(@NonNull RectF bounds) {
    // Example: 0.5 on 100x40 bounds gives 20px.
    return proportion * getMinDimension(bounds);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof RelativeCornerSize)) {
      return false;
    }
    RelativeCornerSize other = (RelativeCornerSize) obj;
    // Equality rests on the proportion alone, compared exactly.
    return proportion == other.proportion;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{proportion});
  }

  /**
   * @return the proportion of this cornerSize relative to the shape size.
   */
  @FloatRange(from = 0.0f, to = 1.0f)
  public float getProportion() {
    return proportion;
  }

  public static float getMinDimension(@NonNull RectF r) {
    return Math.min(r.width(), r.height());
  }
}
