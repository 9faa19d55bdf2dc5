/*
 * Checks that BasePreference, built over a Preferences DataStore file in the app's files
 * directory, returns what putSync wrote. The first test reads the value back through getSync. The
 * second writes a string key and a boolean key, then reads them through many one-shot reader
 * functions from other packages. Some of these readers take the default before the key and some
 * take it after. Each is expected to give the stored value, or the default for a key that was
 * never written.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import com.android.module.app.service.getBenchmarkTempSync
import com.android.module.app.ui.test.viewmodel.getSyncValue
import com.android.module.app.ui.test.viewmodel.readSync
import com.android.module.common.hardware.PreferenceSync
import com.android.module.common.hardware.getMaxFrequencySync
import com.android.module.common.hardware.getSyncMinFrequency
import com.module.benchmark.test.MaxTempSync
import com.module.benchmark.test.getStartTempSync
import com.module.benchmark.test.getTestMinTempSync
import com.module.benchmark.test.testSendSuccessSync
import com.module.network.logic.readPreferenceSync
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import com.android.module.app.service.getSync as serviceGetSync
import com.android.module.app.service.getSyncValue as serviceGetSyncValue
import com.android.module.common.hardware.getSyncValue as hardwareGetSyncValue
import com.module.network.logic.getSync as networkGetSync

@RunWith(RobolectricTestRunner::class)
class BasePreferenceTest {
    @Test
    fun valueWrittenIsReadBackUnderItsType() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Each test names its own store file, so values written by one test do not reach the other
        // test's store.
        val store = PreferenceDataStoreFactory.create { File(context.filesDir, "test.preferences_pb") }
        val preference = BasePreference(context, store)
        preference.putSync("benchmark_step", 8)
        // Casting to Any picks assertEquals(Object, Object), which compares boxed values, so an 8
        // read back as a Long instead of an Int would fail.
        assertEquals(8 as Any, preference.getSync("benchmark_step", 0))
    }

    @Test
    fun oneShotReadsGiveTheValueUnderTheDefaultsType() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val store = PreferenceDataStoreFactory.create { File(context.filesDir, "typed.preferences_pb") }
        val preference = BasePreference(context, store)
        // Two keys of different types are written, and each read below passes a default of the
        // same type as the stored value.
        preference.putSync("model", "Rocket")
        preference.putSync("sent", true)
        assertEquals("Rocket", preference.getBenchmarkTempSync("", "model"))
        assertEquals("Rocket", preference.serviceGetSyncValue("", "model"))
        assertEquals("Rocket", getSyncValue(preference, "model", ""))
        assertEquals(true, preference.hardwareGetSyncValue(false, "sent"))
        assertEquals("Rocket", preference.getStartTempSync("", "model"))
        assertEquals(true, preference.testSendSuccessSync(false, "sent"))
        assertEquals("Rocket", preference.testSendSuccessSync("", "model"))
        assertEquals("Rocket", preference.networkGetSync("model", ""))
        // The key was never written, so the default 2L comes back.
        assertEquals(2L, preference.readPreferenceSync("missing", 2L))
        assertEquals("Rocket", preference.serviceGetSync("model", ""))
        assertEquals(true, readSync(preference, "sent", false))
        assertEquals("Rocket", preference.getMaxFrequencySync("model", ""))
        assertEquals("Rocket", preference.getTestMinTempSync("model", ""))
        assertEquals(true, hardwareGetSyncValue(preference, "sent", false))
        // This reader takes the default first, and it returns 2 for the unwritten key.
        assertEquals(2, getSyncMinFrequency(2, preference, "missing"))
        assertEquals("Rocket", PreferenceSync("", preference, "model").read())
        // The value is stored as the text "42", while the read below passes a Char default and
        // expects the number 42.
        preference.putSync("level", "42")
        assertEquals(42, MaxTempSync('0', preference, "level")())
    }
}
