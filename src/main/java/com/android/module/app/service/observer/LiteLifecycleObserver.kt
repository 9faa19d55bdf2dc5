/*
 * Runs a fixed sequence of benchmark phases for a service on a background thread, and turns
 * intents posted to a LiveData into control actions and test results. Intents posted to updateData
 * are handled on the observer in onCreate: start and restart actions create a BenchThread, a stop
 * action clears the shared running flag, and result actions store the score and interrupt state on
 * the service. BenchThread runs runBenchmark, which goes through uid setup, the 3D step, memory,
 * CPU and UX tests, then completeBenchmark. Any phase that returns false ends the run early. The
 * bench thread and the observer coordinate only through service fields such as testRunning,
 * interruptState and stopping, and the static BenchmarkNewService.benchmarkRunning flag.
 */
package com.android.module.app.service.observer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.core.AppManager
import app.core.BenchmarkSettings
import app.core.DebugLog
import app.core.MemoryInfoHelper
import app.core.PlatformBenchmark
import app.core.ScoreCalculator
import app.core.stopTimer as recordEnd
import app.core.startTimer as recordStart
import com.android.module.app.provider.DataContentProvider
import com.android.module.app.service.BenchmarkNewService
import com.android.module.app.ui.test.activity.ActivityScoreBench
import com.android.module.common.hardware.GPUUtils
import com.android.module.utils.jni
import com.module.benchmark.test.TestFailHelper
import com.module.benchmark.test.TestResultHelper
import java.io.File
import java.util.Locale
import java.util.Random

/**
 * Lifecycle observer tied to one service. That service supplies the LifecycleOwner for updateData
 * and all shared test state.
 */
