package com.module.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.core.ApiService
import app.core.JsonUtils
import app.core.MapUtils
import app.core.toDefaultJson
import app.core.toQueryString
import com.android.module.utils.jni
import com.google.gson.JsonPrimitive
import com.module.network.api.ApiClientOfAutoVote
import com.module.network.api.ApiClientOfLiveUpdate
import com.module.network.api.ApiClientOfSrtj
import core.BaseApiClient
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.core.SearchHelper
import app.core.SearchResponse
import server.BenchmarkServer
import java.io.File

/**
 * The app's API calls, made as the app's classes make them, answered by the server stand-in
 * (stubs/server) started on this machine; the setting benchmark.server points the clients at it.
 */
@RunWith(RobolectricTestRunner::class)
class ServerApiTest {

    private lateinit var server: BenchmarkServer
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val autoVote get() = ApiClientOfAutoVote.instance.retrofit.create(ApiService::class.java)

    @Before
    fun startServer() {
        server = BenchmarkServer.start(0, 100008000, null)
        System.setProperty(BaseApiClient.SERVER_PROPERTY, server.url)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** B7: TestResultHelper.sendData's upload: the report sealed with the scores by the native library. */
    private fun uploadResult(brand: String, model: String, total: Int): Int? {
        val report = "{\"brand\":\"$brand\",\"model\":\"$model\",\"score_total\":$total}"
        val data = jni.fetchData(report, "")
        return ApiClientOfLiveUpdate.instance.retrofit.create(ApiService::class.java)
            .reportInfoc(data).execute().body()?.code
    }

    @Test
    fun resultUploadIsStoredByTheServer() {
        jni.benchmarkReset()
        val data = jni.benchmarkGetData(context, "{\"brand\":\"Acme\",\"model\":\"X1\"}")
        val reply = ApiClientOfLiveUpdate.instance.retrofit.create(ApiService::class.java)
            .reportInfoc(data).execute().body()
        assertEquals(0, reply?.code)
        val stored = server.store.all("results").single().getAsJsonObject("fields")
        assertEquals("X1", stored.get("model").asString)
        assertTrue(stored.has("score_total"))
    }

    @Test
    fun averageScoreListsComeFromUploadedResults() {
        uploadResult("Acme", "X1", 300)
        uploadResult("Acme", "X2", 100)
        val avg = autoVote.getAvgScore("en", 100008000, 1300, 127).execute().body()!!
        assertEquals(listOf(100, 300), avg.data?.totalScoreList)
        assertEquals(50, avg.getTotalPercent(200))
        // HomeViewModel.getDeviceAvgScore: the model's average
        val map = hashMapOf("brand" to "Acme", "model" to "X1", "format" to "json")
        val model = runBlocking { autoVote.getModelAverageScore(MapUtils.encode(map)) }
        assertEquals("300", model.avgScore)
    }

    @Test
    fun modelIdComesFromTheDeviceInfoSent() {
        // MainViewModel.getAnTuTuId
        fun idOf(model: String) = runBlocking {
            autoVote.getModelId(hashMapOf<String, Any>("brand" to "Acme", "model" to model, "os" to "android").toQueryString())
        }.data?.modelId
        val first = idOf("X1")
        assertNotNull(first)
        assertEquals(first, idOf("X1"))
        assertTrue(first != idOf("X2"))
    }

    @Test
    fun startUpStatisticsReachTheServer() {
        // HttpEngine.reportStatistics: the fields sealed by jni.getOEMData, posted to the Srtj host
        val key = jni.getOEMData("imei-1", "1300", "127", "&os_name=android&lang=en", 100008000, 1)!!
        val reply = runBlocking {
            ApiClientOfSrtj.instance.rawRetrofit.create(ApiService::class.java).submitSeSoft(key)?.string()
        }
        assertEquals("1", reply)
        val stored = server.store.all("statistics").single().getAsJsonObject("fields")
        assertEquals("imei-1", stored.get("u_id").asString)
        assertEquals("android", stored.get("os_name").asString)
    }

    @Test
    fun adSwitchFollowsTheServerSetting() {
        // MainViewModel.checkAdSwitch through HttpEngine.getGlobalAdSwitch
        val params = hashMapOf<String, Any?>("os" to "android", "version" to 100008000)
        assertEquals(false, runBlocking { autoVote.getAdManager(params.toDefaultJson()) }.data?.showAd)
        server.putSetting("showAd", JsonPrimitive(true))
        assertEquals(true, runBlocking { autoVote.getAdManager(params.toDefaultJson()) }.data?.showAd)
    }

    @Test
    fun antiCheatDataHoldsTheUploadedScoreBounds() {
        uploadResult("Acme", "X1", 500)
        uploadResult("Acme", "X1", 700)
        // MainViewModel.checkFakesData through HttpEngine.getFakeData
        val fake = runBlocking { autoVote.getCheckData(hashMapOf<String, Any?>("os" to "android").toDefaultJson()) }
        assertEquals(1, fake.code)
        val verify = JsonUtils.fromJson(fake.data?.scoreVerify, com.google.gson.JsonObject::class.java)!!
        val model = verify.getAsJsonArray("models")[0].asJsonObject
        assertEquals(500, model.get("min").asInt)
        assertEquals(700, model.get("max").asInt)
    }

    @Test
    fun updateCheckAnswersTheVersionTheServerRuns() {
        // AppNewVersionCache.fetchUpdateOnline
        val update = autoVote.checkAppUpdate(jni.fetchData("{\"version\":100007000}", "")).execute().body()!!
        assertEquals(1, update.isData)
        assertEquals(100008000, update.data?.versionCode)
    }

    @Test
    fun feedbackWithAnImageIsStored() {
        // HttpEngine.submitFeedback: the gpv part and the images as file1..file4
        val image = File(context.filesDir, "shot.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val part = MultipartBody.Part.createFormData("file1", image.name, image.asRequestBody("image/*".toMediaTypeOrNull()))
        val gpv = jni.fetchData("{\"feedback\":\"screen flickers\",\"feedback_type\":1}", "")
        val reply = runBlocking { autoVote.submitFeedback(gpv, part, null, null, null) }
        assertEquals(1, reply.code)
        val stored = server.store.all("feedback").single()
        assertEquals("screen flickers", stored.getAsJsonObject("fields").get("feedback").asString)
        assertEquals(64, stored.getAsJsonArray("images")[0].asJsonObject.get("size").asInt)
    }

    /** ActivitySearch's search: SearchHelper posts the reply (or its failure) to the handler. */
    private fun search(keyword: String): List<Message> {
        val messages = ArrayList<Message>()
        val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                messages.add(Message.obtain(msg))
            }
        }
        SearchHelper.search(context, keyword, handler)
        val end = System.currentTimeMillis() + 10000
        while (messages.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return messages
    }

    @Test
    fun phoneSearchFindsTheStoredModels() {
        uploadResult("Acme", "Rocket 5", 900)
        val messages = search("rocket")
        assertEquals(0, messages.single().what)
        val found = (messages.single().obj as SearchResponse).results.single()
        assertEquals("Rocket 5", found.model)
        assertEquals("900", found.avgscore)
    }

    @Test
    fun serverDownShowsTheNetworkError() {
        server.stop()
        assertEquals(1, search("rocket").single().what)
        assertEquals(context.getString(com.android.module.app.R.string.network_error), ShadowToast.getTextOfLatestToast())
    }
}
