/*
 * Static helpers: defaultResult holds Kotlin's coroutine-suspended marker, and startCoroutine runs
 * a DeepRecursiveFunction on one value and returns its result.
 */
package app.core;

import kotlin.SinceKotlin;
import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Result;

public final class ResultsKt {
    @NotNull
    public static final Object defaultResult;

    static {
        Result.Companion companion = Result.Companion;
        defaultResult = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    @SinceKotlin(version = "1.7")
    @kotlin.OptIn(markerClass = {kotlin.ExperimentalStdlibApi.class})
    public static final <T, R> R startCoroutine(@NotNull kotlin.DeepRecursiveFunction<T, R> function, T value) {
        // Rejects a null function before anything runs.
        Intrinsics.checkNotNullParameter(function, "<this>");
        return kotlin.DeepRecursiveKt.invoke(function, value);
    }

    public static final Object getDefaultResult() {
        return defaultResult;
    }

    // no-op
    public static void getDefaultResultAnnotations() {}
}
