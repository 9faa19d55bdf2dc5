/*
 * Bottom sheet offering two ways to get the GPU lite plugin, a direct download or an app store,
 * plus privacy-policy and permissions pages opened in the in-app browser. The base class inflates
 * the view through inflateBinding. initContent fills the version text, and initViews sets
 * visibility and routes every click to onClick, which branches on view id. The store branch stores
 * the "clickMarketDownload" preference, and initViews reads it to decide whether the
 * direct-download button appears on later openings.
 */
package app.core

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.module.app.R
import com.android.module.app.service.BenchmarkNewService
import com.android.module.app.ui.browser.InternalWebBrowserActivity
import com.android.module.app.ui.browser.model.WebUrl
import com.android.module.app.ui.test.viewmodel.TestGpuViewModel
import java.util.HashMap

class DialogGpuLiteTestPlugin : BaseBindingBottomSheet<DialogGpuLiteTestPluginBinding>(), View.OnClickListener {

    companion object {
        val TAG: String = DialogGpuLiteTestPlugin::class.java.simpleName
    }

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        binding?.let {
            it.gpuLayout.graphicsLiteVersionText.text = AppManager.getGraphicsLiteVersionName(binding?.gpuLayout?.root?.context)
        }
    }

    override fun initViews() {
        super.initViews()
        binding?.let {
            // The direct-download button shows only when all four checks pass, including Wi-Fi and
            // an earlier tap on the store button; context!! requires the sheet to be attached.
            it.gpuLitePluginFromOrg.visibility = if (AppEnvironment.isTypeOne() && NetworkUtils.isWifiConnected(context)
                && SPreferenceUtil.getDefault(context!!).getBoolean("clickMarketDownload", false)
                && AppEnvironment.getCodeBase() != 1304) View.VISIBLE else View.GONE
            binding?.gpuLayout?.root?.visibility = if (!AppEnvironment.canUseTertiaryFlag(binding?.gpuLayout?.root?.context)) View.GONE else View.VISIBLE
        }
        // All four clickable views share this fragment as their listener, so onClick must tell
        // them apart by id.
        binding?.gpuLitePluginFromOrg?.setOnClickListener(this)
        binding?.gpuLitePluginFromMarket?.setOnClickListener(this)
        binding?.gpuLayout?.appPrivacyPolicy?.setOnClickListener(this)
        binding?.gpuLayout?.appPermissions?.setOnClickListener(this)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogGpuLiteTestPluginBinding =
        DialogGpuLiteTestPluginBinding.inflate(inflater, container, false)

    /**
     * Buttons close the sheet with dismiss(), which does not go through onCancel, so this report
     * fires only for back or outside-touch cancels.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        EventReporter.reportClickTestTab(context, 2)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.gpuLitePluginFromOrg -> {
                // With no network, the event is logged and an error toast is shown instead of
                // starting the download.
                if (NetworkUtils.isNetworkConnected(v.context)) {
                    TestGpuViewModel.downloadPlugin(v.context)
                    ToastUtils.showShort(v.context, R.string.now_downloading)
                } else {
                    Analytics.logEvent(v.context, "antutu_download_3dplugin")
                    ToastUtils.showLong(v.context, R.string.network_error)
                }
                // Reporting and logging run on both paths; here the network value is the literal
                // "WIFI".
                EventReporter.reportClickTestTab(v.context, 20)
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.network_env)] = "WIFI"
                Analytics.logEventWithParams(v.context, "market_download_3dplugin", params)
                dismiss()
            }

            R.id.gpuLitePluginFromMarket -> {
                if (AppEnvironment.isTypeOne()) {
                    // A false result from openMarket means no store could be opened, which only
                    // produces a toast.
                    if (!StoreLauncher.openMarket(v.context, BenchmarkNewService.getBenchmarkPackage(v.context), TestGpuViewModel.getDownloadUrl(v.context), false)) {
                        ToastUtils.showShort(v.context, R.string.not_have_market)
                    }
                    // The preference is set whether or not the store opened.
                    SPreferenceUtil.getDefault(v.context).putBoolean("clickMarketDownload", true)
                } else {
                    StoreLauncher.openPlayStore(v.context, BenchmarkNewService.getBenchmarkPackage(v.context))
                }
                EventReporter.reportClickTestTab(v.context, 1)
                val params: MutableMap<String, String> = HashMap()
                val maunal_download_choice = NetworkUtils.isWifiConnected(v.context)
                // Unlike the direct-download branch, this records the actual Wi-Fi state.
                params[v.context.getString(R.string.network_env)] = if (maunal_download_choice) "WIFI" else "NOT WIFI"
                Analytics.logEventWithParams(v.context, "market_download_3dplugin", params)
                dismiss()
            }

            R.id.appPrivacyPolicy -> {
                // The page path is picked by canUseSecondaryFlag and appended to a fixed base;
                // requireContext throws if the sheet is detached. Unlike the download buttons,
                // neither link dismisses the sheet.
                InternalWebBrowserActivity.start(
                    v.context,
                    WebUrl(
                        "https://www.benchmark.example/" + if (AppEnvironment.canUseSecondaryFlag(requireContext())) getString(R.string.antutu_privacy_policy_cn_url) else getString(R.string.antutu_privacy_policy_url),
                        WebUrl.WebUrlSource.PrivacyPolicy, v.context.getString(R.string.privacy_policy)
                    )
                )
            }

            R.id.appPermissions -> {
                // Same pattern as the privacy page, with the char '3' appended to the chosen path;
                // both pages use the PrivacyPolicy source and title.
                InternalWebBrowserActivity.start(
                    v.context,
                    WebUrl(
                        "https://www.benchmark.example/" + (if (AppEnvironment.canUseSecondaryFlag(requireContext())) getString(R.string.app_permission_cn_url) else getString(R.string.app_permission_url)) + '3',
                        WebUrl.WebUrlSource.PrivacyPolicy, v.context.getString(R.string.privacy_policy)
                    )
                )
            }
        }
    }

    override fun getTagName(): String = TAG
}
