package app.core

import android.content.Context
import `in`.srain.cube.views.ptr.PtrClassicDefaultHeader

/**
 * The pull-to-refresh header (arrow, "pull to refresh" / "refreshing" text and last update time),
 * the library's classic header.
 */
class RefreshHeaderView(context: Context?) : PtrClassicDefaultHeader(context)
