/*
 * The object holds only the Listener interface: one callback for each stage of a run, plus
 * callbacks for a version check and for showing home.
 */
package app.core

/**
 * States of a benchmark run as a home screen follows them.
 */
object TestStateNotifier {
    interface Listener {
        fun onTestPrepared()

        fun onTestStarted()

        fun onTestPaused()

        fun onTestResumed()

        fun onTestCanceled()

        fun onTestFinished()

        fun onRestartTest()

        fun onNewVersionChecked()

        fun onShowHome()
    }
}
