/*
 * A null map is treated as empty throughout, so toJson gives {} where JsonUtils.toJson(null) would
 * give an empty string. Entries follow the map's iteration order.
 */
package app.core

import com.android.module.utils.jni
import java.net.URLEncoder

/**
 * Request parameters from a map: as JSON, as a query string, and sealed into the one gpv value
 * most requests carry (jni.fetchData).
 */
object MapUtils {

    @JvmStatic
    fun toJson(map: Map<String, *>?): String = JsonUtils.toJson(map ?: emptyMap<String, Any?>())

    /** "k1=v1&k2=v2"; with urlEncode the keys and values are URL-encoded (UTF-8). */
    @JvmStatic
    fun toQuery(map: Map<String, *>?, urlEncode: Boolean): String =
        (map ?: emptyMap<String, Any?>()).entries.joinToString("&") { (k, v) ->
            val value = v?.toString() ?: ""
            // URLEncoder writes a space as +, so with urlEncode {a=x y} gives a=x+y; a null value
            // gives a= in either mode.
            if (urlEncode) "${URLEncoder.encode(k, "UTF-8")}=${URLEncoder.encode(value, "UTF-8")}" else "$k=$value"
        }

    /** The map's JSON, sealed: the gpv value of a request. */
    @JvmStatic
    fun encode(map: Map<String, *>?): String = jni.fetchData(toJson(map), "")

    /** The map's query string, sealed: the gpv value of a request. */
    @JvmStatic
    fun toQueryString(map: Map<String, *>?): String = jni.fetchData(toQuery(map, true), "")
}
