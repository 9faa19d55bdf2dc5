/*
 * Runs a WebView benchmark. The activity loads a local test page and exposes WebInterface to it as
 * "test". The page calls start and finish hooks, which store millisecond timestamps (render, add
 * item) or frame-rate readings (banner, scroll down, scroll up, cropper) in the activity's fields.
 * When the page calls testFinished, reportScores combines these fields into one weighted score and
 * passes it to ResultReporter on the UI thread before closing. The fields are written from the
 * JavaScript bridge thread and read on the UI thread, and each term is end minus start, so the
 * page's call order matters.
 */
package com.module.benchmark.platform.ux

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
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
import androidx.annotation.RequiresApi
import app.core.BaseActivity
import app.core.DayNightHelper
import app.core.DebugLog
import app.core.FrameContainerBinding
import app.core.ResultReporter
import app.core.isDomesticCountry
import app.core.startTimer
import app.core.stopTimer

/**
 * Benchmarks WebView rendering performance.
 *
 * Measures: items render, add item, banner scroll, items scroll, cropper — each scored
 * and weighted into one total.
 *
 * The page (testwebview/index.html) lives locally in assets and reports its timings and
 * frame rates back here via the "test" JavaScript interface. When testFinished() fires,
 * the weighted score is computed and reported.
 */
class WebViewTestActivity : BaseActivity<FrameContainerBinding>() {

    /**
     * pageStart and pageFinish are only logged as the page load time and never enter the score.
     */
    private var pageFinish = 0.0
    private var pageStart = 0.0
    /**
     * Timestamps in milliseconds taken from System.nanoTime, so only the difference between a
     * start and an end carries meaning.
     */
    private var itemsRenderStart = 0.0
    private var itemsRenderEnd = 0.0
    /**
     * These hold frame-rate readings passed in by the page, not times; the score uses end minus
     * start for each pair.
     */
    private var bannerScrollStart = 0.0
    private var bannerScrollEnd = 0.0
    private var itemsScrollDownStart = 0.0
    private var itemsScrollUpStart = 0.0
    private var itemsScrollUpEnd = 0.0
    private var addItemEnd = 0.0
    private var addItemStart = 0.0
    private var cropperStart = 0.0
    private var cropperEnd = 0.0
    /**
     * Stays 0.0 until reportScores runs, so the early-exit reports in initViews and initObservers
     * send 0.0.
     */
    private var testScore = 0.0
    private var itemsScrollDownEnd = 0.0
    /**
     * Read by isCn through isDomesticCountry; set from the intent extra that createIntent writes.
     */
    private var countryId = 0
    /**
     * Set by returnToHome before finish(), so the onPause that follows does not report the run as
     * aborted; onDestroy resets it.
     */
    private var finished = false

    private lateinit var mWebView: WebView

    override fun initData(savedInstance: Bundle?) {
        super.initData(savedInstance)
        // Falls back to DEFAULT_COUNTRY_ID when the launching intent has no "CountryId" extra.
        countryId = intent.getIntExtra("CountryId", DEFAULT_COUNTRY_ID)
        startTimer(21, 1)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        super.initViews()
        mWebView = WebView(this).apply {
            setBackgroundColor(Color.TRANSPARENT)
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.setSupportZoom(false)
            settings.databaseEnabled = false
            settings.domStorageEnabled = false
            settings.builtInZoomControls = false
            settings.allowUniversalAccessFromFileURLs = true
            settings.javaScriptEnabled = true
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            // JS callbacks from testwebview/index.html
            addJavascriptInterface(WebInterface(), "test")
            webViewClient = ViewClient()
            webChromeClient = ChromeClient()
        }
        DebugLog.suppressTagged(tag, WebSettings.getDefaultUserAgent(this))
        // Without a binding there is no container for the WebView, so the run is reported with
        // status 0 and the still-zero score, and the activity closes.
        if (binding != null) {
            binding?.frameContainer?.addView(mWebView)
        } else {
            ResultReporter.report(this, packageName, ".ux_web", 0, testScore)
            finish()
        }
    }

