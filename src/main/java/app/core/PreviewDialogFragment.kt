/*
 * Bottom sheet that shows an agreement message with two highlighted, tappable titles and two
 * buttons. initContent formats the message around the two title strings and locates each title in
 * it. It then colours each title and attaches a ClickableSpan that opens the matching web page.
 * initViews sends both button clicks to onClick. The agree path starts ActivitySplashAuto with the
 * sExtraFromPreviewMode extra set, then dismisses this sheet and finishes its host activity. The
 * continue path only dismisses the sheet.
 */
package app.core

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.module.app.R
import com.android.module.app.ui.start.ActivitySplashAuto

class PreviewDialogFragment : BaseBindingBottomSheet<PrivacyPolicyDialogBinding>(), View.OnClickListener {
    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        val str =  getString(R.string.user_agreement_with_book_title)
        val str3 = getString(R.string.privacy_policy_with_book_title)
        val spannableStringBuilder = SpannableStringBuilder(getString(R.string.preview_dialog_message, str, str3))
        // Both titles must appear in the formatted message, because every span range below is
        // built from these indexes. A span's end is exclusive, so each end is the start plus the
        // title's length.
        val indexOf = spannableStringBuilder.indexOf(str)
        val indexOf2 = spannableStringBuilder.indexOf(str3)
        // SPAN_EXCLUSIVE_INCLUSIVE extends the span over text inserted at its end but not over
        // text inserted at its start.
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ColorResources.getColor(this.requireContext(), R.color.colorPrimaryLight)),
            indexOf,
            str.length + indexOf,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ColorResources.getColor(this.requireContext(), R.color.colorPrimaryLight)),
            indexOf2,
            str3.length + indexOf2,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // The link span covers the same range as the colour span. Its updateDrawState sets the
        // same colour and turns off the underline, so the link looks like the highlighted text.
        spannableStringBuilder.setSpan(
        object : ClickableSpan() {
            override fun onClick(view: View) {
            // The path appended to the fixed base address comes from one of two string resources,
            // chosen by AppEnvironment.canUseSecondaryFlag.
            TestLauncher.openUrl(
                this@PreviewDialogFragment.requireContext(),
                "https://www.vendor.example/" + if (AppEnvironment.canUseSecondaryFlag(this@PreviewDialogFragment.requireContext())) this@PreviewDialogFragment.getString(R.string.antutu_tos_privacy_cn_url) else this@PreviewDialogFragment.getString(
                    R.string.antutu_tos_privacy_url
                )
            )
            }

            override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            textPaint.color = ColorResources.getColor(this@PreviewDialogFragment.requireContext(), R.color.colorPrimaryLight)
            textPaint.setUnderlineText(false)
            }
        },
            indexOf,
            str.length + indexOf,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // The second title follows the same pattern, using its own pair of resources.
        spannableStringBuilder.setSpan(
        object : ClickableSpan() {
            override fun onClick(view: View) {
            TestLauncher.openUrl(
                this@PreviewDialogFragment.requireContext(),
                "https://www.vendor.example/" + if (AppEnvironment.canUseSecondaryFlag(this@PreviewDialogFragment.requireContext())) this@PreviewDialogFragment.getString(R.string.antutu_privacy_policy_cn_url) else this@PreviewDialogFragment.getString(
                    R.string.antutu_privacy_policy_url
                )
            )
            }

            override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            textPaint.color = ColorResources.getColor(this@PreviewDialogFragment.requireContext(), R.color.colorPrimaryLight)
            textPaint.setUnderlineText(false)
            }
        },
            indexOf2,
            str3.length + indexOf2,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan
        // objects.
        binding?.messageText?.movementMethod = LinkMovementMethod.getInstance()
        binding?.messageText?.text = spannableStringBuilder
    }

    override fun initViews() {
        super.initViews()
        // Both views share this fragment as their listener, and onClick tells them apart by view
        // id.
        binding?.agreeButton?.setOnClickListener(this)
        binding?.continueText?.setOnClickListener(this)
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): PrivacyPolicyDialogBinding {
        return PrivacyPolicyDialogBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun onClick(view: View?) {
        val id = view?.id
        // The context is read before dismiss and finish run, while the fragment is still attached.
        // The require calls throw IllegalStateException once the fragment is detached.
        if (id == R.id.previewDialogAgree) {
            val intent = Intent()
            intent.setClass(this@PreviewDialogFragment.requireContext(), ActivitySplashAuto::class.java)
            intent.putExtra("sExtraFromPreviewMode", true)
            this@PreviewDialogFragment.startActivity(intent)
            this@PreviewDialogFragment.dismiss()
            this@PreviewDialogFragment.requireActivity().finish()
        } else if (id == R.id.previewDialogContinue) {
            dismiss()
        }
    }
}
