/*
 * Each method returns a figure that a layout manager reports, so callers read visible positions,
 * orientation and span count without depending on the manager's concrete class.
 */
package app.core;

/**
 * What a list needs to know of its layout manager: the visible positions, the orientation and
 * the span count.
 */
public interface LayoutInfo {
    int findFirstCompletelyVisibleItemPosition();

    int findFirstVisibleItemPosition();

    int findLastCompletelyVisibleItemPosition();

    int findLastVisibleItemPosition();

    int getOrientation();

    int getSpanCount();
}
