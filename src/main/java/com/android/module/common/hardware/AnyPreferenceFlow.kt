/*
 * Presents a Preferences flow as a Flow of Any. Each collect call subscribes to the upstream flow
 * through a new AnyPreferenceCollector, so every snapshot yields one value for key.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AnyPreferenceFlow(private val flow: Flow<Preferences>,
                        private val key: String,
                        private val defaultValue: Any) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(AnyPreferenceCollector(collector,key,defaultValue))
    }

}
