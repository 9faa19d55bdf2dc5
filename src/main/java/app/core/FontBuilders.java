/*
 * Creates an android.graphics.fonts.Font.Builder that reads font data from the given
 * ParcelFileDescriptor.
 */
package app.core;

import android.graphics.fonts.Font;
import android.os.ParcelFileDescriptor;

public final class FontBuilders {
    public static Font.Builder createBuilder(ParcelFileDescriptor pfd) {
        return new Font.Builder(pfd);
    }
}
