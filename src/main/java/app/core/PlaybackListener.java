/*
 * Listener with show, hide, enable and integer range callbacks.
 */
package app.core;

public interface PlaybackListener {
	void hide();

	void setEnabled(boolean enabled);

	void setRange(int oldRangeStart, int oldRangeStop);

	void show();
}
