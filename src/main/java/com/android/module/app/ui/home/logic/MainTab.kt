/*
 * Five constants identify the home's tabs, and a sixth, NONE, names no tab at all.
 */
package com.android.module.app.ui.home.logic

/**
 * The tabs of the tabbed home (MainActivity tags each tab with one). An intent names the tab to
 * open with a MainTab extra; NONE opens none.
 */
enum class MainTab {
    HOME,
    RANKING,
    PICK,
    NEWS,
    ME,
    NONE
}
