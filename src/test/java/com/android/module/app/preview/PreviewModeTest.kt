package com.android.module.app.preview

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core.DialogGpuTestPlugin
import app.core.PreviewDialogFragment
import app.core.PreviewFragment
import app.core.PreviewRankFragment
import com.android.module.app.R
import com.android.module.app.preview.activity.PreviewMainActivity
import com.android.module.app.ui.start.ActivitySplashAuto
import com.android.module.app.ui.start.StartViewModel
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Preview mode: PreviewMainActivity's five tabs (the ranking tab with its own three), a tap on a
 * page asks to leave preview mode, and agreeing goes back to the splash marked as coming from it.
 */
@RunWith(RobolectricTestRunner::class)
class PreviewModeTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun tabsAndAgreeGoBackToTheSplash() {
        val activity = Robolectric.buildActivity(PreviewMainActivity::class.java,
            PreviewMainActivity.createIntent(context)).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.previewMainTabs)!!
        assertEquals(5, tabs.tabCount)

        tabs.getTabAt(1)!!.select()
        idle()
        val rank = activity.supportFragmentManager.findFragmentByTag("f1") as PreviewRankFragment
        assertEquals(3, rank.binding!!.rankTabs.tabCount)

        tabs.getTabAt(0)!!.select()
        idle()
        val page = activity.supportFragmentManager.findFragmentByTag("f0") as PreviewFragment
        page.binding!!.previewImageView.performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(DialogGpuTestPlugin.TAG) as PreviewDialogFragment
        dialog.binding!!.agreeButton.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ActivitySplashAuto::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra(StartViewModel.EXTRA_FROM_PREVIEW_MODE, false))
        assertTrue(activity.isFinishing)
    }
}
