/*
 * Runs prepare and then compute on whichever thread calls run, tracking progress in state. The
 * outcome is posted through resultHandler, so onResult gets it on the looper thread the task was
 * created on. Success sends MESSAGE_SUCCESS carrying the computed object; any exception sends
 * MESSAGE_ERROR with no object.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

public abstract class BackgroundTask implements Runnable {
    public final static int STATE_NONE = 0;
    public final static int STATE_INIT = -1;
    public final static int STATE_WORKING = 1;
    public final static int STATE_ERROR = 2;
    public final static int MESSAGE_SUCCESS = 0;
    public final static int MESSAGE_ERROR = -1;

    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onResult(msg);
        }
    };

    public int state = STATE_INIT;

    @Override
    public void run() {
        state = STATE_WORKING;
        var message = (Message) null;
        try {
            prepare();
            var result = compute();
            // STATE_NONE is set only after compute returns; an exception in prepare or compute
            // leaves STATE_ERROR instead.
            state = STATE_NONE;
            message = resultHandler.obtainMessage(MESSAGE_SUCCESS, result);

        } catch (Exception ex) {
            state = STATE_ERROR;
            message = resultHandler.obtainMessage(MESSAGE_ERROR, null);

        } finally {
            resultHandler.sendMessage(message);
        }
    }

    public abstract void prepare();

    public abstract Object compute();

    public int getState() {
        return this.state;
    }

    public abstract void onResult(Message msg);
}
