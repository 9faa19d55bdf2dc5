/*
 * Extends SwipeTracker with a resisting drag whenever y has not moved below startY. The drag
 * distance is halved, added to the starting position, turned into a velocity relative to scale2
 * and then mapped to a target position. setSize must run before updateOffset, because scale2
 * starts at 0 and divides the drag. Stopping or locking saves position and velocity for
 * getTargetVelocity.
 */
package app.core;

public class SpringScroller extends SwipeTracker {

    public float startY;
    public float startOffset;

    public float dragFactor = 0.5f;
    public float velocity;

    public float scale2 = 0f;
    public float lastVelocity = -1;
    public int lastRange;

    @Override
    public void startTracking(final float x, final float y) {
        super.startTracking(x, y);
        startY = y;
        startOffset = getPosition();
    }

    @Override
    public void stopTracking() {
        super.stopTracking();
        lastRange = getPosition();
        lastVelocity = velocity;
    }

    @Override
    public void lockCurrentPosition() {
        lastRange = getPosition();
        lastVelocity = lastRange == 0 && !isTracking() ? 0f : getTargetVelocity();
    }

    @Override
    public void updateOffset(final float x, final float y, final float w, final float h) {
        if (y < startY) {
            super.updateOffset(x, y, w, h);
            return;
        }

        float delta = y- startY;
        delta = delta * dragFactor + startOffset;

        float velocity = delta / scale2;
        if (velocity < 0) {
            setOffset(w, 0);
        } else {
            this.velocity = velocity;
            float scaledVelocity = Math.min(1.0f, Math.abs(velocity));
            // With size 500, scale2 is 400; a delta of 600 gives velocity 1.5 and a linear part
            // capped at 400, while the overshoot ratio 200/400 = 0.5 becomes 0.125, 0.109375,
            // 0.21875 and then 43.75, so the target is 443. Overshoot peaks at scale2/4 once delta
            // reaches 3*scale2.
            float overFactor = Math.max(0f, Math.min(delta - scale2, scale2 * 2) / scale2);
            overFactor = overFactor / 4;
            overFactor = (float) (overFactor - Math.pow(overFactor, 2));
            overFactor = overFactor * 2;
            overFactor = overFactor * scale2 / 2;
            scaledVelocity = scaledVelocity * scale2;
            setOffset(x, (int)(scaledVelocity + overFactor) - getPosition());
        }
    }

    @Override
    public void setSize(final int size) {
        super.setSize(size);
        scale2 = size * 4.0f / 5.0f;
    }

    public float getTargetVelocity() {
        if (isTracking()) {
            return velocity;
        }
        // A non-positive saved velocity, including the initial -1 and the 0 set by
        // lockCurrentPosition at position 0, falls back to position over the threshold.
        if (lastVelocity <= 0.0f) {
            return getPosition() * 1.0f / getEffectiveLimit();
        } else {
            return lastVelocity * getPosition() / lastRange;
        }
    }

    // Stores the velocity for the given offset; the returned value is always zero.
    public final float updateVelocity(float delta) {
        Math.min(1.0f, Math.abs(velocity = delta / scale2));
        float range = scale2;
        Math.pow(Math.max(0.0f, Math.min(delta - range, range * 2.0f) / scale2) / 4.0f, 2.0);
        return 0.0f;
    }

    @Override
    public int getThreshold() {
        return (int)(scale2);
    }

    @Override
    public int getEffectiveLimit() {
        return getThreshold();
    }
}
