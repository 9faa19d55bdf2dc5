/*
 * Creates a DisplayCutout from an inset rectangle and bounding rectangles via the platform
 * constructor.
 */
package app.core;

import android.graphics.Rect;
import android.view.DisplayCutout;

import java.util.List;

public final class DisplayCutoutFactory {
    public static DisplayCutout create(Rect safeInset, List boundingRects) {
        return new DisplayCutout(safeInset, boundingRects);
    }
}
