/*
 * Divides by the step until the value is below it or TB is reached. Zero and negative sizes give
 * "0B".
 */
package app.core

import java.util.Locale

/**
 * Sizes as text for the ranking page's device data: bytes in B, KB, MB, GB or TB. binary divides
 * by 1024 per step (else by 1000); one decimal from MB up, none below.
 */
object FormatUtils {
    private val UNITS = arrayOf("B", "KB", "MB", "GB", "TB")

    @JvmStatic
    fun formatSize(bytes: Long, binary: Boolean): String {
        if (bytes <= 0) return "0B"
        val step = if (binary) 1024.0 else 1000.0
        var value = bytes.toDouble()
        var unit = 0
        while (value >= step && unit < UNITS.size - 1) {
            value /= step
            unit++
        }
        // Binary 1,536 is 1.5 KB and prints "2KB" with no decimal; decimal 5,000,000 prints
        // "5.0MB".
        return if (unit < 2) String.format(Locale.ENGLISH, "%.0f%s", value, UNITS[unit])
        else String.format(Locale.ENGLISH, "%.1f%s", value, UNITS[unit])
    }
}
