/*
 * Decodes the video track of an asset with MediaCodec in asynchronous mode and hands each decoded
 * output buffer, together with a VideoEncoder, to tasks on a single-thread executor. The
 * constructor sets up the extractor, the track format, the frame limit and the decoder, and starts
 * the recorder. runDecode then resets and configures the codec and installs callbacks that feed
 * samples from the extractor and queue output buffers for FrameDecodeTask. The counters, the end
 * flags and outputQueue are touched by both the codec callback thread and the executor thread.
 * release stops both sides and frees the codec and extractor.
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

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.math.MathKt;

public final class AsyncVideoDecoder3 {

    /**
     * Set by release() and read on the codec callback thread; once it is true, the input and
     * output callbacks do nothing more.
     */
    public volatile boolean released;
    /**
     * Set once the extractor runs out of samples and an end-of-stream input buffer has been
     * queued; later input callbacks then skip their buffers.
     */
    public boolean inputEnded;
    /**
     * Makes the recorder stop only once: whichever of the output callback or release() finds it
     * false sets it and calls stopRecording. It is reset to false when the first input buffer of a
     * run arrives.
     */
    public volatile boolean outputEnded;


    /**
     * Counts every input callback, including skipped ones; a value of 1 marks the start of a run.
     */
    public volatile int inputCount;

    /**
     * Counts every output callback, including skipped ones, and is compared with frameTotal to end
     * the run.
     */
    public volatile int outputCount;
    public final ImageCallback callback;
    public final VideoTestResult testResult;
    public static final Companion Companion = new Companion();
    public ExecutorService executor;
    /**
     * Holds the track duration in microseconds read from durationUs (default 20,000,000); output
     * ends once a frame's presentation time reaches it.
     */
    public long frameIntervalUs;
    /**
     * Upper bound on decoded frames for a run, derived from the duration and frame rate and capped
     * at 602.
     */
    public int frameTotal;
    /**
     * Set when an output buffer carries the end-of-stream flag; every later output buffer is
     * ignored.
     */
    public boolean eosReceived;
    public final MediaExtractor extractor;
    public MediaFormat mediaFormat;
    public MediaCodec mediaCodec;
    /**
     * Filled on the codec callback thread and handed to each FrameDecodeTask, so the executor
     * thread shares it.
     */
    public final Deque<OutputBuffer> outputQueue;
    public final VideoEncoder frameWriter;
    public static final String TAG;
    public final Context context;



    /**
     * Prepares everything but decodes nothing; runDecode must be called afterwards.
     */
    public AsyncVideoDecoder3(Context context, AssetFileDescriptor videoAsset, String outputPath, VideoTestResult videoTestResult, ImageCallback callback) {
        int tracks;
        this.context = context;
        this.testResult = videoTestResult;
        this.callback = callback;
        this.frameTotal = 1;
        this.frameIntervalUs = 20000000L;
        ExecutorService service = Executors.newSingleThreadExecutor();
        this.executor = service;
        this.extractor = new MediaExtractor();
        this.outputQueue = new LinkedList();
        this.frameWriter = new VideoEncoder();
        // Any existing file at outputPath is removed before recording starts into it.
        File file = new File(outputPath);
        if (file.exists()) {
            file.delete();
        }
        int videoTrackIndex = -1;
        try {
            this.extractor.setDataSource(videoAsset.getFileDescriptor(), videoAsset.getStartOffset(), videoAsset.getDeclaredLength());
            tracks = findVideoTrack(this.extractor);
            videoTrackIndex = tracks;
            // With no video track the index stays -1, so selectTrack below throws and the catch
            // reports the descriptor through onMessage.
            if (tracks < 0) {
                callback.onMessage(videoAsset.getFileDescriptor().toString());
                DebugLog.suppressTagged(TAG,  "No video track found in " + videoAsset.getFileDescriptor());
            } else {
                DebugLog.discardTagged(TAG,  "mediaExtractor：trackIndex: " + tracks);
            }
            this.extractor.selectTrack(videoTrackIndex);
            DebugLog.discardTagged(TAG,  "mediaExtractor：selectTrack: " + videoTrackIndex);
        } catch (Exception e) {
            this.callback.onMessage(videoAsset.getFileDescriptor().toString());
        }
        MediaFormat trackFormat;
        try {
            // Any failure here, such as an index of -1, falls back to an empty MediaFormat so that
            // construction continues.
            trackFormat = this.extractor.getTrackFormat(videoTrackIndex);
        } catch (Throwable e) {
            trackFormat = new MediaFormat();
        }
        this.mediaFormat = trackFormat;
        try {
            int videoFrameRate = this.mediaFormat.getInteger("frame-rate");
            this.frameIntervalUs =  this.mediaFormat.getLong("durationUs");
            DebugLog.discardTagged(TAG,  "durationUs: " + this.frameIntervalUs + " durations: " + (this.frameIntervalUs / 1000000));
            // Example: durationUs 10,000,000 at 30 fps gives 300,000,000 / 1000 = 300,000 by long
            // division, then / 1000.0f = 300.0, which rounds to 300 frames. A missing key sends
            // the catch to 602.
            tracks = MathKt.roundToInt((this.frameIntervalUs * ((long) videoFrameRate)) / 1000 / 1000.0f);
        } catch (Exception e) {
            tracks = 602;
        }
        this.frameTotal = tracks;
        // Longer clips are cut to 602 frames, and the time cutoff is set to 20,033,333 µs to
        // match.
        if (tracks > 602) {
            this.frameTotal = 602;
            this.frameIntervalUs = 20033333L;
        }
        // Bitrate becomes height × width × 4 for 1080 rows (1920 × 1080 × 4 = 8,294,400) and × 3
        // for 2160 rows (3840 × 2160 × 3 = 24,883,200); other heights keep the track's own value.
        if (this.mediaFormat.containsKey("height") && this.mediaFormat.getInteger("height") == 1080) {
            this.mediaFormat.setInteger("bitrate", this.mediaFormat.getInteger("height") * this.mediaFormat.getInteger("width") * 4);
        }
        if (this.mediaFormat.containsKey("height") && this.mediaFormat.getInteger("height") == 2160) {
            this.mediaFormat.setInteger("bitrate", this.mediaFormat.getInteger("height") * this.mediaFormat.getInteger("width") * 3);
        }
        this.mediaFormat.setInteger("priority", 1);
        MediaFormat format = this.mediaFormat;
        // The operating rate uses the track's frame rate, or 30 when the key is absent.
        int frameRate = 30;
        try {
            frameRate =  this.mediaFormat.getInteger("frame-rate");
        } catch (Exception e) {
        }
        format.setInteger("operating-rate", frameRate);
        if (Build.VERSION.SDK_INT >= 26) {
             this.mediaFormat.setInteger("latency", 0);
        }
        String formatMime = this.mediaFormat.getString("mime");
        // A format without a MIME string falls back to H.264 ("video/avc").
        String mimeType = formatMime == null ? "video/avc" : formatMime;
        try {
             this.mediaFormat.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            // On failure mediaCodec stays null and the error goes to onError; runDecode then
            // returns before starting anything.
            MediaCodec decoder = MediaCodec.createDecoderByType(mimeType);
             AsyncVideoDecoder3.this.mediaCodec = decoder;
            DebugLog.discardTagged(TAG,  "createEncoderByType: " + mimeType);
        } catch (Exception e) {
            DebugLog.skipTaggedError(TAG,"createMediaCodec:", e);
            this.callback.onError(e);
        }
        // Recording starts only when both dimensions are known, and it uses the decoded frame
        // size.
        if (this.mediaFormat.containsKey("width") && this.mediaFormat.containsKey("height")) {
             this.frameWriter.startRecording(outputPath,  this.mediaFormat.getInteger("width"),  this.mediaFormat.getInteger("height"));
        }
    }

    /**
     * Returns the index of the first track whose MIME string passes the "video/" prefix test, or
     * -1 when no track does.
     */
    public final int findVideoTrack(MediaExtractor extractor) {
        int trackCount = extractor.getTrackCount();
        for (int i = 0; i < trackCount; i++) {
            MediaFormat trackFormat = extractor.getTrackFormat(i);
            String mime = trackFormat.getString("mime");
            if (mime != null ? StringUtils.startsWith(mime, "video/", false, 2, null) : false) {
                DebugLog.suppressTagged(TAG,"Extractor selected track " + i + " (" + mime + "): " + trackFormat);
                return i;
            }
        }
        return -1;
    }

    /**
     * Marking the decoder released and shutting down the executor stop callback work and new
     * FrameDecodeTasks before the extractor and codec are freed. Errors while freeing are logged
     * rather than thrown.
     */
    public final void release() {
        this.released = true;
        this.outputQueue.clear();
        this.executor.shutdown();
        // Stops the recorder only if the output callback has not already done so.
        if (!this.outputEnded) {
            this.outputEnded = true;
            this.frameWriter.stopRecording();
        }
        try {
            this.extractor.release();
            MediaCodec mediaCodec = this.mediaCodec;
            mediaCodec.stop();
            mediaCodec.release();
            System.gc();
        } catch (Throwable e) {
            DebugLog.skipTaggedError(TAG,  "mediaCodec release ", e);
        }
    }


    /**
     * Can run again on the same instance, because the counters are cleared and the codec is reset
     * each time. Decoding continues on codec callbacks after this returns.
     */
    public final void runDecode() {
        DebugLog.suppressTagged(TAG,  "run Begin" );
        this.outputQueue.clear();
        this.inputCount = 0;
        this.outputCount = 0;
        this.inputEnded = false;
        this.eosReceived = false;
        // Rewinds to the first sync sample so that every run decodes from the start.
        this.extractor.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        // Frame numbering starts at 1, and the output callback advances it after each kept frame.
        this.testResult.setDecodeFrameCount(1);
        this.testResult.setTestDuration(0L);
        this.testResult.setTestVideoWidth(this.mediaFormat.getInteger("width"));
        this.testResult.setTestVideoHeight(this.mediaFormat.getInteger("height"));
        DebugLog.suppressTagged(TAG,  "mediaFormat: width:" + this.testResult.getTestVideoWidth() + " height:" + this.testResult.getTestVideoHeight() + " ");
        if (this.mediaCodec == null) {
            return;
        }
        try {
            MediaCodec mediaCodec = this.mediaCodec;
            // reset returns the codec to its uninitialized state so configure can be called again.
            // The callback is installed before configure, as MediaCodec requires for asynchronous
            // mode.
            mediaCodec.reset();
            mediaCodec.setCallback(new MediaCodec.Callback() {
                @Override
                public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                    AsyncVideoDecoder3.this.getCallback().onError(e);
                    DebugLog.skipTaggedError(AsyncVideoDecoder3.TAG,"run:", e);
                }

                @Override
                public void onInputBufferAvailable(MediaCodec codec, int inputBufferId) {
                    int sampleSize;
                    AsyncVideoDecoder3 decoder = AsyncVideoDecoder3.this;
                    decoder.inputCount++;
                    DebugLog.suppressTagged(AsyncVideoDecoder3.TAG,"onInputBufferAvailable: inputBufferId : " + inputBufferId);
                    // Buffers that arrive after input has ended or after release are not queued
                    // back to the codec.
                    if (!AsyncVideoDecoder3.this.inputEnded && !AsyncVideoDecoder3.this.isReleased() && inputBufferId >= 0) {
                        ByteBuffer inputBuffer = codec.getInputBuffer(inputBufferId);
                        if (inputBuffer != null) {
                            sampleSize = AsyncVideoDecoder3.this.extractor.readSampleData(inputBuffer, 0);
                        } else {
                            sampleSize = -1;
                        }
                        // The first input buffer of a run reopens output and stamps the test begin
                        // time in nanoseconds.
                        if (AsyncVideoDecoder3.this.inputCount == 1) {
                            AsyncVideoDecoder3.this.outputEnded = false;
                            AsyncVideoDecoder3.this.getTestResult().setTestBeginTime(System.nanoTime());
                        }
                        // A negative size means the extractor has no more samples, so an empty
                        // buffer carrying the end-of-stream flag (4) is queued.
                        if (sampleSize < 0) {
                            codec.queueInputBuffer(inputBufferId, 0, 0, 0, 4);
                            AsyncVideoDecoder3.this.inputEnded = true;
                        } else {
                            // Each sample is queued with the extractor's timestamp before the
                            // extractor moves on to the next sample.
                            codec.queueInputBuffer(inputBufferId, 0, sampleSize, AsyncVideoDecoder3.this.extractor.getSampleTime(), 0);
                            AsyncVideoDecoder3.this.extractor.advance();
                        }
                        if (inputBuffer != null) {
                            inputBuffer.clear();
                        }
                    }
                }

                @Override
                public void onOutputBufferAvailable(final MediaCodec codec, int outputBufferId, final MediaCodec.BufferInfo info) {
                    AsyncVideoDecoder3 decoder = AsyncVideoDecoder3.this;
                    decoder.outputCount++;
                    DebugLog.suppressTagged(AsyncVideoDecoder3.TAG,"onOutputBufferAvailable: outputBufferId : " + outputBufferId + " OutputFrameCount: " + AsyncVideoDecoder3.this.outputCount + "  FrameTotal:" + AsyncVideoDecoder3.this.frameTotal + " ");
                    DebugLog.suppressTagged(AsyncVideoDecoder3.TAG,"onOutputBufferAvailable: info.offset : " + info.offset + " info.presentationTimeUs: " + info.presentationTimeUs + "  info.size: " + info.size + " info.flags: " + info.flags);
                    // The buffer is handled only while outputCount differs from frameTotal, the
                    // result's frame number has not run ahead of outputCount, no end-of-stream has
                    // been seen, the decoder is not released and the id is valid.
                    if (AsyncVideoDecoder3.this.frameTotal != AsyncVideoDecoder3.this.outputCount && AsyncVideoDecoder3.this.getTestResult().getDecodeFrameCount() <= AsyncVideoDecoder3.this.outputCount && !AsyncVideoDecoder3.this.eosReceived && !AsyncVideoDecoder3.this.isReleased() && outputBufferId >= 0) {
                        // The buffer carrying the end-of-stream flag is still processed below;
                        // only the buffers after it are ignored.
                        if ((info.flags & 4) != 0) {
                            AsyncVideoDecoder3.this.eosReceived = true;
                        }
                        // Empty buffers, such as a bare end-of-stream, are never queued; they only
                        // test the end condition.
                        boolean isValidFrame = info.size != 0;
                        if (isValidFrame) {
                            // Searches checkedFrames for the current frame number; the frame is
                            // marked for checking when a positive match exists. Example: with [1,
                            // 30, 60], frame 30 matches, while frame 31 finds null, which becomes
                            // 0, so false.
                            Iterable iterable = AsyncVideoDecoder3.this.getTestResult().getCheckedFrames();
                            final AsyncVideoDecoder3 owner = AsyncVideoDecoder3.this;
                            Iterator iterator = iterable.iterator();
                            Object next;
                            while (true) {
                                if (!iterator.hasNext()) {
                                    next = null;
                                    break;
                                }
                                next = iterator.next();
                                if (((Number) next).intValue() == owner.getTestResult().getDecodeFrameCount()) {
                                    break;
                                }
                            }
                            Integer match = (Integer) next;
                            boolean isPresentationFrame = (match != null ? match.intValue() : 0) > 0;
                            DebugLog.discardTagged(AsyncVideoDecoder3.TAG,"checkedFrames: " + AsyncVideoDecoder3.this.getTestResult().getCheckedFrames());
                            // The buffer goes onto outputQueue before the task is submitted; the
                            // task gets the queue, codec, current frame number, limits and
                            // callback.
                            AsyncVideoDecoder3.this.outputQueue.add(new OutputBuffer(outputBufferId, info));
                            // After release the executor is shut down, so no task is submitted.
                            if (!AsyncVideoDecoder3.this.executor.isShutdown()) {
                                AsyncVideoDecoder3.this.executor.execute(new FrameDecodeTask(AsyncVideoDecoder3.this.executor, AsyncVideoDecoder3.this.frameWriter, codec, isPresentationFrame, AsyncVideoDecoder3.this.getTestResult(), AsyncVideoDecoder3.this.outputQueue, AsyncVideoDecoder3.this.getTestResult().getDecodeFrameCount(), AsyncVideoDecoder3.this.frameTotal, AsyncVideoDecoder3.this.frameIntervalUs, AsyncVideoDecoder3.this.getCallback()));
                            }

                            DebugLog.suppressTagged(AsyncVideoDecoder3.TAG,"OutputIndexQueue.size : " + AsyncVideoDecoder3.this.outputQueue.size() + " testOutputFrameCount: " + AsyncVideoDecoder3.this.getTestResult().getDecodeFrameCount() + "  FrameTotal:" + AsyncVideoDecoder3.this.frameTotal + " ");

                            // Output ends once a frame's presentation time reaches the cutoff or
                            // outputCount reaches frameTotal: state 0 is reported and the recorder
                            // is stopped. Otherwise the frame number advances for the next buffer.
                            if (!AsyncVideoDecoder3.this.outputEnded && (info.presentationTimeUs >= AsyncVideoDecoder3.this.frameIntervalUs || AsyncVideoDecoder3.this.outputCount >= AsyncVideoDecoder3.this.frameTotal)) {
                                AsyncVideoDecoder3.this.outputEnded = true;
                                AsyncVideoDecoder3.this.getCallback().onStateChanged(0);
                                AsyncVideoDecoder3.this.frameWriter.stopRecording();
                            } else {
                             AsyncVideoDecoder3.this.testResult.setDecodeFrameCount(AsyncVideoDecoder3.this.testResult.getDecodeFrameCount() + 1);
                            }
                        } else if (!AsyncVideoDecoder3.this.outputEnded && (info.presentationTimeUs >= AsyncVideoDecoder3.this.frameIntervalUs || AsyncVideoDecoder3.this.outputCount >= AsyncVideoDecoder3.this.frameTotal)) {
                            AsyncVideoDecoder3.this.outputEnded = true;
                            AsyncVideoDecoder3.this.getCallback().onStateChanged(1);
                            AsyncVideoDecoder3.this.frameWriter.stopRecording();
                        }
                    }
                }

                @Override
                public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                    DebugLog.discardTagged(AsyncVideoDecoder3.TAG,"onOutputFormatChanged:" + format);
                }
            });
        } catch (Exception e) {
            DebugLog.skipTaggedError(TAG,  "", e);
            this.callback.onError(e);
        }
        MediaCodec configCodec = this.mediaCodec;
        // Configuring and starting come after setCallback, so the callbacks are in place when the
        // codec starts asking for input.
        configCodec.configure(this.mediaFormat, null, null, 0);
        MediaCodec startCodec = this.mediaCodec;
        startCodec.start();
    }


    public final ImageCallback getCallback() {
        return this.callback;
    }

    public final MediaFormat getMediaFormat() {
        return this.mediaFormat;
    }

    public final void setMediaFormat(MediaFormat mediaFormat) {
        this.mediaFormat = mediaFormat;
    }

    public final Context getContext() {
        return this.context;
    }

    public final boolean isReleased() {
        return this.released;
    }

    public final VideoTestResult getTestResult() {
        return this.testResult;
    }

    public final void setReleased(boolean released) {
        this.released = released;
    }

    static {
        String simpleName = AsyncVideoDecoder2.class.getSimpleName();
        TAG = simpleName;
    }

    public static final class Companion {
        public Companion() {}
    }
}
