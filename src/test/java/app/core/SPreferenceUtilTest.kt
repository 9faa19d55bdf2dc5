/*
 * Checks that a flag written with SPreferenceUtil.getInstance(...).putBoolean2 is read back by
 * getDefault's preferences. It also checks that the flag sits in the package's default preferences
 * file, so both accessors share one store.
 */
package app.core

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SPreferenceUtilTest {
    @Test
    fun valueWrittenThroughOneNameIsReadThroughTheOtherAndLandsInThePackagePreferences() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SPreferenceUtil.getInstance(context).putBoolean2("privacy_agreed", true)
        assertTrue(SPreferenceUtil.getDefault(context).getBoolean("privacy_agreed", false))
        // The file named after the package with "_preferences" in private mode is the one
        // Android's default shared preferences use.
        val file = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        assertEquals(true, file.getBoolean("privacy_agreed", false))
    }
}
