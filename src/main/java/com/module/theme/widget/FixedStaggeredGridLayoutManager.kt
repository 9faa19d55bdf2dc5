/*
 * Wraps StaggeredGridLayoutManager so that an index error thrown while laying out children is
 * swallowed instead of crashing the app.
 */
package com.module.theme.widget

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * A StaggeredGridLayoutManager that survives RecyclerView's known "Inconsistency detected"
 * IndexOutOfBoundsException when its adapter's items change during a layout pass (the feedback
 * image grid, the home feature grids): that layout pass is skipped and the next one lays out.
 */
class FixedStaggeredGridLayoutManager(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            // Only IndexOutOfBoundsException is caught. Any other exception from the layout pass
            // still propagates, and a caught one leaves this pass unfinished.
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // The adapter changed under the layout pass; the next pass lays out again.
        }
    }
}
