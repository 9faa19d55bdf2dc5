/*
 * Applies window modes around onCreate and lets a screen adopt its layout's toolbar as the action
 * bar. Subclasses opt in by overriding isFullScreen or isImmersiveMode. The fullscreen flag is set
 * on the window before super.onCreate, while the immersive system UI flags are applied after it.
 * setupActionBar can only find the toolbar once the content view exists, so it must run after
 * setContentView.
 */
package app.core

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * Base of the screens that set their own content view (no ViewBinding): window mode in onCreate,
 * and setupActionBar, which the screen calls after setContentView.
 */
open class BaseActivity3 : AppCompatActivity() {

    var toolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (isFullScreen()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        super.onCreate(savedInstanceState)
        if (isImmersiveMode()) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        }
    }

    open fun isFullScreen(): Boolean = false

    open fun isImmersiveMode(): Boolean = false

    /** Uses the layout's R.id.toolbar as the action bar when the theme supplies none. */
    open fun setupActionBar() {
        // A view with this id that is not a Toolbar is ignored, and toolbar stays null.
        val found = findViewById<View>(com.android.module.app.R.id.toolbar)
        if (found is Toolbar) {
            toolbar = found
            // The toolbar field is kept even when an action bar already exists; only
            // setSupportActionBar is skipped, because AppCompat throws when the window decor
            // already supplies one.
            if (supportActionBar == null) {
                setSupportActionBar(found)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The Up arrow acts like Back, and returning true marks the navigation as handled.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
