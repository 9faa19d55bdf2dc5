/*
 * Reads one stored value for a key from the preference store, choosing the flow by the runtime
 * type of the default, and returns it as text.
 */
package com.android.module.common.hardware

import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first

suspend fun BasePreference.getVendorSync(key: String, default: Any?): String {
    // A default of 3 picks IntPreferenceFlow; first() takes its first emission. Null and other
    // types fall to the else branch, which reads the key as a string.
    return when (default) {
        is String -> StringPreferenceFlow(this.dataStore.data,key,default).first()
        is Int -> IntPreferenceFlow(this.dataStore.data,key,default).first()
        is Long -> LongPreferenceFlow(this.dataStore.data,key,default).first()
        is Float -> FloatPreferenceFlow(this.dataStore.data,key,default).first()
        is Double -> DoublePreferenceFlow(this.dataStore.data,key,default).first()
        is Boolean -> BooleanPreferenceFlow(this.dataStore.data,key,default).first()
        else ->  GpuVendorFlow(this.dataStore.data,key,default).first() as String
    }.toString()
}
