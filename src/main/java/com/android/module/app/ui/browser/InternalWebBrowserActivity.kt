/*
 * Shows the WebUrl passed in the intent in a WebView with JavaScript and DOM storage on. The
 * screen title comes from the WebUrl, or from the page if the WebUrl has no title. The companion
 * methods build and launch the intent that carries the WebUrl. onDestroy destroys the WebView so
 * it does not outlive the activity.
 */
package com.android.module.app.ui.browser

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.android.module.app.ui.browser.model.WebUrl

/**
 * The app's in-app browser: shows one WebUrl (privacy pages, ranking links, plug-in pages) in a
 * WebView. Links stay in it; back goes back in its history, then closes it.
 */
open class InternalWebBrowserActivity : AppCompatActivity() {

    var webView: WebView? = null
    var webUrl: WebUrl? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the intent or the extra is missing, webUrl is null: the page stays blank and no title
        // is set.
        webUrl = readWebUrl(intent)
        val view = WebView(this)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        view.webViewClient = WebViewClient()
        view.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // The page title is only used when the WebUrl has no title of its own, so a title
                // given by the caller is never overwritten.
                if (webUrl?.title.isNullOrBlank() && !title.isNullOrBlank()) setTitle(title)
            }
        }
        webView = view
        setContentView(view)
        webUrl?.title?.takeIf { it.isNotBlank() }?.let { setTitle(it) }
        // Tied to this activity's lifecycle: back first goes through the WebView's history and
        // only finishes the activity once no history is left.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView?.canGoBack() == true) webView?.goBack() else finish()
            }
        })
        webUrl?.url?.let { view.loadUrl(it) }
    }

    override fun onDestroy() {
        // Destroying the WebView and clearing the field keeps later back presses or callbacks away
        // from a dead view.
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    private fun readWebUrl(intent: Intent?): WebUrl? {
        if (intent == null) return null
        // API 33 added a typed getParcelableExtra; older versions use the deprecated untyped one.
        return if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(EXTRA_WEB_URL, WebUrl::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(EXTRA_WEB_URL)
        }
    }

    companion object {
        const val EXTRA_WEB_URL = "web_url"

        @JvmStatic
        fun createIntent(context: Context, webUrl: WebUrl): Intent {
            return Intent(context, InternalWebBrowserActivity::class.java).putExtra(EXTRA_WEB_URL, webUrl)
        }

        @JvmStatic
        fun start(context: Context, webUrl: WebUrl) {
            val intent = createIntent(context, webUrl)
            // Starting from a context that is not an Activity, such as a service or the
            // application, needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openWebUrl(context: Context?, webUrl: WebUrl) {
            // A null context is ignored, so nothing is opened.
            context?.let { start(it, webUrl) }
        }
    }
}
