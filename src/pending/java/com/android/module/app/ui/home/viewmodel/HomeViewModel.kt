package com.android.module.app.ui.home.viewmodel

import android.content.Context
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.ApiService
import app.core.AppEnvironment
import app.core.BoxingUtil
import app.core.DebugLog
import core.JsonUtils
import app.core.LocaleUtils
import app.core.MapUtils
import app.core.MemoryInfoHelper
import app.core.ResultCallback
import app.core.SPreferenceUtil
import app.core.ScoreCalculator
import app.core.StorageUtils
import app.core.TimeUtils
import com.android.module.common.hardware.CPUUtils
import com.android.module.utils.jni
import com.module.network.HttpEngine
import com.module.network.api.ApiClientOfAutoVote
import com.module.network.api.ApiClientOfBu
import com.module.network.entity.home.AverageScore
import com.module.network.entity.home.DevicePraise
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel : ViewModel() {
    companion object {
        private var TAG = "HomeViewModel"
    }

    class PraiseCallback(private val listener: ResultCallback<String>) : ResultCallback<DevicePraise.Praise> {
        override fun onSuccess(value: DevicePraise.Praise) {
            // Any "%" already in the value is removed and one is appended, so "85%" and "85" both
            // give "85%". A null value gives "null%", because null plus a string concatenates as
            // text.
            listener.onSuccess(value.goodPercentValue?.replace("%".toRegex(), "") + "%")
        }

        override fun onFailure(errorMessage: String) {
            listener.onFailure(errorMessage)
        }
    }

    class AverageScoreCallback(private val listener: ResultCallback<String?>) : ResultCallback<AverageScore> {
        override fun onSuccess(value: AverageScore?) {
            listener.onSuccess(value?.avgScoreValue)
        }

        override fun onFailure(errorMessage: String?) {
            listener.onFailure(errorMessage)
        }
    }

    fun getDeviceAvgScore(
        listener: ResultCallback<AverageScore>,
        context: Context,
        brand: String?,
        model: String?,
        device: String?,
        buId: String?,
        modeId: String?,
        memory: String?,
        storage: String?
    ) {
        // viewModelScope cancels this work when the ViewModel is cleared, and the listener is
        // called back on the main dispatcher after the IO block returns.
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    // A cached score younger than 30 minutes is used without a request
                    val time = TimeUtils.minutesSince(
                        SPreferenceUtil.getDefault(context).getLong(
                            "model_average_score" + brand + model + "response_time", 0
                        )
                    )
                    if (time <= 30) {
                        return@withContext JsonUtils.fromJson(
                            SPreferenceUtil.getDefault(context).getString("model_average_score" + brand + model, ""),
                            AverageScore::class.java
                        )
                    }
                    val map = HashMap<String, String>()
                    map["format"] = "json"
                    map["os"] = "android"
                    map["ver"] = "1.3"
                    map["version"] = BoxingUtil.toStringValue(AppEnvironment.getVersionCodeValue())
                    map["countryId"] = BoxingUtil.toStringValue(AppEnvironment.getModeCode())
                    map["tierId"] = BoxingUtil.toStringValue(AppEnvironment.getEditionCode())
                    map["oemid"] = BoxingUtil.toStringValue(AppEnvironment.getCodeBase())
                    map["softid"] = BoxingUtil.toStringValue(AppEnvironment.getDeviceCode())
                    map["board"] = Build.BOARD
                    map["hardware"] = Build.HARDWARE
                    map["lang"] = LocaleUtils.getLang(context, AppEnvironment.getModeCode())
                    map["brand"] = brand ?: Build.BRAND
                    map["model"] = model ?: Build.MODEL
                    map["device"] = device ?: Build.DEVICE
                    map["cpuid"] = CPUUtils.getCpuId()
                    // Missing ids are sent as empty strings rather than left out of the request.
                    map["buId"] = buId ?: ""
                    map["modelId"] = modeId ?: ""
                    // A value that is not a number makes toInt throw; the catch below then falls
                    // back to the cached score.
                    if (memory.isNullOrEmpty()) {
                        // The helper's total is divided by 1024, so 8589934592 becomes 8388608.
                        map["memory"] = BoxingUtil.toLongString(MemoryInfoHelper.getTotalMemory(context) / 1024)
                    } else {
                        // The arithmetic is Int, so "8" becomes 8388608; the product fits in an
                        // Int only for inputs below 2048.
                        map["memory"] = BoxingUtil.toStringValue(memory.toInt() * 1024 * 1024)
                    }
                    if (storage.isNullOrEmpty()) {
                        map["phonememory"] = BoxingUtil.toLongString(StorageUtils.getDataTotalBytes() / 1024)
                    } else {
                        map["phonememory"] = BoxingUtil.toStringValue(storage.toInt() * 1024 * 1024)
                    }
                    val deviceAvg = ApiClientOfAutoVote.instance.retrofit.create(ApiService::class.java).getModelAverageScore(MapUtils.encode(map))
                    // The score and its timestamp are written under the same keys the 30-minute
                    // check reads, so both must change together.
                    if (deviceAvg != null) {
                        SPreferenceUtil.getDefault(context).putString("model_average_score" + brand + model, JsonUtils.toJson(deviceAvg))
                        SPreferenceUtil.getDefault(context).putLong("model_average_score" + brand + model + "response_time", System.currentTimeMillis())
                        deviceAvg
                    } else {
                        // The cached copy is returned whatever its age.
                        JsonUtils.fromJson(
                            SPreferenceUtil.getDefault(context).getString("model_average_score" + brand + model, ""),
                            AverageScore::class.java
                        )
                    }
                } catch (e: Throwable) {
                    DebugLog.e1(TAG, "getDeviceAvgScore", e)
                    JsonUtils.fromJson(
                        SPreferenceUtil.getDefault(context).getString("model_average_score" + brand + model, ""),
                        AverageScore::class.java
                    )
                }
            }
            // A null result from the cache, the request or the catch path is reported as a failure
            // with an empty message.
            if (result != null) {
                listener.onSuccess(result)
            } else {
                listener.onFailure("")
            }
        }
    }

    fun getDevicePraise(listener: ResultCallback<DevicePraise.Praise>, context: Context) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    val map = HashMap<String, String>()
                    map["cfos"] = "android"
                    map["brand"] = Build.BRAND
                    map["model"] = Build.MODEL
                    map["device"] = Build.DEVICE
                    map["cpuid"] = CPUUtils.getCpuId()
                    map["score"] = BoxingUtil.toStringValue(ScoreCalculator.getScore(context))
                    map["token"] = ""
                    map["phone"] = ""
                    val devicePraise = ApiClientOfBu.instance.retrofit.create(ApiService::class.java).getDevicePraise(MapUtils.encode(map))
                    if (devicePraise != null) {
                        // The cached copy is stored in the form produced by jni
                        SPreferenceUtil.getDefault(context).putString("get_phone_praise_cache", jni.fetchData(JsonUtils.toJson(devicePraise), ""))
                        devicePraise
                    } else {
                        // This reverses the jni.fetchData form used when the cache was written.
                        JsonUtils.fromJson(
                            jni.fetchString(SPreferenceUtil.getDefault(context).getString("get_phone_praise_cache", ""), ""),
                            DevicePraise::class.java
                        )
                    }
                } catch (e: Throwable) {
                    DebugLog.e1(TAG, "getDevicePraise", e)
                    JsonUtils.fromJson(
                        jni.fetchString(SPreferenceUtil.getDefault(context).getString("get_phone_praise_cache", ""), ""),
                        DevicePraise::class.java
                    )
                }
            }
            if (result != null) {
                // The server flag must be 1. Any other value is reported as a failure even when
                // praise data is present.
                if (result.isDataValue == 1) {
                    listener.onSuccess(result.praiseValue)
                } else {
                    listener.onFailure("")
                }
            } else {
                listener.onFailure("")
            }
        }
    }

    fun getWeChartData(listener: ResultCallback<String?>, context: Context) {
        viewModelScope.launch {
            // Yields the chart data, null, or the caught exception
            val result = withContext(Dispatchers.IO) {
                try {
                    val weChartInfo = HttpEngine.getWeChartInfo(context)
                    if (weChartInfo != null && weChartInfo.isDataValue == 1) {
                        weChartInfo.chartData
                    } else null
                } catch (e: Throwable) {
                    DebugLog.e1(TAG, "getWeChartData", e)
                    // The exception is returned as the block's value rather than rethrown.
                    e
                }
            }
            // A caught exception or a null both reach onSuccess as null. This method never calls
            // onFailure.
            listener.onSuccess(result as? String)
        }
    }
}
