/*
 * Hands the result of sending one packet back to the code that queued it.
 */
package app.core;

/**
 * Outcome of one packet upload: write receives the packet when the send failed (to keep it),
 * close is called when it was sent.
 */
public interface UploadCallback {
    void write(byte[] bytes);

    void close();
}
