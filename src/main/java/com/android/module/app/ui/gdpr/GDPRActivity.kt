/*
 * Shows a consent screen whose HTML description has tappable links. Accepting stores consent
 * through GdprConsent, sets RESULT_OK and closes the screen. Quitting only closes it. A caller
 * that starts it for a result therefore gets RESULT_OK only on accept.
 */
package com.android.module.app.ui.gdpr

import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import app.core.BaseActivity
import app.core.GdprBinding
import app.core.GdprConsent
import com.android.module.app.R

class GDPRActivity : BaseActivity<GdprBinding>(), View.OnClickListener {
    override val tag: String get() {
        return TAG
    }

    override fun inflateBinding(): GdprBinding {
        return GdprBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()

        binding?.descText?.setText(Html.fromHtml(getString(R.string.gdpr_desc), Html.FROM_HTML_MODE_LEGACY))
        // Without LinkMovementMethod, the links parsed from the HTML are drawn but do not respond
        // to taps.
        binding?.descText?.setMovementMethod(LinkMovementMethod.getInstance())

        binding?.nextButton?.setOnClickListener(this)
        binding?.quitText?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.gdpr_next -> {
                // Consent is stored and the result is set before finish(), because a result set
                // after finishing would not reach the caller.
                GdprConsent.setAccepted(this@GDPRActivity, true)
                setResult(RESULT_OK)
                finish()
            }

            // No result is set here, so a caller waiting for one receives RESULT_CANCELED.
            R.id.gdpr_quit -> {
                finish()
            }
        }
    }

    override fun isStatusBarHidden(): Boolean {
        return true
    }

    companion object {
        @JvmField
        val TAG = GDPRActivity::class.java.simpleName

        @JvmStatic
        fun createIntent(pContext: Context): Intent {
            return Intent(pContext, GDPRActivity::class.java)
        }
    }
}
