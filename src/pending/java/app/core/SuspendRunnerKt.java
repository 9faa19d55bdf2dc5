package app.core;

public final class SuspendRunnerKt {

	/**
	 * Starts block and blocks the calling thread until its result arrives; an interrupt while
	 * waiting surfaces as InterruptedException.
	 */
	@SinceKotlin(version = "1.3")
	public static final void runSuspend(@NonNull2 Function1<? super Continuation<? super Unit>, ? extends Object> block) throws InterruptedException {
		Intrinsics.checkNotNullParameter(block, "block");
		BlockingContinuation continuation = new BlockingContinuation();
		CoroutineStarter.startCoroutine(block, continuation);
		continuation.awaitResult();
	}
}
