/*
 * Gives fragments a ViewBinding lifecycle and one fixed sequence of setup hooks. onAttach and
 * onDetach keep mContext and mActivity in step with attachment. onCreate runs onPrepare and then
 * initData before any view exists. onCreateView takes the first non-null binding from the three
 * factory hooks, and onViewCreated then runs screen adjustment, every view and listener hook,
 * onViewsReady and, last, loadData. The binding is non-null only between onCreateView and
 * onDestroyView, so code that reads it at other times must allow for null.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base fragment that builds its ViewBinding in onCreateView, as BaseBindingFragment2 does, and
 * runs the fragment's hooks in a fixed order: arguments and data in onCreate; views, listeners and
 * data loading in onViewCreated. The binding is dropped in onDestroyView.
 *
 * Fragments name their hooks in several ways (createBinding, inflateBinding or createViewBinding;
 * setupViews, initViews or initView; initListeners, initListener or bindClickListener): each name is
 * an open hook here and they are all called, so each fragment's own hook runs.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {

    var binding: VB? = null

    /** The context this fragment is attached to, as BaseBindingFragment2 keeps it; null once detached. */
    @JvmField
    var mContext: Context? = null

    /** The attaching activity when it is an AppCompatActivity; null once detached. */
    @JvmField
    var mActivity: AppCompatActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // When the host is not an AppCompatActivity, mContext is set but mActivity stays null.
        if (context is AppCompatActivity) {
            mActivity = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        mContext = null
        mActivity = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPrepare(savedInstanceState)
        initData(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The factories are tried in this order and the first non-null result wins. If all three
        // return null, no view is created and the framework does not call onViewCreated.
        binding = createBinding(inflater, container)
            ?: inflateBinding(inflater, container)
            ?: createViewBinding(inflater, container)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These hooks run every time the view is created, including when the fragment comes back
        // from the back stack, so they must tolerate repeated calls. loadData comes last, after
        // views and listeners exist.
        adjustForScreenSize(savedInstanceState)
        setupViews()
        initViews()
        initViews(savedInstanceState)
        initView()
        initView(savedInstanceState)
        initListeners()
        initListener()
        bindClickListener()
        onViewsReady(savedInstanceState)
        loadData(savedInstanceState)
    }

    override fun onDestroyView() {
        // Dropping the binding lets the view tree be freed while the fragment itself lives on, for
        // example on the back stack.
        binding = null
        super.onDestroyView()
    }

    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB? = null

    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB? = null

    open fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB? = null

    open fun onPrepare(savedInstanceState: Bundle?) {}

    open fun initData(savedInstanceState: Bundle?) {}

    open fun adjustForScreenSize(savedInstanceState: Bundle?) {}

    open fun setupViews() {}

    open fun initViews() {}

    open fun initViews(savedInstanceState: Bundle?) {}

    open fun initView() {}

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initListeners() {}

    open fun initListener() {}

    open fun bindClickListener() {}

    open fun onViewsReady(savedInstanceState: Bundle?) {}

    open fun loadData(savedInstanceState: Bundle?) {}

    /**
     * Both default to the runtime class's simple name, so each subclass gets its own value without
     * overriding.
     */
    open fun getTitle(): String = javaClass.simpleName

    open fun getLogTag(): String = javaClass.simpleName
}
