/*
 * Holds four static methods. Each one forwards both of its arguments, unchanged and in order, to
 * the same-named method of UnsignedArithmetic and returns that method's result.
 */
package app.core;

public final class UnsignedMathKt {

    @SinceKotlin(version = "1.5")
    @InlineOnly
    @WasExperimental(markerClass = kotlin.ExperimentalUnsignedTypes.class)
    public static final int uintCompare(int v1, int v2) {
        return UnsignedArithmetic.uintCompare(v1, v2);
    }

    @SinceKotlin(version = "1.5")
    @InlineOnly
    @WasExperimental(markerClass = kotlin.ExperimentalUnsignedTypes.class)
    public static final long ulongCompare(long v1, long v2) {
        return UnsignedArithmetic.ulongCompare(v1, v2);
    }

    /**
     * The first parameter is passed first and other second, so the order of the arguments decides
     * which value is divided by which.
     */
    @SinceKotlin(version = "1.5")
    @InlineOnly
    @WasExperimental(markerClass = kotlin.ExperimentalUnsignedTypes.class)
    public static final int uintDivide(int $this$uintDivide, int other) {
        return UnsignedArithmetic.uintDivide($this$uintDivide, other);
    }

    @SinceKotlin(version = "1.5")
    @InlineOnly
    @WasExperimental(markerClass = kotlin.ExperimentalUnsignedTypes.class)
    public static final long ulongDivide(long $this$ulongDivide, long other) {
        return UnsignedArithmetic.ulongDivide($this$ulongDivide, other);
    }
}
