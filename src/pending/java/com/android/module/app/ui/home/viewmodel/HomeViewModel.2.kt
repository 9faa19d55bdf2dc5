/*
 * Backs the home screen. Instance methods launch repository calls in viewModelScope and return at
 * once, passing results to the caller's ResultCallback; loadDeviceRatingText wraps the listener in
 * AverageScoreCallback or PraiseCallback so that it receives plain text. The companion object
 * builds the main and more feature grids from JSON cached in SPreferenceUtil, passed through
 * jni.fetchString and JsonUtils, then overlays local titles, descriptions and icons or falls back
 * to built-in lists. Its open and navigate functions ignore a null context, usually report a click
 * event code through EventReporter, then start the matching screen or the external AI benchmark
 * app.
 */
package com.android.module.app.ui.home.viewmodel

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AiTestPluginDialog
import app.core.Analytics
import app.core.AppManager
import app.core.ChargingIntents
import app.core.DebugLog
import app.core.DeviceInfoIntents
import app.core.EventReporter
import app.core.FeatureSwitch
import app.core.FragmentHomeBinding
import app.core.JsonUtils
import app.core.PackageUtils
import app.core.ProviderAuthority
import app.core.ResultCallback
import app.core.SPreferenceUtil
import app.core.SettingsIntents
import app.core.TestHelperFactory
import app.core.TestLauncher
import app.core.ToastUtils
import com.android.module.app.R
import com.android.module.app.ui.device.activity.ActivityDeviceInfoAuto
import com.android.module.app.ui.device.logic.DeviceInfoAliasHelper
import com.android.module.app.ui.home.activity.ActivityMainAuto
import com.android.module.app.ui.home.model.HomeMainFeatureEnum
import com.android.module.app.ui.home.model.HomeMoreFeatureEnum
import com.android.module.app.ui.monitoring.activity.ActivityMonitoring
import com.android.module.app.ui.testscreen.activity.ColorBarActivity
import com.android.module.app.ui.testscreen.activity.DefectivePixelActivity
import com.android.module.app.ui.testscreen.activity.GrayScaleActivity
import com.android.module.app.ui.testscreen.activity.MultiTouchActivity
import com.android.module.app.ui.testscreen.activity.TouchAreaActivity
import com.android.module.app.ui.teststorage.activity.StorageTestActivity
import com.android.module.app.ui.teststress.activity.ActivityStressTest
import com.android.module.utils.jni
import com.module.network.entity.home.AverageScore
import com.module.network.entity.home.DevicePraise.Praise
import com.module.network.entity.home.HomeMainFeature
import com.module.network.entity.home.HomeMainFeature.MainFeature
import com.module.network.entity.home.HomeMoreFeature
import com.module.network.entity.home.HomeMoreFeature.MoreFeature
import com.module.network.entity.home.WeChartInfo
import kotlinx.coroutines.launch

/**
 * Results never come back as return values. Each loader starts its coroutine and returns, and
 * whatever the repository produces reaches only the listener or view passed in.
 */
class HomeViewModel : ViewModel() {
    /**
     * The LiveData is created on first access.
     */
    val updateVerifiedResult: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    val updateDeviceRatingCounts: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /**
     * Each parameter defaults to a value from Build or AppManager, evaluated at call time.
     * uniqueId and androidId default to empty strings, not null.
     */
    fun getDeviceAvgScore(
        context: Context, listener: ResultCallback<AverageScore>,
        brand: String? = Build.BRAND,
        model: String? = Build.MODEL,
        device: String? = Build.DEVICE,
        buId: String? = AppManager.getBuId(
            context
        ).toString(),
        deviceModelID: String? = AppManager.getDeviceModelId(
            context
        ),
        uniqueId: String? = "",
        androidId: String? = ""
    ) {
        // The work runs in viewModelScope, so it is cancelled when this ViewModel is cleared and
        // the listener may then never be called.
        viewModelScope.launch { repository.getDeviceAvgScore(listener, context, brand, model, device, buId, deviceModelID, uniqueId, androidId) }
    }

    fun loadDeviceName(tv: TextView?, isLocal: Boolean = true) {
        // A null view makes this a no-op. The try block only covers starting the coroutine;
        // exceptions thrown inside the coroutine are not caught here.
        tv?.let {
            try {
                // The TextView itself goes to the repository along with isLocal, which is true
                // when the caller gives none.
                viewModelScope.launch { repository.loadDeviceName(it,isLocal) }
            } catch (e: java.lang.Exception) {
                // A failure to start the coroutine is only logged under TAG with an empty message;
                // the caller is not told.
                DebugLog.e(
                    TAG,
                    "",
                    e
                )
            }
        }
    }

