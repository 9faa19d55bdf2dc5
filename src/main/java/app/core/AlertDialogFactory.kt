/*
 * Assembles an AlertDialog from one inflated layout. The builder only records settings: the
 * cancelable flag, the layout id, and texts and click listeners keyed by view id. create inflates
 * the layout, hands the view and both maps to PrivacyDialog.applyTo, and makes the view the
 * dialog's whole content.
 */
package app.core

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog

/** Builds AlertDialogs whose whole content is one layout, with texts and click listeners by view id. */
object AlertDialogFactory {

    class AlertDialogBuilder(private val context: Context) {
        private var cancelable = true
        private var layoutId = 0
        /**
         * Keyed by view id, so a second setText for the same id replaces the first.
         */
        private val texts = SparseArray<CharSequence>()
        private val listeners = SparseArray<View.OnClickListener>()

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        /**
         * create inflates this id, so it has to be set before create or show.
         */
        fun setContentView(layoutId: Int) = apply { this.layoutId = layoutId }

        fun setText(viewId: Int, text: CharSequence) = apply { texts.put(viewId, text) }

        fun setOnClickListener(viewId: Int, listener: View.OnClickListener) = apply { listeners.put(viewId, listener) }

        fun create(): AlertDialog {
            val content = LayoutInflater.from(context).inflate(layoutId, null, false)
            PrivacyDialog.applyTo(content, texts, listeners)
            return AlertDialog.Builder(context).setView(content).setCancelable(cancelable).create()
        }

        fun show(): AlertDialog = create().also { it.show() }
    }
}
