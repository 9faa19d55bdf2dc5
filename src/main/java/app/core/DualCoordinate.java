/*
 * Stores a point as either an int pair or a long pair, picked by constructor; the unused pair
 * stays zero, and equality and hashing cover all four fields.
 */
package app.core;

public class DualCoordinate {
    public int intX;
    public int intY;
    public long longX;
    public long longY;

    public DualCoordinate(int x, int y) {
        this.intX = x;
        this.intY = y;
    }

    /**
     * Int arguments pick the int constructor, so (1, 2) and (1L, 2L) build unequal objects.
     */
    public DualCoordinate(long x, long y) {
        this.longX = x;
        this.longY = y;
    }

    public int getIntY() {
        return intY;
    }

    public long getLongY() {
        return longY;
    }

    public int getIntX() {
        return intX;
    }

    public long getLongX() {
        return longX;
    }

    @Override
    public boolean equals(Object object) {
        DualCoordinate coordinate;
        if (!(object instanceof DualCoordinate)) {
            return false;
        } else {
            coordinate = (DualCoordinate) object;
            if (coordinate.intX != this.intX) {
                return false;
            }
            if (coordinate.intY != this.intY) {
                return false;
            }
            if (coordinate.longY != this.longY) {
                return false;
            }
            return coordinate.longX == this.longX;
        }
    }

    @Override
    public int hashCode() {
        // XOR folds in each long's high and low halves; longX = 1L << 32 contributes 0 ^ 1 = 1, so
        // equal objects hash equally.
        return intY ^ intX ^ (int) longX ^ (int) (longX >> 32) ^ (int) longY ^ (int) (longY >> 32);
    }
}
