/*
 * Runs the splash screen's startup work: checkPrivacyPolicy either redirects to the preview screen
 * or shows the privacy dialog, while initSync and runStartupTasks start device setup, install and
 * start reports, and prefetches for the main and home screens. Work is spread over plain threads,
 * viewModelScope on the IO dispatcher, and view models from the activity's ViewModelProvider, so
 * MainViewModel and HomeViewModel are shared with the activity. State kept across launches (the
 * AppManager install flag and the "frist_start"/"last_start" preferences) limits reports to once
 * per install or once per day.
 */
package com.android.module.app.ui.start

import android.content.Context
import android.text.format.DateFormat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.android.module.app.preview.activity.PreviewMainActivity
import com.android.module.app.service.BenchmarkNewService
import com.android.module.app.ui.home.viewmodel.HomeViewModel
import com.android.module.app.ui.home.viewmodel.MainViewModel
import com.android.module.app.ui.test.activity.ActivityTestResultAuto
import com.android.module.app.ui.test.viewmodel.TestGpuViewModel
import com.android.module.utils.jni
import com.module.benchmark.test.TestResultHelper
import com.module.network.HttpEngine
import com.module.network.entity.home.HomeMainFeature
import com.module.network.entity.home.HomeMoreFeature
import com.module.network.entity.main.AntutuIdInfo
import kotlin.concurrent.thread
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.core.ActivityStartHelper
import app.core.AppEnvironment
import app.core.AppManager
import app.core.BackgroundInitializer
import app.core.BaseViewModel
import app.core.DebugLog
import app.core.DeviceEnvironment
import app.core.EventReporter
import app.core.ResultCallback
import app.core.SPreferenceUtil
import app.core.SensorInfo2
import app.core.StartPrivacyPolicyHelper
import app.core.UserAgentProvider

class StartViewModel : BaseViewModel() {

    // 初始化操作，如gpu初始化
    fun initSync(activity: ActivitySplashAuto) {
        // This runs on the calling thread and finishes before the background thread below is
        // started.
        DeviceEnvironment.setCachedVersion(UserAgentProvider.getUserAgent(activity))

        // This is a plain thread, not tied to any lifecycle, and it keeps the activity reference
        // until GPU, observer and background setup return.
        thread {
            TestGpuViewModel.initGpuInfo(activity)
            BenchmarkNewService.startObserver(activity)

            BackgroundInitializer.getInstance().initialize(activity)
        }
    }

    fun infocReport(context: Context) {
        DebugLog.discardTagged(TAG, "infocReport")

        EventReporter.reportStart(context, 1)
        thread {
            // Sensor type is read and reported on its own thread, so reportStart does not wait for
            // it.
            EventReporter.reportSensorType(context, SensorInfo2.getSensorType())
        }

        // A stored flag of zero or less is treated as a fresh install (report type 1). A positive
        // flag below 100007000 is treated as an upgrade (report type 2). A flag of 100007000 or
        // more skips both branches.
        if (AppManager.getOverwriteInstallFlag(context) <= 0) {
            EventReporter.reportInstall(context, 1)
            AppManager.setOverwriteInstallFlag(context, 100007000)
        } else if (AppManager.getOverwriteInstallFlag(context) < 100007000) {
            // The limit is 100000000 for type one and 10000000 otherwise. For example, a stored
            // flag of 99000000 clears the scores on type one but not elsewhere. Flags from
            // 100000000 to 100006999 never clear the scores.
            var limit = 100000000L
            if (!AppEnvironment.isTypeOne()) {
                limit /= 10
            }

            if (AppManager.getOverwriteInstallFlag(context) < limit) {
                AppManager.setDeleteUnityPrefs(context, true)

                // Native reset failures are logged and swallowed, so the type-2 report and the
                // flag update still run.
                try {
                    jni.benchmarkReset()
                    jni.benchmarkUpdateScore(context)
                } catch (e: Exception) {
                    DebugLog.skipTaggedError(TAG, " Reset Score: ", e)
                }
            }
            EventReporter.reportInstall(context, 2)
            // Writing 100007000 here and in the first branch makes later launches skip both
            // branches.
            AppManager.setOverwriteInstallFlag(context, 100007000)
        }
    }

    // 加载主界面的数据
    private fun loadMainData(activity: ActivitySplashAuto) {
        // ViewModelProvider(activity) returns the activity-scoped instance, the same one
        // fetchAntutuId uses.
        val mainViewModel = ViewModelProvider(activity)[MainViewModel::class.java]

        mainViewModel.checkFakesData(activity.applicationContext, object : ResultCallback<String?> {
            override fun onSuccess(s: String?) {
                DebugLog.suppressTagged(TAG, s!!)
            }

            override fun onError(errorMessage: String) {
                DebugLog.suppressTagged(TAG, errorMessage)
            }

        })

        mainViewModel.checkAdSwitch(activity.applicationContext)
    }

    /**
     * 执行启动时的各项初始化与上报任务
     */
    fun runStartupTasks(activity: ActivitySplashAuto) {
        // The id request is issued first, then the reports, the home feature prefetch, the main
        // data checks and pending test results.
        fetchAntutuId(activity)
        statisticsReport(activity)

        ActivityStartHelper.onStart(activity)
        infocReport(activity)
        updateHomeFeaturesData(activity)

        loadMainData(activity)
        TestResultHelper.sendDataTry(activity.applicationContext)
    }

