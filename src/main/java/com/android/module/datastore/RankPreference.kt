package com.android.module.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** DataStore allows one instance per file in a process, so the instance is held here. */
private val Context.rankDataStore: DataStore<Preferences> by preferencesDataStore(name = "rank_preference")

/**
 * Preferences DataStore of the cached ranking JSON per language.
 */
class RankPreference(context: Context) : BasePreference(context, context.applicationContext.rankDataStore)
