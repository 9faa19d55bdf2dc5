/*
 * Supplies the ranking screen with its data: a query string built from locale, version, board
 * platform, device alias and device info, then passed through native code; a JSON description of
 * the device with native benchmark scores; and the ranking JSON itself. The ranking JSON is loaded
 * off the main thread and taken from the remote source first, then from a per-language cache, then
 * from a bundled asset, and the result is handed to a callback. getRankingUrl uses the same
 * connectivity check to choose between a remote page and a bundled HTML page.
 */
package com.android.module.app.ui.rank.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.core.ApiData
import app.core.AppEnvironment
import app.core.AppManager
import app.core.AssetUtils
import app.core.BaseViewModel
import app.core.DebugLog
import app.core.FormatUtils
import app.core.LocaleUtils
import app.core.MapUtils
import app.core.MemoryInfoHelper
import app.core.NetworkUtils
import app.core.ResultCallback
import app.core.StorageUtils
import app.core.StringUtils
import app.core.SystemProperties
import com.android.module.app.ui.device.logic.DeviceInfoAliasHelper
import com.android.module.datastore.RankPreference
import com.android.module.utils.jni
import com.module.network.HttpEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Extends BaseViewModel so ranking loads run in viewModelScope and are cancelled when the owner is
 * cleared.
 */
class RankViewModel : BaseViewModel() {

    companion object {
        /**
         * Tag for the error logging in this class.
         */
        private val TAG = RankViewModel::class.java.simpleName
        /**
         * Preference key prefix with the language code appended, so each language keeps its own
         * cached ranking; for example, a language code of "en" is stored under
         * comprehensive_ranking_jsonen.
         */
        const val RANKING_JSON_KEY = "comprehensive_ranking_json"
    }

    /**
     * 构建前端请求参数，并交由 native 处理后返回。
     */
    fun buildRequestUrl(context: Context, appendParams: String = ""): String {
        // Values are typed Any because the timestamp and version are not strings;
        // ApiData.buildDeviceInfo receives this map with the context, and its result is what gets
        // turned into the query.
        val params = HashMap<String, Any>()
        params["timestamp"] = System.currentTimeMillis()
        params["lang"] = LocaleUtils.getLanguage(context, AppEnvironment.getModeCode())
        params["version"] = AppEnvironment.getVersionCodeValue()
        params["platform"] = SystemProperties.get("ro.board.platform")
        params["byname"] =
            DeviceInfoAliasHelper.getInstance(context).loadAlias().name.orEmpty()
        // These identity fields are sent as keys with empty values.
        params["userId"] = ""
        params["token"] = ""
        params["nickname"] = ""
        params["phone"] = ""
        val deviceInfoMap = ApiData.buildDeviceInfo(context, params)
        // appendParams is concatenated verbatim after the query, so a caller must include any
        // separator it needs.
        val remoteUrl = "${MapUtils.toQuery(deviceInfoMap, false)}$appendParams"
        val cookie = ""
        // The native result for the built query is returned as is, with no further processing
        // here.
        return jni.fetchData(remoteUrl, cookie)
    }

    /**
     * 从 assets 读取排行数据（assets/ranking/data/ranking.dat）。
     */
    fun readRankingFromAssets(context: Context): String {
        val assetDir = "ranking/data/"
        val fileName =
            "ranking.dat"
        val charset = "UTF-8"
        // Reads assets/ranking/data/ranking.dat as UTF-8; getRankingForPerformance uses it as its
        // last fallback when neither the remote source nor the cache has data.
        return AssetUtils.readAssetText(context, assetDir, fileName, charset)
    }


