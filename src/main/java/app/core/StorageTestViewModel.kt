/*
 * Drives a four-stage storage benchmark through the native StorageTest object and publishes its
 * outcome. prepare must run first: it points the test at a private directory, keeps the
 * application context and loads the stored result into the shared result object. start then runs
 * the stages on a worker thread, while a short-lived poller thread for each stage reports
 * progress. stop sets a flag and asks the native test to end. After a full run the scores are
 * copied into result and stored by report, and they are read back later through runTest.
 */
package app.core

import android.content.Context
import androidx.lifecycle.ViewModel
import com.android.module.app.ui.teststorage.model.StorageTestResult
import com.android.module.utils.jninew.StorageTest
import java.io.File
import kotlin.concurrent.thread

/**
 * The storage test of StorageTestActivity: runs the native file tests (sequential read, sequential
 * write, random read, random write) one after another on a worker thread, tells its listener of the
 * progress, and keeps the last result in preferences.
 */
class StorageTestViewModel : ViewModel() {

    /**
     * Every callback is made on a thread that start creates, the worker or a poller, so a UI
     * listener has to post to the main thread itself.
     */
    interface StorageTestListener {
        /** The run finished with a result. */
        fun onStartRequested()

        /** The run was stopped before its end. */
        fun onStopped()

        /** [current] is the progress of the whole run in percent. */
        fun onBenchProgress(storageTest: StorageTest, current: Int)
    }

    /**
     * Its beRunning flag serves both as the guard against overlapping runs and as the poller's
     * loop condition.
     */
    @JvmField
    val test = StorageTest()

    /**
     * One instance lasts for the ViewModel's lifetime. prepare and a finished run overwrite its
     * fields rather than replacing it.
     */
    @JvmField
    val result = StorageTestResult()

    /**
     * stop writes this on the caller's thread and the worker reads it between stages, hence
     * volatile.
     */
    @Volatile
    private var stopRequested = false
    /**
     * Set by prepare; while it is null, a finished run is not stored.
     */
    private var appContext: Context? = null

    /** Points the native test at a directory of the app's own storage, and loads the last result. */
    fun prepare(context: Context) {
        // The application context is kept rather than the activity because the ViewModel can
        // outlive the activity.
        appContext = context.applicationContext
        // mkdirs does nothing when the directory already exists, so prepare can be called again.
        val dir = File(context.filesDir, "storage_test").apply { mkdirs() }
        test.init(dir.absolutePath)
        test.reset()
        copy(load(context), result)
    }

    fun start(listener: StorageTestListener) {
        // A second start during a run returns at once. beRunning is set on the calling thread
        // before the worker begins, so an immediate second call from that thread already sees it.
        if (test.beRunning) return
        test.beRunning = true
        stopRequested = false
        test.reset()
        thread(name = "StorageTest") {
            try {
                val stages = intArrayOf(StorageTest.BID_SequenceRead, StorageTest.BID_SequenceWrite, StorageTest.BID_RandomRead, StorageTest.BID_RandomWrite)
                val speeds = FloatArray(stages.size)
                for ((index, scene) in stages.withIndex()) {
                    if (stopRequested) break
                    test.testId = scene
                    // At the start of a stage, progress is the completed stages' share of the
                    // whole: stage index 2 of 4 reports 2 * 100 / 4 = 50.
                    listener.onBenchProgress(test, index * 100 / stages.size)
                    // The poller adds the stage's own percentage. At index 1 with getProgress()
                    // returning 60 it reports (100 + 60) / 4 = 40, and it repeats every 200 ms
                    // while this stage stays current and the run is active.
                    val poller = thread(name = "StorageTestProgress") {
                        try {
                            while (test.beRunning && test.testId == scene) {
                                listener.onBenchProgress(test, (index * 100 + test.getProgress()) / stages.size)
                                Thread.sleep(200)
                            }
                        } catch (_: InterruptedException) {
                        }
                    }
                    // Runs the stage on this worker thread; the returned value is stored as that
                    // stage's speed.
                    speeds[index] = test.benchStorage(scene).toFloat()
                    // The stages yield different results. Sequential read gives a score and a base
                    // score, sequential write gives a score, and random read gives only a speed.
                    // The random access score is read with BID_RandomAccessScore once random write
                    // has finished.
                    when (scene) {
                        StorageTest.BID_SequenceRead -> {
                            test.sequenceReadSpeed = speeds[index]
                            test.sequenceReadScore = test.getScore(scene).toInt()
                            test.sequenceReadBaseScore = test.getBasicScore(scene).toInt()
                        }
                        StorageTest.BID_SequenceWrite -> {
                            test.sequenceWriteSpeed = speeds[index]
                            test.sequenceWriteScore = test.getScore(scene).toInt()
                        }
                        StorageTest.BID_RandomRead -> test.randomReadSpeed = speeds[index]
                        StorageTest.BID_RandomWrite -> {
                            test.randomWriteSpeed = speeds[index]
                            test.randomAccessScore = test.getScore(StorageTest.BID_RandomAccessScore).toInt()
                        }
                    }
                    // Moving testId on breaks the poller's loop condition, and the interrupt wakes
                    // it from its sleep so it exits without waiting out the 200 ms.
                    test.testId = if (index + 1 < stages.size) stages[index + 1] else StorageTest.BID_Finish
                    poller.interrupt()
                }
                // Cleared before the callbacks so that a listener which calls start again is not
                // turned away.
                test.beRunning = false
                if (stopRequested) {
                    listener.onStopped()
                } else {
                    result.sequenceReadScore = test.sequenceReadScore.toLong()
                    result.sequenceReadBaseScore = test.sequenceReadBaseScore.toLong()
                    result.sequenceWriteScore = test.sequenceWriteScore.toLong()
                    result.randomAccessScore = test.randomAccessScore.toLong()
                    result.sequenceReadSpeed = test.sequenceReadSpeed
                    result.sequenceWriteSpeed = test.sequenceWriteSpeed
                    result.randomReadSpeed = test.randomReadSpeed
                    result.randomWriteSpeed = test.randomWriteSpeed
                    // The total is the sum of three scores, for example 1200 + 800 + 500 = 2500;
                    // the base score is not added.
                    result.totalScore = result.sequenceReadScore + result.sequenceWriteScore + result.randomAccessScore
                    // Stored only when prepare has set appContext. Progress 100 fills the bar
                    // before onStartRequested is called.
                    appContext?.let { report(it, result) }
                    listener.onBenchProgress(test, 100)
                    listener.onStartRequested()
                }
            } finally {
                // Runs even when a stage throws, so a failed run does not leave start refusing
                // every later call.
                test.beRunning = false
            }
        }
    }

