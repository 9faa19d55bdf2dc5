/*
 * Shows the finished-test screen: it fills a text view with a score computed from the context,
 * loops a pulse animation on the score image, and turns button taps into values posted to a
 * ViewModel shared with the hosting activity. The lateinit ViewModel must be set in initData
 * before any tap reaches onClick. One AnimatorSet is shared by startAnimation, its own listener
 * that restarts it, and onDestroyView, which cancels it.
 */
package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.android.module.app.R
import com.android.module.app.ui.test.viewmodel.TestViewModel
import com.android.module.common.widget.image.ImageViewAspectRatio
import com.nineoldandroids.animation.Animator
import com.nineoldandroids.animation.AnimatorSet
import com.nineoldandroids.animation.ObjectAnimator

// Fragment that shows the test finish (result) screen
class FragmentTestFinish : BaseBindingFragment<TestFinishBinding>(), View.OnClickListener {
    /**
     * The same set is restarted on every loop rather than rebuilt, so cancelling this one field
     * stops the whole cycle.
     */
    private val animatorSet = AnimatorSet()
    /**
     * Reading this before initData assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var testViewModel: TestViewModel

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?): TestFinishBinding {

        // Инициализируем ViewBinding
        val binding: TestFinishBinding = TestFinishBinding.inflate(inflater, container, false)
        return binding
    }

    override fun initData(pSavedInstanceState: Bundle?) {
        super.initData(pSavedInstanceState)
        // Общая ViewModel с Activity
        testViewModel = ViewModelProvider(requireActivity()).get(TestViewModel::class.java)
    }

    override fun initView(pSavedInstanceState: Bundle?) {
        super.initView(pSavedInstanceState)

        // Update benchmark scores text, start animation
        updateScoreText()
        startAnimation()
    }

    override fun initListener() {
        super.initListener()
        // Listen for show and retest button click events
        binding?.showButton?.setOnClickListener(this)
        binding?.retestButton?.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stop animation when exiting the fragment
        animatorSet.cancel()
    }

    override fun onClick(pView: View?) {
        // Each button posts true to a different ViewModel value; a null view or any other id does
        // nothing.
        if (pView?.id == R.id.main_test_finish_show) {
            testViewModel.getBenchmarkOpenScoreDetails().postValue(true)
        } else if (pView?.id == R.id.main_test_finish_retest) {
            testViewModel.getBenchmarkRestart().postValue(true)
        }
    }

    fun startAnimation() {
        // Start score animation
        val scoreImage = binding?.scoreImage
        // If the binding or image is missing, no animation starts and the cancel in onDestroyView
        // has nothing to stop.
        if (scoreImage != null) {
            // Each property goes low, up to 1 and back, e.g. scaleY 0.9 → 1 → 0.9, so the image
            // swells and shrinks within one cycle and ends where it began.
            val animatorScaleX = ObjectAnimator.ofFloat(scoreImage, "scaleX", 0.973f, 1f, 0.973f)
            val animatorScaleY = ObjectAnimator.ofFloat(scoreImage, "scaleY", 0.9f, 1f, 0.9f)
            val animatorAlpha = ObjectAnimator.ofFloat(scoreImage, "alpha", 0.8f, 1f, 0.8f)
            animatorSet.playTogether(animatorScaleX, animatorScaleY, animatorAlpha)
            // cancel() calls onAnimationCancel before onAnimationEnd, so the flag stops the end
            // callback from restarting the loop after the view is destroyed.
            animatorSet.addListener(object : Animator.AnimatorListener {
                private var cancelled = false

                override fun onAnimationCancel(pAnimator: Animator) {
                    cancelled = true
                }

                override fun onAnimationEnd(pAnimator: Animator) {
                    if (cancelled) return
                    // Animation end, switch to the small background image and restart animation after a delay
                    mActivity?.runOnUiThread { setSmallBackground(scoreImage) }
                    // From the second cycle on, each start waits 1000 ms; the small image is set
                    // at each cycle's end and the normal image again when the set starts.
                    animatorSet.startDelay = 1000
                    animatorSet.start()
                }

                override fun onAnimationRepeat(pAnimator: Animator) {}

                override fun onAnimationStart(pAnimator: Animator) {
                    // Animation started, switch to the normal background image
                    mActivity?.runOnUiThread { setNormalBackground(scoreImage) }
                }
            })
            // The duration is applied to each child animator, so one pulse lasts 1000 ms.
            animatorSet.setDuration(1000)
            animatorSet.start()
        }
    }

    /**
     * The score is computed again each time initView runs and shown as its toString() text.
     */
    private fun updateScoreText() {
        // Update score text
        binding?.scoreText?.let { scoreText ->
            scoreText.text = ScoreCalculator.calculateScore(requireContext()).toString()
        }
    }

    private fun setSmallBackground(pImage: ImageViewAspectRatio) {
        // Update background as the small background image
        pImage.setImageResource(R.drawable.main_test_finish_bg_small)
    }

    private fun setNormalBackground(pImage: ImageViewAspectRatio) {
        // Update background as the normal background image
        pImage.setImageResource(R.drawable.main_test_finish_bg)
    }

    companion object {
        val TAG: String = FragmentTestFinish::class.java.simpleName

        @JvmStatic
        val companionTag: String
            get() = TAG

        @JvmStatic
        fun newInstance(pBundle: Bundle): FragmentTestFinish {
            val fragmentTestFinish = FragmentTestFinish()
            // The bundle is stored as the fragment's arguments, which the system keeps when it
            // recreates the fragment.
            fragmentTestFinish.arguments = pBundle
            return fragmentTestFinish
        }
    }
}