    /**
     * 生成设备信息 JSON。
     */
    fun buildDeviceInfoJson(pContext: Context): String {
        // Values are written between quotes exactly as returned, so each field ends up as a JSON
        // string, except the entries of the array under "s". The alias name alone is escaped, and
        // a missing one is written empty.
        val buffer = StringBuilder()
        // If any call inside throws, the exception is logged and the partly built text is still
        // returned, so a caller can receive a truncated string that does not parse as JSON.
        try {
            buffer.append("{")
            buffer.append("\"").append("brand").append("\"")
                .append(":").append("\"").append(android.os.Build.BRAND).append("\"")
            buffer.append(",")
            buffer.append("\"").append("name").append("\"")
                .append(":")
                .append(
                    JSONObject.quote(DeviceInfoAliasHelper.getInstance(pContext).loadAlias()
                        .name ?: "")
                )
            buffer.append(",")
            buffer.append("\"").append("model").append("\"").append(":")
                .append("\"").append(android.os.Build.MODEL).append("\"")
            buffer.append(",")
            buffer.append("\"").append("buId").append("\"").append(":")
                .append("\"").append(AppManager.getBuId(pContext)).append("\"")
            buffer.append(",")
            buffer.append("\"").append("modelId").append("\"").append(":")
                .append("\"").append(AppManager.getDeviceModelId(pContext)).append("\"")
            buffer.append(",")
            buffer.append("\"").append("score").append("\"")
                .append(":").append("\"")
                .append(jni.benchmarkScore(pContext, 123)).append("\"")
            buffer.append(",")
            buffer.append("\"").append("avgscore").append("\"")
                .append(":").append("\"")
                .append(jni.benchmarkScore(pContext, 123)).append("\"")
            buffer.append(",")
            buffer.append("\"").append("memory").append("\"")
                .append(":").append("\"")
                .append(FormatUtils.formatSize(MemoryInfoHelper.getTotalRam(pContext), true))
                .append("\"")
            buffer.append(",")
            buffer.append("\"").append("phonememory").append("\"")
                .append(":").append("\"")
                .append(FormatUtils.formatSize(StorageUtils.getPrimaryTotalBytes(pContext), true))
                .append("\"")
            buffer.append(",")
            // The array holds 23 native scores for consecutive ids, written unquoted and comma
            // separated, so each value must print as a valid JSON literal for the array to parse.
            buffer.append("\"").append("s").append("\"").append(":")
                .append("[")
                .append(jni.benchmarkScore(pContext, 100)).append(",")
                .append(jni.benchmarkScore(pContext, 101)).append(",")
                .append(jni.benchmarkScore(pContext, 102)).append(",")
                .append(jni.benchmarkScore(pContext, 103)).append(",")
                .append(jni.benchmarkScore(pContext, 104)).append(",")
                .append(jni.benchmarkScore(pContext, 105)).append(",")
                .append(jni.benchmarkScore(pContext, 106)).append(",")
                .append(jni.benchmarkScore(pContext, 107)).append(",")
                .append(jni.benchmarkScore(pContext, 108)).append(",")
                .append(jni.benchmarkScore(pContext, 109)).append(",")
                .append(jni.benchmarkScore(pContext, 110)).append(",")
                .append(jni.benchmarkScore(pContext, 111)).append(",")
                .append(jni.benchmarkScore(pContext, 112)).append(",")
                .append(jni.benchmarkScore(pContext, 113)).append(",")
                .append(jni.benchmarkScore(pContext, 114)).append(",")
                .append(jni.benchmarkScore(pContext, 115)).append(",")
                .append(jni.benchmarkScore(pContext, 116)).append(",")
                .append(jni.benchmarkScore(pContext, 117)).append(",")
                .append(jni.benchmarkScore(pContext, 118)).append(",")
                .append(jni.benchmarkScore(pContext, 119)).append(",")
                .append(jni.benchmarkScore(pContext, 120)).append(",")
                .append(jni.benchmarkScore(pContext, 121)).append(",")
                .append(jni.benchmarkScore(pContext, 122))
                .append("]")
            buffer.append("}")
        } catch (th: Exception) {
            DebugLog.skipTaggedError(TAG, "", th)
        }
        return buffer.toString()
    }

    /**
     * 读取综合排行 JSON：联网时拉取远端数据并缓存，否则使用本地缓存或 assets，
     * 结果通过回调返回。
     */
    fun getRankingForPerformance(context: Context, listener: ResultCallback<String>) {
        // The IO block does the disk and network access, and the when below runs back on the
        // scope's main dispatcher, so listener methods are called on the main thread.
        viewModelScope.launch {
            val performanceResult = withContext(Dispatchers.IO) {
                try {
                    val languageCode = LocaleUtils.getLanguage(context, AppEnvironment.getModeCode())
                    val rankPreference = RankPreference(context)
                    // 先读取本地缓存
                    val localCache: String = rankPreference.get("$RANKING_JSON_KEY$languageCode", "")

                    // When offline, the network is never called and the cache is never written.
                    if (!NetworkUtils.isNetworkConnected(context)) {
                        // 无网：有本地缓存返本地；否则回退 assets
                        return@withContext if (StringUtils.isBlank(localCache)) readRankingFromAssets(context) else localCache
                    }

                    val remoteJson = HttpEngine.getRankingForPerformance(context)
                    // Only a non-blank remote response replaces the cache; a null or blank one
                    // leaves the stored value untouched and falls back exactly as the offline path
                    // does.
                    return@withContext if (remoteJson != null && !StringUtils.isBlank(remoteJson)) {
                        // 远端有效：更新 DataStore
                        rankPreference.put("$RANKING_JSON_KEY$languageCode", remoteJson)
                        remoteJson
                    } else {
                        // 远端无效：用缓存；若无缓存则 assets
                        if (StringUtils.isBlank(localCache)) readRankingFromAssets(context) else localCache
                    }
                } catch (th: Throwable) {
                    // Any Throwable, including a failed asset read, becomes the block's value
                    // instead of propagating, so it is reported through onError.
                    DebugLog.skipTaggedError(TAG, "performance json", th)
                    th
                }
            }
            // The IO block yields either the ranking text or the caught Throwable, and the type
            // check sends each to its listener method.
            when (performanceResult) {
                is String -> listener.onSuccess(performanceResult)
                is Throwable -> listener.onError(performanceResult)
                else -> listener.onEmpty()
            }
        }
    }

    fun getRankingUrl(context: Context?): String {
        // Chooses the online ranking page when connected and otherwise the copy bundled in assets;
        // a null context is passed to the connectivity check unchanged.
        return if (NetworkUtils.isNetworkConnected(context))
            "https://www.benchmark-rank.example/mobileh5/rank/v10/#/ranking"
        else "file:///android_asset/ranking/index.html#/ranking"
    }

    /**
     * Hooks for a caller to implement around a ranking load, covering its start, its finish and a
     * failure.
     */
    interface RankCallback {
        fun onStart2()
        fun onFinish()
        fun onLoadFailed()
    }

}
