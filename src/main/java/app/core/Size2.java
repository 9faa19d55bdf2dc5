/*
 * Holds a mutable pair of int values, width and height.
 */
package app.core;

public class Size2 {

    public int width;
    public int height;

    public Size2(final int width, final int height) {
        this.width = width;
        this.height = height;
    }
}
