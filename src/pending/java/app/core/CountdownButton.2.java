/*
 * Turns a MaterialButton into a countdown display. start replaces any running CountdownTimer with
 * a new one, whose Handler messages drive startCounting, tickCounting and resetToIdle through the
 * static helpers. These rewrite the button text with the remaining seconds and pass each step on
 * to the CountdownListener. While counting, setEnabled only records the wanted state and
 * countDownMode alone decides whether the button is enabled. When the timer finishes or is
 * cancelled, the saved text and the recorded enabled state are put back.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.StringRes;
import androidx.core.os.ConfigurationCompat;

import com.google.android.material.button.MaterialButton;

/** 按鈕倒數計時。 */
public class CountdownButton extends MaterialButton {
    /**
     * Values for countDownMode; MODE_NO_CHANGE leaves the enabled state as it is when counting
     * starts.
     */
    public static final int MODE_DISABLE = 2;
    public static final int MODE_ENABLE = 1;
    public static final int MODE_NO_CHANGE = 0;
    public static final Class<?> OWNER_CLASS = CountdownButton.class;
    /**
     * Log tag the timer callbacks pass to Logger through tagName.
     */
    public static final String TAG = "sx";
    public CountdownListener listener;
    /*
        顯示的文字格式。可參照下例創建 :
        <string name="count_down">%d秒後重試</string>
    */
    public CharSequence countDownText;
    /*
        按鈕狀態設定模式，可為 : MODE_NO_CHANGE / MODE_ENABLE / MODE_DISABLE 。
    */
    public int countDownMode;
    /**
     * True from startCounting until resetToIdle; while it is set, setEnabled only records its
     * argument.
     */
    public boolean counting;
    public CharSequence savedText; // 倒數計時前按鈕上的文字。
    public CountdownTimer timer;
    /**
     * Holds the button's enabled state from init on, then the last value passed to setEnabled.
     * resetToIdle applies it when the countdown ends.
     */
    public boolean requestedEnabled;

    public CountdownButton(Context context) {
        super(context);
        init(context, null);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * A null or empty format shows the bare number of seconds. Otherwise the format is applied
     * with the first configured locale and the rounded seconds, so 4500 ms left shows 5 and 4499
     * ms shows 4.
     */
    private void setCountdownTextInternal(long millisUntilFinished) {
        if (TextUtils.isEmpty(countDownText)) {
            setText(String.valueOf(toSeconds(millisUntilFinished)));
        } else {
            setText(String.format(
                    ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0),
                    countDownText.toString(), toSeconds(millisUntilFinished)));
        }
    }

    public final void resetToIdle() {
        // savedText is null when startCounting never ran for this countdown, as after a
        // non-positive duration, and the text is then cleared.
        if (savedText != null) {
            setText(savedText);
            savedText = null;
        } else {
            setText("");
        }
        counting = false;
        // Applies the state last requested through setEnabled. This method runs on both finish and
        // cancel, so the listener gets onFinish in either case.
        super.setEnabled(requestedEnabled);

        if (listener != null) {
            listener.onFinish();
        }
    }

    public final void startCounting(long millisUntilFinished) {
        // Set before the enabled state changes so that later setEnabled calls are only recorded;
        // super.setEnabled is used because the override no longer applies changes once counting is
        // true.
        counting = true;
        if (MODE_DISABLE == countDownMode) {
            super.setEnabled(false);
        } else if (MODE_ENABLE == countDownMode) {
            super.setEnabled(true);
        }
        // When the previous timer still had a tick queued, start's cancel has already restored the
        // button text, so the original text is saved here rather than an earlier countdown's.
        savedText = getText();
        setCountdownTextInternal(millisUntilFinished);

        if (listener != null) {
            listener.onStart(millisUntilFinished);
        }
    }

    /**
     * 開始倒數計時。
     *
     * @param millisInFuture    計時總時長。
     * @param countDownInterval 計時間隔。
     */
    public void start(long millisInFuture, long countDownInterval) {
        // Cancelling first puts back the previous run's text and enabled state before the new
        // timer saves them.
        cancel();
        // The timer's Handler binds to the calling thread's Looper, so start must run on a thread
        // that has one, such as the main thread.
        timer = new CountdownTimer(millisInFuture, countDownInterval);
        timer.start();
    }

    public final long toSeconds(long millis) {
        // Rounds half up: 2500 ms gives 3 and 2499 ms gives 2.
        return Math.round(millis / 1000.0D);
    }

    public final void tickCounting(long millisUntilFinished) {
        setCountdownTextInternal(millisUntilFinished);

        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }

