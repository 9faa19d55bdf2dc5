/*
 * Gives BaseApiClient a constant service root and one client built on first use.
 */
package com.module.network.api

import core.BaseApiClient
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class ApiClientOfYanJi : BaseApiClient() {
    override fun getBaseUrl(): String = BASE_URL

    /**
     * Later reads of instance reuse the client built by the first read instead of constructing
     * another.
     */
    companion object {
        const val BASE_URL = "http://yanjiapi.service.example/"

        /** Java: ApiClientOfYanJi.getInstance() */
        @JvmStatic
        val instance: ApiClientOfYanJi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiClientOfYanJi() }
    }
}
