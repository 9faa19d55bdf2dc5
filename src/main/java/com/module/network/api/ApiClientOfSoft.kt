/*
 * Supplies a constant root URL to BaseApiClient and a single lazily built client.
 */
package com.module.network.api

import core.BaseApiClient
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class ApiClientOfSoft : BaseApiClient() {
    /**
     * Overrides BaseApiClient's hook with the companion constant and keeps no per-instance state.
     */
    override fun getBaseUrl(): String = BASE_URL

    companion object {
        const val BASE_URL = "https://soft.portal.example/"

        /** Java: ApiClientOfSoft.getInstance() */
        @JvmStatic
        val instance: ApiClientOfSoft by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiClientOfSoft() }
    }
}
