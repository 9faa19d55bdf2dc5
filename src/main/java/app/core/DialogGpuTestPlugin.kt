/*
 * Bottom sheet that offers two ways to get the GPU test plugin, a direct download and a store
 * page, plus links to the privacy policy and permissions pages. initContent fills the version
 * label, and initViews decides which rows are visible and sends every click to this class's
 * onClick, which dispatches on the view id. The two download rows are linked through the
 * preference clickMarketDownload: choosing the store sets it, and only once it is set can the
 * direct-download row appear on a later opening. Each download choice reports the click, logs an
 * analytics event, then dismisses the sheet.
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

class DialogGpuTestPlugin : BaseBindingBottomSheet<GpuPluginDialogBinding>(), View.OnClickListener {

    companion object {
        val TAG = DialogGpuTestPlugin::class.java.simpleName

        /**
         * tag is only a getter over TAG, so both yield the class's simple name, the same value
         * getTagName returns.
         */
        val tag: String
            get() = TAG
    }
    
    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        // The label gets the graphics version name for the developer view's context; if the
        // binding is null, the safe calls skip the assignment.
        binding?.appDeveloperView?.versionText?.text = AppManager.getGraphicsVersionName(binding?.appDeveloperView?.root?.context)
    }

    override fun initViews() {
        super.initViews()
        // Shown only on Wi-Fi once a market download has been clicked
        binding?.gpuPluginFromOrg?.visibility = if (AppEnvironment.isTypeOne() && NetworkUtils.isWifiConnected(context)
           ) if (PrefsHelper.getDefault(context!!).getBoolean("clickMarketDownload", false)
                && (AppEnvironment.getCodeBase() != 1304)) View.VISIBLE else View.GONE else View.GONE

        // 根据开关显示权限和隐私政策
        binding?.appDeveloperView?.root?.visibility =
            if (AppEnvironment.canUseTertiaryFlag(binding?.appDeveloperView?.root?.context)) View.VISIBLE else View.GONE

        // All four rows share this listener and onClick tells them apart by id, so a new clickable
        // row also needs its own branch there.
        binding?.gpuPluginFromOrg?.setOnClickListener(this)
        binding?.gpuPluginFromMarket?.setOnClickListener(this)
        binding?.appDeveloperView?.appPrivacyPolicy?.setOnClickListener(this)
        binding?.appDeveloperView?.appPermissions?.setOnClickListener(this)
    }
    
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): GpuPluginDialogBinding {
        // attachToParent is false, so the returned root is not added to container by this call.
        return GpuPluginDialogBinding.inflate(inflater, container, false)
    }

    override fun getTagName(): String = TAG

    /**
     * Runs when the sheet is cancelled, reporting the test-tab click with code 2; a dismiss() from
     * a download row does not pass through here.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Click cancel button
        EventReporter.reportClickTestTab(context, 2)
    }

    override fun onClick(v: View?) {
        // A null view is ignored.
        v ?: return
        when (v.id) {
            R.id.gpuPluginFromOrg -> {
                // The download starts only with a connection; offline, just the error toast and an
                // extra event are produced, while the click report, analytics event and dismissal
                // below run in both cases.
                if (NetworkUtils.isNetworkConnected(v.context)) {
                    TestGpuViewModel.downloadPlugin(v.context)
                    ToastUtils.showShort(v.context, R.string.now_downloading)
                } else {
                    Analytics.trackEvent(v.context, "antutu_download_3dplugin")
                    ToastUtils.showLong(v.context, R.string.network_error)
                }

                EventReporter.reportClickTestTab(v.context, 20)

                val dataMap: MutableMap<String, String> = HashMap()
                dataMap[getString(R.string.network_env)] = "WIFI"
                Analytics.trackEvent(v.context, "market_download_3dplugin", dataMap)

                dismiss()
            }

            R.id.gpuPluginFromMarket -> {
                // Type-one builds try an app store through openMarket; a false return means no
                // store could open it, and only a toast follows.
                if (AppEnvironment.isTypeOne()) {
                    if (!StoreLauncher.openMarket(
                            v.context,
                            BenchmarkNewService.getBenchmarkPackage(v.context),
                            TestGpuViewModel.getDownloadUrl(v.context), false
                        )
                    ) {
                        ToastUtils.showShort(v.context, R.string.not_have_market)
                    }
                    // Set whether or not a store opened; this flag is what lets initViews show the
                    // direct-download row on later openings over Wi-Fi.
                    PrefsHelper.getDefault(v.context).putBoolean2("clickMarketDownload", true)
                } else {
                    StoreLauncher.openPlayStore(v.context, BenchmarkNewService.getBenchmarkPackage(v.context))
                }

                EventReporter.reportClickTestTab(v.context, 1)

                val dataMap: MutableMap<String, String> = HashMap()
                // The analytics entry records the current Wi-Fi state at the moment of the click.
                if (NetworkUtils.isWifiConnected(v.context)) {
                    dataMap[v.context.getString(R.string.network_env)] = "WIFI"
                } else {
                    dataMap[v.context.getString(R.string.network_env)] = "NOT WIFI"
                }
                Analytics.trackEvent(v.context, "market_download_3dplugin", dataMap)

                dismiss()
            }

            // The page path comes from a localized string resource, using the cn variant when
            // canUseSecondaryFlag holds, appended to a fixed host; the page opens in the in-app
            // browser.
            R.id.appPrivacyPolicy -> {
                InternalWebBrowserActivity.start(
                    v.context, WebUrl(
                        "https://www.vendor.example/" +
                                (if (AppEnvironment.canUseSecondaryFlag(
                                        requireContext()
                                    )
                                ) getString(R.string.antutu_privacy_policy_cn_url) else getString(
                                    R.string.antutu_privacy_policy_url
                                )),
                        WebUrl.WebUrlSource.PrivacyPolicy,
                        v.context.getString(R.string.privacy_policy)
                    )
                )
            }

            // Built the same way as the privacy link but with the character '3' appended to the
            // path; it reuses the PrivacyPolicy source and title.
            R.id.appPermissions -> {
                InternalWebBrowserActivity.start(
                    v.context, WebUrl(
                        "https://www.vendor.example/" +
                                (if (AppEnvironment.canUseSecondaryFlag(
                                        requireContext()
                                    )
                                ) getString(R.string.app_permission_cn_url) else getString(R.string.app_permission_url)) + '3',
                        WebUrl.WebUrlSource.PrivacyPolicy,
                        v.context.getString(R.string.privacy_policy)
                    )
                )
            }

        }
    }

}