    override fun initObservers(savedInstance: Bundle?) {
        super.initObservers(savedInstance)
        try {
            // Clears leftover WebView state before loading. The query appends the current
            // millisecond time, so each run requests a distinct URL.
            mWebView.clearCache(true)
            mWebView.clearHistory()
            mWebView.clearFormData()
            mWebView.clearMatches()
            mWebView.clearSslPreferences()
            mWebView.clearDisappearingChildren()
            mWebView.clearAnimation()
            mWebView.removeAllViews()
            // Cache busting query param forces fresh asset load every run
            mWebView.loadUrl(INDEX_URL + "?t=" + System.currentTimeMillis())
        } catch (_: Exception) {
            // Any exception while clearing or loading ends the run with the unchanged 0.0 score.
            ResultReporter.report(this, packageName, ".ux_web", 0, testScore)
            finish()
        }
    }

    // --- JS-called callback implementations ---

    /**
     * Computes the weighted total score from the render and add-item durations
     * and the frame-rate values that the page reported, then reports it.
     *
     * Total = sum of the weighted components × 100.
     */
    fun reportScores() {
        // Render and add-item terms are inverse durations, so faster scores higher: a 200 ms
        // render gives 10 / 200 × 0.1 = 0.005, or 0.5 after the × 100. Frame-rate terms are linear
        // in the change: a reading going from 30 to 60 gives 30 × 0.0033333 = 0.1, or 10. If a
        // timed pair is still 0.0 for both values, the inverse term is NaN and so is the total.
        testScore = (
            (RENDER_SCALE / (itemsRenderEnd - itemsRenderStart)) * RENDER_WEIGHT
            + (ADD_ITEM_SCALE / (addItemEnd - addItemStart)) * ADD_ITEM_WEIGHT
            + (bannerScrollEnd - bannerScrollStart) * BANNER_WEIGHT
            + (itemsScrollDownEnd - itemsScrollDownStart) * SCROLL_DOWN_WEIGHT
            + (itemsScrollUpEnd - itemsScrollUpStart) * SCROLL_UP_WEIGHT
            + (cropperEnd - cropperStart) * CROPPER_SCALE
        ) * 100
        // Log component breakdown
        DebugLog.discardTagged(tag, "ItemsRenderScore:: " + (RENDER_SCALE / (itemsRenderEnd - itemsRenderStart)) * RENDER_WEIGHT)
        DebugLog.discardTagged(tag, "AddItemScore:: " + (ADD_ITEM_SCALE / (addItemEnd - addItemStart)) * ADD_ITEM_WEIGHT)
        DebugLog.discardTagged(tag, "BannerScrollScore:: " + (bannerScrollEnd - bannerScrollStart) * BANNER_WEIGHT)
        DebugLog.discardTagged(tag, "ItemsScrollDownScore:: " + (itemsScrollDownEnd - itemsScrollDownStart) * SCROLL_DOWN_WEIGHT)
        DebugLog.discardTagged(tag, "ItemsScrollUpScore:: " + (itemsScrollUpEnd - itemsScrollUpStart) * SCROLL_UP_WEIGHT)
        DebugLog.discardTagged(tag, "CropperScore:: " + (cropperEnd - cropperStart) * CROPPER_SCALE)
        DebugLog.discardTagged(tag, "TestScore:: $testScore")
        // testFinished calls this on the JavaScript bridge thread, so reporting and finish() are
        // posted to the UI thread.
        runOnUiThread { returnToHome() }
    }

