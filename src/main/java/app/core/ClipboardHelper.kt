/*
 * Forwards every call unchanged to ClipboardUtil.copy, so both entry points behave the same.
 */
package app.core

import android.content.Context

/**
 * Clipboard copy for the home's WeChat account text, through ClipboardUtil.
 */
object ClipboardHelper {

    @JvmStatic
    fun copy(context: Context, text: String?, showToast: Boolean) {
        ClipboardUtil.copy(context, text, showToast)
    }
}
