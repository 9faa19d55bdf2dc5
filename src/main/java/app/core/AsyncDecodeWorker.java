/*
 * Processes one decoded MediaCodec output buffer per call to run. It takes the next buffer id from
 * a shared queue and can turn that output image into a bitmap. It records frame sizes and hashes
 * in the VideoTestResult under the checkedFrames index, passes the bitmap to an ImageCallback, and
 * then releases the buffer. Once renderFrames has reached testFramesSize and the queue is empty,
 * it computes and saves a decode or encode score and reports a state change. Any exception
 * resubmits the same worker to the executor, if one was given.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.annotation.NonNull;
import org.jetbrains.annotations.Nullable;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;
import android.media.MediaCodec;

import com.android.module.graphics.video.model.VideoTestResult;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

public final class AsyncDecodeWorker implements Runnable {
    @NonNull
    public final Context context;
    @Nullable
    public final ExecutorService executor;
    @NonNull
    public final MediaCodec mediaCodec;
    @NonNull
    public final VideoTestResult videoTestResult;
    @NonNull
    public final LinkedBlockingQueue<OutputBuffer> outputBufferQueue;
    /**
     * Key under which every size and hash entry from this worker is stored, so workers built with
     * the same value overwrite each other's entries.
     */
    public final int checkedFrames;
    public final int testFramesSize;
    /**
     * Fixed at construction, so the completion check in run compares against the count as it was
     * when this worker was built.
     */
    public final int renderFrames;
    public final boolean score;
    @Nullable
    public final ImageCallback imageCallback;
    public final boolean captureBitmap;
    public final boolean testCheckFrameHashAlgorithm;
    /**
     * Last bitmap made by run; on the hash-only path it is handed back to BitmapPool after
     * hashing, but this field still refers to it.
     */
    @Nullable
    public Bitmap bitmap;
    @NonNull
    public static final Companion Companion = new Companion(null);

    public static final String TAG = AsyncDecodeWorker.class.getSimpleName();

    public AsyncDecodeWorker(@NonNull Context context, @Nullable ExecutorService executor, @NonNull MediaCodec mediaCodec, boolean captureBitmap, boolean testCheckFrameHashAlgorithm, @NonNull VideoTestResult videoTestResult, @NonNull LinkedBlockingQueue<OutputBuffer> outputBufferQueue, int checkedFrames, int testFramesSize, int renderFrames, boolean score, @Nullable ImageCallback imageCallback) {
        this.context = context;
        this.executor = executor;
        this.mediaCodec = mediaCodec;
        this.captureBitmap = captureBitmap;
        this.testCheckFrameHashAlgorithm = testCheckFrameHashAlgorithm;
        this.videoTestResult = videoTestResult;
        this.outputBufferQueue = outputBufferQueue;
        this.checkedFrames = checkedFrames;
        this.testFramesSize = testFramesSize;
        this.renderFrames = renderFrames;
        this.score = score;
        this.imageCallback = imageCallback;
    }

    @Override
    public void run() {
        try {
            // The size check guards remove, which throws on an empty queue; an empty queue skips
            // straight to the completion check.
            if (this.outputBufferQueue.size() > 0) {
                OutputBuffer outputBuffer = this.outputBufferQueue.remove();
                // When no image is returned, no size or hash is recorded, but the buffer is still
                // released below.
                Image image = this.mediaCodec.getOutputImage(outputBuffer.getOutputBufferId());
                if (image != null) {
                    // Capture path: the bitmap stays alive for the callback and is not returned to
                    // the pool here.
                    if (this.captureBitmap) {
                        this.bitmap = YuvToRgbBitmap.imageToBitmapDefault(YuvToRgbBitmap.INSTANCE, image, 0, 2, null);

                        if (this.testCheckFrameHashAlgorithm) {
                            // Stores width times height, for example 1280x720 gives 921600; a null
                            // bitmap stores (-1)*(-1), which is 1.
                            videoTestResult.getRenderFrameSize().put(checkedFrames, (bitmap == null ? -1L : bitmap.getWidth()) * (bitmap == null ? -1 : bitmap.getHeight()));
                            // Kept as the stored value when hashing throws, because the exception
                            // is swallowed.
                            long dctHash = 1229782938247303441L;
                            try {
                                dctHash = ImageHasher.computeHashDefault(ImageHasher.INSTANCE, this.bitmap, false, 2, null);
                            } catch (Exception ignore) {
                            }
                            videoTestResult.getRenderDctFrameHash().put(checkedFrames, dctHash);
                        }

                        ImageCallback imageCallback = this.imageCallback;
                        if (imageCallback != null) {
                            imageCallback.onDecodeFrame(checkedFrames, this.testFramesSize, this.bitmap);
                        }
                    } else if (this.testCheckFrameHashAlgorithm) {
                        this.bitmap = YuvToRgbBitmap.imageToBitmapDefault(YuvToRgbBitmap.INSTANCE, image, 0, 2, null);
                        // Unlike the capture path, a null bitmap stores 0*0 = 0 here, and a failed
                        // hash also leaves 0.
                        videoTestResult.getTestFrameSize().put(checkedFrames, (bitmap == null ? 0L : bitmap.getWidth()) * (bitmap == null ? 0 : bitmap.getHeight()));
                        long dctHash = 0;
                        try {
                            dctHash = ImageHasher.computeHashDefault(ImageHasher.INSTANCE, this.bitmap, false, 2, null);
                        } catch (Exception ignore) {
                        }
                        videoTestResult.getTestDctFrameHash().put(checkedFrames, dctHash);

                        BitmapPool.INSTANCE.recycle(bitmap);
                    }
                }

                // The buffer is released whether or not an image was obtained, and never to the
                // surface. A failed release is logged and not rethrown.
                try {
                    this.mediaCodec.releaseOutputBuffer(outputBuffer.getOutputBufferId(), false);
                } catch (Exception e) {
                    DebugLog.discardTaggedError(TAG, "mediaCodec", e);
                }
                System.gc();
            }
            // Runs on any call that finds the queue empty after renderFrames has reached
            // testFramesSize, not only on the call that drained the last buffer.
            if (renderFrames >= testFramesSize && this.outputBufferQueue.size() == 0) {
                DebugLog.discardTagged(TAG, "checkedFrames: " + videoTestResult.getCheckedFrames() + " testFramesSize: " + videoTestResult.getTestDctFrameHash().size() + " renderFrames: " + videoTestResult.getRenderDctFrameHash().size());
                if (score){
                    // Decode scores are saved by mime type and pixel count; for example 1920x1080
                    // is stored under 2073600.
                    double testScore = AsyncVideoDecoder.Companion.computeDecodeScore(videoTestResult);
                    DebugLog.discardTagged(TAG, "testScore: " + testScore);
                    AsyncVideoDecoder.Companion.saveDecodeScore(context, videoTestResult.getTestVideoMimeType(), videoTestResult.getTestVideoWidth() * videoTestResult.getTestVideoHeight(), (float) testScore);
                }else{
                    // Encode scores are keyed by pixel count alone, with no mime type.
                    double testScore = AsyncVideoDecoder.Companion.computeEncodeScore(context, videoTestResult);
                    DebugLog.discardTagged(TAG, "testScore: " + testScore);
                    AsyncVideoDecoder.Companion.saveEncodeScore(context, videoTestResult.getTestVideoWidth() * videoTestResult.getTestVideoHeight(), (float) testScore);
                }

                ImageCallback imageCallback2 = this.imageCallback;
                if (imageCallback2 != null) {
                    imageCallback2.onStateChanged(2);
                }
            }
        } catch (Exception e) {
            // Resubmits the whole worker; an entry already removed is not requeued, so the retry
            // moves on to the next queued buffer or the completion check. With no executor, the
            // failure ends here.
            DebugLog.skipTaggedError(TAG, "AsyncDecodeWorker run", e);
            Executor executor = this.executor;
            if (executor != null) {
                executor.execute(this);
            }
        }
    }

    // Kotlin default-arguments constructor: bits 8 and 0x10 of mask reset captureBitmap and testCheckFrameHashAlgorithm to false.
    public /* synthetic */ AsyncDecodeWorker(Context context, ExecutorService executor, MediaCodec mediaCodec, boolean captureBitmap, boolean testCheckFrameHashAlgorithm, VideoTestResult videoTestResult, LinkedBlockingQueue outputBufferQueue, int checkedFrames, int testFramesSize, int renderFrames, boolean score, ImageCallback imageCallback, int mask, DefaultConstructorMarker marker) {
        this(context, executor, mediaCodec, (mask & 8) != 0 ? false : captureBitmap, (mask & 0x10) != 0 ? false : testCheckFrameHashAlgorithm, videoTestResult, outputBufferQueue, checkedFrames, testFramesSize, renderFrames, score, imageCallback);
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