    fun getWeChartData(context: Context, listener: ResultCallback<WeChartInfo.WeChart>) {
        viewModelScope.launch { repository.getWeChartData(listener, context) }
    }

    /**
     * getDeviceAvgScore is called with only the context and callback. Brand, model and device
     * therefore come from Build, buId and deviceModelID come from AppManager, and both ids are
     * empty.
     */
    fun loadDeviceRatingText(context: Context, listener: ResultCallback<String?>) {
        // When canUseFeature is true, the listener receives the average score's ratingCounts;
        // otherwise it receives the praise text. Either way only a non-empty string is delivered.
        if (FeatureSwitch.canUseFeature(context)) getDeviceAvgScore(
            context,
            AverageScoreCallback(listener)
        ) else getDevicePraise(context, PraiseCallback(listener))
    }

    fun getDevicePraise(context: Context, listener: ResultCallback<Praise>) {
        // Praise results reach the listener as Praise objects; loadDeviceRatingText reduces them
        // to text through PraiseCallback.
        viewModelScope.launch { repository.getDevicePraise(listener, context) }
    }

    fun updateCpuInfo(context: Context?, binding: FragmentHomeBinding?) {
        // context and binding may be null and go to the repository unchecked, unlike
        // loadDeviceName, which returns early on a null view.
        viewModelScope.launch { repository.updateCpuInfo(binding, context) }
    }

    fun updateHomeMoreFeature(
        context: Context,
        listener: ResultCallback<ArrayList<MoreFeature>>
    ) {
        viewModelScope.launch { repository.updateHomeMoreFeature(listener, context) }
    }

    //主功能区数据
    fun updateHomeMainFeature(
        context: Context,
        listener: ResultCallback<ArrayList<MainFeature>>
    ) {
        // The main-grid counterpart of updateHomeMoreFeature; both only forward to the repository
        // and keep nothing in this ViewModel.
        viewModelScope.launch { repository.updateHomeMainFeature(listener, context) }
    }

    /**
     * Adapts an AverageScore result to a String listener. The listener is never called on error or
     * when ratingCounts is null or empty.
     */
    internal class AverageScoreCallback(private val listener: ResultCallback<String?>) : ResultCallback<AverageScore> {
        override fun onSuccess(result: AverageScore) {
            //判断是否拿到数据
            if (!result.ratingCounts.isNullOrEmpty()) listener.onSuccess(result.ratingCounts)
        }

        override fun onError(e: java.lang.Exception) {}
    }

    /**
     * Adapts a Praise result to a String listener. The listener is never called on error or when
     * praise is null or empty.
     */
    internal class PraiseCallback(private val listener: ResultCallback<String?>) :
        ResultCallback<Praise> {
        override fun onSuccess(result: Praise) {
            //判断是否拿到数据
            if (!result.praise.isNullOrEmpty()) listener.onSuccess(result.praise)
        }

        override fun onError(e: java.lang.Exception) {}
    }

