package com.android.module.app.ui.device

import android.os.Build
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.android.module.app.ui.device.activity.ActivityDeviceInfoAuto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityDeviceInfoAutoTest {

    @Test
    fun listsTheDevicesSystemCpuStorageAndDisplayRows() {
        val intent = ActivityDeviceInfoAuto.createIntent(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(ActivityDeviceInfoAuto::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val b = activity.binding!!

        assertEquals(Build.MODEL, b.BasicInfoModelValue.text.toString())
        assertEquals(Build.MODEL, b.TextViewDeviceModel.text.toString())
        assertEquals(View.VISIBLE, b.BasicInfoViewGroupModel.visibility)
        assertEquals(Build.BRAND, b.BasicInfoBrandValue.text.toString())
        assertTrue(b.CPUTextViewCoresValue.text.isNotBlank())
        // no signed-in account, so the two-line "Total / Available" form
        assertTrue(b.StorageTextViewRAMValue.text.startsWith("Total:"))
        assertTrue(b.StorageTextViewInterStorageValue.text.isNotBlank())
        assertTrue(b.DisplayTextViewResolutionValue.text.isNotBlank())
    }
}
