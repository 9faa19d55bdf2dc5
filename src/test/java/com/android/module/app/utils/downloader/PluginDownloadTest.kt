/*
 * Serves files from a temporary folder with a local BenchmarkServer and places the plug-in APK
 * where it is served. The test then fakes a Wi-Fi connection and uses the plug-in dialog until its
 * direct download starts DownloadsService. It polls for the package installer intent and compares
 * the installed file's bytes with what was served. The server's URL is published through the
 * BaseApiClient.SERVER_PROPERTY system property before each test, and the server is stopped after
 * it. A second test checks that pausing moves every entry of downloadMap into pausedMap.
 */
package com.android.module.app.utils.downloader

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.core.DialogGpuTestPlugin
import com.android.module.app.ABenchmarkApplication
import com.android.module.app.R
import com.android.module.app.service.BenchmarkNewService
import com.android.module.app.ui.start.StartChain
import com.android.module.app.ui.test.viewmodel.TestGpuViewModel
import core.BaseApiClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo
import server.BenchmarkServer
import java.io.File
import java.net.InetAddress

/**
 * The 3D plug-in's download: the plug-in dialog's direct download (shown on Wi-Fi once the market
 * was tried) starts DownloadsService, whose FileDownloader fetches the APK that the server offers,
 * keeps it in the app's download folder and hands it to the installer.
 */
@RunWith(RobolectricTestRunner::class)
class PluginDownloadTest {
    /**
     * Gives each test a fresh root folder, removed afterwards, which the server serves from.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: BenchmarkServer
    private val app = ApplicationProvider.getApplicationContext<ABenchmarkApplication>()

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port; server.url is what the rest of the test uses to
        // reach it.
        server = BenchmarkServer.start(0, 100008000, folder.root)
        System.setProperty(BaseApiClient.SERVER_PROPERTY, server.url)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun directDownloadStoresTheServedApkAndOpensTheInstaller() {
        // The bytes come from a formula rather than being constant, so a truncated or shifted copy
        // fails the comparison. For example, byte 7 is (7*31 + 1).toByte() = 218.toByte() = -38.
        val apk = ByteArray(300_000) { (it * 31 + it / 7).toByte() }
        // Stored as soft/<benchmark package>.apk under the served root, creating soft/ first.
        File(folder.root, "soft/" + BenchmarkNewService.getBenchmarkPackage(app) + ".apk")
            .apply { parentFile!!.mkdirs() }.writeBytes(apk)
        val main = StartChain.startToMainScreen()
        // on Wi-Fi, as the system reports it
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Both the connectivity capabilities and the Wi-Fi manager's state and connection info are
        // set, so either kind of check reports Wi-Fi.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        val wifi = app.getSystemService(WifiManager::class.java)
        @Suppress("DEPRECATION") wifi.setWifiEnabled(true)
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setInetAddress(InetAddress.getByName("192.168.1.20")) })

        // Nothing in this build shows the plug-in dialog; it is shown here on the main screen.
        fun dialog(): View {
            DialogGpuTestPlugin().show(main.supportFragmentManager, DialogGpuTestPlugin.TAG)
            StartChain.idle()
            return (main.supportFragmentManager.findFragmentByTag(DialogGpuTestPlugin.TAG) as DialogGpuTestPlugin).binding!!.root
        }
        val first = dialog()
        // On the first show the direct-download option is hidden, before the market option has
        // been tried.
        assertEquals(View.GONE, first.findViewById<View>(R.id.gpuPluginFromOrg).visibility)
        first.findViewById<View>(R.id.gpuPluginFromMarket).performClick()
        StartChain.idle()
        val org = dialog().findViewById<View>(R.id.gpuPluginFromOrg)
        assertEquals(View.VISIBLE, org.visibility)
        org.performClick()
        StartChain.idle()

        var started: Intent? = shadowOf(app).nextStartedService
        // Skips other services started along the way until it reaches the DownloadsService intent;
        // the !! below fails if none was started.
        while (started != null && started.component?.className != DownloadsService::class.java.name) started = shadowOf(app).nextStartedService
        // Built from that intent, so the service receives the same extras the dialog put in it.
        Robolectric.buildService(DownloadsService::class.java, started!!).create().startCommand(0, 1)
        var installer: Intent? = null
        val end = System.currentTimeMillis() + 20_000
        // The download runs on other threads. Each pass drains the looper and scans every started
        // activity for a VIEW intent of type package-archive, for up to 20 s. Non-matching intents
        // are consumed by the scan.
        while (installer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            installer = generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.action == Intent.ACTION_VIEW && it.type == "application/vnd.android.package-archive" }
            Thread.sleep(20)
        }

        // the installer gets the file through the app's FileProvider
        assertArrayEquals(apk, app.contentResolver.openInputStream(installer!!.data!!)!!.use { it.readBytes() })
        // The path the GPU test looks up locally must hold the same bytes as the file kept in the
        // download folder.
        assertArrayEquals(apk, File(TestGpuViewModel.lookupLocalApkPath(app)!!).readBytes())
    }

    @Test
    fun losingTheNetworkPausesEveryRunningDownload() {
        val service = Robolectric.buildService(DownloadsService::class.java).create().get()
        val urls = listOf(server.url + "/files/a.apk", server.url + "/files/b.apk")
        // Two entries are put into downloadMap directly instead of starting real transfers.
        for (url in urls) service.downloadMap[url] = DownloadInfos().apply { setUrl(url) }
        // Pausing reports true, and each URL must end up as a key of pausedMap.
        assertTrue(service.pauseAllDownloads())
        assertEquals(urls.toSet(), service.pausedMap.keys)
        // ends the service's wait for the network to come back
        service.pausedMap.clear()
    }
}