    /** 取消倒數計時。 */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public final void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResIds.StyleableIds.CountdownButton);
        countDownText = typedArray.getText(ResIds.StyleableIds.CountdownButton_countDownText);
        // Without a countDownMode attribute, the mode is MODE_NO_CHANGE.
        countDownMode = typedArray.getInt(ResIds.StyleableIds.CountdownButton_countDownMode, MODE_NO_CHANGE);
        typedArray.recycle();

        counting = false;
        // Makes the enabled state at construction the value restored after a countdown, unless
        // setEnabled is called before then.
        requestedEnabled = isEnabled();
    }

    public void setCountDownText(@StringRes int resId) {
        setCountDownText(getContext().getText(resId));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Always recorded, so a change made during a countdown takes effect in resetToIdle instead
        // of being lost.
        requestedEnabled = enabled;
        if (!counting) {
            super.setEnabled(enabled);
        }
    }

    public void setCountDownText(CharSequence countDownText) {
        this.countDownText = countDownText;
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        this.listener = countdownListener;
    }

    /**
     * Static bridges through which the inner timer's callbacks reach the button's state changes.
     */
    public static void startCountingFrom(CountdownButton button, long millisUntilFinished) {
        button.startCounting(millisUntilFinished);
    }

    public static String tagName() {
        return TAG;
    }

    public static void tickCountingFrom(CountdownButton button, long millisUntilFinished) {
        button.tickCounting(millisUntilFinished);
    }

    public static void resetFrom(CountdownButton button) {
        button.resetToIdle();
    }

    public interface CountdownListener {
        /**
         * 開始倒數。
         *
         * @param millisUntilFinished 剩餘的毫秒時間。
         */
        void onStart(long millisUntilFinished);

        /** 倒數結束。 */
        void onFinish();

        /**
         * 倒數中。
         *
         * @param millisUntilFinished 剩餘的毫秒時間。
         */
        void onTick(long millisUntilFinished);
    }

    public class CountdownTimer {
        /**
         * 計時間隔。
         */
        public final long countDownInterval;
        /**
         * The timer's own hashCode, used as the what of each message it posts, checks and removes.
         */
        public final int messageId;
        /**
         * 計時總時長。
         */
        public final long millisInFuture;
        /**
         * 標記是否已取消。
         */
        public boolean cancelled;
        /**
         * 倒數完成時間戳記。
         */
        public long finishAt;
        /**
         * 下個 tick 時間戳記。
         */
        public long nextTickAt;

        public Handler handler;

        /**
         * @param millisInFuture    計時總時長。
         * @param countDownInterval 計時間隔。
         */
        public CountdownTimer(long millisInFuture, long countDownInterval) {
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    // Shares the timer's lock with start and cancel, so a tick cannot run while
                    // another thread is starting or cancelling the timer.
                    synchronized (CountdownTimer.this) {
                        // A message already taken from the queue before cancel ran still arrives
                        // here and ends the countdown through onCancel.
                        if (CountdownTimer.this.cancelled) {
                            CountdownTimer.this.onCancel();
                            return;
                        }

                        long uptimeMillis = SystemClock.uptimeMillis();
                        final long millisLeft = finishAt - uptimeMillis;

                        // Example: started at 0 with 10000 ms total and a 3000 ms interval,
                        // messages arrive at 3000, 6000 and 9000 and show 7, 4 and 1. At 10000,
                        // millisLeft is 0 and the countdown finishes.
                        if (millisLeft <= 0L) {
                            CountdownTimer.this.onFinish();
                        } else {
                            CountdownTimer.this.onTick(millisLeft);

                            // Skips ticks that were already missed, so a late message does not set
                            // off a burst of catch-up ticks; a 6000 ms tick delivered at 7500
                            // moves nextTickAt to 9000.
                            while (nextTickAt <= uptimeMillis) {
                                nextTickAt += countDownInterval;
                            }

                            // The cap makes the last message arrive exactly at the end rather than
                            // one interval later; min(12000, 10000) posts it at 10000.
                            sendMessageAtTime(obtainMessage(messageId), Math.min(nextTickAt, finishAt));
                        }
                    }
                }
            };
            this.millisInFuture = millisInFuture;
            this.countDownInterval = countDownInterval;
            this.messageId = hashCode();
            this.cancelled = false;
        }

        /** 倒數完成。 */
        public void onFinish() {
            resetFrom(CountdownButton.this);
            Logger.log(tagName(), "onFinish()...");
        }

        /** 倒數取消。 */
        public void onCancel() {
            resetFrom(CountdownButton.this);
            Logger.log(tagName(), "onCancel()...");
        }

        /**
         * 開始倒數。
         *
         * @param millisInFuture 計時總時長。
         */
        public void onStart(long millisInFuture) {
            startCountingFrom(CountdownButton.this, millisInFuture);
            Logger.log(tagName(), "onStart()..." + millisInFuture);
        }

        /**
         * 倒數中。
         *
         * @param millisUntilFinished 剩餘的時間。
         */
        public void onTick(long millisUntilFinished) {
            tickCountingFrom(CountdownButton.this, millisUntilFinished);
            Logger.log(tagName(), "onTick()..." + millisUntilFinished);
        }

        public final synchronized void cancel() {
            cancelled = true;
            // onCancel runs here only when a tick was still queued. Otherwise either the countdown
            // has already ended, or a message already taken from the queue will see the flag and
            // call onCancel itself.
            if (handler.hasMessages(messageId)) {
                handler.removeMessages(messageId);
                onCancel();
            }
        }

        public synchronized void start() {
            // A non-positive duration finishes at once, without posting a message or calling
            // onStart, so the listener gets onFinish with no onStart before it.
            if (millisInFuture <= 0) {
                onFinish();
                return;
            }

            final long timeStart = SystemClock.uptimeMillis();
            finishAt = timeStart + millisInFuture;
            // The first tick comes one interval after start; until then onStart's text shows the
            // full duration.
            nextTickAt = timeStart + countDownInterval;
            cancelled = false;
            // Posted before onStart updates the button; handleMessage runs later on the same
            // Looper, so the start text is in place before the first tick.
            handler.sendMessageAtTime(handler.obtainMessage(messageId), nextTickAt);
            onStart(millisInFuture);
        }
    }
}
