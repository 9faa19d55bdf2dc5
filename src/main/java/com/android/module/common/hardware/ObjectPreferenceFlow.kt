/*
 * Wraps a Preferences flow as a cold flow of single values; nothing is read until collect runs.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObjectPreferenceFlow(
    val flow:Flow<Preferences>,
    val key:String,
    val defaultValue:Any) :Flow<Any> {
    /**
     * Each collection subscribes upstream anew with its own ObjectPreferenceCollector, so every
     * collector gets one value per snapshot.
     */
    override suspend fun collect(collector:FlowCollector<Any>) {
        flow.collect(
            ObjectPreferenceCollector(
                collector,
                key,
                defaultValue
            )
        )
    }
}
