package app.core;

/**
 * Starts empty: point and precomp are null and index is -1 until a setter runs.
 */
public class PointState implements Precomputable {
    public ECPoint2 point = null;
    public LookupTable precomp = null;
    public int index = -1;

    public LookupTable getPrecomp() {
        return precomp;
    }

    public ECPoint2 getPoint() {
        return point;
    }

    public int getIndex() {
        return index ;
    }

    public void setPrecomp(LookupTable precomp) {
        this.precomp = precomp;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPoint(ECPoint2 point) {
        this.point = point;
    }
}
