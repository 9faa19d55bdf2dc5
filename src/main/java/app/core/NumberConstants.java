/*
 * Holds the byte range limits and two small int values as compile-time constants behind a single
 * INSTANCE, plus two marker methods whose bodies are empty.
 */
package app.core;



import kotlin.SinceKotlin;

public final class NumberConstants {
    @NonNull2
    public static final NumberConstants INSTANCE = new NumberConstants();
    public static final byte minByte = -128;
    public static final byte maxByte = 127;
    public static final int one = 1;
    public static final int eight = 8;

    // Empty holders that only carry version annotations.
    @SinceKotlin(version = "1.3")
    public static void oneVersionMarker() {}

    @SinceKotlin(version = "1.3")
    public static void eightVersionMarker() {}
}
