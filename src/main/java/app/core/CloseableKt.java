/*
 * Helpers that run a block on an AutoCloseable and then close it, so that the block's own
 * exception stays the one that propagates.
 */
package app.core;

import androidx.annotation.Nullable;

import kotlin.ExceptionsKt;
import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CloseableKt{
    @SinceKotlin(
            version = "1.2"
    )
    @InlineOnly
    public static final void closeFinally(@Nullable AutoCloseable $this$closeFinally, @Nullable Throwable cause) throws Exception {
        // A null resource is skipped entirely, so these helpers accept nullable resources.
        if ($this$closeFinally != null) {
            if (cause == null) {
                $this$closeFinally.close();
            } else {
                try {
                    $this$closeFinally.close();
                } catch (Throwable success) {
                    // A failure while closing is attached to the block's exception as suppressed
                    // instead of replacing it.
                    ExceptionsKt.addSuppressed(cause, success);
                }
            }
        }

    }

    @SinceKotlin(
            version = "1.2"
    )
    @PropertyAccessMarker
    public static final <T extends AutoCloseable, R> R use(T $this$use, Function1<? super T, ? extends R> block) throws Exception {
        Intrinsics.checkNotNullParameter(block, "block");

        Object result;
        try {
            result = block.invoke($this$use);
        } catch (Throwable e) {
            // Both paths fire the same notifyError then notifyProgress pair around closing,
            // whether the block threw or returned.
            EventNotifier.notifyError(1);
            closeFinally($this$use, e);
            EventNotifier.notifyProgress(1);
            throw e;
        }

        EventNotifier.notifyError(1);
        // On success the cause is null, so a failure from close propagates directly to the caller.
        closeFinally($this$use, null);
        EventNotifier.notifyProgress(1);
        return (R) result;
    }
}
