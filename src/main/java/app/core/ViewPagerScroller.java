/*
 * A Scroller whose scroll duration can be pinned, together with a quintic ease-out curve and an
 * install helper that swaps it into a ViewPager's private scroller field by reflection. Once
 * scrollDuration is non-zero, both startScroll overloads use it instead of the duration the caller
 * passes.
 */
package app.core;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPagerScroller extends Scroller {
    public int scrollDuration = 0;

    public static final Interpolator QUINTIC_OUT_INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            // Computes f(t) = (t - 1)^5 + 1, which maps 0 to 0 and 1 to 1. At 0.5 it gives
            // 0.96875, so most of the motion happens early.
            input -= 1.0f;
            return input * input * input * input * input + 1.0f;
        }
    };

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Example: with scrollDuration 0, a call with 250 runs for 250 and stores it; a later call
        // with 600 still runs for 250.
        if (scrollDuration != 0) {
            duration = scrollDuration;
        }
        scrollDuration = duration;
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Uses the stored duration, so if nothing has set it yet, 0 is passed as the duration.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    public int getScrollDuration() {
        return scrollDuration;
    }

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    public static void install(ViewPager viewPager, int duration) {
        try {
            // Depends on ViewPager having a private field named mScroller. If the lookup or
            // assignment throws, the stack trace is printed and the pager keeps its own scroller.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext(), QUINTIC_OUT_INTERPOLATOR);
            scrollerField.set(viewPager, scroller);
            // Setting the duration after installation still applies, because it is read on the
            // next startScroll.
            scroller.setScrollDuration(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
