/*
 * Feeds two UX scores through jni after a reset and opens ActivityTestResult on them. It then
 * checks ResultListFragment's adapter: the total row at position 0 holds their sum, and each score
 * lands in its own group row.
 */
package com.android.module.app.ui.test

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core.ResultAdapter
import app.core.ResultListFragment
import com.android.module.app.ui.test.activity.ActivityTestResult
import com.android.module.utils.jni
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The result list: the total row first, then one expandable row per score group of the run. */
@RunWith(RobolectricTestRunner::class)
class ResultListTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun listsTheTotalAndTheGroupScores() {
        // Resetting keeps scores from earlier tests in the same process out of the total.
        jni.benchmarkReset()
        jni.benchmarkProcessUX(context, 1, 1200.0)
        // The expected total is 1200 + 800 = 2000, and the groups with types 124 and 127 hold one
        // score each.
        jni.benchmarkProcessUX(context, 11, 800.0)

        val activity = Robolectric.buildActivity(
            ActivityTestResult::class.java, ActivityTestResult.createIntent(context, false)).setup().get()
        // Runs the main looper's queue so the list is filled before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager
            .findFragmentByTag(ResultListFragment::class.java.simpleName) as ResultListFragment
        val adapter = fragment.adapter

        val total = adapter.getItem(0) as ResultAdapter.TotalScoreItem
        assertEquals(2000, total.score)
        // The safe cast turns non-group rows into null, and mapNotNull drops them, leaving only
        // SumScoreItem rows.
        val groups = (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) as? ResultAdapter.SumScoreItem }
        assertEquals(1200, groups.single { it.type == 124 }.score)
        assertEquals(800, groups.single { it.type == 127 }.score)
        // each group row holds its sub-scores, collapsed
        assertTrue(groups.single { it.type == 124 }.subItemsCount > 1)

        // the rows as the list shows them
        val recyclerView = fragment.binding!!.recyclerView
        // Position 0 must already be bound by the time setup returns, or the cast fails on null.
        val totalRow = recyclerView.findViewHolderForAdapterPosition(0) as ResultAdapter.TotalScoreItem.TotalScoreViewHolder
        assertEquals("2000", totalRow.binding.firstScoreText.text.toString())
    }
}
