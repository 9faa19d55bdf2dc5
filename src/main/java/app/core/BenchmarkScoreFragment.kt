/*
 * Shows one natively computed number, then hands control back to the host after a fixed pause. The
 * host activity must implement Listener; otherwise the cast yields null and both callbacks are
 * skipped. Each onResume hides the Up button and schedules scheduleShowFragment SHOW_MILLIS later,
 * and onPause cancels anything pending. If the fragment is left before 1500 ms, the host is not
 * called until the fragment resumes and waits the full delay again.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.android.module.utils.jni

/**
 * The total score of the last run, shown large for a moment before the result list replaces it
 * (the host's Listener.scheduleShowFragment).
 */
class BenchmarkScoreFragment : Fragment() {

    interface Listener {
        fun scheduleShowFragment()

        fun hideHomeUp()
    }

    private var listener: Listener? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 48f)
            // The score is computed on the main thread while the view is being built.
            text = jni.benchmarkTest(inflater.context, 123).toString()
        }
    }

    override fun onResume() {
        super.onResume()
        listener?.hideHomeUp()
        handler.postDelayed({ listener?.scheduleShowFragment() }, SHOW_MILLIS)
    }

    override fun onPause() {
        // A null token removes every callback and message on this handler, which is private to
        // this fragment.
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    companion object {
        const val SHOW_MILLIS = 1500L

        @JvmStatic
        fun newInstance(): BenchmarkScoreFragment = BenchmarkScoreFragment()
    }
}
