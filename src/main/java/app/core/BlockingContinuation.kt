/*
 * Lets blocking code wait for a suspending call to finish. awaitResult sleeps on this object's
 * monitor until resumeWith stores the outcome and wakes it, then returns or rethrows the failure.
 */
package app.core

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.Throws

class BlockingContinuation : Continuation<Unit> {
  var result: @JvmSuppressWildcards Result<Unit>? = null

  override val context: CoroutineContext = EmptyCoroutineContext

  override fun resumeWith(result: @JvmSuppressWildcards Result<Unit>) =
    synchronized(this) {
      this.result = result
      (this as Object).notifyAll()
    }

  @Throws(InterruptedException::class)
  fun awaitResult() {
    synchronized(this) {
      // The loop keeps waiting after spurious wakeups until a result is stored.
      while (result == null) {
        (this as Object).wait()
      }
      result!!.getOrThrow()
    }
  }
}
