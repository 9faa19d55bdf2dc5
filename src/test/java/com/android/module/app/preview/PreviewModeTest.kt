/*
 * Walks preview mode end to end under Robolectric, with StartChain launching the splash, pressing
 * dialog buttons and idling the main looper between steps. Each next screen is built by hand from
 * the intent its predecessor left on its shadow's started queue, so one screen's intent becomes
 * the next screen's launch. Tab pages are found by the position tags "f0" and "f1", and the
 * leave-preview dialog by DialogGpuTestPlugin.TAG.
 */
package com.android.module.app.preview

import android.view.View
import app.core.DialogGpuTestPlugin
import app.core.PreviewDialogFragment
import app.core.PreviewFragment
import app.core.PreviewRankFragment
import app.core.StartPrivacyPolicyHelper
import com.android.module.app.R
import com.android.module.app.preview.activity.PreviewMainActivity
import com.android.module.app.ui.about.ActivityAboutUs
import com.android.module.app.ui.start.ActivitySplashAuto
import com.android.module.app.ui.start.StartChain
import com.android.module.app.ui.start.StartViewModel
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Preview mode, entered from the splash's preview dialog: PreviewMainActivity's five tabs (the
 * ranking tab with its own three), its menu's about screen, a tap on a page asks to leave preview
 * mode, and agreeing goes back to the splash marked as coming from it, which asks for the consent.
 */
@RunWith(RobolectricTestRunner::class)
class PreviewModeTest {

    @Test
    fun theSplashsPreviewOpensTheTabsAndAgreeGoesBackToTheSplash() {
        val splash = StartChain.launchSplash().get()
        // Nothing in the app shows the preview dialog; it is shown here as the helper does.
        StartPrivacyPolicyHelper.showPreviewPrivacyDialog(splash)
        // Pressing the dialog's quit button is what starts PreviewMainActivity; its intent is read
        // from the splash's started queue.
        StartChain.pressInDialog(R.id.start_privacy_policy_preview_quit)
        val activity = Robolectric.buildActivity(PreviewMainActivity::class.java,
            shadowOf(splash).nextStartedActivity).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.previewMainTabs)!!
        assertEquals(5, tabs.tabCount)

        tabs.getTabAt(1)!!.select()
        // Selecting a tab only schedules its page, so the looper is idled before the fragment is
        // looked up.
        StartChain.idle()
        val rank = activity.supportFragmentManager.findFragmentByTag("f1") as PreviewRankFragment
        // The ranking page has its own tab row, which must hold three tabs.
        assertEquals(3, rank.binding!!.rankTabs.tabCount)

        shadowOf(activity).clickMenuItem(R.id.action_main_settings)
        val about = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityAboutUs::class.java.name, about.component?.className)
        // The about screen opened from preview mode carries skipBrowser set to true.
        assertTrue(about.getBooleanExtra("skipBrowser", false))

        tabs.getTabAt(0)!!.select()
        StartChain.idle()
        val page = activity.supportFragmentManager.findFragmentByTag("f0") as PreviewFragment
        // A tap on the page's image is what raises the dialog asking to leave preview mode.
        page.binding!!.previewImageView.performClick()
        StartChain.idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(DialogGpuTestPlugin.TAG) as PreviewDialogFragment
        dialog.binding!!.agreeButton.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ActivitySplashAuto::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra(StartViewModel.EXTRA_FROM_PREVIEW_MODE, false))
        // Agreeing both finishes the preview activity and starts the splash with the from-preview
        // flag.
        assertTrue(activity.isFinishing)
        // the splash, though preview mode is on, now asks for the consent instead of opening the preview
        assertTrue(StartPrivacyPolicyHelper.isPreviewModeEnabled(activity))
        // The splash is rebuilt from that intent, given window focus and idled, which is the
        // sequence that brings up its consent dialog.
        val back = Robolectric.buildActivity(ActivitySplashAuto::class.java, next).setup()
        back.windowFocusChanged(true)
        StartChain.idle()
        // The consent dialog is recognised by its OK button, looked for in the latest dialog
        // shown.
        assertNotNull(ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.start_privacy_policy_ok))
    }
}
