/*
 * Shows a performance ranking page in a WebView and links it to the app through a JavaScript
 * bridge. On load, the view model fetches ranking data and keeps it in rankingData. Every fetch
 * callback calls refreshData, which reloads ranking.url, so the page loads once when the fetch
 * starts and again when it succeeds or fails. The page then pulls rankingData through
 * WebInterface.getNewData. RankWebViewClient and RankChromeClient switch the loading and error
 * views, and pull-to-refresh reloads the WebView. Network changes trigger a reload only after a
 * refresh has found the device offline.
 */
package com.android.module.app.ui.rank.fragment

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider

import com.android.module.app.R
import com.android.module.app.ui.browser.InternalWebBrowserActivity
import com.android.module.app.ui.browser.model.WebUrl
import com.android.module.app.ui.rank.activity.ActivityCompare
import com.android.module.app.ui.rank.activity.RankingActivity
import com.android.module.app.ui.rank.model.DeviceScoreDetails
import com.android.module.app.ui.rank.model.Ranking
import com.android.module.app.ui.rank.viewmodel.RankViewModel
import com.android.module.app.ui.test.activity.ActivityTestResultAuto

import `in`.srain.cube.views.ptr.PtrFrameLayout

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import app.core.Analytics
import app.core.AppEnvironment
import app.core.BaseBindingFragment
import app.core.DayNightHelper
import app.core.DebugLog
import app.core.EventReporter
import app.core.LocaleUtils
import app.core.NetInfoReceiver
import app.core.NetworkUtils
import app.core.PullRefreshHandler
import app.core.RankRefreshHeader
import app.core.RankingFragmentBinding
import app.core.ResultCallback
import app.core.ScoreCalculator
import app.core.StringUtils
import app.core.TextViewHelper
import app.core.ToastUtils

/**
 * The host activity must be set before initView for the chrome client and the "ranking" bridge to
 * be installed, because both are skipped when mActivity is null.
 */
