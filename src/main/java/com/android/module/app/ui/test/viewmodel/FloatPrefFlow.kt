/*
 * Exposes one float preference as a flow by routing the source preferences flow through a
 * FloatPrefCollector.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPrefFlow(
    val flow: Flow<Preferences>,
    val key: String,
    val defaultValue: Any
) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        // defaultValue must be a Float; an Int or Double throws ClassCastException as soon as
        // collection starts.
        flow.collect(FloatPrefCollector(collector, key, defaultValue as Float))
    }
}
