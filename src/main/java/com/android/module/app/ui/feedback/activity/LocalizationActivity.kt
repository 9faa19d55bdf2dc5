/*
 * Screen that collects a contact and a language from two text inputs, then builds a message and
 * passes it to EmailUtils.sendEmail. The companion builds the intent that opens it, marked with a
 * fixed action string. Base-class hooks set the action bar title, attach this activity as the
 * submit button's click listener and register a back handler that hides the keyboard before
 * finishing. Clicks go through onClick to submitFeedback, which checks the contact first and then
 * the language, and stops at the first empty one with a short toast.
 */
package com.android.module.app.ui.feedback.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import com.android.module.app.R
import app.core.ActivityLocalizationBinding
import app.core.BaseActivity
import app.core.EmailUtils
import app.core.KeyboardUtils
import app.core.StringUtils

class LocalizationActivity : BaseActivity<ActivityLocalizationBinding>(), View.OnClickListener {

    companion object {
        const val actionLocalizationMain = "Action.Localization.Main"
        @JvmStatic
        fun createIntent(pContext: Context): Intent {
            val intent = Intent(pContext, LocalizationActivity::class.java)
            intent.action = actionLocalizationMain
            return intent
        }
    }

    override fun initActionBar() {
        super.initActionBar()
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.localization)
    }

    override fun initViews() {
        super.initViews()
        binding?.submitButton?.setOnClickListener(this@LocalizationActivity)
        binding?.contactInput?.requestFocus()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The callback is enabled from the start, so it always replaces the default back action
        // while this activity is shown.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                KeyboardUtils.hideSoftInput(binding?.contactInput)
                finish()
            }
        })
    }

    fun submitFeedback() {
        // Trimming with it <= ' ' strips spaces and control characters from both ends, so input
        // made only of whitespace counts as empty below.
        val contact = binding?.contactInput?.text.toString().trim { it <= ' ' }
        val language = binding?.languageInput?.text.toString().trim { it <= ' ' }

        if (StringUtils.isEmpty(contact)) {
            Toast.makeText(this@LocalizationActivity, R.string.contact_not_be_null, Toast.LENGTH_SHORT).show()
            return
        }

        if (StringUtils.isEmpty(language)) {
            Toast.makeText(this@LocalizationActivity, R.string.please_input_language, Toast.LENGTH_SHORT).show()
            return
        }

        // For contact "a@b" and language "fr", the message is the help_localization text followed
        // by "(a@b-fr)".
        val feedbackMessage = resources.getString(R.string.help_localization) + "(" + contact + "-" + language + ")"
        EmailUtils.sendEmail(this@LocalizationActivity, feedbackMessage, "", null, "marketing@mail.example")
    }


    override fun onClick(v: View?) {
        v?.apply {
            // Only a view with the localizationSubmit id starts submission, and any other id is
            // ignored.
            if (R.id.localizationSubmit == id) {
                submitFeedback()
            }
        }
    }

    override fun createBinding() = ActivityLocalizationBinding.inflate(layoutInflater)
}
