/*
 * Creates a DisplayCutout from safe insets, one bounding rectangle per edge and waterfall insets,
 * passing them unchanged to the platform constructor.
 */
package app.core;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;

public final class DisplayCutoutFactory2 {

	public static DisplayCutout createDisplayCutout(
		Insets safeInsets,
		Rect boundLeft,
		Rect boundTop,
		Rect boundRight,
		Rect boundBottom,
		Insets waterfallInsets) {
		return new DisplayCutout(
			safeInsets,
			boundLeft,
			boundTop,
			boundRight,
			boundBottom,
			waterfallInsets);
	}
}
