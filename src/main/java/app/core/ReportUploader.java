/*
 * Uploads report packets over HTTP from one background thread, so sends and cache rewrites on the
 * executor run one at a time in submission order. sendBySocket queues one packet through SendTask.
 * uploadBatchAsync reads the length-prefixed cache file, sends each packet with send, and writes
 * back only the failures. readPackets and writePackets are synchronized on the class, so they
 * never interleave with each other.
 */
package app.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends report packets to the report server that AnalyticsSettings names, through the server
 * stand-in (core.BaseApiClient.toServer, the benchmark.server setting), one HTTP POST per packet.
 * A packet that can't be sent is handed back to its callback's write, which keeps it on the
 * device.
 */
public final class ReportUploader {
    public static final String DEFAULT_SERVER_URL = "https://report.example";
    public static final int TIMEOUT_MS = 5000;

    /**
     * volatile so the double-checked locking in getInstance hands every thread a fully built
     * uploader.
     */
    public static volatile ReportUploader instance;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ReportUploader getInstance() {
        // The unlocked check skips locking once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ReportUploader.class) {
                if (instance == null) {
                    instance = new ReportUploader();
                }
            }
        }
        return instance;
    }

    /** Sends the packet on the uploader's thread. */
    public void sendBySocket(byte[] packet, UploadCallback callback) {
        executor.execute(new SendTask(this, packet, callback));
    }

    /**
     * Sends the packets kept in the cache file on the uploader's thread; those that went out are
     * removed from it, the others stay. The callback (may be null) is called at the end.
     */
    public void uploadBatchAsync(final File cacheFile, final BatchCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<byte[]> failed = new ArrayList<>();
                    for (byte[] packet : readPackets(cacheFile)) {
                        if (!send(packet)) {
                            failed.add(packet);
                        }
                    }
                    // Rewrites the file with only the failed packets; if all went out the list is
                    // empty and the file is deleted.
                    writePackets(cacheFile, failed);
                } finally {
                    // In finally, so the callback runs even if reading, sending or writing throws
                    // an unchecked exception.
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            }
        });
    }

    /** POSTs one packet; true when the server accepted it (HTTP 200). */
    public boolean send(byte[] packet) {
        if (packet == null) {
            return false;
        }
        String server = AnalyticsSettings.getServerUrl();
        // A null server setting falls back to DEFAULT_SERVER_URL before the address goes through
        // toServer.
        String url = core.BaseApiClient.toServer(server != null ? server : DEFAULT_SERVER_URL);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = connection.getOutputStream();
            out.write(packet);
            out.close();
            // Any status other than 200, even another 2xx code, counts as a failure, so the packet
            // is kept.
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            AnalyticsLogger.logWarning("report upload failed: " + e.getMessage());
            return false;
        } finally {
            // connection stays null when building the URL or opening the connection threw, and
            // then there is nothing to disconnect.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The packets kept in a cache file (see FileUtils.saveCacheData); none when it is missing. */
    public static synchronized List<byte[]> readPackets(File cacheFile) {
        List<byte[]> packets = new ArrayList<>();
        if (cacheFile == null || !cacheFile.exists()) {
            return packets;
        }
        // Format, as writePackets writes it: for each packet a big-endian int length, then that
        // many bytes; packets of 3 and 5 bytes give a 16-byte file.
        try (DataInputStream in = new DataInputStream(new FileInputStream(cacheFile))) {
            while (true) {
                int length;
                try {
                    length = in.readInt();
                } catch (EOFException end) {
                    break;
                }
                byte[] packet = new byte[length];
                in.readFully(packet);
                packets.add(packet);
            }
        } catch (IOException e) {
            // A read that fails part way, such as on a truncated packet, still returns the packets
            // read before it.
            AnalyticsLogger.logWarning("report cache unreadable: " + e.getMessage());
        }
        return packets;
    }

    /** Replaces the cache file's packets with the given ones; no packets removes the file. */
    public static synchronized void writePackets(File cacheFile, List<byte[]> packets) {
        if (cacheFile == null) {
            return;
        }
        // An empty list deletes the file rather than leaving an empty one; readPackets treats a
        // missing file as no packets.
        if (packets.isEmpty()) {
            cacheFile.delete();
            return;
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(cacheFile, false))) {
            for (byte[] packet : packets) {
                out.writeInt(packet.length);
                out.write(packet);
            }
        } catch (IOException e) {
            AnalyticsLogger.logWarning("report cache not written: " + e.getMessage());
        }
    }

    /** Sends one packet and reports the outcome to the callback. */
    public static final class SendTask implements Runnable {
        public final ReportUploader uploader;
        public final byte[] packet;
        public final UploadCallback callback;

        public SendTask(ReportUploader uploader, byte[] packet, UploadCallback callback) {
            this.uploader = uploader;
            this.packet = packet;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Exactly one of the two runs per task: close on success, or write with the same
            // packet array on failure.
            if (uploader.send(packet)) {
                callback.close();
            } else {
                callback.write(packet);
            }
        }
    }
}
