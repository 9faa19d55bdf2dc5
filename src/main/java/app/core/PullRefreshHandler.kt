/*
 * Extends the pull-to-refresh library's handler interface and offers a static route to the
 * library's default pull-down check, which implementers can call from their own checks.
 */
package app.core

import android.view.View
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

/**
 * The pull-to-refresh handler of the ranking page; checkContentCanBePulledDown is the library's
 * default test (the content is scrolled to its top).
 */
interface PullRefreshHandler : PtrHandler {
    companion object {
        @JvmStatic
        fun checkContentCanBePulledDown(frame: PtrFrameLayout, content: View, header: View): Boolean {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
        }
    }
}
