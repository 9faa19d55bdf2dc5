/*
 * Delivers a timer message on the main looper to whichever splash is attached, holding it only
 * through a weak reference so that a destroyed splash can still be collected. If a message finds
 * no live, unfinished splash, it sets pending, and the next attach consumes that flag by
 * navigating at once. detach only drops the reference; queued messages stay queued.
 */
package app.core

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/**
 * The splash's timer: a message sent to it ends the splash by opening the main screen. The splash
 * attaches itself while resumed; a message that arrives while it is detached is kept and delivered
 * when it attaches again.
 */
/** A splash that SplashHelper ends; an activity's own isFinishing implements it. */
interface SplashTarget {
    fun navigateToMain()
    fun isFinishing(): Boolean
}

class SplashHelper : Handler(Looper.getMainLooper()) {

    private var activityRef: WeakReference<SplashTarget>? = null
    /**
     * Set by handleMessage when no splash could take the message, and cleared only by attach.
     */
    private var pending = false

    fun attach(activity: SplashTarget) {
        activityRef = WeakReference(activity)
        // For example, the timer fires while the splash is paused: detach has cleared the
        // reference, so the message only sets pending, and on resume attach navigates immediately.
        if (pending) {
            pending = false
            activity.navigateToMain()
        }
    }

    fun detach() {
        activityRef = null
    }

    override fun handleMessage(msg: Message) {
        val activity = activityRef?.get()
        // Both a collected splash and a finishing one count as absent, so the request waits for
        // the next attach.
        if (activity == null || activity.isFinishing()) {
            pending = true
            return
        }
        activity.navigateToMain()
    }
}
