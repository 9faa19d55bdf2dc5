/*
 * Each alias repeats its constant's name in lowercase. Changing an alias here stops it matching
 * the name that built-in or served feature entries carry.
 */
package com.android.module.app.ui.home.model

/**
 * The home's "more features". alias is the feature's name in a MoreFeature (built in or from the
 * server's feature list) and picks what a tap on it opens.
 */
enum class HomeMoreFeatureEnum(val alias: String) {
    STORAGE_TEST("storage_test"),
    SCREEN("screen"),
    MULTI_TOUCH("multi_touch"),
    COLOR_BAR("color_bar"),
    GRAY_SCALE("gray_scale"),
    TOUCH_AREA("touch_area"),
    FACTORY_INFO_QUERY("factory_info_query"),
    CHARGING_TEST("charging_test"),
    HARDWARE("hardware")
}
