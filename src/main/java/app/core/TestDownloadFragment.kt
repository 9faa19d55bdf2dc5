/*
 * Keeps the title, the progress text and the progress value in fields, and after every change
 * showState pushes all three to the views. Before the binding exists the safe calls do nothing, so
 * initView runs showState once the views are inflated and the stored values appear. reset returns
 * everything to empty text and level 0.
 */
package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.android.module.app.utils.downloader.DownloadInfos

/**
 * The home's 3D plug-in download view: a title and the download's progress. Title and progress
 * set before the view exists are shown once it is created.
 */
class TestDownloadFragment : BaseBindingFragment<FragmentTestDownloadBinding>() {
    private var title: String? = null
    private var progressText: String? = null
    private var progress = 0

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTestDownloadBinding {
        return FragmentTestDownloadBinding.inflate(inflater, container, false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        showState()
    }

    fun setTitle(title: String?) {
        this.title = title
        showState()
    }

    /**
     * The background image's level follows the download's percent (0..10000 for 0..100).
     */
    fun setProgress(text: String?, info: DownloadInfos) {
        progressText = text
        // Only the numeric progress is kept; no other part of info is read.
        progress = info.progress
        showState()
    }

    fun reset() {
        title = null
        progressText = null
        progress = 0
        showState()
    }

    private fun showState() {
        binding?.mainTestDownloadTitle?.text = title ?: ""
        binding?.mainTestDownloadSchedule?.text = progressText ?: ""
        // Level is progress times 100: 57 percent gives level 5700 and 100 gives 10000.
        binding?.mainTestDownloadBg?.setImageLevel(progress * 100)
    }

    companion object {
        @JvmField
        val TAG: String = TestDownloadFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(pBundle: Bundle): TestDownloadFragment {
            val testDownloadFragment = TestDownloadFragment()
            // The bundle becomes the fragment's arguments, which Android keeps when it recreates
            // the fragment.
            testDownloadFragment.arguments = pBundle
            return testDownloadFragment
        }
    }
}
