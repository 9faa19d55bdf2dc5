/*
 * Exposes one boolean preference as a flow by collecting the source preferences flow through a
 * BooleanPrefCollector, so each snapshot yields one boolean.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPrefFlow(
    val flow: Flow<Preferences>,
    val key: String,
    val defaultValue: Any
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BooleanPrefCollector(collector, key, defaultValue))
    }
}
