/*
 * Single callback; check data for null before use, since a failed request delivers null.
 */
package app.core;

/**
 * Receives the reply of an HttpRequestTask on the main thread: type is the message's what, data
 * the response body (null when the request failed).
 */
public interface ResultListener {

    void onResult(int type, String data);
}
