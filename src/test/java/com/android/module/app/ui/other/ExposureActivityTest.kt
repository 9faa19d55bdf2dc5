package com.android.module.app.ui.other

import android.app.Application
import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.android.module.app.R
import com.android.module.app.ui.other.model.ExposureListModel
import com.android.module.app.ui.other.model.ExposureResponseModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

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
        val row = list.adapter.getView(1, null, list)
        assertEquals("Phone B", row.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("800000", row.findViewById<TextView>(R.id.tv_score).text.toString())
    }
}
