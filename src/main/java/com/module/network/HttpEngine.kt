/*
 * Builds and sends the app's HTTP requests to several backend clients, with one method per
 * endpoint. Each method fills a HashMap of request fields, often from AppInfoHelper.getAppInfo and
 * device lookups. It serializes the map with toDeviceInfoJson, toDefaultJson or toSystemInfoJson,
 * creates an ApiService from the chosen client's Retrofit and calls the endpoint. The @JvmStatic
 * methods run synchronously through execute() and return whatever body() yields, which Retrofit
 * leaves null for unsuccessful responses. The suspend methods return the entity directly, except
 * two that read raw response text.
 */
package com.module.network

import android.content.Context
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import app.core.ApiService
import app.core.AppInfoHelper
import app.core.DeviceEnvironment
import app.core.DeviceInfo
import app.core.ImageSaver
import app.core.LocaleUtils
import app.core.NetworkUtils
import app.core.toDefaultJson
import app.core.toDeviceInfoJson
import app.core.toSystemInfoJson
import com.android.module.common.hardware.CPUUtils
import com.android.module.common.hardware.GPUUtils
import com.android.module.utils.jni
import com.module.network.api.ApiClientOfAutoVote
import com.module.network.api.ApiClientOfBu
import com.module.network.api.ApiClientOfPassport
import com.module.network.api.ApiClientOfSrtj
import com.module.network.api.ApiClientOfYanJi
import com.module.network.entity.ad.GlobalAdSwitch
import com.module.network.entity.device.DeviceInfoAlias
import com.module.network.entity.feedback.Feedback
import com.module.network.entity.home.HomeMainFeature
import com.module.network.entity.home.HomeMoreFeature
import com.module.network.entity.home.WeChartInfo
import com.module.network.entity.main.FakeData
import com.module.network.entity.message.MyMessage
import com.module.network.entity.message.NewSystemNotification
import com.module.network.entity.news.NewsResponse
import com.module.network.entity.statistics.Statistics
import com.module.network.entity.test.TestResultListDynamicLabel
import com.module.network.entity.user.CheckToken
import com.module.network.entity.user.ModifyAvatarResult
import com.module.network.entity.user.ShowFactoryInfoQueryResult
import com.module.network.entity.yabao.ActivationLockQueryResult
import com.module.network.entity.yabao.FactoryInfoQueryResult
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.jvm.JvmStatic

/**
 * Holds no fields, so every call creates a fresh ApiService proxy from the client's Retrofit
 * instead of reusing one.
 */
object HttpEngine {

    /**
     * Blocks the calling thread on execute(), so it must run off the main thread; an I/O failure
     * propagates as an exception and an unsuccessful response yields null.
     */
    @JvmStatic
    fun queryActivationLock(context: Context, isLimited: Boolean, querySN: String): ActivationLockQueryResult? {
        val params = HashMap<String, Any?>().apply {
            put("apiVersion", "v2")
            put("querySN", querySN)
            put("limitedTimeFree", isLimited)
        }
        return ApiClientOfYanJi.instance.getRetrofit().create(ApiService::class.java)
            .getActivationLockId(context.toDeviceInfoJson(params))
            .execute().body()
    }


    /**
     * Follows the same synchronous pattern and uses the same client as queryActivationLock, but
     * sends brand and IMEI and calls checkYabao.
     */
    @JvmStatic
    fun queryFactoryInfo(context: Context, isLimited: Boolean, queryBrand: String, queryImei: String): FactoryInfoQueryResult? {
        val params = HashMap<String, Any?>().apply {
            put("apiVersion", "v2")
            put("queryBrand", queryBrand)
            put("queryImei", queryImei)
            put("limitedTimeFree", isLimited)
        }
        return ApiClientOfYanJi.instance.getRetrofit().create(ApiService::class.java)
            .checkYabao(context.toDeviceInfoJson(params))
            .execute().body()
    }

