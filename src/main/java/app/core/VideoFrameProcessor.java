/*
 * Processes one decoded frame per run. It takes a buffer from the shared queue and passes the
 * frame's bytes, tagged with its timestamp, to the encoder. When verification is on, it also turns
 * the frame into a bitmap and records its size and hash in the test result. It then notifies the
 * optional callback and returns the buffer to the codec. An empty queue makes run do nothing. On
 * an exception, run releases any taken buffer and resubmits itself to the executor.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.android.module.graphics.video.model.VideoTestResult;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

public final class VideoFrameProcessor implements Runnable {
    public static final Companion Companion = new Companion(null);

    public static final String TAG = VideoFrameProcessor.class.getSimpleName();

    public final ExecutorService executor;

    public final MediaCodec codec;

    public final AsyncVideoEncoder encoder;

    public final boolean verifyFrames;

    public final VideoTestResult testResult;

    public final LinkedBlockingQueue<OutputBuffer> outputBufferQueue;

    /**
     * Used as the key in both test-result maps and passed to the callback.
     */
    public final int frameIndex;

    public final int queueIndex;

    /**
     * Compared with the buffer's reported size to choose between copying raw bytes and extracting
     * planes.
     */
    public final int expectedSize;

    public final ImageCallback listener;

    /**
     * Set only when verification runs on an available image; otherwise it stays null, and the
     * callback receives null.
     */
    public Bitmap bitmap;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }

    // Bit 8 of defaultsMask selects the default value (false) for verifyFrames.
    public VideoFrameProcessor(ExecutorService executorService, MediaCodec mediaCodec, AsyncVideoEncoder asyncVideoEncoder, boolean verifyFrames, VideoTestResult videoTestResult, LinkedBlockingQueue linkedBlockingQueue, int frameIndex, int queueIndex, int expectedSize, ImageCallback imageCallback, int defaultsMask, DefaultConstructorMarker marker) {
        // With mask 8 set, a passed verifyFrames of true still becomes false; other mask bits
        // change nothing.
        this(executorService, mediaCodec, asyncVideoEncoder, (defaultsMask & 8) != 0 ? false : verifyFrames, videoTestResult, linkedBlockingQueue, frameIndex, queueIndex, expectedSize, imageCallback);
    }

    public VideoFrameProcessor(ExecutorService executorService, MediaCodec mediaCodec, AsyncVideoEncoder asyncVideoEncoder, boolean verifyFrames, VideoTestResult videoTestResult, LinkedBlockingQueue<OutputBuffer> linkedBlockingQueue, int frameIndex, int queueIndex, int expectedSize, ImageCallback imageCallback) {
        this.executor = executorService;
        this.codec = mediaCodec;
        this.encoder = asyncVideoEncoder;
        this.verifyFrames = verifyFrames;
        this.testResult = videoTestResult;
        this.outputBufferQueue = linkedBlockingQueue;
        this.frameIndex = frameIndex;
        this.queueIndex = queueIndex;
        this.expectedSize = expectedSize;
        this.listener = imageCallback;
    }

    @Override
    public void run() {
        OutputBuffer outputBuffer = null;
        try {
            // If the queue empties between this check and remove, remove throws and control goes
            // to the catch block.
            if (this.outputBufferQueue.size() > 0) {
                outputBuffer = this.outputBufferQueue.remove();
                long presentationTimeUs = outputBuffer.getInfo().presentationTimeUs;
                DebugLog.discardTagged(TAG, "frameIndex " + this.frameIndex + " info: " + outputBuffer.getInfo().size + "," + outputBuffer.getInfo().offset + "," + outputBuffer.getInfo().presentationTimeUs + "," + outputBuffer.getInfo().flags);
                MediaFormat outputFormat = this.codec.getOutputFormat();
                // The raw-copy path needs both one of the four listed color formats and a byte
                // size equal to expectedSize; anything else goes through plane extraction.
                int colorFormat = outputFormat.getInteger("color-format");
                if ((colorFormat == 2135033992 || colorFormat == 19 || colorFormat == 39 || colorFormat == 21) && this.expectedSize == outputBuffer.getInfo().size) {
                    DebugLog.suppressTagged(TAG, "not need change color");
                    ByteBuffer byteBuffer = this.codec.getOutputBuffer(outputBuffer.getOutputBufferId());
                    if (byteBuffer != null) {
                        DebugLog.suppressTagged(TAG, "inputBufferSize : " + byteBuffer.remaining());
                        // Copies the bytes so the encoder keeps its own array after the codec
                        // buffer is released below.
                        byte[] data = new byte[byteBuffer.remaining()];
                        byteBuffer.get(data, 0, data.length);
                        this.encoder.addYuvData(new YuvData(data, presentationTimeUs));
                        // Applies back-pressure: with more than 30 queued entries, for example 31,
                        // the thread sleeps 100 ms once and then continues without checking again.
                        if (this.encoder.getYuvDataQueue().size() > 30) {
                            try {
                                Thread.sleep(100L);
                            } catch (Exception e) {
                                DebugLog.discardTaggedError(TAG, "sleep", e);
                            }
                        }
                    }
                    if (this.verifyFrames) {
                        Image outputImage = this.codec.getOutputImage(outputBuffer.getOutputBufferId());
                        if (outputImage != null) {
                            DebugLog.discardTagged(TAG, "checked frameIndex " + this.frameIndex);
                            this.bitmap = YuvToRgbBitmap.imageToBitmapDefault(YuvToRgbBitmap.INSTANCE, outputImage, 0, 2, null);
                            Map frameSizes = this.testResult.getTestFrameSize();
                            Integer frameKey = Integer.valueOf(this.frameIndex);
                            Bitmap frame = this.bitmap;
                            long width = frame != null ? frame.getWidth() : 0;
                            // Stores the area as a long, for example 1920 by 1080 giving 2073600;
                            // a null bitmap stores 0.
                            frameSizes.put(frameKey, Long.valueOf(width * (frame != null ? frame.getHeight() : 0)));
                            // If hashing throws, 0 is recorded as the frame's hash.
                            long hash = 0L;
                            try {
                                hash = ImageHasher.computeHashDefault(ImageHasher.INSTANCE, this.bitmap, false, 2, null);
                            } catch (Exception ignored) {
                            }
                            this.testResult.getTestDctFrameHash().put(Integer.valueOf(this.frameIndex), Long.valueOf(hash));
                            // With no callback to receive the bitmap, it goes straight back to the
                            // pool; on this path a callback receives it instead.
                            if (this.listener == null) {
                                BitmapPool.INSTANCE.recycle(this.bitmap);
                            }
                        }
                    }
                } else {
                    DebugLog.suppressTagged(TAG, "need change color");
                    Image outputImage = this.codec.getOutputImage(outputBuffer.getOutputBufferId());
                    if (outputImage != null) {
                        YuvToRgbBitmap yuvToRgbBitmap = YuvToRgbBitmap.INSTANCE;
                        // Sizes the buffer from the image's dimensions and format; for example,
                        // 1280 by 720 at 12 bits per pixel gives 1382400 bytes.
                        byte[] data = new byte[outputImage.getWidth() * outputImage.getHeight() * ImageFormat.getBitsPerPixel(outputImage.getFormat()) / 8];
                        DebugLog.suppressTagged(TAG, "inputBufferSize : " + data.length);
                        yuvToRgbBitmap.extractPlanes(outputImage, data, 3);
                        this.encoder.addYuvData(new YuvData(data, presentationTimeUs));
                        DebugLog.suppressTagged(TAG, "mYuvDataQueue: size0 : " + this.encoder.getYuvDataQueue().size());
                        if (this.encoder.getYuvDataQueue().size() > 30) {
                            try {
                                Thread.sleep(100L);
                            } catch (Exception e) {
                                DebugLog.discardTaggedError(TAG, "sleep", e);
                            }
                        }
                        if (this.verifyFrames) {
                            DebugLog.discardTagged(TAG, "checked frameIndex " + this.frameIndex);
                            this.bitmap = YuvToRgbBitmap.imageToBitmapDefault(YuvToRgbBitmap.INSTANCE, outputImage, 0, 2, null);
                            Map frameSizes = this.testResult.getTestFrameSize();
                            Integer frameKey = Integer.valueOf(this.frameIndex);
                            Bitmap frame = this.bitmap;
                            long width = frame != null ? frame.getWidth() : 0;
                            frameSizes.put(frameKey, Long.valueOf(width * (frame != null ? frame.getHeight() : 0)));
                            long hash = 0L;
                            try {
                                hash = ImageHasher.computeHashDefault(ImageHasher.INSTANCE, this.bitmap, false, 2, null);
                            } catch (Exception ignored) {
                            }
                            this.testResult.getTestDctFrameHash().put(Integer.valueOf(this.frameIndex), Long.valueOf(hash));
                        }
                    }
                }
                ImageCallback imageCallback = this.listener;
                if (imageCallback != null) {
                    imageCallback.onDecodeFrame(this.frameIndex, this.queueIndex, this.bitmap);
                }
                try {
                    // Returns the buffer without rendering. A failure here is only logged, so it
                    // does not trigger a retry.
                    this.codec.releaseOutputBuffer(outputBuffer.getOutputBufferId(), false);
                } catch (Throwable throwable) {
                    DebugLog.suppressTaggedError(TAG, "mediaCodec:Throwable", throwable);
                }
                System.gc();
            }
        } catch (Exception e) {
            DebugLog.suppressTaggedError(TAG, "run", e);
            // The buffer is released only if it was removed from the queue before the failure.
            if (outputBuffer != null) {
                try {
                    this.codec.releaseOutputBuffer(outputBuffer.getOutputBufferId(), false);
                } catch (Throwable throwable) {
                    DebugLog.suppressTaggedError(TAG, "mediaCodec:Throwable", throwable);
                }
            }
            // The retry takes the next queued buffer, because the failed one has already been
            // removed; a null executor ends processing.
            Executor executor = this.executor;
            if (executor != null) {
                executor.execute(this);
            }
        }
    }
}
