/*
 * Forwards every argument unchanged to EmailUtils.sendEmail, spreading the addresses back into its
 * vararg, so both entry points behave the same.
 */
package app.core

import android.content.Context
import android.net.Uri

/**
 * Sends the feedback by mail (FeedbackActivity's e-mail choice), through EmailUtils.
 */
object EmailSender {

    @JvmStatic
    fun sendEmail(context: Context, subject: String?, content: String?, attachments: List<Uri>?, vararg to: String) {
        EmailUtils.sendEmail(context, subject, content, attachments, *to)
    }
}
