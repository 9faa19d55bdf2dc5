/*
 * Runs a timed Android MediaCodec decode of one video track and turns the measured frame rate into
 * stored decode and encode scores. The constructor opens the file or asset descriptor with a
 * MediaExtractor and picks the first video track. It then tunes that track's MediaFormat and
 * creates a decoder for its MIME type. decodeFrames installs asynchronous codec callbacks before
 * configure and start. The input callback feeds extractor samples; the output callback counts
 * frames, timestamps the run into VideoTestResult, and hands chosen buffers through
 * outputIndexQueue to AsyncDecodeWorker tasks on a single-thread executor. The Companion keeps
 * scores in small text files under the app's files directory and derives scores from the
 * frame-hash comparisons gathered in VideoTestResult.
 */
package app.core;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import com.android.module.graphics.video.model.VideoTestResult;
import com.android.module.graphics.video.model.VideoTypes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.io.FileDescriptor;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.JvmStatic;
import kotlin.text.StringsKt;

/**
 * One instance drives one decode run; release shuts down the executor, codec and extractor.
 */
public final class AsyncVideoDecoder {

    public static final @NotNull Companion Companion = new Companion();

    public static final @NotNull String TAG = AsyncVideoDecoder.class.getSimpleName();
    /**
     * Volatile because release runs on the caller's thread while the codec callbacks read it on
     * the codec's thread; once true, both callbacks return early.
     */
    private volatile boolean released;
    private @NotNull final String videoPath;
    private @NotNull final Context context;
    private @NotNull final VideoTestResult videoTestResult;
    private final boolean isRenderMode;
    private @NotNull final ImageCallback callback;
    /**
     * Expected number of output frames, derived from track duration and frame rate and capped at
     * 450; the output callback compares outputFrameCount with it to stamp the end time and detect
     * completion.
     */
    private int totalFrameCount;
    /**
     * Volatile latch so a completion state is reported at most once per run; the first input
     * callback resets it to false.
     */
    private volatile boolean outputFinished;
    /**
     * Pending output buffers handed to workers; this class only adds to and clears it, and the
     * completion checks wait until it is empty.
     */
    private @NotNull final LinkedBlockingQueue<OutputBuffer> outputIndexQueue = new LinkedBlockingQueue<>();
    /**
     * Single thread, so queued AsyncDecodeWorker tasks run one at a time in submission order.
     */
    private @NotNull ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set once an end-of-stream input buffer is queued, after which input callbacks do nothing.
     */
    private boolean inputEndOfStream;
    /**
     * Set when an output buffer carries BUFFER_FLAG_END_OF_STREAM; later output callbacks return
     * at once.
     */
    private boolean outputEndOfStream;
    private @NotNull final MediaExtractor mediaExtractor;
    /**
     * Build fingerprints, matched ignoring case, for which 1080-line H.264 streams request the
     * flexible YUV 4:4:4 color format.
     */
    private @NotNull final String[] colorFormatFingerprints = new String[]{
            "Xiaomi/cas/cas:10",
            "Xiaomi/elish/elish:11/",
    };
    /**
     * Build fingerprints, matched ignoring case, for which the operating rate is the stream frame
     * rate rather than the maximum.
     */
    private @NotNull final String[] operatingRateFingerprints = new String[]{
            "vivo/PD2020/PD2020:10",
            "vivo/PD1963/PD1963:10",
    };
    /**
     * Assigned only when createDecoderByType succeeds; otherwise it stays null and the failure
     * goes to callback.onError.
     */
    private MediaCodec mediaCodec;
    private @NotNull MediaFormat mediaFormat;
    /**
     * Counts every output callback, including empty and end-of-stream buffers; it is compared with
     * totalFrameCount.
     */
    private int outputFrameCount;
    /**
     * Counts every input callback, even those ignored after end of stream, so only the very first
     * one sees 1 and sets the start time.
     */
    private int inputFrameCount;
    /**
     * Both timestamps come from System.nanoTime, so their difference is the decode duration in
     * nanoseconds.
     */
    private long decodeStartNanos;
    private long decodeEndNanos;

