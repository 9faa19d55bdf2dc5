/*
 * Immutable holder of the token, fixed at construction; nothing here checks it for null.
 */
package app.core;

/** Asks whether the engine is ready; the answer carries the token back. */
public final class ReadyRequest {

    public final String token;

    public ReadyRequest(String token) {
        this.token = token;
    }
}
