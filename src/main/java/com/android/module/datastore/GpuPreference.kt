package com.android.module.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** DataStore allows one instance per file in a process, so the instance is held here. */
private val Context.gpuDataStore: DataStore<Preferences> by preferencesDataStore(name = "gpu_preference")

/**
 * Preferences DataStore of GPU strings the splash probes once (vendor, renderer, versions, extensions, Vulkan/AEP flags).
 */
class GpuPreference(context: Context) : BasePreference(context, context.applicationContext.gpuDataStore)
