/*
 * Reads and writes one boolean in the default preferences. Until a choice is saved, isAccepted
 * returns false, so consent is never assumed.
 */
package app.core

import android.content.Context

/**
 * The user's GDPR consent, stored in the app's default preferences (GDPRActivity's "Next").
 */
object GdprConsent {
    private const val KEY_ACCEPTED = "gdpr_accepted"

    @JvmStatic
    fun setAccepted(context: Context, accepted: Boolean) {
        SPreferenceUtil.getDefaultInstance(context).putBoolean(KEY_ACCEPTED, accepted)
    }

    @JvmStatic
    fun isAccepted(context: Context): Boolean {
        return SPreferenceUtil.getDefaultInstance(context).getBoolean(KEY_ACCEPTED, false)
    }
}
