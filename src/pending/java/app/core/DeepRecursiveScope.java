package app.core;

import kotlin.DeprecationLevel;

/**
 * Receiver scope for a {@link DeepRecursiveFunction} block.
 */
@SinceKotlin(version = "1.7")
@RestrictsSuspension
@OptIn(markerClass = kotlin.OooO00o.class)
public abstract class DeepRecursiveScope<T, R> {

    /**
     * Delegates to the no-argument constructor; the marker is ignored.
     */
    public DeepRecursiveScope(DefaultConstructorMarker marker) {
        this();
    }

    public DeepRecursiveScope() {
    }

    /**
     * Follows the Kotlin suspend convention: the returned Object is either the result or a
     * suspension marker.
     */
    @Nullable3
    abstract public Object callRecursive(T value, @NonNull2 Continuation<? super R> continuation);

    @Nullable3
    abstract public <U, S> Object callRecursive(@NonNull2 DeepRecursiveFunction<U, S> function, U u, @NonNull2 Continuation<? super S> continuation);

    @Deprecated(
            message = "'invoke' should not be called from DeepRecursiveScope. Use 'callRecursive' to do recursion in the heap instead of the call stack.",
            level = DeprecationLevel.ERROR,
            replaceWith = @ReplaceWith(expression = "this.callRecursive(value)", imports = {})
    )
    @NonNull2
    public final Void invoke(@NonNull2 DeepRecursiveFunction<?, ?> $this$invoke, @Nullable3 Object value) {
        Intrinsics.checkNotNullParameter($this$invoke, "<this>");
        throw new UnsupportedOperationException("Should not be called from DeepRecursiveScope");
    }
}
