/*
 * A helper object shared by the home and ranking tests that reaches MainActivity from a ranking
 * row in the result list. open puts the server's resultPage setting, runs the app start, records a
 * benchmark score through jni, builds ActivityTestResult, clicks its ranking row, and builds
 * MainActivity from the intent that click started. openSettings then opens the settings screen
 * from the home's options menu. Both drain Robolectric's queue of started activities just before
 * their click, so the intent they build from is the one the click produced.
 */
package com.android.module.app.ui.home

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core.ResultAdapter
import app.core.ResultListFragment
import app.core.TestResultRepository
import com.android.module.app.R
import com.android.module.app.ui.home.activity.MainActivity
import com.android.module.app.ui.settings.activity.ActivitySettings
import com.android.module.app.ui.start.StartChain
import com.android.module.app.ui.test.activity.ActivityTestResult
import com.android.module.utils.jni
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import server.BenchmarkServer

/**
 * Opens the tabbed home (MainActivity) the one way the app opens it: the score-ranking row of the
 * result list (ActivityTestResult's ResultListFragment). The main screen (ActivityMainAuto) opens
 * neither of the two; they open each other only, so the way in starts at the result list.
 */
object TabbedHome {
    /** The application of the test that runs (a new one each test). */
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** The ranking the server hands out with the result page: a run scoring above 1000 ranks first. */
    private const val RESULT_PAGE = """{"ranking":{"order":9,"list":[{"id":1,"list":[{"score":1000}]}]}}"""

    /**
     * The same poll the test classes use: at most 30 s in 20 ms steps, idling the main looper each
     * time, with no failure raised on timeout.
     */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The app starts (and caches the server's result page), a run scores 1200, its ranking row is tapped. */
    fun open(server: BenchmarkServer): MainActivity {
        // The setting must be in place before the app start runs, because the start caches this
        // page.
        server.putSetting("resultPage", JsonParser.parseString(RESULT_PAGE))
        StartChain.startToMainScreen()
        // A cache time above zero shows that the start's request for the result page has been
        // answered and stored.
        waitFor { TestResultRepository.getDynamicLabelCacheTime(context) > 0 }
        // Clears earlier benchmark state and then records one UX result of 1200, so the result
        // list built below has a score to rank against the page's entry of 1000.
        jni.benchmarkReset()
        jni.benchmarkProcessUX(context, 1, 1200.0)

        val results = Robolectric.buildActivity(ActivityTestResult::class.java,
            ActivityTestResult.createIntent(context, false)).setup().get()
        StartChain.idle()
        val list = results.supportFragmentManager
            .findFragmentByTag(ResultListFragment::class.java.simpleName) as ResultListFragment
        // first throws NoSuchElementException if the adapter holds no RankingItem.
        val position = (0 until list.adapter.itemCount).first { list.adapter.getItem(it) is ResultAdapter.RankingItem }
        val recycler = list.binding!!.recyclerView
        // Scrolling to the row and laying the list out by hand at 1000×4000 makes the row's view
        // holder exist; without a layout, findViewHolderForAdapterPosition returns null.
        recycler.scrollToPosition(position)
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 4000)
        // Empties the queue of started activities, so the poll after the click sees only the
        // activity that the click started.
        while (shadowOf(results).nextStartedActivity != null) { }
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val next = shadowOf(results).nextStartedActivity
        // If the row started something else, check fails and its message names the intent that was
        // started.
        check(next?.component?.className == MainActivity::class.java.name) { "the ranking row opened $next" }
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    /** The settings item of the tabbed home's menu (plain or with the new-version dot), as shown. */
    fun openSettings(main: MainActivity): ActivitySettings {
        // the menu as the window's action bar makes it
        val menu = RoboMenu(main)
        // Both calls run, in the order the framework uses, so the prepare step can settle which of
        // the two settings items is visible.
        main.onCreateOptionsMenu(menu)
        main.onPrepareOptionsMenu(menu)
        // first throws if neither settings item is visible; if both are, the plain item wins.
        val item = listOf(R.id.action_main_settings, R.id.action_main_settings_red_dot).first { menu.findItem(it).isVisible }
        while (shadowOf(main).nextStartedActivity != null) { }
        shadowOf(main).clickMenuItem(item)
        // The settings activity is built from the intent that the menu click started.
        return Robolectric.buildActivity(ActivitySettings::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }
}
