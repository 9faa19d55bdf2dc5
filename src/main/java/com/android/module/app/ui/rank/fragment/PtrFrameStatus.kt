/*
 * Adds a read-only status property to PtrFrameLayout by reading a private field through
 * reflection.
 */
package com.android.module.app.ui.rank.fragment

import `in`.srain.cube.views.ptr.PtrFrameLayout

/**
 * The pull state of the frame, one of PtrFrameLayout.PTR_STATUS_INIT (1), _PREPARE (2),
 * _LOADING (3) and _COMPLETE (4). The served ultra-ptr keeps it in a private field with no getter,
 * so it is read from that field.
 */
internal val PtrFrameLayout.status: Int
    get() = statusField.getByte(this).toInt()

/**
 * Looked up once and made accessible; getByte requires the field to be a byte.
 */
private val statusField = PtrFrameLayout::class.java.getDeclaredField("mStatus").apply { isAccessible = true }
