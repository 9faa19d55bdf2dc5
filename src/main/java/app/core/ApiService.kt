/*
 * Declares the app's HTTP endpoints as a Retrofit interface, from which Retrofit builds the client
 * at runtime. Most methods send one gpv string, either as a form field under @FormUrlEncoded or as
 * a query parameter under @GET, and the reply is converted into an entity type. Methods marked
 * suspend return the parsed body directly and throw when the request or conversion fails, so
 * callers wrap them in a coroutine and catch. Methods returning Call do nothing until the caller
 * runs execute() or enqueue(), and each Call instance runs only once.
 */
package app.core

import com.module.network.entity.ad.DevAdvList
import com.module.network.entity.ad.GlobalAdSwitch
import com.module.network.entity.app.CheckAppUpdate
import com.module.network.entity.device.DeviceInfoAlias
import com.module.network.entity.feedback.Feedback
import com.module.network.entity.home.AverageScore
import com.module.network.entity.home.DevicePraise
import com.module.network.entity.home.HomeMainFeature
import com.module.network.entity.home.HomeMoreFeature
import com.module.network.entity.home.WeChartInfo
import com.module.network.entity.main.AntutuIdInfo
import com.module.network.entity.main.FakeData
import com.module.network.entity.main.RedPointResponse
import com.module.network.entity.message.MyMessage
import com.module.network.entity.message.NewSystemNotification
import com.module.network.entity.news.NewsResponse
import com.module.network.entity.report.ReportResult
import com.module.network.entity.test.TestResultListAvgScore
import com.module.network.entity.test.TestResultListDynamicLabel
import com.module.network.entity.user.BindPhoneNumberResult
import com.module.network.entity.user.CheckToken
import com.module.network.entity.user.ModifyAvatarResult
import com.module.network.entity.user.ModifyNicknameResult
import com.module.network.entity.user.SendSMSCodeResult
import com.module.network.entity.user.ShowFactoryInfoQueryResult
import com.module.network.entity.user.VerifyPhoneNumberResult
import com.module.network.entity.yabao.ActivationLockQueryResult
import com.module.network.entity.yabao.FactoryInfoQueryResult
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ApiService {

    // 检查App更新服务
    @FormUrlEncoded
    @POST("whatsnew/whatsnew")
    fun checkAppUpdate(@Field("gpv") gpv: String): Call<CheckAppUpdate>

    /**
     * The action and data values come from the path's own query string, while gpv travels in the
     * form-encoded body, so one request carries both.
     */
    @FormUrlEncoded
    @POST("proMoudule/index.php?action=rvAntuModelUrlnew&data=1")
    suspend fun getAntutuModelUrl(@Field("gpv") gpv: String): DeviceInfoAlias

    /** 压力测试数据 */
    @FormUrlEncoded
    @POST("proMoudule/?action=stresstest&act=record&data=1")
    fun recordStressTest(@Field("gpv") gpv: String, @Field("json") json: String): Call<ResponseBody>

    @GET("checkdata/index")
    suspend fun getCheckData(@Query("gpv") gpv: String): FakeData

    /**
     * Declaring the return as nullable ResponseBody lets an empty reply come back as null instead
     * of failing. The body is left unparsed for the caller to read.
     */
    @GET("appapi/ranking/ranking")
    suspend fun getRanking(@Query("gpv") gpv: String): ResponseBody?

    /** 存储信息 */
    @FormUrlEncoded
    @POST("antuapi.php?m=clientscore&c=score&a=dostorage")
    suspend fun submitStorage(@Field("gpv") gpv: String): ResponseBody?

    @GET("antuapi.php?m=content&c=infoapi&a=thelist")
    suspend fun getNewsList(@Query("gpv") gpv: String): NewsResponse

    /**
     * The fixed os and format values in the path go with every call; only gpv varies.
     */
    @GET("tab/getadmanager?os=android&format=json")
    suspend fun getAdManager(@Query("gpv") gpv: String): GlobalAdSwitch

    @GET("proMoudule/index.php?action=getmore&act=done&data=1")
    suspend fun getMoreDone(@Query("gpv") gpv: String): WeChartInfo

    /** 获取附加组件信息 */
    @GET("tab/getmorefeature")
    suspend fun getMoreFeature(@Query("gpv") gpv: String): HomeMoreFeature

    @GET("tab/getmainfeature")
    suspend fun getMainFeature(@Query("gpv") gpv: String): HomeMainFeature

    @GET("index/getModelId?gpv=")
    suspend fun getModelId(@Query("gpv") gpv: String): AntutuIdInfo

    @GET("proMoudule/index.php?action=adinfo&data=1")
    suspend fun getAdInfo(@Query("gpv") gpv: String): DevAdvList

    @GET("proMoudule/index.php?action=returnModelAvg&act=avg&data=1")
    suspend fun getModelAverageScore(@Query("gpv") gpv: String): AverageScore

    /** 获取平均分数  */
    @GET("getavgscore/docommon?os=android&format=json&data=1")
    fun getAvgScore(
        @Query("lang") lang: String,
        @Query("version") version: Int,
        @Query("oemid") oemid: Int,
        @Query("softid") softId: Int
    ): Call<TestResultListAvgScore>

    /**
     * Returning Call of ResponseBody leaves the reply unconverted, so the caller reads the raw
     * body and must close it.
     */
    @FormUrlEncoded
    @POST("antuapi.php?m=clientscore&c=netspeed&a=dosubmit")
    fun submitNetSpeed(@Field("gpv") gpv: String): Call<ResponseBody>

    /** 报告 */
    @FormUrlEncoded
    @POST("sapi/infoc/v1")
    fun reportInfoc(@Field("gpv") gpv: String): Call<ReportResult>

    /** 上传发送 */
    @FormUrlEncoded
    @POST("?action=seSoft3&version=2.1")
    suspend fun submitSeSoft(@Field("data") data: String): ResponseBody?

    @GET("api/?action=getmodel&act=model")
    suspend fun getDevicePraise(@Query("gpv") gpv: String): DevicePraise

    /**
     * From here the user methods send phone and token as form fields instead of gpv. sendSmsCode
     * takes only the phone and a type string.
     */
    @FormUrlEncoded
    @POST("user/send")
    fun sendSmsCode(
        @Field("phone") phone: String,
        @Field("type") type: String
    ): Call<SendSMSCodeResult>

    @FormUrlEncoded
    @POST("user/verify_phone")
    fun verifyPhone(
        @Field("phone") phone: String,
        @Field("token") token: String,
        @Field("code") code: String
    ): Call<VerifyPhoneNumberResult>

    /**
     * tel is a field separate from phone, so the account's number and the other number go side by
     * side with the SMS code.
     */
    @FormUrlEncoded
    @POST("user/change_phone")
    fun changePhone(
        @Field("phone") phone: String,
        @Field("token") token: String,
        @Field("tel") tel: String,
        @Field("code") code: String
    ): Call<BindPhoneNumberResult>

    @FormUrlEncoded
    @POST("user/change_nickname")
    fun changeNickname(
        @Field("phone") phone: String,
        @Field("token") token: String,
        @Field("nickname") nickname: String
    ): Call<ModifyNicknameResult>

    /**
     * As a multipart request, gpv becomes a named part and avatar a prebuilt file part. Retrofit
     * skips a null part, so passing null sends only gpv.
     */
    @POST("user/change_avatar")
    @Multipart
    fun changeAvatar(
        @Part("gpv") gpv: String,
        @Part avatar: MultipartBody.Part?
    ): Call<ModifyAvatarResult>

    @GET("api/token?act=c")
    suspend fun checkToken(@Query("gpv") gpv: String): CheckToken

    /**
     * Up to four attachments go as separate parts. Any of them may be null and is then left out,
     * while gpv is always sent.
     */
    @POST("appapi/feedback")
    @Multipart
    suspend fun submitFeedback(
        @Part("gpv") gpv: String,
        @Part file1: MultipartBody.Part?,
        @Part file2: MultipartBody.Part?,
        @Part file3: MultipartBody.Part?,
        @Part file4: MultipartBody.Part?
    ): Feedback

    /**
     * The caller builds the JSON body, which is written as-is without a converter; the header
     * marks the request as UTF-8 JSON.
     */
    @POST("index.php?r=/yanji/check")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun checkYanji(@Body jsonBody: RequestBody): Call<ResponseBody>

    @FormUrlEncoded
    @POST("yabao/getswitch")
    suspend fun getYabaoSwitch(@Field("gpv") gpv: String): ShowFactoryInfoQueryResult

    @FormUrlEncoded
    @POST("yabao/yabaocheck")
    fun checkYabao(@Field("gpv") gpv: String): Call<FactoryInfoQueryResult>

    @FormUrlEncoded
    @POST("yabao/getlockid")
    fun getActivationLockId(@Field("gpv") gpv: String): Call<ActivationLockQueryResult>

    @FormUrlEncoded
    @POST("tutuinfoc/v1")
    fun reportTutuInfo(@Field("gpv") gpv: String): Call<ResponseBody>


    /** 消息中心 */
    @GET("remind/index?act=remind")
    suspend fun getMessages(@Query("gpv") gpv: String): MyMessage

    /** 红点信息 */
    @GET("antuapi.php?m=content&c=infoapi&a=isunread")
    suspend fun getUnreadRedPoint(@Query("gpv") gpv: String): RedPointResponse


    /**
     * The leading slash makes this path resolve from the host root, dropping any path segment that
     * the base URL carries.
     */
    @GET("/appnotice/red/dot")
    suspend fun getRedDotNotification(@Query("gpv") gpv: String): NewSystemNotification

    /** 获取结果页面 */
    @GET("tab/getResultPage?os=android&format=json")
    fun getResultPage(@Query("gpv") gpv: String): Call<TestResultListDynamicLabel>
}
