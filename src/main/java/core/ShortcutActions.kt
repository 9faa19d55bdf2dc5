/*
 * Keeps one boolean in the private "shortcut" preferences, false until recorded. apply writes to
 * disk in the background, but a read straight afterwards already sees the new value.
 */
package core

import android.content.Context

/**
 * What a home-screen shortcut broadcast does (ShortcutReceiver): it records whether the app's
 * shortcut has been added, so the app does not offer it again.
 */
object ShortcutActions {
    private const val PREFS = "shortcut"
    private const val KEY_ADDED = "shortcut_added"

    @JvmStatic
    fun onShortcutReceived(context: Context, added: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ADDED, added).apply()
    }

    @JvmStatic
    fun isShortcutAdded(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ADDED, false)
}
