/*
 * Shared helpers that take the app from the launcher to the main screen under Robolectric.
 * launchSplash must come first, since pressInDialog and grantRequestedPermissions act on what it
 * shows. startToMainScreen chains these helpers, advances the clock past the splash and stores the
 * main screen's controller in mainController for tests that need it later. Every step ends by
 * running the main looper's pending tasks, so the next step sees their effects.
 */
package com.android.module.app.ui.start

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.android.module.app.ABenchmarkApplication
import com.android.module.app.R
import app.core.SPreferenceUtil
import com.android.module.app.ui.home.activity.ActivityMainAuto
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Drives the app's start as a user does: the launcher opens the splash, the splash gets window
 * focus and shows the consent dialog, the user presses a button of it, answers the system's
 * permission requests, and the splash's delay runs out.
 */
object StartChain {

    /** Opens the splash from the launcher, as the system does, and gives it window focus. */
    fun launchSplash(): ActivityController<ActivitySplashAuto> {
        // A new process: the preferences cache of an earlier test's app goes
        SPreferenceUtil.getInstances().clear()
        // INTERNET is an install-time permission: the system grants it with the app.
        shadowOf(ApplicationProvider.getApplicationContext<ABenchmarkApplication>())
            .grantPermissions(Manifest.permission.INTERNET)
        // An explicit launcher intent, so the splash receives the same intent it would get from
        // the home screen.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(ApplicationProvider.getApplicationContext<ABenchmarkApplication>(), ActivitySplashAuto::class.java.name)
        // setup runs create, start and resume, then the first layout.
        val controller = Robolectric.buildActivity(ActivitySplashAuto::class.java, launcher).setup()
        // The consent dialog depends on window focus, so focus is given explicitly here.
        controller.windowFocusChanged(true)
        idle()
        return controller
    }

    /** Presses the button with the given id in the dialog the splash shows. */
    fun pressInDialog(buttonId: Int) {
        // Fails with a message when no dialog was shown, rather than with a null pointer on the
        // click.
        val dialog = ShadowDialog.getLatestDialog() ?: error("no dialog is shown")
        dialog.findViewById<View>(buttonId).performClick()
        idle()
    }

    /** Answers each permission request of the activity as the system does for a user who grants it. */
    fun grantRequestedPermissions(activity: Activity) {
        // Permission requests appear as activities started for a result. The loop answers them one
        // at a time because an answer can lead the activity to ask again.
        var request = shadowOf(activity).nextStartedActivityForResult
        while (request != null) {
            // A request that carries no names is answered with empty arrays.
            val names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES") ?: emptyArray()
            shadowOf(ApplicationProvider.getApplicationContext<ABenchmarkApplication>()).grantPermissions(*names)
            val answer = Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { PackageManager.PERMISSION_GRANTED })
            // Delivers the all-granted answer to the activity as if it were the system's reply.
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer)
            idle()
            request = shadowOf(activity).nextStartedActivityForResult
        }
    }

    /** The main screen's controller, once startToMainScreen has opened it. */
    var mainController: ActivityController<ActivityMainAuto>? = null

    /** Agrees to the consent dialog, grants the permissions and waits out the splash; returns the started main screen. */
    fun startToMainScreen(): ActivityMainAuto {
        val controller = launchSplash()
        val splash = controller.get()
        pressInDialog(R.id.start_privacy_policy_ok)
        grantRequestedPermissions(splash)
        // The renderer's first frame, if the GL thread has not delivered it on this host.
        splash.onSurfaceCreated(null, null)
        // Moves the clock 3 s ahead so the splash's delay runs out and it starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next = shadowOf(splash).nextStartedActivity ?: error("the splash opened nothing")
        // Any screen other than ActivityMainAuto is an error that names the intent.
        check(next.component?.className == ActivityMainAuto::class.java.name) { "the splash opened $next" }
        // The recorded intent is built into a real activity, as the system would do.
        return Robolectric.buildActivity(ActivityMainAuto::class.java, next).setup().also { mainController = it }.get()
    }

    /** The texts of the main screen: version, device name and the start-test button. */
    fun mainScreenTexts(main: ActivityMainAuto): Map<String, String> {
        val root = main.window.decorView
        return linkedMapOf(
            "version" to root.findViewById<TextView>(R.id.TextViewAppVersionValue).text.toString(),
            "device" to root.findViewById<TextView>(R.id.ViewGroupTest_TextViewCarModel).text.toString(),
            "button" to root.findViewById<Button>(R.id.ViewGroupTest_ButtonStartTest).text.toString(),
        )
    }

    /**
     * Runs only the tasks already due on the main looper; delayed tasks wait until the clock is
     * moved.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
