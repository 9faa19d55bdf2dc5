package app.core;

/**
 * Holds precomputed point tables with a use budget. width is -1 until setWidth is called, and mark
 * is -1 until setMark is called.
 */
public class PrecomputeState implements Precomputable {
    public int width = -1;
    public ECPoint2[] preComp = null;
    public ECPoint2[] preCompNeg = null;
    public ECPoint2 twice = null;

    // Counts down on each use; see decrementRemaining()
    public volatile int remaining = 4;
    public int mark = -1;

    public void setWidth(int width) {
        this.width = width;
    }

    // Decrements the counter while it is still positive and returns the new value
    public int decrementRemaining() {
        int value = remaining;
        if (value > 0) {
            value--;
            remaining = value;
        }
        return value;
    }

    public int getWidth() {
        return width;
    }

    public ECPoint2[] getPreComp() {
        return preComp;
    }

    public ECPoint2[] getPreCompNeg() {
        return preCompNeg;
    }

    public ECPoint2 getTwice() {
        return twice;
    }

    public int getRemaining() {
        return remaining;
    }

    public int getMark() {
        return mark;
    }

    /**
     * The test is <= rather than == because setRemaining accepts negative values.
     */
    public boolean isExhausted() {
        return remaining <= 0;
    }

    public void setPreComp(ECPoint2[] preComp) {
        this.preComp = preComp;
    }


    public void setPreCompNeg(ECPoint2[] preCompNeg) {
        this.preCompNeg = preCompNeg;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setTwice(ECPoint2 twice) {
        this.twice = twice;
    }
}
