/*
 * Loads main-feature data on the IO dispatcher and reports it to the listener. A list result goes
 * to onSuccess, a Throwable goes to onError as its toString, and any other result, including null,
 * gives onError with an empty message.
 */
package com.android.module.app.ui.home.viewmodel

import android.content.Context
import app.core.ResultCallback
import com.module.network.entity.home.HomeMainFeature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HomeViewModelUpdateHomeMainFeature {
    suspend fun updateHomeMainFeature(listener: ResultCallback<ArrayList<HomeMainFeature.MainFeature>>, context: Context) {
        val result = withContext(Dispatchers.IO) {
            loadHomeMainFeature(context)
        }
        when (result) {
            is ArrayList<*> -> {
                val list = result as MutableList<*>
                listener.onSuccess(
                    ArrayList<HomeMainFeature.MainFeature>().apply {
                        // Only MainFeature items are copied and other elements are dropped
                        // silently, so the delivered list can be shorter than the loaded one.
                        list.forEach { item ->
                            if (item is HomeMainFeature.MainFeature) {
                                add(item)
                            }
                        }
                    }
                )
            }
            is Throwable -> {
                listener.onError(result.toString())
            }
            else -> {
                listener.onError("")
            }
        }
    }
}
