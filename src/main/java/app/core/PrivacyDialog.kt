/*
 * Builds an AppCompatDialog from a layout id. The builder collects the layout, the cancelable
 * flag, and texts and click listeners keyed by view id. create inflates the layout, applies the
 * texts and listeners through applyTo and sets the result as the dialog's content. applyTo is
 * public, so other code can apply the same texts and listeners to a view of its own.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog

/**
 * A plain dialog that shows one layout, with texts and click listeners set on its views by id.
 * Built with PrivacyDialogBuilder.
 */
class PrivacyDialog(context: Context) : AppCompatDialog(context) {

    class PrivacyDialogBuilder(private val context: Context) {
        /**
         * Dialogs can be cancelled unless setCancelable(false) is called.
         */
        private var cancelable = true
        /**
         * Stays 0 until setContentView; create inflates this id, so it must be set first.
         */
        private var layoutId = 0
        /**
         * Keyed by view id, so a second setText or setOnClickListener for the same id replaces the
         * first.
         */
        private val texts = SparseArray<CharSequence>()
        private val listeners = SparseArray<View.OnClickListener>()

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setContentView(layoutId: Int) = apply { this.layoutId = layoutId }

        fun setText(viewId: Int, text: CharSequence) = apply { texts.put(viewId, text) }

        fun setOnClickListener(viewId: Int, listener: View.OnClickListener) = apply { listeners.put(viewId, listener) }

        fun create(): PrivacyDialog {
            val dialog = PrivacyDialog(context)
            // Inflated with no parent, so the layout parameters of the layout's root are not
            // resolved against a container.
            val content = LayoutInflater.from(context).inflate(layoutId, null, false)
            applyTo(content, texts, listeners)
            dialog.setContentView(content)
            dialog.setCancelable(cancelable)
            return dialog
        }
    }

    companion object {
        /** Sets each text (links made clickable) and each click listener on the views of content. */
        @JvmStatic
        fun applyTo(content: View, texts: SparseArray<CharSequence>, listeners: SparseArray<View.OnClickListener>) {
            for (i in 0 until texts.size()) {
                // Ids that the layout lacks are skipped without error, here and for listeners
                // below.
                val textView = content.findViewById<TextView>(texts.keyAt(i)) ?: continue
                val text = texts.valueAt(i)
                textView.text = text
                if (text is Spanned) {
                    // LinkMovementMethod makes URLSpans in the text respond to taps; plain strings
                    // keep the default movement method.
                    textView.movementMethod = LinkMovementMethod.getInstance()
                }
            }
            for (i in 0 until listeners.size()) {
                content.findViewById<View>(listeners.keyAt(i))?.setOnClickListener(listeners.valueAt(i))
            }
        }
    }
}
