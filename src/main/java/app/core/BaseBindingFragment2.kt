/*
 * A fragment base that inflates a view binding, holds it only between onCreateView and
 * onDestroyView, and runs subclass hooks in order: initArgs then initData from onCreate, and
 * initViews then initObservers from onViewCreated. Context and AppCompatActivity are cached from
 * onAttach to onDetach and back the helpers. initToolbar installs the layout's toolbar as the
 * activity's action bar and paints it, while setStatusColor sets the status bar icon style and
 * color from a resource or theme attributes.
 */
package app.core

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.appcompat.R
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment2<VB : ViewBinding> : Fragment() {
    @JvmField
    var context: Context? = null

    @JvmField
    var activity: AppCompatActivity? = null

    var binding: VB? = null

    @JvmField
    var actionBar: ActionBar? = null

    @JvmField
    var toolbar: Toolbar? = null

    /**
     * Resolves the theme attribute through references and returns its data; with no context or no
     * match it returns 0, which as a color is fully transparent.
     */
    open fun getColorByAttrName(attrName: Int = R.attr.colorPrimary): Int {
        val typedValue = TypedValue()
        return if (context?.theme?.resolveAttribute(attrName, typedValue, true) == true) {
            typedValue.data
        } else {
            0
        }
    }

    open fun initToolbar(bgColor: Int = getColorByAttrName()) {
        setHasOptionsMenu(true)

        // Works only after onCreateView; with a null binding no toolbar is installed, yet any
        // existing supportActionBar still gets the background below.
        binding?.root?.let { root ->
            toolbar = root.findViewById(com.android.module.app.R.id.toolbar)
            activity?.setSupportActionBar(toolbar)
        }

        actionBar = activity?.supportActionBar
        actionBar?.setBackgroundDrawable(ColorDrawable(bgColor))
    }

    open fun setStatusColor(immersive: Boolean = false, @ColorRes colorRes: Int = 0) {
        try {
            activity?.window?.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                if (immersive) {
                    // Immersive mode replaces all systemUiVisibility flags with only the
                    // light-status-bar flag, while the else branch clears just that bit and keeps
                    // the others.
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    decorView.systemUiVisibility =
                        decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
                // Precedence: an explicit resource when colorRes > 0, else the theme background
                // when immersive, else colorPrimary; for example setStatusColor(true) leaves
                // colorRes at 0 and uses android.R.attr.colorBackground.
                statusBarColor = when {
                    colorRes > 0 -> ColorHelper.getColor(activity!!, colorRes)
                    immersive -> getColorByAttrName(android.R.attr.colorBackground)
                    else -> getColorByAttrName(R.attr.colorPrimary)
                }
            }
        } catch (e: Exception) {
            // Any failure while styling the window is logged under the tag name and swallowed, so
            // the caller continues.
            LogUtil.e(getTagName(), "", e)
        }
    }

    open fun getTagName(): String = javaClass.simpleName

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        if (context is AppCompatActivity) {
            this.activity = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        this.context = null
        this.activity = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both hooks run before the view exists, so they must not touch binding, which is still
        // null here.
        initArgs()
        initData(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding(inflater, container)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers(savedInstanceState)
    }

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    open fun initArgs() {}

    open fun initViews() {}

    open fun initData(bundle: Bundle?) {}

    open fun initObservers(bundle: Bundle?) {}

    open fun isImmersive(): Boolean = false
}
