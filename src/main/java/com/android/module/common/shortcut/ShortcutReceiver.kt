/*
 * Forwards every received broadcast to ShortcutActions.onShortcutReceived with the context and
 * true, ignoring the intent's contents.
 */
package com.android.module.common.shortcut

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import core.ShortcutActions

class ShortcutReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        ShortcutActions.onShortcutReceived(context, true)
    }
}
