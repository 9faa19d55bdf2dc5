/*
 * Checks the app-update flow end to end against a local BenchmarkServer. Before each test a new
 * server starts, and a system property points BaseApiClient at its URL. After each test the server
 * stops. The test refreshes the cache once and expects the newer version to be flagged for display
 * exactly one time.
 */
package app.core

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import core.BaseApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BenchmarkServer

/** G2: the update check asks the server (stand-in) and keeps its answer in the Room cache. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateCheckTest {
    private lateinit var server: BenchmarkServer
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        // The second argument is the version code that the assertions below expect to read back
        // from the cache.
        server = BenchmarkServer.start(0, 100008000, null)
        // This must be set before any refresh call, because the test reaches the server only
        // through this property.
        System.setProperty(BaseApiClient.SERVER_PROPERTY, server.url)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun newerVersionOnTheServerIsShownOnceThenRead() {
        assertTrue(AppNewVersionCache.refreshUpdate(context))
        assertTrue(AppNewVersionCache.shouldShowNewVersion(context))
        assertEquals(100008000, AppNewVersionCache.getNewVersionData(context)?.versionCode)
        // Reading the version data consumes the flag, so asking again now reports false.
        assertFalse(AppNewVersionCache.shouldShowNewVersion(context))
    }
}
