package com.android.module.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** One DataStore file per process for the cached ranking JSON per language. */
private val Context.rankDataStore: DataStore<Preferences> by preferencesDataStore(name = "rank_preference")

/**
 * the cached ranking JSON per language
 */
class RankPreference(context: Context) : BasePreference(context, context.applicationContext.rankDataStore)
