/*
 * Callback that receives a rectangle each time some bounds change.
 */
package app.core;

import android.graphics.RectF;

public interface BoundsListener {
	void onBoundsChanged(RectF bounds);
}
