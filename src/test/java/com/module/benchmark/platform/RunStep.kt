/*
 * Call order matters: build a RunStep, call start once, open the returned intent, then await or
 * stop. await and stop use the worker thread that start creates, so calling either first throws.
 * Each RunStep creates its own BenchmarkNewService. result and failure are written on the worker
 * thread and read on the test thread.
 */
package com.module.benchmark.platform

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core.BenchmarkSettings
import com.android.module.app.service.BenchmarkNewService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import kotlin.concurrent.thread

/**
 * One step of the benchmark run as BenchmarkNewService runs it: the step (runUxTest, runVideoTest)
 * runs on its own thread as on the run's thread, starts its test screen and waits; the screen's
 * result comes back by broadcast through BenchmarkReceiver, which starts the service with it, as
 * the system would deliver it.
 */
class RunStep(private val step: (BenchmarkNewService) -> Boolean) {
    val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Settings are loaded right after create, before any step can read them.
     */
    val service: BenchmarkNewService = Robolectric.buildService(BenchmarkNewService::class.java).create().get()
        // the run's start loads the item settings (the lifecycle observer's generateUid)
        .also { BenchmarkSettings.loadSettings(it) }
    /**
     * Null until the step returns, and it stays null if the step threw; failure then holds the
     * exception.
     */
    var result: Boolean? = null
    private var failure: Throwable? = null
    private lateinit var worker: Thread

    /** Starts the step; returns the intent of the screen it started. */
    fun start(): Intent {
        // Set before the worker starts, so the step sees the run as active.
        BenchmarkNewService.benchmarkRunning = true
        worker = thread { try { result = step(service) } catch (e: Throwable) { failure = e } }
        val end = System.currentTimeMillis() + 20_000
        // Polls every 20 ms for up to 20 s and returns the first started activity, whatever its
        // class.
        while (System.currentTimeMillis() < end) {
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        // The message includes result (null if the step is still running or threw), and any
        // exception it threw becomes the cause.
        throw IllegalStateException("the step started no screen (it returned $result)", failure)
    }

    /** Builds the screen the step started, from the intent it started it with. */
    fun <T : Activity> open(type: Class<T>, started: Intent): ActivityController<T> =
        Robolectric.buildActivity(type, started).setup()

    /** Runs the main looper and hands the service what is started for it, until the step ends or [done] holds. */
    fun await(seconds: Int, done: () -> Boolean = { !worker.isAlive }): Boolean {
        // Each pass idles the looper so broadcasts reach their receivers, and forwards only
        // BenchmarkNewService start intents to this service; other started services are dropped.
        // It then idles again for what the service posted. done is checked once more after time
        // runs out. By default done means the worker thread has finished.
        val end = System.currentTimeMillis() + seconds * 1000L
        do {
            shadowOf(Looper.getMainLooper()).idle()
            while (true) {
                val intent = shadowOf(app).nextStartedService ?: break
                if (intent.component?.className == BenchmarkNewService::class.java.name) service.onStartCommand(intent, 0, 1)
            }
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        return done()
    }

    /** Ends the step the way the user's stop does when its screen does not come back. */
    fun stop() {
        // Stops with argument 1, waits up to 10 s for the worker, then clears the running flag
        // whether or not the worker ended.
        BenchmarkNewService.stopBenchmark(app, 1)
        await(10)
        BenchmarkNewService.benchmarkRunning = false
    }
}
