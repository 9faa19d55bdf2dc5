/*
 * Represents a closed float range start..endInclusive for Kotlin's ClosedFloatingPointRange, with
 * boxed accessors and Comparable callbacks that unwrap to primitive float comparisons. A range is
 * empty when start <= endInclusive fails, and this also holds when either bound is NaN. Empty
 * ranges all compare equal and all hash to -1, so equals and hashCode agree for them.
 */
package app.core;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;


public final class InclusiveFloatRange implements kotlin.ranges.ClosedFloatingPointRange {
    public final float endInclusive;
    public final float start;

    public InclusiveFloatRange(float f, float f2) {
        this.start = f;
        this.endInclusive = f2;
    }

    /**
     * Both ends are included, so a NaN argument is never contained.
     */
    public boolean containsFloat(float f) {
        return f >= this.start && f <= this.endInclusive;
    }

    @Override
    @NotNull
    public Float getEndInclusive() {
        return Float.valueOf(this.endInclusive);
    }

    @Override
    @NotNull
    public Float getStart() {
        return Float.valueOf(this.start);
    }

    @Override
    public boolean isEmpty() {
        return !lessOrEqual(this.start, this.endInclusive);
    }

    public boolean lessOrEqual(float f, float f2) {
        return f <= f2;
    }

    // Two empty ranges are equal regardless of their bounds.
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof InclusiveFloatRange) {
            return (isEmpty() && ((InclusiveFloatRange) obj).isEmpty()) || (this.start == ((InclusiveFloatRange) obj).start && this.endInclusive == ((InclusiveFloatRange) obj).endInclusive);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        return (Float.hashCode(this.start) * 31) + Float.hashCode(this.endInclusive);
    }

    @Override
    @NotNull
    public String toString() {
        return this.start + ".." + this.endInclusive;
    }

    /**
     * The interface callbacks unbox any Number to float before delegating; an argument that is not
     * a Number raises ClassCastException.
     */
    @Override
    public boolean lessThanOrEquals(Comparable comparable, Comparable comparable2) {
        return lessOrEqual(((Number) comparable).floatValue(), ((Number) comparable2).floatValue());
    }

    @Override
    public boolean contains(Comparable comparable) {
        return containsFloat(((Number) comparable).floatValue());
    }
}