    fun stop() {
        // Does nothing when no run is active. Otherwise the flag makes the worker skip the
        // remaining stages, and test.stop() is asked to end the current one.
        if (!test.beRunning) return
        stopRequested = true
        test.stop()
    }

    override fun onCleared() {
        // Stops an active run when the ViewModel is cleared, so the worker does not keep
        // benchmarking for a screen that is gone.
        stop()
        super.onCleared()
    }

    companion object {
        private const val PREFS = "storage_test"

        /** Stores [result] as the last result; a result with a score also counts as one more run. */
        @JvmStatic
        fun report(context: Context, result: StorageTestResult?) {
            // A null result stores nothing. testCount grows by one only when totalScore is
            // positive, so storing a zero result overwrites the scores but leaves the count as it
            // was.
            result ?: return
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            prefs.edit()
                .putLong("totalScore", result.totalScore)
                .putLong("sequenceReadScore", result.sequenceReadScore)
                .putLong("sequenceReadBaseScore", result.sequenceReadBaseScore)
                .putLong("sequenceWriteScore", result.sequenceWriteScore)
                .putLong("randomAccessScore", result.randomAccessScore)
                .putFloat("sequenceReadSpeed", result.sequenceReadSpeed)
                .putFloat("sequenceWriteSpeed", result.sequenceWriteSpeed)
                .putFloat("randomReadSpeed", result.randomReadSpeed)
                .putFloat("randomWriteSpeed", result.randomWriteSpeed)
                .putLong("testCount", prefs.getLong("testCount", 0) + if (result.totalScore > 0) 1 else 0)
                .apply()
        }

        /** The result of the last run, as stored by [report]. */
        @JvmStatic
        fun runTest(context: Context): StorageTestResult = load(context)

        /**
         * Every missing key reads as 0, so before any stored run this returns an all-zero result.
         */
        private fun load(context: Context): StorageTestResult {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            return StorageTestResult(
                prefs.getLong("totalScore", 0), prefs.getLong("sequenceReadScore", 0),
                prefs.getLong("sequenceReadBaseScore", 0), prefs.getLong("sequenceWriteScore", 0),
                prefs.getLong("randomAccessScore", 0), prefs.getFloat("sequenceReadSpeed", 0f),
                prefs.getFloat("sequenceWriteSpeed", 0f), prefs.getFloat("randomReadSpeed", 0f),
                prefs.getFloat("randomWriteSpeed", 0f)
            )
        }

        /**
         * Copies field by field into an existing object, so holders of the target, such as the
         * ViewModel's result, see the new values.
         */
        private fun copy(from: StorageTestResult, to: StorageTestResult) {
            to.totalScore = from.totalScore
            to.sequenceReadScore = from.sequenceReadScore
            to.sequenceReadBaseScore = from.sequenceReadBaseScore
            to.sequenceWriteScore = from.sequenceWriteScore
            to.randomAccessScore = from.randomAccessScore
            to.sequenceReadSpeed = from.sequenceReadSpeed
            to.sequenceWriteSpeed = from.sequenceWriteSpeed
            to.randomReadSpeed = from.randomReadSpeed
            to.randomWriteSpeed = from.randomWriteSpeed
        }
    }
}
