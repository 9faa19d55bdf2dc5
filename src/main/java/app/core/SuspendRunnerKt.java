/*
 * Runs a suspending block from blocking code: it starts the coroutine with a BlockingContinuation,
 * then calls awaitResult on the calling thread, which can throw InterruptedException.
 */
package app.core;

import kotlin.coroutines.ContinuationKt;

import org.jetbrains.annotations.NotNull;

import kotlin.SinceKotlin;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SuspendRunnerKt {

	@SinceKotlin(version = "1.3")
	public static final void runSuspend(@NotNull Function1<? super Continuation<? super Unit>, ? extends Object> block) throws InterruptedException {
		Intrinsics.checkNotNullParameter(block, "block");
		BlockingContinuation continuation = new BlockingContinuation();
		// startCoroutine returns at the block's first suspension or at its completion, so
		// awaitResult must come after it.
		ContinuationKt.startCoroutine(block, continuation);
		continuation.awaitResult();
	}
}
