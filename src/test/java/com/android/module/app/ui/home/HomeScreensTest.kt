package com.android.module.app.ui.home

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core.AppManager
import app.core.ResultCallback
import app.core.SPreferenceUtil
import com.android.module.app.R
import com.android.module.app.ui.home.activity.MainActivity
import com.android.module.app.ui.home.fragment.HomeFragment
import com.android.module.app.ui.home.viewmodel.HomeViewModel
import com.android.module.app.ui.home.viewmodel.MainViewModel
import com.android.module.app.ui.rank.fragment.RankingFragment
import com.android.module.app.ui.teststorage.activity.StorageTestActivity
import com.google.gson.JsonParser
import com.module.network.entity.home.HomeMainFeature
import com.module.network.entity.main.AntutuIdInfo
import core.BaseApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BenchmarkServer

/** The home screens against the server stand-in: the tabbed MainActivity with its HomeFragment, and their view models. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    private lateinit var server: BenchmarkServer
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        server = BenchmarkServer.start(0, 100008000, null)
        System.setProperty(BaseApiClient.SERVER_PROPERTY, server.url)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun homeTabShowsTheDeviceAndTheFeaturesAndATapOpensItsScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val name = { activity.findViewById<TextView>(R.id.homeDeviceName)?.text?.toString().orEmpty() }
        waitFor { name().isNotBlank() }
        assertTrue(name().isNotBlank())
        assertTrue(activity.findViewById<TextView>(R.id.homeBatteryTempDesc).text.startsWith(":"))
        // No feature lists on the server: the built-in ones (storage, device, stress; six more features)
        val main = activity.findViewById<RecyclerView>(R.id.homeMainFeatures)
        assertEquals(3, main.adapter!!.itemCount)
        assertEquals(6, activity.findViewById<RecyclerView>(R.id.homeMoreFeatures).adapter!!.itemCount)
        while (shadowOf(activity).nextStartedActivity != null) { }
        main.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(StorageTestActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun mainFeaturesFromTheServerAreKept() {
        server.putSetting("mainFeatures", JsonParser.parseString("""[{"name":"net","title":"Net"},{"name":"storage"}]"""))
        var features: ArrayList<HomeMainFeature.MainFeature>? = null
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
        assertEquals(info!!.data?.modelId, AppManager.getDeviceModelId(context))
        val tabs = MainViewModel().createTabs(Robolectric.buildActivity(Activity::class.java).get())
        assertEquals(listOf(HomeFragment::class.java, RankingFragment::class.java), tabs.map { it.tabFragmentClass })
    }
}
