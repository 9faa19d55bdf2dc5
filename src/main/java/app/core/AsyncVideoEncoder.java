/*
 * Encodes raw YUV frames into an H.264 track that MediaMuxer writes to a file, with MediaCodec
 * running in asynchronous callback mode. Frames reach yuvDataQueue through addYuvData, either from
 * the caller or, for an asset, from the AsyncVideoDecoder2 that drain starts. The codec's input
 * callback takes frames off that queue, and its output callback writes encoded samples to the
 * muxer and reports progress through ImageCallback. The constructor only prepares the muxer, codec
 * and format; start must run before any frame is consumed, and release stops and frees both. The
 * volatile stopped flag is how another thread halts the callbacks.
 */
package app.core;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;

import com.android.module.graphics.video.model.VideoTestResult;
import com.android.module.graphics.video.model.VideoTypes;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

public final class AsyncVideoEncoder
{
    @NonNull2
    public static final String TAG;
    @NonNull2
    public static final String MIME_TYPE = "video/avc";
    @NonNull2
    public static final Companion Companion;
    public final int width;
    public final int height;
    public final int frameTotal;
    @NonNull2
    public final VideoTestResult videoTestResult;
    @Nullable3
    public final ImageCallback callback;
    @NonNull2
    public final LinkedBlockingQueue<YuvData> yuvDataQueue;
    /**
     * Volatile because setStopped and release write it from the caller's thread while the codec
     * callbacks read it on their own thread; once true, both callbacks ignore further buffers.
     */
    public volatile boolean stopped;
    /**
     * Counts frames actually copied into input buffers; empty filler buffers do not raise it, and
     * startEncoding resets it to 0.
     */
    public int availableInputFrameCount;
    /**
     * Counts every non-null output buffer, codec-config buffers included, and is compared with
     * frameTotal to detect completion.
     */
    public int outputFrameCount;
    public MediaMuxer mediaMuxer;
    public MediaCodec mediaCodec;
    public MediaFormat mediaFormat;
    /**
     * Guards addTrack and start so the muxer gets exactly one track and is started once, whichever
     * callback gets there first; release also reads it, because stopping a muxer that never
     * started fails.
     */
    public boolean muxerStarted;
    /**
     * Set when an output buffer carries the end-of-stream flag; later output buffers are then
     * ignored.
     */
    public boolean outputEndReached;
    /**
     * Ensures end of stream is queued at most once, whether it was triggered by the frame limit or
     * by stopping.
     */
    public boolean inputEndSent;
    public volatile int videoTrackIndex;
    /**
     * The decoder of the clip when this encoder re-encodes an asset; VideoFrameProcessor hands its
     * frames to addYuvData. Null when the caller queues the frames itself.
     */
    @Nullable3
    public AsyncVideoDecoder2 decoder;

    /**
     * Re-encodes the asset videoName to outputPath. The clip's decoder gives the size and the frame
     * count; start, drain and onFirstFrame then run the encoder and the decoder.
     */
    public AsyncVideoEncoder(@NonNull2 final Context context, @NonNull2 final String videoName, @NonNull2 final String outputPath, @NonNull2 final VideoTestResult videoTestResult, @NonNull2 final ImageCallback callback) throws IOException {
        // Opens the asset's file descriptor and builds its decoder before delegating, so a missing
        // asset throws IOException here rather than being reported through the callback.
        this(new AsyncVideoDecoder2(context.getAssets().openFd(videoName), videoTestResult, callback), outputPath, videoTestResult, callback);
    }

    /**
     * Width, height and frame count come from the decoder's input format, and the decoder is kept
     * only after the main constructor has run.
     */
    private AsyncVideoEncoder(@NonNull2 final AsyncVideoDecoder2 decoder, @NonNull2 final String outputPath, @NonNull2 final VideoTestResult videoTestResult, @NonNull2 final ImageCallback callback) {
        this(outputPath, decoder.getMediaFormat().getInteger("width"), decoder.getMediaFormat().getInteger("height"), decoder.getFrameTotal(), videoTestResult, callback);
        this.decoder = decoder;
    }