    private fun returnToHome() {
        // Reports status 0 with the computed score. onPause reports status 1 with 0.0 for a run
        // that did not finish.
        ResultReporter.report(this, packageName, ".ux_web", 0, testScore)
        finished = true
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwards the night-mode state to the page's themeModeCallJs, 1 for day and 2 for night.
        // An undefined mode sends nothing.
        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> mWebView.loadUrl("javascript:themeModeCallJs(1)")
            Configuration.UI_MODE_NIGHT_YES -> mWebView.loadUrl("javascript:themeModeCallJs(2)")
            else -> {}
        }
    }

    /**
     * Clears the same state as initObservers and loads about:blank so the page stops before its
     * views are detached.
     */
    override fun onDestroy() {
        // Release the WebView's state before the activity goes away.
        mWebView.clearCache(true)
        mWebView.clearHistory()
        mWebView.clearFormData()
        mWebView.clearMatches()
        mWebView.clearSslPreferences()
        mWebView.clearDisappearingChildren()
        mWebView.clearAnimation()
        mWebView.loadUrl("about:blank")
        mWebView.removeAllViews()
        binding?.frameContainer?.removeAllViews()
        finished = false
        // Pairs with startTimer(21, 1) in initData; the arguments must match.
        stopTimer(21, 1)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen for any reason ends the test. A run that did not finish reports
        // status 1 with score 0.0, and finish() is called even after a completed run.
        if (!finished) ResultReporter.report(this, packageName, ".ux_web", 1, 0.0)
        finish()
    }

    override fun onBackPressed() {
        // Back is ignored while the test runs
    }

    // Touch input is swallowed so it cannot disturb the measurements
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean = true

    /**
     * Supplies the binding whose frameContainer hosts the WebView; initViews checks it for null.
     */
    override fun inflateBinding(): FrameContainerBinding = FrameContainerBinding.inflate(layoutInflater)

    /**
     * JS-callable interface exposed as "window.test" in the loaded page.
     * Stores timings on the outer activity's fields so reportScores() can aggregate them.
     */
    inner class WebInterface {

        // Ends the test. The page must make every start and finish call before this one, because
        // reportScores reads whatever the fields hold at that moment.
        @JavascriptInterface
        fun testFinished() {
            reportScores()
        }

        // Lets the page branch on isDomesticCountry for the countryId taken from the intent.
        @JavascriptInterface
        fun isCn(): Boolean = isDomesticCountry(this@WebViewTestActivity, this@WebViewTestActivity.countryId)

        // Bridge calls arrive off the UI thread, so the toast is posted there; a null message
        // shows nothing.
        @JavascriptInterface
        fun showToast(msg: String?) {
            runOnUiThread { msg?.let { Toast.makeText(this@WebViewTestActivity, it, Toast.LENGTH_SHORT).show() } }
        }

        // Lets the page read the current theme when it loads, while onConfigurationChanged pushes
        // later changes.
        @JavascriptInterface
        fun themeModeCallNative(): Int = DayNightHelper.getUiMode(this@WebViewTestActivity)

        // Both render hooks stamp the native clock, so the duration includes the bridge-call
        // overhead. Nanoseconds become fractional milliseconds, for example 1234567890 ns becomes
        // 1234.56789 ms.
        @JavascriptInterface
        fun itemsRenderStart() { itemsRenderStart = System.nanoTime() / 1_000_000.0; DebugLog.discardTagged(tag, "ItemsRenderStartTime $itemsRenderStart") }

        @JavascriptInterface
        fun itemsRenderFinish() { itemsRenderEnd = System.nanoTime() / 1_000_000.0; DebugLog.discardTagged(tag, "ItemsRenderDuration ${itemsRenderEnd - itemsRenderStart}") }

        @JavascriptInterface
        fun addItemStart() { addItemStart = System.nanoTime() / 1_000_000.0; DebugLog.discardTagged(tag, "AddItemStartTime $addItemStart") }

        @JavascriptInterface
        fun addItemFinish() { addItemEnd = System.nanoTime() / 1_000_000.0; DebugLog.discardTagged(tag, "AddItemDuration ${addItemEnd - addItemStart}") }

        // Once bannerScrollEnd holds a positive value, later start and finish calls are ignored,
        // so only the first completed banner pass counts. A finish reading of 0 or less leaves the
        // guard open.
        @JavascriptInterface
        fun bannerScrollStart(fps: Double) {
            if (bannerScrollEnd > 0) return
            bannerScrollStart = fps; DebugLog.discardTagged(tag, "BannerScrollStartFrameRate $fps")
        }

        @JavascriptInterface
        fun bannerScrollFinish(fps: Double) {
            if (bannerScrollEnd > 0) return
            bannerScrollEnd = fps; DebugLog.discardTagged(tag, "BannerScrollFinishFrameRate $fps")
        }

        // Gives the page the same millisecond clock the timing hooks use, so page-side and native
        // times can be compared directly.
        @JavascriptInterface
        fun getCurrentTime(): Double = System.nanoTime() / 1_000_000.0

        // Unlike the banner hooks, the scroll and cropper hooks have no guard, so a repeated call
        // overwrites the earlier reading.
        @JavascriptInterface
        fun itemsScrollDownStart(fps: Double) { itemsScrollDownStart = fps; DebugLog.discardTagged(tag, "ItemsScrollDownStartFrameRate $fps") }

        @JavascriptInterface
        fun itemsScrollDownFinish(fps: Double) { itemsScrollDownEnd = fps; DebugLog.discardTagged(tag, "ItemsScrollDownFinishFrameRate $fps") }

        @JavascriptInterface
        fun itemsScrollUpStart(fps: Double) { itemsScrollUpStart = fps; DebugLog.discardTagged(tag, "ItemsScrollUpStartFrameRate $fps") }

        @JavascriptInterface
        fun itemsScrollUpFinish(fps: Double) { itemsScrollUpEnd = fps; DebugLog.discardTagged(tag, "ItemsScrollUpFinishFrameRate $fps") }

        // The cropper pair is weighted by CROPPER_SCALE, which has the same value as the other
        // frame-rate weights.
        @JavascriptInterface
        fun cropperStart(fps: Double) { cropperStart = fps; DebugLog.discardTagged(tag, "CropperStartFrameRate $fps") }

        @JavascriptInterface
        fun cropperFinish(fps: Double) { cropperEnd = fps; DebugLog.discardTagged(tag, "CropperFinishFrameRate $fps") }
    }

    //====================================================================================================================================

    inner class ViewClient : WebViewClient() {

        /**
         * Page load start and finish are timed for the log only.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            pageStart = System.nanoTime() / 1_000_000.0
            DebugLog.discardTagged(tag, "onPageStarted $pageStart")
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            pageFinish = System.nanoTime() / 1_000_000.0
            DebugLog.discardTagged(tag, "onPageFinished ${pageFinish - pageStart}")
        }

        @Deprecated("Deprecated in Java", ReplaceWith("true"))
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = true

        /**
         * Returning true cancels every navigation the page starts, so the test page stays loaded.
         * Calls to loadUrl from this activity do not pass through here.
         */
        @RequiresApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            DebugLog.discardTagged(tag, "shouldOverrideUrlLoading " + request?.url)
            return true
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
        }
    }

    inner class ChromeClient : WebChromeClient() {

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        /**
         * Shows the alert text as a toast and leaves the dialog handling to the default
         * WebChromeClient.
         */
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            runOnUiThread { Toast.makeText(this@WebViewTestActivity, message, Toast.LENGTH_LONG).show() }
            return super.onJsAlert(view, url, message, result)
        }
    }

    //====================================================================================================================================
    companion object {
        val tag: String = WebViewTestActivity::class.java.simpleName
        /**
         * Asset path under android_asset; initObservers appends a time-based query to it.
         */
        const val INDEX_URL = "file:///android_asset/testwebview/index.html"

        // Weights of the score components
        const val RENDER_SCALE = 10.0
        /**
         * Render and add-item terms are scaled by 10 and weighted 0.1, and the four frame-rate
         * changes by 0.0033333. reportScores then multiplies the sum by 100.
         */
        const val RENDER_WEIGHT = 0.1
        const val ADD_ITEM_SCALE = 10.0
        const val ADD_ITEM_WEIGHT = 0.1
        const val BANNER_WEIGHT = 0.0033333333333333335
        const val SCROLL_DOWN_WEIGHT = 0.0033333333333333335
        const val SCROLL_UP_WEIGHT = 0.0033333333333333335
        const val CROPPER_SCALE = 0.0033333333333333335

        /**
         * Used when the intent has no "CountryId" extra.
         */
        const val DEFAULT_COUNTRY_ID = 100

        /**
         * Puts countryId under the same "CountryId" key that initData reads.
         */
        @JvmStatic
        fun createIntent(context: Context?, countryId: Int): Intent {
            return Intent(context, WebViewTestActivity::class.java).apply {
                putExtra("CountryId", countryId)
            }
        }
    }
}
