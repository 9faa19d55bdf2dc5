/*
 * Builds a Runnable that resends the last result as a verification. The caller chooses the thread;
 * TestLauncher.launch, for example, runs it on the shared pool.
 */
package app.core

import android.content.Context
import com.module.benchmark.test.TestResultHelper

/**
 * The task behind the "verify" entry: the last result is sent again, marked as a verification,
 * so the server checks the score against the device's.
 */
object TestHelperFactory {
    @JvmStatic
    fun getHelper(context: Context): Runnable {
        // Holding the application context keeps the Runnable from holding an Activity that may be
        // destroyed before it runs.
        val appContext = context.applicationContext
        return Runnable { TestResultHelper.sendData(appContext, true) }
    }
}
