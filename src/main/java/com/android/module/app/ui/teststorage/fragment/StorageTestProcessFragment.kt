/*
 * Shows a storage benchmark's three result rows (sequential read, sequential write, random
 * access), each with a score and one or two speeds. The rows move through three states: gray
 * waiting placeholders from showWaiting, a testing label, and filled values in the primary color.
 * updateProgress fills the rows phase by phase as the native test reports a test id, and
 * showResult fills every row at once from a finished result. adjustForScreenSize separately shows
 * or hides a low free space warning. Every view write goes through the nullable binding, so these
 * calls change nothing while no view exists.
 */
package com.android.module.app.ui.teststorage.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.BaseBindingFragment
import app.core.ColorResources
import app.core.StorageTestProcessBinding
import app.core.StorageUtils
import com.android.module.app.ui.device.logic.DeviceInfoAliasHelper
import com.android.module.app.ui.teststorage.model.StorageTestResult
import com.android.module.utils.jninew.StorageTest
import com.antutu.benchmark.auto.R

class StorageTestProcessFragment : BaseBindingFragment<StorageTestProcessBinding>() {
    companion object {
        @JvmField
        val TAG: String = StorageTestProcessFragment::class.java.simpleName
    }

    /**
     * A null result leaves the screen unchanged, and a total score of zero or less resets it to
     * placeholders. The device info panel is only ever shown here; showWaiting is what hides it
     * again.
     */
    fun showResult(result: StorageTestResult?) {
        if (result != null) {
            if (result.totalScore > 0) {
                binding?.seqReadScore?.text = getString(R.string.unit_score_points_with_int, result.sequenceReadScore)
                binding?.seqReadScore?.setTextColor(ColorResources.getColor(requireContext(), com.android.module.app.R.color.colorPrimaryLight))
                binding?.seqReadSpeed?.text = getString(R.string.unit_m_byte_per_second_with_float, result.sequenceReadSpeed)
                binding?.seqWriteScore?.text = getString(R.string.unit_score_points_with_int, result.sequenceWriteScore)
                binding?.seqWriteScore?.setTextColor(ColorResources.getColor(requireContext(), com.android.module.app.R.color.colorPrimaryLight))
                binding?.seqWriteSpeed?.text = getString(R.string.unit_m_byte_per_second_with_float, result.sequenceWriteSpeed)
                binding?.randomAccessScore?.text = getString(R.string.unit_score_points_with_int, result.randomAccessScore)
                binding?.randomAccessScore?.setTextColor(ColorResources.getColor(requireContext(), com.android.module.app.R.color.colorPrimaryLight))
                binding?.randomReadSpeed?.text = getString(R.string.unit_m_byte_per_second_with_float, result.randomReadSpeed)
                binding?.randomWriteSpeed?.text = getString(R.string.unit_m_byte_per_second_with_float, result.randomWriteSpeed)

                // With no attached context this yields null, so the blank check below skips the
                // device info panel.
                val storageInfo = context?.let { DeviceInfoAliasHelper.getInstance(it).buildStorageInfo().expandPath() }

                if (!storageInfo.isNullOrBlank()) {
                    binding?.deviceInfoLayout?.visibility = View.VISIBLE
                    binding?.deviceInfoText?.text = storageInfo
                }
            } else {
                showWaiting()
            }
        }
    }

