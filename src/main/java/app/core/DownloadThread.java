/*
 * Downloads one block of a multi-threaded download into a shared file. run works out the byte
 * range still missing, sends a Range request and checks the response code. It copies the body to
 * the block's offset and reports each chunk to FileDownloader through saveProgress and
 * addProgress. It ends by calling onThreadFinished or pause, and terminate from another thread
 * stops the copy at the next chunk.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One block of a FileDownloader download: block threadId (1-based) of blockSize bytes, of which
 * `downloaded` are already in the file. Asks for the rest with a Range request and writes it at its
 * offset, reporting each chunk to the downloader.
 */
public class DownloadThread extends Thread {
    private final FileDownloader downloader;
    private final URL url;
    private final File file;
    private final int blockSize;
    private final int threadId;
    private int downloaded;
    /**
     * volatile, so a terminate call from another thread is seen by the loop in run.
     */
    private volatile boolean terminated;

    public DownloadThread(FileDownloader downloader, URL url, File file, int blockSize, int downloaded, int threadId) {
        this.downloader = downloader;
        this.url = url;
        this.file = file;
        this.blockSize = blockSize;
        this.downloaded = downloaded;
        this.threadId = threadId;
    }

    public void terminate() {
        terminated = true;
    }

    @Override
    public void run() {
        // With length 10000, blockSize 3334 and thread 3 having 100 bytes done, start is 6768 and
        // end is min(10002, 10000) - 1 = 9999; the long casts keep the products from overflowing
        // int.
        long start = (long) blockSize * (threadId - 1) + downloaded;
        long end = Math.min((long) blockSize * threadId, downloader.getContentLength()) - 1;
        // A block that is already complete, or that lies past the end of the file, has nothing to
        // fetch and counts as finished.
        if (start > end) {
            downloader.onThreadFinished();
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(60000);
            connection.setRequestProperty("Range", "bytes=" + start + "-" + end);
            int code = connection.getResponseCode();
            // A 200 ignores the Range and carries the whole file, which fits only a block that is the whole file.
            if (code != HttpURLConnection.HTTP_PARTIAL
                    && !(code == HttpURLConnection.HTTP_OK && start == 0 && end == downloader.getContentLength() - 1)) {
                throw new IOException("Range not honoured, response code " + code);
            }
            // Mode rwd writes file content synchronously, so bytes reach storage before
            // saveProgress records them.
            try (InputStream in = connection.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rwd")) {
                out.seek(start);
                byte[] buffer = new byte[8192];
                int n;
                while (!terminated && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    downloaded += n;
                    downloader.saveProgress(threadId, downloaded);
                    downloader.addProgress(n);
                }
            }
            if (terminated) {
                downloader.pause();
            } else {
                downloader.onThreadFinished();
            }
        } catch (Exception e) {
            DebugLog.discardTaggedError(FileDownloader.TAG, "DownloadThread " + threadId, e);
            downloader.pause();
        }
    }
}