class RankingFragment : BaseBindingFragment<RankingFragmentBinding>(), View.OnClickListener,
	NetInfoReceiver.OnNetChangedListener {
	private lateinit var rankViewModel: RankViewModel
	private lateinit var ranking: Ranking
	private var networkListener: NetInfoReceiver? = null

	/**
	 * Set by every refreshData call; onNetworkChanged reloads only while this is true.
	 */
	private var noNetwork = false

	/**
	 * Latest ranking payload that getNewData passes to the page; kept empty on start, on error,
	 * and when the result is "[]" or "{}".
	 */
	private var rankingData = ""
	/**
	 * Latch used only by checkCanDoRefresh; it is set to 2 when the frame status is 2 and cleared
	 * on the next status of 1.
	 */
	private var loadState = 0
	private var rankingCallback: RankViewModel.RankCallback? = null

	/**
	 * Set in loadData and used by onPageFinished and onProgressChanged to log the elapsed time
	 * since loading began.
	 */
	private var startTime: Long = 0

	/**
	 * The value 4 only goes into the log; a null netType never reloads.
	 */
	override fun onNetworkChanged(netType: String?) {
		if (noNetwork && netType != null) {
			refreshData(4)
		}
	}

	override fun onNetworkStateChanged(state: Int, info: String?) {
	}

	/**
	 * rankViewModel is assigned first because defaultRanking reads it when the arguments carry no
	 * Ranking under EXTRA_RANKING.
	 */
	override fun initData(savedInstanceState: Bundle?) {
		super.initData(savedInstanceState)

		rankViewModel = ViewModelProvider(this)[RankViewModel::class.java]
		ranking = arguments?.let {
			BundleCompat.getParcelable(
				it,
				EXTRA_RANKING,
				Ranking::class.java
			)
		} ?: defaultRanking()

		// The receiver is registered with this fragment as its listener and is unregistered in
		// onDestroyView.
		val listener = NetInfoReceiver()
		mContext?.let { listener.register(it, this) }
		networkListener = listener
		EventReporter.reportRank(mActivity, 1)
	}

	@SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
	override fun initView() {
		super.initView()
		binding?.errorBinding?.actionButton?.setOnClickListener(this)
		val pullLayout = setupPullToRefresh()
		// Scripts can reach WebInterface as the window object "ranking"; without an activity, no
		// bridge or chrome client is added, so the page cannot call back.
		binding?.webView?.run {
			settings.javaScriptEnabled = true
			val loadingView = binding?.loadingBinding?.root
			val errorView = binding?.errorBinding?.root
			// Both clients get the same loadingView and errorView, so either one can hide or show
			// them.
			webViewClient = RankWebViewClient(pullLayout, loadingView, errorView)
			val activity = mActivity

			activity?.let {
				webChromeClient = RankChromeClient(it, loadingView, errorView)
				addJavascriptInterface(WebInterface(it), "ranking")
			}
		}
	}

	override fun loadData(savedInstanceState: Bundle?) {
		super.loadData(savedInstanceState)
		startTime = System.currentTimeMillis()
		DebugLog.discardTagged(getLogTag(), "loadStartTime: $startTime")
		// Starts the fetch whose callbacks cause the actual page loads through refreshData.
		loadRanking()
	}

	private fun defaultRanking(): Ranking {
		return Ranking().also { ranking ->
			ranking.url = rankViewModel.getRankingUrl(mContext)
		}
	}

	/**
	 * Returns the configured layout so RankWebViewClient can end the refresh animation in
	 * onPageFinished.
	 */
	private fun setupPullToRefresh(): PtrFrameLayout? {
		binding?.pullLayout?.disableWhenHorizontalMove(true)
		val header = RankRefreshHeader(mContext)
		binding?.pullLayout?.setHeaderView(header)
		binding?.pullLayout?.addPtrUIHandler(header)
		binding?.pullLayout?.setPtrHandler(object : PullRefreshHandler {
			// A pull only reloads the current page; rankingData is not fetched again.
			override fun onRefreshBegin(frame: PtrFrameLayout) {
				binding?.webView?.reload()
			}

			override fun checkCanDoRefresh(
				frame: PtrFrameLayout,
				content: View,
				header: View,
			): Boolean {
				// When the frame reports status 2 and later status 1, the content is scrolled to y
				// = 15 once, and the latch resets; the return value comes only from
				// checkContentCanBePulledDown.
				if (frame.status == 2) {
					loadState = 2
				}
				if (loadState == 2 && frame.status == 1) {
					loadState = 0
					content.scrollTo(0, 15)
				}
				return PullRefreshHandler.checkContentCanBePulledDown(frame, content, header)
			}
		})
		return binding?.pullLayout
	}

	override fun createBinding(
		inflater: LayoutInflater,
		container: ViewGroup?,
	): RankingFragmentBinding {
		return RankingFragmentBinding.inflate(inflater, container, false)
	}

	/**
	 * Synchronized on the fragment instance, so concurrent callers take turns; it always reloads
	 * ranking.url whatever the network state, and only records whether the device was offline.
	 */
	@Synchronized
	fun refreshData(from: Int) {
		// The from code is only logged: 1 after success, 2 on start, 3 on error and 4 on network
		// return.
		DebugLog.discardTagged(getLogTag(), "updateData from：$from")
		noNetwork = !NetworkUtils.isNetworkConnected(mContext)
		loadUrl(ranking.url)
	}

	/**
	 * The callback is kept only when the host activity implements RankCallback; otherwise
	 * startTest and callBackCmp skip their callback calls.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (context is RankViewModel.RankCallback) {
			this.rankingCallback = context
		}
	}

	/**
	 * The receiver is unregistered before super so the context is still available.
	 */
	override fun onDestroyView() {
		mContext?.let {
			networkListener?.unregister(it)
		}
		super.onDestroyView()
	}

	override fun onClick(v: View?) = Unit

	private fun loadRanking() {
		rankViewModel.getRankingForPerformance(
			requireContext(),
			object : ResultCallback<String> {
				// The page is loaded at once with empty data, so it can render before the fetch
				// ends.
				override fun onStart() {
					rankingData = ""
					refreshData(2)
				}

				override fun onError(pE: Throwable) {
					rankingData = ""
					refreshData(3)
				}

				override fun onSuccess(pResult: String) {
					// An empty JSON array or object counts as no data, so getNewData returns its
					// fallback instead.
					rankingData = if ("[]" == pResult || "{}" == pResult) {
						""
					} else {
						pResult
					}
					refreshData(1)
				}
			}
		)
	}

	private fun loadUrl(url: String?) {
		url?.let {
			binding?.webView?.loadUrl(it)
		}
	}

	inner class RankWebViewClient(
		private val pullLayout: PtrFrameLayout?,
		private val loadingView: View?,
		private val errorView: View?,
	) : WebViewClient() {

		/**
		 * Uses GONE, so the hidden loading view takes no layout space.
		 */
		private fun hideLoadingView() {
			loadingView?.visibility = ViewGroup.GONE
		}

		override fun onPageFinished(view: WebView?, url: String?) {
			super.onPageFinished(view, url)
			DebugLog.discardTagged(getLogTag(), "loadEndTime->PageFinished: ${System.currentTimeMillis() - startTime}")
			view?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
			val context = view?.context
			if (context != null) {
				// In night mode, hiding is delayed by 200 ms; in other cases, and when the view or
				// its context is null, it happens at once.
				if (DayNightHelper.isNightMode(context)) {
					Handler(Looper.getMainLooper()).postDelayed(
						{ hideLoadingView() },
						200L
					)
				} else {
					hideLoadingView()
				}
			} else {
				hideLoadingView()
			}
			// Ends a pull-to-refresh started by onRefreshBegin, because the reload finishes here.
			pullLayout?.run {
				if (isRefreshing) {
					refreshComplete()
				}
			}
			// Same 15-pixel vertical offset that checkCanDoRefresh applies.
			view?.scrollTo(0, 15)
		}

		override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
			super.onPageStarted(view, url, favicon)
			// Each new page start clears an earlier error state and shows the loading view again.
			errorView?.visibility = View.GONE
			loadingView?.visibility = View.VISIBLE
		}

		@Deprecated("Deprecated in Java")
		override fun onReceivedError(
			view: WebView?,
			errorCode: Int,
			description: String?,
			failingUrl: String?,
		) {
			super.onReceivedError(view, errorCode, description, failingUrl)
			loadingView?.visibility = View.GONE
			errorView?.visibility = View.VISIBLE
		}

		@Deprecated("Deprecated in Java")
		override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
			url?.let {
				DebugLog.discardTagged(getLogTag() + "url::", it)
			}
			return super.shouldOverrideUrlLoading(view, url)
		}

		override fun shouldOverrideUrlLoading(
			view: WebView?,
			request: WebResourceRequest?,
		): Boolean {
			// A null request produces the string "null" as the URL.
			val url = request?.url.toString()
			DebugLog.discardTagged(getLogTag() + "url::", url)
			try {
				// When offline, returning true makes the ranking WebView skip the navigation
				// entirely; a null view throws here, and the exception is logged before the second
				// attempt below.
				if (!NetworkUtils.isNetworkConnected(view!!.context)) {
					return true
				}
			} catch (e: Exception) {
				try {
					DebugLog.discardTaggedError(getLogTag(), url, e)
				} catch (e1: Exception) {
					DebugLog.discardTaggedError(getLogTag(), url, e1)
					return super.shouldOverrideUrlLoading(view, request)
				}
			}
			try {
				// Every link is opened in InternalWebBrowserActivity, and returning true keeps the
				// ranking page in place; if opening fails, the default handling decides.
				InternalWebBrowserActivity.openWebUrl(
					view!!.context,
					WebUrl(
						url,
						WebUrl.WebUrlSource.Rank,
						"",
						"",
						"",
						"",
						false
					)
				)
				return true
			} catch (e: Exception) {
				DebugLog.discardTaggedError(getLogTag(), url, e)
			}
			return super.shouldOverrideUrlLoading(view, request)
		}

		@TargetApi(Build.VERSION_CODES.M)
		override fun onReceivedError(
			view: WebView?, request: WebResourceRequest?, error: WebResourceError?,
		) {
			super.onReceivedError(view, request, error)
			// Writes the error description into errorView, replacing its text.
			TextViewHelper.setText(errorView, error?.description.toString())
		}
	}

	/**
	 * The third argument receives errorView from initView, so received page titles are written
	 * into the error view.
	 */
	inner class RankChromeClient(
		val activity: AppCompatActivity?,
		val loadingView: View?,
		private val titleView: View?,
	) : WebChromeClient() {

		override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
			when (consoleMessage.messageLevel()) {
				ConsoleMessage.MessageLevel.ERROR ->
					DebugLog.discardTagged(
						getLogTag(),
						"webview==${consoleMessage.message()} level=${consoleMessage.messageLevel()}"
					)

				ConsoleMessage.MessageLevel.WARNING ->
					DebugLog.discardTagged(
						getLogTag(),
						"webview==${consoleMessage.message()} level=${consoleMessage.messageLevel()}"
					)

				else ->
					DebugLog.discardTagged(
						getLogTag(),
						"webview==${consoleMessage.message()} level=${consoleMessage.messageLevel()}"
					)
			}
			return super.onConsoleMessage(consoleMessage)
		}

		/**
		 * An empty message falls back to the default alert; otherwise the message is shown as a
		 * toast and confirmed at once, so no dialog appears and the script continues.
		 */
		override fun onJsAlert(
			view: WebView?,
			url: String?,
			message: String?,
			result: JsResult?,
		): Boolean {
			if (TextUtils.isEmpty(message)) {
				return super.onJsAlert(view, url, message, result)
			}
			activity?.runOnUiThread {
				ToastUtils.showShort(activity, message)
			}
			result?.confirm()
			return true
		}

		override fun onProgressChanged(view: WebView?, newProgress: Int) {
			super.onProgressChanged(view, newProgress)
			DebugLog.discardTagged(getLogTag(), "newProgress ： $newProgress")
			// The loading view can disappear here at 90 percent, before onPageFinished runs.
			if (newProgress >= 90) {
				DebugLog.discardTagged(getLogTag(), "loadEndTime->ProgressChanged: ${System.currentTimeMillis() - startTime}")
				loadingView?.visibility = View.GONE
			}
		}

		override fun onReceivedTitle(view: WebView?, title: String?) {
			super.onReceivedTitle(view, title)
			TextViewHelper.setText(titleView, title.toString())
		}
	}

	inner class WebInterface(val activity: AppCompatActivity) {

		@JavascriptInterface
		fun callBackMy() {
			activity.runOnUiThread {
				startActivity(ActivityTestResultAuto.createIntent(activity))
			}
		}

		@JavascriptInterface
		fun skipToRanking(vitalityUrl: String?, benchmarkUrl: String?, url: String?) {
			activity.runOnUiThread {
				activity.startActivity(
					RankingActivity.createIntent(
						activity,
						Ranking(
							vitalityUrl ?: "",
							benchmarkUrl ?: "",
							url ?: ""
						)
					)
				)
			}
		}

		@JavascriptInterface
		fun commonInfo(): String = rankViewModel.buildRequestUrl(activity)

		@JavascriptInterface
		fun encryptParams(params: String): String =
			com.android.module.utils.jni.fetchData(params, "")

		@JavascriptInterface
		fun getMyData(): String {
			val data = rankViewModel.buildDeviceInfoJson(activity)
			DebugLog.discardTagged(getLogTag(), "getMyData $data")
			return data
		}

		@JavascriptInterface
		fun decryptParams(params: String): String =
			com.android.module.utils.jni.fetchString(params, "")

		@JavascriptInterface
		fun appendParams(params: String): String {
			return rankViewModel.buildRequestUrl(activity, params)
		}

		/**
		 * Passes rankingData through jni.fetchString; an empty result becomes a JSON object with
		 * code 0, an empty data array and an empty msg.
		 */
		@JavascriptInterface
		fun getNewData(): String {
			val newData = com.android.module.utils.jni.fetchString(rankingData, "")
			DebugLog.discardTagged(getLogTag(), "getNewData " + rankingData)
			return if (StringUtils.isEmpty(newData)) {
				"{\"code\":0, \"data\": [], \"msg\":\"\"}"
			} else {
				newData
			}
		}

		@JavascriptInterface
		fun getRankingDate(): String {
			val formatter = SimpleDateFormat("yyyyMM", Locale.getDefault())
			val calendar = Calendar.getInstance()
			calendar.setTime(Date())
			calendar.add(Calendar.MONTH, -1)
			return formatter.format(calendar.time)
		}

		/**
		 * Overloads are told apart by the number of arguments the page passes: two here, three
		 * below; a null pageTitle throws because of the non-null assertion.
		 */
		@JavascriptInterface
		fun skipExternal(pageTitle: String?, url: String?) {
			InternalWebBrowserActivity.openWebUrl(
				activity,
				WebUrl(
					pageTitle!!,
					WebUrl.WebUrlSource.Rank,
					url,
					"",
					pageTitle,
					""
				)
			)
		}

		@JavascriptInterface
		fun skipExternal(pageTitle: String?, vitalityUrl: String?, platformUrl: String?) {
			InternalWebBrowserActivity.openWebUrl(
				activity,
				WebUrl(
					pageTitle!!,
					WebUrl.WebUrlSource.Rank,
					vitalityUrl,
					"",
					platformUrl,
					""
				)
			)
		}

		@JavascriptInterface
		fun skipToDevicePraise(
			brand: String,
			model: String,
			buId: String,
			modelId: String,
			avgscore: String,
			name: String,
			ykdId: String?,
			gcg: String?,
			userId: String?,
		) {
			DebugLog.discardTagged(
				getLogTag(),
				"gocomments $brand $model $buId $modelId $avgscore $name"
			)
		}

		@JavascriptInterface
		fun startTest() {
			activity.runOnUiThread {
				rankingCallback?.onFinish()
			}
		}

		@JavascriptInterface
		fun callBackCmp(data: String) {
			DebugLog.discardTagged(getLogTag(), "callBackCmp " + data)
			activity.runOnUiThread {
				if (!ScoreCalculator.hasScore(activity)) {
					ToastUtils.showShort(activity, R.string.prompt_rank)
					rankingCallback?.onStart2()
					EventReporter.reportRank(activity, 202)
				} else {
					Analytics.trackEvent(activity, "click_compare")
					val deviceScoreDetails = DeviceScoreDetails()
					deviceScoreDetails.parseJson2(data)
					activity.startActivity(ActivityCompare.createIntent(activity, deviceScoreDetails))
					EventReporter.reportRank(activity, 201)
				}
			}
		}

		@JavascriptInterface
		fun lang(): Int {
			// Returns 1 when the activity's locale matches AppEnvironment.getModeCode(), otherwise
			// 0.
			return if (LocaleUtils.isLocale(activity, AppEnvironment.getModeCode())) {
				1
			} else {
				0
			}
		}

		/**
		 * 让WebView获取当前内间模式
		 */
		@JavascriptInterface
		fun themeModeCallNative(): Int {
			return DayNightHelper.getUiMode(activity)
		}

		@JavascriptInterface
		fun showToast(message: String?) {
			// The runnable is posted through requireActivity(), which throws IllegalStateException
			// if the fragment is no longer attached, while the toast uses the captured activity.
			requireActivity().runOnUiThread {
				ToastUtils.showShort(activity, message)
			}
		}
	}

	companion object {
		@JvmStatic
		fun newInstance(pBundle: Bundle): RankingFragment {
			val fragment = RankingFragment()
			fragment.arguments = pBundle
			return fragment
		}

		const val EXTRA_RANKING = "extraRanking"
	}
}
