/*
 * Turns a button into a countdown: start disables it and shows the remaining seconds as its text,
 * then restores the earlier text and enabled state when the countdown ends or is cancelled. start
 * replaces any running CountDownTimer2, whose Handler posts messages at uptime-based tick times.
 * Each message either updates the text through updateCountDownText or, once the stop time is
 * reached, calls restoreText. savedText doubles as the "countdown active" flag: while it is
 * non-null, setEnabled only records the requested state.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;

/**
 * 倒计时Button
 *
 */
@Deprecated
public class CountDownButton extends AppCompatButton {

    /** 日志标签 */
    public static final String TAG = "rx";
    /** 当前类 */
    public static final Class<?> selfClass = CountDownButton.class;
    /** 倒计时文本 */
    @StringRes
    public int countDownTextRes = -1;
    /** 暂存原文本 */
    public CharSequence savedText;
    /** 暂存enabled状态 */
    public boolean savedEnabled;

    //region 构造方法

    /**
     * 代码编写控件构造函数
     * @param context 上下文
     */
    public CountDownButton(Context context) {
        super(context);
    }

    /**
     * 布局加载控件构造函数
     * @param context 上下文
     * @param attrs 页面属性集
     */
    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 布局加载控件构造函数
     * @param context 上下文
     * @param attrs 页面属性集
     * @param defStyleAttr 控件样式(优先级低于页面上的属性设置)
     */
    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //endregion

    //region 倒计时方法

    /**
     * 开始倒计时
     * @param millisInFuture 倒计时时长
     * @param countDownInterval 倒计时刻度
     */
    public void start(long millisInFuture, long countDownInterval) {
        // 开始之前,先取消上次开始的定时器
        cancelTimer();

        // Cancelling first lets a still-running timer restore the text, so the next
        // showCountDownText saves the original text rather than leftover countdown digits.
        this.timer = new CountDownTimer2(millisInFuture, countDownInterval);
        this.timer.start();
    }

    /**
     * 获取倒计时时长
     * @param millis 毫秒数
     * @return 秒级别数据, 四舍五入
     */
    public final long toSeconds(long millis) {
        // Rounds to the nearest second: 1499 ms gives 1 and 1500 ms gives 2, so a 60000 ms
        // countdown first shows 60.
        return Math.round(millis / 1000.0);
    }

    /**
     * 显示倒计时文本, 暂存原文本
     * @param millis 毫秒
     */
    public final void showCountDownText(long millis) {
        // 暂存setEnabled状态
        this.savedEnabled = isEnabled();
        // 倒计时期间禁用
        super.setEnabled(false);
        // Saving the text marks the countdown as active; from here the overridden setEnabled only
        // updates savedEnabled.
        this.savedText = getText();

        // With a text resource set, the seconds are passed as its single format argument;
        // otherwise the bare number is shown.
        if (this.countDownTextRes != -1) {
            setText(getContext().getString(this.countDownTextRes, toSeconds(millis)));
        } else {
            setText(String.valueOf(toSeconds(millis)));
        }
    }

    /**
     * 更新倒计时文本
     * @param millis 毫秒
     */
    public final void updateCountDownText(long millis) {
        if (this.countDownTextRes != -1) {
            setText(getContext().getString(this.countDownTextRes, toSeconds(millis)));
        } else {
            setText(String.valueOf(toSeconds(millis)));
        }
    }

    /**
     * 还原初始文本
     */
    public final void restoreText() {
        // Does nothing when no countdown text is showing, so a finish or cancel without an earlier
        // showCountDownText leaves the button untouched.
        if (this.savedText != null) {
            // 还原到原本的文字上面
            setText(this.savedText);
            // savedText must be cleared before setEnabled; while it is still set, the override
            // would just rewrite savedEnabled and the button would stay disabled.
            this.savedText = null;
            setEnabled(this.savedEnabled);
        }
    }

    /**
     * 倒计时控件
     */
    public CountDownTimer2 timer;

    /**
     * 取消倒计时动作
     */
    public void cancelTimer() {
        // Before the first start there is no timer and nothing to cancel.
        if (this.timer != null) {
            this.timer.cancel();
        }
    }
    //endregion


    /**
     * 控件倒计时
     */
    public class CountDownTimer2 {

        /** 总共倒计时了多久 */
        public final long millisInFuture;
        /** 函数调用间隔(即倒计时刻度值) */
        public final long countDownInterval;
        /** 倒计时 结束时间戳 */
        public long stopTimeMillis;
        /** Handler 标记值 */
        public final int messageWhat;
        /** 下次执行时间戳 */
        public long nextTickTimeMillis;
        /** 是否被取消 */
        public boolean cancelled;

        /**
         * 构造倒计时对象
         * @param millisInFuture 总共倒计时时长
         * @param countDownInterval 间隔时长
         */
        public CountDownTimer2(long millisInFuture, long countDownInterval) {
            this.millisInFuture = millisInFuture;
            this.countDownInterval = countDownInterval;
            // The timer's own hash code serves as the message code, so cancel removes only this
            // timer's pending messages.
            this.messageWhat = hashCode();
            this.cancelled = false;
        }

