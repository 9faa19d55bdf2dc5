/*
 * Declares a single setter that takes a point format as a string.
 */
package app.core;

public interface PointFormatSetter {
    public void setPointFormat(String value);
}
