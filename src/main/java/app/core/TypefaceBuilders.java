/*
 * Creates a Typeface.Builder that reads a font from a file descriptor, with the NewApi lint check
 * suppressed.
 */
package app.core;

import android.graphics.Typeface;

import java.io.FileDescriptor;

public final class TypefaceBuilders {
    @SuppressWarnings("NewApi")
    public static Typeface.Builder createBuilder(FileDescriptor fileDescriptor) {
        return new Typeface.Builder(fileDescriptor);
    }
}
