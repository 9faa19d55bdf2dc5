/*
 * Checks that an explicit broadcast to ShortcutReceiver turns ShortcutActions.isShortcutAdded from
 * false to true. The broadcast is queued on the main looper, so idling it is what runs the
 * receiver before the second assertion.
 */
package com.android.module.common.shortcut

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import core.ShortcutActions
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The launcher shortcut's receiver, as the manifest registers it: the broadcast the launcher sends
 * once the shortcut is added is recorded. Nothing in the app asks the launcher for the shortcut.
 */
@RunWith(RobolectricTestRunner::class)
class ShortcutReceiverTest {

    @Test
    fun theLaunchersBroadcastRecordsTheShortcut() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Starts out false, so the true read afterwards comes from the receiver.
        assertFalse(ShortcutActions.isShortcutAdded(context))
        context.sendBroadcast(Intent().setClassName(context, ShortcutReceiver::class.java.name))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShortcutActions.isShortcutAdded(context))
    }
}
