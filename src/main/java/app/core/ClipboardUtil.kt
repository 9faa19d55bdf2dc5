/*
 * Replaces the primary clip with a plain-text clip of the given text.
 */
package app.core

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.android.module.app.R

/**
 * Puts a text on the clipboard; showToast says so with a short toast.
 */
object ClipboardUtil {

    @JvmStatic
    fun copy(context: Context, text: String?, showToast: Boolean) {
        // Returns quietly, without a toast, if the clipboard service is unavailable.
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        // A null text is copied as an empty string, and the clip has no label.
        manager.setPrimaryClip(ClipData.newPlainText(null, text ?: ""))
        if (showToast) {
            Toast.makeText(context, R.string.has_copyed, Toast.LENGTH_SHORT).show()
        }
    }
}
