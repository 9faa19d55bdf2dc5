@file:JvmName("DeviceParams")

package app.core

import com.android.module.utils.jni

/** The device's data (ApiData.buildDeviceInfo) with params, sealed: the gpv value of a request. */
@Suppress("UNCHECKED_CAST")
fun android.content.Context.toDeviceInfoJson(params: Map<String, *>?): String =
    jni.fetchData(ApiData.toDeviceInfoJson(this, params?.let { HashMap(it) as HashMap<String, Any> }), "")

/** The system's data (ApiData.buildSystemInfo) with params, sealed: the gpv value of a request. */
@Suppress("UNCHECKED_CAST")
fun android.content.Context.toSystemInfoJson(params: Map<String, *>?): String =
    jni.fetchData(ApiData.toSystemInfoJson(this, params?.let { HashMap(it) as HashMap<String, Any> }), "")
