/*
 * Configures BaseApiClient with one fixed service root and a shared lazy client.
 */
package com.module.network.api

import core.BaseApiClient
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class ApiClientOfSrtj : BaseApiClient() {
    override fun getBaseUrl(): String = BASE_URL

    companion object {
        /**
         * Compile-time constant, inlined wherever referenced, which getBaseUrl returns unchanged.
         */
        const val BASE_URL = "http://srtj.service.example/"

        /** Java: ApiClientOfSrtj.getInstance() */
        @JvmStatic
        val instance: ApiClientOfSrtj by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiClientOfSrtj() }
    }
}
