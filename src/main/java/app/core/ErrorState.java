/*
 * Outcome that reports whether it failed, its cause, and a text form.
 */
package app.core;

public interface ErrorState {

	Throwable getCause();

	boolean isFailure();

	@Override
	String toString();
}
