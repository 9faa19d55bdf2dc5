/*
 * Presents a Flow of Preferences as a Flow of String; getSync uses it for String defaults and
 * keeps only the first value.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringPreferenceFlow(
    private val flow : Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Every upstream snapshot is mapped through a fresh StringPreferenceCollector.
        flow.collect(
            StringPreferenceCollector(
                collector,
                key,
                defaultValue
            )
        )
    }
}
