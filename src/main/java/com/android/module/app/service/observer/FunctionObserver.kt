/*
 * Wraps a lambda as a LiveData Observer whose equality and hash are taken from that lambda.
 */
package com.android.module.app.service.observer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (value: Any?) -> Unit) :
    Observer<Any?>,
    FunctionAdapter {
    /**
     * Any Observer that is also a FunctionAdapter with the same delegate is equal, so two wrappers
     * of one lambda match.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*>
                && other is FunctionAdapter
                && functionDelegate == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Hashing the delegate keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
