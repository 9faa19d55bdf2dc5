/*
 * Runs a full benchmark pass for the service and keeps it in step with the outside test apps.
 * Intents posted to updateData are handled on the main thread by action. They start one
 * BenchThread, stop it, or store a finished external test's status and score on the service. The
 * thread runs the prepare, GPU, memory, CPU and UX phases in a fixed order. It writes a step
 * number to the service before each phase and returns as soon as a phase reports false;
 * finishAllTests compiles scores only after all phases pass. The two threads share the service
 * fields testRunning, interruptState, uxScore, stopping and guid, plus the static benchmarkRunning
 * flag, which the 3D wait loops poll while the main thread changes them. registerLifecycle must be
 * called for onCreate to install the intent observer; onDestroy removes it and detaches again.
 */
package com.android.module.app.service.observer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.android.module.app.provider.DataContentProvider
import com.android.module.app.service.BenchmarkNewService
import com.android.module.app.ui.renderer.GLInfoActivity
import com.android.module.app.ui.test.activity.ActivityScoreBench
import com.android.module.app.ui.test.viewmodel.TestGpuViewModel
import com.android.module.common.hardware.GPUUtils
import com.android.module.datastore.TestPreference
import com.android.module.utils.jni
import com.module.benchmark.test.TestFailHelper
import com.module.benchmark.test.TestResultHelper
import app.core.AppEnvironment
import app.core.AppManager
import app.core.BenchmarkSettings
import app.core.DebugLog
import app.core.MemoryInfoHelper
import app.core.PlatformBenchmark
import app.core.ScoreCalculator
import app.core.startTimer as recordStart
import app.core.stopTimer as recordEnd
import java.io.File
import java.util.Random

/**
 * Observer that manages the lifecycle of [BenchmarkNewService].
 * Handles intents posted to [updateData] and manages the [BenchThread] execution.
 */
