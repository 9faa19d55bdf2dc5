/*
 * Row-major indexing, so x 4 and y 9 give 85. distanceSquared avoids square roots: a step of 1
 * across and 2 along gives 5.
 */
package app.core;

/** Squares of the 9 x 10 Chinese chess board as indices y * 9 + x. */
public final class BoardIndex {

    public static int of(int x, int y) {
        return y * 9 + x;
    }

    public static int distanceSquared(int x, int y, int toX, int toY) {
        return (toX - x) * (toX - x) + (toY - y) * (toY - y);
    }
}
