/*
 * A bottom sheet offering an AI plugin from a store or directly, plus links to its permission and
 * privacy pages. initViews decides whether the market button and the info panel show and wires all
 * four click targets to onClick, which dispatches by view id; initContent fills in the plugin
 * version. A market click stores a shared-preference flag that later hides the market button under
 * type-one on Wi-Fi. Market clicks report code 23 and cancels report code 24 through
 * EventReporter.
 */
package app.core

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.module.app.R
import com.android.module.app.ui.browser.InternalWebBrowserActivity
import com.android.module.app.ui.browser.model.WebUrl

class DialogAITestPlugin : BaseBindingBottomSheet<DialogAiTestBinding>(), View.OnClickListener {

    companion object {
        val TAG: String = DialogAITestPlugin::class.java.simpleName

        /**
         * Preference key written on a market click and read by initViews to hide the market
         * button.
         */
        const val KEY_MARKET_DOWNLOAD_AI = "keyClickMarketDownloadOfAI"
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogAiTestBinding =
        DialogAiTestBinding.inflate(inflater, container, false)

    override fun initViews() {
        super.initViews()
        binding?.aiPluginFromMarket?.let { marketButton ->
            var hideMarket = false
            // The button is hidden only when all three hold: type-one environment, Wi-Fi
            // connected, and the stored flag true; otherwise it stays visible.
            if (AppEnvironment.isTypeOne() && NetworkUtils.isWifiConnected(context)) {
                hideMarket = SPreferenceUtil.getDefault(context!!).getBoolean(KEY_MARKET_DOWNLOAD_AI, false)
            }
            marketButton.visibility = if (hideMarket) View.GONE else View.VISIBLE
        }
        // The info panel shows only when the tertiary flag is allowed.
        binding?.layoutAiInfo?.root?.apply {
            val flag = AppEnvironment.canUseTertiaryFlag(context)
            visibility = if (flag) View.VISIBLE else View.GONE
        }

        binding?.aiPluginFromMarket?.setOnClickListener(this)
        binding?.aiPluginFromOrg?.setOnClickListener(this)
        binding?.layoutAiInfo?.appPermissions?.setOnClickListener(this)
        binding?.layoutAiInfo?.appPrivacyPolicy?.setOnClickListener(this)
    }

    override fun initContent(bundle: Bundle?) {
        super.initContent(bundle)
        binding?.layoutAiInfo?.tvAiVersion?.text = AppManager.getAiVersionName(binding?.layoutAiInfo?.root?.context)
    }

    override fun onClick(v: View?) {
        if (null != v) {
            when (v.id) {
                // Choosing the direct option only dismisses the sheet.
                R.id.aiPluginFromOrg,
                -> {
                    dismiss()
                }
                R.id.aiPluginFromMarket,
                -> {
                    // Type-one opens a market with a fallback APK link and shows a toast when
                    // nothing launches; the flag is stored whether or not the launch succeeded.
                    // Other environments go to the Play Store.
                    if (AppEnvironment.isTypeOne()) {
                        val launched = StoreLauncher.openMarket(
                            v.context,
                            "com.antutu.aibenchmark",
                            "https://files.vendor.example/soft/ai-plugin.apk", false
                        )
                        if (!launched) {
                            ToastUtils.showShort(v.context, R.string.not_have_market)
                        }
                        SPreferenceUtil.getDefault(v.context).putBoolean2(KEY_MARKET_DOWNLOAD_AI, true)
                    } else {
                        StoreLauncher.openPlayStore(v.context, "com.antutu.aibenchmark")
                    }
                    // Reported and dismissed on both branches.
                    EventReporter.reportClickTestTab(v.context, 23)
                    dismiss()
                }

                R.id.appPrivacyPolicy -> {
                    InternalWebBrowserActivity.start(
                        v.context,
                        WebUrl(
                            "https://www.vendor.example/" + v.context.getString(R.string.ai_privacy_policy_cn_ur),
                            WebUrl.WebUrlSource.PrivacyPolicy,
                            v.context.getString(R.string.privacy_policy)
                        )
                    )
                }
                R.id.appPermissions -> {
                    // The URL is the base plus a localized path chosen by the secondary flag, with
                    // the character '2' appended at the end.
                    val permission = StringBuilder("https://www.vendor.example/")
                    if (AppEnvironment.canUseSecondaryFlag(requireContext())) {
                        permission.append(getString(R.string.app_permission_cn_url))
                    } else {
                        permission.append(getString(R.string.app_permission_url))
                    }
                    permission.append('2')
                    WebUrl(permission.toString(), WebUrl.WebUrlSource.PrivacyPolicy, v.context.getString(R.string.privacy_policy))
                        .apply {
                            InternalWebBrowserActivity.start(v.context, this)
                        }
                }
            }
        }
    }

    /**
     * Only a cancel, such as back or an outside touch, reports code 24; dismiss() from onClick
     * does not pass through onCancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        EventReporter.reportClickTestTab(context, 24)
    }

    override fun getTagName(): String = TAG
}
