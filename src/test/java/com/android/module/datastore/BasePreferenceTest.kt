/*
 * Writes an Int through BasePreference over a DataStore kept in a file in filesDir, then reads it
 * back synchronously. The default 0 would show if the write were lost. Boxing 8 as Any makes
 * assertEquals compare the boxed types too, so a Long 8 would not pass.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BasePreferenceTest {
    @Test
    fun valueWrittenIsReadBackUnderItsType() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val store = PreferenceDataStoreFactory.create { File(context.filesDir, "test.preferences_pb") }
        val preference = BasePreference(context, store)
        preference.putSync("benchmark_step", 8)
        assertEquals(8 as Any, preference.getSync("benchmark_step", 0))
    }
}
