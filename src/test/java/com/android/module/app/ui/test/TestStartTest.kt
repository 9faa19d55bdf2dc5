/*
 * Hosts TestStartFragment in a bare BaseActivity and wires its start request to
 * TestViewModel.startBenchmark, using a switchable granted flag as the permission result. It
 * presses the start button under each failing check, then once with all checks passing. The second
 * test sends START_AUTO_BENCH to a main screen reached through StartChain. It checks that no score
 * screen opens and that the verified flag is false.
 */
package com.android.module.app.ui.test

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.core.AppManager
import app.core.BaseActivity
import app.core.TestStartFragment
import com.android.module.app.R
import com.android.module.app.service.BenchmarkNewService
import com.android.module.app.ui.home.activity.ActivityMainAuto
import com.android.module.app.ui.start.StartChain
import com.android.module.app.ui.test.activity.ActivityScoreBench
import com.android.module.app.ui.test.viewmodel.TestViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The start button: TestStartFragment posts the start request on the activity's TestViewModel,
 * and the host answers with startBenchmark as the main screen does (with its permission result).
 * The score screen, which starts the run, opens only with the 3D plug-in installed, the
 * permissions given and the developer option "always finish activities" off.
 */
@RunWith(RobolectricTestRunner::class)
class TestStartTest {

    /**
     * An empty BaseActivity is enough to give the fragment a host and a ViewModel owner.
     */
    class Host : BaseActivity<ViewBinding>()

    @Test
    fun startButtonOpensTheScoreScreenOnlyWhenTheChecksPass() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        /**
         * The generated id lets the fragment transaction target this container.
         */
        val container = FrameLayout(host).apply { id = View.generateViewId() }
        host.setContentView(container)
        host.supportFragmentManager.beginTransaction()
            .add(container.id, TestStartFragment.newInstance(Bundle()), TestStartFragment.TAG)
            .commitNow()
        /**
         * Uses the activity as owner, so this is the same TestViewModel instance the fragment
         * posts to.
         */
        val model = ViewModelProvider(host)[TestViewModel::class.java]
        var granted = true
        /**
         * granted is read at each answer, so changing the variable changes the outcome of the next
         * press.
         */
        model.getBenchmarkStart().observe(host) { if (it) model.startBenchmark(host, 3, granted) }
        val start = host.findViewById<View>(R.id.main_test_start_bg)
        /**
         * Each press clicks, runs the main looper's queue, and returns the activity intent started
         * since the last read, or null.
         */
        fun press(): Intent? {
            start.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(host).nextStartedActivity
        }

        // Without the plug-in nothing starts.
        assertNull(press())
        /**
         * The button is shown and laid out, so the null above comes from the checks, not from a
         * view that could not be clicked.
         */
        assertTrue(start.isShown && start.width > 0 && start.height > 0)

        shadowOf(host.packageManager).installPackage(
            PackageInfo().apply { packageName = BenchmarkNewService.getBenchmarkPackage(host) })
        // Permissions refused: the warning, no run.
        granted = false
        assertNull(press())
        /**
         * A refused permission shows an alert dialog instead of starting anything.
         */
        assertTrue(ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true)
        granted = true

        // "Always finish activities" on: no run.
        Settings.System.putInt(host.contentResolver, "always_finish_activities", 1)
        assertNull(press())
        Settings.System.putInt(host.contentResolver, "always_finish_activities", 0)

        /**
         * A press returns an intent only when every check passes.
         */
        val opened = press()!!
        assertEquals(ActivityScoreBench::class.java.name, opened.component?.className)
        assertTrue(opened.getBooleanExtra(ActivityScoreBench.EXTRA_START_BENCH, false))
        // the score screen starts the run (ActivityScoreBenchTest)
        assertNull(shadowOf(host.application).nextStartedService)
    }

    /** START_AUTO_BENCH starts a run only on a main screen opened after a verification; none passes here. */
    @Test
    fun autoBenchBroadcastStartsNothingUnverified() {
        val main = StartChain.startToMainScreen()
        shadowOf(main.packageManager).installPackage(
            PackageInfo().apply { packageName = BenchmarkNewService.getBenchmarkPackage(main) })
        // The broadcast is limited to the app's own package.
        main.sendBroadcast(Intent(ActivityMainAuto.ACTION_START_AUTO_BENCH).setPackage(main.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        // generateSequence drains every queued activity start, stopping at the first null.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }
            .none { it.component?.className == ActivityScoreBench::class.java.name })
        // No verification ran, so the flag must be false.
        assertFalse(AppManager.getInstance(main).takeVerifiedFlag())
    }
}