class FullLifecycleObserver(private val service: BenchmarkNewService):
    DefaultLifecycleObserver {

    /** Background thread executing benchmark tests. Null when benchmark is inactive. */
    private var benchThread: BenchThread? = null

    /** Intents delivered to this observer while the service is alive. */
    val updateData: MutableLiveData<Intent> by lazy { MutableLiveData<Intent>() }

    /**
     * Registers this observer to the given lifecycle.
     * @param lifecycle The lifecycle to observe (typically from [service.lifecycle]).
     */
    fun registerLifecycle(lifecycle: Lifecycle) {
        // A newly added observer receives the lifecycle events up to the current state, so
        // registering an already created service still reaches onCreate and installs the intent
        // observer.
        lifecycle.addObserver(this)
    }

    /**
     * Removes this observer from the given lifecycle.
     * @param lifecycle The lifecycle to stop observing.
     */
    fun unregisterLifecycle(lifecycle: Lifecycle) {
        // onDestroy calls this itself, so callers do not need to unregister after the service is
        // destroyed.
        lifecycle.removeObserver(this)
    }

    /**
     * Called when the observer is created.
     * Sets up LiveData observation for intents posted to [updateData].
     * Routes intents to appropriate actions based on their action string.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The service is the LiveData owner, so intents are handled on the main thread and only
        // while the service is at least started. If several values are posted while it is
        // inactive, only the latest is delivered.
        updateData.observe(service) { intent ->
            when (intent.action) {
                "com.android.module.app.BENCHMARK_START" -> {
                    // The flag is set before the duplicate check, so a start request that is
                    // ignored still marks the score screen as running.
                    ActivityScoreBench.running = true
                    // Two guards block a second run. A non-null benchThread means this observer
                    // already made a thread, and the static flag also covers a run started
                    // elsewhere. The field is only cleared in onDestroy, so later start intents on
                    // this observer just log.
                    if (benchThread == null && !BenchmarkNewService.benchmarkRunning) {
                        benchThread = BenchThread().also { it.start() }
                    } else {
                        DebugLog.discardTagged(TAG, "benchTask:: isRunning")
                    }
                }

                "com.android.module.app.BenchRestart" -> {
                    ActivityScoreBench.running = true
                    // A missing run-status extra defaults to 0; here it is only logged.
                    val source = intent.getIntExtra("com.android.module.app.test.run.status", 0)
                    DebugLog.discardTagged(TAG, "Bench restart source::$source")
                    if (benchThread == null && !BenchmarkNewService.benchmarkRunning) {
                        benchThread = BenchThread().also { it.start() }
                        // stopping marks the run as a restart. prepareBenchmark then reuses the
                        // saved identifier instead of drawing a new one, and the first
                        // process3dScore call skips native 3D processing and clears the flag.
                        service.stopping = true
                        service.loadTestFactors(service)
                    } else {
                        DebugLog.discardTagged(TAG, "benchTask:: isRunning")
                    }
                }

                "com.android.module.app.BENCHMARK_STOP" -> {
                    // takeIf yields the thread only while the static flag is set. stopRunning just
                    // clears that flag, and the 3D wait loops check it on every pass.
                    benchThread.takeIf { BenchmarkNewService.benchmarkRunning }?.let {
                        it.stopRunning()
                        DebugLog.discardTagged(TAG, "stopService :: benchRunning = ${BenchmarkNewService.benchmarkRunning}")
                    }
                    // The stop broadcast and stopService run whether or not a thread was active;
                    // the interrupted extra defaults to 0 when absent.
                    service.broadcastTestStatus(
                        "com.android.module.app.test.STOP",
                        intent.getIntExtra("com.android.module.app.test.interrupted", 0)
                    )
                    service.stopService(2)
                }

                "com.antutu.benchmark.auto.seasons",
                "com.antutu.benchmark.auto.video_cts",
                "com.antutu.benchmark.auto.video_h264_decode",
                "com.antutu.benchmark.auto.coastline2",
                "com.antutu.benchmark.auto.unity3d",
                "com.antutu.benchmark.auto.video_h264_edit",
                "com.antutu.benchmark.auto.video_h265_decode",
                "com.android.module.app.BENCHMARK_UX",
                "com.antutu.benchmark.auto.refinery" -> {
                    // These actions report that an external test has ended. The status, score and
                    // second score are stored on the service, where the waiting benchmark thread
                    // reads them once its loop ends.
                    service.interruptState = intent.getIntExtra("com.android.module.app.test.run.status", 0)
                    service.uxScore = intent.getDoubleExtra("com.android.module.app.test.score", 0.0)
                    service.uxScore2 = intent.getDoubleExtra("com.android.module.app.test.score2", 0.0)
                    DebugLog.discardTagged(TAG, "TestingRunStatus::${service.interruptState} TestScore::${service.uxScore}")
                    // Clearing testRunning releases the busy-wait in runUeTest or runUnityTest,
                    // which then checks interruptState to choose between scoring and giving up.
                    if (service.testRunning) service.testRunning = false

                    // Status 1 is the interrupted case. The action is mapped to a test number for
                    // notifyTestEnd; for example coastline2 gives 7, the same number runGpuTest
                    // passes when the Unity test fails. The else value 99 cannot be reached,
                    // because the outer branch lists the same actions.
                    if (service.interruptState == 1) {
                        val test = when (intent.action) {
                            "com.antutu.benchmark.auto.unity3d" -> 5
                            "com.antutu.benchmark.auto.coastline2" -> 7
                            "com.antutu.benchmark.auto.refinery" -> 8
                            "com.antutu.benchmark.auto.seasons" -> 6
                            "com.antutu.benchmark.auto.video_cts" -> 9
                            "com.antutu.benchmark.auto.video_h264_decode" -> 10
                            "com.antutu.benchmark.auto.video_h264_edit" -> 12
                            "com.antutu.benchmark.auto.video_h265_decode" -> 11
                            "com.android.module.app.BENCHMARK_UX" -> 4
                            else -> 99
                        }
                        service.notifyTestEnd(true, test)
                    }
                    // Start benchmark thread if not already running.
                    if (benchThread == null && !BenchmarkNewService.benchmarkRunning) {
                        // When no thread is alive on this observer, a result intent starts a new
                        // run. Its phases read the stored benchmark step, and runGpuTest uses that
                        // step to skip a 3D test that is already done.
                        benchThread = BenchThread().also { it.start() }
                    } else {
                        DebugLog.discardTagged(TAG, "benchTask:: isRunning")
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Called when the observer is destroyed.
     * Stops the benchmark thread if running and cleans up resources.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        // The thread is signalled only while the static flag is set. The field is cleared either
        // way, so the observer keeps no reference to the thread once destroyed.
        if (BenchmarkNewService.benchmarkRunning) {
            benchThread?.stopRunning()
        }
        benchThread = null

        // Removing the observers for the service owner stops further intents from reaching a
        // thread field that was just cleared.
        updateData.removeObservers(service)
        unregisterLifecycle(service.lifecycle)
        super.onDestroy(owner)
    }

    /**
     * Background thread that runs the complete benchmark test suite.
     * Sets the global benchmarkRunning flag and executes [runBenchmark].
     */
    inner class BenchThread: Thread() {
        /**
         * Starts the benchmark thread by executing the benchmark sequence.
         */
        override fun run() {
            // The flag is set on the worker thread. A second start intent that arrives before run
            // begins may still see it false, but the non-null benchThread field already blocks it.
            BenchmarkNewService.benchmarkRunning = true
            runBenchmark()
        }

        /**
         * Stops the currently running benchmark thread.
         */
        fun stopRunning() {
            // The thread is not interrupted; only the shared flag is cleared, and the thread ends
            // when a loop or check that reads the flag sees the change.
            BenchmarkNewService.benchmarkRunning = false
        }
    }

    /**
     * Executes the complete benchmark test suite.
     * Runs all test phases: preparation, GPU, Memory, CPU, UX and finalization.
     * Each phase runs sequentially; the sequence stops as soon as a phase fails.
     */
    private fun runBenchmark() {
        // prepareBenchmark fills this buffer with the run identifier, either fresh or restored,
        // and runGpuTest passes it to the Unity activity as the uid extra.
        val uid = StringBuilder()

        // Test execution flow - startup and hardware validation
        DebugLog.discardTagged(TAG, "benchmark -> prepare")
        // Steps 0, 1, 8, 9 and 10 are written before the phases in this order; the stored step is
        // what runGpuTest and prepareBenchmark compare against.
        BenchmarkNewService.updateBenchmarkStep(service, 0)
        // Each phase returns false after it has already reported or logged its own failure, so
        // this method just stops and the thread ends.
        if (!prepareBenchmark(uid)) return

        // GPU test (3D graphics rendering)
        DebugLog.discardTagged(TAG, "benchmark -> gpu")
        BenchmarkNewService.updateBenchmarkStep(service, 1)
        if (!runGpuTest(uid)) return

        // Memory tests
        DebugLog.discardTagged(TAG, "benchmark -> mem")
        BenchmarkNewService.updateBenchmarkStep(service, 8)
        if (!runMemTest()) return

        // CPU performance tests
        DebugLog.discardTagged(TAG, "benchmark -> cpu")
        BenchmarkNewService.updateBenchmarkStep(service, 9)
        if (!runCpuTest()) return

        // UX tests, including the video tests
        DebugLog.discardTagged(TAG, "benchmark -> ux")
        BenchmarkNewService.updateBenchmarkStep(service, 10)
        if (!runUxTests()) return

        // Final score compilation
        DebugLog.discardTagged(TAG, "benchmark -> complete")
        // The result of finishAllTests is not used; reaching this line already means every phase
        // returned true.
        finishAllTests()
    }

    /**
     * Checks if running 3D benchmarks is allowed.
     * Launches the graphics package's transfer activity and waits until running 3D is allowed.
     * @param context Application context
     */
    fun checkAllowRunning3D(context: Context) {
        // Check if device supports OpenGL ES 3.0
        if (GPUUtils.isGlEsVersionSupported(
                context,
                3,
                0
            )
        ) {
            // If 3D is already allowed, nothing is launched and preparation goes on at once.
            if (BenchmarkNewService.isAllowRunning3D(context)) {
                DebugLog.discardTagged(TAG, "isAllowRunning3D")
            } else {
                DebugLog.discardTagged(TAG, "checkIsAllowRunning3D begin")
                try {
                    // The intent names both the action and the package. The explicit class set
                    // below then picks the transfer activity inside the benchmark package.
                    val intent: Intent = Intent("com.android.module.graphics.AllowRun3D")
                    intent.setPackage(BenchmarkNewService.getBenchmarkPackage(context))
                    var packageContext: Context?
                    try {
                        // If the package context cannot be created, the same class is addressed
                        // through a ComponentName built from the package name, so the launch is
                        // still attempted.
                        packageContext = context.createPackageContext(
                            BenchmarkNewService.getBenchmarkPackage(context),
                            Context.CONTEXT_INCLUDE_CODE or Context.CONTEXT_IGNORE_SECURITY
                        )
                    } catch (e: PackageManager.NameNotFoundException) {
                        packageContext = null
                        DebugLog.discardTaggedError(TAG, "testIsAllowRunning3D ", e)
                    }
                    if (packageContext != null) {
                        intent.setClassName(
                            packageContext,
                            "com.android.module.graphics.app.TransferActivity"
                        )
                    } else {
                        intent.setComponent(
                            ComponentName(
                                BenchmarkNewService.getBenchmarkPackage(context),
                                "com.android.module.graphics.app.TransferActivity"
                            )
                        )
                    }
                    // NEW_TASK is needed because the activity is started from a Service context
                    // rather than from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("bench_package", context.packageName)
                    intent.putExtra(
                        "open_source",
                        1
                    )
                    intent.putExtra(
                        "delete_prefs",
                        AppManager.isDeleteUnityPrefs(context)
                    )
                    service.startActivity(intent)
                    // The counter grows by 300 per poll and the loop breaks once it passes 5000,
                    // so it polls at most 17 times (17 × 300 = 5100). It ends sooner if 3D becomes
                    // allowed; if not, preparation continues anyway.
                    var time = 0
                    while (!BenchmarkNewService.isAllowRunning3D(context)) {
                        service.sleepShortly()
                        time += 300
                        if (time > 5000) break
                    }
                    DebugLog.discardTagged(TAG, "checkIsAllowRunning3D end")
                } catch (e: Exception) {
                    DebugLog.discardTaggedError(TAG, "testIsAllowRunning3D ", e)
                }
            }
        } else {
            TestPreference(context).getSync("com.antutu.benchmark.auto.ALLOW_RUNNING", false)
        }
    }

    /**
     * Finalizes all tests and compiles results.
     * Processes scores, shows results, and sends the data.
     */
    fun finishAllTests(): Boolean {
        val context = service.applicationContext

        DebugLog.discardTagged("BenchLog", "all test finish")

        // The score flag is set to 1 around the native score update and cleared afterwards;
        // prepareBenchmark sets it to 0 at the start of a run.
        ScoreCalculator.setScoreFlag(context, 1)
        jni.benchmarkUpdateScore(context)

        // Clearing stopping keeps the next run from being treated as a restart, which would reuse
        // the old identifier and skip 3D processing.
        service.stopping = false
        ScoreCalculator.clearScoreFlags(context)

        // Zeroes the scores of the 3D scenes from the family that this device did not run, then
        // lets native code recompute the total.
        resetScores(context)
        service.updateViewTestInfo(46, false)
        service.saveTestFactors(context, 0)
        if (BenchmarkSettings.isSettingsLoaded()) service.printAllScores(context)
        if (BenchmarkSettings.isBenchmarkRunning()) BenchmarkSettings.saveResult(context)
        TestResultHelper.sendData(context, false)
        DebugLog.discardTagged("BenchLog", "send data")
        // Unlike the failure paths, which pass true, the end of a complete run is reported with
        // false.
        service.notifyTestEnd(false, 4)
        return true
    }

    /**
     * Runs the GPU test: the UE test on eligible devices, the Unity test otherwise,
     * then processes the 3D scores.
     * @param uid Identifier of the current benchmark run
     * @return true if the GPU test completed successfully
     */
    fun runGpuTest(uid: StringBuilder): Boolean {
        val context = service.applicationContext
        // The same eligibility check picks the data sets in resetScores and the score ids in
        // process3dScore, so the run and the score handling agree on the 3D family.
        if (AppEnvironment.isGpuEligible(context)) {
            DebugLog.discardTagged("BenchLog", "BenchmarkStep:UE:" + BenchmarkNewService.getBenchmarkStep(context))
            // A step below 2 means the UE test has not been done. If testRunning is already true,
            // a test was launched earlier, so the thread waits for the graphics app instead of
            // launching it again.
            if (BenchmarkNewService.getBenchmarkStep(context) < 2) {
                if (service.testRunning) {
                    DebugLog.discardTagged("BenchLog", "BenchmarkStep:UE:continueRun3d")
                    service.waitForApp(BenchmarkNewService.getBenchmarkPackage(context))
                } else {
                    DebugLog.discardTagged("BenchLog", "BenchmarkStep:UE:start")
                    if (!runUeTest(context)) {
                        // A failed or stopped UE test is reported with number 3 and ends the whole
                        // run.
                        service.notifyTestEnd(true, 3)
                        return false
                    }
                    DebugLog.discardTagged(TAG, "UE test end")
                    service.updateTestState(44, BenchmarkNewService.getTestState(service, 44))
                    service.finishTestStep(43)
                }
            } else {
                // At step 2 or higher the test is skipped; only the view is updated and the thread
                // pauses 2 seconds.
                service.updateViewTestInfo(43, false)
                service.sleepSeconds(2)
            }
            // Scores are processed below step 11 whether the test ran, was waited for, or was
            // skipped. A false result from process3dScore stops the run.
            if (BenchmarkNewService.getBenchmarkStep(context) < 11) {
                if (!process3dScore(context)) return false
                service.refreshScore()
                // The extra 4-second pause happens only when scene 43 is enabled and the last
                // result was not interrupted.
                if (BenchmarkSettings.isItemEnabled(context, 43) && service.interruptState == 0) {
                    service.sleepSeconds(4)
                }
            }
        } else {
            DebugLog.discardTagged("BenchLog", "BenchmarkStep:Coastline:" + BenchmarkNewService.getBenchmarkStep(context))
            // The Unity path has threshold 6, checks scenes 41 and 40, and reports failure with
            // number 7.
            if (BenchmarkNewService.getBenchmarkStep(context) < 6) {
                if (service.testRunning) {
                    service.waitForApp(BenchmarkNewService.getBenchmarkPackage(context))
                } else {
                    if (!runUnityTest(context, uid.toString())) {
                        service.notifyTestEnd(true, 7)
                        return false
                    }
                    service.finishTestStep(41)
                }
            } else {
                service.updateViewTestInfo(41, false)
                service.sleepSeconds(2)
            }
            if (BenchmarkNewService.getBenchmarkStep(context) < 11) {
                if (!process3dScore(context)) return false
                service.refreshScore()
                if (BenchmarkSettings.isItemEnabled(context, 41) && service.interruptState == 0) {
                    service.sleepSeconds(4)
                }
            }
        }
        DebugLog.discardTagged(TAG, "GPU test end")
        return true
    }

    /**
     * Runs the UE 3D test in the graphics package and waits until it finishes.
     * @param context Application context
     * @return false if the test was stopped or interrupted
     */
    fun runUeTest(context: Context): Boolean {
        DebugLog.discardTagged(TAG, "run 3d Normal")
        // The view is updated before the enable check, so it shows the test even when both scenes
        // are turned off.
        service.updateViewTestInfo(44, false)
        // With both scenes disabled the method returns true, so the GPU phase counts as passed and
        // goes on to score processing.
        if (!BenchmarkSettings.isItemEnabled(context, 44) && !BenchmarkSettings.isItemEnabled(context, 43)) {
            return true
        }
        // The shared result fields are reset before launch, so values left by an earlier test
        // cannot be read as this test's outcome; the result intent fills them in again.
        service.testRunning = false
        service.interruptState = 0
        service.uxScore = 0.0
        // If 3D is not allowed, the method also returns true without launching anything.
        if (!BenchmarkNewService.isAllowRunning3D(context)) return true
        DebugLog.discardTagged(TAG, "run 3d is allow")
        try {
            // While the GPU info needs updating, an info activity is shown and polled up to 31
            // times (i from 0 to 30). Exceptions are logged and the test continues.
            if (GPUUtils.needUpdate(context)) {
                val intent = Intent(service, GLInfoActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                service.startActivity(intent)
                var i = 0
                while (GPUUtils.needUpdate(context) && i <= 30) {
                    service.sleepShortly()
                    i++
                }
            }
        } catch (e: Exception) {
            DebugLog.skipTaggedError(TAG, "GPU needUpdate ", e)
        }
        // Bit 1 and bit 2 select the two 3D scenes
        var testMask: Int
        // Bit 1 stands for scene 44 and bit 2 for scene 43; 8 is added when settings are loaded.
        // Example: with Vulkan, loaded settings, and scene 43 not prepared, the mask is 3 + 8 − 2
        // = 9. Without Vulkan the mask becomes 0 + 8 = 8, and nothing is launched.
        if (GPUUtils.isVulkanSupported(context)) {
            testMask = 3
        } else {
            val types = TestFailHelper.ReasonTypes.NotSupport
            TestFailHelper.recordFailure(context, 44, types.type)
            TestFailHelper.recordFailure(context, 43, types.type)
            testMask = 0
        }
        if (BenchmarkSettings.isSettingsLoaded()) testMask += 8
        // prepareTest is called first in each condition, so it runs for both scenes even when
        // their bit is already clear.
        if (!service.prepareTest(44, false, 0) && (testMask and 1) > 0) testMask--
        if (!service.prepareTest(43, false, 0) && (testMask and 2) > 0) testMask -= 2
        // A mask of 0 or 8 has no scene bit left, so the launch block is skipped and the method
        // ends with the status changes below.
        if (testMask != 0 && testMask != 8) {
            // The mask is saved for the graphics side before the 2-second pause and the launch.
            TestGpuViewModel.setUeTestMask(context, testMask)
            service.sleepSeconds(2)
            val intent = Intent("com.android.module.graphics.3D_RUN")
            intent.setPackage(BenchmarkNewService.getBenchmarkPackage(context))
            var packageContext: Context?
            try {
                packageContext = context.createPackageContext(
                    BenchmarkNewService.getBenchmarkPackage(context),
                    Context.CONTEXT_INCLUDE_CODE or Context.CONTEXT_IGNORE_SECURITY
                )
            } catch (e: PackageManager.NameNotFoundException) {
                DebugLog.discardTaggedError(TAG, "runUe ", e)
                packageContext = null
            }
            if (packageContext != null) {
                intent.setClassName(packageContext, "com.epicgames.ue4.GameActivity")
            } else {
                intent.setComponent(
                    ComponentName(
                        BenchmarkNewService.getBenchmarkPackage(context),
                        "com.epicgames.ue4.GameActivity"
                    )
                )
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("com.android.module.app.3d.what", 1)
            // The load type comes from the provider's type string for this URI, parsed with toInt;
            // a null type is sent as -1.
            val type = context.contentResolver.getType(DataContentProvider.getType3Uri(context))
            intent.putExtra("com.android.module.app.3d.loadType", if (type != null) type.toInt() else -1)
            intent.putExtra("com.android.module.app.3d.renderType", if (!BenchmarkSettings.isRenderTypeDefault()) 1 else 0)
            // If no activity resolves the intent, nothing is launched or waited for: the status
            // goes to 3 and the score check below still runs.
            if (intent.resolveActivity(context.packageManager) != null) {
                try {
                    // A run stopped before launch returns false, which ends the GPU phase without
                    // reporting test 3 as a separate failure.
                    if (!BenchmarkNewService.benchmarkRunning) return false
                    service.startActivity(intent)
                    // Status 2 marks the UE test as launched and 3 as finished. recordStart and
                    // recordEnd bracket test 44 with the same second argument.
                    BenchmarkNewService.setGpuTestStatus(context, 2)
                    recordStart(44, 1)
                } catch (e: Throwable) {
                    // A failed launch returns true, so the run moves on without scoring this test.
                    return true
                }
                DebugLog.discardTagged(TAG, "UE isRunning")
                service.testRunning = true
                // The loop ends when a result intent clears testRunning or a stop clears
                // benchmarkRunning. After a stop, interruptState may still be 0, so scoring is
                // then attempted.
                while (service.testRunning && BenchmarkNewService.benchmarkRunning) {
                    service.sleepShortly()
                }
                DebugLog.discardTagged(TAG, "UE isFinish")
                BenchmarkNewService.setGpuTestStatus(context, 3)
            } else {
                BenchmarkNewService.setGpuTestStatus(context, 3)
            }
            // Only the return value of the check on scene 43 decides the result; the check on
            // scene 44 is run only for its effects.
            var result = false
            if (service.interruptState == 1) {
                DebugLog.discardTagged(TAG, "UE Interrupted")
            } else {
                service.saveTestFactors(context, 3)
                recordEnd(44, 1)
                service.checkAndShowScore(context, 44, false)
                result = service.checkAndShowScore(context, 43, false)
            }
            return result
        }
        // Reached when no scene remains. The status is moved through 2 and then 3, so anything
        // that reads it sees the test as finished.
        BenchmarkNewService.setGpuTestStatus(context, 2)
        BenchmarkNewService.setGpuTestStatus(context, 3)
        return true
    }

    /**
     * Runs the Unity 3D test in the graphics package and waits until it finishes.
     * @param context Application context
     * @param uid Identifier of the current benchmark run
     * @return false if the test was stopped or interrupted
     */
    fun runUnityTest(context: Context, uid: String): Boolean {
        DebugLog.discardTagged(TAG, "run 3d Lite")
        // Unlike the UE path, this view update passes true, and the enable check looks at scenes
        // 41 and 40.
        service.updateViewTestInfo(40, true)
        if (!BenchmarkSettings.isItemEnabled(context, 41) && !BenchmarkSettings.isItemEnabled(context, 40)) {
            return true
        }
        service.testRunning = false
        service.interruptState = 0
        service.uxScore = 0.0
        if (!BenchmarkNewService.isAllowRunning3D(context)) return true
        DebugLog.discardTagged(TAG, "run Unity3d is allow")
        try {
            if (GPUUtils.needUpdate(context)) {
                val intent = Intent(service, GLInfoActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                service.startActivity(intent)
                var i = 0
                while (GPUUtils.needUpdate(context) && i <= 30) {
                    service.sleepShortly()
                    i++
                }
            }
        } catch (e: Exception) {
            DebugLog.skipTaggedError(TAG, "GPU needUpdate ", e)
        }
        // Bit 1 and bit 2 select the two 3D scenes
        var testMask: Int
        if (GPUUtils.isGlEsVersionSupported(context, 3, 0)) {
            testMask = 3
        } else {
            val types = TestFailHelper.ReasonTypes.NotSupport
            TestFailHelper.recordFailure(context, 40, types.type)
            TestFailHelper.recordFailure(context, 41, types.type)
            testMask = 0
        }
        // Here 256 takes the place of the UE path's 8. Bit 1 stands for scene 41 and bit 2 for
        // scene 40; GL ES 3.0 support decides which scenes are possible.
        if (BenchmarkSettings.isSettingsLoaded()) testMask += 256
        if (!service.prepareTest(41, false, 0) && (testMask and 1) > 0) testMask--
        if (!service.prepareTest(40, false, 0) && (testMask and 2) > 0) testMask -= 2
        // A mask of 0 or 256 leaves no scene to run, so the launch is skipped.
        if (testMask != 0 && testMask != 256) {
            TestGpuViewModel.setUnityTestMask(context, testMask)
            service.sleepSeconds(2)
            val intent = Intent("com.android.module.graphics.3D_RUN")
            intent.setPackage(BenchmarkNewService.getBenchmarkPackage(context))
            var packageContext: Context?
            try {
                packageContext = context.createPackageContext(
                    BenchmarkNewService.getBenchmarkPackage(context),
                    Context.CONTEXT_INCLUDE_CODE or Context.CONTEXT_IGNORE_SECURITY
                )
            } catch (e: PackageManager.NameNotFoundException) {
                DebugLog.discardTaggedError(TAG, "runUnity ", e)
                packageContext = null
            }
            if (packageContext != null) {
                intent.setClassName(packageContext, "com.android.module.graphics.marooned.UnityPlayerActivity")
            } else {
                intent.setComponent(
                    ComponentName(
                        BenchmarkNewService.getBenchmarkPackage(context),
                        "com.android.module.graphics.marooned.UnityPlayerActivity"
                    )
                )
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Only the Unity launch carries the run identifier; the load type is read from the
            // second type URI instead of the third.
            intent.putExtra("uid", uid)
            intent.putExtra("com.android.module.app.3d.what", 1)
            val type = context.contentResolver.getType(DataContentProvider.getType2Uri(context))
            intent.putExtra("com.android.module.app.3d.loadType", if (type != null) type.toInt() else -1)
            if (intent.resolveActivity(context.packageManager) != null) {
                try {
                    if (!BenchmarkNewService.benchmarkRunning) return false
                    service.startActivity(intent)
                    // Status 6 is set both after a launch and when nothing resolves. This path has
                    // no separate finished status, unlike the 2 and 3 used by the UE path.
                    BenchmarkNewService.setGpuTestStatus(context, 6)
                    recordStart(41, 1)
                } catch (e: Throwable) {
                    return true
                }
                DebugLog.discardTagged(TAG, "Unity3D  isRunning")
                service.testRunning = true
                // This wait ends the same way as the UE wait: through a result intent or through a
                // stop that clears the static flag.
                while (service.testRunning && BenchmarkNewService.benchmarkRunning) {
                    service.sleepShortly()
                }
            } else {
                BenchmarkNewService.setGpuTestStatus(context, 6)
            }
            var result = false
            if (service.interruptState == 1) {
                DebugLog.discardTagged(TAG, "unity3d  Interrupted")
            } else {
                service.saveTestFactors(context, 3)
                recordEnd(41, 1)
                service.checkAndShowScore(context, 40, false)
                // Only the check on scene 41 decides the result, just as the check on 43 does on
                // the UE path.
                result = service.checkAndShowScore(context, 41, false)
            }
            return result
        }
        // With no scene left to run, the test counts as passed after the status is set.
        BenchmarkNewService.setGpuTestStatus(context, 6)
        return true
    }

    /**
     * Processes the 3D scores, unless the benchmark was restarted, and shows them.
     * @param context Application context
     * @return true if the scores were shown successfully
     */
    fun process3dScore(context: Context): Boolean {
        // stopping is used up here. The first call after a restart skips native processing and
        // clears the flag, so any later call processes normally.
        if (service.stopping) {
            service.stopping = false
            DebugLog.discardTagged("BenchLog", "benchmark is restart, do not process 3D score")
        } else {
            try {
                // The need-process flag is cleared before the native call. A failure in either is
                // only logged, and the scores are still checked below.
                AppManager.setNeedProcess3D(context, false)
                jni.benchmarkProcess3D(context, service.guid)
            } catch (e: Exception) {
                DebugLog.skipTaggedError("BenchLog", "benchmarkProcess3D:", e)
            }
        }
        // Only the second checkAndShowScore result is returned, so scene 43 or scene 41 decides
        // whether the run goes on.
        return if (AppEnvironment.isGpuEligible(context)) {
            service.updateViewTestInfo(43, true)
            service.checkAndShowScore(context, 44, true)
            service.checkAndShowScore(context, 43, true)
        } else {
            service.updateViewTestInfo(41, true)
            service.checkAndShowScore(context, 40, true)
            service.checkAndShowScore(context, 41, true)
        }
    }

    /**
     * Runs the UX test suite followed by the video tests.
     * @return true if all tests completed successfully
     */
    fun runUxTests(): Boolean {
        val context = service.applicationContext

        // The UX tests run strictly in order, and the first false ends the phase and the run.
        if (!service.runUxTest(service, 20)) {
            return false
        }
        if (!service.runUxTest(service, 21)) {
            return false
        }
        if (!service.runUxTest(service, 22)) {
            return false
        }

        // Each Java-side test below follows the same pattern: update the view, and if prepareTest
        // accepts the test, run it and hand its score to native code. The score check runs even
        // when preparation declined, and its result decides whether to continue.
        val featureId = 23
        service.updateViewTestInfo(featureId, true)
        // Tests 23 and 24 pass 4 as the last prepareTest argument; the later tests pass 2.
        if (service.prepareTest(featureId, true, 4)) {
            jni.benchmarkProcessUX(context, featureId, PlatformBenchmark.benchAlgorithm(featureId))
        }
        if (!service.checkAndShowScore(context, featureId, true)) return false

        val featureId2 = 24
        service.updateViewTestInfo(featureId2, true)
        if (service.prepareTest(featureId2, true, 4)) {
            jni.benchmarkProcessUX(context, featureId2, PlatformBenchmark.benchSecureMessage(featureId2))
        }
        if (!service.checkAndShowScore(context, featureId2, true)) return false

        val featureId3 = 25
        service.updateViewTestInfo(featureId3, true)
        if (service.prepareTest(featureId3, true, 2)) {
            // The XML and JSON tests read the named asset files, so those names must match files
            // shipped with the app.
            jni.benchmarkProcessUX(context, featureId3, PlatformBenchmark.benchXmlParsers(context, "person_300.xml", featureId3))
        }
        if (!service.checkAndShowScore(context, featureId3, true)) return false

        val featureId4 = 26
        service.updateViewTestInfo(featureId4, true)
        if (service.prepareTest(featureId4, true, 2)) {
            jni.benchmarkProcessUX(context, featureId4, PlatformBenchmark.benchJson(context, "public_timeline.json", featureId4))
        }
        if (!service.checkAndShowScore(context, featureId4, true)) return false

        val featureId5 = 27
        service.updateViewTestInfo(featureId5, true)
        if (service.prepareTest(featureId5, true, 2)) {
            jni.benchmarkProcessUX(context, featureId5, PlatformBenchmark.benchSpecialTask(context, featureId5))
        }
        if (!service.checkAndShowScore(context, featureId5, true)) return false

        val featureId6 = 30
        service.updateViewTestInfo(featureId6, true)
        if (service.prepareTest(featureId6, true, 2)) {
            jni.benchmarkProcessUX(context, featureId6, PlatformBenchmark.benchImageDecodingSlow(context, featureId6))
        }
        if (!service.checkAndShowScore(context, featureId6, true)) return false

        val featureId7 = 31
        service.updateViewTestInfo(featureId7, true)
        if (service.prepareTest(featureId7, true, 2)) {
            jni.benchmarkProcessUX(context, featureId7, PlatformBenchmark.benchImageDecodingFast(context, featureId7))
        }
        if (!service.checkAndShowScore(context, featureId7, true)) return false

        val featureId8 = 32
        service.updateViewTestInfo(featureId8, true)
        if (service.prepareTest(featureId8, true, 2)) {
            jni.benchmarkProcessUX(context, featureId8, PlatformBenchmark.benchImageDecodingNative(context, featureId8))
        }
        if (!service.checkAndShowScore(context, featureId8, true)) return false

        val featureId9 = 33
        service.updateViewTestInfo(featureId9, true)
        if (service.prepareTest(featureId9, true, 2)) {
            jni.benchmarkProcessUX(context, featureId9, PlatformBenchmark.benchImageDecodingLegacy(context, featureId9))
        }
        if (!service.checkAndShowScore(context, featureId9, true)) return false

        // Test 35 runs only on devices with Vulkan; test 34 runs on all devices.
        if (GPUUtils.isVulkanSupported(context)) {
            if (!service.runUxTest(service, 34)) return false
            if (!service.runUxTest(service, 35)) return false
        } else {
            if (!service.runUxTest(service, 34)) return false
        }

        // The factors are saved with 4 before the video tests. Earlier saves use 3 after each 3D
        // test, and finishAllTests saves with 0.
        service.saveTestFactors(context, 4)

        // Video tests 36 to 39 run in order; a false from any of them ends the run before
        // finishAllTests.
        if (!service.runVideoTest(context, 36)) return false
        if (!service.runVideoTest(context, 37)) return false
        if (!service.runVideoTest(context, 38)) return false
        if (!service.runVideoTest(context, 39)) return false
        return true
    }

    /**
     * Executes the preparation phase for all benchmarks.
     * Sets up test data storage, loads settings, and validates device state.
     * Generates a random identifier if this is a fresh benchmark start.
     * @param uid StringBuilder for storing the temporary user identifier
     * @return true if preparation succeeded, false if stopped before completion
     */
    fun prepareBenchmark(uid: StringBuilder): Boolean {
        if (AppEnvironment.isGpuEligible(service)) {
            // The 3D view entry is shown only when the stored step is below the family's threshold
            // and no external test is already running.
            if (BenchmarkNewService.getBenchmarkStep(service) < 2 && !service.testRunning) service.updateViewTestInfo(44, false)
        } else {
            if (BenchmarkNewService.getBenchmarkStep(service) < 5 && !service.testRunning) service.updateViewTestInfo(40, false)
        }

        // The guid path is built in the app files directory before settings load; process3dScore
        // later passes that path to the native 3D processing.
        val context = service.applicationContext

        // Set the data file path for this benchmark run (before loading settings)
        service.guid = context.filesDir.absolutePath + File.separator + "95du3_data_v10.dat"

        // Load test settings
        BenchmarkSettings.loadSettings(service)

        // Mark preparation phase as complete
        service.finishTestStep(0)
        // Can block this thread while it polls for 3D permission, up to the loop limit in
        // checkAllowRunning3D.
        checkAllowRunning3D(context)

        // Handle fresh start vs. continuing interrupted test
        if (service.stopping) {
            // Continuing interrupted test: reuse saved identifier
            uid.append(service.readGuid())
            // A restart without a saved identifier is reported with number 2 and ends the run
            // before any test.
            if (uid.isEmpty()) {
                // Invalid state, test cannot continue
                service.notifyTestEnd(true, 2)
                return false
            }
        } else {
            // Fresh start: generate a random identifier of at least 4 digits
            val r = Random()
            // nextInt(9999) gives 0 to 9998, appended as decimal digits until there are at least
            // 4. Example: 1234 finishes in one pass, while 42 followed by 7310 gives "427310".
            do {
                uid.append(r.nextInt(9999))
            } while (uid.length < 4)

            // Save identifier for this benchmark run
            service.saveGuid(uid.toString())

            // Reset database if this is start from beginning (step 0)
            if (BenchmarkNewService.getBenchmarkStep(context) == 0) {
                // Stored data is cleared only at step 0. A fresh identifier on a run resumed past
                // step 0 keeps the earlier results. A provider failure is logged, and the native
                // reset still runs.
                try {
                    context.contentResolver.delete(DataContentProvider.getDataUri(context), "0", null)
                } catch (e: Exception) {
                    DebugLog.skipTaggedError(TAG, "", e)
                }
                jni.benchmarkReset()
            }
        }

        // Initialize score calculation and memory sizing
        ScoreCalculator.setScoreFlag(service, 0)
        // Memory size scores are refreshed for tests 14 and 15 before the phases start.
        service.updateMemSizeScore(service, 14)
        service.updateMemSizeScore(service, 15)
        return true
    }

    /**
     * Executes the CPU performance tests.
     * Runs the native test flows, reinitializing the native benchmark between them.
     * @return true if all CPU tests completed successfully, false if interrupted
     */
    fun runCpuTest(): Boolean {
        val context = service.applicationContext
        // CPU flows pass 1 as the second argument, where memory flows pass 0. The order matters:
        // native cleanup runs between flows 5 and 6, and a fresh native init with the app assets
        // comes before flow 7.
        if (!service.runTestFlow(context, 1, 1, 6)) return false
        if (!service.runTestFlow(context, 1, 2, 2)) return false
        if (!service.runTestFlow(context, 1, 3, 2)) return false
        if (!service.runTestFlow(context, 1, 4, 6)) return false
        if (!service.runTestFlow(context, 1, 5, 2)) return false
        jni.benchmarkCleanup()
        if (!service.runTestFlow(context, 1, 6, 2)) return false
        if (!service.runTestFlow(context, 1, 8, 3)) return false
        if (!service.runTestFlow(context, 1, 10, 2)) return false
        jni.benchmarkInit(context, service.assets, 0)
        if (!service.runTestFlow(context, 1, 7, 2)) return false
        // The pause after the last CPU flow comes before the UX phase starts.
        service.sleepSeconds(2)
        return true
    }

    /**
     * Executes the memory tests.
     * @return true if all memory tests completed successfully
     */
    fun runMemTest(): Boolean {

        // The threshold 188743680 bytes is 180 × 1048576, so test 11 runs only above 180 MiB.
        // Otherwise it is only shown in the view and still counts as passed.
        val context = service.applicationContext
        // Run the first test only if device has sufficient memory (>180MB)
        if (MemoryInfoHelper.getTotalMemory(context) > 188743680L) {
            // Sufficient memory: run actual test
            if (!service.runTestFlow(context, 0, 11, 2)) return false
        } else {
            // Insufficient memory: only update the test view
            service.updateViewTestInfo(11, true)
        }

        // Memory flows 12 and 16 to 19 run in order; any false ends the run.
        if (!service.runTestFlow(context, 0, 12, 2)) return false
        if (!service.runTestFlow(context, 0, 16, 2)) return false
        if (!service.runTestFlow(context, 0, 17, 2)) return false
        if (!service.runTestFlow(context, 0, 18, 2)) return false
        if (!service.runTestFlow(context, 0, 19, 2)) return false

        // The database test uses the same prepare, process and check pattern as the Java-side UX
        // tests.
        val featureId = 13
        service.updateViewTestInfo(featureId, true)
        if (service.prepareTest(featureId, true, 2)) {
            jni.benchmarkProcessUX(context, featureId, PlatformBenchmark.benchDatabase(context, featureId))
        }
        if (!service.checkAndShowScore(context, featureId, true)) return false

        return true
    }

    /**
     * TAG and resetScores live here so that resetScores can be called without an observer
     * instance.
     */
    companion object {
        private val TAG: String = FullLifecycleObserver::class.java.simpleName

        /**
         * Resets the scores of the 3D tests that were not run to zero.
         * On GPU-eligible devices the data sets "4" and "2" and tests 40, 118, 41 and 119
         * are cleared; otherwise the data sets "5", "1" and "3" and tests 43, 121, 44, 122,
         * 42 and 120. Does nothing unless the native benchmark check passes.
         *
         * @param context Application context for database access
         */
        fun resetScores(context: Context) {
            // Nothing is cleared unless the native check for 123 returns a positive value.
            if (jni.benchmarkTest(context, 123) > 0) {
                if (AppEnvironment.isGpuEligible(context)) {
                    try {
                        val contentResolver = context.contentResolver
                        // Each group sits in its own try, so a provider failure still lets the
                        // scores be zeroed. GPU-eligible devices clear sets 4 and 2 and zero tests
                        // 40, 118, 41 and 119.
                        contentResolver.delete(DataContentProvider.getDataUri(context), "4", null)
                        context.contentResolver.delete(DataContentProvider.getDataUri(context), "2", null)
                    } catch (e: Exception) {
                        DebugLog.skipTaggedError(TAG, "", e)
                    }
                    try {
                        jni.benchmarkProcessUX(context, 40, 0.0)
                        jni.benchmarkProcessUX(context, 118, 0.0)
                        jni.benchmarkProcessUX(context, 41, 0.0)
                        jni.benchmarkProcessUX(context, 119, 0.0)
                    } catch (e: Exception) {
                        DebugLog.skipTaggedError(TAG, " Reset Score: ", e)
                    }
                } else {
                    try {
                        val contentResolver = context.contentResolver
                        // Other devices clear sets 5, 1 and 3 and zero tests 43, 121, 44, 122, 42
                        // and 120.
                        contentResolver.delete(DataContentProvider.getDataUri(context), "5", null)
                        context.contentResolver.delete(DataContentProvider.getDataUri(context), "1", null)
                        context.contentResolver.delete(DataContentProvider.getDataUri(context), "3", null)
                    } catch (e: Exception) {
                        DebugLog.skipTaggedError(TAG, "", e)
                    }
                    try {
                        jni.benchmarkProcessUX(context, 43, 0.0)
                        jni.benchmarkProcessUX(context, 121, 0.0)
                        jni.benchmarkProcessUX(context, 44, 0.0)
                        jni.benchmarkProcessUX(context, 122, 0.0)
                        jni.benchmarkProcessUX(context, 42, 0.0)
                        jni.benchmarkProcessUX(context, 120, 0.0)
                    } catch (e: Exception) {
                        DebugLog.skipTaggedError(TAG, " Reset Score: ", e)
                    }
                }
                // The native total is recomputed only inside the gate, after the zeroed scores are
                // written.
                jni.benchmarkUpdateScore(context)
            }
        }
    }
}
