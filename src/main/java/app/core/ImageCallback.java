/*
 * Implementations receive per-frame progress as an index against a total, states marking the end
 * of a pass, and problems with the source. All of these arrive on codec threads. The frame counts
 * let a listener show progress as frameIndex of totalFrames.
 */
package app.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Callbacks of the video decoders, the encoders and their frame workers. The codec threads call
 * them, so an implementation posts any view work to the main thread.
 */
public interface ImageCallback {

    /**
     * A pass changed state: 0 or 1 when a decode or encode pass has ended (1 when its last buffer
     * was empty), 2 once a worker has computed and saved the score, 3 when a render pass has ended.
     */
    void onStateChanged(int state);

    /**
     * An encoded frame was written; frameIndex counts the encoded frames.
     */
    void onFrameOutput(int frameIndex, int totalFrames, @Nullable Bitmap bitmap);

    /**
     * A frame was decoded; bitmap is set only for the frames that were converted.
     */
    void onDecodeFrame(int frameIndex, int totalFrames, @Nullable Bitmap bitmap);

    /**
     * The source has no usable video track; filePath names the descriptor or path.
     */
    void onMessage(@NonNull String filePath);

    /**
     * Called on a codec thread like the other methods, so any view update it makes must also be
     * posted.
     */
    void onError(@NonNull Throwable throwable);
}
