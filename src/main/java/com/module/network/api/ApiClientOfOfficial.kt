/*
 * Supplies BaseApiClient's base URL from a constant and offers one shared client.
 */
package com.module.network.api

import core.BaseApiClient
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class ApiClientOfOfficial : BaseApiClient() {
    override fun getBaseUrl(): String = BASE_URL

    companion object {
        /**
         * Being const, the value is compiled into each caller, so editing it needs those callers
         * rebuilt.
         */
        const val BASE_URL = "https://www.portal.example/"

        /** Java: ApiClientOfOfficial.getInstance() */
        @JvmStatic
        val instance: ApiClientOfOfficial by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiClientOfOfficial() }
    }
}
