/*
 * Hands Runnables to one cached thread pool, which starts threads as needed and reuses idle ones;
 * execute does not report back, while submit returns a Future to wait on or cancel.
 */
package app.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * One shared pool for blocking background work (network sends, file reads) started from the main
 * thread.
 */
object TaskExecutor {
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    /**
     * Lets Java callers reach the object as TaskExecutor.getInstance().
     */
    @JvmStatic
    fun getInstance(): TaskExecutor = this

    @JvmStatic
    fun execute(task: Runnable) {
        executor.execute(task)
    }

    fun submit(task: Runnable): Future<*> = executor.submit(task)
}
