/*
 * A fragment base that passes its layout id to Fragment's constructor, where 0 means no layout,
 * and caches the host context and AppCompatActivity from onAttach until onDetach, clearing both on
 * detach.
 */
package app.core

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

abstract class BaseLayoutFragment @JvmOverloads constructor(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId) {
    @JvmField
    var context: Context? = null

    @JvmField
    var activity: AppCompatActivity? = null

    @JvmField
    var contentView: View? = null

    open fun getTagName(): String = javaClass.simpleName

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        // Non-AppCompatActivity hosts leave activity null.
        if (context is AppCompatActivity) {
            this.activity = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        this.context = null
        this.activity = null
    }

}
