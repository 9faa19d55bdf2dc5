/*
 * Checks ExposureActivity's two sources of data. A DataEntity passed in the EXTRA_DATA extra is
 * listed directly; without the extra, the screen requests the list from a BenchmarkServer started
 * inside the test, which is stopped before the final assertions. Rows are read by calling the
 * adapter's getView, so the checks go through the same row binding the ListView uses.
 */
package com.android.module.app.ui.other

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.android.module.app.R
import com.android.module.app.ui.other.model.ExposureListModel
import com.android.module.app.ui.other.model.ExposureResponseModel
import com.google.gson.JsonParser
import core.BaseApiClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BenchmarkServer

@RunWith(RobolectricTestRunner::class)
class ExposureActivityTest {

    @Test
    fun listsThePhonesItIsGiven() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val data = ExposureResponseModel.DataEntity().apply {
            modelist = listOf(
                ExposureListModel().apply { title = "Phone A"; date = "2024-05-01"; hits = 12; score = 900000 },
                ExposureListModel().apply { title = "Phone B"; date = "2024-05-02"; hits = 3; score = 800000 },
            )
        }
        val intent = Intent(app, ExposureActivity::class.java).putExtra(ExposureActivity.EXTRA_DATA, data)
        val activity = Robolectric.buildActivity(ExposureActivity::class.java, intent).setup().get()
        val list = activity.findViewById<ListView>(R.id.lv_exposurelist)
        assertEquals(2, list.adapter.count)
        // getView with a null convertView inflates a fresh row for position 1, the second phone.
        val row = list.adapter.getView(1, null, list)
        assertEquals("Phone B", row.findViewById<TextView>(R.id.tv_title).text.toString())
        // The integer score 800000 shows as plain digits, with no grouping separators.
        assertEquals("800000", row.findViewById<TextView>(R.id.tv_score).text.toString())

        // without the extra the screen asks the server (stand-in) for the list it holds
        val server = BenchmarkServer.start(0, 0, null)
        System.setProperty(BaseApiClient.SERVER_PROPERTY, server.url)
        // The setting is in place before the activity is built, so the screen's first request
        // already finds one phone.
        server.putSetting("exposure", JsonParser.parseString("""[{"title":"Phone C","date":"2024-06-01","hits":7,"score":700000}]"""))
        val loaded = Robolectric.buildActivity(ExposureActivity::class.java, Intent(app, ExposureActivity::class.java)).setup().get()
        val loadedList = loaded.findViewById<ListView>(R.id.lv_exposurelist)
        val end = System.currentTimeMillis() + 30000
        // Polls up to 30 s, idling the main looper, until the adapter has rows. An empty answer
        // ends the wait at the timeout, and the count assertion then fails.
        while (loadedList.adapter.count == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        server.stop()
        assertEquals(1, loadedList.adapter.count)
        assertEquals("Phone C", loadedList.adapter.getView(0, null, loadedList).findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
