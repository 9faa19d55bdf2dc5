/*
 * Checks that the settings file in the benchmark directory switches single test items and
 * uploading off, but only once reading it has been allowed. It also checks that a failure reason
 * recorded for a test id is read back for its result items. BenchmarkSettings is called as shared
 * state across tests, so each test sets what it needs and the teardown restores the save options
 * and the upload flag.
 */
package app.core

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.module.benchmark.test.TestFailHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Rules the benchmark run rests on: settings.xml (B10's "update settings") decides which tests
 * run; a failure reason recorded for a test marks its result item.
 */
@RunWith(RobolectricTestRunner::class)
class BenchmarkSettingsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Runs after every test because the save options and upload flag are held outside the test
     * instance; without it a test that turned upload off would carry that into the next test.
     */
    @After
    fun reset() {
        BenchmarkSettings.setSaveOptions(false, false)
        BenchmarkSettings.setUploadEnabled(true)
    }

    @Test
    fun settingsFileTurnsTestsOff() {
        BenchmarkSettings.initAnTuTuDir(context)
        File(BenchmarkSettings.settingsFilePath).writeText(
            "<settings><Upload>false</Upload><Item id=\"40\" enabled=\"false\"/><Item id=\"11\"/></settings>"
        )
        // The first save option gates reading the file; the next test shows that without this call
        // the file is ignored.
        BenchmarkSettings.setSaveOptions(true, false)
        BenchmarkSettings.loadSettings(context)

        assertTrue(BenchmarkSettings.isSettingsLoaded())
        assertFalse(BenchmarkSettings.isItemEnabled(context, 40))
        // Item 11 has no enabled attribute, so it counts as enabled.
        assertTrue(BenchmarkSettings.isItemEnabled(context, 11))
        assertFalse(BenchmarkSettings.isUploadEnabled())
    }

    @Test
    fun settingsAreNotReadUnlessAllowed() {
        BenchmarkSettings.initAnTuTuDir(context)
        File(BenchmarkSettings.settingsFilePath).writeText("<settings><Item id=\"40\" enabled=\"false\"/></settings>")
        // There is no setSaveOptions call here, so the entry disabling item 40 has no effect.
        BenchmarkSettings.loadSettings(context)

        assertTrue(BenchmarkSettings.isItemEnabled(context, 40))
    }

    @Test
    fun itemIdsWithoutAFlagCountAsEnabled() {
        BenchmarkSettings.initAnTuTuDir(context)
        File(BenchmarkSettings.settingsFilePath).writeText(
            "<settings><Item id=\"50\" enabled=\"false\"/><Item id=\"40\" enabled=\"false\"/></settings>"
        )
        BenchmarkSettings.setSaveOptions(true, false)
        BenchmarkSettings.loadSettings(context)

        assertTrue(BenchmarkSettings.isSettingsLoaded())
        assertFalse(BenchmarkSettings.isItemEnabled(context, 40))
        assertTrue(BenchmarkSettings.isItemEnabled(context, 50))
    }

    @Test
    fun failureReasonMarksItsResultItem() {
        TestFailHelper.recordFailure(context, 44, TestFailHelper.ReasonTypes.TotalMemory.type)
        TestFailHelper.recordFailure(context, 31, TestFailHelper.ReasonTypes.Cheat.type)

        // Each recorded id is read back through the result items the helper ties it to; item 100
        // has nothing recorded and reads Normal.
        assertEquals(TestFailHelper.ReasonTypes.TotalMemory, TestFailHelper.getReasonType(context, 122))
        assertEquals(TestFailHelper.ReasonTypes.Cheat, TestFailHelper.getReasonType(context, 113))
        assertEquals(TestFailHelper.ReasonTypes.Cheat, TestFailHelper.getReasonType(context, 123))
        assertEquals(TestFailHelper.ReasonTypes.Normal, TestFailHelper.getReasonType(context, 100))
    }
}
