/*
 * Wraps a Preferences flow so collectors receive the String under one key, mapped by
 * StringPreferenceCollector on every upstream emission.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/*
 * 通过key和默认值返回flow
 */
class StringPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) :
    Flow<String> {

    /**
     * Collection is cold and per caller: each call collects the upstream flow again and stops when
     * it completes or fails.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(
            StringPreferenceCollector(
                collector = collector,
                key = key,
                defaultValue = defaultValue
            )
        )
    }
}
