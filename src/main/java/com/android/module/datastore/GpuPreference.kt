package com.android.module.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** One DataStore file per process for GPU strings the splash probes once (vendor, renderer, versions, extensions, Vulkan/AEP flags). */
private val Context.gpuDataStore: DataStore<Preferences> by preferencesDataStore(name = "gpu_preference")

/**
 * GPU strings the splash probes once (vendor, renderer, versions, extensions, Vulkan/AEP flags)
 */
class GpuPreference(context: Context) : BasePreference(context, context.applicationContext.gpuDataStore)
