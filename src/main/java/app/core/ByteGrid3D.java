/*
 * Holds a three-dimensional grid of four-byte elements in one flat byte array. getElement and
 * setElement both go through computeIndex, which checks each coordinate against the grid size and
 * returns the offset of the element's first byte.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class ByteGrid3D {
    // Four bytes per element, x varying fastest, then y, then z.
    @NotNull
    public final byte[] values;
    public final int width;
    public final int height;
    public final int depth;
    
    public ByteGrid3D(@NotNull byte[] values, int width, int height, int depth) {
        // The caller's array is stored as given, so the caller and this grid share the same bytes.
        this.values = values;
        this.width = width;
        this.height = height;
        this.depth = depth;
        // The array may be longer than needed, and bytes past the last element are never reached
        // by computeIndex. For example, a 2x3x4 grid needs at least 96 bytes.
        if (values.length < width * height * depth * 4) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }
    
    @NotNull
    public final byte[] getValues() {
        return values;
    }
    
    public final int getWidth() {
        return width;
    }
    
    public final int getHeight() {
        return height;
    }
    
    public final int getDepth() {
        return depth;
    }
    
    @NotNull
    public final byte[] getElement(int x, int y, int z) {
        int index = computeIndex(x, y, z);
        // A fresh array is returned, so changing it leaves the grid unchanged.
        byte[] element = new byte[4];
        for (int i = 0; i < 4; i++) {
            element[i] = values[index + i];
        }
        return element;
    }
    
    public final int computeIndex(int x, int y, int z) {
        if (!(x >= 0 && x < width)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (!(y >= 0 && y < height)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (!(z >= 0 && z < depth)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // For width 2 and height 3, element (1, 2, 1) starts at ((1*3+2)*2+1)*4 = 44.
        return ((z * height + y) * width + x) * 4;
    }
    
    public final void setElement(int x, int y, int z, @NotNull byte[] value) {
        // Exactly four bytes are required, one full element.
        if (value.length != 4) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        int index = computeIndex(x, y, z);
        for (int i = 0; i < 4; i++) {
            values[index + i] = value[i];
        }
    }
}
