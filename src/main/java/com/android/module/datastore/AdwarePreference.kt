package com.android.module.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** One DataStore file per process for the ad switches (first load). */
private val Context.adwareDataStore: DataStore<Preferences> by preferencesDataStore(name = "adware_preference")

/**
 * the ad switches (first load)
 */
class AdwarePreference(context: Context) : BasePreference(context, context.applicationContext.adwareDataStore)
