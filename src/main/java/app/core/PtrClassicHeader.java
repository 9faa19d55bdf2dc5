/*
 * Drives a pull-to-refresh header whose arrow, title, progress indicator and last-update line
 * follow the callbacks of a PtrFrameLayout. Prepare shows the arrow and a pull tip and starts a
 * ticker that refreshes the last-update line once a second; crossing the refresh offset while
 * touched rotates the arrow and swaps the tip; begin shows progress and stops the ticker; complete
 * shows a done message and saves the current time in SharedPreferences under lastUpdateKey. The
 * last-update line shows only while isLoading is true and a key is set.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PtrClassicHeader extends FrameLayout implements in.srain.cube.views.ptr.PtrUIHandler {

    public RotateAnimation arrowUpAnim;
    public RotateAnimation arrowDownAnim;
    /**
     * Duration in milliseconds of both arrow rotations; it is baked into the animations when they
     * are built, so changing it needs initAnimations again.
     */
    public int rotateAniTime = 150;

    public View arrowView;
    public TextView titleView; // 显示下拉刷新 or 释放刷新等
    public TextView lastUpdateView;
    public View progressView;

    public static final String LAST_UPDATE_PREFS = "cube_ptr_classic_last_update";
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public String lastUpdateKey;
    /**
     * -1 means no time is known or none has been loaded yet; getLastUpdateTime reads the stored
     * value only while it is -1.
     */
    public long lastUpdateTimestamp = -1;

    public boolean isLoading;

    public UpdateTicker updateTicker = new UpdateTicker();

    // Refreshes the "last update" text once per second while running.
    public class UpdateTicker implements Runnable {
        public boolean running = false;

        public final void start() {
            // Without a key there is nothing to show, so the ticker never starts.
            if (TextUtils.isEmpty(lastUpdateKey)) {
                return;
            }
            running = true;
            // Runs once immediately, and run then reposts itself on this view every 1000 ms while
            // running stays true.
            run();
        }

        public final void stop() {
            running = false;
            // Clearing the flag alone would still let an already posted run execute once more, so
            // the pending callback is removed as well.
            removeCallbacks(this);
        }

        @Override
        public void run() {
            updateLastUpdateText();
            if (running) {
                postDelayed(this, 1000);
            }
        }

        public static void stopTicker(UpdateTicker ticker) {
            ticker.stop();
        }

        public static void startTicker(UpdateTicker ticker) {
            ticker.start();
        }
    }

    public PtrClassicHeader(Context context) {
        super(context);
        init(null);
    }

    public PtrClassicHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PtrClassicHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        // A rotation time set in XML replaces the 150 ms default before the animations are built
        // from it.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, in.srain.cube.views.ptr.R.styleable.PtrClassicHeader, 0, 0);
        if (arr != null) {
            rotateAniTime = arr.getInt(in.srain.cube.views.ptr.R.styleable.PtrClassicHeader_ptr_rotate_ani_time, rotateAniTime);
        }

        initAnimations();
        View header = LayoutInflater.from(getContext()).inflate(in.srain.cube.views.ptr.R.layout.cube_ptr_classic_default_header, this);
        arrowView = header.findViewById(in.srain.cube.views.ptr.R.id.ptr_classic_header_rotate_view);
        titleView = (TextView) header.findViewById(in.srain.cube.views.ptr.R.id.ptr_classic_header_rotate_view_header_title);
        lastUpdateView = (TextView) header.findViewById(in.srain.cube.views.ptr.R.id.ptr_classic_header_rotate_view_header_last_update);
        progressView = header.findViewById(in.srain.cube.views.ptr.R.id.ptr_classic_header_rotate_view_progressbar);
        // resetViews uses arrowView and progressView, so it must follow the lookups above.
        resetViews();
    }

    public void setLastUpdateTimeKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        lastUpdateKey = key;
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        // Uses the object's class name as key, so all instances of one class share one stored
        // time; a null object throws NullPointerException.
        setLastUpdateTimeKey(object.getClass().getName());
    }

    public void setRotateAniTime(int time) {
        // Zero and the current value are ignored, so no animations are rebuilt for them.
        if (time == rotateAniTime || time == 0) {
            return;
        }
        rotateAniTime = time;
        initAnimations();
    }

    public final void initAnimations() {
        // Both rotate about the arrow's centre; fill-after keeps the arrow at its end angle, up
        // leaving it at -180 degrees and down back at 0.
        arrowUpAnim = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        arrowUpAnim.setInterpolator(new LinearInterpolator());
        arrowUpAnim.setDuration(rotateAniTime);
        arrowUpAnim.setFillAfter(true);

        arrowDownAnim = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        arrowDownAnim.setInterpolator(new LinearInterpolator());
        arrowDownAnim.setDuration(rotateAniTime);
        arrowDownAnim.setFillAfter(true);
    }

    public final void resetViews() {
        hideArrow();
        progressView.setVisibility(INVISIBLE);
    }


    public final void showPullTip(PtrFrameLayout frame) {
        // The tip changes only when frame.isPullToRefresh() returns false.
        if (!frame.isPullToRefresh()) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(in.srain.cube.views.ptr.R.string.cube_ptr_release_to_refresh);
        }
    }

    public final void hideArrow() {
        arrowView.clearAnimation();
        arrowView.setVisibility(INVISIBLE);
    }

    private String getLastUpdateTime() {
        // The stored time is loaded once per known key and then cached; if nothing is stored it
        // stays -1 and later calls read preferences again.
        if (lastUpdateTimestamp == -1 && !TextUtils.isEmpty(lastUpdateKey)) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences(LAST_UPDATE_PREFS, 0);
            lastUpdateTimestamp = sharedPreferences.getLong(lastUpdateKey, -1);
        }

        if (lastUpdateTimestamp == -1) {
            return null;
        }
        long diffTime = new Date().getTime() - lastUpdateTimestamp;
        int seconds = (int) (diffTime / 1000);
        // Times in the future or less than one second ago give null, which updateLastUpdateText
        // treats as hiding the line.
        if (diffTime < 0) {
            return null;
        }
        if (seconds <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getContext().getString(in.srain.cube.views.ptr.R.string.cube_ptr_last_update));

        if (seconds < 60) {
            sb.append(seconds + getContext().getString(in.srain.cube.views.ptr.R.string.cube_ptr_seconds_ago));
        } else {
            // Example: 90 s gives 1 minute; 3700 s gives 61 minutes, over 60, so 1 hour; 25 hours
            // or more prints the stored time in DATE_FORMAT instead. Exactly 60 minutes still
            // shows as minutes.
            int minutes = seconds / 60;
            if (minutes > 60) {
                int hours = minutes / 60;
                if (hours > 24) {
                    Date date = new Date(lastUpdateTimestamp);
                    sb.append(DATE_FORMAT.format(date));
                } else {
                    sb.append(hours + getContext().getString(in.srain.cube.views.ptr.R.string.cube_ptr_hours_ago));
                }
            } else {
                sb.append(minutes + getContext().getString(in.srain.cube.views.ptr.R.string.cube_ptr_minutes_ago));
            }
        }
        return sb.toString();
    }

    public final void updateTipText(PtrFrameLayout frame) {
        titleView.setVisibility(VISIBLE);
        if (frame.isPullToRefresh()) {
            titleView.setText(getResources().getString(in.srain.cube.views.ptr.R.string.cube_ptr_pull_down_to_refresh));
        } else {
            titleView.setText(getResources().getString(in.srain.cube.views.ptr.R.string.cube_ptr_pull_down));
        }
    }

    public final void updateLastUpdateText() {
        // The line is hidden whenever no key is set or isLoading is false, so it shows only
        // between reset or prepare and the start of a refresh.
        if (TextUtils.isEmpty(lastUpdateKey) || !isLoading) {
            lastUpdateView.setVisibility(View.GONE);
        } else {
            String time = getLastUpdateTime();
            if (TextUtils.isEmpty(time)) {
                lastUpdateView.setVisibility(GONE);
            } else {
                lastUpdateView.setVisibility(VISIBLE);
                lastUpdateView.setText(time);
            }
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        hideArrow();
        progressView.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getResources().getString(in.srain.cube.views.ptr.R.string.cube_ptr_refresh_complete));
        // The new time is cached in the field as well as written with commit, which writes
        // synchronously, so later reads use it without going back to preferences.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(LAST_UPDATE_PREFS, 0);
        if (!TextUtils.isEmpty(lastUpdateKey)) {
            lastUpdateTimestamp = new Date().getTime();
            sharedPreferences.edit().putLong(lastUpdateKey, lastUpdateTimestamp).commit();
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetViews();
        isLoading = true;
        updateLastUpdateText();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        isLoading = true;
        updateLastUpdateText();
        UpdateTicker.startTicker(updateTicker);
        progressView.setVisibility(View.INVISIBLE);
        arrowView.setVisibility(View.VISIBLE);
        titleView.setVisibility(VISIBLE);
        if (frame.isPullToRefresh()) {
            titleView.setText(getResources().getString(in.srain.cube.views.ptr.R.string.cube_ptr_pull_down_to_refresh));
        } else {
            titleView.setText(getResources().getString(in.srain.cube.views.ptr.R.string.cube_ptr_pull_down));
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Clearing isLoading before updateLastUpdateText hides the last-update line while the
        // refresh runs.
        isLoading = false;
        hideArrow();
        progressView.setVisibility(View.VISIBLE);
        titleView.setVisibility(VISIBLE);
        titleView.setText(in.srain.cube.views.ptr.R.string.cube_ptr_refreshing);
        updateLastUpdateText();
        UpdateTicker.stopTicker(updateTicker);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, in.srain.cube.views.ptr.indicator.PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // Handles only crossings of the refresh offset made while touched and with status equal to
        // 2. Moving back below it restores the pull tip and rotates the arrow down; moving past it
        // shows the release tip, only when not in pull-to-refresh mode, and rotates the arrow up.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                updateTipText(frame);
                if (arrowView != null) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(arrowDownAnim);
                }
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                showPullTip(frame);
                if (arrowView != null) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(arrowUpAnim);
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here removes the pending repost so the ticker does not keep running once the
        // view is detached.
        if (updateTicker != null) {
            UpdateTicker.stopTicker(updateTicker);
        }
    }

    public static String getLastUpdateKey(PtrClassicHeader header) {
        return header.lastUpdateKey;
    }

    public static void refreshLastUpdateText(PtrClassicHeader header) {
        header.updateLastUpdateText();
    }
}