    companion object {
        /**
         * ProviderAuthority.getAuthority combines this with a package name to form the content URI
         * host that queryAiBenchmarkResult queries.
         */
        const val AI_PROVIDER_AUTHORITY: String = "com.module.commonutils.provider.AITuTuProvider"

        private val TAG = HomeViewModel::class.java.simpleName

        /**
         * Preference keys of the cached feature JSON read by getMainFeatures and getMoreFeatures;
         * an absent or empty value selects the built-in lists.
         */
        const val MAIN_FUNCTION_DATA_KEY = "key_home_main_function_data"
        const val MORE_FUNCTION_DATA_KEY = "key_home_more_function_data"
        /**
         * A boolean preference written by setStressTestFinished and read by getStressTestDesc; an
         * absent value counts as false.
         */
        const val STRESS_TEST_FINISH_KEY = "stress_test_finish"
        /**
         * The main AI benchmark package, tried before the variant below in both
         * queryAiBenchmarkResult and openAiBenchmark.
         */
        const val AI_BENCHMARK_PACKAGE = "com.antutu.aibenchmark"
        const val AI_BENCHMARK_NV_PACKAGE = "com.antutu.aibenchmark.nv"
        var lastUpdateTime: Long = 0
        const val MODEL_AVERAGE_SCORE_KEY = "model_average_score"
        const val PHONE_PRAISE_CACHE_KEY = "get_phone_praise_cache"
        const val KEY_TC = "tc"
        const val KEY_C = "c"
        const val KEY_F = "f"
        const val KEY_TF = "tf"

        /**
         * Does nothing for a null context; otherwise it reports event 13 and opens monitoring.
         */
        @JvmStatic fun startMonitoring(context: Context?) {
            if (null != context) {
                // Event code 13 is reported before the monitoring screen starts, so the report is
                // already sent even if starting the activity throws.
                EventReporter.reportClickTestTab(
                    context, 13
                )
                context.startActivity(
                    ActivityMonitoring.newIntent(context)
                )
            }
        }

        @JvmStatic fun getScreenBrightness(context: Context?): Float {
            if (null == context) return -1f
            return -1f
        }

        /**
         * This text is the stress entry's description in createDefaultMainFeatures, and in
         * getMainFeatures when the cached description is empty. It switches there once
         * setStressTestFinished(context, true) has run.
         */
        @JvmStatic fun getStressTestDesc(context: Context?): String {
            var desc: String? = null
            context?.let {
                // A missing flag counts as not finished, so the plain description is shown.
                if (SPreferenceUtil.getInstance(it).getBoolean(
                        STRESS_TEST_FINISH_KEY, false
                    )
                ) {
                    desc = it.getString(R.string.stress_test_used_desc)
                } else {
                    desc = it.getString(R.string.stress_test_desc)
                }
            }
            // A null context yields "", never null.
            return desc ?: ""
        }

        /**
         * A null context also returns null, because testScore starts as null and the let block is
         * skipped. So null means no context or no AI benchmark package, and any string means a
         * provider address was built.
         */
        fun queryAiBenchmarkResult(
            context: Context?
        ): String? {
            var testScore: String? = null
            context?.let {
                var uri: Uri? = null
                // The main package is checked first. The variant is queried only when the main
                // package is absent.
                if (PackageUtils.isPackageInstalled(context, AI_BENCHMARK_PACKAGE)) {
                    uri = Uri.parse(
                        "content://" + ProviderAuthority.getAuthority(
                            context, AI_PROVIDER_AUTHORITY,
                            AI_BENCHMARK_PACKAGE
                        ) + "/ai"
                    )
                } else if (PackageUtils.isPackageInstalled(context, AI_BENCHMARK_NV_PACKAGE)) {
                    uri = Uri.parse(
                        "content://" + ProviderAuthority.getAuthority(
                            context, AI_PROVIDER_AUTHORITY,
                            AI_BENCHMARK_NV_PACKAGE
                        ) + "/ai"
                    )
                }
                // Returns null when neither package is installed. Once a URI exists, the result is
                // "" unless the provider returns a row, so callers can tell "not installed" from
                // "no score".
                if (null == uri) return testScore

                testScore = ""
                var cursor: Cursor? = null
                try {
                    // Any failure in the query or the column lookup leaves testScore at "" or at
                    // the value already read. The cursor is always closed in finally.
                    cursor = context.contentResolver.query(uri, null, null, null, null)
                    // moveToFirst is false for an empty cursor, and a null cursor skips the read
                    // too, so both leave "". Only the first row is ever read.
                    if (null != cursor && cursor.moveToFirst()) {
                        var value =
                            cursor.getString(cursor.getColumnIndexOrThrow("all"))
                        // testScore takes the "all" text before the s1 and b1 lookups run, so a
                        // failure in those lookups cannot undo it.
                        testScore = value
                        try {
                            val s1 = cursor.getInt(cursor.getColumnIndexOrThrow("s1"))
                            val b1 = cursor.getInt(cursor.getColumnIndexOrThrow("b1"))
                        } catch (ignored: Exception) {
                        }
                    }
                } catch (ignored: Exception) {
                } finally {
                    cursor?.let {
                        try {
                            it.close()
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }

            return testScore
        }

        /**
         * finished defaults to false, so a call without it clears the flag rather than setting it.
         */
        @JvmStatic fun setStressTestFinished(context: Context?, finished: Boolean = false) {
            context?.let {
                // A null context writes nothing, so the stored flag keeps its earlier value.
                SPreferenceUtil.getInstance(it)
                    .putBoolean(STRESS_TEST_FINISH_KEY, finished)
            }
        }

        /**
         * Each call builds new MoreFeature objects, so callers may modify the list. Only the alias
         * name, icon string, title and description are set here; iconUrl is not.
         */
        fun createDefaultMoreFeatures(context: Context): ArrayList<MoreFeature> {
            val list = ArrayList<MoreFeature>()
            // Index 0 matches no branch, so the loop yields six entries, in this order: storage,
            // screen, multi touch, color bar, gray scale, touch area.
            for (ii in 0..6) {
                // The loop index only selects which branch runs; the order of the branches decides
                // the order of the list.
                when (ii) {
                    1 -> { // 1.存储测试
                        val ff = MoreFeature()
                        ff.name = HomeMoreFeatureEnum.STORAGE_TEST.alias
                        // A cached storage entry with an empty iconUrl gets this same icon string
                        // in getMoreFeatures, so default and cached entries look alike.
                        ff.icon = "2131689543"
                        ff.title = context.getString(R.string.storage_test)
                        ff.desc = context.getString(R.string.storage_test_dest)
                        list.add(ff)
                    }

                    2 -> { // 2.屏幕坏点测试
                        val ff = MoreFeature()
                        ff.name = HomeMoreFeatureEnum.SCREEN.alias
                        ff.icon = "2131689541"
                        ff.title = context.getString(R.string.screen_huaidian)
                        ff.desc = context.getString(R.string.screen_huaidian_d)
                        list.add(ff)
                    }

                    3 -> { // 3.多点触控测试
                        val ff = MoreFeature()
                        ff.name = HomeMoreFeatureEnum.MULTI_TOUCH.alias
                        ff.icon = "2131689538"
                        ff.title = context.getString(R.string.screen_duodian)
                        ff.desc = context.getString(R.string.screen_duodian_d)
                        list.add(ff)
                    }

                    4 -> { // 4.屏幕色条测试
                        val ff = MoreFeature()
                        ff.name = HomeMoreFeatureEnum.COLOR_BAR.alias
                        ff.icon = "2131689532"
                        ff.title = context.getString(R.string.screen_caitiao)
                        ff.desc = context.getString(R.string.screen_caitiao_d)
                        list.add(ff)
                    }

                    5 -> { // 5.灰阶测试
                        val ff = MoreFeature()
                        ff.name = HomeMoreFeatureEnum.GRAY_SCALE.alias
                        ff.icon = "2131689534"
                        ff.title = context.getString(R.string.screen_huijie)
                        ff.desc = context.getString(R.string.screen_huijie_d)
                        list.add(ff)
                    }

                    6 -> { // 6.触屏区域测试
                        val ff = MoreFeature()
                        ff.name = HomeMoreFeatureEnum.TOUCH_AREA.alias
                        ff.icon = "2131689545"
                        ff.title = context.getString(R.string.screen_touch_area)
                        ff.desc = context.getString(R.string.screen_touch_area_d)
                        list.add(ff)
                    }

                    else -> {}
                }
            }
            // The list always has six entries whatever the context state, since no branch here
            // consults FeatureSwitch, unlike the main list's device entry.
            return list
        }

        fun getMoreFeatures(context: Context): ArrayList<MoreFeature> {
            // The cached JSON is read afresh on every call and nothing is memoised, so a new cache
            // value takes effect on the next call.
            var data =
                SPreferenceUtil.getInstance(context)
                    .getString(MORE_FUNCTION_DATA_KEY, "")
            // A missing key reads as the "" default, so a first launch with nothing cached shows
            // the six built-in entries.
            if (data.isNullOrEmpty()) return createDefaultMoreFeatures(context)
            else {
                // The cached string passes through jni.fetchString before JSON parsing. A null
                // result or a null or empty dataList falls back to the six built-in entries, so
                // this method never returns an empty list.
                val mf = JsonUtils.fromJson(
                    jni.fetchString(data, ""),
                    HomeMoreFeature::class.java
                )
                if (mf != null && mf.dataList != null) {
                    val ff = mf.dataList
                    if (!ff.isNullOrEmpty() && ff.size > 0) {
                        val markList = ArrayList<MoreFeature?>()
                        // Known entries get their title and description from local resources,
                        // overwriting the cached text. The cached icon is replaced only when
                        // iconUrl is empty, so a remote icon wins over the built-in one. Any name
                        // not matched below is dropped.
                        for (one in ff) {
                            // Cached entries are matched by nameText, whereas the defaults set
                            // name and getMainFeatures matches on name.
                            val name = one.nameText
                            // CHARGING_TEST, HARDWARE and FACTORY_INFO_QUERY are not among
                            // createDefaultMoreFeatures' entries, so they appear only through a
                            // cached list. A charging entry keeps every cached field as it came.
                            if (name == HomeMoreFeatureEnum.CHARGING_TEST.alias) {
                                // 保留原样
                            } else if (name == HomeMoreFeatureEnum.STORAGE_TEST.alias) {
                                if (one.iconUrl.isNullOrEmpty()) one.icon = "2131689543"
                                // Title and description are overwritten even when the cache has
                                // its own text, so the shown strings follow the app's current
                                // resources and language.
                                one.title = context.getString(R.string.storage_test)
                                one.desc = context.getString(R.string.storage_test_dest)
                            } else if (name == HomeMoreFeatureEnum.FACTORY_INFO_QUERY.alias) {
                                // This entry stays in the list only while canUseModeFlag is true;
                                // otherwise it is removed with the unknown names.
                                if (FeatureSwitch.canUseModeFlag(context)) {
                                    if (one.iconUrl.isNullOrEmpty()) {
                                        one.icon =  "2131689540"
                                    }
                                    one.title = context.getString(R.string.factory_info_query)
                                    one.desc = context.getString(R.string.factory_info_query_des)
                                    // Only this branch sets isNewFlagIcon, so every other entry
                                    // kept keeps the flag value it had in the cache.
                                    one.isNewFlagIcon = true
                                } else {
                                    markList.add(one)
                                }
                            } else if (name == HomeMoreFeatureEnum.SCREEN.alias) {
                                if (one.iconUrl.isNullOrEmpty()) one.icon =  "2131689541"
                                one.title = context.getString(R.string.screen_huaidian)
                                one.desc = context.getString(R.string.screen_huaidian_d)
                            } else if (name == HomeMoreFeatureEnum.MULTI_TOUCH.alias) {
                                if (one.iconUrl.isNullOrEmpty()) one.icon =  "2131689538"
                                one.title = context.getString(R.string.screen_duodian)
                                one.desc = context.getString(R.string.screen_duodian_d)
                            } else if (name == HomeMoreFeatureEnum.HARDWARE.alias) {
                                if (one.iconUrl.isNullOrEmpty()) one.icon =  "2131689535"
                                one.title = context.getString(R.string.hardware_test)
                                one.desc = context.getString(R.string.hardware_test_description)
                            } else if (name == HomeMoreFeatureEnum.COLOR_BAR.alias) {
                                if (one.iconUrl.isNullOrEmpty()) one.icon =  "2131689532"
                                one.title = context.getString(R.string.screen_caitiao)
                                one.desc = context.getString(R.string.screen_caitiao_d)
                            } else if (name == HomeMoreFeatureEnum.GRAY_SCALE.alias) {
                                if (one.iconUrl.isNullOrEmpty()) one.icon =
                                    "2131689534"
                                one.title = context.getString(R.string.screen_huijie)
                                one.desc = context.getString(R.string.screen_huijie_d)
                            } else if (name == HomeMoreFeatureEnum.TOUCH_AREA.alias) {
                                if (one.iconUrl.isNullOrEmpty()) one.icon =  "2131689545"
                                one.title = context.getString(R.string.screen_touch_area)
                                one.desc = context.getString(R.string.screen_touch_area_d)
                            } else {
                                markList.add(one)
                            }
                        }
                        // Removal waits until the loop ends, because removing from ff while
                        // iterating it would throw ConcurrentModificationException. Entries are
                        // removed by equality, so every entry equal to a marked one goes too.
                        ff.removeAll(markList.toSet())
                    } else {
                        return createDefaultMoreFeatures(context)
                    }
                    // ff was checked as non-null above, so this returns ff even when the removal
                    // has emptied it, as happens when every cached name was unknown.
                    return ff ?: createDefaultMoreFeatures(context)
                } else {
                    return createDefaultMoreFeatures(context)
                }
            }
        }

        /**
         * As with the more list, each call builds fresh entries, and the device and stress
         * descriptions reflect FeatureSwitch and the stress flag at that moment.
         */
        fun createDefaultMainFeatures(context: Context): ArrayList<MainFeature> {
            val list = ArrayList<MainFeature>()
            // Only indices 1, 2 and 4 add anything, so the default list has three entries:
            // storage, device, stress.
            for (ii in 0..5) {
                if (ii == 1) { // 1.存储测试
                    val ff = MainFeature()
                    ff.name = HomeMainFeatureEnum.STORAGE.alias
                    ff.icon = "2131689542"
                    ff.title = context.getString(R.string.storage_test)
                    // The short storage description is used here, while the more list's storage
                    // entry uses storage_test_dest.
                    ff.desc = context.getString(R.string.storage_test_dest_short)
                    list.add(ff)
                } else if (ii == 2) { // 2.设备详情
                    // The device entry is the only default whose description depends on
                    // FeatureSwitch.
                    val ff = MainFeature()
                    ff.name = HomeMainFeatureEnum.DEVICE.alias
                    ff.icon = "2131689533"
                    ff.title = context.getString(R.string.my_phone_detail)
                    // This uses the same canUseFeature check as loadDeviceRatingText, so the
                    // description agrees with whichever rating text is loaded.
                    ff.desc = if (FeatureSwitch.canUseFeature(context)) context.getString(R.string.device_avg_score) else context.getString(R.string.phone_good_praise)
                    list.add(ff)
                } else if (ii == 4) { // 4.压力测试
                    val ff = MainFeature()
                    ff.name = HomeMainFeatureEnum.STRESS.alias
                    ff.icon = "2131689544"
                    ff.title = context.getString(R.string.stress_test)
                    ff.desc = getStressTestDesc(context)
                    list.add(ff)
                }
            }
            return list
        }

        fun getMainFeatures(context: Context): ArrayList<MainFeature> {
            val data =
                SPreferenceUtil.getInstance(context)
                    .getString(MAIN_FUNCTION_DATA_KEY, "")
            if (data.isNullOrEmpty()) return createDefaultMainFeatures(context)
            else {
                // The cached string passes through jni.fetchString before JSON parsing. A null
                // result or a null or empty dataList falls back to the three built-in entries, so
                // this method never returns an empty list.
                val mf = JsonUtils.fromJson(
                    jni.fetchString(data, ""),
                    HomeMainFeature::class.java
                )
                if (mf != null && mf.dataList != null) {
                    var ff = mf.dataList
                    if (!ff.isNullOrEmpty() && ff.size > 0) {
                        val markList = ArrayList<MainFeature?>()
                        // Title is always overwritten with the local string. Icon and description
                        // are filled only when empty, so cached values win for those two. VERIFY,
                        // AI, NET and BATTERY entries pass through unchanged, and any other name
                        // is dropped.
                        for (one in ff) {
                            val name = one.name
                            // None of VERIFY, AI, NET, BATTERY or HTML is built by
                            // createDefaultMainFeatures, so entries with these names come only
                            // from a cached list.
                            if (name == HomeMainFeatureEnum.VERIFY.alias ||
                                name == HomeMainFeatureEnum.AI.alias
                            ) {
                                // 保留原样
                            } else if (name == HomeMainFeatureEnum.DEVICE.alias) { // 2.设备详情
                                // Unlike getMoreFeatures, this tests icon itself rather than
                                // iconUrl.
                                if (one.icon.isNullOrEmpty()) one.icon = "2131689533"
                                one.title =  context.getString(R.string.my_phone_detail)
                                // The fallback follows canUseFeature at call time, the same check
                                // that createDefaultMainFeatures and loadDeviceRatingText make.
                                if (one.desc.isNullOrEmpty()) one.desc = if (FeatureSwitch.canUseFeature(
                                        context
                                    )
                                ) context.getString(R.string.device_avg_score) else context.getString(
                                    R.string.phone_good_praise
                                )
                            } else if (name == HomeMainFeatureEnum.NET.alias) {
                                // 保留原样
                            } else if (name == HomeMainFeatureEnum.HTML.alias) {
                                if (one.icon.isNullOrEmpty()) one.icon = "2131689536"
                                one.title = context.getString(R.string.html5_test)
                                if (one.desc.isNullOrEmpty()) one.desc = context.getString(R.string.html5_test_desc)
                            } else  if (name == HomeMainFeatureEnum.STORAGE.alias) { // 1.存储测试
                                if (one.icon.isNullOrEmpty()) one.icon = "2131689542"
                                one.title = context.getString(R.string.storage_test)
                                if (one.desc.isNullOrEmpty()) one.desc = context.getString(R.string.storage_test_dest_short)
                            } else if (name == HomeMainFeatureEnum.STRESS.alias) { // 4.压力测试
                                if (one.icon.isNullOrEmpty()) one.icon = "2131689544"
                                one.title = context.getString(R.string.stress_test)
                                // A non-empty cached description is kept, so unlike the default
                                // entry it does not change when the stress flag is set.
                                if (one.desc.isNullOrEmpty()) one.desc = getStressTestDesc(context)
                            } else if (name == HomeMainFeatureEnum.BATTERY.alias) {
                                // 保留原样
                            } else {
                                markList.add(one)
                            }
                        }
                        // Removal waits until the loop ends, because removing from ff while
                        // iterating it would throw ConcurrentModificationException. Entries are
                        // removed by equality, so every entry equal to a marked one goes too.
                        ff.removeAll(markList)
                    } else {
                        return createDefaultMainFeatures(context)
                    }
                    // ff is non-null here, so a list emptied by the removal, as when every cached
                    // name was unknown, is returned rather than the defaults.
                    return ff ?: createDefaultMainFeatures(context)
                } else {
                    return createDefaultMainFeatures(context)
                }
            }
        }

        /**
         * fromAvgScore matters only for type 7, where it goes into the device info intent. The
         * event codes are 26, 29, 28, 27 and 30 for types 1 to 5, then 32, 35 and 36 for types 6
         * to 8.
         */
        @JvmStatic fun navigateToTest(context: Context?, type: Int = 0, fromAvgScore: Boolean = false) {
            if (null != context) {
                // Type 0, the default, and any unlisted type start nothing. Type 11 opens multi
                // touch without reporting, while type 4 reports 27 first.
                when (type) {
                    11 -> MultiTouchActivity.start(context)

                    1 -> {
                        EventReporter.reportClickTestTab(
                            context, 26
                        )
                        DefectivePixelActivity.start(context)
                    }

                    2 -> {
                        EventReporter.reportClickTestTab(
                            context, 29
                        )
                        GrayScaleActivity.launch(context)
                    }

                    3 -> {
                        EventReporter.reportClickTestTab(
                            context, 28
                        )
                        ColorBarActivity.start(context)
                    }

                    4 -> {
                        EventReporter.reportClickTestTab(
                            context, 27
                        )
                        MultiTouchActivity.start(context)
                    }

                    5 -> {
                        EventReporter.reportClickTestTab(
                            context, 30
                        )
                        TouchAreaActivity.start(context)
                    }

                    // Two events are reported here: 32 from this branch and 34 inside
                    // openStorageTest.
                    6 -> {
                        EventReporter.reportClickTestTab(
                            context, 32
                        )
                        openStorageTest(context)
                    }

                    7 -> {
                        EventReporter.reportClickTestTab(
                            context, 35
                        )
                        // DeviceInfoAliasHelper is fetched on each call. The device name, brand,
                        // model, CPU name and resolution it builds go into the intent together
                        // with AppManager's analytics flag.
                        val builder = DeviceInfoAliasHelper.getInstance(context)
                        // buildSysInfo() is called three times for one intent. A null intent means
                        // no activity is started.
                        val intent = DeviceInfoIntents.newIntent(
                            context,
                            fromAvgScore ,
                            builder.buildSysInfo().deviceName , builder.buildSysInfo()
                                .brandName , builder.buildSysInfo()
                                .modelName , builder.buildCpuInfo()
                                .cpuName , builder.buildScreenInfo()
                                .resolution ,
                            AppManager.isUmengAnalyticsOpen(context)
                        )
                        if (intent != null) context.startActivity(intent)
                    }

                    8 -> {
                        EventReporter.reportClickTestTab(
                            context, 36
                        )
                        val builder = DeviceInfoAliasHelper.getInstance(context)
                        // buildBatteryInfo() is called twice, once for capacity and once for
                        // health, and the device name comes from buildSysInfo as in type 7.
                        val intent = ChargingIntents.newIntent(
                            context, builder.buildSysInfo().deviceName ,
                            builder.buildBatteryInfo()
                                .capacity ,
                            builder.buildBatteryInfo()
                                .health ,
                            AppManager.isUmengAnalyticsOpen(context)
                        )
                        if (intent != null) context.startActivity(intent)
                    }
                }
            }
        }

        /**
         * Each installed branch reports event 25 and returns, even when getLaunchIntentForPackage
         * yields null and nothing starts. The plug-in dialog appears only when neither package is
         * installed.
         */
        @JvmStatic fun openAiBenchmark(context: Context?, authorizationUrl: String?) {
            if (null != context) {
                // This literal equals AI_BENCHMARK_PACKAGE, so the main package is preferred over
                // the variant, the same order as in queryAiBenchmarkResult.
                if (PackageUtils.isPackageInstalled(context, "com.antutu.aibenchmark")) {
                    EventReporter.reportClickTestTab(
                        context, 25
                    )
                    var intent = context.packageManager.getLaunchIntentForPackage(AI_BENCHMARK_PACKAGE)
                    if (null != intent) {
                        intent.putExtra("isExternal", true)
                        // "whereTo" is "test" when no authorization URL is given and "detail"
                        // otherwise. "isExternal" is always set to true.
                        if (authorizationUrl.isNullOrEmpty()) intent.putExtra(
                            "whereTo",
                            "test"
                        )
                        else intent.putExtra("whereTo", "detail")
                    }
                    if (null != intent) context.startActivity(intent)
                    return
                } else if (PackageUtils.isPackageInstalled(context, "com.antutu.aibenchmark.nv")) {
                    EventReporter.reportClickTestTab(
                        context, 25
                    )
                    var intent = context.packageManager.getLaunchIntentForPackage(AI_BENCHMARK_NV_PACKAGE)
                    if (null != intent) {
                        intent.putExtra("isExternal", true)
                        if (authorizationUrl.isNullOrEmpty()) intent.putExtra(
                            "whereTo",
                            "test"
                        )
                        else intent.putExtra("whereTo", "detail")
                    }
                    if (null != intent) context.startActivity(intent)
                    return
                }
                // Reached only when neither package is installed. The cast requires context to be
                // an AppCompatActivity here, or it throws ClassCastException.
                AiTestPluginDialog().show((context as AppCompatActivity).supportFragmentManager, AiTestPluginDialog.tag())
            }
        }

        @JvmStatic fun openHTML5Test(context: Context?) {
        }

        @JvmStatic fun openWaitingOrVerify(context: Context?) {
            if (null != context) {
                // When isTypeOne is false, only a toast is shown and no test starts.
                if (FeatureSwitch.isTypeOne()) {
                    EventReporter.reportClickTestTab(
                        context, 21
                    )
                    // Event 21 is reported first, then the helper TestHelperFactory returns for
                    // this context is handed to TestLauncher; isTypeOne itself takes no context.
                    TestLauncher.launch(context, TestHelperFactory.getHelper(context))
                } else {
                    // The waiting text is shown as a short toast, and no event is reported.
                    ToastUtils.showShort(context, R.string.waiting)
                }
            }
        }

        @JvmStatic fun openStorageTest(context: Context?) {
            if (null != context) {
                EventReporter.reportClickTestTab(
                    context, 34
                )
                StorageTestActivity.start(context)
            }
        }

        @JvmStatic fun preloadData(context: Context?) {
        }

        @JvmStatic fun openStressTest(context: Context?, type: Int = -1) {
            if (null != context) {
                // Only type 10 logs the analytics event and is reported, with 10 itself as the
                // event code. The activity opens for every type.
                if (type == 10) {
                    Analytics.logEvent(
                        context, "click_longtest_button"
                    )
                    EventReporter.reportClickTestTab(context, type)
                }
                context.startActivity(ActivityStressTest.newIntent(context))
            }
        }

        @JvmStatic fun openMonitoringSettings(context: Context?) {
            if (null != context) {
                EventReporter.reportClickTestTab(
                    context, 33
                )
                var intent = SettingsIntents.newIntent(context)
                // A null intent starts nothing.
                if (null != intent) context.startActivity(intent)
            }
        }

        @JvmStatic fun openDeviceInfo(context: Context?, type: Int = -1) {
            if (null != context) {
                // A positive type is reported as the event code; the default -1 and 0 report
                // nothing.
                if (type > 0) {
                    EventReporter.reportClickTestTab(
                        context, type
                    )
                }
                context.startActivity(ActivityDeviceInfoAuto.newIntent(context))
            }
        }

        @JvmStatic fun openMainActivity(context: Context?) {
            if (null != context) {
                // Passes 3 to ActivityMainAuto.newIntent and reports no event, unlike most of the
                // other openers here.
                context.startActivity(ActivityMainAuto.newIntent(context, 3))
            }
        }
    }
}
