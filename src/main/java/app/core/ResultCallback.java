/*
 * Only onSuccess is abstract; every other method has a default that ends in the error path, so
 * onEmpty reaches whichever onError form the implementation overrides.
 */
package app.core;

/**
 * Result of an asynchronous request: onStart when it begins, then one call of onSuccess with the
 * value, of onError, or of onEmpty when it gave nothing.
 *
 * The error comes as a message or as a Throwable; each form hands itself on to the other, so an
 * implementation overrides at least one of the two. A Java interface, so that Java and Kotlin
 * implementations alike may leave out the methods they don't need.
 */
public interface ResultCallback<T> {
    /** The request begins; nothing to do unless the implementation shows it. */
    default void onStart() {
    }

    void onSuccess(T message);

    /** The failure as a message; by default handed on as a Throwable carrying it. */
    default void onError(String errorMessage) {
        onError(new Throwable(errorMessage));
    }

    /** The failure as a Throwable; by default handed on as its text. */
    default void onError(Throwable error) {
        // String.valueOf gives the Throwable's toString, so new IOException("x") arrives as
        // "java.io.IOException: x", and a null Throwable arrives as "null".
        onError(String.valueOf(error));
    }

    /** The request gave no value: an error with an empty message. */
    default void onEmpty() {
        // If only onError(Throwable) is overridden, it receives a Throwable whose message is the
        // empty string.
        onError("");
    }
}
