/*
 * Runs a benchmark session as a foreground lifecycle service. The companion's static helpers keep
 * the run state: a persisted step number, a volatile benchmarkRunning flag and per-sensor
 * temperature values. They also send intents back to this service to start, stop, restart or
 * report a finished sub-test. onStartCommand passes each incoming intent to one of two lifecycle
 * observers, chosen by edition. The instance runners work in the same pattern: announce a test on
 * the UI broadcast and record a hardware factor, then launch an activity or native step. They then
 * poll every 300 ms until testRunning is cleared, record a score through the native layer and log
 * it. onCreate must run first, because it seeds the factor list, the item-name table and minScore.
 */
package com.android.module.app.service

import android.app.ActivityManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import com.android.module.app.R
import com.android.module.app.provider.DataContentProvider
import com.android.module.app.service.observer.FullLifecycleObserver
import com.android.module.app.service.observer.LiteLifecycleObserver
import com.android.module.app.ui.test.activity.ActivityScoreBench
import com.android.module.common.hardware.CPUUtils
import com.android.module.common.hardware.GPUUtils
import com.android.module.common.hardware.HardwareMonitor
import com.android.module.common.notification.NotificationUtil
import com.android.module.datastore.TestPreference
import com.android.module.utils.jni
import com.module.benchmark.platform.imageprocess.opengles.GLFisheyeAndBlurActivity
import com.module.benchmark.platform.imageprocess.vulkan.VkFisheyeAndBlurActivity
import com.module.benchmark.platform.imageprocess.vulkan.VkHalfFisheyeAndBlurActivity
import com.module.benchmark.platform.ux.ActivityQRCodeTest
import com.module.benchmark.platform.ux.ActivityUILagTest
import com.module.benchmark.platform.ux.WebViewTestActivity
import com.module.benchmark.settings.TestFactor
import com.module.benchmark.test.TestFailHelper
import com.module.benchmark.test.TestResultHelper
import app.core.BenchmarkSettings
import app.core.ItemNameTable
import app.core.PerformanceIdNames
import app.core.DebugLog
import app.core.AppEnvironment
import app.core.LocaleUtils
import app.core.ScoreCalculator
import app.core.ServiceUtil
import app.core.StorageUtils
import app.core.MemoryInfoHelper
import app.core.GpuInfo
import app.core.StringUtils
import app.core.startTimer
import app.core.stopTimer
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Shown on screen as a foreground service. onCreate and every onStartCommand call
 * startForegroundNotification, so the notification is in place before any command is handled.
 */
class BenchmarkNewService : LifecycleService() {

