/*
 * Reads a DeviceScoreDetails parcel from its start intent and fills three text views: this
 * device's Build.MODEL, and the other phone's name and average score. The two phone fields are
 * empty when the extra is absent. Callers build the intent with createIntent or newIntent, which
 * put the parcel under EXTRA_DETAILS.
 */
package com.android.module.app.ui.rank.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import app.core.BaseActivity
import app.core.CompareBinding
import com.android.module.app.ui.rank.model.DeviceScoreDetails

/**
 * Compares this phone with another one picked from the ranking or the search results: this
 * phone's model on the left, the other phone's name and average score on the right.
 */
class ActivityCompare : BaseActivity<CompareBinding>() {

    override fun createBinding(): CompareBinding = CompareBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Returns null for a null intent or a missing extra, and the two text views for the other
        // phone then show "".
        val other = readDetails(intent)
        binding?.textViewMyPhoneName?.text = Build.MODEL
        binding?.textViewOtherPhoneName?.text = other?.name ?: ""
        binding?.textViewOtherPhoneScore?.text = other?.avgScore ?: ""
    }

    private fun readDetails(intent: Intent?): DeviceScoreDetails? {
        if (intent == null) return null
        // The typed getParcelableExtra exists from API 33; older releases use the untyped,
        // deprecated call.
        return if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(EXTRA_DETAILS, DeviceScoreDetails::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(EXTRA_DETAILS)
        }
    }

    companion object {
        const val EXTRA_DETAILS = "device_score_details"

        @JvmStatic
        fun createIntent(context: Context, details: DeviceScoreDetails): Intent {
            return Intent(context, ActivityCompare::class.java).putExtra(EXTRA_DETAILS, details)
        }

        /**
         * Builds the same intent as createIntent.
         */
        @JvmStatic
        fun newIntent(context: Context, details: DeviceScoreDetails): Intent = createIntent(context, details)
    }
}