        /**
         * 开始倒计时
         */
        public synchronized void start() {
            // A zero or negative duration finishes at once and changes neither text nor enabled
            // state, because restoreText finds no saved text.
            if (this.millisInFuture <= 0) {
                onFinish2();
            } else {
                // 获取系统开机到当前的毫秒数
                long nowMillis = SystemClock.uptimeMillis();
                // Uptime is used because Handler.sendMessageAtTime schedules against that clock;
                // for 10000 ms at a 1000 ms interval starting at uptime 5000, the stop time is
                // 15000 and the first tick 6000.
                this.stopTimeMillis = nowMillis + this.millisInFuture;
                this.nextTickTimeMillis = nowMillis + countDownInterval;
                this.cancelled = false;

                // 开始执行第一次处理
                Message msg = handler.obtainMessage(this.messageWhat);
                handler.sendMessageAtTime(msg, this.nextTickTimeMillis);
                // Runs after the first message is queued; it disables the button and shows the
                // full duration in seconds.
                onStart3(this.millisInFuture);
            }
        }

        /**
         * 取消倒计时
         */
        public final synchronized void cancel() {
            this.cancelled = true;
            // onCancel2 runs here only if a message is still queued; a message already taken from
            // the queue sees cancelled and calls onCancel2 itself.
            if (handler.hasMessages(this.messageWhat)) {
                handler.removeMessages(this.messageWhat);
                onCancel2();
            }
        }

        /**
         * 触发计时时间事件
         * @param millisUntilFinished 剩余毫秒数
         */
        public void onTick2(long millisUntilFinished) {
            // A tick rewrites only the text; the enabled state and savedText stay as
            // showCountDownText left them.
            invokeUpdateCountDown(CountDownButton.this, millisUntilFinished);
            Logger.debug(getLogTag(), "onTick()..." + millisUntilFinished);
        }

        /**
         * 启动计时器
         * @param millisInFuture 计时始动值
         */
        public void onStart3(long millisInFuture) {
            invokeShowCountDown(CountDownButton.this, millisInFuture);
            Logger.debug(getLogTag(), "onStart()..." + millisInFuture);
        }

        /**
         * 计时取消时调用
         */
        public void onCancel2() {
            restoreText();
            Logger.debug(getLogTag(), "onCancel()...");
        }

        /**
         * 计时结束
         */
        public void onFinish2() {
            restoreText();
            Logger.debug(getLogTag(), "onFinish()...");
        }

        /**
         * A Handler built with no arguments binds to the Looper of the thread that constructs the
         * timer, so all callbacks and text updates run on that thread.
         */
        public Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Locking on the timer keeps start and cancel from changing its fields while a
                // message is processed.
                synchronized (CountDownTimer2.this) {
                    if (cancelled) {
                        onCancel2();
                        return;
                    }
                    // The remainder is measured against stopTimeMillis rather than counted from
                    // ticks, so a late message still shows the true time left.
                    final long millisLeft = stopTimeMillis - SystemClock.uptimeMillis();
                    if (millisLeft <= 0) {
                        onFinish2();
                    } else {
                        onTick2(millisLeft);
                        // Take into account user's onTick taking time to execute
                        long nowMillis = SystemClock.uptimeMillis();
                        // Advances at least one interval and skips ticks already missed: with a
                        // 1000 ms interval, nextTickTimeMillis 6000 and now 8300, it moves to
                        // 9000.
                        do {
                            nextTickTimeMillis += countDownInterval;
                        } while (nowMillis > nextTickTimeMillis);
                        // The final wait is cut to stopTimeMillis, so the last message arrives at
                        // the stop time and takes the onFinish2 branch.
                        if (nextTickTimeMillis < stopTimeMillis) {
                            Message message = obtainMessage(messageWhat);
                            sendMessageAtTime(message, nextTickTimeMillis);
                        } else {
                            Message message = obtainMessage(messageWhat);
                            sendMessageAtTime(message, stopTimeMillis);
                        }
                    }
                }
            }
        };
    }


    /**
     * These static helpers let the inner timer reach the button's methods through an explicit
     * instance.
     */
    public static void invokeShowCountDown(CountDownButton self, long millis) {
        self.showCountDownText(millis);
    }

    public static void invokeRestoreText(CountDownButton self) {
        self.restoreText();
    }

    public static void invokeUpdateCountDown(CountDownButton self, long millis) {
        self.updateCountDownText(millis);
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * While a countdown is showing, the requested state is only remembered; restoreText applies it
     * afterwards.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (this.savedText != null) {
            this.savedEnabled = enabled;
        } else {
            super.setEnabled(enabled);
        }
    }

    /**
     * The resource must be a format string that takes the seconds as its argument; -1, the initial
     * value, means only the number is shown.
     */
    public void setCountDownText(@StringRes int resid) {
        this.countDownTextRes = resid;
    }
}
