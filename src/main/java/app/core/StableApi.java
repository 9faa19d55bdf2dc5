/*
 * Three empty static methods carrying Kotlin availability annotations; calls do nothing, and the
 * last opts into the experimental standard-library API.
 */
package app.core;

import kotlin.SinceKotlin;

public final class StableApi {
    @SinceKotlin(version = "1.1")
    public static final void enableCoreApi() {}

    @SinceKotlin(version = "1.1")
    public static final void enableBasicApi() {}

    @kotlin.OptIn(
            markerClass = {kotlin.ExperimentalStdlibApi.class}
    )
    @SinceKotlin(version = "1.4")
    public static final void enableExperimentalApi() {}
}
