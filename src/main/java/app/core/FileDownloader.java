/*
 * Downloads one HTTP resource into a local file using several threads, each owning one fixed-size
 * block, and resumes from progress kept in a DownloadStore. The constructor opens the connection
 * with redirects off so handleConnection can follow a 301 or 302 itself. On a 200,
 * handleConnection records length and last-modified time, picks a file name, decides whether saved
 * progress can be reused and computes the block size. download() must run after that: it sizes the
 * file, starts a DownloadThread for each unfinished block and saves the progress map. addProgress,
 * saveProgress and onThreadFinished carry totals back to the store and the PlaybackListener.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseIntArray;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

@SuppressLint("DefaultLocale")
public class FileDownloader {
    public static final String TAG = "xr0";
    public Context context;
    public DownloadThread[] threads;
    public File targetFile;
    public DownloadStore store;
    public String url;
    public boolean appendExtension;
    public String extensionSuffix;
    public String fileName = "";
    /**
     * Stays true until download() starts a thread; passed to the listener when the file is already
     * complete.
     */
    public boolean firstRun = true;
    public int responseCode;
    /**
     * Seeded from saved progress on resume and raised by addProgress.
     */
    public int downloadedSize = 0;
    public int contentLength = 0;
    public long lastModified = 0L;
    /**
     * contentLength divided by the thread count, rounded up.
     */
    public int blockSize;
    // Progress per thread, keyed by the 1-based thread id.
    public SparseIntArray threadProgress = new SparseIntArray();
    public PlaybackListener listener;
    /**
     * Counted by onThreadFinished; the listener is disabled when it reaches the thread count.
     */
    public int finishedThreads = 0;

    public FileDownloader(Context context, String url, boolean appendExtension, String extensionSuffix,
            DownloadStore store, File directory, int threadCount, PlaybackListener listener) {
        this.context = context;
        this.url = core.BaseApiClient.toServer(url);
        this.appendExtension = appendExtension;
        this.extensionSuffix = extensionSuffix;
        // A null store is replaced so later code can use it without checks.
        this.store = store != null ? store : new DownloadStore(context);
        this.listener = listener;

        try {
            URL downloadUrl = new URL(this.url);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            this.threads = new DownloadThread[threadCount];
            this.fileName = "";
            HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
            // handleConnection has to see the 301 or 302 response itself to take its Location and
            // file name.
            connection.setInstanceFollowRedirects(false);
            handleConnection(connection, url, directory);
        } catch (Exception e) {
            // Failures are only logged, which leaves targetFile and blockSize unset for
            // download().
            DebugLog.discardTaggedError(TAG, "FileDownloader.....", e);
        }
    }

    public static Map<String, String> getHeaders(HttpURLConnection connection) {
        Map<String, String> headers = new LinkedHashMap<>();
        int index = 0;
        while (true) {
            // Index 0 of an HttpURLConnection is the status line, whose key is null, so the map
            // can hold a null key; a repeated header name keeps its last value.
            String value = connection.getHeaderField(index);
            if (value == null) {
                return headers;
            }
            headers.put(connection.getHeaderFieldKey(index), value);
            index++;
        }
    }

    public static String hashName(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // ISO-8859-1 maps each char to one byte, so value.length() equals the byte count. If
            // hashing throws, a random UUID is returned, so the name then differs on every call.
            digest.update(value.getBytes("iso-8859-1"), 0, value.length());
            return bytesToHex(digest.digest());
        } catch (Exception e) {
            return UUID.randomUUID().toString();
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Lowercase hex, high nibble first: 48 is '0' and 97 is 'a', so byte 0x3F becomes
            // "3f".
            int nibble = b >>> 4 & 0xf;
            for (int half = 0; half < 2; half++) {
                if (nibble >= 0 && nibble <= 9) {
                    nibble += 48;
                } else {
                    nibble = nibble - 10 + 97;
                }
                builder.append((char) nibble);
                nibble = b & 0xf;
            }
        }
        return builder.toString();
    }

    public final void handleConnection(HttpURLConnection connection, String referer, File directory) {
        try {
            connection.setConnectTimeout(60000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestProperty("Referer", referer);
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("User-Agent", UserAgentProvider.getUserAgent(context));

            if (connection instanceof HttpsURLConnection) {
                SSLContext context = SslSocketHelper.createSslContext();
                if (context != null) {
                    HttpsURLConnection secureConnection = (HttpsURLConnection) connection;
                    // The factory is installed as the process-wide default, so it also applies to
                    // HTTPS connections opened later; only the hostname verifier is set on this
                    // connection alone.
                    HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
                    secureConnection.setHostnameVerifier(SslSocketHelper.HOSTNAME_VERIFIER);
                }
            }
            connection.connect();
            this.responseCode = connection.getResponseCode();
            DebugLog.discardTagged(TAG, "DownloadFile.....:" + this.responseCode);
            if (this.responseCode == 200) {
                this.contentLength = connection.getContentLength();
                this.lastModified = connection.getLastModified();
                // An unknown or zero length returns with no target file, so download() cannot go
                // on.
                if (this.contentLength <= 0) {
                    return;
                }

                parseFileName(connection, true);
                this.targetFile = new File(directory, this.fileName);
                // A name from Content-Disposition may contain separators or ".."; if its canonical
                // path leaves the directory, a hash of the URL is used instead.
                if (!isInsideDirectory(directory, this.targetFile)) {
                    String hashedName = hashName(this.url);
                    if (this.appendExtension) {
                        hashedName = hashedName + this.extensionSuffix;
                    }
                    this.fileName = hashedName;
                    this.targetFile = new File(directory, this.fileName);
                }
                // Saved progress is reused only if the file on disk already has the full length,
                // the last-modified time matches the stored one and the stored retry count is at
                // most 3. Otherwise the file and the stored record are both discarded.
                boolean canResume = this.targetFile.exists()
                        && this.targetFile.length() == this.contentLength
                        && this.lastModified == this.store.getLastModified(this.url)
                        && this.store.getRetryCount(this.url) <= 3;
                if (!canResume) {
                    this.targetFile.delete();
                }

                if (canResume) {
                    SparseIntArray lastSaved = this.store.getProgress(this.url);
                    for (int i = 0; i < lastSaved.size(); i++) {
                        this.threadProgress.put(lastSaved.keyAt(i), lastSaved.valueAt(i));
                    }

                    // Saved amounts are summed only with one entry per thread; otherwise
                    // downloadedSize stays 0 and download() resets every thread to zero.
                    if (this.threadProgress.size() == this.threads.length) {
                        for (int i = 0; i < this.threads.length; i++) {
                            this.downloadedSize += this.threadProgress.get(i + 1);
                        }
                    }
                } else {
                    this.store.reset(this.url);
                }

                int i2 = this.contentLength;
                // Ceiling division, so the last block may be shorter: 10 bytes over 3 threads
                // gives blocks of 4, 4 and 2.
                if (i2 % this.threads.length == 0) {
                    this.blockSize = i2 / this.threads.length;
                } else {
                    this.blockSize = (i2 / this.threads.length) + 1;
                }
            } else if (this.responseCode == 302 || this.responseCode == 301) {
                // With fallback off, only this response's Content-Disposition can set the name;
                // the URL-based name waits for the final 200.
                parseFileName(connection, false);

                String redirectUrl = connection.getHeaderField("Location");
                if (redirectUrl == null) {
                    redirectUrl = connection.getHeaderField("location");
                }

                // A relative Location is made absolute using the scheme and host of the redirected
                // request.
                if (!redirectUrl.startsWith("http://") && !redirectUrl.startsWith("https://")) {
                    URL original = new URL(referer);
                    redirectUrl = original.getProtocol() + "://" + original.getHost() + redirectUrl;
                }

                connection.disconnect();
                // Replacing url means download() and the store keys use the final location.
                this.url = redirectUrl;
                HttpURLConnection redirectConnection = (HttpURLConnection) new URL(redirectUrl).openConnection();
                redirectConnection.setInstanceFollowRedirects(true);
                handleConnection(redirectConnection, redirectUrl, directory);
            }
        } catch (Exception e) {
            DebugLog.discardTaggedError(TAG, "DownloadFile.....", e);
        }
    }

    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        // The trailing separator stops a sibling such as /data/dl2 from matching base /data/dl.
        String base = directory.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    public synchronized void addProgress(int bytes) {
        // Synchronized so concurrent callers cannot lose increments.
        this.downloadedSize += bytes;
        int playbackDuration = this.contentLength;
        PlaybackListener playbackListener = this.listener;
        if (playbackListener != null) {
            playbackListener.setRange(this.downloadedSize, playbackDuration);
        }
    }

    public int download() throws Exception {
        try {
            RandomAccessFile raf = new RandomAccessFile(this.targetFile, "rw");
            if (this.contentLength > 0 && raf.length() != this.contentLength) {
                raf.setLength(this.contentLength);
            }
            raf.close();
            URL downloadUrl = new URL(this.url);
            // Thread ids run from 1 to the thread count; a map of any other size is reset to zero
            // for every id.
            if (this.threadProgress.size() != this.threads.length) {
                this.threadProgress.clear();
                for (int i = 0; i < this.threads.length; i++) {
                    this.threadProgress.put(i + 1, 0);
                }
            }

            for (int i = 0; i < this.threads.length; i++) {
                int threadId = i + 1;
                // A block is skipped when its thread already holds blockSize bytes or the whole
                // length is in. If that block is exactly full and the total exactly matches, the
                // file is complete: it is marked so and the method returns before starting any
                // thread.
                if (this.threadProgress.get(threadId) >= this.blockSize || this.downloadedSize >= this.contentLength) {
                    if (this.threadProgress.get(threadId) == this.blockSize && this.downloadedSize == this.contentLength) {
                        int playbackDuration = this.contentLength;
                        PlaybackListener playbackListener = this.listener;
                        if (playbackListener != null) {
                            playbackListener.setRange(this.downloadedSize, playbackDuration);
                            this.listener.setEnabled(this.firstRun);
                        }
                        this.store.markComplete(this.url);
                        return this.downloadedSize;
                    }

                    this.threads[i] = null;
                } else {
                    if (this.firstRun) {
                        this.firstRun = false;
                    }

                    // Each thread gets the block size and its own saved byte count, which sets
                    // where it resumes inside its block.
                    this.threads[i] = new DownloadThread(this, downloadUrl, this.targetFile, this.blockSize,
                            this.threadProgress.get(threadId), threadId);
                    this.threads[i].setPriority(7);
                    this.threads[i].start();
                }
            }

            // The record is rewritten with the current last-modified time and progress map so a
            // later run can resume.
            this.store.reset(this.url);
            this.store.save(this.url, this.lastModified, this.threadProgress);
            return this.downloadedSize;
        } catch (Exception e) {
            // The cause is dropped; callers only see this message.
            throw new Exception("file download fail");
        }
    }

    public final void parseFileName(HttpURLConnection connection, boolean fallback) {
        String disposition = "";
        int index = 0;
        while (true) {
            String value = connection.getHeaderField(index);
            if (value == null) {
                break;
            }
            // Only the first Content-Disposition matching filename= is used. The value is
            // lowercased before matching, so the name comes out lowercase, with quotes stripped.
            if (connection.getHeaderFieldKey(index) != null && "content-disposition".equals(connection.getHeaderFieldKey(index).toLowerCase())) {
                Matcher matcher = Pattern.compile(".*filename=(.*)").matcher(value.toLowerCase());
                if (matcher.find()) {
                    disposition = matcher.group(1).replace("\"", "");
                    break;
                }
            }
            index++;
        }

        if (!disposition.isEmpty()) {
            this.fileName = disposition;
        }

        if (fallback && this.fileName.isEmpty()) {
            // 47 is '/', so the fallback is the last path segment: .../files/b.zip gives b.zip,
            // while an empty segment or one with a query string is replaced by a hash of the URL.
            String fallbackName = this.url.substring(this.url.lastIndexOf(47) + 1);
            if (fallbackName.trim().isEmpty() || fallbackName.contains("?")) {
                fallbackName = hashName(this.url);
            }

            if (this.appendExtension) {
                fallbackName = fallbackName + this.extensionSuffix;
            }

            this.fileName = fallbackName;
        }
    }

    public void pause() {
        synchronized (this) {
            this.listener.show();
        }
    }

    public void onThreadFinished() {
        synchronized (this) {
            this.finishedThreads++;
            // The listener is disabled only once the count equals the number of thread slots.
            if (this.finishedThreads == getThreadCount()) {
                PlaybackListener playbackListener = this.listener;
                if (playbackListener != null) {
                    playbackListener.setEnabled(false);
                }
            }
        }
    }

    public void resume() {
        synchronized (this) {
            this.listener.hide();
        }
    }

    public void startThread(int index) {
        // Slots for finished blocks are null after download() and are skipped.
        DownloadThread thread = this.threads[index];
        if (thread != null) {
            thread.setPriority(7);
            thread.start();
        }
    }

    public void saveProgress(int which, int bytesDownloaded) {
        // which is the 1-based thread id; the whole map is written to the store on every call.
        this.threadProgress.put(which, bytesDownloaded);
        this.store.updateProgress(this.url, this.threadProgress);
    }

    public void cancel() {
        try {
            // Stops every non-null slot; exceptions while stopping are ignored.
            for (DownloadThread thread : this.threads) {
                if (thread != null) {
                    thread.terminate();
                }
            }
        } catch (Exception ignored) {
        }
    }

    public String getFileName() {
        return this.fileName;
    }

    public int getContentLength() {
        return this.contentLength;
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public File getTargetFile() {
        return this.targetFile;
    }

    public int getThreadCount() {
        return this.threads.length;
    }
}
