/*
 * Forwards each preference snapshot downstream as the long stored under key, or defaultValue
 * converted to Long when absent.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

internal class LongPreferenceCollector(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An Int default of 7 becomes 7L; a non-Number default fails the cast.
        collector.emit(
            value[PreferencesKeys.longKey(key)] ?: (defaultValue as Number).toLong()
        )
    }
}