    /**
     * Any failure while building the muxer, codec or format is logged and passed to
     * callback.onError instead of being thrown, so the object is still returned to the caller.
     */
    public AsyncVideoEncoder(@NonNull2 final String outputPath, final int width, final int height, final int frameTotal, @NonNull2 final VideoTestResult videoTestResult, @Nullable3 final ImageCallback callback) {
        this.width = width;
        this.height = height;
        this.frameTotal = frameTotal;
        this.videoTestResult = videoTestResult;
        this.callback = callback;
        this.yuvDataQueue = new LinkedBlockingQueue<YuvData>();
        try {
            // An existing file at outputPath is deleted first, so the muxer always starts from an
            // empty file.
            final File file = new File(outputPath);
            if (file.exists()) {
                file.delete();
            }
            this.getYuvDataQueue().clear();
            // Output format 0 is MediaMuxer's MPEG-4 container.
            this.mediaMuxer = new MediaMuxer(outputPath, 0);
            final MediaCodec codec = MediaCodec.createEncoderByType(AsyncVideoEncoder.MIME_TYPE);
            this.mediaCodec = codec;
            final MediaFormat videoFormat = MediaFormat.createVideoFormat(AsyncVideoEncoder.MIME_TYPE, width, height);
            videoFormat.setInteger("color-format", VideoHelper.INSTANCE.getCodecLevel(VideoTypes.H264));
            // Bitrate is three bits per pixel per second; for 1280x720 that gives 1280 * 720 * 3 =
            // 2,764,800 bits per second.
            videoFormat.setInteger("bitrate", width * height * 3);
            videoFormat.setInteger("priority", 1);
            videoFormat.setInteger("frame-rate", 30);
            // Asks the codec to run as fast as it can rather than at the 30 fps real-time rate.
            videoFormat.setInteger("operating-rate", Short.MAX_VALUE);
            videoFormat.setInteger("i-frame-interval", 1);
            if (Build.VERSION.SDK_INT >= 26) {
                videoFormat.setInteger("latency", 0);
            }
            // Bitrate mode 1 is the variable-bitrate mode of MediaCodecInfo.EncoderCapabilities.
            videoFormat.setInteger("bitrate-mode", 1);
            videoFormat.setInteger("complexity", 2);
            this.mediaFormat = videoFormat;
        }
        catch (Exception ex) {
            DebugLog.skipTaggedError(AsyncVideoEncoder.TAG, "createMediaCodec:", ex);
            final ImageCallback callback2 = this.getCallback();
            if (callback2 == null) {
                return;
            }
            callback2.onError(ex);
        }
    }

    @Nullable3
    public final ImageCallback getCallback() {
        return this.callback;
    }

    public final int getFrameTotal() {
        return this.frameTotal;
    }

    public final int getWidth() {
        return this.width;
    }

    @NonNull2
    public final LinkedBlockingQueue<YuvData> getYuvDataQueue() {
        return this.yuvDataQueue;
    }

    public final int getHeight() {
        return this.height;
    }

    public final boolean isStopped() {
        return this.stopped;
    }

    @NonNull2
    public final VideoTestResult getVideoTestResult() {
        return this.videoTestResult;
    }

    /**
     * Only queues the frame; it is copied into an input buffer by the codec's input callback the
     * next time one becomes free.
     */
    public final void addYuvData(@NonNull2 final YuvData yuvData) {
        this.getYuvDataQueue().add(yuvData);
    }

