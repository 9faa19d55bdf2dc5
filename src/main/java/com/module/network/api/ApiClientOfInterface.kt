/*
 * Supplies BaseApiClient with one fixed service root and a single shared client.
 */
package com.module.network.api

import core.BaseApiClient
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class ApiClientOfInterface : BaseApiClient() {
    /**
     * Returns the compile-time constant below, so every call yields the same root.
     */
    override fun getBaseUrl(): String = BASE_URL

    companion object {
        const val BASE_URL = "http://interface.service.example/"

        /** Java: ApiClientOfInterface.getInstance() */
        @JvmStatic
        val instance: ApiClientOfInterface by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiClientOfInterface() }
    }
}
