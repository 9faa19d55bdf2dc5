/*
 * Shows the data management screen: the action bar carries a localized title, one button opens a
 * web page on data deletion in the in-app browser, and the other withdraws privacy policy
 * acceptance and sends the user back through the splash screen.
 */
package com.android.module.app.privacy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.core.AppEnvironment
import app.core.BaseActivity
import app.core.DataManagementBinding
import app.core.StartPrivacyPolicyHelper
import com.android.module.app.R
import com.android.module.app.ui.browser.InternalWebBrowserActivity
import com.android.module.app.ui.browser.model.WebUrl
import com.android.module.app.ui.start.ActivitySplashAuto

class DataManagementActivity : BaseActivity<DataManagementBinding>(), View.OnClickListener {

    private var title: String = ""
    private var url: String = ""

    /**
     * The title and url built here are read later by setupActionBar and onClick. The passed bundle
     * is ignored, so the screen always shows the same page.
     */
    override fun loadArguments(bundle: Bundle?) {
        title = getString(R.string.data_management)
        url = "https://www.benchmark.example/" + getString(R.string.antutu_data_management_url)
    }

    override fun setupActionBar() {
        super.setupActionBar()

        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = title
    }

    override fun setupViews() {
        binding?.deleteMyData?.setOnClickListener(this)
        binding?.doNotCollectData?.setOnClickListener(this)

        // When canUseSecondaryFlag is true, the delete button is hidden, and only the opt-out
        // button can be used.
        if (AppEnvironment.canUseSecondaryFlag(this)) {
            binding?.deleteMyData?.visibility = View.GONE
        } else {
            binding?.deleteMyData?.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View) {

        when (v.id) {
            R.id.delete_my_data -> {
                InternalWebBrowserActivity.start(
                    this,
                    WebUrl(url, WebUrl.WebUrlSource.DataManagement, title)
                )
            }

            // Acceptance is cleared before the splash activity starts, so the splash sees the
            // withdrawn state. finish() removes this screen, so Back does not return to it.
            R.id.do_not_collect_data -> {
                StartPrivacyPolicyHelper.setPrivacyPolicyAccepted(this, false)

                startActivity(Intent(this, ActivitySplashAuto::class.java))
                finish()
            }
        }

    }

    companion object {

        private val TAG = DataManagementActivity::class.java.simpleName

        @JvmStatic
        fun createIntent(pContext: Context): Intent {
            return Intent(pContext, DataManagementActivity::class.java)
        }
    }

    override fun getLogTag(): String {
        return TAG
    }

    override fun createBinding(): DataManagementBinding {
        return DataManagementBinding.inflate(layoutInflater)
    }


}