    @JvmStatic
    fun getTestResultList(context: Context): TestResultListDynamicLabel? {
        // Only the version code is put into the map; any further fields come from
        // toDeviceInfoJson.
        val version = AppInfoHelper.getAppInfo(context).versionCode
        val params = HashMap<String, Any?>().apply { put("version", version) }
        return ApiClientOfAutoVote.instance.getRetrofit().create(ApiService::class.java)
            .getResultPage(context.toDeviceInfoJson(params)).execute().body()
    }

    /**
     * The avatar travels as an optional multipart part next to the JSON fields; when avatarUri or
     * its path is null, a null part is passed and only phone, token and avatar_flag are sent.
     */
    @JvmStatic
    fun modifyAvatar(context: Context, phone: String, token: String, flag: Int, avatarUri: Uri?): ModifyAvatarResult? {
        val params = HashMap<String, Any?>().apply {
            put("phone", phone)
            put("token", token)
            put("avatar_flag", flag)
        }
        val path = avatarUri?.path
        // Only the path component of the uri is used, and it is read as a local file path.
        val file: File? = if (path != null) {
            File(path)
        } else null

        val body = if (file != null) {
            // The file extension is read from the uri string, lowercased and mapped to the MIME
            // type used as the media type of the part.
            val suffix = MimeTypeMap.getFileExtensionFromUrl(avatarUri.toString())
            // If no extension is found or it maps to no MIME type, the media type is null and the
            // part carries no content type.
            val fileBody = file.asRequestBody(
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.lowercase())?.toMediaTypeOrNull()
            )
            // The form field is named avatar and the file's own name becomes the part's filename.
            MultipartBody.Part.createFormData("avatar", file.name, fileBody)
        } else null
        val info = ApiClientOfPassport.instance.getRetrofit().create(ApiService::class.java)
            .changeAvatar(context.toDeviceInfoJson(params), body)
            .execute().body()
        return info
    }

    /**
     * ftype defaults to tc. As a suspend call with a non-null return type, an unsuccessful
     * response surfaces as an exception rather than a null.
     */
    suspend fun getMainFeature(context: Context, ftype: String = "tc"): HomeMainFeature {
        val appInfo = AppInfoHelper.getAppInfo(context)
        val params = HashMap<String, Any?>().apply {
            put("version", appInfo.versionCode)
            put("ftype", ftype)
        }
        return ApiClientOfAutoVote.instance.getRetrofit().create(ApiService::class.java)
            .getMainFeature(context.toDeviceInfoJson(params))
    }

    /**
     * The full identity set is put into the map by hand and serialized without the context;
     * version and version_app both carry versionCode.
     */
    suspend fun getCheckToken(context: Context): CheckToken {
        val appInfo = AppInfoHelper.getAppInfo(context)
        val params = HashMap<String, Any?>().apply {
            put("os", "android")
            put("lang", LocaleUtils.getFullmoboLang(context, appInfo.countryId))
            put("version", appInfo.versionCode)
            put("countryId", appInfo.countryId)
            put("tierId", appInfo.tierId)
            put("oemid", appInfo.oemId)
            put("softid", appInfo.softId)
            put("applicationId", appInfo.applicationId)
            put("imei", DeviceInfo.getIMEI(context, false))
            put("version_app", appInfo.versionCode)
            put("brand", Build.BRAND)
            put("model", Build.MODEL)
            put("device", Build.DEVICE)
            put("token", appInfo.token)
            put("phone", appInfo.phone)
        }
        return ApiClientOfPassport.instance.getRetrofit().create(ApiService::class.java)
            .checkToken(params.toDefaultJson())
    }

    /**
     * getMessageType is sent as type. The request goes to the Bu client rather than the AutoVote
     * client that most calls here use.
     */
    suspend fun getMyMessages(context: Context, getMessageType: Int): MyMessage {
        val appInfo = AppInfoHelper.getAppInfo(context)
        val params = HashMap<String, Any?>().apply {
            put("os", "android")
            put("lang", LocaleUtils.getFullmoboLang(context, appInfo.countryId))
            put("version", appInfo.versionCode)
            put("countryId", appInfo.countryId)
            put("tierId", appInfo.tierId)
            put("oemid", appInfo.oemId)
            put("softid", appInfo.softId)
            put("applicationId", appInfo.applicationId)
            put("type", getMessageType)
            put("uid", appInfo.uid)
            put("imei", DeviceInfo.getIMEI(context, false))
            put("token", appInfo.token)
            put("phone", appInfo.phone)
        }
        return ApiClientOfBu.instance.getRetrofit().create(ApiService::class.java)
            .getMessages(params.toDefaultJson())
    }

    /**
     * Sends the stored uid and token as userId and token under apiVersion v1.
     */
    suspend fun getNewSystemNotification(context: Context): NewSystemNotification {
        val appInfo = AppInfoHelper.getAppInfo(context)
        val userId = appInfo.uid
        val token = appInfo.token
        val params = HashMap<String, Any?>().apply {
            put("apiVersion", "v1")
            put("userId", userId)
            put("token", token)
        }
        return ApiClientOfBu.instance.getRetrofit().create(ApiService::class.java)
            .getRedDotNotification(context.toDeviceInfoJson(params))
    }

    suspend fun getDeviceInfoAlias(context: Context): DeviceInfoAlias {
        val params = HashMap<String, Any?>().apply {
            // CPU name and optional extra name are joined with no separator; a null extra name
            // adds nothing, so name X with no extra gives just X.
            put("str2", "${CPUUtils.getCpuName(context)}${CPUUtils.getCpuExtraName() ?: ""}")
            put("str10", NetworkUtils.getNetworkTypeName(context))
        }
        // This is the only method here that serializes with toSystemInfoJson.
        return ApiClientOfAutoVote.instance.getRetrofit().create(ApiService::class.java)
            .getAntutuModelUrl(context.toSystemInfoJson(params))
    }

    /**
     * Sends the same common field set as getGlobalAdSwitch, except that the version code goes
     * under version_api instead of version.
     */
    suspend fun getFakeData(context: Context): FakeData {
        val appInfo = AppInfoHelper.getAppInfo(context)
        val params = HashMap<String, Any?>().apply {
            put("os", "android")
            put("lang", LocaleUtils.getFullmoboLang(context, appInfo.countryId))
            put("version_api", appInfo.versionCode)
            put("countryId", appInfo.countryId)
            put("tierId", appInfo.tierId)
            put("oemid", appInfo.oemId)
            put("softid", appInfo.softId)
            put("applicationId", appInfo.applicationId)
        }
        return ApiClientOfAutoVote.instance.getRetrofit().create(ApiService::class.java)
            .getCheckData(params.toDefaultJson())
    }

    suspend fun getGlobalAdSwitch(context: Context): GlobalAdSwitch {
        val appInfo = AppInfoHelper.getAppInfo(context)
        val params = HashMap<String, Any?>().apply {
            put("os", "android")
            put("lang", LocaleUtils.getFullmoboLang(context, appInfo.countryId))
            put("version", appInfo.versionCode)
            put("countryId", appInfo.countryId)
            put("tierId", appInfo.tierId)
            put("oemid", appInfo.oemId)
            put("softid", appInfo.softId)
            put("applicationId", appInfo.applicationId)
        }
        return ApiClientOfAutoVote.instance.getRetrofit().create(ApiService::class.java)
            .getAdManager(params.toDefaultJson())
    }

    suspend fun getMoreFeature(context: Context): HomeMoreFeature {
        val appInfo = AppInfoHelper.getAppInfo(context)
        val params = HashMap<String, Any?>().apply { put("version", appInfo.versionCode) }
        val json = context.toDeviceInfoJson(params)
        return ApiClientOfAutoVote.instance.getRetrofit().create(ApiService::class.java)
            .getMoreFeature(json)
    }

    /**
     * page defaults to 0 but sort has no default, so a Kotlin caller that omits page must pass
     * sort by name.
     */
    suspend fun getNewsList(context: Context, page: Int = 0, sort: Int): NewsResponse {
        val appInfo = AppInfoHelper.getAppInfo(context)
        val params = HashMap<String, Any?>().apply {
            put("os", "android")
            put("lang", LocaleUtils.getPrefLangInt(context))
            put("page", page)
            put("version_app", appInfo.versionCode)
            // oemId is sent twice, under oem and again under oemid.
            put("oem", appInfo.oemId)
            put("sort", sort)
            put("imei", DeviceInfo.getIMEI(context, false))
            // version_api is a fixed string here, while the app's own version code travels as
            // version_app.
            put("version_api", "7000001")
            put("countryId", appInfo.countryId)
            put("tierId", appInfo.tierId)
            put("oemid", appInfo.oemId)
            put("softid", appInfo.softId)
            put("applicationId", appInfo.applicationId)
        }
        return ApiClientOfAutoVote.instance.getRetrofit().create(ApiService::class.java)
            .getNewsList(params.toDefaultJson())
    }

    /**
     * Uses the raw Retrofit and returns the response body as text, or null when getRanking yields
     * no body.
     */
    suspend fun getRankingForPerformance(context: Context): String? {
        val params = HashMap<String, Any?>().apply {
            put("apiVersion", "v1")
            put("top_os", "android")
            put("top_num", 100)
            // 上个月
            put("ym", SimpleDateFormat("yyyyMM", Locale.ENGLISH).format(Calendar.getInstance().apply {
                time = Date()
                add(Calendar.MONTH, -1)
            }.time))
        }
        val service = ApiClientOfAutoVote.instance.getRawRetrofit().create(ApiService::class.java)
        val json = context.toDeviceInfoJson(params)
        return service.getRanking(json)?.string()
    }

    /**
     * Sends only stype, os and lang, with no identity fields, and lang comes from getLangCode
     * instead of the countryId-based helpers.
     */
    suspend fun getWeChartInfo(context: Context): WeChartInfo {
        val params = HashMap<String, Any?>().apply {
            put("stype", "get_wx")
            put("os", "android")
            put("lang", LocaleUtils.getLangCode(context))
        }
        return ApiClientOfAutoVote.instance.getRetrofit().create(ApiService::class.java)
            .getMoreDone(params.toDefaultJson())
    }

    /**
     * Each non-null uri is compressed to a new file by ImageSaver and appended to files, so the
     * caller holds every created file. Its part is placed in the slot matching the uri's position.
     */
    suspend fun submitFeedback(
        context: Context,
        source: Int = 0,
        feedbackType: Int = 1,
        feedback: String = "",
        verifyNum: String = "",
        channel: String = "",
        appSource: String = "",
        uris: ArrayList<Uri?>,
        files: ArrayList<File?>
    ): Feedback {
        val appInfo = AppInfoHelper.getAppInfo(context)
        val params = HashMap<String, Any?>().apply {
            put("source", source)
            put("feedback_type", feedbackType)
            put("fbemail", appSource)//邮箱地址
            put("feedback", feedback)
            put("verifyNum", verifyNum)
            put("channel", channel)
            put("cpuid", CPUUtils.getCpuId())
            put("glVendor", GPUUtils.getGPUVendor(context))
            put("glVendor", GPUUtils.getGPUVendor(context))
            put("glRenderer", GPUUtils.getGPURenderer(context))
            put("glVersion", GPUUtils.getGPUVersion(context))
            put("gpufrequency", GPUUtils.getGpuFrequencyRange())
            put("uid", appInfo.uid)
        }
        // The four null slots stand for parts file1 to file4. Only indices 0 to 3 are sent, so a
        // fifth or later uri is compressed and added to files but not uploaded.
        val tmpList: MutableList<MultipartBody.Part?> = mutableListOf(null, null, null, null)
        var index = 0//遍历图片
        uris.forEach {
            // currentIndex is the 1-based number used in the field name, so the uri at position 0
            // becomes part file1.
            val currentIndex = index + 1
            it?.let { uri ->
                val tmpFile = ImageSaver.INSTANCE.compressAndSaveImage(context, uri)
                val file = File(tmpFile)
                files.add(file)
                val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
                val body = MultipartBody.Part.createFormData("file$currentIndex", file.name, requestFile)
                // Inserting at index shifts only trailing nulls, so earlier slots stay put: uris
                // [a, null, b] give a, null, b, null in the first four slots, and parts file1 and
                // file3 are sent.
                tmpList.add(index, body)
            }
            // index advances for null uris too, which keeps slot and field number tied to the
            // uri's position.
            index = currentIndex
        }
        val request = ApiClientOfAutoVote.instance.getRetrofit().create(ApiService::class.java)
        return request.submitFeedback(
            context.toDeviceInfoJson(params), tmpList[0], tmpList[1], tmpList[2], tmpList[3]
        )
    }

    /**
     * Returns null without any work when AppInfoHelper.enabled is false. Otherwise it fills a
     * Statistics object, passes several of its fields to jni.getOEMData and sends the result
     * through the raw Srtj client, returning the response text.
     */
    suspend fun reportStatistics(context: Context, act: Int): String? {
        if (!AppInfoHelper.enabled) return null
        val appInfo = AppInfoHelper.getAppInfo(context)
        val statistics = Statistics()
        //动作
        statistics.act = act
        //当前版本号
        statistics.ver = appInfo.versionCode
        statistics.softId = appInfo.softId.toString()
        statistics.oemId = appInfo.oemId.toString()
        // Every pair starts with &, so the string begins with & rather than a key. osVersion takes
        // the display build id on HarmonyOS and Build.VERSION.RELEASE elsewhere.
        val infoStr = buildString {
            append("&os_name=android")
            append("&os_version=${DeviceInfo.getProp()}")
            append("&android_id=${DeviceInfo.getAndroidId(context, true)}")

            append("&lang=${LocaleUtils.get2Lang(context, appInfo.countryId)}")
            append("&country=${LocaleUtils.getFullLang(context, appInfo.countryId)}")
            append("&osVersion=${if (DeviceEnvironment.isHarmonyOs()) DeviceEnvironment.getDisplayBuildId() else Build.VERSION.RELEASE}")
        }
        statistics.other = infoStr
        //当前的mac
        val macAddress = NetworkUtils.getCachedMacAddress(context, false)
        // Colons are stripped, so a colon-separated MAC such as aa:bb:cc:dd:ee:ff becomes
        // aabbccddeeff.
        statistics.mac = macAddress.replace(":", "")
        //当前ip地址
        statistics.ip = NetworkUtils.getHostIp(context)
        //获取IMEI
        val imei = DeviceInfo.getIMEI(context, false)
        // uId is filled with the IMEI, not with appInfo.uid.
        statistics.uId = imei

        val socketConnectService = ApiClientOfSrtj.instance.getRawRetrofit().create(ApiService::class.java)
        // getOEMData takes its arguments in this order; a null result falls back to an empty
        // string, and that string is still submitted.
        val apiKey = jni.getOEMData(
            statistics.uId,
            statistics.oemId,
            statistics.softId,
            statistics.other,
            statistics.ver,
            statistics.act
        ) ?: ""
        return socketConnectService.submitSeSoft(apiKey)?.string()
    }

    /**
     * Sends only apiVersion v1 plus whatever toDeviceInfoJson adds, and returns the switch result
     * from the YanJi client.
     */
    suspend fun getShowFactoryInfo(context: Context): ShowFactoryInfoQueryResult {
        val params = HashMap<String, Any?>().apply {
            put("apiVersion", "v1")
        }
        return ApiClientOfYanJi.instance.getRetrofit().create(ApiService::class.java)
            .getYabaoSwitch(context.toDeviceInfoJson(params))

    }

}
