/*
 * Points BaseApiClient at a single service root and keeps one lazily built instance.
 */
package com.module.network.api

import core.BaseApiClient
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class ApiClientOfBu : BaseApiClient() {
    override fun getBaseUrl(): String = BASE_URL

    companion object {
        /**
         * As a const val, callers inline this string at compile time.
         */
        const val BASE_URL = "https://bu.service.example/"

        /** Java: ApiClientOfBu.getInstance() */
        @JvmStatic
        val instance: ApiClientOfBu by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiClientOfBu() }
    }
}
