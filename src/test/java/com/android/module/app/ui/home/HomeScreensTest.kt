/*
 * Exercises the tabbed home under Robolectric with a BenchmarkServer per test. TabbedHome.open
 * builds the home on its ranking tab; tests then select the home tab, call StartChain.idle, and
 * poll with waitFor until views are filled. One test follows feature rows to the activities they
 * start. Another feeds DownloadsService messages and checks that HomeFragment's child fragments
 * swap between the start and download views. The remaining tests call view models directly, with
 * ResultCallback objects that capture the result in a local variable which the test then waits on.
 */
package com.android.module.app.ui.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core.AppManager
import app.core.ResultCallback
import app.core.SPreferenceUtil
import app.core.TestDownloadFragment
import app.core.TestStartFragment
import com.android.module.app.R
import com.android.module.app.ui.home.fragment.HomeFragment
import com.android.module.app.ui.home.logic.MainTab
import com.android.module.app.ui.home.viewmodel.HomeViewModel
import com.android.module.app.ui.home.viewmodel.MainViewModel
import com.android.module.app.ui.home.viewmodel.readCpuLoad
import com.android.module.app.service.MainService
import kotlinx.coroutines.runBlocking
import com.android.module.app.ui.rank.fragment.RankingFragment
import com.android.module.app.ui.start.StartChain
import com.android.module.app.ui.test.viewmodel.TestGpuViewModel
import com.android.module.app.ui.testscreen.activity.DefectivePixelActivity
import com.android.module.app.ui.teststorage.activity.StorageTestActivity
import com.android.module.app.utils.downloader.DownloadInfos
import com.android.module.app.utils.downloader.DownloadsService
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.module.network.entity.home.HomeMainFeature
import com.module.network.entity.main.AntutuIdInfo
import core.BaseApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BenchmarkServer

