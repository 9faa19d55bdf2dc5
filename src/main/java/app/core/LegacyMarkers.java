/*
 * Two empty static methods that carry only Kotlin's SinceKotlin annotation and have no behavior.
 */
package app.core;

import kotlin.SinceKotlin;

public class LegacyMarkers {

    @SinceKotlin(
            version = "1.2"
    )
    public static void markVersion12A() {
    }

    @SinceKotlin(
            version = "1.2"
    )
    public static void markVersion12B() {
    }
}
