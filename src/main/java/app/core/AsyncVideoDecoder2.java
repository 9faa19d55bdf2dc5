/*
 * Decodes the video track of an asset with MediaCodec in asynchronous mode and hands chosen
 * decoded frames to a VideoFrameProcessor for an AsyncVideoEncoder, recording progress in a
 * VideoTestResult. The constructor opens the asset with a MediaExtractor, picks the first video
 * track, derives a frame budget and duration limit, tunes the track format and creates the
 * decoder; decode then registers the codec callback, configures the codec and starts it. The input
 * callback feeds extractor samples until end of stream. The output callback counts frames, queues
 * non-empty buffers and submits one processing task per buffer to a single-thread executor.
 * release tears down the queue, executor, extractor and codec, and the released flag makes later
 * callbacks return early.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.annotation.NonNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;

import android.content.res.AssetFileDescriptor;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import com.android.module.graphics.video.model.VideoTestResult;
import com.android.module.graphics.video.model.VideoTypes;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.math.MathKt;
import kotlin.text.StringsKt;

@SourceDebugExtension(
        "SMAP\nAsyncVideoDecoder.kt\nKotlin\n*S Kotlin\n*F\n"
                + "+ 1 AsyncVideoDecoder.kt\n"
                + "com/android/module/graphics/video/editing/AsyncVideoDecoder\n"
                + "+ 2 _Arrays.kt\n"
                + "kotlin/collections/ArraysKt___ArraysKt\n"
                + "*L\n"
                + "1#1,254:1\n"
                + "18987#2,2:255\n"
                + "*S KotlinDebug\n"
                + "*F\n"
                + "+ 1 AsyncVideoDecoder.kt\n"
                + "com/android/module/graphics/video/editing/AsyncVideoDecoder\n"
                + "*L\n"
                + "96#1:255,2\n"
                + "*E\n"
)
public final class AsyncVideoDecoder2 {
    @NonNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Simple class name, set in the static initializer and used as the log tag.
     */
    @NonNull
    public static final String TAG;
    /**
     * Microseconds per second; only used to log the duration in seconds.
     */
    private static final long S2US = 1000000L; // 秒转微妙

    /**
     * Gets a message when the asset cannot be read and gets errors from codec creation or
     * decoding; it is also passed to each VideoFrameProcessor.
     */
    @NonNull
    public final ImageCallback callback;
    /**
     * Shared result record: decode resets it, the input callback stamps the begin time, and the
     * output callback advances its decode frame count.
     */
    @NonNull
    public final VideoTestResult videoTestResult;

    /**
     * Reads samples of the selected track; the input callback reads, timestamps and advances it in
     * step with each queued buffer.
     */
    @NonNull
    public final MediaExtractor extractor;
    /**
     * Null until the constructor creates it, and it stays null if creation fails; later uses then
     * throw UninitializedPropertyAccessException.
     */
    public MediaCodec codec;          // 解码器
    /**
     * Format of the selected track, adjusted by the constructor and passed as is to configure in
     * decode.
     */
    @NonNull
    public MediaFormat mediaFormat;


    /**
     * Bytes per decoded frame as width × height × 1.5; for 1920×1080 this is 3,110,400.
     */
    public int frameSize;


    /**
     * Set once the end-of-stream input buffer is queued; later input callbacks return early.
     */
    public boolean inputDone;
    /**
     * Set when an output buffer carries the end-of-stream flag; later output callbacks return at
     * once.
     */
    public boolean outputEndOfStream;
    /**
     * Single thread, so VideoFrameProcessor tasks run one at a time in the order the output
     * callback submits them.
     */
    public ExecutorService executor;           // 执行器
    /**
     * Counts output callbacks that passed the early-return checks; compared with frameTotal.
     */
    public int outputFrameCount;
    /**
     * Counts every input-buffer callback, including those after input is done; the value 1 marks
     * the first one and starts the timer.
     */
    public int availableInputFrames;
    //解码输出的 buffer
    @NonNull
    public final LinkedBlockingQueue<OutputBuffer> outputIndexQueue;
    /**
     * Frame budget, at most 453, computed in the constructor from duration and frame rate.
     */
    public int frameTotal;

    // 解码输出格式,解码之前的格式
    @Nullable
    public MediaFormat outputFormat;


    /**
     * Failures in track lookup and codec creation are reported through callback instead of thrown,
     * but a track format without width or height makes the getInteger calls below throw out of the
     * constructor.
     */
    public AsyncVideoDecoder2(@NonNull AssetFileDescriptor videoAsset, @NonNull VideoTestResult videoTestResult, @NonNull ImageCallback callback) {
        Intrinsics.checkNotNullParameter(videoAsset, "videoAsset");
        Intrinsics.checkNotNullParameter(videoTestResult, "videoTestResult");
        Intrinsics.checkNotNullParameter(callback, "callback");

        this.videoTestResult = videoTestResult;
        this.callback = callback;

        // Defaults used until the track is read: one frame and 15,100,000 µs.
        this.frameTotal = 1;
        this.durationUs = 1510000 * 10;
        ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
        Intrinsics.checkNotNullExpressionValue(singleExecutor, "newSingleThreadExecutor()");
        this.executor = singleExecutor;
        this.extractor = new MediaExtractor();
        this.outputIndexQueue = new LinkedBlockingQueue();
        // Build fingerprint prefixes for which the operating rate follows the track frame rate
        // instead of 32767.
        this.vivoFingerprints = new String[]{"vivo/PD2020/PD2020:10", "vivo/PD1963/PD1963:10"};


        DebugLog.suppressTagged(TAG, "videoDecoding init Begin");

        // Stays -1 if setDataSource throws before the lookup; the getTrackFormat try below then
        // takes its fallback.
        int trackIndex = -1;

        try {
            MediaExtractor mediaExtractor = this.extractor;
            // Reads only the asset's byte range from its start offset, so an asset stored inside a
            // larger file can be read.
            mediaExtractor.setDataSource(videoAsset.getFileDescriptor(),
                    videoAsset.getStartOffset(),
                    videoAsset.getDeclaredLength());
            trackIndex = findVideoTrack(this.extractor);
            // With no video track the descriptor text goes to onMessage and selectTrack is still
            // called with -1; any exception from it is caught below and also reported through
            // onMessage.
            if (trackIndex < 0) {
                this.callback.onMessage(videoAsset.getFileDescriptor().toString());
                DebugLog.suppressTagged(TAG, "No video track found in " + videoAsset.getFileDescriptor());
            } else {

                DebugLog.discardTagged(TAG, "mediaExtractor：trackIndex: " + trackIndex);
            }
            this.extractor.selectTrack(trackIndex);
            DebugLog.discardTagged(TAG, "mediaExtractor：selectTrack: " + trackIndex);
        } catch (Exception e) {
            this.callback.onMessage(videoAsset.getFileDescriptor().toString());
        }

        MediaFormat mediaFormat;


        MediaFormat trackFormat;
        try {
            // Any failure, including index -1, falls back to an empty MediaFormat.
            trackFormat = this.extractor.getTrackFormat(trackIndex);
            Intrinsics.checkNotNullExpressionValue(trackFormat, "{\n"
                    + "            mMediaExtr…mat(trackIndex)\n"
                    + "        }");
            mediaFormat = trackFormat;
        } catch (Throwable e) {
            trackFormat = new MediaFormat();
            mediaFormat = trackFormat;
        }

        this.mediaFormat = mediaFormat;


        // Fallback budget when the frame rate or duration key is missing: the read below throws,
        // the exception is ignored and 453 stays.
        int mFrameTotal = 453;

        try {
            // Frame rate is read first, so if it is missing durationUs keeps its 15,100,000 µs
            // default.
            int mFrameRate = this.mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
            durationUs = this.mediaFormat.getLong(MediaFormat.KEY_DURATION);
            DebugLog.discardTagged(TAG, "durationUs: " + durationUs + " durations: " + durationUs / S2US);
            // Frames = seconds × fps, rounded: 10,000,000 µs at 30 fps gives 10,000,000 × 30 /
            // 1000 / 1000.0 = 300. The long product is formed before any division.
            float mDurations = durationUs * mFrameRate / 1000 / 1000.0F;
            mFrameTotal = MathKt.roundToInt(mDurations);
        } catch (Exception ignored) {
        }
        this.frameTotal = mFrameTotal;
        // Long clips are capped: 20 s at 30 fps gives 600, which becomes 453 frames, and
        // durationUs is set back to 15,100,000 µs in place of the track duration.
        if (mFrameTotal > 453) {
            this.frameTotal = 453;
            this.durationUs = 1510000 * 10;
        }

        // 1080-line video gets width × height × 4, e.g. 1920 × 1080 × 4 = 8,294,400.
        if (this.mediaFormat.getInteger(MediaFormat.KEY_HEIGHT) == 1080) {
            MediaFormat format = this.mediaFormat;
            format.setInteger(MediaFormat.KEY_BIT_RATE, format.getInteger(MediaFormat.KEY_HEIGHT) * this.mediaFormat.getInteger(MediaFormat.KEY_WIDTH) * 4);
        }

        // 2160-line video uses factor 3, e.g. 3840 × 2160 × 3 = 24,883,200.
        if (this.mediaFormat.getInteger(MediaFormat.KEY_HEIGHT) == 2160) {
            MediaFormat format = this.mediaFormat;
            format.setInteger(MediaFormat.KEY_BIT_RATE, format.getInteger(MediaFormat.KEY_HEIGHT) * this.mediaFormat.getInteger(MediaFormat.KEY_WIDTH) * 3);
        }

        this.frameSize = (int) (this.mediaFormat.getInteger(MediaFormat.KEY_HEIGHT) * this.mediaFormat.getInteger(MediaFormat.KEY_WIDTH) * 1.5);

        // Priority 1 is the best-effort level of MediaFormat's priority key; 0 would be realtime.
        this.mediaFormat.setInteger("priority", 1);
        // Stays 30 if the frame rate key is missing, since the exception below is ignored.
        int mOperatingRate = 30;
        boolean matched = false;

        // 列表中的设备使用视频帧率，其他设备使用最大运行速率
        try {
            String[] fingerprints = this.vivoFingerprints;
            int index = 0;

            for (int length = fingerprints.length; index < length; ++index) {
                String fingerprint = fingerprints[index];
                String deviceFingerprint = Build.FINGERPRINT;
                Intrinsics.checkNotNullExpressionValue(deviceFingerprint, "FINGERPRINT");
                // Case-insensitive substring match of each listed prefix against the device
                // fingerprint; the first hit ends the loop.
                if (!StringsKt.contains(deviceFingerprint, fingerprint, true)) {
                    continue;
                }
                matched = true;
                break;
            }

            if (matched) {
                MediaFormat format = this.mediaFormat;
                mOperatingRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
            } else {
                mOperatingRate = 32767;
            }
        } catch (Exception ignored) {
        }


        this.mediaFormat.setInteger(MediaFormat.KEY_OPERATING_RATE, mOperatingRate);
        // KEY_LATENCY is only available from API 26, hence the guard.
        if (Build.VERSION.SDK_INT >= 26) {
            this.mediaFormat.setInteger(MediaFormat.KEY_LATENCY, 0);
        }

        String mime = this.mediaFormat.getString(MediaFormat.KEY_MIME);
        // Tracks without a MIME type, such as the empty fallback format, are decoded as
        // "video/avc".
        if (mime == null) {
            mime = "video/avc";
        }

        try {
            // The requested color format comes from VideoHelper for H264 whatever the track's MIME
            // type is.
            this.mediaFormat.setInteger("color-format", VideoHelper.INSTANCE.getCodecLevel(VideoTypes.H264));
            MediaCodec decoder = MediaCodec.createDecoderByType(mime);
            Intrinsics.checkNotNullExpressionValue(decoder, "createDecoderByType(mimeType)");
            codec = decoder;
            DebugLog.discardTagged(TAG, "createEncoderByType: " + mime);
        } catch (Exception err) {
            DebugLog.skipTaggedError(TAG, "createMediaCodec:", err);
            this.callback.onError(err);
        }

    }

    public static final String getTAG() {
        return TAG;
    }

    /**
     * Static accessors over an instance's fields; the callback in decode reads and writes decoder
     * state through several of them.
     */
    public static final ExecutorService getExecutor(AsyncVideoDecoder2 theWeirdOne) {
        return theWeirdOne.executor;
    }

    public static final MediaExtractor getExtractor(AsyncVideoDecoder2 theWeirdOne) {
        return theWeirdOne.extractor;
    }

    public static final long getDurationUs(AsyncVideoDecoder2 theWeirdOne) {
        return theWeirdOne.durationUs;
    }

    public static final LinkedBlockingQueue getOutputIndexQueue(AsyncVideoDecoder2 theWeirdOne) {
        return theWeirdOne.outputIndexQueue;
    }

    public static final boolean isInputDone(AsyncVideoDecoder2 theWeirdOne) {
        return theWeirdOne.inputDone;
    }

    public static final VideoTestResult getVideoTestResult(AsyncVideoDecoder2 theWeirdOne) {
        return theWeirdOne.videoTestResult;
    }

    public static final int getFrameSize(AsyncVideoDecoder2 theWeirdOne) {
        return theWeirdOne.frameSize;
    }

    public static final boolean isOutputDone(AsyncVideoDecoder2 theWeirdOne) {
        return theWeirdOne.outputDone;
    }

    public static final int getOutputFrameCount(AsyncVideoDecoder2 theWeirdOne) {
        return theWeirdOne.outputFrameCount;
    }

    public static final int getAvailableInputFrames(AsyncVideoDecoder2 theWeirdOne) {
        return theWeirdOne.availableInputFrames;
    }

    public static final void setOutputFrameCount(AsyncVideoDecoder2 theWeirdOne, int value) {
        theWeirdOne.outputFrameCount = value;
    }

    public static final void setAvailableInputFrames(AsyncVideoDecoder2 theWeirdOne, int value) {
        theWeirdOne.availableInputFrames = value;
    }

    public static final void setOutputDone(AsyncVideoDecoder2 theWeirdOne, boolean value) {
        theWeirdOne.outputDone = value;
    }

    public static final void setInputDone(AsyncVideoDecoder2 theWeirdOne, boolean value) {
        theWeirdOne.inputDone = value;
    }

    public static final boolean isOutputEndOfStream(AsyncVideoDecoder2 theWeirdOne) {
        return theWeirdOne.outputEndOfStream;
    }

    public static final void setOutputEndOfStream(AsyncVideoDecoder2 theWeirdOne, boolean value) {
        theWeirdOne.outputEndOfStream = value;
    }

    @NonNull
    public final ImageCallback getCallback() {
        return callback;
    }

    @NonNull
    public final MediaFormat getMediaFormat() {
        return mediaFormat;
    }

    public final void setMediaFormat(@NonNull MediaFormat value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.mediaFormat = value;
    }

    public final int getFrameTotal() {
        return frameTotal;
    }

    public final void setFrameTotal(int value) {
        frameTotal = value;
    }

    @Nullable
    public final MediaFormat getOutputFormat() {
        return outputFormat;
    }

    public final void setOutputFormat(@Nullable MediaFormat value) {
        outputFormat = value;
    }

    /**
     * Set by release before teardown; both codec callbacks check it to stop feeding input and stop
     * queuing output.
     */
    public final boolean isReleased() {

        return released;
    }

    public final void setReleased(boolean value) {
        released = value;
    }

    /**
     * Order matters: released is set first so callbacks stop adding work. Pending queue entries
     * are then dropped, and the executor stops taking tasks while already submitted ones still
     * run. Only then are the extractor and codec released. A missing codec or a failing stop or
     * release is logged, not thrown.
     */
    public final void release() {
        released = true;
        this.outputIndexQueue.clear();
        this.executor.shutdown();
        try {
            this.extractor.release();
            MediaCodec mediaCodec = this.codec;
            if (mediaCodec == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMediaCodec");
                mediaCodec = null;
            }

            MediaCodec codec = mediaCodec;
            codec.stop();
            codec.release();
            System.gc();
        } catch (Throwable e) {
            DebugLog.skipTaggedError(TAG, "mediaCodec release ", e);
        }

    }

    /**
     * Returns the index of the first track whose MIME type is non-null and passes the "video/"
     * prefix check. It returns -1 when none does, including for a file with zero tracks.
     */
    public final int findVideoTrack(MediaExtractor extractor) {
        int trackCount = extractor.getTrackCount();

        MediaFormat format;
        for (int i = 0; i < trackCount; ++i) {
            format = extractor.getTrackFormat(i);
            Intrinsics.checkNotNullExpressionValue(format, "extractor.getTrackFormat(i)");
            MediaFormat trackFormat = format;

            String mime = format.getString(MediaFormat.KEY_MIME);
            boolean res;
            if (mime != null) {
                res = StringUtils.startsWith(mime, "video/", false, 2, null);
            } else {
                res = false;
            }

            if (res) {
                DebugLog.suppressTagged(TAG, "Extractor selected track " + i + " (" + mime + "): " + trackFormat);
                return i;
            }
        }
        return -1;
    }


    /**
     * Needs a codec from the constructor. Resets counters and result fields, then registers the
     * callback before configure and start, as MediaCodec's asynchronous mode requires; decoding
     * then goes on in the callbacks and on the executor after this method returns.
     */
    public final void decode(@NonNull AsyncVideoEncoder asyncVideoEncoder) {
        Intrinsics.checkNotNullParameter(asyncVideoEncoder, "asyncVideoEncoder");
        DebugLog.suppressTagged(TAG, "videoDecoding run Begin");
        this.outputIndexQueue.clear();
        this.availableInputFrames = 0;
        this.outputFrameCount = 0;



        // Frame numbering in the result starts at 1; the output callback increments it as frames
        // arrive.
        this.videoTestResult.setDecodeFrameCount(1);
        this.videoTestResult.setTestDuration(0L);
        this.videoTestResult.setTestVideoWidth(this.mediaFormat.getInteger(MediaFormat.KEY_WIDTH));
        this.videoTestResult.setTestVideoHeight(this.mediaFormat.getInteger(MediaFormat.KEY_HEIGHT));
        // 初始化解码器
        MediaCodec mediaCodec;
        try {

            // 初始化解码器
            mediaCodec = this.codec;
            // A null codec throws UninitializedPropertyAccessException here, which the catch below
            // passes to onError.
            if (mediaCodec == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMediaCodec");
                mediaCodec = null;
            }

            // 设置解码器回调
            mediaCodec.setCallback(new MediaCodec.Callback() {
                // Called for each free input buffer; it either fills the buffer with the next
                // sample or queues an end-of-stream marker.
                public void onInputBufferAvailable(@NonNull MediaCodec codec, int inputBufferId) {
                    Intrinsics.checkNotNullParameter(codec, "codec");
                    // Incremented before the early-return check, so it counts every callback.
                    availableInputFrames++;
                    DebugLog.suppressTagged(TAG, "onInputBufferAvailable: inputBufferId : " + inputBufferId
                            + " mAvailableInputFrameCount: " + getAvailableInputFrames(AsyncVideoDecoder2.this)
                    );
                    // After end of stream or release, the buffer is left unqueued.
                    if (isInputDone(AsyncVideoDecoder2.this) || AsyncVideoDecoder2.this.isReleased())
                        return;

                    // 获取一个空的输入缓冲区

                    ByteBuffer inputBuffer = codec.getInputBuffer(inputBufferId);
                    // A null buffer leaves size at -1, so it is treated like the end of the
                    // extractor's data.
                    int size = -1;
                    if (inputBuffer != null)
                        size = getExtractor(AsyncVideoDecoder2.this).readSampleData(inputBuffer, 0);

                    // The first input callback of a run clears outputDone and stamps the test
                    // begin time with System.nanoTime.
                    if (getAvailableInputFrames(AsyncVideoDecoder2.this) == 1) {
                        AsyncVideoDecoder2.setOutputDone(AsyncVideoDecoder2.this, false);
                        getVideoTestResult(AsyncVideoDecoder2.this).setTestBeginTime(System.nanoTime());
                    }
                    // readSampleData returns a negative size once the track has no more samples;
                    // an empty buffer flagged END_OF_STREAM is then queued and no more input is
                    // fed.
                    if (size < 0) {
                        codec.queueInputBuffer(inputBufferId, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        AsyncVideoDecoder2.setInputDone(AsyncVideoDecoder2.this, true);
                    } else {
                        // Queues the sample with its presentation time, then advances so the next
                        // callback reads the following sample.
                        codec.queueInputBuffer(inputBufferId,
                                0,
                                size,
                                getExtractor(AsyncVideoDecoder2.this).getSampleTime(),
                                0);
                        getExtractor(AsyncVideoDecoder2.this).advance();
                    }

                    if (inputBuffer != null)
                        inputBuffer.clear();


                }

                // Counts each usable output buffer, decides whether it is rendered, hands
                // non-empty ones to the executor and tracks when output is done.
                public void onOutputBufferAvailable(@NonNull MediaCodec codec, int outputBufferId, @NonNull MediaCodec.BufferInfo info) {
                    Intrinsics.checkNotNullParameter(codec, "codec");
                    Intrinsics.checkNotNullParameter(info, "info");
                    // Buffers after end of stream or release, or with no data buffer, return
                    // before any counting.
                    if (isOutputEndOfStream(AsyncVideoDecoder2.this)
                            || AsyncVideoDecoder2.this.isReleased() || codec.getOutputBuffer(outputBufferId) == null)
                        return;
                    outputFrameCount++;
                    DebugLog.suppressTagged(TAG, "onOutputBufferAvailable: outputBufferId : " + outputBufferId
                            + " OutputFrameCount: " + getOutputFrameCount(AsyncVideoDecoder2.this)
                            + "  FrameTotal:" + getFrameTotal()
                            + " info.offset : " + info.offset + " info.presentationTimeUs: " + info.presentationTimeUs + "  info.size: " + info.size + " info.flags: " + info.flags);

                    // When the count reaches frameTotal, this buffer is neither queued nor
                    // processed; with frameTotal 300, the 300th counted output returns here.
                    if (getFrameTotal() == getOutputFrameCount(AsyncVideoDecoder2.this)) {
                        return;
                    }

                    // Sets the flag for later callbacks; this buffer itself is still handled
                    // below.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputEndOfStream = true;
                    }
                    // Zero-size buffers, such as a bare end-of-stream marker, skip rendering and
                    // queuing and only update outputDone.
                    boolean render = info.size != 0;
                    // 检查当前帧是否在待检查的帧中
                    if (render) {

                        Iterable<Integer> checkedFrames = videoTestResult.getCheckedFrames();

                        // render ends up true only if the current decode frame count appears in
                        // checkedFrames and is positive; with checkedFrames [1, 150], count 150
                        // renders and count 151 does not.
                        render = false;
                        for (Integer checkedFrame : checkedFrames) {
                            if (checkedFrame == videoTestResult.getDecodeFrameCount()) {
                                render = checkedFrame > 0;
                                break;
                            }
                        }

                        DebugLog.discardTagged(TAG, "checkedFrames: " + videoTestResult.getCheckedFrames());

                        // The queue entry is added before the task is submitted; each task gets
                        // the shared queue and the decode frame count as it stands at submission.
                        AsyncVideoDecoder2.this.outputIndexQueue.add(new OutputBuffer(outputBufferId, info));
                        // After release shuts the executor down, no further tasks are submitted.
                        if (!executor.isShutdown()) {
                            executor.execute(new VideoFrameProcessor(
                                    executor,
                                    codec,
                                    asyncVideoEncoder,
                                    render,
                                    videoTestResult,
                                    AsyncVideoDecoder2.this.outputIndexQueue,
                                    videoTestResult.getDecodeFrameCount(),
                                    frameTotal,
                                    frameSize,
                                    callback
                            ));
                        }
                        DebugLog.suppressTagged(TAG, "OutputIndexQueue.size : " + AsyncVideoDecoder2.this.outputIndexQueue.size() +
                                " testOutputFrameCount: " + videoTestResult.getDecodeFrameCount()
                                + "  FrameTotal:" + getFrameTotal() + " ");

                        // outputDone flips once, when the frame's timestamp reaches durationUs or
                        // the count reaches frameTotal. That frame does not advance the decode
                        // frame count, while every other non-empty frame, before or after, does;
                        // with durationUs 15,100,000, a frame at 15,100,000 µs sets outputDone.
                        if (!outputDone && (info.presentationTimeUs >= durationUs || getOutputFrameCount(AsyncVideoDecoder2.this) >= getFrameTotal())) {
                            outputDone = true;
                        } else {
                            videoTestResult.setDecodeFrameCount(videoTestResult.getDecodeFrameCount() + 1);
                        }
                    } else {
                        // Empty buffers can also end output, but they never advance the decode
                        // frame count.
                        if (!outputDone && (info.presentationTimeUs >= durationUs || getOutputFrameCount(AsyncVideoDecoder2.this) >= getFrameTotal())) {
                            outputDone = true;
                        }
                    }
                }

                // Codec errors are logged and forwarded; decoder flags and counters are left as
                // they are.
                public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
                    Intrinsics.checkNotNullParameter(codec, "codec");
                    Intrinsics.checkNotNullParameter(e, "e");
                    DebugLog.skipTaggedError(TAG, "run:", e);
                    callback.onError(e);
                }

                // Stores the decoded format for callers through getOutputFormat; the log line
                // reads its color format key.
                public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
                    Intrinsics.checkNotNullParameter(codec, "codec");
                    Intrinsics.checkNotNullParameter(format, "format");
                    outputFormat = format;
                    DebugLog.discardTagged(TAG, "onOutputFormatChanged:" + format + ",,,"
                            + format.getInteger(MediaFormat.KEY_COLOR_FORMAT));
                }
            });
        } catch (Exception e) {
            DebugLog.skipTaggedError(TAG, "", e);
            callback.onError(e);
        }


        // 配置
        mediaCodec = this.codec;
        // Outside the try, so a missing codec or a failing configure propagates to the caller.
        if (mediaCodec == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMediaCodec");
            mediaCodec = null;
        }

        mediaCodec.configure(this.mediaFormat, null, null, 0);

        mediaCodec = this.codec;
        if (mediaCodec == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMediaCodec");
            mediaCodec = null;
        }
        MediaCodec codec = mediaCodec;
        codec.start();

    }

    /**
     * Volatile because release and the codec callbacks may run on different threads and both touch
     * these flags.
     */
    public volatile boolean released;
    public volatile boolean outputDone;
    /**
     * Presentation-time limit for marking output done: the track duration, or 15,100,000 µs by
     * default or after the frame cap.
     */
    public long durationUs;
    @NonNull
    public final String[] vivoFingerprints;

    static {
        // The log tag is the class's simple name.
        String simpleName = AsyncVideoDecoder2.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "AsyncVideoDecoder::class.java.simpleName");
        TAG = simpleName;
    }

    /**
     * Holds no members beyond its constructors; the marker overload only delegates.
     */
    public static final class Companion {

        public Companion() {


        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


}
