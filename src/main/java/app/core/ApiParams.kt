@file:JvmName("ApiParams")

package app.core

import com.android.module.utils.jni

/** The map's query string, sealed: the gpv value of a request. */
fun Map<String, *>.toQueryString(): String = MapUtils.toQueryString(this)

/** The map's JSON, sealed: the gpv value of a request without the device's data. */
fun Map<String, *>.toDefaultJson(): String = MapUtils.encode(this)

