/*
 * Stores precomputation data for a point as PreCompInfo: the point, a lookup table and an index.
 * Each is read and written through plain accessors with no checks.
 */
package app.core;
import org.bouncycastle.math.ec.ECLookupTable;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.PreCompInfo;

public class PointState implements PreCompInfo {
    public ECPoint point = null;
    public ECLookupTable precomp = null;
    /**
     * Stays at -1 until setIndex is called.
     */
    public int index = -1;

    public ECLookupTable getPrecomp() {
        return precomp;
    }

    public ECPoint getPoint() {
        return point;
    }

    public int getIndex() {
        return index ;
    }

    public void setPrecomp(ECLookupTable precomp) {
        this.precomp = precomp;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPoint(ECPoint point) {
        this.point = point;
    }
}
