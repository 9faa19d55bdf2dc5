/*
 * Shows one web page in a WebView, with a toolbar title and a progress bar, and bridges the page's
 * scripts to native code. openActivity puts the URL, the title and a titleEmpty flag into an
 * Intent. initData reads them back into the public fields. initViews sets up the WebView, its
 * clients and the bridge, and initObservers then sets the title and loads the URL. Back presses
 * step through the WebView history first, and day/night changes are pushed to the page as script
 * calls.
 */
package com.module.theme.browser

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.activity.OnBackPressedCallback

import app.core.BaseActivity2
import app.core.DayNightHelper
import app.core.DebugLog
import app.core.WebPageBinding

/**
 * Simple WebView activity that shows a single URL.
 */
class PureBrowserActivity : BaseActivity2<WebPageBinding>() {

    /**
     * Null when the Intent has no "url" extra; initObservers loads nothing in that case.
     */
    @JvmField
    var url: String? = ""
    @JvmField
    var title: String? = ""
    /**
     * When true, titles that pages report through onReceivedTitle replace the toolbar title.
     */
    @JvmField
    var titleEmpty: Boolean = false

    companion object {
        private val tag = PureBrowserActivity::class.java.simpleName

        /**
         * Open a URL in the pure browser activity
         * @param context The context to start the activity from
         * @param url The URL to open
         * @param title Optional title for the browser
         */
        @JvmStatic
        @JvmOverloads
        fun openActivity(context: Context, url: String = "", title: String = "") {
            // The tag is the simple class name, so log lines read "PureBrowserActivity".
            DebugLog.discardTagged(tag, "@openURL: $url")
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen. titleEmpty is
            // worked out here, so the default title "" sends true.
            context.startActivity(
                Intent(context, PureBrowserActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("title", title)
                    .putExtra("titleEmpty", title.isEmpty())
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The extras overwrite the "" defaults, and getStringExtra gives null for any key that is
        // missing.
        intent?.let { intent ->
            url = intent.getStringExtra("url")
            title = intent.getStringExtra("title")
            titleEmpty = intent.getBooleanExtra("titleEmpty", false)
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        supportActionBar?.run {
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    // Goes back in the WebView history if possible, otherwise closes the activity
    val mBackPressedCallback by lazy {
        // Created enabled, so it takes every back press while registered; the WebView history is
        // used up before the activity finishes.
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding?.webView?.canGoBack() == true) {
                    binding?.webView?.goBack()
                } else {
                    finish()
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        super.initViews()
        // Registered with this activity as lifecycle owner; onDestroy also removes it explicitly.
        onBackPressedDispatcher.addCallback(this, mBackPressedCallback)

        binding?.webView?.run {
            settings.run {
                setSupportMultipleWindows(false)
                setSupportMultipleWindows(false)
                setLoadWithOverviewMode(true)
                setSupportZoom(false)
                // A fixed text zoom of 100 keeps page text at its own size whatever the system
                // font scale is.
                setTextZoom(100)
                setBuiltInZoomControls(false)
                javaScriptEnabled = true
                domStorageEnabled = true
                databaseEnabled = true
                layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                cacheMode = WebSettings.LOAD_DEFAULT
                setAllowContentAccess(true)
                setNeedInitialFocus(true)
                allowFileAccess = true
            }
            setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
            webChromeClient = BrowserChromeClient()
            webViewClient = BrowserWebViewClient()
            // Page scripts reach the JsBridge methods through a global object named "comments".
            addJavascriptInterface(JsBridge(), "comments")
        }
        // Matches the 0–100 range of onProgressChanged, so a value of 45 fills 45% of the bar.
        binding?.progress?.max = 100
    }

    override fun initObservers(savedInstanceState: Bundle?) {
        super.initObservers(savedInstanceState)
        // An empty title still sets a blank toolbar title; when titleEmpty is true,
        // onReceivedTitle replaces it later.
        title?.let {
            supportActionBar?.setTitle(it)
        }
        url?.let {
            binding?.webView?.loadUrl(it)
        }
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW; a null context or null URL does nothing.
     */
    fun openExternalUrl(context: Context?, url: String?) {
        if (context != null && url != null) {
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).run {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(this)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Masking keeps only the night bits of uiMode. Day sends 1 and night sends 2 to the page's
        // themeModeCallJs, and an undefined mode sends nothing.
        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                binding?.webView?.loadUrl("javascript:themeModeCallJs(1)")
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                binding?.webView?.loadUrl("javascript:themeModeCallJs(2)")
            }
        }
    }

    override fun onDestroy() {
        mBackPressedCallback.remove()
        super.onDestroy()
    }

    inner class BrowserChromeClient : WebChromeClient() {
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
            // Only an empty message gets the default alert handling; a null message also takes the
            // toast branch, because null == true is false.
            val erResult = if (message?.isEmpty() == true) {
                super.onJsAlert(view, url, message, result)
            } else {
                runOnUiThread { Toast.makeText(this@PureBrowserActivity, message, Toast.LENGTH_SHORT).show() }
                // Confirming releases the page script that is waiting on alert(), and returning
                // true tells the WebView the alert was handled.
                result.confirm()
                true
            }
            return erResult
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Both 0 and 100 hide the bar, so it shows only while a load is partly done, for
            // example at 45.
            if (newProgress > 0 && newProgress < 100) {
                binding?.progress?.visibility = View.VISIBLE
                binding?.progress?.setProgress(newProgress)
            } else {
                binding?.progress?.visibility = View.GONE
            }
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            if (titleEmpty) {
                supportActionBar?.title = title
            }
            super.onReceivedTitle(view, title)
        }
    }

    inner class BrowserWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // A hardware layer is set after every finished page, not only the first.
            binding?.webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // Hides the bar even when onProgressChanged never reported 100.
            binding?.progress?.visibility = View.GONE
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding?.progress?.visibility = View.VISIBLE
        }

        @Deprecated("Deprecated in Java")
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            // Older callback for load errors; it and the newer overload below both hide the bar so
            // it does not stay up after a failure.
            super.onReceivedError(view, errorCode, description, failingUrl)
            binding?.progress?.visibility = View.GONE
        }

        @TargetApi(Build.VERSION_CODES.M)
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, e: WebResourceError?) {
            super.onReceivedError(view, request, e)
            binding?.progress?.visibility = View.GONE
        }
    }

    inner class JsBridge {
        @JavascriptInterface
        fun themeModeCallNative(): Int {
            // Passes DayNightHelper's value straight to the page's script.
            val nightMode = DayNightHelper.getUiMode(this@PureBrowserActivity)
            return nightMode
        }

        @JavascriptInterface
        fun readSourceText(url: String) {
           // call by js
        }

        @JavascriptInterface
        fun openInWebView(url: String?) {
           // Open URL in WebView
            url?.let {
                // Bridge methods are not called on the UI thread, and loadUrl must run there, so
                // the call is posted with runOnUiThread.
                runOnUiThread { binding?.webView?.loadUrl(it) }
            }
        }

        @JavascriptInterface
        fun openInBrowser(url: String?) {
          // Open URL in system browser
            url?.let {
                // Hands the URL to the system's ACTION_VIEW handler, which starts in a new task.
                openExternalUrl(this@PureBrowserActivity, it)
            }
        }
    }

    override fun inflateBinding(): WebPageBinding {
        // Inflated from this activity's layoutInflater; the binding? calls above refer to the
        // result.
        return WebPageBinding.inflate(layoutInflater)
    }

}
