/*
 * Stores per-point precomputation state for the BouncyCastle PreCompInfo mechanism: a window
 * width, tables of precomputed points and their negations, a doubled point, a mark and a usage
 * counter. Each field starts at -1 or null except remaining, which begins at 4. decrementRemaining
 * lowers that counter until isExhausted reports true.
 */
package app.core;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.PreCompInfo;

public class PrecomputeState implements PreCompInfo {
    public int width = -1;
    public ECPoint[] preComp = null;
    public ECPoint[] preCompNeg = null;
    public ECPoint twice = null;

    // Counts down on each use; see decrementRemaining()
    public volatile int remaining = 4;
    public int mark = -1;

    public void setWidth(int width) {
        this.width = width;
    }

    // Decrements the counter while it is still positive and returns the new value
    public int decrementRemaining() {
        int value = remaining;
        // The counter never goes below zero here: 4 gives 3, and at 0 the call returns 0
        // unchanged. A negative value set through setRemaining is likewise returned as it is.
        if (value > 0) {
            value--;
            remaining = value;
        }
        return value;
    }

    public int getWidth() {
        return width;
    }

    public ECPoint[] getPreComp() {
        return preComp;
    }

    public ECPoint[] getPreCompNeg() {
        return preCompNeg;
    }

    public ECPoint getTwice() {
        return twice;
    }

    public int getRemaining() {
        return remaining;
    }

    public int getMark() {
        return mark;
    }

    public boolean isExhausted() {
        return remaining <= 0;
    }

    public void setPreComp(ECPoint[] preComp) {
        this.preComp = preComp;
    }


    public void setPreCompNeg(ECPoint[] preCompNeg) {
        this.preCompNeg = preCompNeg;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setTwice(ECPoint twice) {
        this.twice = twice;
    }
}