    override fun adjustForScreenSize(bundle: Bundle?) {
        super.adjustForScreenSize(bundle)

        // Compares primary storage free space with its total to decide on the warning banner.
        val primaryFreeBytes = StorageUtils.getPrimaryFreeBytes(context)
        val primaryTotalBytes = StorageUtils.getPrimaryTotalBytes(context)

        // Float division keeps the fraction: 8 GB free of 64 GB gives 0.125. A zero total yields
        // NaN or Infinity, and both fail the check below, so the banner is hidden.
        val freeRatio = primaryFreeBytes / primaryTotalBytes.toFloat()

        // Show the warning with the percentage filled into its text when the ratio is a quarter or less
        if (freeRatio <= 0.25f) {
            binding?.warningLowStorage?.root?.visibility = View.VISIBLE
            // The warning's layout text serves as the format pattern, and toInt truncates, so a
            // ratio of 0.129 is shown as 12.
            binding?.warningLowStorage?.warningText?.let { textView ->
                textView.text = String.format(textView.text.toString(), (freeRatio * 100).toInt())
            }
        } else {
            binding?.warningLowStorage?.root?.visibility = View.GONE
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): StorageTestProcessBinding {
        return StorageTestProcessBinding.inflate(inflater, container, false)
    }

    override fun getLogTag(): String {
        return TAG
    }

    /**
     * Puts every row back into its initial state: waiting text in gray for the scores, a no-value
     * text for the speeds, and the device info panel hidden.
     */
    fun showWaiting() {
        binding?.deviceInfoLayout?.visibility = View.GONE

        binding?.seqReadScore?.text = getString(com.android.module.app.R.string.storage_test_waiting)
        binding?.seqReadScore?.setTextColor(ColorResources.getColor(requireContext(), com.android.module.app.R.color.storage_test_gray))
        binding?.seqReadSpeed?.text = getString(com.android.module.app.R.string.storage_test_no_value)
        binding?.seqWriteScore?.text = getString(com.android.module.app.R.string.storage_test_waiting)
        binding?.seqWriteScore?.setTextColor(ColorResources.getColor(requireContext(), com.android.module.app.R.color.storage_test_gray))
        binding?.seqWriteSpeed?.text = getString(com.android.module.app.R.string.storage_test_no_value)
        binding?.randomAccessScore?.text = getString(com.android.module.app.R.string.storage_test_waiting)
        binding?.randomAccessScore?.setTextColor(ColorResources.getColor(requireContext(), com.android.module.app.R.color.storage_test_gray))
        binding?.randomReadSpeed?.text = getString(com.android.module.app.R.string.storage_test_no_value)
        binding?.randomWriteSpeed?.text = getString(com.android.module.app.R.string.storage_test_no_value)
    }

    fun updateProgress(storageTest: StorageTest) {
        // Test ids reported by the native storage test; 999 carries the random access results
        when (storageTest.testId) {
            // A starting phase only relabels its score row; the color stays gray until results
            // arrive.
            16 -> {
                binding?.seqReadScore?.text = getString(com.android.module.app.R.string.storage_testing)
            }
            // Each finished phase also marks the next row as testing, so the labels advance read,
            // then write, then random access.
            17 -> {
                binding?.seqReadScore?.text =
                    getString(R.string.unit_score_points_with_int, storageTest.sequenceReadScore)
                binding?.seqReadScore?.setTextColor(ColorResources.getColor(requireContext(), com.android.module.app.R.color.colorPrimaryLight))
                binding?.seqReadSpeed?.text =
                    getString(R.string.unit_m_byte_per_second_with_float, storageTest.sequenceReadSpeed)
                binding?.seqWriteScore?.text = getString(com.android.module.app.R.string.storage_testing)
            }
            18 -> {
                binding?.seqWriteScore?.text =
                    getString(R.string.unit_score_points_with_int, storageTest.sequenceWriteScore)
                binding?.seqWriteScore?.setTextColor(ColorResources.getColor(requireContext(), com.android.module.app.R.color.colorPrimaryLight))
                binding?.seqWriteSpeed?.text =
                    getString(R.string.unit_m_byte_per_second_with_float, storageTest.sequenceWriteSpeed)

                binding?.randomAccessScore?.text = getString(com.android.module.app.R.string.storage_testing)
            }
            // Id 19 only repeats the testing label for random access. Ids not listed here leave
            // the screen unchanged.
            19 -> {
                binding?.randomAccessScore?.text = getString(com.android.module.app.R.string.storage_testing)
            }
            // Only this id fills both random speeds together with the random access score.
            999 -> {
                binding?.randomAccessScore?.text =
                    getString(R.string.unit_score_points_with_int, storageTest.randomAccessScore)
                binding?.randomAccessScore?.setTextColor(ColorResources.getColor(requireContext(), com.android.module.app.R.color.colorPrimaryLight))
                binding?.randomReadSpeed?.text =
                    getString(R.string.unit_m_byte_per_second_with_float, storageTest.randomReadSpeed)
                binding?.randomWriteSpeed?.text =
                    getString(R.string.unit_m_byte_per_second_with_float, storageTest.randomWriteSpeed)
            }
        }
    }
}
