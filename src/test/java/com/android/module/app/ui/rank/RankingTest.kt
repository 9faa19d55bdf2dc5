package com.android.module.app.ui.rank

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core.ApiService
import app.core.ResultCallback
import app.core.SPreferenceUtil
import android.os.Build
import com.android.module.app.ui.home.TabbedHome
import com.android.module.app.ui.rank.activity.RankingActivity
import com.android.module.app.ui.rank.fragment.RankingFragment
import com.android.module.app.ui.rank.model.Ranking
import com.android.module.app.ui.rank.viewmodel.RankViewModel
import com.android.module.utils.jni
import com.module.network.api.ApiClientOfLiveUpdate
import core.BaseApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BenchmarkServer

/**
 * The ranking (the tabbed home's ranking tab, RankingFragment with RankViewModel, and the
 * RankingActivity its page opens) shows the ranking that the server stand-in (stubs/server) makes
 * from the results it stored; an empty ranking and a failed request take their own paths.
 */
@RunWith(RobolectricTestRunner::class)
class RankingTest {

    private lateinit var server: BenchmarkServer
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        server = BenchmarkServer.start(0, 0, null)
        System.setProperty(BaseApiClient.SERVER_PROPERTY, server.url)
        // NetworkUtils takes the device as online with both permissions only
        shadowOf(context as Application).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theRankingTabShowsTheStoredResultsAndItsPageOpensARanking() {
        // a result upload (TestResultHelper's reportInfoc) puts the model in the server's ranking
        val report = "{\"brand\":\"Acme\",\"model\":\"Rocket 5\",\"score_total\":900}"
        ApiClientOfLiveUpdate.instance.retrofit.create(ApiService::class.java)
            .reportInfoc(jni.fetchData(report, "")).execute()

        val main = TabbedHome.open(server)
        val tab = main.supportFragmentManager.fragments.first { it is RankingFragment } as RankingFragment
        // the page's script runs, and reads through its "ranking" interface
        assertTrue(tab.binding!!.webView.settings.javaScriptEnabled)
        val page = shadowOf(tab.binding!!.webView).getJavascriptInterface("ranking") as RankingFragment.WebInterface
        idleUntil { page.getNewData().contains("Rocket 5") }
        assertTrue(page.getNewData(), page.getNewData().contains("\"avgscore\":900"))
        // the page's own row carries the device's cached alias name, even one that holds a quote
        // (the native stand-in's jni.fetchString reads the cache back as it is)
        SPreferenceUtil.getInstance(context).putString2("key_devices_alias" + Build.FINGERPRINT,
            "{\"name\":\"Rocket \\\"5\\\"\"}")
        assertEquals("Rocket \"5\"", JSONObject(page.getMyData()).getString("name"))

        // the page's link to another ranking opens it in its own screen
        val url = "file:///android_asset/ranking/index.html#/ranking"
        while (shadowOf(main).nextStartedActivity != null) { }
        page.skipToRanking(url, "", "")
        val activity = Robolectric.buildActivity(RankingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals(url, activity.ranking?.url)
        // the page loads once the ranking's data request has answered
        idleUntil { shadowOf(activity.rankingFragment.binding!!.webView).lastLoadedUrl != null }
        assertEquals(url, shadowOf(activity.rankingFragment.binding!!.webView).lastLoadedUrl)
    }

    @Test
    fun emptyRankingAndFailedRequest() {
        val answers = ArrayList<String>()
        val callback = object : ResultCallback<String> {
            override fun onSuccess(message: String) {
                answers.add(message)
            }

            override fun onError(error: Throwable) {
                answers.add("error")
            }
        }
        // nothing stored: a ranking without entries
        RankViewModel().getRankingForPerformance(context, callback)
        idleUntil { answers.size == 1 }
        assertTrue(answers.toString(), answers[0].contains("\"data\":[]"))

        // no server: the request fails, and the page gets an empty list
        server.stop()
        RankViewModel().getRankingForPerformance(context, callback)
        idleUntil { answers.size == 2 }
        assertEquals("error", answers[1])
        val activity = Robolectric.buildActivity(RankingActivity::class.java,
            RankingActivity.createIntent(context, Ranking("file:///android_asset/ranking/index.html"))).setup().get()
        val webView = activity.rankingFragment.binding!!.webView
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        assertEquals("file:///android_asset/ranking/index.html", shadowOf(webView).lastLoadedUrl)
        assertEquals("{\"code\":0, \"data\": [], \"msg\":\"\"}",
            activity.rankingFragment.WebInterface(activity).getNewData())
    }
}
