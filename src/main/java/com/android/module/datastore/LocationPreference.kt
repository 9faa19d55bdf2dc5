package com.android.module.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** One DataStore file per process for the stored location ("loc"). */
private val Context.locationDataStore: DataStore<Preferences> by preferencesDataStore(name = "location_preference")

/**
 * the stored location ("loc")
 */
class LocationPreference(context: Context) : BasePreference(context, context.applicationContext.locationDataStore)