    /**
     * 获取AntutuId等相关信息
     */
    private fun fetchAntutuId(activity: ActivitySplashAuto) {
        val mainViewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        // A successful id starts a RefreshTask on this activity. Errors are ignored.
        mainViewModel.getAnTuTuId(activity, AntutuIdCallback(activity))
    }

    /**
     * 如果需要，在这里直接显示隐私政策弹框
     */
    fun checkPrivacyPolicy(activity: ActivitySplashAuto): Boolean {
        DebugLog.discardTagged(TAG, "showPrivacyPolicyDialog")
        // An intent carrying EXTRA_FROM_PREVIEW_MODE=true skips the redirect and falls through to
        // the dialog check.
        if (StartPrivacyPolicyHelper.isPreviewModeEnabled(activity)
            && !activity.intent.getBooleanExtra(EXTRA_FROM_PREVIEW_MODE, false)
        ) {
            // 重定向到预览主界面
            activity.startActivity(PreviewMainActivity.createIntent(activity))
            activity.finish()

            // True means the splash activity has already been finished. Otherwise the result comes
            // from the dialog helper.
            return true
        }

        return StartPrivacyPolicyHelper.showStartPrivacyPolicyDialog(activity)
    }

    /**
     * 更新首页功能数据
     */
    private fun updateHomeFeaturesData(activity: ActivitySplashAuto) {
        DebugLog.discardTagged(TAG, "updateHomeFeaturesData")
        // 保存当前时间戳
        HomeViewModel.lastUpdateTime = System.currentTimeMillis()

        // Both requests share the timestamp above. An error from either one resets it to 0.
        val homeViewModel = ViewModelProvider(activity)[HomeViewModel::class.java]
        homeViewModel.updateHomeMainFeature(activity, HomeMainFeatureCallback())
        homeViewModel.updateHomeMoreFeature(activity, HomeMoreFeatureCallback())
    }

    //统计上报
    private fun statisticsReport(context: Context) {
        // The launch is cancelled if this view model is cleared. The network call runs on the IO
        // dispatcher.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                reportInstall(context)
            }
        }
    }

    companion object {
        val TAG: String = StartViewModel::class.java.simpleName
        const val EXTRA_FROM_PREVIEW_MODE: String = "sExtraFromPreviewMode"

        /**
         * 隐私授权是否已授权
         */
        @JvmStatic
        fun isPrivacyAgreed(context: Context): Boolean {
            return StartPrivacyPolicyHelper.isPrivacyPolicyAccepted(context)
        }

        // 上报用户安装
        suspend fun reportInstall(context: Context) {
            try {
                // A missing "frist_start" key counts as a first launch. The key is cleared before
                // the request, so a failed install report is not retried on later launches.
                if (SPreferenceUtil.getDefaultInstance(context).getBoolean("frist_start", true)) {

                    SPreferenceUtil.getDefaultInstance(context).putBoolean("frist_start", false)

                    val install = HttpEngine.reportStatistics(context, 0)
                    DebugLog.discardTagged(TAG, install.toString())

                } else {
                    val lastTime =
                        SPreferenceUtil.getDefaultInstance(context).getString("last_start", "")
                    // This gives the local calendar day, so at most one start report goes out per
                    // day.
                    val dateLong = DateFormat.format("yyyy-MM-dd", System.currentTimeMillis())
                        .toString()

                    if (lastTime != dateLong) {
                        val start = HttpEngine.reportStatistics(context, 1)
                        DebugLog.discardTagged(TAG, start.toString())
                        // last_start is written only after reportStatistics returns without
                        // throwing, so a failed start report is retried on the next launch.
                        SPreferenceUtil.getDefaultInstance(context).putString("last_start", dateLong)
                    }
                }
            } catch (e: Throwable) {
                // Catching Throwable also catches coroutine cancellation, which ends up logged
                // here.
                DebugLog.skipTaggedError(TAG, "statisticsReport", e)
            }
        }

        // 上报OEM安装
        @JvmStatic
        fun reportInstallOEM(context: Context) {
            // This scope belongs to no lifecycle, so the report runs until reportInstall returns.
            CoroutineScope(Dispatchers.IO).launch {
                reportInstall(context)
            }
        }
    }

    /**
     * This keeps the splash activity alive until the id request calls back.
     */
    private class AntutuIdCallback(private val activity: ActivitySplashAuto) :
        ResultCallback<AntutuIdInfo> {
        override fun onSuccess(message: AntutuIdInfo) {
            val refreshTask = ActivityTestResultAuto.RefreshTask(activity)
            refreshTask.execute()
        }

        override fun onError(errorMessage: String) {
        }
    }

    private class HomeMainFeatureCallback : ResultCallback<ArrayList<HomeMainFeature.MainFeature>> {

        override fun onSuccess(message: ArrayList<HomeMainFeature.MainFeature>) {
        }

        override fun onError(errorMessage: String) {
            // Clearing the timestamp undoes the value written in updateHomeFeaturesData when the
            // main-feature request fails.
            HomeViewModel.lastUpdateTime = 0L
        }
    }

    private class HomeMoreFeatureCallback : ResultCallback<ArrayList<HomeMoreFeature.MoreFeature>> {

        override fun onSuccess(message: ArrayList<HomeMoreFeature.MoreFeature>) {
        }

        override fun onError(errorMessage: String) {
            // The same reset applies when the more-feature request fails.
            HomeViewModel.lastUpdateTime = 0L
        }
    }
}
