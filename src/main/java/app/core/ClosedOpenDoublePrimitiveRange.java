package app.core;

import org.jetbrains.annotations.NotNull;

import androidx.annotation.Nullable;
import kotlin.ranges.OpenEndRange;

public final class ClosedOpenDoublePrimitiveRange implements OpenEndRange<Double> {
   public final double start;
   public final double endExclusive;

   public ClosedOpenDoublePrimitiveRange(double start, double endExclusive) {
      super();
      this.start = start;
      this.endExclusive = endExclusive;
   }

   @Override
   @NotNull
   public Double getStart() {
      return start;
   }

   @Override
   @NotNull
   public Double getEndExclusive() {
      return endExclusive;
   }

   /**
    * Checks this range contains the specified value.
    */
   public boolean contains(double value) {
      // Start is included and end excluded: 1.0..<2.0 contains 1.0 but not 2.0. NaN is never
      // contained.
      return value >= start && value < endExclusive;
   }

   /**
    * Checks whether the range is empty.
    */
   @Override
   public boolean isEmpty() {
      // Written as a negation so NaN bounds also count as empty.
      return !(start < endExclusive);
   }

   /**
    * Checks whether the specified object is equal to this range object.
    */
   @Override
   public boolean equals(@Nullable Object other) {
      // All empty ranges equal each other whatever their bounds, e.g. 3.0..<1.0 equals 5.0..<5.0.
      return other instanceof ClosedOpenDoublePrimitiveRange && (isEmpty() && ((ClosedOpenDoublePrimitiveRange)other).isEmpty()
          || start == ((ClosedOpenDoublePrimitiveRange)other).start && endExclusive == ((ClosedOpenDoublePrimitiveRange)other).endExclusive);
   }

   /**
    * Returns hash code value for this range object.
    */
   @Override
   public int hashCode() {
      // Empty ranges share -1 to stay consistent with equals.
      return isEmpty() ? -1 : (31 * Double.hashCode(start) + Double.hashCode(endExclusive));
   }

   /**
    * Returns string representation of this range object.
    */
   @Override
   @NotNull
   public String toString() {
      return start + "..<" + endExclusive;
   }

   public final boolean lessOrEqual(double a, double b) {
      return a <= b;
   }

   @Override
   public boolean contains(Double value) {
      // Throws ClassCastException for a value that is not a Number.
      return contains(((Number)value).doubleValue());
   }
}
