/*
 * Loads the start-up settings at most once per process, guarded by an atomic flag on a single
 * shared instance.
 */
package app.core

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Start-up work that runs off the main thread once per process (StartViewModel.initSync calls it on
 * its worker thread): the benchmark's data directory and settings are loaded from storage.
 */
class BackgroundInitializer private constructor() {

    private val done = AtomicBoolean(false)

    fun initialize(context: Context) {
        // compareAndSet lets only the first caller through, even when two threads race. Later
        // callers return at once without waiting for that load to finish.
        if (!done.compareAndSet(false, true)) {
            return
        }
        // The application context is passed, not the caller's context.
        BenchmarkSettings.loadSettings(context.applicationContext)
    }

    companion object {
        private val instance = BackgroundInitializer()

        @JvmStatic
        fun getInstance(): BackgroundInitializer = instance
    }
}
