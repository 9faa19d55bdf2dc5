/*
 * Processes one decoded video frame per run. It takes the next codec output buffer from a queue
 * and copies its image into a byte array for the video encoder. When verification is on, it also
 * converts the image to a bitmap and records its pixel count and hash in the test result.
 * Releasing the output buffer is attempted even if processing throws. Once the frame count or time
 * limit is reached and the queue is empty, it stores the test duration, notifies the callback and
 * stops recording. Any exception makes the task resubmit itself to its executor.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


import kotlin.jvm.internal.DefaultConstructorMarker;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import android.media.MediaCodec;

import com.android.module.graphics.video.model.VideoTestResult;

import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class FrameDecodeTask implements Runnable {
    @NonNull2
    public static final Companion Companion = new Companion(null);

    public static final String TAG = FrameDecodeTask.class.getSimpleName();

    @NonNull2
    public final MediaCodec mediaCodec;

    @NonNull2
    public final ExecutorService executor;

    @NonNull2
    public final VideoEncoder syncVideoEncoder;

    /**
     * Stays null unless verification is on and an image was obtained; the callback receives it as
     * it is.
     */
    @Nullable3
    public Bitmap decodedBitmap;
    public final int frameIndex;

    @NonNull2
    public final VideoTestResult testResult;
    public final int totalFrames;
    public final boolean verifyFrames;
    /**
     * Presentation-time limit in microseconds; reaching it counts as finished, just like reaching
     * totalFrames.
     */
    public final long maxPresentationTimeUs;

    /**
     * Each run removes at most one entry from the front of this queue.
     */
    @NonNull2
    public final Deque<OutputBuffer> outputBufferQueue;

    @Nullable3
    public final ImageCallback callback;

    /**
     * Empty holder with no state; the marker-taking constructor only delegates to the no-argument
     * one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }

    /**
     * Null checks on the required arguments fail fast before any field is assigned; only callback
     * may be null.
     */
    public FrameDecodeTask(@NonNull2 ExecutorService executorService, @NonNull2 VideoEncoder mSyncVideoEncoder, @NonNull2 MediaCodec mediaCodec, boolean verifyFrame, @NonNull2 VideoTestResult videoTestResult, @NonNull2 Deque<OutputBuffer> outputBufferQueue, int frameIndex2, int totalFrames2, long totalDuration, @Nullable3 ImageCallback callback2) {
        Intrinsics.checkNotNullParameter(executorService, "executorService");
        Intrinsics.checkNotNullParameter(mSyncVideoEncoder, "mSyncVideoEncoder");
        Intrinsics.checkNotNullParameter(mediaCodec, "mediaCodec");
        Intrinsics.checkNotNullParameter(videoTestResult, "videoTestResult");
        Intrinsics.checkNotNullParameter(outputBufferQueue, "outputBufferQueue");
        this.executor = executorService;
        this.syncVideoEncoder = mSyncVideoEncoder;
        this.mediaCodec = mediaCodec;
        this.verifyFrames = verifyFrame;
        this.testResult = videoTestResult;
        this.outputBufferQueue = outputBufferQueue;
        this.frameIndex = frameIndex2;
        this.totalFrames = totalFrames2;
        this.maxPresentationTimeUs = totalDuration;
        this.callback = callback2;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            long ptUs = 0;
            // With an empty queue nothing is decoded and ptUs stays 0, so only frameIndex can
            // trigger the finish step below.
            if (this.outputBufferQueue.size() > 0) {
                OutputBuffer output = this.outputBufferQueue.removeFirst();
                try {
                ptUs = output.getInfo().presentationTimeUs;
                DebugLog.discardTagged(TAG, "frameIndex " + this.frameIndex + " info: " + output.getInfo().size + "," + output.getInfo().offset + "," + output.getInfo().presentationTimeUs + "," + output.getInfo().flags);
                Image image = this.mediaCodec.getOutputImage(output.getOutputBufferId());
                if (image != null) {
                    // Byte size comes from the dimensions and the format's bits per pixel, e.g.
                    // 1920 by 1080 at 12 bits gives 3,110,400 bytes.
                    byte[] data = new byte[((image.getWidth() * image.getHeight()) * ImageFormat.getBitsPerPixel(image.getFormat())) / 8];
                    YuvToRgbBitmap yuvBmpConvert = YuvToRgbBitmap.INSTANCE;
                    yuvBmpConvert.extractPlanes(image, data, 3);
                    this.syncVideoEncoder.encodeFrame(data, output.getInfo().presentationTimeUs);
                    DebugLog.discardTagged(TAG, "testDuration " + this.testResult.getTestDuration());
                    if (this.verifyFrames) {
                        DebugLog.discardTagged(TAG, "checked frameIndex " + this.frameIndex);
                        this.decodedBitmap = YuvToRgbBitmap.imageToBitmapDefault(yuvBmpConvert, image, 0, 2, null);
                        Map testFrameSize = this.testResult.getTestFrameSize();
                        Integer valueOf = Integer.valueOf(this.frameIndex);
                        Bitmap bitmap = this.decodedBitmap;
                        // A missing bitmap yields width 0, so the stored pixel count becomes 0.
                        long width = (long) (bitmap != null ? bitmap.getWidth() : 0);
                        Bitmap bitmap2 = this.decodedBitmap;
                        testFrameSize.put(valueOf, Long.valueOf(width * ((long) (bitmap2 != null ? bitmap2.getHeight() : 0))));
                        Map testDctFrameHash = this.testResult.getTestDctFrameHash();
                        Integer valueOf2 = Integer.valueOf(this.frameIndex);
                        long j = 0;
                        try {
                            // Hash failures are swallowed, leaving 0 stored for this frame.
                            j = ImageHasher.computeHashDefault(ImageHasher.INSTANCE, this.decodedBitmap, false, 2, null);
                        } catch (Exception e) {
                        }
                        testDctFrameHash.put(valueOf2, Long.valueOf(j));
                    }
                }
                ImageCallback imageCallback = this.callback;
                if (imageCallback != null) {
                    // Called even when no image was returned or verification is off, so the bitmap
                    // argument may be null.
                    imageCallback.onDecodeFrame(this.frameIndex, this.totalFrames, this.decodedBitmap);
                }
                } finally {
                try {
                    // Runs in finally, so the codec gets its buffer back even if conversion or
                    // encoding throws; a failed release is only logged.
                    this.mediaCodec.releaseOutputBuffer(output.getOutputBufferId(), false);
                } catch (Exception ex) {
                    DebugLog.discardTaggedError(TAG, "mediaCodec", ex);
                }
                }
                System.gc();
            }
            // Example: frameIndex 30 with totalFrames 30 and an empty queue finishes here; with
            // entries still queued it does not.
            if ((this.frameIndex >= this.totalFrames || ptUs >= this.maxPresentationTimeUs) && this.outputBufferQueue.size() == 0) {
                DebugLog.discardTagged(TAG, "onDecodeFinish " + this.frameIndex);
                // Stores the elapsed nanoseconds since the begin time recorded in the test result.
                this.testResult.setTestDuration(System.nanoTime() - this.testResult.getTestBeginTime());
                ImageCallback imageCallback2 = this.callback;
                if (imageCallback2 != null) {
                    imageCallback2.onStateChanged(1);
                }
                this.syncVideoEncoder.stopRecording();
            }
        } catch (Exception ex2) {
            DebugLog.skipTaggedError(TAG, "run", ex2);
            // The same task object is resubmitted, so its fields, including any decoded bitmap,
            // carry over to the next attempt.
            this.executor.execute(this);
        }
    }

    // Default-argument overload: when bit 3 of the mask is set, frame verification is off.
    public FrameDecodeTask(ExecutorService service, VideoEncoder enCoder, MediaCodec codec, boolean verifyFrame, VideoTestResult result, Deque deque, int frameIndex2, int totalFrames2, long totalDuration, ImageCallback callback2, int mask, DefaultConstructorMarker marker) {
        this(service, enCoder, codec, (mask & 8) != 0 ? false : verifyFrame, result, deque, frameIndex2, totalFrames2, totalDuration, callback2);
    }
}
