/*
 * Holds no state and draws nothing, only two callback interfaces: an adapter implements one to map
 * a tab position to an icon resource, and a host implements the other to hear of re-taps.
 */
package com.android.module.common.widget;

/**
 * The tab strip of a ViewPager. Its callers use only its two callbacks: the adapter gives each
 * tab's icon, the host hears of a tab that is tapped again.
 */
public class PagerSlidingTabStrip {

    /** Host callback: the tab at position was tapped while already selected. */
    public interface OooO0o {
        void OooOOOO(int position);
    }

    /** Adapter side: the icon resource of the tab at position. */
    public interface OooOO0 {
        int OooO00o(int position);
    }
}
