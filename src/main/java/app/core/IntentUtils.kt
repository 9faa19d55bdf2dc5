/*
 * On API 33 and later the typed getSerializableExtra checks the class. Earlier versions filter the
 * untyped read with isInstance, so an extra of another class also gives null.
 */
package app.core

import android.content.Intent
import android.os.Build
import java.io.Serializable

/**
 * Reads a Serializable extra of a given class (MainActivity's tab to open); null when it is
 * missing or of another class.
 */
object IntentUtils {
    @JvmStatic
    fun <T : Serializable> getSerializable(intent: Intent, name: String, clazz: Class<T>): T? {
        return if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(name, clazz)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(name)?.takeIf { clazz.isInstance(it) }?.let { clazz.cast(it) }
        }
    }
}
