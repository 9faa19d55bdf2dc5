/*
 * Seeds the local server's model list with one entry for the host's brand and model. The app is
 * then started to its main screen, and the test polls until the device name turns into that
 * entry's market name. It then opens the device tile and checks ActivityDeviceInfoAuto's rows
 * against Build values, plus the core count, memory, storage and display values. A TemporaryFolder
 * holds the models.jsonl the server is started with, and the server is stopped after the test only
 * if it was started.
 */
package com.android.module.app.ui.device

import android.Manifest
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.module.app.R
import com.android.module.app.ui.device.activity.ActivityDeviceInfoAuto
import com.android.module.app.ui.start.StartChain
import core.BaseApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BenchmarkServer
import java.io.File
import java.util.Locale

/** The main screen's device name from the server's model list, and its device tile opening the device rows. */
@RunWith(RobolectricTestRunner::class)
class ActivityDeviceInfoAutoTest {
    /**
     * JUnit deletes the folder after each test, so the seeded model file never reaches another
     * test.
     */
    @get:Rule
    val data = TemporaryFolder()
    /**
     * Nullable, so stopServer is harmless if the test fails before the server starts.
     */
    private var server: BenchmarkServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    @Test
    fun mainScreenNamesTheDeviceAndItsTileListsTheDeviceRows() {
        // The server knows this model under a market name.
        val key = "${Build.BRAND} ${Build.MODEL}".trim().lowercase(Locale.ROOT)
        // One JSON object per line, ended by a newline, with "Test Phone X1" as the name the
        // screen must show.
        File(data.root, "models.jsonl").writeText("""{"key":"$key","id":1,"brand":"${Build.BRAND}","model":"${Build.MODEL}","name":"Test Phone X1"}""" + "\n")
        // The property is set inside also, before the main screen starts, so its model lookup
        // reaches this server.
        server = BenchmarkServer.start(0, 100008000, data.root).also { System.setProperty(BaseApiClient.SERVER_PROPERTY, it.url) }

        // ACCESS_NETWORK_STATE is granted at install, like INTERNET (which StartChain grants)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        val main = StartChain.startToMainScreen()
        val name = main.findViewById<TextView>(R.id.ViewGroupTest_TextViewCarModel)
        // Polls for up to 20 seconds, sleeping 20 ms and draining the main looper each round,
        // because the name is filled in asynchronously.
        val end = System.currentTimeMillis() + 20_000
        while (name.text.toString() != "Test Phone X1" && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("Test Phone X1", name.text.toString())

        // Empties every intent the start-up chain left on the queue, so the next one read is the
        // tile's.
        while (shadowOf(main).nextStartedActivity != null) { }
        main.findViewById<View>(R.id.ViewGroupDeviceInfo).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ActivityDeviceInfoAuto::class.java.name, opened.component?.className)
        val activity = Robolectric.buildActivity(ActivityDeviceInfoAuto::class.java, opened).setup().get()
        // Idling lets the rows that are filled after setup land before the binding is read.
        shadowOf(Looper.getMainLooper()).idle()
        val b = activity.binding!!

        // The model must show both in its info row and in the header text.
        assertEquals(Build.MODEL, b.BasicInfoModelValue.text.toString())
        assertEquals(Build.MODEL, b.TextViewDeviceModel.text.toString())
        assertEquals(View.VISIBLE, b.BasicInfoViewGroupModel.visibility)
        assertEquals(Build.BRAND, b.BasicInfoBrandValue.text.toString())
        assertTrue(b.CPUTextViewCoresValue.text.isNotBlank())
        // no signed-in account, so the two-line "Total / Available" form
        assertTrue(b.StorageTextViewRAMValue.text.startsWith("Total:"))
        assertTrue(b.StorageTextViewInterStorageValue.text.isNotBlank())
        // each storage row shows when its own value is there
        assertEquals(b.StorageTextViewFileSystemValue.text.isNotEmpty(), b.StorageViewGroupFileSystem.visibility == View.VISIBLE)
        assertEquals(View.VISIBLE, b.StorageViewGroupInterStorage.visibility)
        assertTrue(b.DisplayTextViewResolutionValue.text.isNotBlank())
    }
}