    /**
     * Static entry points that need only a Context. They talk to a running instance through
     * explicit intents and through values stored in TestPreference, never through a service
     * reference.
     */
    companion object {
        const val unity3dPackage = "com.antutu.benchmark.auto.unity3d"
        const val versionLimitHigh = 109999999L
        const val versionLimitLow = 100000000L

        /**
         * Candidate packages for the companion app that holds the 3D and video scenes.
         * getBenchmarkPackage chooses among them.
         */
        const val autoPackage = "com.antutu.benchmark.auto"
        const val fullPackage = "com.antutu.benchmark.full"
        const val autoPackageLegacy = "com.antutu.benchmark.auto"
        const val fullAutoPackage = "com.antutu.benchmark.full.auto"

        const val ue4GameActivity = "com.epicgames.ue4.GameActivity"

        const val daoziAutoPackage = "com.xy.daozi.auto"
        const val daoziPackage = "com.xy.daozi"

        /**
         * Activity class names inside the companion package. runVideoTest addresses
         * videoCtsActivity, videoDecodeActivity and videoEditingActivity by name because they are
         * not part of this app.
         */
        const val webViewTestActivity = "com.android.module.app.ActivityTestWebView"
        const val graphicsPackage = "com.android.module.graphics"

        const val appPackage = "com.android.module.app"
        const val uiLagTestActivity = "com.android.module.app.ActivityUILagTest"

        const val transferActivity = "com.android.module.graphics.app.TransferActivity"
        const val qrCodeTestActivity = "com.android.module.app.ActivityQRCodeTest"

        const val unityPlayerActivity = "com.android.module.graphics.marooned.UnityPlayerActivity"
        const val allowRun3dActivity = "com.android.module.graphics.AllowRun3D"

        const val videoDecodeActivity = "com.android.module.graphics.video.VideoDecodeTestActivity"
        const val videoCtsActivity = "com.android.module.graphics.video.VideoCTSTestActivity"
        const val videoEditingActivity = "com.android.module.graphics.video.VideoEditingActivity"

        /**
         * Actions set on the launch intents of the companion video activities in runVideoTest.
         */
        const val run3dAction = "com.android.module.graphics.3D_RUN"
        const val runVideoCtsAction = "com.android.module.graphics.RunVideoCTS"
        const val runSwordsmanAction = "com.android.module.graphics.RunSwordsman"
        const val runVideoDecodeAction = "com.android.module.graphics.RunVideoDecode"

        /**
         * Action subTestFinish uses for the UX test ids (20, 21, 22, 34, 35). The score extras are
         * attached only with this action.
         */
        const val benchmarkUxAction = "com.android.module.app.BENCHMARK_UX"

        const val runVideoEditingAction = "com.android.module.graphics.RunVideoEditing"
        const val uxScoreExtra = "com.android.module.app.test.ux.score"

        /**
         * benchmarkStartAction is what startBenchmark sends. allowRunningKey is a preference key,
         * not an action; isAllowRunning3D reads it in the second edition.
         */
        const val benchmarkStartAction = "com.android.module.app.BENCHMARK_START"
        const val allowRunningKey = "com.antutu.benchmark.auto.ALLOW_RUNNING"

        const val benchmarkStopAction = "com.android.module.app.BENCHMARK_STOP"

        /**
         * runStatusExtra carries one of the runState values from subTestFinish. interruptedExtra
         * carries the stop code on stop intents and the status on test broadcasts.
         */
        const val runStatusExtra = "com.android.module.app.test.run.status"
        const val interruptedExtra = "com.android.module.app.test.interrupted"

        const val scoreExtra = "com.android.module.app.test.score"
        const val score2Extra = "com.android.module.app.test.score2"

        /**
         * Broadcast by updateViewTestInfo, limited to this app's package, with "uid" and "info"
         * extras.
         */
        const val updateUiAction = "com.android.module.app.update.UI"

        const val testFinishedAction = "com.android.module.app.test.FINISHED"
        const val testStopAction = "com.android.module.app.test.STOP"
        const val benchRestartAction = "com.android.module.app.BenchRestart"
        const val benchRestartSourceExtra = "com.android.module.app.BenchRestartSource"

        /**
         * Simple class name, used as the log tag throughout.
         */
        private val className = BenchmarkNewService::class.java.getSimpleName()
        /**
         * Private file in filesDir that holds the guid. readGuid, saveGuid and deleteGuidFile use
         * it.
         */
        const val dataGuidFileName = "data_guid"

        /**
         * Per-test action strings. subTestFinish sets them as the intent action for test ids 36 to
         * 44, e.g. 42 maps to refineryPackage and both 43 and 44 map to seasonsPackage.
         */
        const val uxWebPackage = "com.antutu.benchmark.auto.ux_web"
        const val seasonsPackage = "com.antutu.benchmark.auto.seasons"
        const val coastlinePackage = "com.antutu.benchmark.auto.coastline2"
        const val refineryPackage = "com.antutu.benchmark.auto.refinery"

        const val uxListPackage = "com.antutu.benchmark.auto.ux_list"
        const val uxFisheyeBlurPackage = "com.antutu.benchmark.auto.ux_fisheye_blur"
        const val videoH265DecodePackage = "com.antutu.benchmark.auto.video_h265_decode"
        const val videoH264DecodePackage = "com.antutu.benchmark.auto.video_h264_decode"
        const val videoCtsPackage = "com.antutu.benchmark.auto.video_cts"
        const val uxQrCodePackage = "com.antutu.benchmark.auto.ux_qr_code"
        const val videoH264EditPackage = "com.antutu.benchmark.auto.video_h264_edit"

        const val logTag = "AnTuTuLog"
        /**
         * 1024³ = 1 073 741 824 bytes.
         */
        const val ramLimit1Gb = 1024L * 1024 * 1024

        /**
         * Reports the test that was in progress according to the persisted step, e.g. after the
         * process died. The step picks a selection string for the provider query. The row's bId
         * and score then decide whether a finished report (from = 2) or a crashed report (from =
         * 1) is sent through subTestFinish.
         */
        fun checkTestCrash(context: Context) {
            // Only these nine steps map to a query. Steps 7 to 13 and the reset value 0 give an
            // empty string. For example, step 15 queries with "51", and the bId column of the
            // returned row, not that string, names the reported test.
            val testId = when (getBenchmarkStep(context)) {
                StepCode_6 -> {
                    "2"
                }

                StepCode_2 -> {
                    "1"
                }

                StepCode_3 -> {
                    "5"
                }

                StepCode_4 -> {
                    "3"
                }

                StepCode_5 -> {
                    "4"
                }

                StepCode_14 -> {
                    "50"
                }

                StepCode_15 -> {
                    "51"
                }

                StepCode_16 -> {
                    "52"
                }

                StepCode_17 -> {
                    "53"
                }

                else -> {
                    ""
                }
            }
            // No in-progress step means nothing to check, so no report is sent.
            if (StringUtils.isBlank(testId)) {
                return
            }
            try {
                // The id goes in the selection argument. use closes the cursor, and a null cursor
                // or an empty result skips all reporting.
                context.contentResolver.query(
                    DataContentProvider.getDataUri(context),
                    null, testId, null, null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val bId = cursor.getInt(cursor.getColumnIndexOrThrow("bId"))
                        val score = cursor.getBlob(cursor.getColumnIndexOrThrow("score"))
                        // Read as (blob non-null and non-empty) or native score > 0. The native
                        // lookup runs only when the stored blob is null or empty. A test with
                        // either kind of score counts as finished.
                        if ((score != null) && (score.isNotEmpty()) || jni.benchmarkTest(
                                context,
                                bId
                            ) > 0
                        ) {
                            DebugLog.discardTagged(className, "$bId test finish ")
                            // Only the companion-app tests 36 to 44 get a finished report. Any
                            // other finished id is just logged.
                            when (bId) {
                                36, 37, 38, 39, 40, 41, 42, 43, 44 -> {
                                    subTestFinish(context, 0, bId, 0.0, 0.0, 2)
                                }
                            }
                        } else {
                            // A test with no score is reported as crashed only when it is enabled
                            // in settings. A disabled test is expected to have no score.
                            if (BenchmarkSettings.isItemEnabled(context, bId)) {
                                DebugLog.discardTagged(className, "$bId test crash ")
                                subTestFinish(context, runStateCrashed, bId, 0.0, 0.0, 1)
                            } else {
                                DebugLog.discardTagged(className, "$bId test skip ")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Provider and native failures are logged and swallowed, so a caller never sees an
                // exception.
                DebugLog.discardTaggedError(className, "checkTestCrash", e)
            }
        }

        /**
         * Clears the stored results of whichever observer type the current edition uses. It acts
         * on the observer classes, not on a service instance.
         */
        fun startObserver(context: Context) {
            if (AppEnvironment.isSecondEdition()) {
                FullLifecycleObserver.resetScores(context)
            } else {
                LiteLifecycleObserver.clearBenchmarkData(context)
            }
        }

        /**
         * In the second edition, GPU-eligible devices prefer fullPackage, fall back to
         * daoziPackage when only that is installed, and default to fullPackage when neither is.
         * Other devices follow the same order with the auto variants. The other edition always
         * gets autoPackage. The !! means a null context throws in the second edition.
         */
        fun getBenchmarkPackage(context: Context?): String {
            if (AppEnvironment.isSecondEdition()) {
                return if (AppEnvironment.isGpuEligible(context!!)) {
                    if (GpuInfo.isInstalled(context, fullPackage)) {
                        fullPackage
                    } else {
                        if (GpuInfo.isInstalled(context, daoziPackage)) {
                            daoziPackage
                        } else {
                            fullPackage
                        }
                    }
                } else {
                    if (GpuInfo.isInstalled(context, fullAutoPackage)) {
                        fullAutoPackage
                    } else {
                        if (GpuInfo.isInstalled(context, daoziAutoPackage)) {
                            daoziAutoPackage
                        } else {
                            fullAutoPackage
                        }
                    }
                }
            } else {
                return autoPackage
            }
        }


        const val benchmarkStepKey = "benchmark_step"
        /**
         * Any failure while reading, and a null context, both yield 0, the same value as no run in
         * progress.
         */
        fun getBenchmarkStep(context: Context?) = runCatching {
            context?.let {
                TestPreference(it).getSync(benchmarkStepKey, 0)
            } ?: 0
        }.getOrDefault(0)

        /**
         * Outside the second edition 3D tests are always allowed. Inside it they run only after
         * the stored flag is set; the default is false.
         */
        fun isAllowRunning3D(context: Context): Boolean {
            return if (AppEnvironment.isSecondEdition()) {
                val preference = TestPreference(context)
                preference.getSync(
                    allowRunningKey,
                    false
                )
            } else {
                true
            }
        }

        const val tempKeyPrefix = "benchmark_test_temp"
        /**
         * Each sensor has its own key made of the prefix and the id, e.g. sensor 3 uses
         * "benchmark_test_temp3". The default is 0 when nothing was stored.
         */
        fun getBenchmarkTemp(context: Context, sensorId: Int): Int {
            val preference = TestPreference(context)
            return preference.getSync(
                tempKeyPrefix + sensorId,
                0
            )
        }

        /**
         * Asks the service to restart through benchRestartAction, passing source as an extra.
         * Failures to start the service are logged, not thrown.
         */
        fun restartBenchmark(context: Context, source: Int) {
            DebugLog.discardTagged(className, "restartBenchmark :: source : $source")

            try {
                val intent = Intent()
                intent.setClass(context, BenchmarkNewService::class.java)
                intent.setAction(benchRestartAction)
                intent.putExtra(benchRestartSourceExtra, source)
                ServiceUtil.startServiceCompat(context, intent)
            } catch (e: Exception) {
                DebugLog.discardTaggedError(className, "restartBenchmark", e)
            }
        }

        /**
         * 180 × 1024² = 188 743 680 bytes.
         */
        const val ramLimit180Mb = 180 * 1024L * 1024

        /**
         * sleepIntervalMs is the polling period of sleepShortly, and so of every wait loop here.
         * notificationId is the id of the foreground notification.
         */
        const val waitIntervalMs = 1500
        const val notificationId = 13891
        const val sleepIntervalMs = 300
        const val timeoutMs = 5000

        /**
         * Step values are the numbers in their names. runTestFlow needs at least 8 or 9 to
         * continue, runUxTest stores 11 to 13, and setStepForTest stores 14 to 17. stopService and
         * a fresh startBenchmark reset the step to 0.
         */
        const val StepCode_2 = 2
        const val StepCode_3 = 3

        const val StepCode_4 = 4
        const val StepCode_5 = 5
        const val StepCode_6 = 6
        const val StepCode_7 = 7

        const val StepCode_8 = 8
        const val StepCode_9 = 9
        const val StepCode_10 = 10
        const val StepCode_11 = 11
        const val StepCode_12 = 12
        const val StepCode_13 = 13
        const val StepCode_14 = 14
        const val StepCode_15 = 15
        const val StepCode_16 = 16
        const val StepCode_17 = 17

        @Volatile
        @JvmField
        var benchmarkRunning: Boolean = false
        const val refineryTransferActivity = "com.android.module.graphics.refinery.RefineryTransferActivity"

        /**
         * The step is reset only for a normal start (foregroundService 0) while no run is active.
         * A start during a running benchmark keeps its progress.
         */
        fun startBenchmark(context: Context, foregroundService: Int = 0) {
            if (foregroundService == 0 && !benchmarkRunning) setBenchmarkStep(context, 0)
            ServiceUtil.startServiceCompat(
                context,
                Intent(benchmarkStartAction, null, context, BenchmarkNewService::class.java)
            )
        }

        /**
         * Sends the stop action with the interrupted code, then stops the ScoreCalculator. If the
         * service start throws, the calculator is not stopped and the error is only logged.
         */
        fun stopBenchmark(context: Context, interrupted: Int) {
            try {
                DebugLog.skipTagged(className, "stopBenchmark what=$interrupted")
                val intent = Intent(benchmarkStopAction, null, context, BenchmarkNewService::class.java)
                intent.putExtra(interruptedExtra, interrupted)
                context.startService(intent)
                ScoreCalculator.stop(context)
            } catch (e: Exception) {
                DebugLog.discardTaggedError(className, "stopBenchmark", e)
            }
        }

        /**
         * 分测试运行状态
         */
        const val runStateFinished = 0 // 测试完成
        const val runStateStarted = 1  // 测试开始
        const val runStateCrashed = 2 // 测试异常
        /**
         * Source code passed by runVideoTest to saveTestFactors; it only appears in the log.
         */
        const val saveSourceEnd = 5
        const val stepCode6Alt = 6
        const val stepCode4Alt = 4
        const val stepCode3Alt = 3
        /**
         * Builds an explicit intent to this service that reports one sub-test. The action comes
         * from testId: 36 to 44 use their per-test action, and the UX ids use benchmarkUxAction
         * with scores. Any other id leaves the action unset. For example, (crashed, 37) gives
         * action videoH264DecodePackage, runStatus 2 and no score extras.
         */
        fun subTestFinish(
            context: Context,
            runState: Int,
            testId: Int,
            testScore: Double,
            testScore2: Double = 0.0,
            from: Int = 0
        ) {
            DebugLog.omitTagged(
                className,
                "subTestFinish :: testId : $testId runState: $runState testScore: $testScore testScore2: $testScore2 from: $from"
            )
            val intent = Intent()
            intent.setPackage(context.packageName)
            intent.setClass(context, BenchmarkNewService::class.java)
            // Becomes true only for UX test ids. It controls both the action override and the
            // score extras.
            var update = false
            when (testId) {
                36 -> {
                    intent.setAction(videoCtsPackage)
                }

                37 -> {
                    intent.setAction(videoH264DecodePackage)
                }

                38 -> {
                    intent.setAction(videoH265DecodePackage)
                }

                39 -> {
                    intent.action = videoH264EditPackage
                }

                40, 41 -> {
                    intent.action = unity3dPackage
                }

                42 -> {
                    intent.action = refineryPackage
                }

                43, 44 -> {
                    intent.action = seasonsPackage
                }

                20, 21, 22 -> {
                    update = true
                }

                34, 35 -> update = true
            }

            // testScore is written under both uxScoreExtra and scoreExtra, so a reader of either
            // key gets the same value.
            if (update) {
                intent.setAction(benchmarkUxAction)
                intent.putExtra(uxScoreExtra, testScore)
                intent.putExtra(scoreExtra, testScore)
                intent.putExtra(score2Extra, testScore2)
            }
            // Every report carries the run state, whatever its action.
            intent.putExtra(runStatusExtra, runState)
            ServiceUtil.startServiceCompat(context, intent)
        }

        /**
         * A null context makes this a no-op.
         */
        fun setBenchmarkTemp(context: Context?, sensorId: Int, value: Int) {
            context?.let {
                TestPreference(it).setInt(tempKeyPrefix + sensorId, value)
            }
        }

        const val gpuTestStatusKey = "benchmark_gpu_test_status"

        /**
         * State of the 3D plug-in's run, kept beside the step: 2 the UE scene started, 3 it ended,
         * 6 the Unity scene ran.
         */
        fun setGpuTestStatus(context: Context?, status: Int) {
            context?.let {
                TestPreference(it).setInt(gpuTestStatusKey, status)
            }
        }

        /**
         * runStateFinished once the test has a score, else runStateCrashed.
         */
        fun getTestState(context: Context, uid: Int): Int {
            return if (jni.benchmarkTest(context, uid) > 0) runStateFinished else runStateCrashed
        }

        /**
         * Overwrites without checking, including resets to 0. Use updateBenchmarkStep to only move
         * forward.
         */
        fun setBenchmarkStep(context: Context?, step: Int) {
            context?.let {
                TestPreference(it).setInt(benchmarkStepKey, step)
            }
        }

        /**
         * Keeps the step monotonic. With the current step at 12, update(9) is ignored and
         * update(14) is stored. An equal value is rewritten.
         */
        fun updateBenchmarkStep(context: Context?, step: Int) {
            context?.let {
                if (getBenchmarkStep(it) <= step) {
                    setBenchmarkStep(it, step)
                }
            }
        }

        /**
         * Byte thresholds in binary units. For example, memoryLimit2Gb is 2 147 483 648, the
         * minimum physical memory for test 39 in runVideoTest.
         */
        const val storageLimit200Mb = 200L * 1024 * 1024
        const val diskLimit200Mb = 200L * 1024 * 1024
        const val storageLimit6Gb = 6L * 1024 * 1024 * 1024
        const val memoryLimit6Gb = 6L * 1024 * 1024 * 1024
        const val memoryLimit3Gb = 3L * 1024 * 1024 * 1024
        const val memoryLimit1Gb = 1L * 1024 * 1024 * 1024
        const val memoryLimit2Gb = 2L * 1024 * 1024 * 1024
    }

    /**
     * Announces test uid and records its factor. If the test is enabled and the run is active, it
     * waits sleepTime seconds, then runs the native step between step checks. It returns false
     * when the run was stopped, so the caller should end the sequence. A disabled test goes
     * straight to the score check.
     */
    fun runTestFlow(context: Context, scoreType: Int, uid: Int, sleepTime: Int): Boolean {
        updateViewTestInfo(uid, true)
        if ((BenchmarkSettings.isItemEnabled(context, uid)) && benchmarkRunning) {
            sleepSeconds(sleepTime)
            // scoreType 0 needs step 8 or higher, and any other scoreType needs 9. After
            // stopService the step is 0, so the flow ends with false instead of running the native
            // test.
            val preFlag = if (scoreType == 0) {
                StepCode_8
            } else {
                StepCode_9
            }
            // The checks before the native call keep a stop during the sleep from starting the
            // test.
            if (!benchmarkRunning) return false
            if (getBenchmarkStep(context) < preFlag) return false
            jni.benchmarkV6(context, uid)
            val flagCode = if (scoreType == 0) {
                StepCode_8
            } else {
                StepCode_9
            }
            // The same checks run again after the native call, so a stop or step reset during it
            // also ends the flow.
            if (!benchmarkRunning) return false
            if (getBenchmarkStep(context) < flagCode) return false
        }
        // On a stop, checkAndShowScore has already sent the stop broadcast and stopped the
        // service. The native cleanup then runs before false is returned.
        if (!checkAndShowScore(context, uid, true)) {
            jni.benchmarkCleanup()
            return false
        }
        return true
    }

    /**
     * Logs the score of uid, and of 35 as well when uid is 34. It uses standard output with
     * PerformanceIdNames once settings are loaded, and DebugLog with item names otherwise. The
     * result depends only on benchmarkRunning, not on the score.
     */
    fun checkAndShowScore(context: Context, uid: Int, showScore: Boolean): Boolean {
        if (showScore) {
            if (BenchmarkSettings.isSettingsLoaded()) {
                val performanceIdNames = PerformanceIdNames()
                println("AnTuTuLog -> " + performanceIdNames.getNameForUid(uid) + " : " + jni.benchmarkTest(context, uid))
                if (uid == 34) {
                    println("AnTuTuLog -> " + performanceIdNames.getNameForUid(35) + " : " + jni.benchmarkTest(context, 35))
                }
            } else {
                DebugLog.skipTagged(
                    "AnTuTuLog",
                    "${itemNameProvider?.getItemName(uid)} : ${jni.benchmarkTest(context, uid)}"
                )
                if (uid == 34) {
                    DebugLog.skipTagged(
                        "AnTuTuLog",
                        "${itemNameProvider?.getItemName(35)} : ${jni.benchmarkTest(context, 35)}"
                    )
                }
            }
        }

        // A stopped run is wrapped up here: a stop broadcast, then stopService.
        if (!benchmarkRunning) {
            DebugLog.discardTagged(className, "force stop::$uid")
            notifyTestEnd(true, 1)
            return false
        }
        return true
    }

    /**
     * A test ended: the score screen is told (as for a start, without a hardware factor).
     */
    fun finishTestStep(uid: Int) {
        updateViewTestInfo(uid, false)
    }

    /**
     * A finished test records its hardware factor; a crashed one is left for checkTestCrash.
     */
    fun updateTestState(uid: Int, state: Int) {
        if (state == runStateFinished) putTestFactor(uid)
    }

    /**
     * Recomputes the group scores and the total from the tests' scores.
     */
    fun refreshScore() {
        jni.benchmarkUpdateScore(this)
    }

    /**
     * Removes the stored guid, so readGuid returns "" until saveGuid runs again.
     */
    fun deleteGuidFile() {
        val guidFile = File(filesDir, dataGuidFileName)
        if (guidFile.exists()) guidFile.delete()
    }

    /**
     * Sends a stop or finished broadcast with status 0, then always stops the service. The source
     * is only logged; stopService always receives 1.
     */
    fun notifyTestEnd(isStop: Boolean, source: Int) {
        if (isStop) {
            DebugLog.skipTagged(className, "Test Stop : $source")
            broadcastTestStatus(testStopAction, 0)
        } else {
            DebugLog.skipTagged(className, "Test Finish : $source")
            broadcastTestStatus(testFinishedAction, 0)
        }
        stopService(1)
    }

    /**
     * The factor list is replaced only when the helper returns a list. maxScore and minScore are
     * always overwritten with the stored extremes.
     */
    fun loadTestFactors(context: Context) {
        DebugLog.discardTagged(className, "loadTestFactor")
        val factor = TestResultHelper.getTestFactorList(context)
        if (factor != null) {
            testFactors.clear()
            testFactors.addAll(factor)
        }
        maxScore = TestResultHelper.getTestMaxTemp(context)
        minScore = TestResultHelper.getTestMinTemp(context)
    }

    /**
     * Set in onCreate. Until then, item-name lookups give null and the logs show "null".
     */
    var itemNameProvider: ItemNameTable? = null
    /**
     * Running extremes of the score values passed to putTestFactor, which default to the device
     * temperature. minScore is seeded in onCreate so its first reading is a real value, not 0.
     */
    var maxScore = 0
    var minScore = 0

    /**
     * Reset to 0 before each video or UX test and read after its wait loop. runVideoTest treats 1
     * as interrupted, and runUxTest treats any non-zero value as interrupted.
     */
    @Volatile
    var interruptState = 0

    /**
     * Set true after a test activity is launched, and polled by the wait loops. stopService clears
     * it, which ends the video wait loop.
     */
    @Volatile
    var testRunning = false

    /**
     * Reset to 0 before each UX test and passed to the native layer when that test ends without
     * interruption.
     */
    @Volatile
    var uxScore = 0.0

    @Volatile
    var uxScore2 = 0.0

    @Volatile
    var stopping = false

    /**
     * Reads the whole guid file into a string. A missing file leaves the result as "", which is
     * the normal case on first use.
     */
    fun readGuid(): String {
        var guid = ""
        try {
            val fis = openFileInput(dataGuidFileName)
            val data = ByteArray(fis.available())
            fis.read(data)
            guid = String(data)
        } catch (e: Exception) {
            // 初始化时会报文件不存在的异常
        }
        return guid
    }

    /**
     * Keeps only one factor per test id. A later call for an id already listed is ignored, so the
     * first reading wins. Id 0 is also saved as the run's start factor. Errors are logged only
     * when settings are loaded.
     */
    fun putTestFactor(
        testIdentifier: Int,
        score: Int = HardwareMonitor.getInstance(this).temperature
    ) {
        try {
            var found = false
            for (item in testFactors) {
                if (item.testId == testIdentifier) {
                    found = true
                    break
                }
            }
            if (!found) {
                val hardware = HardwareMonitor.getInstance(this)
                val cpuTemp = hardware.cpuTemp
                val batteryLv = hardware.batteryLv
                val memoryUse = CPUUtils.getMemoryUse(this)
                if (testIdentifier == 0) {
                    TestResultHelper.saveTestStart(this, TestFactor(0, "", score, cpuTemp, batteryLv, memoryUse))
                }
                // The extremes are updated only for new ids. Repeated calls do not shift them.
                if (maxScore < score) maxScore = score
                if (minScore > score) minScore = score
                testFactors.add(TestFactor(testIdentifier, itemNameProvider?.getItemName(testIdentifier), score, cpuTemp, batteryLv, memoryUse))
            }
        } catch (e: Exception) {
            if (BenchmarkSettings.isSettingsLoaded()) DebugLog.skipTaggedError("AnTuTuLog", "putTestFactor", e)
        }
    }

    /**
     * Returns false for a disabled test without sleeping. An enabled test sleeps intervalSec
     * seconds only when wait is true.
     */
    fun prepareTest(uid: Int, wait: Boolean, intervalSec: Int): Boolean {
        if (BenchmarkSettings.isItemEnabled(this, uid)) {
            if (wait) {
                sleepSeconds(intervalSec)
            }
            return true
        }
        return false
    }

    /**
     * Runs a companion-app video test: 36, 37, 38 or 39. It returns true to let the sequence
     * continue, including when the test is skipped, disabled or fails to launch. It returns false
     * only when interrupted or stopped. Video results are processed once, after the last enabled
     * video test.
     */
    fun runVideoTest(context: Context, uid: Int): Boolean {
        if (!BenchmarkNewService.isAllowRunning3D(context)) {
            return true
        }
        testRunning = false
        interruptState = 0
        updateViewTestInfo(uid, true)
        // A disabled test is skipped and the sequence goes on.
        if (!prepareTest(uid, true, 2)) {
            return true
        }
        val intent = Intent()
        intent.setPackage(BenchmarkNewService.getBenchmarkPackage(context))
        // If the companion package is missing or cannot be loaded, the error is dropped. The
        // ComponentName branch then addresses the same package and class.
        var remoteContext: Context? = null
        try {
            remoteContext = createPackageContext(BenchmarkNewService.getBenchmarkPackage(context), CONTEXT_INCLUDE_CODE or CONTEXT_IGNORE_SECURITY)
        } catch (e: Throwable) {
        }
        var shouldExecute = true
        when (uid) {
            36 -> {
                intent.setAction(runVideoCtsAction)
                if (remoteContext != null) {
                    intent.setClassName(remoteContext, videoCtsActivity)
                } else {
                    intent.setComponent(ComponentName(BenchmarkNewService.getBenchmarkPackage(context), videoCtsActivity))
                }
            }
            37, 38 -> {
                intent.setAction(runVideoDecodeAction)
                if (remoteContext != null) {
                    intent.setClassName(remoteContext, videoDecodeActivity)
                } else {
                    intent.setComponent(ComponentName(BenchmarkNewService.getBenchmarkPackage(context), videoDecodeActivity))
                }
                intent.putExtra("com.android.module.app.video.type", 0)
                // Test 37 decodes "video/avc" and test 38 "video/hevc".
                intent.putExtra("com.android.module.app.video.MimeType", if (uid == 37) "video/avc" else "video/hevc")
            }
            39 -> {
                intent.setAction(runVideoEditingAction)
                // Devices with less than 2 GiB of physical memory record test 39 as NotSupport and
                // do not launch it. Its step is still set below.
                if (MemoryInfoHelper.getPhysicalMemory(this) < BenchmarkNewService.memoryLimit2Gb) {
                    TestFailHelper.recordFailure(context, 39, TestFailHelper.ReasonTypes.NotSupport.type)
                    shouldExecute = false
                } else {
                    if (remoteContext != null) {
                        intent.setClassName(remoteContext, videoEditingActivity)
                    } else {
                        intent.setComponent(ComponentName(BenchmarkNewService.getBenchmarkPackage(context), videoEditingActivity))
                    }
                }
            }
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("com.android.module.app.video.what", 1)
        intent.putExtra("com.android.module.app.benchmark.applicationId", context.packageName)
        // The test id is sent only once settings are loaded. Otherwise 0 is sent.
        if (BenchmarkSettings.isSettingsLoaded()) {
            intent.putExtra("com.android.module.app.video.tid", uid)
        } else {
            intent.putExtra("com.android.module.app.video.tid", 0)
        }
        // When there is nothing to launch, only the step is recorded and the method goes straight
        // to the interrupt and score checks.
        if ((intent.resolveActivity(packageManager) != null) && shouldExecute) {
            try {
                if (!benchmarkRunning) {
                    return true
                }
                startActivity(intent)
            } catch (e: Throwable) {
                DebugLog.skipTaggedError(className, "runVideoTest:", e)
                // A failed launch returns before the step is set, so the sequence simply moves on.
                return true
            }
            // Set after a successful launch so that checkTestCrash, which maps steps 14 to 17, can
            // report this test if the run dies during it.
            setStepForTest(uid)
            testRunning = true

            startTimer(uid, 1)
            try {
                // This loop exits only when testRunning is cleared, e.g. by stopService. It does
                // not check benchmarkRunning.
                while (testRunning) {
                    sleepShortly()
                }
            } catch (e: Exception) {
                DebugLog.skipTaggedError(className, "runVideoTest", e)
            }
            stopTimer(uid, 1)
        } else {
            setStepForTest(uid)
        }
        // An interrupted video test returns false before saving factors or processing results.
        if (interruptState == 1) {
            DebugLog.omitTagged(className, "runVideoTest  Interrupted")
            return false
        }
        saveTestFactors(context, saveSourceEnd)
        // Native video processing and the logging of 36 to 38 happen after test 39, or after every
        // video test when 39 is disabled. For example, uid 37 with 39 enabled skips this block.
        // prepareTest(39, false, 0) never sleeps.
        if ((uid == 39) || !prepareTest(39, wait = false, 0)) {
            jni.benchmarkProcessVideo(context, guid)
            checkAndShowScore(context, 36, true)
            checkAndShowScore(context, 37, true)
            checkAndShowScore(context, 38, true)
        }
        return checkAndShowScore(context, uid, true)
    }

    /**
     * Records the in-progress step for each video test. Other ids leave the step unchanged.
     */
    private fun setStepForTest(uid: Int) {
        when (uid) {
            36 -> setBenchmarkStep(this, StepCode_14)
            37 -> setBenchmarkStep(this, StepCode_15)
            38 -> setBenchmarkStep(this, StepCode_16)
            39 -> setBenchmarkStep(this, StepCode_17)
        }
    }

    /**
     * Launches an in-app UX test activity and waits for it to end. Returns true to continue,
     * including when the test is disabled. An interrupted run stores a 0.0 score and returns
     * false.
     */
    fun runUxTest(context: Context, uid: Int): Boolean {
        testRunning = false
        interruptState = 0
        uxScore = 0.0

        updateViewTestInfo(uid, true)
        if (!prepareTest(uid, true, 2)) return true

        val intent: Intent
        // Each UX id launches its own activity as a new task. Any other id launches nothing but
        // still enters the wait loop.
        when (uid) {
            20 -> {
                intent = ActivityUILagTest.createIntent2(this@BenchmarkNewService)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }

            21 -> {
                intent = WebViewTestActivity.createIntent(this@BenchmarkNewService, LocaleUtils.getHostId(this@BenchmarkNewService))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }

            22 -> {
                intent = ActivityQRCodeTest.createIntent(this@BenchmarkNewService)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }

            // Uses the half-size Vulkan variant when Vulkan is supported. Otherwise it uses the GL
            // activity in mode 1.
            34 -> {
                //uxscore half
                if (GPUUtils.isVulkanSupported(this@BenchmarkNewService)) {
                    val intent = VkHalfFisheyeAndBlurActivity.createIntent(this@BenchmarkNewService)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                } else {
                    val intent = GLFisheyeAndBlurActivity.createIntent(this@BenchmarkNewService, 1)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                }
            }

            // The Vulkan activity runs only when Vulkan is supported and CPUUtils.vulkanMode is 1.
            // Every other case uses the GL activity in mode 2.
            35 -> {
                if (GPUUtils.isVulkanSupported(this@BenchmarkNewService)) {
                    if (CPUUtils.vulkanMode == 1) {
                        intent = VkFisheyeAndBlurActivity.createIntent(this@BenchmarkNewService)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                    } else {
                        intent = GLFisheyeAndBlurActivity.createIntent(this@BenchmarkNewService, 2)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                    }
                } else {
                    intent = GLFisheyeAndBlurActivity.createIntent(this@BenchmarkNewService, 2)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                }
            }
        }

        testRunning = true

        // Only 20, 34 and 35 store a step. Tests 21 and 22 leave the previous step in place.
        when (uid) {
            20 -> setBenchmarkStep(this@BenchmarkNewService, StepCode_11)
            34 -> setBenchmarkStep(this@BenchmarkNewService, StepCode_12)
            35 -> setBenchmarkStep(this@BenchmarkNewService, StepCode_13)
        }

        try {
            // Unlike the video wait loop, this one also ends when benchmarkRunning goes false.
            while (testRunning && benchmarkRunning) {
                sleepShortly()
            }
        } catch (e: Exception) {
            DebugLog.skipTaggedError(className, "runUXTest ", e)
        }
        // uxScore holds whatever was set while the activity ran. Both branches pass a value to the
        // native layer, so the test always has a stored result.
        if (interruptState == 0) {
            jni.benchmarkProcessUX(context, uid, uxScore)
            return checkAndShowScore(context, uid, true)
        }
        jni.benchmarkProcessUX(context, uid, 0.0)
        DebugLog.discardTagged(className, "runUXTest  Interrupted")
        return false
    }

    /**
     * Writes the current factors and the extremes together. source only goes to the log.
     */
    fun saveTestFactors(context: Context, source: Int) {
        DebugLog.discardTagged(className, "saveTestFactor -- source: $source")
        TestResultHelper.saveTestResult(context, testFactors, maxScore, minScore)
    }

    /**
     * Replaces the guid file with the new value. Write errors are logged, and the old content may
     * then remain.
     */
    fun saveGuid(guid: String) {
        try {
            val fos = openFileOutput(dataGuidFileName, MODE_PRIVATE)
            fos.write(guid.toByteArray())
            fos.close()
        } catch (e: Exception) {
            DebugLog.skipTaggedError(className, "saveUid ", e)
        }
    }

    /**
     * The step is reset first so that runTestFlow's step checks fail. Then the native run is
     * stopped, and clearing testRunning ends any wait loop. Finally the notification is removed
     * and the service stops itself.
     */
    fun stopService(source: Int) {
        val tag = className
        DebugLog.skipTagged(tag, "stopService::$source")
        setBenchmarkStep(this, 0)
        jni.benchmarkStop()
        testRunning = false
        stopForeground(STOP_FOREGROUND_REMOVE)
        System.gc()
        stopSelf()
        DebugLog.skipTagged(tag, "stopService::stopSelf::$source")
    }

    /**
     * Binding is not supported and null is returned. The super call is kept because
     * LifecycleService uses it to dispatch its lifecycle events.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null
    }

    /**
     * Goes foreground first, then resets the factor list and seeds minScore with the current
     * temperature. Next it initialises the score calculator and the item names. Finally it
     * attaches exactly one observer, chosen by edition, to the service lifecycle.
     */
    override fun onCreate() {
        super.onCreate()
        DebugLog.discardTagged(className, "onCreate")
        startForegroundNotification()
        testFactors.clear()
        minScore = HardwareMonitor.getInstance(this@BenchmarkNewService).temperature
        ScoreCalculator.init(this, AppEnvironment.getCodeBase(), false)
        itemNameProvider = ItemNameTable(applicationContext)
        if (AppEnvironment.isSecondEdition()) {
            fullObserver.registerLifecycle(lifecycle)
        } else {
            liteObserver.observeLifecycle(lifecycle)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Goes foreground again for each command, since a start request can arrive while the service
     * is not yet foreground.
     */
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        DebugLog.discardTagged(className, "onStartCommand")
        startForegroundNotification()
        intent?.let {
            if (AppEnvironment.isSecondEdition()) {
                // onStartCommand runs on the main thread, so the value is set directly and each
                // intent is handed to the observer in turn. A null intent is dropped.
                fullObserver.updateData
                    .value = it
            } else {
                liteObserver.updateData
                    .value = it
            }
        }
        // Returns the base class result, so the system's restart behaviour is the Service default.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Prints the scores of ids 100 to 122 (23 items), then id 123 as the total, to standard
     * output.
     */
    fun printAllScores(context: Context) {
        val performanceIdNames = PerformanceIdNames()
        for (i in 100 until 123) {
            val testItem = performanceIdNames.getNameForUid(i)
            val testScore = jni.benchmarkTest(context, i)
            println("AnTuTuLog -> $testItem : $testScore")
        }
        val total = jni.benchmarkTest(context, 123)
        println("AnTuTuLog -> Score Total : $total")
    }

    /**
     * Passed to the native video processing step in runVideoTest.
     */
    var guid = ""
    /**
     * One entry per test id. It is cleared in onCreate, filled by putTestFactor or
     * loadTestFactors, and written out by saveTestFactors.
     */
    private val testFactors = ArrayList<TestFactor>()

    /**
     * Both observers are built with this service, but onCreate registers only one of them, chosen
     * by edition.
     */
    private val fullObserver = FullLifecycleObserver(this)

    private val liteObserver = LiteLifecycleObserver(this)

    /**
     * Tapping the notification brings the score activity forward as single top. FLAG_IMMUTABLE is
     * needed for PendingIntents on recent Android versions. A failure is logged, and the service
     * then runs without foreground status.
     */
    fun startForegroundNotification() {
        try {
            val intent = Intent(this, ActivityScoreBench::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            val pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            startForeground(
                notificationId,
                NotificationUtil.buildNotification(
                    this,
                    NotificationUtil.ChannelInfo.ANTUTU_TEST,
                    R.mipmap.ic_notify_small,
                    R.mipmap.ic_launcher,
                    getString(R.string.app_name),
                    getString(R.string.Testing),
                    pi,
                    false
                )
            )
        } catch (e: Exception) {
            DebugLog.skipTaggedError(className, "startForeground ", e)
        }
    }

    /**
     * Scores test 14 as total memory in GiB × 10, e.g. 8 589 934 592 bytes gives 80.0. Test 15 is
     * external storage in GiB × 10, e.g. 128 GiB gives 1280.0. Any other enabled id stores 0.0.
     * Only one of the two terms is non-zero, so their sum is the applicable score.
     */
    fun updateMemSizeScore(context: Context, uid: Int) {
        try {
            if (prepareTest(uid, false, 0)) {
                var score = 0.0
                if (uid == 14) {
                    score = (MemoryInfoHelper.getTotalMemory(context) / 1024.0 / 1024.0 / 1024.0) * 10
                }
                var score2 = 0.0
                if (uid == 15) {
                    score2 = (StorageUtils.getExternalTotalBytes(context) / 1024.0 / 1024.0 / 1024.0) * 10
                }
                jni.benchmarkProcessUX(context, uid, score2 + score)
                putTestFactor(uid)
            }
        } catch (e: Exception) {
            DebugLog.skipTaggedError(className, "updateMemSizeScore ", e)
        }
    }

    /**
     * Tells the UI which test starts. Ids below 45 get their name in "info" and, when logHardware
     * is true, a recorded factor. Higher ids are broadcast with empty info.
     */
    fun updateViewTestInfo(uid: Int, logHardware: Boolean) {
        DebugLog.discardTagged(logTag, "updateViewTestInfo: testId = $uid")
        val sb = StringBuilder()
        if (uid < 45) {
            if (logHardware) putTestFactor(uid)
            val testItem = itemNameProvider?.getItemName(uid)
            if (testItem != null) sb.append(testItem)
        }
        val intent = Intent()
        intent.setAction(updateUiAction)
        intent.putExtra("uid", uid)
        intent.putExtra("info", sb.toString())
        intent.setPackage(packageName)

        sendBroadcast(intent)
        if ((BenchmarkSettings.isSettingsLoaded()) && (uid < 45)) {
            val performanceIdNames = PerformanceIdNames()
            println("AnTuTuLog -> " + performanceIdNames.getNameForUid(uid) + " : start")
        } else {
            DebugLog.discardTagged(logTag, "$sb")
        }
    }

    /**
     * Blocks while any running process name contains processName, re-checking every 300 ms. Once
     * none match, it opens the score activity unless that activity is already running, then
     * returns.
     */
    fun waitForApp(processName: String) {
        try {
            var isRunning: Boolean
            do {
                isRunning = false
                val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                val processes = am.runningAppProcesses
                for (ai in processes) {
                    if (ai.processName.contains(processName)) {
                        isRunning = true
                        break
                    }
                }
                try {
                    if (isRunning) {
                        sleepShortly()
                    } else {
                        // Starting the activity with NEW_TASK is needed because the caller is a
                        // service, not an activity.
                        if (!ActivityScoreBench.running) {
                            val scoreIntent = Intent(this, ActivityScoreBench::class.java)
                            scoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            scoreIntent.putExtra("startBench", true)
                            startActivity(scoreIntent)
                        }
                    }
                } catch (e: Exception) {
                    DebugLog.skipTaggedError(className, "WaitForApp ", e)
                }
            } while (isRunning)
        } catch (e: Exception) {
            DebugLog.skipTaggedError(className, "WaitForApp ", e)
        }
    }

    /**
     * Package-limited broadcast, so only this app's receivers get the status.
     */
    fun broadcastTestStatus(action: String, status: Int) {
        val intent = Intent()
        intent.setAction(action)
        intent.putExtra(interruptedExtra, status)
        intent.setPackage(packageName)
        sendBroadcast(intent)
    }

    /**
     * An interrupted sleep is logged and the method returns early, without rethrowing.
     */
    fun sleepSeconds(seconds: Int) {
        try {
            TimeUnit.SECONDS.sleep(seconds.toLong())
        } catch (e: Exception) {
            DebugLog.discardTaggedError(
                className,
                "waitForCool ",
                e
            )
        }
    }

    /**
     * Poll step used by every wait loop here: 300 ms per call.
     */
    fun sleepShortly() {
        try {
            TimeUnit.MILLISECONDS.sleep(sleepIntervalMs.toLong())
        } catch (e: Exception) {
            DebugLog.discardTaggedError(
                className,
                "waitForCool ",
                e
            )
        }
    }

}