/**
 * The home screens against the server stand-in: the tabbed MainActivity, opened from the result
 * list's ranking row, with its HomeFragment and the fragments of its test area, and their view models.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    private lateinit var server: BenchmarkServer
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        // A new server per test, with its URL published through the system property before any
        // screen is opened.
        server = BenchmarkServer.start(0, 100008000, null)
        System.setProperty(BaseApiClient.SERVER_PROPERTY, server.url)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        // Each pass sleeps 20 ms and runs what is queued on the main looper. After 30 seconds it
        // returns silently.
        val end = System.currentTimeMillis() + 30000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theResultsRankingRowOpensTheTabbedHomeWhoseHomeTabShowsTheDeviceAndOpensTheFeatures() {
        val activity = TabbedHome.open(server)
        val tabs = activity.findViewById<TabLayout>(R.id.mainTabs)
        // opened on the ranking tab, as the row asks
        assertEquals(MainTab.RANKING, tabs.getTabAt(tabs.selectedTabPosition)!!.tag)
        assertTrue(activity.supportFragmentManager.fragments.any { it is RankingFragment })

        // the battery reports 31.2 degrees
        context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312))
        // The sticky broadcast was sent before the home tab is selected, so any receiver the home
        // registers afterwards gets it at once. EXTRA_TEMPERATURE is in tenths of a degree: 312
        // becomes 31.2, and the label reads ":31.2℃".
        tabs.getTabAt(0)!!.select()
        StartChain.idle()
        val name = { activity.findViewById<TextView>(R.id.homeDeviceName)?.text?.toString().orEmpty() }
        // Both the device name and the CPU reading are awaited, since either may be filled after
        // the other.
        waitFor { name().isNotBlank() && activity.findViewById<TextView>(R.id.homeCpuLoadCurrent).text.isNotEmpty() }
        assertTrue(name().isNotBlank())
        assertEquals(":31.2℃", activity.findViewById<TextView>(R.id.homeBatteryTempDesc).text.toString())
        // The actual text is the failure message. The pattern requires a Celsius number, a slash,
        // then a Fahrenheit number.
        assertTrue(activity.findViewById<TextView>(R.id.homeCpuLoadCurrent).text.toString(),
            activity.findViewById<TextView>(R.id.homeCpuLoadCurrent).text.matches(Regex(":[0-9.]+℃/[0-9.]+℉")))
        // No feature lists on the server: the built-in ones (storage, device, stress; six more features)
        val main = activity.findViewById<RecyclerView>(R.id.homeMainFeatures)
        val more = activity.findViewById<RecyclerView>(R.id.homeMoreFeatures)
        // With no feature lists set on the server, 3 and 6 are the sizes of the built-in lists.
        assertEquals(3, main.adapter!!.itemCount)
        assertEquals(6, more.adapter!!.itemCount)
        // Drains every intent started so far, so the next nextStartedActivity is the one this
        // click starts.
        while (shadowOf(activity).nextStartedActivity != null) { }
        assertTrue(main.findViewHolderForAdapterPosition(0)!!.itemView.let { it.isShown && it.height > 0 })
        main.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(StorageTestActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The second list is measured and laid out by hand at 1000 by 4000 pixels, so the holder
        // at position 1 exists before it is clicked.
        more.measure(0, 0)
        more.layout(0, 0, 1000, 4000)
        more.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(DefectivePixelActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun theHomesTestAreaOffersTheInstallAndShowsThePlugInsDownload() {
        val activity = TabbedHome.open(server)
        activity.findViewById<TabLayout>(R.id.mainTabs).getTabAt(0)!!.select()
        StartChain.idle()
        val home = activity.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        // No 3D plug-in installed: the start view offers to install it
        val start = home.childFragmentManager.findFragmentByTag(TestStartFragment.fragmentTag) as TestStartFragment
        // The start fragment is found in HomeFragment's child manager by its tag. With no plug-in
        // installed, its label must be the install-and-test text.
        assertEquals(activity.getString(R.string.install_and_test), start.binding!!.tvTestStart.text.toString())
        assertTrue(start.isVisible)

        // The download service reports the plug-in's download at 40 percent, then finished
        val service = Robolectric.buildService(DownloadsService::class.java).create().get()
        // The message carries the plug-in's download URL from TestGpuViewModel.getDownloadUrl and
        // progress 40. The expected text formats that 40 with downloading_percent.
        val info = DownloadInfos().apply { setUrl(TestGpuViewModel.getDownloadUrl(context)); setProgress(40) }
        service.sendDownloadMessage(DownloadsService.ACTION_DOWNLOADING_PERCENT, info)
        StartChain.idle()
        // After the 40 percent message, the download fragment is shown and the start fragment
        // hidden. Both stay in the child manager; only their visibility changes.
        val download = home.childFragmentManager.findFragmentByTag(TestDownloadFragment.TAG) as TestDownloadFragment
        assertTrue(download.isVisible)
        assertFalse(start.isVisible)
        assertEquals(activity.getString(R.string.downloading_percent, 40), download.binding!!.mainTestDownloadSchedule.text.toString())

        // The same info object is reused with a path set and sent as finished. The start view
        // returns, the download view hides, and the prompt shows the finished tip.
        service.sendDownloadMessage(DownloadsService.ACTION_FINISHED, info.apply { setPath("/plugin.apk") })
        StartChain.idle()
        assertTrue(start.isVisible)
        assertFalse(download.isVisible)
        assertEquals(activity.getString(R.string.download_3d_plugin_tips_finished), home.binding!!.homePrompt.text.toString())
    }

    @Test
    fun theCpuLoadIsAPercentOnceTheServiceHasSampled() = runBlocking<Unit> {
        // the service has read a 1800 MHz frequency; the home shows the load beside it
        MainService.cpuFrequency = 1800
        // cpuFrequency is static state shared by all tests, so finally puts it back to -1 even
        // when the assertion fails.
        try {
            // readCpuLoad is a suspend function, hence runBlocking. Its result must lie in 0 to
            // 100 inclusive.
            assertTrue(readCpuLoad(context) in 0..100)
        } finally {
            MainService.cpuFrequency = -1
        }
    }

    @Test
    fun mainFeaturesFromTheServerAreKept() {
        // The setting holds two features, one with only a name. The test checks that the list was
        // stored under MAIN_FUNCTION_DATA_KEY and that a non-empty list came back, not its exact
        // entries.
        server.putSetting("mainFeatures", JsonParser.parseString("""[{"name":"net","title":"Net"},{"name":"storage"}]"""))
        var features: ArrayList<HomeMainFeature.MainFeature>? = null
        // onError does nothing, so a failed request leaves features null. waitFor then runs its
        // full 30 seconds before the !! throws.
        HomeViewModel().updateHomeMainFeature(context, object : ResultCallback<ArrayList<HomeMainFeature.MainFeature>> {
            override fun onSuccess(message: ArrayList<HomeMainFeature.MainFeature>) { features = message }
            override fun onError(errorMessage: String) {}
        })
        waitFor { features != null }
        // The server's list is kept (sealed) for the home; the home is given a feature list
        assertTrue(SPreferenceUtil.getInstance(context).getString(HomeViewModel.MAIN_FUNCTION_DATA_KEY, "")!!.isNotEmpty())
        assertTrue(features!!.isNotEmpty())
    }

    @Test
    fun mainViewModelStoresTheModelIdAndMakesTheTabs() {
        var info: AntutuIdInfo? = null
        MainViewModel().getAnTuTuId(context, object : ResultCallback<AntutuIdInfo> {
            override fun onSuccess(message: AntutuIdInfo) { info = message }
            override fun onError(errorMessage: String) {}
        })
        waitFor { info != null }
        // The model id kept by the app must equal the one in the response that the callback
        // received.
        assertEquals(info!!.data?.modelId, AppManager.getDeviceModelId(context))
        // createTabs is given a bare Activity built without setup. The tabs must be the home
        // fragment, then the ranking fragment, in that order.
        val tabs = MainViewModel().createTabs(Robolectric.buildActivity(Activity::class.java).get())
        assertEquals(listOf(HomeFragment::class.java, RankingFragment::class.java), tabs.map { it.tabFragmentClass })
    }
}
