/*
 * Exercises the app's server API calls against a BenchmarkServer started for each test, with
 * BaseApiClient.SERVER_PROPERTY set to its URL. Results sent through uploadResult feed the later
 * queries, so averages, model ids, anti-cheat bounds and phone search are checked against exactly
 * the reports each test sent. Other tests call HttpEngine or SearchHelper directly and read what
 * the server stored, and the last one stops the server to reach the failure path of search.
 */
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
import android.graphics.Bitmap
import android.net.Uri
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
    /**
     * A getter, so every use creates a fresh ApiService from the shared retrofit instance.
     */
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
        // jni.fetchData seals the report JSON, here with an empty second argument; the sealed
        // data, not the plain JSON, is what reportInfoc sends.
        val data = jni.fetchData(report, "")
        // Returns the reply's code, or null when the reply has no body.
        return ApiClientOfLiveUpdate.instance.retrofit.create(ApiService::class.java)
            .reportInfoc(data).execute().body()?.code
    }

    @Test
    fun averageScoreListsComeFromUploadedResults() {
        uploadResult("Acme", "X1", 300)
        uploadResult("Acme", "X2", 100)
        val avg = autoVote.getAvgScore("en", 100008000, 1300, 127).execute().body()!!
        // The two uploads give the score list [100, 300] in ascending order; 200 lies above one of
        // those two scores, and getTotalPercent(200) is expected to give 50.
        assertEquals(listOf(100, 300), avg.data?.totalScoreList)
        assertEquals(50, avg.getTotalPercent(200))
        // HomeViewModel.getDeviceAvgScore: the model's average
        val map = hashMapOf("brand" to "Acme", "model" to "X1", "format" to "json")
        val model = runBlocking { autoVote.getModelAverageScore(MapUtils.encode(map)) }
        // With one upload for X1, its average is that score, returned as the string "300".
        assertEquals("300", model.avgScore)
    }

    @Test
    fun modelIdComesFromTheDeviceInfoSent() {
        // MainViewModel's model id lookup
        fun idOf(model: String) = runBlocking {
            autoVote.getModelId(hashMapOf<String, Any>("brand" to "Acme", "model" to model, "os" to "android").toQueryString())
        }.data?.modelId
        // The same brand and model must give the same id on a second lookup, and another model a
        // different id.
        val first = idOf("X1")
        assertNotNull(first)
        assertEquals(first, idOf("X1"))
        assertTrue(first != idOf("X2"))
    }

    @Test
    fun startUpStatisticsReachTheServer() {
        // StartViewModel's statisticsReport: the install report (act 0)
        val reply = runBlocking { HttpEngine.reportStatistics(context, 0) }
        assertEquals("1", reply)
        val stored = server.store.all("statistics").single().getAsJsonObject("fields")
        assertEquals("0", stored.get("act").asString)
        assertEquals("android", stored.get("os_name").asString)
    }

    @Test
    fun adSwitchFollowsTheServerSetting() {
        // MainViewModel.checkAdSwitch
        assertEquals(false, runBlocking { HttpEngine.getGlobalAdSwitch(context) }.data?.showAd)
        server.putSetting("showAd", JsonPrimitive(true))
        assertEquals(true, runBlocking { HttpEngine.getGlobalAdSwitch(context) }.data?.showAd)
    }

    @Test
    fun antiCheatDataHoldsTheUploadedScoreBounds() {
        // Two results for the same model make its bounds min 500 and max 700.
        uploadResult("Acme", "X1", 500)
        uploadResult("Acme", "X1", 700)
        // MainViewModel.checkFakesData
        val fake = runBlocking { HttpEngine.getFakeData(context) }
        assertEquals(1, fake.code)
        // scoreVerify comes inside the reply as JSON text and is parsed again to reach the models
        // array.
        val verify = JsonUtils.fromJson(fake.data?.scoreVerify, com.google.gson.JsonObject::class.java)!!
        val model = verify.getAsJsonArray("models")[0].asJsonObject
        assertEquals(500, model.get("min").asInt)
        assertEquals(700, model.get("max").asInt)
    }

    @Test
    fun feedbackWithAnImageIsStored() {
        val image = File(context.cacheDir, "shot.png")
        // A real 40 by 30 PNG is written to the cache directory so that Uri.fromFile points at a
        // file the upload can read.
        image.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // FeedbackViewModel's submit: text, type and the picked images
        val reply = runBlocking {
            HttpEngine.submitFeedback(context, feedbackType = 2, feedback = "screen flickers",
                uris = arrayListOf(Uri.fromFile(image)), files = ArrayList())
        }
        // This endpoint reports success with code 0, unlike getFakeData above, which answers 1.
        assertEquals(0, reply.code)
        val stored = server.store.all("feedback").single()
        assertEquals("screen flickers", stored.getAsJsonObject("fields").get("feedback").asString)
        assertEquals("file1", stored.getAsJsonArray("images")[0].asJsonObject.get("part").asString)
    }

    /** ActivitySearch's search: SearchHelper posts the reply (or its failure) to the handler. */
    private fun search(keyword: String): List<Message> {
        val messages = ArrayList<Message>()
        val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // The looper recycles a message once handleMessage returns, so a copy is kept.
                messages.add(Message.obtain(msg))
            }
        }
        SearchHelper.search(context, keyword, handler)
        val end = System.currentTimeMillis() + 30000
        // The reply arrives after an unknown delay, and a message posted to the main looper runs
        // when the looper is idled, so the loop sleeps and idles until a message lands or 30 s
        // pass.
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
        // A what of 0 carries the SearchResponse; the lower-case keyword "rocket" finds "Rocket
        // 5", and its average comes back as a string.
        assertEquals(0, messages.single().what)
        val found = (messages.single().obj as SearchResponse).results.single()
        assertEquals("Rocket 5", found.model)
        assertEquals("900", found.avgscore)
    }

    @Test
    fun serverDownShowsTheNetworkError() {
        server.stop()
        // With the server down, the handler gets what 1 and the network error text is shown as a
        // toast.
        assertEquals(1, search("rocket").single().what)
        assertEquals(context.getString(com.android.module.app.R.string.network_error), ShadowToast.getTextOfLatestToast())
    }
}
