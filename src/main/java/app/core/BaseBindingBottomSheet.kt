/*
 * A bottom-sheet dialog base that inflates a view binding in onCreateView, keeps it until
 * onDestroyView and calls subclass hooks in lifecycle order: initData from onCreate before any
 * view exists, then initViews and initContent from onViewCreated once the binding is set. The host
 * context, and the activity when it is an AppCompatActivity, are cached from onAttach until
 * onDetach.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * @ClassName: BaseBindingBottomSheet
 */
abstract class BaseBindingBottomSheet<VB : ViewBinding> : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {
    @JvmField
    var context: Context? = null
    @JvmField
    var activity: AppCompatActivity? = null
    var binding: VB? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        // activity stays null when the host context is not an AppCompatActivity, so subclasses
        // must null-check it.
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

        initData(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding(inflater, container)
        return binding?.root
    }

    override fun onDestroyView() {
        // Clearing the binding before super drops the reference to the destroyed view tree; a
        // later onCreateView inflates a new one.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initContent(savedInstanceState)
    }

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    open fun initData(bundle: Bundle?) {
    }

    open fun initViews() {
    }

    open fun initContent(bundle: Bundle?) {
    }

    open fun getTagName(): String = javaClass.simpleName
}
