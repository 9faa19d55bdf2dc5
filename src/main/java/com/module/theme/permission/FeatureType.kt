/*
 * Keys naming the app features whose runtime permissions are requested separately.
 */
package com.module.theme.permission

/** The features that ask for runtime permissions (see FeaturePermissions). */
enum class FeatureType {
    START,
    BENCHMARK,
    DEVICE,
    VERIFY,
    STORAGE,
    SPEED,
    NEWS,
    FACTORY
}
