/*
 * Tracks a one-dimensional drag position along with its previous value, a total size, a threshold,
 * a lock position and an optional limit, and answers questions about crossings between the
 * previous and current positions. Touch moves only set offsets, with the vertical delta divided by
 * the friction factor; positions arrive through updatePosition, which saves the old value before
 * calling the onPositionChanged hook. Threshold is tied to size: setSize and setScale derive it as
 * scale times size, so size should be set before the threshold is relied on.
 */
package app.core;

import android.graphics.PointF;

public class SwipeTracker {
    public float friction;
    public boolean isTracking;
    public PointF lastPoint;
    public int lockPosition;
    public float scale;
    public int position = 0;
    public int previousPosition = 0;
    public int size;
    public int startPosition;
    public static final int minPosition = 0;
    public float offsetX;
    public float offsetY;

    /**
     * The defaults give scale 1.2 and friction 1.7; threshold stays 0 until setSize or setScale
     * recomputes it, so size 200 then gives threshold 240.
     */
    public SwipeTracker() {
        this.startPosition = 0;
        this.scale = 1.2f;
        this.friction = 1.7f;
        this.lastPoint = new PointF();
        this.isTracking = false;
        this.threshold = 0;
        this.lockPosition = 0;
    }

    public int threshold;

    /**
     * Records the position at the start of the gesture for isMoved to compare against, and seeds
     * the last touch point that trackMove measures from.
     */
    public void startTracking(float x, float y) {
        this.isTracking = true;
        this.startPosition = this.position;
        this.lastPoint.set(x, y);
    }

    public final void trackMove(float x, float y) {
        PointF pointF = this.lastPoint;
        // Passes deltas taken from the previous touch point, then stores the new point so that the
        // next move is measured from here.
        updateOffset(x, y, x - pointF.x, y - pointF.y);
        this.lastPoint.set(x, y);
    }


    /**
     * The old position has to be saved before it is overwritten, because onPositionChanged and
     * every crossing check read previousPosition.
     */
    public final void updatePosition(int newPosition) {
        this.previousPosition = this.position;
        this.position = newPosition;
        onPositionChanged(newPosition, this.previousPosition);
    }

    public void setThreshold(int threshold) {
        // Threshold is kept as given; size 300 with threshold 150 stores scale 0.5.
        this.scale = (threshold * 1.0f) / this.size;
        this.threshold = threshold;
    }


    public void setSize(int size) {
        this.size = size;
        recomputeThreshold();
    }

    public int getThreshold() {
        return this.threshold;
    }


    public boolean hasCrossedThreshold() {
        // True only on the update that goes from below the threshold to at or above it; with
        // threshold 240, moving from 230 to 245 counts, but moving from 245 to 260 does not.
        return this.previousPosition < getThreshold() && this.position >= getThreshold();
    }


    /**
     * A zero size returns 0 instead of dividing; position 100 of size 400 gives 0.25.
     */
    public float getProgress() {
        if (this.size == 0) {
            return 0.0f;
        }
        return (this.position * 1.0f) / this.size;
    }


    public int getPosition() {
        return this.position;
    }


    public float getPreviousProgress() {
        if (this.size == 0) {
            return 0.0f;
        }
        return (this.previousPosition * 1.0f) / this.size;
    }


    public int getSize() {
        return this.size;
    }


    public int getPreviousPosition() {
        return this.previousPosition;
    }


    // A negative limit falls back to the size
    public int getEffectiveLimit() {
        return this.limit < 0 ? this.size : this.limit;
    }


    public float getOffsetX() {
        return this.offsetX;
    }

    public float getOffsetY() {
        return this.offsetY;
    }

    public float getScale() {
        return this.scale;
    }


    public boolean reachedStartPosition() {
        return this.position >= this.lockPosition;
    }


    public float getFactor() {
        return this.friction;
    }

    public int limit = -1;


    /**
     * True when the last update moved to 0 from any other value.
     */
    public boolean isLeavingStart() {
        return this.previousPosition != 0 && isAtOrigin();
    }


    public boolean isEnteringStart() {
        // True when the last update moved from 0 to a positive position.
        return this.previousPosition == 0 && isAfterOrigin();
    }


    public boolean isAfterOrigin() {
        return this.position > minPosition;
    }

    /**
     * Copies only position, previous position and size; threshold, scale and lock position keep
     * their old values, so the threshold can disagree with the new size until it is recomputed.
     */
    public void copyFrom(SwipeTracker tracker) {
        this.position = tracker.position;
        this.previousPosition = tracker.previousPosition;
        this.size = tracker.size;
    }


    public boolean isBeforeOrigin(int value) {
        return value < 0;
    }


    public boolean hasCrossedEnd() {
        return this.previousPosition < this.size && this.position >= this.size;
    }


    public boolean isMoved() {
        return this.position != this.startPosition;
    }


    public boolean isTracking() {
        return this.isTracking;
    }


    public boolean isAtOrigin() {
        return this.position == minPosition;
    }


    public boolean isAtPosition(int target) {
        return this.position == target;
    }


    /**
     * With the default limit of -1 this compares against size, so position 301 of size 300 is past
     * the limit.
     */
    public boolean isPastLimit() {
        return this.position > getEffectiveLimit();
    }


    public boolean reachedThreshold() {
        return this.position >= getThreshold();
    }


    public void stopTracking() {
        this.isTracking = false;
    }

    public void onPositionChanged(int newPos, int oldPos) {
    }

    public void lockCurrentPosition() {
        this.lockPosition = this.position;
    }

    // The vertical delta is damped by the friction factor
    public void updateOffset(float x, float y, float deltaX, float deltaY) {
        setOffset(deltaX, deltaY / this.friction);
    }

    public void setLimit(int i) {
        this.limit = i;
    }


    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setScale(float scale) {
        this.scale = scale;
        this.threshold = (int) (this.size * scale);
    }

    public void setFactor(float factor) {
        this.friction = factor;
    }

    /**
     * The cast truncates toward zero, so scale 1.2 with size 101 gives 121.
     */
    public void recomputeThreshold() {
        this.threshold = (int) (this.scale * this.size);
    }


}
