/*
 * Exercises the key-value store behind DBHelper's singleton database and its keyValueDao, using
 * Robolectric's application context. The tests cover app info saved through AppInfoHelper, inserts
 * that replace a row with the same key, typed String, Long and IntArray values, null for keys
 * never written, and deletion by a modifyTime cutoff.
 */
package com.android.module.db

import android.content.Context
import app.core.AppInfoHelper
import androidx.test.core.app.ApplicationProvider
import com.android.module.db.entity.KeyValue
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DBHelperTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun appInfoSavedAsAKeyValueRowIsReadBackByItsReaders() {
        AppInfoHelper.setOaId(context, "channel-7")
        assertEquals("channel-7", AppInfoHelper.getAppInfo(context).channelId)
    }

    @Test
    fun cachedRowIsReadBackAndASecondWriteOfTheKeyReplacesIt() {
        val dao = DBHelper.getInstance(context).keyValueDao()
        dao.insert(KeyValue("cache_update", "{\"v\":1}"))
        // The same key is inserted twice and the query sees only the second value, so an insert
        // replaces the existing row instead of adding one.
        dao.insert(KeyValue("cache_update", "{\"v\":2}"))
        assertEquals("{\"v\":2}", dao.query("cache_update")!!.valueString)
        dao.insert(KeyValue("clicked_time", 1234L))
        assertEquals(1234L, dao.query("clicked_time")!!.valueLong)
        assertNull(dao.query("never_written"))
    }

    @Test
    fun pruningDeletesTheRowsOlderThanTheCutoffAndKeepsTheNewer() {
        val dao = DBHelper.getInstance(context).keyValueDao()
        // modifyTime is set by hand on either side of the 2_000 cutoff, and deleteOlderThan is
        // expected to return 1 for the row at 1_000 while keeping the row at 3_000.
        dao.insert(KeyValue("old_row", 1L).apply { modifyTime = 1_000L })
        dao.insert(KeyValue("new_row", 2L).apply { modifyTime = 3_000L })
        assertEquals(1, dao.deleteOlderThan(2_000L))
        assertNull(dao.query("old_row"))
        assertEquals(2L, dao.query("new_row")!!.valueLong)
    }

    @Test
    fun arrayColumnsGoThroughTheConverters() {
        val dao = DBHelper.getInstance(context).keyValueDao()
        dao.insert(KeyValue("scores", intArrayOf(3, 1, 2)))
        // The element order 3, 1, 2 must survive the round trip through the converters.
        assertArrayEquals(intArrayOf(3, 1, 2), dao.query("scores")!!.valueIntArray)
    }
}
