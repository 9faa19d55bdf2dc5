/*
 * Runs a task at most once until reset, and replays its completion on later calls. From idle,
 * execute marks the task running and calls run; the subclass calls finish, which runs the
 * completion and marks it done. After that, execute only reruns the completion, and a call made
 * while running does nothing.
 */
package app.core;

public abstract class PendingRunnable implements Runnable {
	public final static byte STATE_IDLE = 0;
	public final static byte STATE_RUNNING = 1;
	public final static byte STATE_DONE = 2;

	public byte state = STATE_IDLE;
	public Runnable completion;

	/**
	 * Runs the completion, if any, and marks this as done.
	 */
	public void finish() {
		if (completion != null)
			completion.run();
		state = STATE_DONE;
	}

	public void execute(Runnable complection) {
		// A null argument keeps the completion set earlier.
		if (complection != null)
			completion = complection;

		switch (state) {
			case STATE_IDLE: {
				state = STATE_RUNNING;
				run();
				break;
			}
			case STATE_DONE: {
				finish();
			}
		}
	}

	public void reset() {
		state = STATE_IDLE;
	}

	public void setCompletion(Runnable completion) {
		this.completion = completion;
	}

	public void start() {
		execute(null);
	}
}
