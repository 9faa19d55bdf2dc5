/*
 * Drives the set-up of every screen from onCreate through overridable hooks that do nothing by
 * default. Window flags are applied around super.onCreate, and the binding's root becomes the
 * content view. Then the action-bar hooks and the other hooks each run once in a fixed sequence,
 * and a subclass overrides only the ones it needs. onDestroy drops the binding, and permission
 * results become booleans posted to the optional PermissionViewModel.
 */
package app.core

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.module.theme.permission.PermissionViewModel

/**
 * Base activity of the app's screens: it builds the screen's ViewBinding in onCreate, sets it as the
 * content view, then runs the screen's hooks in a fixed order (window mode, arguments, action bar,
 * view models, layout views, data, fragments, views, listeners, observers, data loading), and
 * forwards permission results to PermissionViewModel, as BaseActivity2 does.
 *
 * Screens name their hooks in several ways (createBinding or inflateBinding, setupActionBar or
 * initActionBar or initToolbar, setupViews or initViews or initView, ...): each name is an open
 * hook here and they are all called, in this order, so each screen's own hook runs.
 */
abstract class BaseActivity<T : ViewBinding?> : AppCompatActivity() {

    /**
     * Non-null from onCreate until onDestroy, but only if a binding hook returned a binding.
     */
    var binding: T? = null

    /**
     * Stays null unless a subclass assigns it, and while it is null, permission results are not
     * forwarded.
     */
    @JvmField
    var permissionViewModel: PermissionViewModel? = null

    var toolbar: Toolbar? = null

    open val tag: String
        get() = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window mode is set before the content is attached.
        if (isFullScreen() || isStatusBarHidden()) {
            // FLAG_FULLSCREEN goes on before super.onCreate, and either hook turns it on.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        super.onCreate(savedInstanceState)
        // Any of the three hooks sets hide-navigation with sticky immersion and a stable layout.
        // Edge-to-edge has no handling of its own.
        if (isImmersiveMode() || isImmersiveEnabled() || isEdgeToEdge()) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        }

        // createBinding wins, and inflateBinding is asked only when it returns null. If both
        // return null, no content view is set and binding stays null.
        binding = createBinding() ?: inflateBinding()
        binding?.let { setContentView(it.root) }

        // The arguments come first: the action bar shows what they give (a title).
        loadArguments(intent?.extras)
        // Both checks must hold for any of the four action-bar hooks to run. initToolbar goes
        // first so the later hooks can use supportActionBar.
        if (hasToolbar() && isToolbarEnabled()) {
            initToolbar()
            setupActionBar()
            initActionBar()
            onSetupActionBar()
        }
        // The view models and the views that the layout holds come before the data, which reads
        // them (StorageTestActivity); the data comes before the fragments and views built from it,
        // and the listeners before the views' first state, which they follow (FeedbackActivity).
        initViewModels(savedInstanceState)
        setupViews()
        initData(savedInstanceState)
        initFragment()
        initListeners()
        initListener()
        onBindListeners()
        initViews()
        initView()
        // Both initView overloads run, so a screen can override either one.
        initView(savedInstanceState)
        setupGlView()
        initObservers(savedInstanceState)
        loadData(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        onResumeHook()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    open fun createBinding(): T? = null

    open fun inflateBinding(): T? = null

    open fun hasToolbar(): Boolean = true

    open fun isToolbarEnabled(): Boolean = true

    open fun isFullScreen(): Boolean = false

    open fun isStatusBarHidden(): Boolean = false

    open fun isImmersiveMode(): Boolean = false

    open fun isImmersiveEnabled(): Boolean = false

    open fun isEdgeToEdge(): Boolean = false

    /** Uses the layout's R.id.toolbar as the action bar when the theme supplies none. */
    open fun initToolbar() {
        // If the id is missing or the view is not a Toolbar, nothing is set and toolbar stays
        // null.
        val found = findViewById<View>(com.android.module.app.R.id.toolbar)
        if (found is Toolbar) {
            toolbar = found
            // AppCompat throws if setSupportActionBar is called while the window theme already
            // supplies an action bar.
            if (supportActionBar == null) {
                setSupportActionBar(found)
            }
        }
    }

    open fun setupActionBar() {}

    open fun initActionBar() {}

    open fun onSetupActionBar() {}

    open fun loadArguments(bundle: Bundle?) {}

    open fun initData(savedInstanceState: Bundle?) {}

    open fun initViewModels(savedInstanceState: Bundle?) {}

    /** Adds the screen's fragments, once its data (initData) is in place. */
    open fun initFragment() {}

    open fun setupViews() {}

    open fun initViews() {}

    open fun initView() {}

    open fun initView(savedInstanceState: Bundle?) {}

    open fun setupGlView() {}

    open fun initListeners() {}

    open fun initListener() {}

    open fun onBindListeners() {}

    open fun initObservers(savedInstanceState: Bundle?) {}

    open fun loadData(savedInstanceState: Bundle?) {}

    open fun onResumeHook() {}

    open fun getPageName(): String = javaClass.simpleName

    open fun getLogTag(): String = javaClass.simpleName

    open fun getSimpleName2(): String = javaClass.simpleName

    /** Called on the toolbar's up arrow; true when the screen has handled it. */
    open fun onBackIntercepted(): Boolean = false

    override fun onSupportNavigateUp(): Boolean {
        // If the screen did not handle the press, it goes through the back dispatcher, so
        // registered callbacks or the default finish handle it. The method reports true either
        // way.
        if (!onBackIntercepted() && !isFinishing) {
            onBackPressedDispatcher.onBackPressed()
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 0 is PackageManager.PERMISSION_GRANTED, so one granted permission is enough. An empty
        // result, as from a cancelled request, gives false.
        val granted = grantResults.any { it == 0 }
        // Other request codes are ignored. postValue delivers the result on the main thread, so
        // this works from any thread.
        when (requestCode) {
            PermissionViewModel.LOCATION_REQUEST_CODE -> permissionViewModel?.dismissLocationPermissionTip?.postValue(granted)
            PermissionViewModel.STORAGE_REQUEST_CODE -> permissionViewModel?.dismissStoragePermissionTip?.postValue(granted)
            PermissionViewModel.PHONE_REQUEST_CODE -> permissionViewModel?.dismissPhonePermissionTip?.postValue(granted)
        }
    }
}
