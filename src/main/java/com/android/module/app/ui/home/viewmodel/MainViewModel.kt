/*
 * Backs the app's main screen: it builds the bottom tabs, keeps the main activity registered with
 * the application, and routes incoming intents to a benchmark run or the result page. Three
 * background requests run in viewModelScope and do their network work on Dispatchers.IO. One
 * stores a downloaded verification payload to a file, one stores the ad switch, and one reports
 * device details and stores the returned model ID, buId, version names and pick-devices settings.
 * The companion reads and writes those pick-devices settings and the last leave time in the
 * default SPreferenceUtil store, so the network results and the static getters meet through the
 * same preference keys.
 */
package com.android.module.app.ui.home.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import com.android.module.app.R
import com.android.module.app.ui.ad.ADConfig
import com.android.module.app.ui.home.activity.ActivityMainAuto
import com.android.module.app.ui.home.fragment.HomeFragment
import com.android.module.app.ui.rank.fragment.RankingFragment
import com.android.module.app.ui.test.activity.ActivityTestResultAuto
import com.android.module.app.ui.test.viewmodel.TestViewModel
import com.android.module.common.hardware.CPUUtils
import com.module.network.HttpEngine
import com.module.network.api.ApiClientOfAutoVote
import com.module.network.entity.main.AntutuIdInfo
import com.module.network.entity.main.FakeData
import com.module.theme.util.livedata.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.core.ApiService
import app.core.AppEnvironment
import app.core.AppInfoHelper
import app.core.BaseViewModel
import app.core.ClipboardHelper
import app.core.DebugLog
import app.core.DeviceInfo
import app.core.EventReporter
import app.core.FileUtils
import app.core.LocaleUtils
import app.core.MemoryInfoHelper
import app.core.ResultCallback
import app.core.SPreferenceUtil
import app.core.ServiceUtil
import app.core.StorageUtils
import app.core.StringUtils
import app.core.TabInfo
import app.core.toQueryString
import java.util.ArrayList

class MainViewModel : BaseViewModel() {

