/*
 * Start screen for the test flow. It loops a pulse animation on an image and labels the start
 * button by whether the GPU test is installed. Tapping the background posts true to a
 * benchmark-start value on the activity-scoped TestViewModel. initData must run before any click,
 * since it sets testViewModel.
 */
package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.android.module.app.R
import com.android.module.app.ui.test.viewmodel.TestGpuViewModel
import com.android.module.app.ui.test.viewmodel.TestViewModel
import com.nineoldandroids.animation.Animator
import com.nineoldandroids.animation.AnimatorSet
import com.nineoldandroids.animation.ObjectAnimator

class TestStartFragment : BaseBindingFragment<TestStartBinding>(), View.OnClickListener {

    /**
     * Shared with other fragments of the same activity, because the provider is scoped to
     * requireActivity().
     */
    private lateinit var testViewModel : TestViewModel

    /**
     * Replaced on each startIntroAnimation; the listener restarts whichever set this field holds.
     */
    private var animatorSet = AnimatorSet()


    companion object {

        val TAG: String = TestStartFragment::class.java.simpleName

        @JvmStatic
        val fragmentTag: String
            get() = TAG

        @JvmStatic
        fun newInstance(pBundle: Bundle): TestStartFragment {
            val testStartFragment = TestStartFragment()
            testStartFragment.arguments = pBundle

            return testStartFragment
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        testViewModel = ViewModelProvider(requireActivity()).get(TestViewModel::class.java)
    }



    override fun initView() {
        super.initView()
        binding?.mainTestStartBg?.setOnClickListener(this)
        updateButtonText()
        startIntroAnimation()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TestStartBinding {
        return TestStartBinding.inflate(inflater, container, false);
    }

    private fun startIntroAnimation() {
        binding?.ivTestStart?.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        binding?.mainTestStartBg?.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // The start scale is the image width minus 15dp, capped at the background width and
        // divided by the image width; e.g. a 200px image, 15dp = 45px and a 300px background give
        // 155/200 = 0.775, while a 100px background gives 100/200 = 0.5.
        val maxSizeX = (binding?.ivTestStart?.measuredWidth?.toFloat() ?: 0f) - DisplayUtil2.dpToPx(mContext!!, 15f)
        val bgWidth = binding?.mainTestStartBg?.measuredWidth ?: 0
        val targetSizeX = if (maxSizeX > bgWidth) (binding?.mainTestStartBg?.measuredWidth?.toFloat() ?: 0f) else maxSizeX
        val scaleXValue = targetSizeX / (binding?.ivTestStart?.measuredWidth?.toFloat() ?: 1f)

        val scaleXObjectAnimator = ObjectAnimator.ofFloat(binding?.ivTestStart, "scaleX", scaleXValue, 1f)
        val scaleYObjectAnimator = ObjectAnimator.ofFloat(binding?.ivTestStart, "scaleY", scaleXValue, 1f)
        // The image fades to 0.1 while it grows back to full size.
        val alphaAnimator = ObjectAnimator.ofFloat(binding?.ivTestStart, "alpha", 1f, 0.1f)

        animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleXObjectAnimator, scaleYObjectAnimator, alphaAnimator)
        animatorSet.addListener(object : Animator.AnimatorListener {
            private var cancelled = false
            override fun onAnimationStart(animation: Animator) {
                mActivity?.runOnUiThread {
                    binding?.ivTestStart?.visibility = View.VISIBLE
                }
            }

            // Restarts after a 500 ms delay to loop unless the set was cancelled; cancel calls
            // onAnimationCancel before onAnimationEnd, so the flag stops the loop.
            override fun onAnimationEnd(animation: Animator) {
                mActivity?.runOnUiThread {
                    binding?.ivTestStart?.visibility = View.GONE
                }
                if (cancelled) return
                animatorSet.setStartDelay(500L)
                animatorSet.start()
            }

            override fun onAnimationCancel(animation: Animator) { cancelled = true }
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.duration = 1000
        animatorSet.start()
    }


    fun updateButtonText() {
        // Checks the install state again on every call, so calling this again refreshes the label.
        if (TestGpuViewModel.isGpuTestInstalled(mContext)) {
            binding?.tvTestStart?.setText(R.string.test_now)
        } else {
            binding?.tvTestStart?.setText(R.string.install_and_test)
        }
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.main_test_start_bg->{
                testViewModel.getBenchmarkStart().postValue(true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling ends the restart loop, so the animation does not keep running on views of a
        // destroyed layout.
        animatorSet.cancel()
    }
}
