/*
 * Turns raw YUV frames into an MPEG-4 file through a MediaCodec encoder feeding a MediaMuxer.
 * startRecording must run first: it builds both objects and sets the recording flag. encodeFrame
 * and stopRecording check that flag before touching either object. Every frame and the final stop
 * pass through drain, which moves encoded output into the muxer. The muxer only starts once the
 * encoder has reported its output format. All of this state is shared, so the public methods lock
 * on the instance.
 */
package app.core;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.android.module.graphics.video.model.VideoTypes;

import java.nio.ByteBuffer;

/**
 * Encodes frames to H.264 one at a time and writes them to an MPEG-4 file. Frames come in as the
 * bytes YuvToRgbBitmap.extractPlanes writes. The methods are synchronized, since the codec
 * callback thread and the frame task may both stop the recording.
 */
public final class VideoEncoder {

    public static final String TAG = VideoEncoder.class.getSimpleName();
    private static final String MIME_TYPE = "video/avc";
    /**
     * Each dequeue call waits at most 10 ms, so one frame never blocks the caller for long.
     */
    private static final long TIMEOUT_US = 10000L;
    /** Waits of TIMEOUT_US each for the end of stream when stopping. */
    private static final int END_OF_STREAM_TRIES = 100;

    private MediaCodec mediaCodec;
    private MediaMuxer mediaMuxer;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * Stays -1 until drain adds the track when the encoder reports its output format.
     */
    private int trackIndex = -1;
    /**
     * Set once the track is added, and checked before any sample is written or the muxer is
     * stopped.
     */
    private boolean muxerStarted;
    /**
     * Set only at the end of a successful startRecording, so if setup fails it stays false and
     * every later frame is dropped.
     */
    private boolean recording;

    /**
     * Creates the file (replacing any old one) and starts an encoder for width x height at 30 fps.
     * A failure is logged, and later frames are then dropped.
     */
    public final synchronized void startRecording(String outputPath, int width, int height) {
        try {
            mediaMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            // The colour format comes from VideoHelper for H.264, and the bytes passed to
            // encodeFrame must be laid out to match it.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, VideoHelper.INSTANCE.getCodecLevel(VideoTypes.H264));
            // Three bits for each pixel each second: for example, 1280 x 720 gives 2,764,800
            // bits/s.
            format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 3);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            // A key frame every second, which at 30 fps is every 30th frame.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            mediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
            mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mediaCodec.start();
            // The track and muxer state are reset so that the same instance can record again after
            // a stop.
            trackIndex = -1;
            muxerStarted = false;
            recording = true;
        } catch (Exception e) {
            DebugLog.skipTaggedError(TAG, "startRecording", e);
        }
    }

    /**
     * Queues one frame with its presentation time and writes whatever the encoder has finished.
     */
    public final synchronized void encodeFrame(byte[] data, long presentationTimeUs) {
        if (!recording) {
            return;
        }
        // If no input buffer frees up within the timeout, this frame is dropped, but finished
        // output is still drained below.
        int index = mediaCodec.dequeueInputBuffer(TIMEOUT_US);
        if (index >= 0) {
            ByteBuffer input = mediaCodec.getInputBuffer(index);
            int size = 0;
            if (input != null) {
                input.clear();
                // A frame larger than the buffer is cut to fit, and only the bytes that fit are
                // queued.
                size = Math.min(data.length, input.remaining());
                input.put(data, 0, size);
            }
            // The buffer is queued even when it is empty, so the dequeued index always goes back
            // to the codec.
            mediaCodec.queueInputBuffer(index, 0, size, presentationTimeUs, 0);
        }
        drain(false);
    }

    /**
     * Ends the stream, writes the remaining frames and closes the file. Only the first call after
     * startRecording does anything.
     */
    public final synchronized void stopRecording() {
        if (!recording) {
            return;
        }
        // Cleared before teardown, so a second stop, or a frame arriving during teardown, returns
        // at once.
        recording = false;
        try {
            int index = mediaCodec.dequeueInputBuffer(TIMEOUT_US);
            if (index >= 0) {
                // An empty buffer flagged end of stream tells the encoder to flush. If no buffer
                // is free, drain still waits out its full number of tries.
                mediaCodec.queueInputBuffer(index, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }
            // Pulls the remaining output until the end-of-stream buffer appears, or until about
            // one second (100 waits of 10 ms) passes with nothing new.
            drain(true);
        } catch (Exception e) {
            DebugLog.skipTaggedError(TAG, "stopRecording", e);
        }
        try {
            mediaCodec.stop();
            mediaCodec.release();
            // A muxer that never received a track was never started, so only release is called on
            // it.
            if (muxerStarted) {
                mediaMuxer.stop();
            }
            mediaMuxer.release();
        } catch (Exception e) {
            DebugLog.skipTaggedError(TAG, "release", e);
        }
    }

    /**
     * Moves finished buffers to the muxer. The track is added when the encoder reports its output
     * format, and codec config buffers are not written as samples.
     */
    private void drain(boolean endOfStream) {
        // When not at end of stream, the first empty poll ends the drain. At end of stream, empty
        // polls are counted up to END_OF_STREAM_TRIES.
        int waits = 0;
        while (true) {
            int index = mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream || ++waits >= END_OF_STREAM_TRIES) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Only the first format change adds a track, because a started muxer cannot take
                // new tracks.
                if (!muxerStarted) {
                    trackIndex = mediaMuxer.addTrack(mediaCodec.getOutputFormat());
                    mediaMuxer.start();
                    muxerStarted = true;
                }
            } else if (index >= 0) {
                ByteBuffer output = mediaCodec.getOutputBuffer(index);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Config buffers get size 0 so they are skipped: for a muxer this data travels
                    // in the output format added as the track.
                    bufferInfo.size = 0;
                }
                // Samples that arrive before the muxer has started are released without being
                // written.
                if (output != null && bufferInfo.size > 0 && muxerStarted) {
                    // Narrows the buffer to the encoded bytes before the muxer reads it.
                    output.position(bufferInfo.offset);
                    output.limit(bufferInfo.offset + bufferInfo.size);
                    mediaMuxer.writeSampleData(trackIndex, output, bufferInfo);
                }
                // Every output buffer goes back to the codec, whether it was written or not.
                mediaCodec.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }
}
