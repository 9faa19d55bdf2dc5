/*
 * A single static method that does nothing, tagged with Kotlin's SinceKotlin annotation.
 */
package app.core;

import kotlin.SinceKotlin;

public final class CompatHelper {
    @SinceKotlin(
            version = "1.4"
    )
    public static void noOp() {
    }
}
