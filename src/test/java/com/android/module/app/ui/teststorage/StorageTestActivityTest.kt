package com.android.module.app.ui.teststorage

import android.Manifest
import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.android.module.app.R
import com.android.module.app.ui.teststorage.activity.StorageTestActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StorageTestActivityTest {

    @Test
    fun startRunsTheStorageTestOnAFileAndShowsTheSpeeds() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(StorageTestActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.storageTestControl).performClick()

        val seqRead = activity.findViewById<TextView>(R.id.storageTestSeqReadSpeed)
        val randomWrite = activity.findViewById<TextView>(R.id.storageTestRandomWriteSpeed)
        val deadline = System.currentTimeMillis() + 120_000
        while (System.currentTimeMillis() < deadline && !randomWrite.text.contains("MB/s")) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(seqRead.text.toString(), seqRead.text.contains("MB/s"))
        assertTrue(randomWrite.text.toString(), randomWrite.text.contains("MB/s"))
    }
}
