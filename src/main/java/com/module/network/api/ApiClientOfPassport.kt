/*
 * Pairs BaseApiClient with a constant service root and one lazily created client.
 */
package com.module.network.api

import core.BaseApiClient
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class ApiClientOfPassport : BaseApiClient() {
    override fun getBaseUrl(): String = BASE_URL

    /**
     * SYNCHRONIZED mode guards first access, so concurrent callers still receive one instance.
     */
    companion object {
        const val BASE_URL = "http://passport.portal.example/"

        /** Java: ApiClientOfPassport.getInstance() */
        @JvmStatic
        val instance: ApiClientOfPassport by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiClientOfPassport() }
    }
}
