/*
 * Single-method callback that receives a Payload2 result through onResult.
 */
package app.core;

public interface ResultCallback2 {
	void onResult(Payload2 s);
}