class LiteLifecycleObserver(
    private val service: BenchmarkNewService
) : DefaultLifecycleObserver {


    /**
     * The one bench thread this observer tracks. Only the start, restart and result branches in
     * onCreate assign it, and only while it is null. Only onDestroy sets it back to null, so after
     * the first thread is created no other thread is started until the observer is destroyed.
     */
    private var benchThread: LiteLifecycleObserver.BenchThread? = null
    /**
     * Inbox for control and result intents. It is created lazily on first access and observed in
     * onCreate with the service as owner, so standard LiveData rules deliver values only while the
     * service lifecycle is at least STARTED.
     */
    val updateData by lazy { MutableLiveData<Intent>() }

    companion object {
        private val tag = LiteLifecycleObserver::class.java.simpleName
        /**
         * Wipes stored benchmark rows and zeroes a fixed set of scores, then asks native code to
         * recompute the score. It does nothing when the native check returns zero or less.
         */
        fun clearBenchmarkData(context: Context) {
            if (jni.benchmarkTest(context, 123) <= 0) return
            // clear data
            try {
                // Four deletes on the same data URI, each with its own selection string. Any
                // exception stops the remaining deletes, but the score reset below still runs
                // because it has its own try block.
                context.contentResolver.apply {
                    delete(DataContentProvider.getDataUri(context), "5", null)
                    delete(DataContentProvider.getDataUri(context), "1", null)
                    delete(DataContentProvider.getDataUri(context), "4", null)
                    delete(DataContentProvider.getDataUri(context), "2", null)
                }
            } catch (e: Exception) {
                DebugLog.skipTaggedError(tag, "", e)
            }

            // reset score
            try {
                // Sets eight score ids to 0.0 through native code. An exception here skips the
                // remaining resets but still reaches benchmarkUpdateScore.
                jni.benchmarkProcessUX(context, 43, 0.0)
                jni.benchmarkProcessUX(context, 121, 0.0)
                jni.benchmarkProcessUX(context, 44, 0.0)
                jni.benchmarkProcessUX(context, 122, 0.0)
                jni.benchmarkProcessUX(context, 40, 0.0)
                jni.benchmarkProcessUX(context, 118, 0.0)
                jni.benchmarkProcessUX(context, 41, 0.0)
                jni.benchmarkProcessUX(context, 119, 0.0)

            } catch (e: Exception) {
                DebugLog.skipTaggedError(tag, " Reset Score: ", e)
            }
            jni.benchmarkUpdateScore(context)
        }
    }

    /**
     * Registers this object so that onCreate and onDestroy fire with the given lifecycle.
     * onDestroy unregisters from service.lifecycle, so the lifecycle passed here is expected to be
     * the service's.
     */
    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    fun unobserveLifecycle(lifecycle: Lifecycle) {
        lifecycle.removeObserver(this)
    }

    /**
     * Installs the single updateData observer. Test-result actions fall through the first when to
     * the shared result handling below it. Stop, start and restart are handled and return at once,
     * and any other action is ignored.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        updateData.observe(service, Observer {
            // Default status code. Each action that reaches the interrupt mapping below has its
            // own code, so 99 is only a default.
            var status = 99
            when (it.action) {
                "com.android.module.app.BENCHMARK_UX"
                , "com.antutu.benchmark.auto.refinery"
                , "com.antutu.benchmark.auto.unity3d"
                , "com.antutu.benchmark.auto.coastline2"
                , "com.antutu.benchmark.auto.seasons"
                , "com.antutu.benchmark.auto.video_h264_decode"
                , "com.antutu.benchmark.auto.video_h265_decode"
                , "com.antutu.benchmark.auto.video_h264_edit"
                , "com.antutu.benchmark.auto.video_cts" -> {
                }
                "com.android.module.app.BENCHMARK_STOP" -> {
                    // Only clears the running flag through stopBench. The bench thread then ends
                    // at its next check of benchmarkRunning, such as the wait loop in
                    // runRefineryLite.
                    if (benchThread != null && BenchmarkNewService.benchmarkRunning) {
                        benchThread?.stopBench()
                        DebugLog.discardTagged(tag, "stopService :: benchRunning = ${BenchmarkNewService.benchmarkRunning}")
                    }
                    // The interrupted extra defaults to 0 when absent. The stop broadcast and
                    // stopService(2) run even if no thread was running.
                    service.broadcastTestStatus("com.android.module.app.test.STOP", it.getIntExtra("com.android.module.app.test.interrupted", 0))
                    service.stopService(2)
                    return@Observer
                }
                "com.android.module.app.BENCHMARK_START" -> {
                    ActivityScoreBench.running = true
                    // Starts a thread only if none has been created and the static flag is false.
                    // Otherwise the request is only logged.
                    if (benchThread == null && !BenchmarkNewService.benchmarkRunning) {
                        benchThread = BenchThread()
                        benchThread?.start()
                    } else {
                        DebugLog.discardTagged(tag, "benchTask:: isRunning")
                    }
                    return@Observer
                }
                "com.android.module.app.BenchRestart" -> {
                    ActivityScoreBench.running = true
                    val restartType = it.getIntExtra("com.android.module.app.test.run.status", 0)
                    DebugLog.discardTagged(tag, "Bench restart source::$restartType")
                    // Like START, but also marks the service as restarting. generateUid then
                    // reuses the saved guid, and process3DScore skips 3D processing once. After
                    // that it reloads the saved test factors.
                    if (benchThread == null && !BenchmarkNewService.benchmarkRunning) {
                        benchThread = BenchThread()
                        benchThread?.start()
                        service.stopping = true
                        service.loadTestFactors(service)
                    } else {
                        DebugLog.discardTagged(tag, "benchTask:: isRunning")
                    }
                    return@Observer
                }
                else -> return@Observer
            }
            // Result path for the fall-through actions. The status extra defaults to 0, which the
            // bench thread treats as a normal finish, and both score extras default to 0.0.
            service.interruptState = it.getIntExtra("com.android.module.app.test.run.status", 0)
            service.uxScore = it.getDoubleExtra("com.android.module.app.test.score", 0.0)
            service.uxScore2 = it.getDoubleExtra("com.android.module.app.test.score2", 0.0)
            DebugLog.discardTagged(tag, "TestingRunStatus::" + service.interruptState + " TestScore::" + service.uxScore)
            // Clearing testRunning releases the bench thread that is waiting in the loop in
            // runRefineryLite.
            if (service.testRunning) {
                service.testRunning = false
            }
            // An interrupt state of exactly 1 reports an interrupted end, with a status code
            // chosen by the action. For example, a coastline2 result with state 1 calls
            // notifyTestEnd(true, 7).
            if (service.interruptState == 1) {
                when (it.action) {
                    "com.antutu.benchmark.auto.refinery" -> status = 8
                    "com.antutu.benchmark.auto.coastline2" -> status = 7
                    "com.antutu.benchmark.auto.seasons" -> status = 6
                    "com.antutu.benchmark.auto.unity3d" -> status = 5
                    "com.android.module.app.BENCHMARK_UX" -> status = 4
                    "com.antutu.benchmark.auto.video_cts" -> status = 9
                    "com.antutu.benchmark.auto.video_h264_decode" -> status = 10
                    "com.antutu.benchmark.auto.video_h265_decode" -> status = 11
                    "com.antutu.benchmark.auto.video_h264_edit" -> status = 12
                }
                service.notifyTestEnd(true, status)
            }
            // A result can also start the benchmark thread if none has been created yet. The same
            // guard as START applies.
            if (benchThread == null && !BenchmarkNewService.benchmarkRunning) {
                benchThread = BenchThread()
                benchThread?.start()
            } else {
                DebugLog.discardTagged(tag, "benchTask:: isRunning")
            }
        })
    }

    /**
     * Stops a running benchmark, drops the thread reference, and detaches both the LiveData
     * observer and this lifecycle observer, so no further intents are handled.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (BenchmarkNewService.benchmarkRunning) {
            benchThread?.stopBench()
        }
        benchThread = null
        updateData.removeObservers(service)
        unobserveLifecycle(service.lifecycle)
        super.onDestroy(owner)
    }


    /**
     * Prepares the run identity and returns false to abort the run. The guid path is set first
     * because process3DScore later passes service.guid to native code. The path is then followed
     * by settings load, a test factor of 0, and the lite log line.
     */
    private fun generateUid(uid: StringBuilder): Boolean {
        val context = service.applicationContext
        service.guid = context.filesDir.absolutePath + File.separator + "95du3_data_v10.dat"
        BenchmarkSettings.loadSettings(service)
        service.putTestFactor(0)
        logLiteCheck()
        // Restart path: reuses the stored guid. If nothing was read, the uid stays empty, the test
        // ends with status 2, and the whole benchmark stops.
        if (service.stopping) {
            val guid = service.readGuid()
            uid.append(guid)
            if (uid.length == 0) {
                service.notifyTestEnd(true, 2)
                return false
            }
        } else {
            // Fresh path: appends random values below 9999 until there are at least four
            // characters. For example, 37 gives "37" (length 2), a second draw of 512 gives
            // "37512", and the loop stops.
            val random = Random()
            do {
                uid.append(random.nextInt(9999))
            } while (uid.length < 4)
            service.saveGuid(uid.toString())
            // Only when the persisted step is 0 does the fresh path clear stored rows and reset
            // native state. A nonzero step keeps earlier data.
            if (BenchmarkNewService.getBenchmarkStep(context) == 0) {
                try {
                    context.contentResolver.delete(DataContentProvider.getDataUri(context), "0", null)
                } catch (ex: Exception) {
                    DebugLog.skipTaggedError(tag, "", ex)
                }
                jni.benchmarkReset()
            }
        }
        // Score type 0 is set here at the start; completeBenchmark switches it to 1 at the end.
        // The two memory-size scores, ids 14 and 15, are then updated.
        ScoreCalculator.setScoreType(service, 0)
        service.updateMemSizeScore(service, 14)
        service.updateMemSizeScore(service, 15)
        return true
    }

    /**
     * Run refinery for lite
     */
    fun runRefineryLite(context: Context): Boolean {
        // Returns true to let the run continue, and false only when the benchmark was stopped
        // before launch or the 3D test ended with a nonzero interrupt state.
        DebugLog.discardTagged(tag, "runRefinery lite")
        // A disabled item 42, or a device not allowed to run 3D, counts as success, so the rest of
        // the benchmark still runs.
        if (!BenchmarkSettings.isItemEnabled(context, 42)) {
            return true
        }
        if (!BenchmarkNewService.isAllowRunning3D(context)) {
            return true
        }
        // Clears shared state left from an earlier test so the wait loop and the interrupt check
        // below start fresh.
        service.testRunning = false
        service.interruptState = 0
        service.uxScore = 0.0
        var isCheckPass = false

        // The model name is lowercased with the default locale and checked for "chromebook". Any
        // exception leaves isCheckPass false.
        try {
            val mModel: String = android.os.Build.MODEL
            mModel.lowercase(Locale.getDefault()).apply {
                isCheckPass = contains("chromebook")
            }
        } catch (e: Exception) {
        }

        val memorySize = MemoryInfoHelper.getMemorySize(context)
        // Records at most one failure reason for item 42, in priority order: missing GL ES 3.1
        // with AEP and tessellation, then low memory, then the model check. This only records the
        // reason and does not decide whether the test launches.
        if (!(GPUUtils.isGlEsVersionSupported(context, 3, 1)
                        && GPUUtils.isAEPSupported(context)
                        && GPUUtils.hasGlEsExtension(context, "GL_EXT_tessellation_shader"))) {
            TestFailHelper.recordFailure(context, 42, TestFailHelper.ReasonTypes.NotSupport.type)
        } else if (memorySize <= 1073741824L) {
            TestFailHelper.recordFailure(context, 42, TestFailHelper.ReasonTypes.TotalMemory.type)
        } else if (isCheckPass) {
            TestFailHelper.recordFailure(context, 42, TestFailHelper.ReasonTypes.ChromeBook.type)
        }


        // The 3D activity launches when the GPU offers GL ES 3.2, or 3.1 with either AEP or the
        // tessellation extension, memory is above 1073741824 as returned by getMemorySize, and the
        // model check did not match.
        if ((GPUUtils.isGlEsVersionSupported(context, 3, 2)
                || (GPUUtils.isGlEsVersionSupported(context, 3, 1) && GPUUtils.isAEPSupported(context))
                || (GPUUtils.isGlEsVersionSupported(context, 3, 1) && GPUUtils.hasGlEsExtension(context, "GL_EXT_tessellation_shader")))
                && memorySize > 1073741824L
                && !isCheckPass
        ) {

            var intent = Intent("com.android.module.graphics.3D_RUN")
            intent.`package` = BenchmarkNewService.getBenchmarkPackage(context)
            var packageContext: Context? = null
            try {
                // A package context lets setClassName use it. If the package cannot be found, the
                // ComponentName built from the same package name is used instead.
                packageContext = context.createPackageContext(BenchmarkNewService.getBenchmarkPackage(context), Context.CONTEXT_INCLUDE_CODE or Context.CONTEXT_IGNORE_SECURITY)
            } catch (e: PackageManager.NameNotFoundException) {
                DebugLog.discardTaggedError(tag, "runRefinery ", e)
            }
            if (packageContext != null)
                intent.setClassName(packageContext, "com.android.module.graphics.refinery.RefineryTransferActivity")
            else
                intent.component = ComponentName(BenchmarkNewService.getBenchmarkPackage(context), "com.android.module.graphics.refinery.RefineryTransferActivity")
            // NEW_TASK is needed because the activity is started from a service context. CLEAR_TOP
            // reuses an existing instance of the activity.
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("com.android.module.app.3d.what", 1)
            intent.putExtra("com.android.module.graphics.refinery.OffScreen", 0)
            if (AppManager.isRefinerySmoothMode(context)) {
                intent.putExtra("com.android.module.graphics.refinery.SmoothFPSEnabled", 1)
            } else {
                intent.putExtra("com.android.module.graphics.refinery.SmoothFPSEnabled", 0)
            }
            // If no activity resolves, the test is skipped and the run continues with true.
            if (intent.resolveActivity(context.packageManager) != null) {
                try {
                    // Checked just before launch so that a stop arriving during setup ends the run
                    // without starting the activity.
                    if (!BenchmarkNewService.benchmarkRunning) {
                        return false
                    }
                    service.startActivity(intent)
                    // Step 4 marks the 3D test as launched; runRefineryStep uses step values below
                    // 4 to decide whether to run it.
                    BenchmarkNewService.setBenchmarkStep(context, 4)
                    recordStart(42, 1)
                } catch (e: Throwable) {
                    DebugLog.skipTaggedError(tag, "runRefinery:", e);
                    return true
                }
                service.testRunning = true
                // Busy-waits on the bench thread until the observer clears testRunning on a result
                // intent, or stopBench clears the running flag.
                while (service.testRunning && BenchmarkNewService.benchmarkRunning) {
                    service.sleepShortly()
                }
                // Only a result with interrupt state 0 is timed and scored. Any other state, or a
                // stop, returns false.
                if (service.interruptState == 0) {
                    recordEnd(42, 1)
                    service.saveTestFactors(context, 2)
                    return service.checkAndShowScore(context, 42, false)
                }
                DebugLog.discardTagged(tag, "runRefinery  Interrupted")
                return false
            }
            return true
        }
        // Unsupported or excluded devices are marked past the 3D step and continue.
        BenchmarkNewService.setBenchmarkStep(context, 4)
        return true
    }

    private fun logLiteCheck() {
        DebugLog.discardTagged(tag, "checkIsAllowRunning3D app is lite")
    }


    /**
     * Process the 3D score for lite
     */
    private fun process3DScore(context: Context): Boolean {
        // On a restart, 3D processing is skipped once and the stopping flag is cleared. Item 42 is
        // still marked as done and its score checked.
        if (service.stopping) {
            service.stopping = false
            DebugLog.discardTagged("BenchLog", "benchmark is restart, do not process 3D score")
        } else {
            try {
                // The Unity prefs flag is cleared before native processing. Exceptions are logged
                // and do not stop the score check below.
                AppManager.setDeleteUnityPrefs(context, false)
                jni.benchmarkProcess3D(context, service.guid)
            } catch (e: Exception) {
                DebugLog.skipTaggedError("BenchLog", "benchmarkProcess3D:", e)
            }
        }
        service.updateViewTestInfo(42, true)
        return service.checkAndShowScore(context, 42, true)
    }


    /**
     * Runs the CPU tests in a fixed order. Because run is inline, each return false exits
     * runCpuTest itself. Native cleanup happens between test 5 and test 6, and native
     * re-initialisation with the service assets happens before test 7. The first flow argument, 1,
     * groups these tests; memory tests use 0.
     */
    private fun runCpuTest(): Boolean {
        var result: Boolean
        val context = service.applicationContext

        run {
            result = service.runTestFlow(context, 1, 1, 6)
            if (!result) {
                return false
            }
            result = service.runTestFlow(context, 1, 2, 2)
            if (!result) {
                return false
            }
            result = service.runTestFlow(context, 1, 3, 2)
            if (!result) {
                return false
            }
            result = service.runTestFlow(context, 1, 4, 6)
            if (!result) {
                return false
            }
            result = service.runTestFlow(context, 1, 5, 2)
            if (!result) {
                return false
            }
        }
        jni.benchmarkCleanup()
        result = service.runTestFlow(context, 1, 6, 2)
        if (!result) {
            return false
        }
        result = service.runTestFlow(context, 1, 8, 3)
        if (!result) {
            return false
        }
        result = service.runTestFlow(context, 1, 10, 2)
        if (!result) {
            return false
        }
        jni.benchmarkInit(context, service.assets, 0)
        result = service.runTestFlow(context, 1, 7, 2)
        if (!result) {
            return false
        }
        // Pause after the last CPU test before returning.
        service.sleepSeconds(2)
        return true
    }


    /**
     * Final phase: switches to score type 1, recomputes and commits scores, clears the
     * intermediate data and resets native scores through clearBenchmarkData, then saves factors,
     * prints scores if settings were loaded, saves the result if settings still mark the benchmark
     * as running, sends data, and reports a normal end with status 4.
     */
    private fun completeBenchmark(): Boolean {
        val context = service.applicationContext
        DebugLog.discardTagged("BenchLog", "all test finish")
        ScoreCalculator.setScoreType(context, 1)
        jni.benchmarkUpdateScore(context)

        service.stopping = false
        ScoreCalculator.commitScores(context)
        clearBenchmarkData(context)
        service.updateViewTestInfo(46, false)
        service.saveTestFactors(context, 0)
        if (BenchmarkSettings.isSettingsLoaded()) {
            service.printAllScores(context)
        }

        if (BenchmarkSettings.isBenchmarkRunning()) {
            BenchmarkSettings.saveResult(context)
        }
        TestResultHelper.sendData(context, false)
        DebugLog.discardTagged("BenchLog", "send data")
        service.notifyTestEnd(false, 4)
        return true
    }

    /*
     * Runs all lite benchmark steps in order
     */
    private fun runBenchmark() {
        // Each phase writes its step number before it runs: 0, 1, 8, 9, then 10. A false return
        // from any phase leaves the run at that step and skips completeBenchmark.
        val uid = StringBuilder()
        DebugLog.discardTagged(tag, "benchmark -> prepare")
        BenchmarkNewService.setBenchmarkStep(service, 0)
        if (!generateUid(uid)) {
            return
        }
        DebugLog.discardTagged(tag, "benchmark -> gpu")
        BenchmarkNewService.setBenchmarkStep(service, 1)
        if (!runRefineryStep()) {
            return
        }
        DebugLog.discardTagged(tag, "benchmark -> mem")
        BenchmarkNewService.setBenchmarkStep(service, 8)
        if (!runMemoryTest()) {
            return
        }

        DebugLog.discardTagged(tag, "benchmark -> cpu")
        BenchmarkNewService.setBenchmarkStep(service, 9)
        if (!runCpuTest()) {
            return
        }
        DebugLog.discardTagged(tag, "benchmark -> ux")
        BenchmarkNewService.setBenchmarkStep(service, 10)
        if (!runUxTest()) {
            return
        }
        DebugLog.discardTagged(tag, "benchmark -> complete")
        completeBenchmark()
    }

    /**
     * Runs or skips the 3D test based on the persisted step. Step below 4 with no test in progress
     * launches it, and a failure ends the test with status 10. Otherwise item 42 is only marked in
     * the view. Any step below 11 then processes the 3D score and deletes the guid file.
     */
    private fun runRefineryStep(): Boolean {
        val context = service.applicationContext
        DebugLog.discardTagged("BenchLog", "BenchmarkStep:runRefinery:" + BenchmarkNewService.getBenchmarkStep(context))
        if (BenchmarkNewService.getBenchmarkStep(context) < 4) {
            if (!service.testRunning) {
                if (!runRefineryLite(context)) {
                    service.notifyTestEnd(true, 10)
                    return false
                }
                service.putTestFactor(42)
            }
        } else {
            service.updateViewTestInfo(42, false)
            service.sleepSeconds(2)
        }

        // process 3D score
        if (BenchmarkNewService.getBenchmarkStep(context) < 11) {
            if (!process3DScore(context)) {
                return false
            }
            service.deleteGuidFile()
            // The extra three-second pause happens only when item 42 is enabled and the last
            // result was not interrupted.
            if (BenchmarkSettings.isItemEnabled(context, 42) &&
                    service.interruptState == 0) {
                service.sleepSeconds(3)
            }
        }
        return true
    }

    private fun runMemoryTest(): Boolean {
        var result: Boolean
        val context = service.applicationContext

        // Test 11 runs only when total memory is above 188743680 as returned by getTotalMemory.
        // Otherwise it is only marked in the view and the run continues.
        if (MemoryInfoHelper.getTotalMemory(context) > 188743680L) {
            result = service.runTestFlow(context, 0, 11, 2)
            if (!result) {
                return false
            }
        } else {
            service.updateViewTestInfo(11, true)
        }
        result = service.runTestFlow(context, 0, 12, 2)
        if (!result) {
            return false
        }
        result = service.runTestFlow(context, 0, 16, 2)
        if (!result) {
            return false
        }
        result = service.runTestFlow(context, 0, 17, 2)
        if (!result) {
            return false
        }
        result = service.runTestFlow(context, 0, 18, 2)
        if (!result) {
            return false
        }
        result = service.runTestFlow(context, 0, 19, 2)
        if (!result) {
            return false
        }
        // The database test runs in-process: prepareTest gates it, the measured value goes to
        // native scoring, and checkAndShowScore decides whether to continue even when the test was
        // not prepared.
        service.updateViewTestInfo(13, true)
        if (service.prepareTest(13, true, 2)) {
            val db_score = PlatformBenchmark.benchDatabase(context, 13)
            jni.benchmarkProcessUX(context, 13, db_score)
        }
        result = service.checkAndShowScore(context, 13, true)
        if (!result) {
            return false
        }
        return true
    }

    /**
     * Runs the UX tests in order. Tests 20 to 22 and 34 to 35 go through service.runUxTest, and 36
     * to 39 through runVideoTest. Tests 23 to 27 and 30 to 33 run in-process. Each in-process
     * block marks the view, runs the measurement only if prepareTest returns true, passes the
     * score to native code, and then calls checkAndShowScore. A false from checkAndShowScore ends
     * runUxTest.
     */
    private fun runUxTest(): Boolean {
        val packageContext = service.applicationContext
        kotlin.run {
            if (!service.runUxTest(service, 20)) {
                return false
            }
            if (!service.runUxTest(service, 21)) {
                return false
            }
            if (!service.runUxTest(service, 22)) {
                return false
            }
        }

        run {
            service.updateViewTestInfo(23, true)
            if (service.prepareTest(23, true, 4)) {
                val score = PlatformBenchmark.benchAlgorithm(23)
                jni.benchmarkProcessUX(packageContext, 23, score)
            }

            val result = service.checkAndShowScore(packageContext, 23, true)
            if (!result) {
                return false
            }
        }

        run {
            service.updateViewTestInfo(24, true)
            if (service.prepareTest(24, true, 4)) {
                val score = PlatformBenchmark.benchSecureMessage(24)
                jni.benchmarkProcessUX(packageContext, 24, score)
            }
            val result = service.checkAndShowScore(packageContext, 24, true)
            if (!result) {
                return false
            }
        }

        run {
            service.updateViewTestInfo(25, true)
            if (service.prepareTest(25, true, 2)) {
                val score2 = PlatformBenchmark.benchXmlParsers(packageContext, "person_300.xml", 25)
                jni.benchmarkProcessUX(packageContext, 25, score2)
            }
            var result = service.checkAndShowScore(packageContext, 25, true)
            if (!result) {
                return false
            }
        }

        run {
            service.updateViewTestInfo(26, true)
            if (service.prepareTest(26, true, 2)) {
                val json = PlatformBenchmark.benchJson(packageContext, "public_timeline.json", 26)
                jni.benchmarkProcessUX(packageContext, 26, json)
            }

            var result = service.checkAndShowScore(packageContext, 26, true)
            if (!result) {
                return false
            }
        }

        run {
            service.updateViewTestInfo(27, true)
            if (service.prepareTest(27, true, 2)) {

                val special = PlatformBenchmark.benchSpecialTask(packageContext, 27)
                jni.benchmarkProcessUX(packageContext, 27, special)
            }
            var result = service.checkAndShowScore(packageContext, 27, true)
            if (!result) {
                return false
            }
        }

        run {
            service.updateViewTestInfo(30, true)
            if (service.prepareTest(30, true, 2)) {

                val html_image = PlatformBenchmark.benchImageDecodingSlow(packageContext, 30)
                jni.benchmarkProcessUX(packageContext, 30, html_image)
            }
            val result = service.checkAndShowScore(packageContext, 30, true)
            if (!result) {
                return false
            }
        }

        run {
            service.updateViewTestInfo(31, true)
            if (service.prepareTest(31, true, 2)) {

                val color_image = PlatformBenchmark.benchImageDecodingFast(packageContext, 31)
                jni.benchmarkProcessUX(packageContext, 31, color_image)
            }
            val result = service.checkAndShowScore(packageContext, 31, true)
            if (!result) {
                return false
            }
        }

        run {
            service.updateViewTestInfo(32, true)
            if (service.prepareTest(32, true, 2)) {
                val native_image = PlatformBenchmark.benchImageDecodingNative(packageContext, 32)
                jni.benchmarkProcessUX(packageContext, 32, native_image)
            }

            val result = service.checkAndShowScore(packageContext, 32, true)
            if (!result) {
                return false
            }
        }

        run {
            service.updateViewTestInfo(33, true)
            if (service.prepareTest(33, true, 2)) {
                val asset_image = PlatformBenchmark.benchImageDecodingLegacy(packageContext, 33)
                jni.benchmarkProcessUX(packageContext, 33, asset_image)
            }

            val result = service.checkAndShowScore(packageContext, 33, true)
            if (!result) {
                return false
            }
        }

        // Test 35 runs only on devices that report Vulkan support; test 34 runs in both cases.
        if (GPUUtils.isVulkanSupported(packageContext)) {
            if (!service.runUxTest(service, 34)) {
                return false
            }
            if (!service.runUxTest(service, 35)) {
                return false
            }
        } else {
            if (!service.runUxTest(service, 34)) {
                return false
            }
        }
        // Test factors are saved with code 4 before the four video tests start.
        service.saveTestFactors(packageContext, 4)
        if (!service.runVideoTest(packageContext, 36)) {
            return false
        }

        if (!service.runVideoTest(packageContext, 37)) {
            return false
        }

        if (!service.runVideoTest(packageContext, 38)) {
            return false
        }
        if (!service.runVideoTest(packageContext, 39)) {
            return false
        }

        return true
    }

    /**
     * Background runner for runBenchmark. It shares the static running flag with the service and
     * the observer.
     */
    inner class BenchThread : Thread() {

        override fun run() {
            // The flag is set before runBenchmark starts so that the launch check and the wait
            // loop in runRefineryLite see the benchmark as running.
            BenchmarkNewService.benchmarkRunning = true
            runBenchmark()
        }

        /**
         * Does not interrupt the thread. It only clears the flag that the benchmark code checks.
         */
        fun stopBench() {
            BenchmarkNewService.benchmarkRunning = false
        }
    }
}
