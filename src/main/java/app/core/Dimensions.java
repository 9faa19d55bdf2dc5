package app.core;

/**
 * Immutable pair of non-negative width and height, compared by value and printed as width, x,
 * height, for example 640x480.
 */
public final class Dimensions {
    public final int height;
    public final int width;

    public Dimensions(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException();
        }
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Dimensions) {
            Dimensions dimensions = (Dimensions) obj;
            return this.width == dimensions.width && this.height == dimensions.height;
        }
        return false;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    @Override
    public final int hashCode() {
        // Width is multiplied by a constant before height is added, so 2x3 hashes to 65429 while
        // 3x2 hashes to 98141.
        return (this.width * 32713) + this.height;
    }

    @Override
    public final String toString() {
        return this.width + "x" + this.height;
    }
}
