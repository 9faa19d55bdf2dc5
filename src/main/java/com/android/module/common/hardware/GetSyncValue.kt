/*
 * Reads one stored preference value once, choosing a typed preference flow by the runtime type of
 * defaultValue and suspending until the data store delivers its first snapshot.
 */
package com.android.module.common.hardware

import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first

@Suppress("UNCHECKED_CAST")
suspend fun <T : Any> getSyncValue(preference: BasePreference, key:String, defaultValue: T):T {
    val flow = preference.dataStore.data
    // The branch follows the runtime class of defaultValue: passing 0L reads through the Long
    // flow, while an unlisted type such as a list falls to the object flow; the result is cast to
    // T unchecked.
    return when(defaultValue) {
        is String ->StringPreferenceFlow(flow, key, defaultValue).first()
        is Int ->IntPreferenceFlow(flow, key, defaultValue.toInt()).first()
        is Long ->LongPreferenceFlow(flow, key, defaultValue).first()
        is Double ->DoublePreferenceFlow(flow, key, defaultValue).first()
        is Float ->FloatPreferenceFlow(flow, key, defaultValue).first()
        is Boolean ->BooleanPreferenceFlow(flow, key, defaultValue).first()
        else -> ObjectPreferenceFlow(flow, key, defaultValue).first()
    } as T
}
