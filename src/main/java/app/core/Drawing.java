/*
 * Holds Painter, a callback that draws onto a canvas its caller has already prepared.
 */
package app.core;

import android.graphics.Canvas;

/**
 * Drawing steps handed to a helper that prepares the canvas (translation, scale, alpha layer).
 */
public final class Drawing {
    public interface Painter {
        void draw(Canvas canvas);
    }
}
