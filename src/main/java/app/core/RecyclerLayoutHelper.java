/*
 * Implements LayoutInfo by asking the RecyclerView's layout manager for first and last visible
 * item positions, orientation and span count. Each query first resolves the manager through
 * currentLayoutManager and then branches on its type. A StaggeredGridLayoutManager reports one
 * position per span, reduced to the minimum for first positions and the maximum for last
 * positions. Any other manager is cast to LinearLayoutManager, which also covers GridLayoutManager
 * as its subclass. Orientation falls back to vertical and span count to 1 for managers without
 * those properties.
 */
package app.core;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 按 RecyclerView 当前的布局管理器查询可见位置、方向和列数
 */
public class RecyclerLayoutHelper implements LayoutInfo {

    /**
     * Manager captured at construction; queries use it only when no RecyclerView is set.
     */
    public RecyclerView.LayoutManager layoutManager;

    /**
     * When set, the live manager is read from here on every query.
     */
    public RecyclerView recyclerView;

    /**
     * Setting recyclerView after the delegating call makes later queries follow setLayoutManager
     * changes rather than the captured manager.
     */
    public RecyclerLayoutHelper(RecyclerView recyclerView) {
        this(recyclerView.getLayoutManager());
        this.recyclerView = recyclerView;
    }

    public RecyclerLayoutHelper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * May return null when neither source has a manager; the find methods then fail on the
     * LinearLayoutManager path, while getOrientation and getSpanCount return their defaults.
     */
    public final RecyclerView.LayoutManager currentLayoutManager() {
        return recyclerView != null ? recyclerView.getLayoutManager() : layoutManager;
    }

    /**
     * {@link GridLayoutManager#findFirstCompletelyVisibleItemPosition}
     * {@link LinearLayoutManager#findFirstCompletelyVisibleItemPosition()}
     * {@link StaggeredGridLayoutManager#findFirstCompletelyVisibleItemPositions(int[])}
     */
    @Override
    public int findFirstCompletelyVisibleItemPosition() {
        // Any manager other than a staggered grid must be a LinearLayoutManager or subclass,
        // otherwise the cast below throws.
        RecyclerView.LayoutManager layoutManager = currentLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Each span reports its own first fully visible item and the smallest wins: with three
            // spans giving [4, 2, 5], min starts at 4 and ends at 2. Passing null lets the manager
            // allocate the array, so each iteration queries again.
            int min = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null)[0];
            // getSpanCount resolves the same staggered manager, so the loop runs over exactly one
            // entry per span.
            for (int i = 1; i < getSpanCount(); i++) {
                int next = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null)[i];
                if (next < min) {
                    min = next;
                }
            }
            return min;
        } else {
            return ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        }
    }

    /**
     * {@link GridLayoutManager#findFirstVisibleItemPosition}
     * {@link LinearLayoutManager#findFirstVisibleItemPosition}
     * {@link StaggeredGridLayoutManager#findFirstVisibleItemPositions(int[])}
     */
    @Override
    public int findFirstVisibleItemPosition() {
        RecyclerView.LayoutManager layoutManager = currentLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Same minimum reduction, but partly visible items count too.
            int min = staggeredGridLayoutManager.findFirstVisibleItemPositions(null)[0];
            for (int i = 1; i < getSpanCount(); i++) {
                int next = staggeredGridLayoutManager.findFirstVisibleItemPositions(null)[i];
                if (next < min) {
                    min = next;
                }
            }
            return min;
        } else {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
    }

    /**
     * {@link GridLayoutManager#findLastCompletelyVisibleItemPosition}
     * {@link LinearLayoutManager#findLastCompletelyVisibleItemPosition}
     * {@link StaggeredGridLayoutManager#findLastCompletelyVisibleItemPositions(int[])}
     */
    @Override
    public int findLastCompletelyVisibleItemPosition() {
        RecyclerView.LayoutManager layoutManager = currentLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Last positions take the maximum instead: spans [4, 2, 5] give 5.
            int max = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null)[0];
            for (int i = 1; i < getSpanCount(); i++) {
                int next = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null)[i];
                if (next > max) {
                    max = next;
                }
            }
            return max;
        } else {
            return ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        }
    }

    /**
     * {@link GridLayoutManager#findLastVisibleItemPosition}
     * {@link LinearLayoutManager#findLastVisibleItemPosition}
     * {@link StaggeredGridLayoutManager#findLastVisibleItemPositions(int[])}
     */
    @Override
    public int findLastVisibleItemPosition() {
        RecyclerView.LayoutManager layoutManager = currentLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Maximum over spans, including partly visible items.
            int max = staggeredGridLayoutManager.findLastVisibleItemPositions(null)[0];
            for (int i = 1; i < getSpanCount(); i++) {
                int next = staggeredGridLayoutManager.findLastVisibleItemPositions(null)[i];
                if (next > max) {
                    max = next;
                }
            }
            return max;
        } else {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
    }

    /**
     * {@link LinearLayoutManager#getOrientation()}
     * {@link StaggeredGridLayoutManager#getOrientation()}
     */
    @Override
    public int getOrientation() {
        RecyclerView.LayoutManager layoutManager = currentLayoutManager();
        // GridLayoutManager matches this branch as a LinearLayoutManager subclass.
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getOrientation();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getOrientation();
        } else {
            // Reached for other managers and for a null manager.
            return RecyclerView.VERTICAL;
        }
    }

    /**
     * {@link GridLayoutManager#getSpanCount()}
     * {@link StaggeredGridLayoutManager#getSpanCount()}
     */
    @Override
    public int getSpanCount() {
        RecyclerView.LayoutManager layoutManager = currentLayoutManager();
        // Grid is tested explicitly because a plain LinearLayoutManager has no span count and is
        // treated as one column below.
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else {
            return 1;
        }
    }
}
