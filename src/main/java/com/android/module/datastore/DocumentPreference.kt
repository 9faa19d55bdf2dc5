package com.android.module.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** One DataStore file per process for MediaStore document ids of the saved settings and logs. */
private val Context.documentDataStore: DataStore<Preferences> by preferencesDataStore(name = "document_preference")

/**
 * MediaStore document ids of the saved settings and logs
 */
class DocumentPreference(context: Context) : BasePreference(context, context.applicationContext.documentDataStore)
