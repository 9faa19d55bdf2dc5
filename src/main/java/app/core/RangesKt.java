package app.core;

import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.ClosedRange;
import kotlin.ranges.OpenEndRange;
import org.jetbrains.annotations.NotNull;

/**
 * Range builders and checks. rangeTo includes both ends, and rangeUntil excludes the end value.
 */
public class RangesKt {
    @NotNull
    public static final <T extends Comparable<? super T>> ClosedRange<T> rangeTo(@NotNull T $this$rangeTo, @NotNull T that) {
        Intrinsics.checkNotNullParameter($this$rangeTo, "<this>");
        Intrinsics.checkNotNullParameter(that, "that");
        return kotlin.ranges.RangesKt.rangeTo($this$rangeTo, that);
    }

    @SinceKotlin(version = "1.1")
    @NotNull
    public static final ClosedFloatingPointRange<Double> rangeTo(double $this$rangeTo, double that) {
        return kotlin.ranges.RangesKt.rangeTo($this$rangeTo, that);
    }

    @SinceKotlin(version = "1.1")
    @NotNull
    public static final ClosedFloatingPointRange<Float> rangeTo(float $this$rangeTo, float that) {
        return new InclusiveFloatRange($this$rangeTo, that);
    }

    @kotlin.ExperimentalStdlibApi
    @SinceKotlin(version = "1.7")
    @NotNull
    public static final <T extends Comparable<? super T>> OpenEndRange<T> rangeUntil(@NotNull T $this$rangeUntil, @NotNull T that) {
        Intrinsics.checkNotNullParameter($this$rangeUntil, "<this>");
        Intrinsics.checkNotNullParameter(that, "that");
        return kotlin.ranges.RangesKt.rangeUntil($this$rangeUntil, that);
    }

    @kotlin.ExperimentalStdlibApi
    @SinceKotlin(version = "1.7")
    @NotNull
    public static final OpenEndRange<Double> rangeUntil(double $this$rangeUntil, double that) {
        return new ClosedOpenDoublePrimitiveRange($this$rangeUntil, that);
    }

    @kotlin.ExperimentalStdlibApi
    @SinceKotlin(version = "1.7")
    @NotNull
    public static final OpenEndRange<Float> rangeUntil(float $this$rangeUntil, float that) {
        return kotlin.ranges.RangesKt.rangeUntil($this$rangeUntil, that);
    }

    /**
     * Throws with the step in the message whenever the flag is false. Callers pass the result of
     * their own positivity test.
     */
    public static final void checkStep(boolean $this$checkStep, @NotNull Number step) {
        Intrinsics.checkNotNullParameter(step, "step");
        if (!$this$checkStep) {
            throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
        }
    }

    /**
     * A null element returns false without calling contains.
     */
    @SinceKotlin(version = "1.3")
    @InlineOnly
    public static final <T extends Comparable<? super T>, R extends ClosedRange<T> & Iterable<? extends T>> boolean containsValue(R r, T element) {
        Intrinsics.checkNotNullParameter(r, "<this>");
        return element != null && r.contains(element);
    }

    /**
     * A null element returns false without calling contains, as in the closed-range form.
     */
    @kotlin.ExperimentalStdlibApi
    @SinceKotlin(version = "1.7")
    @InlineOnly
    public static final <T extends Comparable<? super T>, R extends OpenEndRange<T> & Iterable<? extends T>> boolean containsValue(R r, T element) {
        Intrinsics.checkNotNullParameter(r, "<this>");
        return element != null && r.contains(element);
    }
}
