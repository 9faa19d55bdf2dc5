/*
 * Builds names and ids from the clock and from a random source. Only the installation id is
 * stored, in a private preferences file, so it stays the same across calls and app restarts.
 */
package app.core

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Time-based names and ids: file names for saved images, the id of one report, and the id of this
 * installation that the requests carry (duid).
 */
object TimeStamps {

    private const val PREFS = "time_stamps"

    private const val KEY_DUID = "duid"

    /** A file name from the current time to the millisecond, e.g. "20240131_235959_123". */
    @JvmStatic
    fun generate(): String = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())

    /** The id of one report: the current time in milliseconds and a random part. */
    @JvmStatic
    fun getTid(): String = "${System.currentTimeMillis()}${(Math.random() * 1000).toInt().toString().padStart(3, '0')}"

    /** The id of this installation, made once and kept. */
    @JvmStatic
    @Synchronized
    fun getDuid(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // A stored id is returned at once; the method is synchronized so that two first calls
        // cannot each create and store a different id.
        prefs.getString(KEY_DUID, null)?.let { return it }
        // Removing the dashes leaves 32 hex characters.
        val duid = UUID.randomUUID().toString().replace("-", "")
        // apply writes to disk in the background, but it updates the in-memory preferences at
        // once, so the next call reads this id.
        prefs.edit().putString(KEY_DUID, duid).apply()
        return duid
    }
}
