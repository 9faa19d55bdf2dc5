/*
 * Wraps two Gson instances, one compact and one indenting, behind static calls that Java reaches
 * through JvmStatic. Writing turns null into an empty string. Reading hands the text to Gson and
 * turns any thrown exception into a logged null, so callers test for null instead of catching.
 */
package app.core

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

/**
 * JSON reading and writing with Gson, for the caches, the request payloads and the replies.
 * Reading gives null where the text is empty or does not parse.
 */
object JsonUtils {

    private val gson: Gson = Gson()

    private val prettyGson: Gson = GsonBuilder().setPrettyPrinting().create()

    /**
     * A null obj gives an empty string rather than Gson's text null, and fromJson also answers
     * null for that empty string.
     */
    @JvmStatic
    @JvmOverloads
    fun toJson(obj: Any?, pretty: Boolean = false): String =
        if (obj == null) "" else (if (pretty) prettyGson else gson).toJson(obj)

    @JvmStatic
    fun listToJson(list: List<*>?): String = toJson(list)

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrBlank()) return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            DebugLog.discardTaggedError("JsonUtils", "fromJson", e)
            null
        }
    }

    /** The array in json as a list of clazz; null where json is empty or not an array. */
    @JvmStatic
    fun <T> parseList(json: String?, clazz: Class<T>): List<T>? {
        if (json.isNullOrBlank()) return null
        return try {
            // Each element is converted on its own, and one that fails to convert makes the whole
            // result null.
            JsonParser.parseString(json).asJsonArray.mapTo(ArrayList()) { gson.fromJson(it, clazz) }
        } catch (e: Exception) {
            DebugLog.discardTaggedError("JsonUtils", "parseList", e)
            null
        }
    }

    @JvmStatic
    fun <T> parseJsonToList(json: String?, clazz: Class<T>): List<T>? = parseList(json, clazz)
}
