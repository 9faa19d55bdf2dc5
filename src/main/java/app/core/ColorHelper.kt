/*
 * Returns the color as a packed ARGB int through ContextCompat, which on newer platforms resolves
 * theme-dependent colors from the given context.
 */
package app.core

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Reads a color resource in the context's theme.
 */
object ColorHelper {
    @JvmStatic
    @ColorInt
    fun getColor(context: Context, @ColorRes colorRes: Int): Int {
        return ContextCompat.getColor(context, colorRes)
    }
}
