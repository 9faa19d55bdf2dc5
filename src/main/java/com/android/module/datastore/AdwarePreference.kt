package com.android.module.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** DataStore allows one instance per file in a process, so the instance is held here. */
private val Context.adwareDataStore: DataStore<Preferences> by preferencesDataStore(name = "adware_preference")

/**
 * Preferences DataStore of the ad switches (first load).
 */
class AdwarePreference(context: Context) : BasePreference(context, context.applicationContext.adwareDataStore)
