/*
 * Gives BaseApiClient a fixed service root and lazily shares one client instance.
 */
package com.module.network.api

import core.BaseApiClient
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class ApiClientOfLiveUpdate : BaseApiClient() {
    override fun getBaseUrl(): String = BASE_URL

    /**
     * The lazy block runs on first access, and later reads return that same object.
     */
    companion object {
        const val BASE_URL = "http://liveupdate.service.example/"

        /** Java: ApiClientOfLiveUpdate.getInstance() */
        @JvmStatic
        val instance: ApiClientOfLiveUpdate by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiClientOfLiveUpdate() }
    }
}