    public final void setStopped(final boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * The decoder is released first so it stops producing frames, and stopped is set before the
     * codec is torn down so that late callbacks do nothing.
     */
    public final void release() {
        if (this.decoder != null) {
            this.decoder.release();
        }
        this.stopped = true;
        try {
            // The muxer is stopped only if it was started, since MediaMuxer.stop fails on a muxer
            // that never started; any error here skips the remaining release steps.
            if (this.muxerStarted) {
                this.mediaMuxer.stop();
            }
            this.mediaMuxer.release();
            final MediaCodec mediaCodec = this.mediaCodec;
            mediaCodec.stop();
            mediaCodec.release();
            System.gc();
        }
        catch (Throwable t) {
            DebugLog.skipTaggedError(AsyncVideoEncoder.TAG, "mediaCodec release ", t);
        }
    }

    /**
     * Copies only width and height from the given format into the encoder's own format; a null
     * argument leaves it untouched. After configure, the change only affects the fallback track
     * that onOutputBufferAvailable adds.
     */
    public final void updateFormatSize(@Nullable3 final MediaFormat mediaFormat) {
        final MediaFormat mediaFormat2 = this.mediaFormat;
        if (mediaFormat != null) {
            mediaFormat2.setInteger("width", mediaFormat.getInteger("width"));
            mediaFormat2.setInteger("height", mediaFormat.getInteger("height"));
        }
    }

    /**
     * The callback has to be installed before configure so that the codec runs in asynchronous
     * mode; counters are reset so the input limit and completion check start from zero.
     */
    public final void startEncoding() {
        DebugLog.suppressTagged(AsyncVideoEncoder.TAG, "videoEncoding begin");
        this.availableInputFrameCount = 0;
        this.outputFrameCount = 0;
        try {
            this.mediaCodec.setCallback(new MediaCodec.Callback() {

                @Override
                public void onError(@NonNull2 final MediaCodec mediaCodec, @NonNull2 final MediaCodec.CodecException ex) {
                    final ImageCallback callback = AsyncVideoEncoder.this.getCallback();
                    if (callback != null) {
                        callback.onError(ex);
                    }
                    DebugLog.skipTaggedError(AsyncVideoEncoder.TAG, "run:", ex);
                }

                @Override
                public void onInputBufferAvailable(@NonNull2 final MediaCodec mediaCodec, final int index) {
                    final AsyncVideoEncoder encoder = AsyncVideoEncoder.this;
                    DebugLog.suppressTagged(AsyncVideoEncoder.TAG, "onInputBufferAvailable: inputBufferId : " + index + " mAvailableInputFrameCount: " + encoder.availableInputFrameCount);
                    // Input stops after frameTotal-1 frames are accepted. The next buffer then
                    // carries end of stream.
                    if (encoder.availableInputFrameCount < encoder.getFrameTotal() - 1 && !encoder.inputEndSent && !encoder.isStopped()) {
                        // The frame is read with element() and removed only after it has been
                        // queued as data, so a frame caught by a stop stays in the queue.
                        final ByteBuffer inputBuffer = mediaCodec.getInputBuffer(index);
                        // With no frame waiting, an empty buffer with no flags is queued so the
                        // codec gets the buffer back and offers it again later.
                        if (index >= 0 && encoder.getYuvDataQueue().size() > 0) {
                            ++encoder.availableInputFrameCount;
                            final YuvData yuvData = encoder.getYuvDataQueue().element();
                            DebugLog.suppressTagged(AsyncVideoEncoder.TAG, "mYuvDataQueue: size : " + encoder.getYuvDataQueue().size() + " yuvDataSize: " + yuvData.getYuvByteArray().length + " inputBufferSize : " + ((inputBuffer != null) ? inputBuffer.remaining() : 0));
                            if (inputBuffer != null) {
                                inputBuffer.put(yuvData.getYuvByteArray());
                            }
                            // The stop may land after the first check; the buffer is then turned
                            // into the end-of-stream marker with size 0, discarding the copied
                            // bytes.
                            if (encoder.isStopped()) {
                                mediaCodec.queueInputBuffer(index, 0, 0, 0L, 4);
                                encoder.inputEndSent = true;
                            }
                            else {
                                mediaCodec.queueInputBuffer(index, 0, yuvData.getYuvByteArray().length, yuvData.getPresentationTimeUs(), 0);
                                encoder.getYuvDataQueue().remove();
                            }
                        }
                        else {
                            mediaCodec.queueInputBuffer(index, 0, 0, 0L, 0);
                        }
                        if (inputBuffer != null) {
                            ((Buffer) inputBuffer).clear();
                        }
                    }
                    else if (!encoder.inputEndSent && !encoder.isStopped()) {
                        // Reached once frameTotal - 1 frames have been accepted; for frameTotal =
                        // 100 that is after the 99th frame.
                        mediaCodec.queueInputBuffer(index, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        encoder.inputEndSent = true;
                    }
                }

                @Override
                public void onOutputBufferAvailable(@NonNull2 final MediaCodec mediaCodec, final int index, @NonNull2 final MediaCodec.BufferInfo bufferInfo) {
                    final AsyncVideoEncoder encoder = AsyncVideoEncoder.this;
                    // After end of stream or a stop, the buffer is neither read nor released.
                    if (!encoder.outputEndReached && !encoder.isStopped()) {
                        final ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(index);
                        if (outputBuffer != null) {
                            ++encoder.outputFrameCount;
                            DebugLog.suppressTagged(AsyncVideoEncoder.TAG, "MediaCodec: outputBufferId : " + index + " OutputFrameCount: " + encoder.outputFrameCount + "  FrameTotal:" + encoder.getFrameTotal() + " info.offset : " + bufferInfo.offset + " info.presentationTimeUs: " + bufferInfo.presentationTimeUs + "  info.size: " + bufferInfo.size + " info.flags: " + bufferInfo.flags);
                            // Flag 4 is BUFFER_FLAG_END_OF_STREAM; the buffer is still handled
                            // below, so a final buffer with data is still written.
                            if ((bufferInfo.flags & 0x4) != 0x0) {
                                encoder.outputEndReached = true;
                            }
                            if (bufferInfo.size != 0) {
                                // Codec config buffers are not written to the muxer
                                if ((bufferInfo.flags & 0x2) == 0x0) {
                                    // Fallback for when onOutputFormatChanged has not started the
                                    // muxer: when the result's count of encoded frames is 1, the
                                    // track is added from the configured input format, which
                                    // onFirstFrame may have resized.
                                    if (!encoder.muxerStarted && encoder.getVideoTestResult().getEncodeFrameCount() == 1) {
                                        encoder.muxerStarted = true;
                                        encoder.videoTrackIndex = encoder.mediaMuxer.addTrack(encoder.mediaFormat);
                                        encoder.mediaMuxer.start();
                                    }
                                    // Writes only non-config samples, and each one raises the
                                    // result's encoded-frame count that is passed to
                                    // onFrameOutput.
                                    encoder.mediaMuxer.writeSampleData(encoder.videoTrackIndex, outputBuffer, bufferInfo);
                                    final VideoTestResult videoTestResult = encoder.getVideoTestResult();
                                    videoTestResult.setEncodeFrameCount(videoTestResult.getEncodeFrameCount() + 1);
                                    final ImageCallback callback = encoder.getCallback();
                                    if (callback != null) {
                                        callback.onFrameOutput(encoder.getVideoTestResult().getEncodeFrameCount(), encoder.getFrameTotal(), null);
                                    }
                                }
                                mediaCodec.releaseOutputBuffer(index, false);
                                // Because config buffers are counted, an encoder that emits one
                                // config buffer and then frameTotal - 1 frames reaches frameTotal
                                // on its last frame, for example 1 + 99 = 100; the elapsed time is
                                // then stored and state 0 is reported.
                                if (encoder.outputFrameCount >= encoder.getFrameTotal()) {
                                    encoder.getVideoTestResult().setTestDuration(System.nanoTime() - encoder.getVideoTestResult().getTestBeginTime());
                                    DebugLog.discardTagged(AsyncVideoEncoder.TAG, "videoTestResult.testDuration: " + encoder.getVideoTestResult().getTestDuration());
                                    final ImageCallback callback2 = encoder.getCallback();
                                    if (callback2 != null) {
                                        callback2.onStateChanged(0);
                                    }
                                }
                                System.gc();
                            }
                            else {
                                // An empty buffer, typically the end-of-stream one, reports state
                                // 1 instead.
                                final ImageCallback callback3 = encoder.getCallback();
                                if (callback3 != null) {
                                    callback3.onStateChanged(1);
                                }
                            }
                        }
                        else {
                            mediaCodec.releaseOutputBuffer(index, false);
                        }
                    }
                }

                @Override
                public void onOutputFormatChanged(@NonNull2 final MediaCodec mediaCodec, @NonNull2 final MediaFormat mediaFormat) {
                    final AsyncVideoEncoder encoder = AsyncVideoEncoder.this;
                    DebugLog.discardTagged(AsyncVideoEncoder.TAG, "onOutputFormatChanged:" + mediaFormat);
                    // The codec's real output format, which carries the codec-specific data,
                    // becomes the track format when this runs before the fallback above.
                    if (!encoder.muxerStarted) {
                        encoder.muxerStarted = true;
                        encoder.videoTrackIndex = encoder.mediaMuxer.addTrack(mediaFormat);
                        encoder.mediaMuxer.start();
                    }
                }
            });
        }
        catch (Exception ex) {
            DebugLog.skipTaggedError(AsyncVideoEncoder.TAG, "", ex);
            final ImageCallback callback = this.getCallback();
            if (callback != null) {
                callback.onError(ex);
            }
        }
        // Flag 1 is CONFIGURE_FLAG_ENCODE; there is no output surface, so frames reach the codec
        // only as bytes in input buffers.
        this.mediaCodec.configure(this.mediaFormat, null, null, 1);
        this.mediaCodec.start();
    }

    /**
     * Starts the encoder. Until frames arrive it queues empty input buffers.
     */
    public final void start() {
        this.startEncoding();
    }

    /**
     * Starts decoding the clip; each decoded frame is queued for the encoder.
     */
    public final void drain() {
        if (this.decoder != null) {
            this.decoder.decode(this);
        }
    }

    /**
     * Called once the first frame is decoded: the decoder's output size then replaces the track
     * size in the format that the muxer falls back to.
     */
    public final void onFirstFrame() {
        if (this.decoder != null) {
            this.updateFormatSize(this.decoder.getOutputFormat());
        }
    }

    static {
        // TAG is the simple class name, "AsyncVideoEncoder", and is used for every log line in
        // this class.
        Companion = new Companion();
        final String simpleName = AsyncVideoEncoder.class.getSimpleName();
        TAG = simpleName;
    }

    public static final class Companion
    {
    }
}
