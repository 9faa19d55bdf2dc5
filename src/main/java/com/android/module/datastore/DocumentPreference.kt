package com.android.module.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** DataStore allows one instance per file in a process, so the instance is held here. */
private val Context.documentDataStore: DataStore<Preferences> by preferencesDataStore(name = "document_preference")

/**
 * Preferences DataStore of MediaStore document ids of the saved settings and logs.
 */
class DocumentPreference(context: Context) : BasePreference(context, context.applicationContext.documentDataStore)