    /**
     * 是否选中好评并选机
     */
    val selectedPraiseAndPick: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent<Boolean>() }

    /**
     * 是否选中好评并选机的好评项
     */
    val selectedPraiseOfPraiseAndPick: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent<Boolean>() }

    /**
     * 跳去评论
     */
    val skipToComment: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent<Boolean>() }

    /**
     * 跳去评论的评论输入框
     */
    val skipToCommentEdit: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent<Boolean>() }

    /**
     * Sorts tabs by ascending tabId, so the order of the returned list follows the ids and not the
     * order in which tabs were added.
     */
    class TabOrderComparator : Comparator<TabInfo> {
        override fun compare(o1: TabInfo, o2: TabInfo): Int {
            return o1.tabId.compareTo(o2.tabId)
        }
    }

    companion object {
        private val TAG: String = MainViewModel::class.java.simpleName

        // 选机网址
        const val PICK_DEVICES_URL_KEY = "pick_devices_url"

        // 选机网址(默认外网)
        const val DEFAULT_PICK_DEVICES_URL = "https://picker.example/choose/"

        // 选机链接显示间隔时长
        const val SHOW_INTERVAL_TIME_KEY = "show_interval_time"

        // 是否展示选机角标
        const val BE_SHOW_PICK_DEVICES_KEY = "be_show_pick_devices"

        // 最近退出app时间 key
        const val LEAVE_TIMES_KEY = "leavetimes"

        /**
         * These five indices name tab positions 0 to 4; createTabs builds only the tabs with ids 0
         * and 1.
         */
        const val TAB_HOME_INDEX = 0

        const val TAB_RANK_INDEX = 1

        const val TAB_THIRD_INDEX = 2

        const val TAB_FOURTH_INDEX = 3

        const val TAB_FIFTH_INDEX = 4

        /**
         * 获取是否展示选机角标
         */
        @JvmStatic
        fun isBePickDevices(context: Context): Boolean {
            // Defaults to false, so the badge stays hidden until getAnTuTuId has stored a server
            // value.
            return SPreferenceUtil.getDefault(context).getBoolean(BE_SHOW_PICK_DEVICES_KEY, false)
        }

        /**
         * 获取选机网址
         */
        @JvmStatic
        fun getPickDevicesUrl(context: Context?): String {
            // A null context or a missing key both yield DEFAULT_PICK_DEVICES_URL.
            return context?.let { SPreferenceUtil.getDefault(it).getString(PICK_DEVICES_URL_KEY, DEFAULT_PICK_DEVICES_URL) } ?: DEFAULT_PICK_DEVICES_URL
        }

        /**
         * 停止选机角标展示
         */
        @JvmStatic
        fun jumpToPickDevices(context: Context) {
            // Cancels a job by a fixed id and the EventReporter job; resetPickDevicesState
            // schedules the EventReporter job again.
            ServiceUtil.cancelJob(context, 333999666)
            EventReporter.cancelJob(context)
        }

        /**
         * 启动轮询，判断是否展示选机角标
         */
        @JvmStatic
        fun resetPickDevicesState(context: Context) {
            EventReporter.scheduleJob(context)
        }

        /**
         * 复制公众号
         */
        @JvmStatic
        fun copyWxContent(context: Context?) {
            if (context == null) return
            EventReporter.reportClickTestTab(context, 31)
            val weChatString = context.getString(R.string.no_public_copy_wx)
            // Takes the text between the first and last double quote: for a string like say "abc"
            // here, the first quote is at index 4, the last at 8, and substring(5, 8) gives abc.
            // With no quote the end index is -1 and substring throws.
            val weChat = weChatString.substring(weChatString.indexOfFirst { it == '"' } + 1, weChatString.indexOfLast { it == '"' })
            ClipboardHelper.copy(context, weChat, false)
            Toast.makeText(context, context.getString(R.string.has_copyed), Toast.LENGTH_SHORT).show()
            // 复制公众号 统计
            app.core.Analytics.onEvent(context, "click_copy_wx")
        }

        /**
        * 获取选机链接显示间隔时长
        */
        @JvmStatic
        fun getShowIntervalTime(context: Context?): Long {
            // Returns -1 both when there is no context and when no interval has been stored.
            return context?.let { SPreferenceUtil.getDefault(it).getLong(SHOW_INTERVAL_TIME_KEY, -1) } ?: -1
        }

        /**
         * Back on the main screen: how long the user was away since recordLeaveTime.
         */
        @JvmStatic
        fun onResumed(context: Context) {
            val leaveTime = getLeaveTimes(context)
            // A stored time of 0, the default of getLeaveTimes, means no leave time was ever
            // recorded, so nothing is logged.
            if (leaveTime > 0) {
                DebugLog.discardTagged(TAG, "back after " + (System.currentTimeMillis() - leaveTime) + " ms")
            }
        }

        /**
         * Leaving the app from the main screen: its leave time is recorded and its background
         * service stopped.
         */
        @JvmStatic
        fun exitApp(context: Context) {
            // The leave time is written first, so onResumed can measure the absence even if
            // stopping the service fails.
            recordLeaveTime(context)
            context.stopService(Intent(context, com.android.module.app.service.MainService::class.java))
        }

        /**
         * 记录用户最近一次退出app的时间
         */
        @JvmStatic
        fun recordLeaveTime(context: Context?) {
            // The context must not be null; the !! operator throws on null.
            SPreferenceUtil.getDefault(context!!).putLong2(LEAVE_TIMES_KEY, System.currentTimeMillis())
        }

        /**
         * 获取用户最近一次退出app的时间
         */
        @JvmStatic
        fun getLeaveTimes(context: Context?): Long {
            return SPreferenceUtil.getDefault(context!!).getLong(LEAVE_TIMES_KEY, 0)
        }
    }

    /**
     * Reports the outcome through listener on the coroutine's own dispatcher once the IO block
     * returns. runCatching gives back either the response or the caught Throwable, and the when
     * below tells them apart.
     */
    fun checkFakesData(context: Context, listener: ResultCallback<String?>) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    val fakesData = HttpEngine.getFakeData(context)
                    // The payload is written only for code 1 with a non-null scoreVerify; the file
                    // is then written with the append flag false.
                    if (fakesData?.code == 1) {
                        fakesData.data?.scoreVerify?.let {
                            DebugLog.discardTagged(TAG, "checkFakesData::$it")
                            val filePath = "${context.filesDir.absolutePath}/test_683data_v2.gz"
                            FileUtils.writeBytesToFile(it.toByteArray(), filePath, false)
                        }
                    }
                    fakesData
                }.getOrElse {
                    DebugLog.skipTaggedError(TAG, "checkFakesData", it)
                    it
                }
            }
            // A non-null response reports OK even when its code is not 1; a null response reports
            // fail; an exception reports its text through onError.
            when (result) {
                is FakeData -> listener.onSuccess("OK")
                is Throwable -> listener.onError("$result")
                else -> listener.onSuccess("fail")
            }
        }
    }

    fun checkAdSwitch(context: Context) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    // A null response or null data leaves both stored flags unchanged; errors are
                    // only logged.
                    HttpEngine.getGlobalAdSwitch(context)?.data?.let {
                        ADConfig.setShowAd(context, it.showAd)
                        AppInfoHelper.setFlagOne(context, it.showAd)
                    }
                }.onFailure {
                    DebugLog.skipTaggedError(TAG, "checkAdSwitch", it)
                }
            }
        }
    }

    /**
     * Unlike checkFakesData, listener is called inside the IO block, so its callbacks run on an IO
     * thread.
     */
    fun getAnTuTuId(context: Context, listener: ResultCallback<AntutuIdInfo>) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    val data: MutableMap<String, Any> = java.util.HashMap()
                    data["format"] = "json"
                    data["os"] = "android"
                    data["lang"] = LocaleUtils.getLanguage(context, AppEnvironment.getModeCode())
                    data["brand"] = Build.BRAND
                    data["model"] = Build.MODEL
                    data["device"] = Build.DEVICE
                    data["countryId"] = AppEnvironment.getModeCode()
                    data["tierId"] = AppEnvironment.getEditionCode()

                    data["oemid"] = AppEnvironment.getCodeBase()
                    data["softid"] = AppEnvironment.getDeviceCode()
                    data["softversion"] = AppEnvironment.getVersionCodeValue()
                    data["marketName"] = DeviceInfo.getMarketName()
                    // Sent as an empty string.
                    data["userId"] = ""

                    // Loads CPU info before the two CPU getters below read it.
                    CPUUtils.loadCpuInfo(context)
                    data["cpuid"] = CPUUtils.getCpuId()
                    data["cpuMax"] = CPUUtils.getMaxFreq(context)
                    // Both totals are divided by 1024 with integer division, so 3,000,000 becomes
                    // 2929.
                    data["memory"] = MemoryInfoHelper.getTotalMemory(context) / 1024L
                    data["phonememory"] = StorageUtils.getDataTotalBytes() / 1024L

                    /**
                     * 获取机型ID
                     */
                    val result = ApiClientOfAutoVote.instance.retrofit.create(ApiService::class.java).getModelId(data.toQueryString())
                    // Model ID and buId are stored only when non-empty and not "0", so a server
                    // answer of "0" keeps any earlier stored value.
                    if (result?.code == 1 && result.data != null) {
                        result.data?.let {
                             it.modelId?.let { modelId ->
                                if (!StringUtils.isEmpty(modelId) && modelId != "0") {
                                    // modelId 机型ID
                                    app.core.AppManager.setDeviceModelId(context, modelId)
                                }
                             }

                            it.buId?.let { buId ->
                                if (!StringUtils.isEmpty(buId) && buId != "0") {
                                    // buId
                                    try {
                                        // A buId that is not a number makes toLong throw; the
                                        // error is logged and the other fields are still stored.
                                        app.core.AppManager.setBuId(context, buId.toLong())
                                    } catch (e: Exception) {
                                        DebugLog.discardTaggedError(TAG, "", e)
                                    }
                                }
                            }

                            // Both pick-devices values are overwritten on every successful
                            // response, unlike the filtered IDs above.
                            SPreferenceUtil.getDefault(context).putBoolean2(BE_SHOW_PICK_DEVICES_KEY, it.beShowPickDevices) // 是否显示选机角标
                            SPreferenceUtil.getDefault(context).putString2(PICK_DEVICES_URL_KEY, it.pickDevicesUrl) // 选机网址


                            app.core.AppManager.setAiVersionName(context, it.aiVersionName) // set Ai mark key
                            app.core.AppManager.setGraphicsVersionName(context, it.graphicsVersionName) // set graphics mark key
                            app.core.AppManager.setGraphicsLiteVersionName(context, it.graphicsLiteVersionName)
                            app.core.AppManager.setUmengAnalyticsOpen(context, it.openUmAnalytics)
                            // 更新机型ID和buId
                            app.core.AppInfoHelper.updateTimedValue(context, app.core.AppManager.getDeviceModelId(context), app.core.AppManager.getBuId(context))
                        }
                    }
                    // A null response still reports success with an empty AntutuIdInfo. An
                    // exception thrown by onSuccess is also caught by runCatching and leads to
                    // onFailure below.
                    result?.let { listener.onSuccess(it) } ?: listener.onSuccess(AntutuIdInfo())
                }.onFailure {
                    DebugLog.skipTaggedError(TAG, "updateInfo", it)
                    // 请求错误，默认隐藏选机角标
                    SPreferenceUtil.getDefault(context).putBoolean2(BE_SHOW_PICK_DEVICES_KEY, false)
                    // Before the error is reported, the badge flag is forced to false, so a failed
                    // request hides the badge.
                    listener.onError("$it")
                }
            }
        }
    }

    fun createTabs(activity: Activity): ArrayList<TabInfo> {
        val array = arrayListOf<TabInfo>()
        array.add(TabInfo(0, com.android.module.app.R.string.tab_test, com.android.module.app.R.drawable.selector_main_tab_home, HomeFragment::class.java, android.os.Bundle()))
        array.add(TabInfo(1, com.android.module.app.R.string.tab_rank, com.android.module.app.R.drawable.selector_main_tab_rank, RankingFragment::class.java, android.os.Bundle()))
        // With the two tabs above the sort always runs and keeps ids 0, 1 in order.
        if (array.size > 1) {
            array.sortWith(TabOrderComparator())
        }
        return array
    }

    /**
     * 注册
     */
    fun registerActivity(activity: Activity) {
        // Registration and removal share the key ActivityMainAuto.TAG, so removeMainActivity
        // undoes this call.
        com.android.module.app.ABenchmarkApplication.addActivity(ActivityMainAuto.TAG, activity)
    }

    /**
     *  退出
     */
    fun removeMainActivity() {
        com.android.module.app.ABenchmarkApplication.removeActivity(ActivityMainAuto.TAG)
    }

    fun openTestResultDetail(activity: Activity, intent: Intent?, force: Boolean = false) {
        intent?.let {
            try {
                // Opens the result page only when force is set or the action matches; a null
                // intent does nothing even with force. Exceptions from starting the activity are
                // logged and not rethrown.
                if (force || "com.android.module.app.UPDATE_ON_FINISHED" == it.action) {
                    activity.startActivity(ActivityTestResultAuto.createIntent(activity))
                }
            } catch (e: Exception) {
                DebugLog.skipTaggedError(TAG, "openTestResultDetail ", e)
            }
        }
    }

    /**
     * A run has ended (isEnd) or stopped: an ended run opens its result page.
     */
    fun updateTestResult(activity: Activity, intent: Intent?, isEnd: Boolean) {
        if (isEnd) {
            // force skips the action check, but the intent must still be non-null to open the
            // page.
            openTestResultDetail(activity, intent, true)
        }
    }

    fun handleActionTest(activity: AppCompatActivity?, intent: Intent?, testViewModel: TestViewModel) {
        activity?.let { appCompatActivity ->
            when (intent?.action) {
                "action_test" -> {
                    // Only the action_test action starts a benchmark; a null activity or any other
                    // action does nothing.
                    testViewModel.startBenchmark(appCompatActivity, 19)
                }
            }
        }
    }
}
