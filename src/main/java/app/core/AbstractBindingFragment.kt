package app.core

import androidx.viewbinding.ViewBinding

/** The photo viewer's base: a BaseActivity (despite the name, its users are activities). */
abstract class AbstractBindingFragment<T : ViewBinding> : BaseActivity<T>()
