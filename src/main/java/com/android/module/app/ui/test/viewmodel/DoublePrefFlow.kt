/*
 * Exposes one double preference as a flow; collecting it collects the source preferences flow
 * through a DoublePrefCollector, giving one double per snapshot.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoublePrefFlow(
    val flow: Flow<Preferences>,
    val key: String,
    val defaultValue: Any
) : Flow<Double> {

    override suspend fun collect(collector: FlowCollector<Double>) {
        flow.collect(DoublePrefCollector(collector, key, defaultValue))
    }
}
