/*
 * Abstract receiver for a DeepRecursiveFunction block with two suspending callRecursive forms: one
 * recurses with a new value, the other calls a different DeepRecursiveFunction. invoke is blocked
 * at compile time by its deprecation level and at run time by an exception.
 */
package app.core;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

import androidx.annotation.OptIn;
import kotlin.DeepRecursiveFunction;
import kotlin.ReplaceWith;
import kotlin.SinceKotlin;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.RestrictsSuspension;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.DeprecationLevel;

/**
 * Receiver scope for a {@link DeepRecursiveFunction} block.
 */
@SinceKotlin(version = "1.7")
@RestrictsSuspension
@OptIn(markerClass = kotlin.ExperimentalStdlibApi.class)
public abstract class DeepRecursiveScope<T, R> {

    /**
     * Ignores the marker and only forwards to the no-argument constructor.
     */
    public DeepRecursiveScope(DefaultConstructorMarker marker) {
        this();
    }

    public DeepRecursiveScope() {
    }

    /**
     * Continuation-passing form of a suspending call: the returned Object is either the result or
     * the coroutine suspension marker.
     */
    @Nullable
    abstract public Object callRecursive(T value, @NotNull Continuation<? super R> continuation);

    @Nullable
    abstract public <U, S> Object callRecursive(@NotNull DeepRecursiveFunction<U, S> function, U u, @NotNull Continuation<? super S> continuation);

    @kotlin.Deprecated(message = "'invoke' should not be called from DeepRecursiveScope. Use 'callRecursive' to do recursion in the heap instead of the call stack.",
            level = DeprecationLevel.ERROR,
            replaceWith = @ReplaceWith(expression = "this.callRecursive(value)", imports = {})
    )
    @NotNull
    public final Void invoke(@NotNull DeepRecursiveFunction<?, ?> $this$invoke, @Nullable Object value) {
        Intrinsics.checkNotNullParameter($this$invoke, "<this>");
        throw new UnsupportedOperationException("Should not be called from DeepRecursiveScope");
    }
}
