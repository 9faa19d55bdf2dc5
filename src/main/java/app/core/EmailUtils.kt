/*
 * Builds a mail intent, fills in the addresses, subject and body, and starts it through a chooser.
 * The kind of intent depends on whether there are attachments.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.android.module.app.R

/**
 * Hands a mail to the user's mail app: the subject, the body, optional attachments and one or
 * more addresses. Without a mail app a toast says so.
 */
object EmailUtils {

    @JvmStatic
    fun sendEmail(context: Context, subject: String?, content: String?, attachments: List<Uri>?, vararg to: String) {
        val intent = if (attachments.isNullOrEmpty()) {
            // With no attachments, a mailto: SENDTO intent limits the choice to mail apps.
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        } else {
            // Attachments need SEND_MULTIPLE instead, typed as a mail message. The read grant lets
            // whichever app receives the intent open the content URIs.
            Intent(Intent.ACTION_SEND_MULTIPLE).setType("message/rfc822")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(attachments))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // EXTRA_EMAIL takes the addresses as a string array, which the vararg already is. A null
        // subject or body becomes empty text.
        intent.putExtra(Intent.EXTRA_EMAIL, to)
            .putExtra(Intent.EXTRA_SUBJECT, subject ?: "")
            .putExtra(Intent.EXTRA_TEXT, content ?: "")
        try {
            // NEW_TASK lets a context that is not an activity start the chooser.
            context.startActivity(Intent.createChooser(intent, subject ?: "").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.no_email_app, Toast.LENGTH_SHORT).show()
        }
    }
}
