/*
 * Tests the phone search screen under Robolectric against a BenchmarkServer started for each test.
 * Models are stored by posting result reports through reportInfoc on the live-update client. The
 * search is then opened from the settings of the tabbed home and queried. One test covers the
 * first result row and its compare button, paging of 25 matches in pages of 20, and the no-result
 * view. The others check how HttpRequestTask builds a POST URL and that a blank query sends no
 * request.
 */
package com.android.module.app.ui.search

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core.ApiService
import app.core.HttpRequestTask
import app.core.SettingsBinding
import com.android.module.app.R
import com.android.module.app.ui.home.TabbedHome
import com.android.module.app.ui.rank.activity.ActivityCompare
import com.android.module.app.ui.search.activity.ActivitySearch
import com.android.module.utils.jni
import com.module.network.api.ApiClientOfLiveUpdate
import core.BaseApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BenchmarkServer
import java.time.Duration

/** The phone search, opened from the settings, lists what the server stand-in (stubs/server) finds among the models it stored. */
@RunWith(RobolectricTestRunner::class)
class ActivitySearchTest {

    private lateinit var server: BenchmarkServer
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        // A new server per test, so models stored by one test never show up in another's search.
        server = BenchmarkServer.start(0, 0, null)
        System.setProperty(BaseApiClient.SERVER_PROPERTY, server.url)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun searchListsTheStoredModels() {
        // a result upload (TestResultHelper's reportInfoc) stores the model on the server
        val report = "{\"brand\":\"Acme\",\"model\":\"Rocket 5\",\"score_total\":900}"
        // execute runs the upload synchronously, so the model is stored before the search is
        // opened.
        ApiClientOfLiveUpdate.instance.retrofit.create(ApiService::class.java)
            .reportInfoc(jni.fetchData(report, "")).execute()

        val settings = TabbedHome.openSettings(TabbedHome.open(server))
        (settings.binding as SettingsBinding).viewGroupSearch.performClick()
        // The settings row's click only records an intent; the search activity is built from that
        // intent.
        val activity = Robolectric.buildActivity(ActivitySearch::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        activity.findViewById<EditText>(R.id.search_edit_text).setText("rocket")
        activity.findViewById<View>(R.id.start_search_btn).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.RecyclerViewRank)
        val end = System.currentTimeMillis() + 30000
        // Polls on the adapter's item count for up to 30 seconds, draining the main looper every
        // 20 ms.
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The list is measured and laid out by hand, so getChildAt(0) returns a real row.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("Rocket 5", list.getChildAt(0).findViewById<TextView>(R.id.device_name).text.toString())
        // The reported score_total of 900 must show as the text "900".
        assertEquals("900", list.getChildAt(0).findViewById<TextView>(R.id.textScore).text.toString())
        // this device has a score (the run that opened the home): the row's button compares with it
        list.getChildAt(0).findViewById<View>(R.id.pk_btn).performClick()
        assertEquals(ActivityCompare::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // 25 matches come a page of 20 at a time: scrolling to the end loads the next page's rows
        for (i in 1..24) {
            // Adds Rocket X1 to X24 with scores 1 to 24. Together with Rocket 5, the query
            // "rocket" now matches 25 models.
            ApiClientOfLiveUpdate.instance.retrofit.create(ApiService::class.java)
                .reportInfoc(jni.fetchData("{\"brand\":\"Acme\",\"model\":\"Rocket X$i\",\"score_total\":$i}", "")).execute()
        }
        search(activity, "rocket")
        // Only the first page is loaded: 20 of the 25.
        assertEquals(20, activity.searchList.size)
        list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
        val scrolled = System.currentTimeMillis() + 30000
        // Runs 20 ms of looper time per pass so the smooth scroll can reach the end and trigger
        // the next page. Stops once more than 20 rows are loaded, or after 30 seconds.
        while (activity.searchList.size <= 20 && System.currentTimeMillis() < scrolled) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        // 25 distinct models in 25 rows: the second page added the remaining 5 matches with no
        // repeats.
        assertEquals(25, activity.searchList.map { it.model }.distinct().size)
        assertEquals(25, activity.searchList.size)

        // a query that matches nothing shows the no-result view, not the failure's
        search(activity, "no such phone")
        assertEquals(View.VISIBLE, activity.noResultText.visibility)
        assertEquals(View.GONE, activity.loadFailLayout.visibility)
    }

    /**
     * Types the keyword through the activity's own fields, then waits until the loading view is
     * gone, which marks the answer as handled.
     */
    private fun search(activity: ActivitySearch, keyword: String) {
        activity.searchEdit.setText(keyword)
        activity.startSearchButton.performClick()
        TabbedHome.waitFor { activity.loadingLayout.visibility == View.GONE }
    }

    @Test
    fun aPostRequestsPairsFollowTheQueryOfItsUrl() {
        // Even with METHOD_POST, prepare appends the pairs to the URL after its existing query, as
        // "&keyword=rocket". With setIncludeGpv(false), the expected URL holds only the query and
        // the keyword.
        val task = HttpRequestTask(hashMapOf<String, Any>("keyword" to "rocket"),
            "https://search.example/index.php?act=MobileSearch", HttpRequestTask.METHOD_POST)
        task.setIncludeGpv(false)
        task.prepare()
        assertEquals("https://search.example/index.php?act=MobileSearch&keyword=rocket", task.url)
    }

    @Test
    fun emptyQuerySendsNothing() {
        val activity = Robolectric.buildActivity(ActivitySearch::class.java,
            ActivitySearch.newMainIntent(context)).setup().get()
        // Three spaces count as a blank keyword.
        activity.findViewById<EditText>(R.id.search_edit_text).setText("   ")
        activity.findViewById<View>(R.id.start_search_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // a blank keyword only gives the field the focus back: no request, no loading view
        assertEquals(View.GONE, activity.loadingLayout.visibility)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.RecyclerViewRank).adapter!!.itemCount)
        assertEquals(true, activity.searchEdit.hasFocus())
    }
}
