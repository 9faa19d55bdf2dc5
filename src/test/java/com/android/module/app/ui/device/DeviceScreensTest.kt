/*
 * Drives the device-info screens under Robolectric against a BenchmarkServer that is started for
 * each test and stopped after it. Its URL is handed to the API client through a system property.
 * Each test builds an activity from its intent, then polls with waitFor, which sleeps and drains
 * the main looper, until asynchronous work has posted its results. Rows are looked up in the
 * HardwareAdapter behind the hardware fragment's list by layout type and label. The core-detail
 * test follows a button click from DeviceInfoActivity into CpuInfoActivity. The alias test puts a
 * cached device name in preferences before the activity is built.
 */
package com.android.module.app.ui.device

import android.content.Context
import android.os.Build
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.core.HardwareAdapter
import app.core.HardwareButtonHolder
import app.core.NetworkUtils
import app.core.SPreferenceUtil
import com.android.module.app.R
import com.android.module.app.ui.device.activity.CpuInfoActivity
import com.android.module.app.ui.device.activity.DeviceInfoActivity
import com.android.module.app.ui.device.activity.MultiplePhysicalCamerasActivity
import com.android.module.app.ui.device.fragment.FragmentHardwareInfo
import com.android.module.app.ui.device.viewmodel.DeviceInfoViewModel
import core.BaseApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BenchmarkServer
import java.time.Duration

/** The device screens: the hardware list of DeviceInfoActivity, the CPU and camera lists, the device name. */
@RunWith(RobolectricTestRunner::class)
class DeviceScreensTest {
    private lateinit var server: BenchmarkServer
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        // The property is set before any activity is built, so the requests made during setup go
        // to this server. A new server per test keeps stored data from carrying over between
        // tests.
        server = BenchmarkServer.start(0, 100008000, null)
        System.setProperty(BaseApiClient.SERVER_PROPERTY, server.url)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        // Polls for at most 30 seconds, running everything queued on the main looper every 20 ms.
        // On timeout it simply returns, so the next assertion is what fails.
        val end = System.currentTimeMillis() + 30000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Returns null until the fragment is attached and its list has an adapter, which is why
     * waitFor can poll it.
     */
    private fun hardwareList(activity: DeviceInfoActivity): HardwareAdapter? {
        val fragment = activity.supportFragmentManager
            .findFragmentByTag(FragmentHardwareInfo::class.java.simpleName) as FragmentHardwareInfo?
        return fragment?.binding?.recyclerView?.adapter as HardwareAdapter?
    }

    /** Nothing in the app opens DeviceInfoActivity (the device tile opens ActivityDeviceInfoAuto): it is opened by its intent. */
    @Test
    fun deviceInfoListsTheHostsHardwareInSections() {
        val activity = Robolectric.buildActivity(DeviceInfoActivity::class.java, DeviceInfoActivity.createIntent(context)).setup().get()
        val plant = activity.binding!!.deviceAverageScorePlant
        val posted = ViewModelProvider(activity)[DeviceInfoViewModel::class.java].updateDeviceName
        // the list is built, then rebuilt once the alias and the ads are in (the name is posted then)
        waitFor { hardwareList(activity) != null && posted.value != null && plant.visibility == View.GONE }
        // The rows are read only after the wait, so they come from the rebuilt list, not the first
        // one.
        val rows = hardwareList(activity)!!.items
        // Finds a text row by its layout type and localized label and returns its summary. A
        // missing row gives null, so it fails as a mismatch against the expected value.
        val text = { label: Int -> rows.firstOrNull { it.type == R.layout.item_hardware_text && it.name == context.getString(label) }?.summary }
        assertEquals(Build.BRAND, text(R.string.Brand))
        assertEquals(Build.MODEL, text(R.string.Model))
        // the host's MAC address, when it has one
        assertEquals(NetworkUtils.getMacAddressFromIp().ifEmpty { NetworkUtils.getMacAddress() }.ifEmpty { null }, text(R.string.MAC))
        // Section and button rows are matched by layout type as well as name, so a plain text row
        // with the same label does not satisfy the check.
        assertTrue(rows.any { it.type == R.layout.item_hardware_section && it.name == context.getString(R.string.storage) })
        assertTrue(rows.any { it.type == R.layout.item_hardware_btn && it.name == context.getString(R.string.core_detail) })
        // no average score on the server: the score panel is hidden
        assertEquals(View.GONE, plant.visibility)
    }

