package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/** A [FlowCollector] that emits the [Long] stored under [key], or [defaultValue] when it is absent. */
class LongPreferenceCollector(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Any,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // [defaultValue] may be any [Number], such as Int 5, which becomes 5L. A non-Number
        // default throws only when the key is absent.
        collector.emit(value[longPreferencesKey(key)] ?: (defaultValue as Number).toLong())
    }
}
