/*
 * Exposes the int range limits and the int width in bits and bytes as constants, with a singleton
 * instance. The two annotated methods have empty bodies and do nothing.
 */
package app.core;

import kotlin.SinceKotlin;
import org.jetbrains.annotations.NotNull;

public final class IntBounds {
    @NotNull
    public static final IntBounds INSTANCE = new IntBounds();
    public static final int MIN_VALUE = Integer.MIN_VALUE;
    public static final int MAX_VALUE = Integer.MAX_VALUE;
    public static final int SIZE_BITS = 32;
    public static final int SIZE_BYTES = 4;

    @SinceKotlin(version = "1.3")
    public static void sizeBytesAnnotations() {
    }

    @SinceKotlin(version = "1.3")
    public static void sizeBitsAnnotations() {
    }
}