    @Test
    fun coreDetailButtonOpensTheCpuListThatRefreshesEverySecond() {
        val device = Robolectric.buildActivity(DeviceInfoActivity::class.java, DeviceInfoActivity.createIntent(context)).setup().get()
        // Only the list is awaited here; the alias and ads rebuild is not needed to reach the
        // button.
        waitFor { hardwareList(device) != null }
        // the "core detail" row's button, as the user scrolls to it and presses it
        val list = (device.supportFragmentManager.findFragmentByTag(FragmentHardwareInfo::class.java.simpleName) as FragmentHardwareInfo).binding!!.recyclerView
        val row = hardwareList(device)!!.items.indexOfFirst { it.type == R.layout.item_hardware_btn && it.name == context.getString(R.string.core_detail) }
        // RecyclerView makes holders only for rows in view. The row is therefore scrolled to and
        // 100 ms of looper time run before its holder is fetched; otherwise
        // findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(row)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val button = (list.findViewHolderForAdapterPosition(row) as HardwareButtonHolder).actionButton
        // Requires the button to be shown, laid out with a width, and labelled, so the click below
        // is one a user could make.
        assertTrue(button.isShown && button.width > 0 && button.text.isNotEmpty())
        button.performClick()
        // Robolectric records the started intent instead of launching it. That intent is then used
        // to build CpuInfoActivity by hand.
        val opened = shadowOf(device).nextStartedActivity
        assertEquals(CpuInfoActivity::class.java.name, opened.component?.className)

        val activity = Robolectric.buildActivity(CpuInfoActivity::class.java, opened).setup().get()
        val b = activity.binding!!
        val adapter = b.recyclerView.adapter as HardwareAdapter
        assertEquals(View.GONE, b.dataLoading.root.visibility)
        assertTrue(adapter.items.any { it.name == context.getString(R.string.Cores) && !it.summary.isNullOrBlank() })
        // The current list object is kept. One second of looper time is run, and assertNotSame
        // requires a different list object afterwards, which shows the periodic refresh replaced
        // the items.
        val first = adapter.items
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNotSame(first, adapter.items)
        assertTrue(adapter.items.any { it.name == context.getString(R.string.Cores) })
    }

    /**
     * Opened by the device list's "multiple physical cameras" button, which shows only on a device
     * with a logical multi-camera; this host has no camera, so the screen is opened by its intent.
     */
    @Test
    fun physicalCamerasListStartsWithTheRearCameraRow() {
        val activity = Robolectric.buildActivity(MultiplePhysicalCamerasActivity::class.java, MultiplePhysicalCamerasActivity.createIntent(context)).setup().get()
        val b = activity.binding!!
        val adapter = b.recyclerView.adapter as HardwareAdapter
        assertEquals(View.GONE, b.dataLoading.root.visibility)
        // The first row must be the rear-camera heading, and every row must use the plain text
        // layout.
        assertEquals(context.getString(R.string.Rear_Camera), adapter.items[0].name)
        assertTrue(adapter.items.all { it.type == R.layout.item_hardware_text })
    }

    @Test
    fun deviceNameComesFromTheModelAlias() {
        // The alias is stored as a JSON object under a key that ends in Build.FINGERPRINT, before
        // the activity is built, so the name lookup finds it in the cache.
        SPreferenceUtil.getInstance(context).putString2("key_devices_alias" + Build.FINGERPRINT, """{"name":"Test Phone X1"}""")
        val activity = Robolectric.buildActivity(DeviceInfoActivity::class.java, DeviceInfoActivity.createIntent(context)).setup().get()
        val posted = ViewModelProvider(activity)[DeviceInfoViewModel::class.java].updateDeviceName
        waitFor { posted.value != null }
        // Both the value posted by the view model and the header text are checked, so the alias
        // reaches the view model and the binding alike.
        assertEquals("Test Phone X1", posted.value)
        assertEquals("Test Phone X1", activity.binding!!.deviceBrandModel.text.toString())
    }
}