    /**
     * Prepares but does not start decoding. Failures in opening the source or finding a track go
     * to callback.onMessage with the descriptor or path, and a codec creation failure goes to
     * callback.onError, so the constructor returns normally in those cases. It ends up with a
     * tuned mediaFormat and, when creation succeeds, mediaCodec.
     */
    public AsyncVideoDecoder(@NotNull final Context context, @Nullable final AssetFileDescriptor videoFd, @NotNull final String videoPath, @NotNull final VideoTestResult videoTestResult, final boolean isRenderMode, @NotNull final ImageCallback callback) {
        MediaFormat mediaFormat;
        int trackIndex = -1;
        this.totalFrameCount = 1;
        this.mediaExtractor = new MediaExtractor();
        this.context = context;
        this.videoPath = videoPath;
        this.videoTestResult = videoTestResult;
        this.isRenderMode = isRenderMode;
        this.callback = callback;
        try {
            // Without an asset descriptor the path is used; otherwise only the descriptor's
            // declared byte range is read.
            if (videoFd == null) {
                mediaExtractor.setDataSource(videoPath);
            } else {
                mediaExtractor.setDataSource(videoFd.getFileDescriptor(), videoFd.getStartOffset(), videoFd.getDeclaredLength());
            }
            trackIndex = findVideoTrackIndex(mediaExtractor);
            if (trackIndex < 0) {
                // The descriptor is named when there is one, otherwise the path.
                Object source = videoFd != null ? videoFd.getFileDescriptor() : null;
                if (source == null) {
                    source = videoPath;
                }
                callback.onMessage(source.toString());
                FileDescriptor fileDescriptor = videoFd != null ? videoFd.getFileDescriptor() : null;
                DebugLog.suppressTagged(TAG, "No video track found in " + (fileDescriptor != null ? fileDescriptor : videoPath));
            } else {
                DebugLog.discardTagged(TAG, "mediaExtractor：trackIndex: " + trackIndex);
            }
            // Runs after either branch; an exception from it or from setDataSource falls into the
            // catch below.
            mediaExtractor.selectTrack(trackIndex);
            DebugLog.discardTagged(TAG, "mediaExtractor：selectTrack: " + trackIndex);
        } catch (final Exception e) {
            Object source = videoFd != null ? videoFd.getFileDescriptor() : null;
            if (source == null) {
                source = this.videoPath;
            }
            callback.onMessage(source.toString());
        }
        // If getTrackFormat throws, an empty MediaFormat is used instead, and the key lookups
        // below fall back to their defaults.
        try {
            mediaFormat = mediaExtractor.getTrackFormat(trackIndex);
        } catch (final Throwable ignored) {
            mediaFormat = new MediaFormat();
        }
        this.mediaFormat = mediaFormat;

        try {
            // getInteger throws for a missing frame rate and so sends control to the fallback.
            // Duration is in microseconds and the first division is on longs: 15,000,000 µs × 30 =
            // 450,000,000, then / 1000 = 450,000, then / 1000.0F = 450.0, which rounds to 450
            // frames.
            final int frameRate = mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
            totalFrameCount = Math.round(mediaFormat.getLong(MediaFormat.KEY_DURATION) * frameRate / 1000 / 1000.0F);
        } catch (final Exception e) {
            if (StringUtils.isNotEmpty(this.videoPath) && Objects.equals(videoTestResult.getTestVideoMimeType(), VideoTypes.H264.getTypeName())) {
                totalFrameCount = 450;
            } else {
                totalFrameCount = 450;
            }
        }
        // Both branches cap the count at 450; for example 20 s at 30 fps gives 600, which becomes
        // 450.
        if (StringUtils.isNotEmpty(this.videoPath) && Objects.equals(videoTestResult.getTestVideoMimeType(), VideoTypes.H264.getTypeName())) {
            if (totalFrameCount > 450) {
                totalFrameCount = 450;
            }
        } else {
            if (totalFrameCount > 450) {
                totalFrameCount = 450;
            }
        }
        // A format without KEY_HEIGHT gets no bit rate here, because getInteger throws for a
        // missing key. Only an exact height of 1080 gets this bit rate:
        // 1080 × 1920 × 4 = 8,294,400.
        if (mediaFormat.containsKey(MediaFormat.KEY_HEIGHT) && mediaFormat.getInteger(MediaFormat.KEY_HEIGHT) == 1080) {
            int bitRatePerPixel = 4;
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mediaFormat.getInteger(MediaFormat.KEY_HEIGHT) * mediaFormat.getInteger(MediaFormat.KEY_WIDTH) * bitRatePerPixel);
        }
        // Only an exact height of 2160 gets 3 bits per pixel; a 3840-wide stream gets 3840 × 2160
        // × 3 = 24,883,200.
        if (mediaFormat.containsKey(MediaFormat.KEY_HEIGHT) && mediaFormat.getInteger(MediaFormat.KEY_HEIGHT) == 2160) {
            int bitRatePerPixel = 3;
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mediaFormat.getInteger(MediaFormat.KEY_HEIGHT) * mediaFormat.getInteger(MediaFormat.KEY_WIDTH) * bitRatePerPixel);
        }
        // Per the MediaFormat contract, 1 asks for best-effort rather than realtime (0) priority.
        mediaFormat.setInteger(MediaFormat.KEY_PRIORITY, 1);

        // Listed devices decode at the stream's frame rate, all others as fast as possible.
        int operatingRate = 30;
        try {
            boolean fingerprintMatched = false;
            for (String str : this.operatingRateFingerprints) {
                String deviceFingerprint = Build.FINGERPRINT;
                if (StringsKt.contains(deviceFingerprint, str, true)) {
                    fingerprintMatched = true;
                    break;
                }
            }
            // On a listed device with no frame rate key, getInteger throws and the rate stays at
            // 30; otherwise unlisted devices get 32767.
            operatingRate = fingerprintMatched ? mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE) : 32767;
        } catch (Exception e) {
            // Keep the default operating rate.
        }
        mediaFormat.setInteger(MediaFormat.KEY_OPERATING_RATE, operatingRate);

        // KEY_LATENCY exists only from API 26, so older releases skip it; 0 is written for the
        // input latency.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int InputLatency = 0;
            mediaFormat.setInteger(MediaFormat.KEY_LATENCY, InputLatency);
        }

        // The 4:4:4 request applies only when the test MIME type is H.264, the height is exactly
        // 1080 and the fingerprint is listed; every other case asks for flexible YUV 4:2:0.
        if (Objects.equals(videoTestResult.getTestVideoMimeType(), VideoTypes.H264.getTypeName()) && mediaFormat.containsKey(MediaFormat.KEY_HEIGHT) && mediaFormat.getInteger(MediaFormat.KEY_HEIGHT) == 1080) {
            boolean fingerprintMatched = false;
            for (String str : this.colorFormatFingerprints) {
                String deviceFingerprint = Build.FINGERPRINT;
                if (StringsKt.contains(deviceFingerprint, str, true)) {
                    fingerprintMatched = true;
                    break;
                }
            }
            if (fingerprintMatched) {
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV444Flexible);
            } else {
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            }
        } else {
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        }

        String mime;
        // When the track format has no MIME type, such as the empty fallback format, the decoder
        // type follows the test result: AVC for H.264 and HEVC for anything else.
        if (mediaFormat.getString(MediaFormat.KEY_MIME) == null) {
            mime = Objects.equals(videoTestResult.getTestVideoMimeType(), VideoTypes.H264.getTypeName()) ? MediaFormat.MIMETYPE_VIDEO_AVC : MediaFormat.MIMETYPE_VIDEO_HEVC;
        } else {
            mime = mediaFormat.getString(MediaFormat.KEY_MIME);
        }
        // The log text says encoder, but createDecoderByType creates a decoder for the chosen MIME
        // type.
        try {
            MediaCodec createDecoderByType = MediaCodec.createDecoderByType(mime);
            this.mediaCodec = createDecoderByType;
            DebugLog.discardTagged(TAG, "createEncoderByType: " + mime);
        } catch (final Exception e2) {
            DebugLog.skipTaggedError(TAG, "createMediaCodec:", e2);
            callback.onError(e2);
        }
    }

    /**
     * Sets released first so the codec callbacks stop acting, then empties the queue and shuts the
     * executor so the output callback submits no new workers. stop precedes release as MediaCodec
     * requires. Any throwable, including one from a null codec, is only logged, and the extractor
     * is then not released.
     */
    public final void release() {
        this.released = true;
        this.outputIndexQueue.clear();
        this.executor.shutdown();
        try {
            this.mediaCodec.stop();
            this.mediaCodec.release();
            this.mediaExtractor.release();
            System.gc();
        } catch (final Throwable e3) {
            DebugLog.skipTaggedError(TAG, "mediaCodec release ", e3);
        }
    }

    public final boolean isReleased() {
        return this.released;
    }

    /**
     * Lets callers clear the flag again; the callbacks only ever read it.
     */
    public final void setReleased(final boolean released) {
        this.released = released;
    }

    public final boolean isRenderMode() {
        return this.isRenderMode;
    }

    @NotNull
    public final ImageCallback getCallback() {
        return this.callback;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @NotNull
    public final String getVideoPath() {
        return this.videoPath;
    }

    @NotNull
    public final VideoTestResult getVideoTestResult() {
        return this.videoTestResult;
    }

    /**
     * The static bridges below forward to Companion so Java callers need not go through the
     * Companion field.
     */
    @JvmStatic
    @JvmOverloads
    public static final float getDecodeScore(@NotNull final Context context, @NotNull final String str, final int i) {
        return Companion.readDecodeScore(context, str, i);
    }

    @JvmStatic
    @JvmOverloads
    public static final float getDecodeScoreForMime(@NotNull final Context context, @NotNull final String str) {
        return Companion.readDecodeScoreForMime(context, str);
    }

    /**
     * Uses the default encode size chosen from H.264 hardware support.
     */
    @JvmStatic
    @JvmOverloads
    public static final float getEncodeScore(@NotNull final Context context) {
        return Companion.readEncodeScoreDefault(context);
    }

    @JvmStatic
    @JvmOverloads
    public static final float getEncodeScoreForSize(@NotNull final Context context, final int dimensionId) {
        return Companion.readEncodeScore(context, dimensionId);
    }

    @JvmStatic
    public static final void saveDecodeScore(@NotNull final Context context, @NotNull final String mimeType, final int pixelSize, final float decodeScore) {
        Companion.saveDecodeScore(context, mimeType, pixelSize, decodeScore);
    }

    /**
     * Scans tracks in order and returns the first whose MIME type starts with "video/", so later
     * video tracks are ignored; it returns -1 when there is none or the count is 0.
     */
    public final int findVideoTrackIndex(final MediaExtractor extractor) {
        int trackCount = extractor.getTrackCount();
        for (int index = 0; index < trackCount; index++) {
            MediaFormat format = extractor.getTrackFormat(index);
            String mimeType = format.getString(MediaFormat.KEY_MIME);
            boolean startsWith = mimeType != null ? StringUtils.startsWith(mimeType, "video/", false, 2, null) : false;
            if (startsWith) {
                DebugLog.suppressTagged(TAG, "Extractor selected track " + index + " (" + mimeType + "): " + format);
                return index;
            }
        }
        return -1;
    }

    /**
     * Starts asynchronous decoding of the video frames.
     */
    public final void decodeFrames() {
        // Resets the per-run counters and queue so that a second call starts counting from zero.
        DebugLog.suppressTagged(TAG, "decodeFramesToBitmap Begin");
        this.outputIndexQueue.clear();
        this.inputFrameCount = 0;
        this.decodeStartNanos = 0;
        this.outputFrameCount = 0;
        // The per-mode frame counter starts at 1, so frame numbers compared with checkedFrames are
        // 1-based. Width and height are copied from mediaFormat and throw if either key is
        // missing.
        if (this.isRenderMode) {
            this.videoTestResult.setRenderOutputFrameCount(1);
            this.videoTestResult.setRenderVideoWidth(this.mediaFormat.getInteger(MediaFormat.KEY_WIDTH));
            this.videoTestResult.setRenderVideoHeight(this.mediaFormat.getInteger(MediaFormat.KEY_HEIGHT));
            DebugLog.suppressTagged(TAG, "mediaFormat: width:" + this.videoTestResult.getRenderVideoWidth() + " height:" + this.videoTestResult.getRenderVideoHeight() + " ");
        } else {
            this.videoTestResult.setDecodeFrameCount(1);
            this.videoTestResult.setTestVideoWidth(this.mediaFormat.getInteger(MediaFormat.KEY_WIDTH));
            this.videoTestResult.setTestVideoHeight(this.mediaFormat.getInteger(MediaFormat.KEY_HEIGHT));
            DebugLog.suppressTagged(TAG, "mediaFormat: width:" + this.videoTestResult.getTestVideoWidth() + " height:" + this.videoTestResult.getTestVideoHeight() + " ");
        }
        try {
            // In asynchronous mode the callback must be set before configure, which is why
            // configure and start come last.
            this.mediaCodec.setCallback(new MediaCodec.Callback() {
                @Override
                public void onInputBufferAvailable(@NotNull final MediaCodec codec, final int inputBufferId) {
                    inputFrameCount++;
                    DebugLog.suppressTagged(TAG, "onInputBufferAvailable: inputBufferId : " + inputBufferId + " mAvailableInputFrameCount: " + inputFrameCount);
                    // The counter has already been incremented, so callbacks after end of stream
                    // or release still count but do nothing else.
                    if (inputEndOfStream || isReleased()) return;
                    if (inputBufferId < 0) {
                        return;
                    }
                    final ByteBuffer inputBuffer = codec.getInputBuffer(inputBufferId);
                    // A null buffer is treated like the end of the samples and takes the
                    // end-of-stream branch.
                    int sampleSize = inputBuffer != null ? mediaExtractor.readSampleData(inputBuffer, 0) : -1;
                    // The clock starts on the first input buffer, after its sample is read but
                    // before it is queued.
                    if (inputFrameCount == 1) {
                        decodeStartNanos = System.nanoTime();
                        outputFinished = false;
                        DebugLog.suppressTagged(TAG, "DecoderTime Begin：" + decodeStartNanos);
                    }
                    // readSampleData returns a negative size once the extractor is out of samples;
                    // an empty buffer flagged END_OF_STREAM is queued so the decoder can flush its
                    // remaining frames.
                    if (sampleSize < 0) {
                        DebugLog.suppressTagged(TAG, "sampleSize：" + sampleSize);
                        codec.queueInputBuffer(inputBufferId, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputEndOfStream = true;
                    } else {
                        DebugLog.suppressTagged(TAG, "sampleSize：" + sampleSize);
                        final long sampleTime = mediaExtractor.getSampleTime();
                        int frameFlags = 0;
                        // Uses the sample's own presentation time; advance then moves the
                        // extractor to the next sample for the next callback.
                        codec.queueInputBuffer(inputBufferId, 0, sampleSize, sampleTime, frameFlags);
                        mediaExtractor.advance();
                    }
                    if (inputBuffer != null) {
                        ((Buffer) inputBuffer).clear();
                    }
                }

                @Override
                public void onOutputBufferAvailable(@NotNull final MediaCodec codec, final int outputBufferId, @NotNull final MediaCodec.BufferInfo info) {
                    outputFrameCount++;
                    DebugLog.suppressTagged(TAG, "onOutputBufferAvailable: outputBufferId : " + outputBufferId + " OutputFrameCount: " + outputFrameCount + "  FrameTotal:" + totalFrameCount + " info.offset : " + info.offset + " info.presentationTimeUs: " + info.presentationTimeUs + "  info.size: " + info.size + " info.flags: " + info.flags);
                    // The callback whose count equals totalFrameCount stamps the end time, plus
                    // the duration when not in render mode, and its buffer then goes on like any
                    // other, so the completion checks further down see it.
                    // Measured time runs from the first input callback to this point.
                    if (totalFrameCount == outputFrameCount) {
                        decodeEndNanos = System.nanoTime();
                        if (!isRenderMode) {
                            videoTestResult.setTestDuration(decodeEndNanos - decodeStartNanos);
                            DebugLog.suppressTagged(TAG, "DecoderTime Begin：" + decodeStartNanos);
                            DebugLog.suppressTagged(TAG, "DecoderTime End：" + decodeEndNanos);
                            DebugLog.suppressTagged(TAG, "testDuration：" + videoTestResult.getTestDuration());
                        }
                    }
                    // Skipped when the run has already ended or been released, so the end time
                    // above can still be stamped in those cases.
                    if (outputEndOfStream || isReleased()) return;
                    if (outputBufferId >= 0) {
                        // The flagged buffer itself is still handled below; only later callbacks
                        // are cut off.
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            outputEndOfStream = true;
                        }
                        // Buffers with no payload, such as an empty end-of-stream buffer, skip the
                        // worker path and take only the completion check at the end.
                        boolean doRender = (info.size != 0);
                        if (doRender) {
                            // Render mode hands every non-empty buffer to a worker and only marks
                            // whether this frame is a checked one. For example, with checkedFrames
                            // [5, 10] and renderOutputFrameCount 5 the flag is true, and at 6 no
                            // entry matches, 0 is used, and it is false.
                            if (isRenderMode) {
                                List<Integer> testCheckedFrames = videoTestResult.getCheckedFrames();
                                Integer testHitFrame = null;
                                for (final Integer testFrame : testCheckedFrames) {
                                    if (testFrame.intValue() == videoTestResult.getRenderOutputFrameCount()) {
                                        testHitFrame = testFrame;
                                        break;
                                    }
                                }
                                boolean storeReferenceFrame = (testHitFrame != null ? testHitFrame : 0) > 0;
                                // Queued before the worker is submitted; the worker gets the same
                                // queue, codec and current frame numbers.
                                outputIndexQueue.add(new OutputBuffer(outputBufferId, info));
                                final ExecutorService executor = AsyncVideoDecoder.this.executor;
                                // After release the executor is shut down, so the entry is queued
                                // but no worker runs for it.
                                if (!executor.isShutdown()) {
                                    executor.execute(new AsyncDecodeWorker(context, executor, codec, isRenderMode, storeReferenceFrame, videoTestResult, outputIndexQueue, videoTestResult.getRenderOutputFrameCount(), totalFrameCount, outputFrameCount, StringUtils.isEmpty(videoPath), callback));
                                }
                                DebugLog.discardTagged(TAG, "OutputIndexQueue.size : " + outputIndexQueue.size() + " renderOutputFrameCount: " + videoTestResult.getRenderOutputFrameCount() + "  FrameTotal:" + totalFrameCount + " ");
                                // Since an entry was just added, completion here needs the queue
                                // to have been drained in the meantime; otherwise the frame
                                // counter advances. The finishing call reports state 3 and does
                                // not advance the counter.
                                if (!outputFinished && (!(outputFrameCount < totalFrameCount) && outputIndexQueue.size() == 0)) {
                                    DebugLog.discardTagged(TAG, "checkedFrames: " + videoTestResult.getCheckedFrames() + " testFramesSize: " + videoTestResult.getTestDctFrameHash().size() + " renderFrames: " + videoTestResult.getRenderDctFrameHash().size());
                                    outputFinished = true;
                                    callback.onStateChanged(3);
                                } else {
                                    int outputTotal = videoTestResult.getRenderOutputFrameCount() + 1;
                                    videoTestResult.setRenderOutputFrameCount(outputTotal);
                                }
                            } else {
                                // Decode mode sends only checked frames to a worker, always with
                                // the reference flag set, and hands every other frame straight
                                // back to the codec.
                                List<Integer> renderCheckedFrames = videoTestResult.getCheckedFrames();
                                Integer renderHitFrame = null;
                                for (Integer frame : renderCheckedFrames) {
                                    int v = frame;
                                    if (v == videoTestResult.getDecodeFrameCount()) {
                                        renderHitFrame = frame;
                                        break;
                                    }
                                }
                                Integer resultRenderFrame = renderHitFrame != null ? renderHitFrame : 0;
                                if (resultRenderFrame > 0) {
                                    outputIndexQueue.add(new OutputBuffer(outputBufferId, info));
                                    final ExecutorService executor = AsyncVideoDecoder.this.executor;
                                    if (!executor.isShutdown()) {
                                        executor.execute(new AsyncDecodeWorker(context, executor, codec, isRenderMode, true, videoTestResult, outputIndexQueue, videoTestResult.getDecodeFrameCount(), totalFrameCount, outputFrameCount, StringUtils.isEmpty(videoPath), callback));
                                    }
                                } else {
                                    // Returns the buffer without rendering and reports the frame
                                    // to the callback with no image.
                                    codec.releaseOutputBuffer(outputBufferId, false);
                                    callback.onDecodeFrame(videoTestResult.getDecodeFrameCount(), totalFrameCount, null);
                                }
                                DebugLog.suppressTagged(TAG, "OutputIndexQueue.size : " + outputIndexQueue.size() + " testOutputFrameCount: " + videoTestResult.getDecodeFrameCount() + "  FrameTotal:" + totalFrameCount + " ");
                                // Decode mode finishes by blocking this codec callback thread,
                                // polling every 200 ms until the workers have emptied
                                // outputIndexQueue. Only then is onStatus(0) sent, so no further
                                // codec callbacks run while it waits. This check passes once
                                // outputFrameCount reaches totalFrameCount.
                                if (!outputFinished && !(outputFrameCount < totalFrameCount)) {
                                    // Wait until the worker has drained all queued output buffers.
                                    while (outputIndexQueue.size() > 0) {
                                        try {
                                            // An interrupted sleep is only logged and the loop
                                            // keeps polling.
                                            Thread.sleep(200);
                                        } catch (final Exception e) {
                                            DebugLog.discardTaggedError(TAG, "sleep", e);
                                        }
                                    }
                                    outputFinished = true;
                                    callback.onStateChanged(0);
                                } else {
                                    // Runs for every frame before completion, so decodeFrameCount
                                    // tracks output frames with payload; the finishing frame does
                                    // not advance it.
                                    int outputTotal = videoTestResult.getDecodeFrameCount() + 1;
                                    videoTestResult.setDecodeFrameCount(outputTotal);
                                }
                            }
                        } else {
                            // An empty buffer only finishes the run, with state 1, when the frame
                            // target is met and the queue is empty; it never advances the frame
                            // counters.
                            if (!outputFinished && !(outputFrameCount < totalFrameCount) && outputIndexQueue.size() == 0) {
                                outputFinished = true;
                                callback.onStateChanged(1);
                            }
                        }
                    }
                }

                @Override
                public void onError(@NotNull final MediaCodec codec, @NotNull final MediaCodec.CodecException e) {
                    // Codec errors are passed on without stopping the codec; recovery is left to
                    // the callback.
                    callback.onError(e);
                    DebugLog.skipTaggedError(TAG, "decodeFramesToBitmap:", e);
                }

                @Override
                public void onOutputFormatChanged(@NotNull final MediaCodec codec, @NotNull final MediaFormat format) {
                    DebugLog.discardTagged(TAG, "onOutputFormatChanged:" + format);
                }
            });
        } catch (final Exception e) {
            DebugLog.skipTaggedError(TAG, "", e);
            callback.onError(e);
        }
        // No surface is given, so decoded frames arrive as output buffers, and flag 0 configures a
        // decoder rather than an encoder. Once start runs, the callbacks begin on the codec's
        // callback thread.
        this.mediaCodec.configure(this.mediaFormat, null, null, 0);
        this.mediaCodec.start();
    }

    /**
     * Scores are stored one per file, named TAG + key + suffix; for example width 1920 gives
     * "AsyncVideoDecoder1920_VideoEncodingScore". Read and save must build identical names.
     */
    public static final class Companion {
        private Companion() {
        }

        @JvmStatic
        @JvmOverloads
        public final float readEncodeScoreDefault(@NotNull final Context context) {
            // Passes mask 2 so that readEncodeScoreWithDefaults replaces the 0 with the default
            // size.
            Companion dummy = Companion.this;
            return readEncodeScoreWithDefaults(dummy, context, 0, 2, null);
        }

        /**
         * Bit 2 of i2 means no size was given; i is then chosen from H.264 hardware support, and
         * obj is ignored.
         */
        public static float readEncodeScoreWithDefaults(Companion companion, Context context, int i, int i2, Object obj) {
            if ((i2 & 2) != 0) {
                boolean isHw = VideoHelper.INSTANCE.isHardwareVideoSupported(context, VideoTypes.H264);
                i = isHw ? 8294400 : 2073600;
            }
            return companion.readEncodeScore(context, i);
        }

        @JvmStatic
        @JvmOverloads
        public final float readEncodeScore(@NotNull final Context context, final int encodeDimensionWidth) {
            float encodeScore;
            try {
                VideoHelper videoHelper = VideoHelper.INSTANCE;
                String dirPath = videoHelper.getFilesDirPath(context);
                String encodeScoreContent = videoHelper.readFileAsString(dirPath + File.separator + AsyncVideoDecoder.TAG + encodeDimensionWidth + "_VideoEncodingScore", String.valueOf(0.0f));
                encodeScore = Float.parseFloat(encodeScoreContent);
            } catch (final Exception e) {
                DebugLog.discardTaggedError(AsyncVideoDecoder.TAG, "", e);
                encodeScore = 0f;
            }
            return encodeScore;
        }

        @JvmStatic
        @JvmOverloads
        public final float readDecodeScoreForMime(@NotNull final Context context, @NotNull final String mimeType) {
            // Passes mask 4 so that the pixel size is replaced by the default for this MIME type.
            Companion dummy = Companion.this;
            return readDecodeScoreWithDefaults(dummy, context, mimeType, 0, 4, null);
        }

        @JvmStatic
        @JvmOverloads
        public final float readDecodeScore(@NotNull final Context context, @NotNull final String mimeType, final int pixelSize) {
            float decodeScore;
            try {
                VideoHelper videoHelper = VideoHelper.INSTANCE;
                String dirPath = videoHelper.getFilesDirPath(context);
                // The MIME type's "/" is replaced with an empty string, so "video/avc" with pixel
                // size 100 reads "AsyncVideoDecodervideoavc100_VideoDecodeScore".
                String decodeScoreContent = videoHelper.readFileAsString(dirPath + File.separator + AsyncVideoDecoder.TAG + StringUtils.replace(mimeType, "/", "", false, 4, null) + pixelSize + "_VideoDecodeScore", String.valueOf(0.0f));
                decodeScore = Float.parseFloat(decodeScoreContent);
            } catch (final Exception e) {
                DebugLog.discardTaggedError(AsyncVideoDecoder.TAG, "", e);
                decodeScore = 0f;
            }
            return decodeScore;
        }

        /**
         * Bit 4 of i2 means no size was given. H.265 picks its default from H.265 4K support, and
         * every other MIME type from H.264 4K support; obj is ignored.
         */
        public static float readDecodeScoreWithDefaults(Companion companion, Context context, String str, int i, int i2, Object obj) {
            int i3;
            if ((i2 & 4) != 0) {
                if (Objects.equals(str, VideoTypes.H265.getTypeName())) {
                    boolean supports4k = VideoHelper.INSTANCE.supports4k(VideoTypes.H265, false);
                    i3 = supports4k ? 8294400 : 2073600;
                } else {
                    boolean supports4k = VideoHelper.INSTANCE.supports4k(VideoTypes.H264, false);
                    i3 = supports4k ? 8294400 : 2073600;
                }
                i = i3;
            }
            return companion.readDecodeScore(context, str, i);
        }

        /**
         * Writes the file that readEncodeScore reads for the same dimension, so both must keep the
         * same naming.
         */
        public final void saveEncodeScore(@NotNull final Context context, final int encodeDimensionWidth, final float encodeScore) {
            VideoHelper videoHelper = VideoHelper.INSTANCE;
            String dirPath = videoHelper.getFilesDirPath(context);
            videoHelper.writeStringToFile(dirPath + File.separator + AsyncVideoDecoder.TAG + encodeDimensionWidth + "_VideoEncodingScore", String.valueOf(encodeScore));
        }

        /**
         * Each checked frame is looked up by its frame number. A frame counts as not similar when
         * the test and render sizes differ, or when the Hamming distance of its two DCT hashes
         * exceeds 2; a missing hash is replaced by a fixed value. More than one dissimilar frame
         * gives 0. Otherwise the score is the frame rate times 250 with H.264 hardware support or
         * times 50 without: 300 frames in 2,000,000,000 ns is 150 fps, so 37,500 or 7,500. A zero
         * duration makes the double division give Infinity, or NaN with zero frames.
         */
        public final double computeEncodeScore(@Nullable final Context context, @NotNull final VideoTestResult vdr) {
            int notSimilarCount = 0;
            List<Integer> checkedFrames = vdr.getCheckedFrames();
            for (final Integer frameId : checkedFrames) {

                int frameIndex = frameId.intValue();

                DebugLog.discardTagged(AsyncVideoDecoder.TAG, "testFrameSize: " + vdr.getTestFrameSize().get(frameIndex) + " -- " + "renderFrameSize: " + vdr.getRenderFrameSize().get(frameIndex));
                if (!Objects.equals(vdr.getTestFrameSize().get(frameIndex), vdr.getRenderFrameSize().get(frameIndex))) {
                    notSimilarCount++;
                    continue;
                }
                ImageHasher ImageHashUtils = ImageHasher.INSTANCE;
                long value = vdr.getTestDctFrameHash().get(frameIndex) != null ? vdr.getTestDctFrameHash().get(frameIndex).longValue() : 1229782938247303441L;
                long value1 = vdr.getRenderDctFrameHash().get(frameIndex) != null ? vdr.getRenderDctFrameHash().get(frameIndex).longValue() : 0;
                int hammingDistance = ImageHashUtils.hammingDistance(value, value1);
                DebugLog.discardTagged(AsyncVideoDecoder.TAG, "frameId: " + frameIndex + " hammingDistance: " + hammingDistance);
                int similarTolerance = 2;
                if (hammingDistance > similarTolerance) notSimilarCount++;
            }
            DebugLog.discardTagged(AsyncVideoDecoder.TAG, "notSimilarCount: " + notSimilarCount);
            double encodeScore2 = 0.0d;
            int similarTolerance2 = 1;
            if (notSimilarCount > similarTolerance2) {
                encodeScore2 = 0.0d;
            } else {
                double testOutputFrameCount = vdr.getEncodeFrameCount() * 1.0d;
                DebugLog.discardTagged(AsyncVideoDecoder.TAG, "encodeFrameCount: " + testOutputFrameCount);
                DebugLog.discardTagged(AsyncVideoDecoder.TAG, "testDuration: " + vdr.getTestDuration());
                int softwareBaselineSpeedScale = 50;
                int hardwareBaselineSpeedScale = 250;
                int veBaselineSpeedScale = VideoHelper.INSTANCE.isHardwareVideoSupported(context, VideoTypes.H264) ? hardwareBaselineSpeedScale : softwareBaselineSpeedScale;
                // Duration is in nanoseconds; convert to seconds for frames per second.
                double testFps = testOutputFrameCount / ((double) vdr.getTestDuration() / 1000000 / 1000);
                return veBaselineSpeedScale * testFps;
            }
            return encodeScore2;
        }

        /**
         * Writes the file that readDecodeScore reads for the same MIME type and pixel size.
         */
        public final void saveDecodeScore(@NotNull final Context context, @NotNull final String mimeType, final int pixelSize, final float decodeScore) {
            VideoHelper videoHelper = VideoHelper.INSTANCE;
            String dirPath = videoHelper.getFilesDirPath(context);
            videoHelper.writeStringToFile(dirPath + File.separator + AsyncVideoDecoder.TAG + StringUtils.replace(mimeType, "/", "", false, 4, null) + pixelSize + "_VideoDecodeScore", String.valueOf(decodeScore));
        }

        /**
         * Same frame check as computeEncodeScore, but with a tighter Hamming limit of 1 and at
         * most one dissimilar frame allowed. The rate scale depends on H.264 4K support whatever
         * the test MIME type: 450 frames in 1,500,000,000 ns is 300 fps, giving 300,000 with
         * support or 90,000 without.
         */
        public final double computeDecodeScore(@NotNull final VideoTestResult vdr) {
            int notSimilarCount = 0;
            List<Integer> checkedFrames = vdr.getCheckedFrames();
            for (final Integer frameId : checkedFrames) {
                int frameIndex = frameId.intValue();
                DebugLog.discardTagged(AsyncVideoDecoder.TAG, "testFrameSize: " + vdr.getTestFrameSize().get(frameIndex) + " -- " + "renderFrameSize: " + vdr.getRenderFrameSize().get(frameIndex));
                if (!Objects.equals(vdr.getTestFrameSize().get(frameIndex), vdr.getRenderFrameSize().get(frameIndex))) {
                    notSimilarCount++;
                    continue;
                }
                ImageHasher ImageHashUtils = ImageHasher.INSTANCE;
                long value = vdr.getTestDctFrameHash().get(frameIndex) != null ? vdr.getTestDctFrameHash().get(frameIndex).longValue() : 1229782938247303441L;
                long value1 = vdr.getRenderDctFrameHash().get(frameIndex) != null ? vdr.getRenderDctFrameHash().get(frameIndex).longValue() : 0;
                int hammingDistance = ImageHashUtils.hammingDistance(value, value1);
                DebugLog.discardTagged(AsyncVideoDecoder.TAG, "frameId: " + frameIndex + " hammingDistance: " + hammingDistance);
                int similarTolerance = 1;
                if (hammingDistance > similarTolerance) notSimilarCount++;
            }
            DebugLog.discardTagged(AsyncVideoDecoder.TAG, "notSimilarCount: " + notSimilarCount);
            double decodeScore = 0.0d;
            int similarTolerance2 = 1;
            if (notSimilarCount > similarTolerance2) {
                decodeScore = 0.0d;
            } else {
                double testOutputFrameCount = vdr.getDecodeFrameCount() * 1.0d;
                DebugLog.discardTagged(AsyncVideoDecoder.TAG, "testOutputFrameCount: " + testOutputFrameCount);
                DebugLog.discardTagged(AsyncVideoDecoder.TAG, "testDuration: " + vdr.getTestDuration());
                boolean supports4k = VideoHelper.INSTANCE.supports4k(VideoTypes.H264, false);
                int hardwareBaselineSpeedScale = 1000;
                int softwareBaselineSpeedScale = 300;
                int veBaselineSpeedScale = supports4k ? hardwareBaselineSpeedScale : softwareBaselineSpeedScale;
                // Duration is in nanoseconds; convert to seconds for frames per second.
                double testFps = testOutputFrameCount / ((double) vdr.getTestDuration() / 1000000 / 1000);
                return veBaselineSpeedScale * testFps;
            }
            return decodeScore;
        }
    }
}
