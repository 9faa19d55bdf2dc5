/*
 * A null view, or a view that is not a TextView, makes setText do nothing instead of throwing.
 */
package app.core

import android.view.View
import android.widget.TextView

/**
 * Sets a text on a view that may be missing or not a TextView (the ranking page's title and
 * error views).
 */
object TextViewHelper {
    @JvmStatic
    fun setText(view: View?, text: CharSequence?) {
        (view as? TextView)?.text = text
    }
}
