/*
 * Each constant pairs a main feature with the lowercase alias its entries carry, so the aliases
 * must stay distinct to pick one feature each.
 */
package com.android.module.app.ui.home.model

/**
 * The home's main features. alias is the feature's name in a MainFeature (built in or from the
 * server's feature list) and picks what a tap on it opens.
 */
enum class HomeMainFeatureEnum(val alias: String) {
    STORAGE("storage"),
    DEVICE("device"),
    VERIFY("verify"),
    STRESS("stress"),
    AI("ai"),
    NET("net"),
    BATTERY("battery"),
    HTML("html")
}
