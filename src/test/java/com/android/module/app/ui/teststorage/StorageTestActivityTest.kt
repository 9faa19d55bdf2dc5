/*
 * Checks that the storage test screen opens on its start page alone, and that clicking start runs
 * the measurement until the sequential-read and random-write fields show a speed in MB/s. The
 * storage permissions are granted first. The activity is then built, and the main looper is
 * drained so that fragment hide and show steps have settled before the visibility checks.
 */
package com.android.module.app.ui.teststorage

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.android.module.app.R
import com.android.module.app.ui.teststorage.activity.StorageTestActivity
import org.junit.Assert.assertFalse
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
        // Granted before the activity is built, so they are already held when it is created.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(StorageTestActivity::class.java).setup().get()
        // Runs the pending main-thread tasks so committed fragment transactions are applied before
        // isHidden is read.
        shadowOf(Looper.getMainLooper()).idle()
        // it opens on its start view alone: no progress, no result, neither bottom button
        val fragments = activity.supportFragmentManager
        assertFalse(fragments.findFragmentById(R.id.fragmentStorageTestStart)!!.isHidden)
        assertTrue(fragments.findFragmentById(R.id.fragmentStorageTestProgress)!!.isHidden)
        assertTrue(fragments.findFragmentById(R.id.fragmentStorageTestResult)!!.isHidden)
        assertFalse(activity.findViewById<View>(R.id.storageTestControl).isShown)
        assertFalse(activity.findViewById<View>(R.id.storageTestControlStop).isShown)
        activity.findViewById<TextView>(R.id.storageTestStart).performClick()

        val seqRead = activity.findViewById<TextView>(R.id.storageTestSeqReadSpeed)
        val randomWrite = activity.findViewById<TextView>(R.id.storageTestRandomWriteSpeed)
        // The measurement runs in real time off the test thread, so the loop polls against a
        // two-minute wall-clock limit. Each pass sleeps 100 ms and drains the main looper so
        // posted text updates reach the views. Only the random-write field ends the wait; the
        // sequential-read field is checked afterwards.
        val deadline = System.currentTimeMillis() + 120_000
        while (System.currentTimeMillis() < deadline && !randomWrite.text.contains("MB/s")) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The field's own text is the failure message, so a failed run shows what was displayed.
        assertTrue(seqRead.text.toString(), seqRead.text.contains("MB/s"))
        assertTrue(randomWrite.text.toString(), randomWrite.text.contains("MB/s"))
    }
}
