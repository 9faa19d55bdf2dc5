/*
 * Presents a Flow of Preferences as a Flow of Int by routing every upstream snapshot through
 * IntPreferenceCollector.
 */
package com.android.module.app.service

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IntPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect call starts a new upstream collection.
        flow.collect(IntPreferenceCollector(collector, key, defaultValue))
    }
}
