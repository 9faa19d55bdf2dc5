package app.core

/**
 * Result of an asynchronous request: one call of onSuccess with the value, or of onError with a
 * message.
 */
interface ResultCallback<T> {
    fun onSuccess(message: T)

    fun onError(errorMessage: String)
}
