/*
 * Runs StorageTestViewModel's storage benchmark under Robolectric, calling prepare before start,
 * and waits on a latch that either listener end callback releases. The first test checks that all
 * four speeds are positive, that the total equals the sum of the three part scores, that progress
 * ends at 100, and that runTest hands back the kept total. The second test stops the run right
 * after starting it and checks that the kept total stays zero.
 */
package app.core

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.android.module.utils.jninew.StorageTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StorageTestViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun storageTestMeasuresReadAndWriteOnAFileAndKeepsTheResult() {
        val viewModel = StorageTestViewModel()
        val done = CountDownLatch(1)
        // Every add and the final read lock the list, so the value read after the latch sees each
        // reported step.
        val progress = ArrayList<Int>()
        viewModel.prepare(context)
        viewModel.start(object : StorageTestViewModel.StorageTestListener {
            override fun onStartRequested() = done.countDown()
            override fun onStopped() = done.countDown()
            override fun onBenchProgress(storageTest: StorageTest, current: Int) {
                synchronized(progress) { progress.add(current) }
            }
        })
        // Either end callback counts the latch down; the 120 second bound makes a hung run fail
        // instead of blocking the suite.
        assertTrue(done.await(120, TimeUnit.SECONDS))
        val result = viewModel.result
        assertTrue(result.sequenceReadSpeed > 0f)
        assertTrue(result.sequenceWriteSpeed > 0f)
        assertTrue(result.randomReadSpeed > 0f && result.randomWriteSpeed > 0f)
        // The total must be exactly the three part scores added, with nothing else folded in.
        assertEquals(result.sequenceReadScore + result.sequenceWriteScore + result.randomAccessScore, result.totalScore)
        assertTrue(result.totalScore > 0)
        assertEquals(100, synchronized(progress) { progress.last() })
        // The upload reads the kept result.
        assertEquals(result.totalScore, StorageTestViewModel.runTest(context).totalScore)
    }

    @Test
    fun stoppedStorageTestKeepsNoScore() {
        val viewModel = StorageTestViewModel()
        val done = CountDownLatch(1)
        var stopped = false
        viewModel.prepare(context)
        viewModel.start(object : StorageTestViewModel.StorageTestListener {
            override fun onStartRequested() = done.countDown()
            override fun onStopped() { stopped = true; done.countDown() }
            override fun onBenchProgress(storageTest: StorageTest, current: Int) {}
        })
        // stop is called right after start, so the run ends through onStopped and its result keeps
        // a zero total.
        viewModel.stop()
        assertTrue(done.await(120, TimeUnit.SECONDS))
        assertTrue(stopped)
        assertEquals(0L, viewModel.result.totalScore)
    }
}
