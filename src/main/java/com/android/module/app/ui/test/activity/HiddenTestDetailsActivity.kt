/*
 * Shows a benchmark results details screen whose content depends on whether the device passes two
 * checks, re-evaluated on every resume. When both pass, the stored test code is overwritten, the
 * result JSON is shown, and tapping that text rapidly copies it. Otherwise a generated bitmap and
 * setup instructions are shown instead. The options menu opens an XML document picker, and the
 * picked file's text is saved and reloaded as settings. The tap counter is shared between onClick
 * and a delayed reset posted on the main looper.
 */
package com.android.module.app.ui.test.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.core.AppEnvironment
import app.core.BaseActivity
import app.core.BenchmarkSettings
import app.core.BitmapProvider
import app.core.ClipboardUtil
import app.core.DebugLog
import app.core.HiddenTestDetailsBinding
import app.core.ScoreCalculator
import app.core.ToastUtils
import com.android.module.common.file.DocumentUtil
import com.antutu.benchmark.auto.R

class HiddenTestDetailsActivity : BaseActivity<HiddenTestDetailsBinding>(), View.OnClickListener {
    /**
     * Counts taps on the details text within the current window and stays in the range 0 to 3. The
     * fourth tap copies the text and resets the count instead of raising it.
     */
    private var clickCount = 0
    private var hasStorageAccess = false

    companion object {
        val tag: String = HiddenTestDetailsActivity::class.java.simpleName
    }

    public override fun getLogTag(): String {
        return tag
    }

    public override fun createBinding(): HiddenTestDetailsBinding {
        return HiddenTestDetailsBinding.inflate(layoutInflater)
    }

    override fun setupActionBar() {
        super.setupActionBar()
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title =
            getString(com.android.module.app.R.string.benchmark_results, AppEnvironment.getVersionName())
    }

    override fun onResumeHook() {
        super.onResumeHook()
        // Both checks must pass, and the screen is rebuilt on each resume, so either branch fully
        // sets the views it uses.
        val code = ScoreCalculator.canRun(this)
        if (code && BenchmarkSettings.isDeviceSupported(this)) {
            hasStorageAccess = true
            binding?.testCodeView?.visibility = View.GONE
            try {
                BenchmarkSettings.saveTestCode(this, "")
                binding?.testResultDetailView?.text = BenchmarkSettings.buildResultJson(this, true)
                binding?.testResultDetailView?.setOnClickListener(
                    this
                )
            } catch (e: Exception) {
                // A failure while saving or building the text is only logged. The previous text
                // then stays, and the click listener may never be attached.
                DebugLog.discardTaggedError(tag, "", e)
            }
        } else {
            hasStorageAccess = false
            binding?.testCodeView?.visibility = View.VISIBLE
            binding?.testCodeView?.setImageBitmap(
                BitmapProvider.createBitmap(
                    this
                )
            )
            // Tapping the image regenerates the bitmap through the testCode branch of onClick.
            binding?.testCodeView?.setOnClickListener(this)
            binding?.testResultDetailView?.text =
                "1. Put <TestCode>6 codes</TestCode> in the settings.xml. \n 2.Push settings.xml again."
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            com.android.module.app.R.id.testCode -> {
                binding?.testCodeView?.setImageBitmap(
                    BitmapProvider.createBitmap(
                        this
                    )
                )
            }

            com.android.module.app.R.id.testResultDetail -> {
                // Four taps within one second copy the details text
                if (clickCount == 0) {
                    // Only the first tap schedules the reset, so the one-second window starts at
                    // that tap. For example, taps at 0, 0.3, 0.6 and 0.9 s raise the count to 1, 2
                    // and 3, and the fourth tap copies. A new sequence begun at 0.95 s is still
                    // cut off by the reset due at 1.0 s.
                    Handler(Looper.getMainLooper()).postDelayed({ resetClickCount() }, 1000)
                }

                if (clickCount == 3) {
                    clickCount = 0
                    ClipboardUtil.copy(this, binding?.testResultDetailView?.text.toString(), true)
                } else {
                    clickCount++
                }
            }
        }
    }

    /**
     * The launcher is registered in a property initializer, so registration happens during
     * construction, before the activity starts, as the Activity Result API requires.
     */
    private val updateSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) { res: ActivityResult ->
            this.onDocumentPicked(res)
        }

    private fun onDocumentPicked(res: ActivityResult) {
        if (Activity.RESULT_OK == res.resultCode && res.data != null) {
            val uri = res.data?.data!!
            // Saving comes before loading, so loadSettings reads the content just picked. The
            // toast follows only after both steps return.
            BenchmarkSettings.saveSettings(DocumentUtil.readTextFromUri(this, uri))
            BenchmarkSettings.loadSettings(this)
            ToastUtils.showWithStyle(
                this,
                R.string.confirm,
                com.android.module.app.R.drawable.bg_toast_primary,
                android.R.color.white
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(com.android.module.app.R.menu.menu_activity_show_test_details, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == com.android.module.app.R.id.action_update_settings) {
            updateSettingsLauncher.launch(
                DocumentUtil.createPickIntent(
                    DocumentUtil.DocumentType.XmlDocuments
                )
            )
        }
        // The superclass still handles every item, including the settings item, so home-up
        // navigation keeps working.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun resetClickCount() {
        clickCount = 0
    }
}
