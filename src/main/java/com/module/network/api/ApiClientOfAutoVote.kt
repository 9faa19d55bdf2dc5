/*
 * Binds the shared BaseApiClient to one fixed service root and exposes a single shared client.
 */
package com.module.network.api

import core.BaseApiClient
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class ApiClientOfAutoVote : BaseApiClient() {
    override fun getBaseUrl(): String = BASE_URL

    /**
     * Synchronized lazy initialisation creates the client on first access only, even across
     * threads.
     */
    companion object {
        const val BASE_URL = "https://autovote.service.example/"

        /** Java: ApiClientOfAutoVote.getInstance() */
        @JvmStatic
        val instance: ApiClientOfAutoVote by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiClientOfAutoVote() }
    }
}
