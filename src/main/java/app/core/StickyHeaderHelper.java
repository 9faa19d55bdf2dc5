/*
 * Keeps a copy of the current section header pinned above a RecyclerView managed by a
 * FlexibleAdapter. Scroll events and initHeaderLayout call refreshHeader, which finds the header
 * for the first visible item and then either clears the pin or passes on to updateHeader. A new
 * header comes from getOrCreateViewHolder, swapHeader and layoutHeader: they move the holder's
 * content view into headerLayout and leave its list slot invisible, and restoreHeaderView and
 * restoreChildVisibility undo that move. updateHeaderTranslation pushes the pinned header off as
 * the next section's header arrives. headerPosition is -1 whenever nothing is pinned, and idle
 * decides whether a new header fades in.
 */
package app.core;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.utils.LayoutUtils;
import eu.davidea.flexibleadapter.utils.Log;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class StickyHeaderHelper extends RecyclerView.OnScrollListener {
    @Nullable
    public RecyclerView recyclerView;
    /**
     * Layout holding the sticky header view.
     */
    @Nullable
    public ViewGroup headerLayout;
    /**
     * Holder whose content view currently sits in headerLayout, or null when no header is pinned.
     */
    public FlexibleViewHolder stickyHolder;

    /**
     * Elevation given to headerLayout while it is not being pushed off; updateHeaderElevation
     * recomputes it on each layoutHeader.
     */
    public float elevation;
    public FlexibleAdapter adapter;
    public FlexibleAdapter.OnStickyHeaderChangeListener headerListener;
    /**
     * Adapter position of the pinned header, or -1 for none.
     */
    public int headerPosition = -1;
    /**
     * True when the list is at rest; updateHeader reads it to choose a fade-in over an instant
     * show.
     */
    public boolean idle = false;

    /**
     * @param adapter        the backing Adapter
     * @param headerListener the listener of events for header binding in the view holder
     * @param headerLayout   the user defined top layout
     */
    public StickyHeaderHelper(@NonNull FlexibleAdapter adapter, @Nullable FlexibleAdapter.OnStickyHeaderChangeListener headerListener,
                       @Nullable ViewGroup headerLayout) {
        this.adapter = adapter;
        this.headerListener = headerListener;
        this.headerLayout = headerLayout;
    }

    /**
     * Adds view to parent that might already be attached to another parent
     * by silently ignoring the exception.
     */
    public static void addViewSafely(ViewGroup parent, View child) {
        try {
            parent.addView(child);
        } catch (IllegalStateException e) {
            Log.w("The specified child already has a parent! (but parent was removed!)");
        }
    }

    /**
     * Detaches view from parent.
     */
    public static void detachFromParent(View child) {
        ViewParent parent = child.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(child);
        }
    }

    /**
     * Attaches or creates the listener on RecyclerView onScrollChange event.
     *
     * @param recyclerView the RecyclerView
     */
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        // Detach
        if (this.recyclerView != null) {
            // Before switching, the old list's listener is removed and its pinned header restored,
            // so one helper never listens to two lists.
            this.recyclerView.removeOnScrollListener(this);
            clearHeader();
        }

        // Attach
        if (recyclerView == null)
            throw new IllegalStateException("Adapter is not attached to RecyclerView. " +
                    "Enable sticky headers after setting adapter to RecyclerView.");

        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(this);

        // Initialize the header
        initHeaderLayout();
    }

    /**
     * Fade out the Header View and calls {@link #clearHeader()} on completion.
     */
    public void fadeOutHeader() {
        // Nothing is pinned, so there is nothing to fade.
        if (stickyHolder == null || headerPosition == -1)
            return;
        // headerPosition is reset as soon as the fade starts, so a repeated call returns at the
        // guard above while the fade runs. When the fade ends, the handler sets idle so the next
        // header fades in, then clearHeader puts the view back in its holder.
        headerLayout.animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                headerPosition = -1;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                idle = true;
                headerLayout.setAlpha(0f);
                clearHeader();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        headerLayout.animate().alpha(0f).start();
    }

    public int getHeaderPosition() {
        return headerPosition;
    }

    public final void clearHeader() {
        if (stickyHolder == null)
            return;
        Log.d("clearHeader");
        restoreHeaderView(stickyHolder);
        // Alpha is zeroed, and any running fade is cancelled and unhooked, so a pending fade-out
        // cannot call clearHeader a second time.
        headerLayout.setAlpha(0f);
        headerLayout.animate().cancel();
        headerLayout.animate().setListener(null);
        stickyHolder = null;
        restoreChildVisibility();
        // Listeners get -1 as the new position and, as the old one, the value headerPosition held
        // when this method was entered.
        int oldHeaderPosition = headerPosition;
        headerPosition = -1;
        notifyHeaderChanged(headerPosition, oldHeaderPosition);
    }

    /**
     * Must run after stickyHolder is set, because the decoration sizes are read from its itemView.
     */
    public final void syncLayoutParams(View child) {
        // The cast needs headerLayout to carry MarginLayoutParams, which createLayout gives the
        // default layout.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)
                headerLayout.getLayoutParams();
        // The header layout keeps the width and height settings of the child
        lp.width = child.getLayoutParams().width;
        lp.height = child.getLayoutParams().height;
        // Unset margins take the item decorations of the sticky item
        if (lp.leftMargin == 0) {
            lp.leftMargin = recyclerView.getLayoutManager()
                    .getLeftDecorationWidth(stickyHolder.itemView);
        }
        if (lp.topMargin == 0) {
            lp.topMargin = recyclerView.getLayoutManager()
                    .getTopDecorationHeight(stickyHolder.itemView);
        }
        if (lp.rightMargin == 0) {
            lp.rightMargin = recyclerView.getLayoutManager()
                    .getRightDecorationWidth(stickyHolder.itemView);
        }
        if (lp.bottomMargin == 0) {
            lp.bottomMargin = recyclerView.getLayoutManager()
                    .getBottomDecorationHeight(stickyHolder.itemView);
        }
    }

    public final void updateHeaderElevation() {
        // Update and Normalize Elevation value
        elevation = ViewCompat.getElevation(stickyHolder.getContentView());
        // Zero means the content view sets no elevation, so the adapter's sticky elevation is
        // scaled by screen density; at density 2.0 a value of 4 gives 8 px.
        if (elevation == 0)
            elevation = recyclerView.getContext().getResources().getDisplayMetrics().density * adapter.getStickyHeaderElevation();

        // We cannot have elevation shown and header transparent
        if (elevation > 0)
            ViewCompat.setBackground(headerLayout, stickyHolder.getContentView().getBackground());
    }

    /**
     * Uses MarginLayoutParams so the default layout satisfies the cast in syncLayoutParams.
     */
    public final FrameLayout createLayout(int width, int height) {
        FrameLayout layout = new FrameLayout(recyclerView.getContext());
        layout.setLayoutParams(new ViewGroup.MarginLayoutParams(width, height));
        return layout;
    }

    /**
     * Detaches from the RecyclerView and fades out the header.
     */
    public void detach() {
        // The listener is removed and the list reference dropped before fading out, so no scroll
        // event refreshes the header during the fade.
        recyclerView.removeOnScrollListener(this);
        recyclerView = null;
        fadeOutHeader();
        Log.d("StickyHolderLayout detached");
    }

    @CallSuper
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Reads the scroll state from the attached list rather than the argument.
        idle = (this.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        refreshHeader(false);
    }

    @SuppressWarnings("unchecked")
    public final FlexibleViewHolder getOrCreateViewHolder(int headerPosition) {
        // Reuse the holder if it is already bound on screen
        FlexibleViewHolder h = (FlexibleViewHolder) recyclerView.findViewHolderForAdapterPosition(headerPosition);
        if (h == null) {
            // Create the ViewHolder
            h = (FlexibleViewHolder) this.adapter.createViewHolder(recyclerView, this.adapter.getItemViewType(headerPosition));
            // Bind the ViewHolder
            h.setIsRecyclable(false);
            this.adapter.bindViewHolder(h, headerPosition);
            h.setIsRecyclable(true);
            // Measure all Header View
            int widthSpec, heightSpec;
            // Vertical lists fix the width to the list and let the height wrap; horizontal lists
            // do the reverse. getChildMeasureSpec then subtracts the list's padding, so on a 1080
            // px list with 16 px padding on each side a MATCH_PARENT header measures 1048 px wide.
            widthSpec = this.adapter.getFlexibleLayoutManager().getOrientation() == RecyclerView.VERTICAL
                    ? View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            heightSpec = this.adapter.getFlexibleLayoutManager().getOrientation() == RecyclerView.VERTICAL
                    ? View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.UNSPECIFIED)
                    : View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.EXACTLY);

            View header = h.getContentView();
            header.measure(ViewGroup.getChildMeasureSpec(widthSpec, recyclerView.getPaddingLeft() + recyclerView
                    .getPaddingRight(), header.getLayoutParams().width), ViewGroup.getChildMeasureSpec(heightSpec, recyclerView
                    .getPaddingTop() + recyclerView.getPaddingBottom(), header
                    .getLayoutParams().height));
            // Assign the Layout to the View
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        // The position is recorded on the holder in both paths, whether it was reused or created.
        h.setBackupPosition(headerPosition);
        return h;
    }

    /**
     * Moves the content view of the sticky holder into the header layout.
     */
    public void layoutHeader() {
        // Find the new header and re-layout it
        View child = stickyHolder.getContentView();
        // The list slot keeps the header's measured size but turns invisible, so the items below
        // keep their place while the content view shows in headerLayout; restoreChildVisibility
        // makes the slot visible again.
        stickyHolder.itemView.getLayoutParams().width = child.getMeasuredWidth();
        stickyHolder.itemView.getLayoutParams().height = child.getMeasuredHeight();
        stickyHolder.itemView.setVisibility(View.INVISIBLE);
        // Sync the layout params for correct placement
        syncLayoutParams(child);
        // Detached first, because a view that still has a parent cannot be added elsewhere.
        detachFromParent(child);
        addViewSafely(headerLayout, child);
        // Update elevation
        updateHeaderElevation();
    }

    public final boolean isFirstItemOffscreen() {
        RecyclerView.ViewHolder firstVH = recyclerView.findViewHolderForAdapterPosition(0);
        // True only when position 0 is bound and has moved left or up past the list's edge, for
        // example to a top of -10 after a small scroll.
        return firstVH != null && (firstVH.itemView.getX() < 0 || firstVH.itemView.getY() < 0);
    }

    /**
     * @return the adapter position of the sticky header for {@code fromPosition} (the first visible item
     * when it is -1), or -1 if there is none.
     */
    public final int findHeaderPosition(int fromPosition) {
        // -1 means start from the first visible item. When that is item 0 and it is still fully in
        // place, the method returns -1 and nothing is pinned.
        if (fromPosition == RecyclerView.NO_POSITION) {
            fromPosition = this.adapter.getFlexibleLayoutManager().findFirstVisibleItemPosition();
            if (fromPosition == 0 && !isFirstItemOffscreen())
                return RecyclerView.NO_POSITION;
        }
        // Find the section header of fromPosition; collapsed expandable headers are skipped
        IHeader pItem = this.adapter.getSectionHeader(fromPosition);
        // Also -1 when the item has no section header at all.
        if (pItem == null || this.adapter.isExpandable(pItem) && !this.adapter.isExpanded(pItem)) {
            return RecyclerView.NO_POSITION;
        }
        return this.adapter.getGlobalPositionOf(pItem);
    }

    /**
     * Initializes the default header layout and adds it to the parent of the RecyclerView.
     */
    public final void initHeaderLayout() {
        // With no user layout, a wrap-content FrameLayout is added to the list's parent. If the
        // list has no parent, headerLayout stays null and updateHeader does nothing.
        if (headerLayout == null) {
            ViewGroup parent = getParentViewGroup(recyclerView);
            if (parent != null) {
                headerLayout = createLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                parent.addView(headerLayout);
                Log.i("Default StickyHolderLayout initialized");
            }
        } else {
            Log.i("User defined StickyHolderLayout initialized");
        }
        // Setting idle before the first refresh lets a header found at attach time fade in.
        idle = true;
        refreshHeader(false);
    }

    public final ViewGroup getParentViewGroup(View view) {
        return (ViewGroup) view.getParent();
    }

    public final void swapHeader(@Nullable FlexibleViewHolder newHeaderHolder, int oldHeaderPosition) {
        Log.d("swapHeader newHeaderPosition=%s", headerPosition);
        // The previous holder first gets its content view back. When the new header lies after the
        // old one, the old holder is also unbound through the adapter; moving back to an earlier
        // header only restores it.
        if (stickyHolder != null) {
            // Update previous Header View
            restoreHeaderView(stickyHolder);
            // Unbind the previous holder
            if (headerPosition > oldHeaderPosition)
                adapter.onViewRecycled(stickyHolder);
        }
        // Attach the new header
        stickyHolder = newHeaderHolder;
        // The holder stays non-recyclable while pinned; restoreHeaderView makes it recyclable
        // again.
        stickyHolder.setIsRecyclable(false);
        layoutHeader();
        notifyHeaderChanged(headerPosition, oldHeaderPosition);
    }

    public final void notifyHeaderChanged(int position, int previousPosition) {
        // Header position changed, notify this event
        if (headerListener != null)
            headerListener.onStickyHeaderChange(position, previousPosition);
    }

    public final void restoreHeaderView(@NonNull FlexibleViewHolder headerHolder) {
        // Restore the previous header view, if there is any
        restoreChildVisibility();
        View view = headerHolder.getContentView();
        detachFromParent(view);
        view.setTranslationX(0);
        view.setTranslationY(0);
        // The content view may be the itemView itself, in which case there is no holder view to
        // put it back into.
        if (!headerHolder.itemView.equals(view)) {
            addViewSafely((ViewGroup) headerHolder.itemView, view);
        }
        headerHolder.setIsRecyclable(true);
        // The itemView size, fixed to the measured size by layoutHeader, goes back to the content
        // view's own layout params.
        headerHolder.itemView.getLayoutParams().width = view.getLayoutParams().width;
        headerHolder.itemView.getLayoutParams().height = view.getLayoutParams().height;
    }

    public final void restoreChildVisibility() {
        // After detach there is no list to scan.
        if (recyclerView == null)
            return;

        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            // Each bound child whose item is a header is made visible, which undoes the INVISIBLE
            // set by layoutHeader.
            if (adapter.isHeader(adapter.getItem(position))) {
                child.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void updateHeader(int newHeaderPosition, boolean forceUpdate) {
        // No header layout could be created, so there is nothing to update.
        if (headerLayout == null)
            return;
        if (headerPosition != newHeaderPosition) {
            int firstPosition = adapter.getFlexibleLayoutManager().findFirstVisibleItemPosition();
            // Fade in a header that appears while idle and away from the first visible item
            if (idle && headerPosition == -1 && newHeaderPosition != firstPosition) {
                // With idle true and nothing pinned, a header at position 5 while item 7 is first
                // visible fades in from 0 to 1 and clears idle. A header at position 7 itself
                // appears at once.
                idle = false;
                headerLayout.setAlpha(0f);
                headerLayout.animate().alpha(1f).start();
            } else {
                headerLayout.setAlpha(1f);
            }
            // The previous position is kept so swapHeader can decide whether to unbind, and so
            // listeners get both values.
            int previousHeaderPosition = headerPosition;
            headerPosition = newHeaderPosition;
            // Swap
            swapHeader(getOrCreateViewHolder(newHeaderPosition), previousHeaderPosition);
        } else if (forceUpdate) {
            // When the position is unchanged and forceUpdate is set, the pinned holder is rebound
            // in place, but only if its view type still matches the item's. Otherwise it is only
            // logged, and the existing holder is laid out again.
            if (stickyHolder.getItemViewType() == adapter.getItemViewType(newHeaderPosition)) {
                adapter.onBindViewHolder(stickyHolder, newHeaderPosition);
            } else {
                Log.e("updateHeader Wrong itemViewType for StickyViewHolder=%s, PositionViewHolder=%s",
                        LayoutUtils.getClassName(stickyHolder),
                        LayoutUtils.getClassName(getOrCreateViewHolder(newHeaderPosition)));
            }
            layoutHeader();
        }
        // Runs on every call, even when the header is unchanged, since the push-off depends on the
        // current scroll offset.
        updateHeaderTranslation();
    }

    /**
     * Finds the first child, in child order, that belongs to another section and sits below the
     * top edge (or right of the left edge), then shifts headerLayout by how far that child
     * overlaps it.
     */
    public final void updateHeaderTranslation() {
        float newElevation = elevation;
        int transX = 0;
        int transY = 0;
        // Calculate the maximum possible translationX/Y for the headerLayout
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child == null) continue;

            int adapterPosition = this.recyclerView.getChildAdapterPosition(child);
            int nextTransitionPosition = findHeaderPosition(adapterPosition);
            if (headerPosition != nextTransitionPosition) {
                if (adapter.getFlexibleLayoutManager().getOrientation() == RecyclerView.HORIZONTAL) {
                    if (child.getLeft() > 0) {
                        int headerLayoutWidth = headerLayout.getMeasuredWidth();
                        int distanceX = child.getLeft() - headerLayoutWidth
                                - recyclerView.getLayoutManager().getLeftDecorationWidth(child)
                                - recyclerView.getLayoutManager().getRightDecorationWidth(child);
                        transX = Math.min(distanceX, 0);
                        // As in the vertical branch, elevation drops to 0 once the gap is under 5
                        // px, and also while the child overlaps.
                        if (distanceX < 5) newElevation = 0f;
                        // The first child that pushes the header ends the scan.
                        if (transX < 0) break;
                    }
                } else {
                    if (child.getTop() > 0) {
                        int headerLayoutHeight = headerLayout.getMeasuredHeight();
                        int distanceY = child.getTop() - headerLayoutHeight
                                - recyclerView.getLayoutManager().getTopDecorationHeight(child)
                                - recyclerView.getLayoutManager().getBottomDecorationHeight(child);
                        // Example: a child at top 40 with a 56 px header and no decorations gives
                        // -16, which moves the header up 16 px and removes its elevation. At top
                        // 100 the distance is 44, the translation stays 0 and the scan goes on.
                        transY = Math.min(distanceY, 0);
                        if (distanceY < 5) newElevation = 0f;
                        if (transY < 0) break;
                    }
                }
            }
        }

        // Apply new elevation
        ViewCompat.setElevation(headerLayout, newElevation);

        // Apply translations, X and Y are mutually exclusive as we support 1 orientation at time
        headerLayout.setTranslationX(transX);
        headerLayout.setTranslationY(transY);
    }

    /**
     * forceUpdate makes updateHeader rebind the pinned holder even when the header position has
     * not changed.
     */
    public void refreshHeader(boolean forceUpdate) {
        // With sticky headers off or an empty adapter, the pinned header fades out rather than
        // vanishing at once.
        if (!adapter.areHeadersSticky() || adapter.getItemCount() == 0) {
            fadeOutHeader();
            return;
        }

        final int headerPos = findHeaderPosition(RecyclerView.NO_POSITION);
        if (headerPos >= 0) {
            updateHeader(headerPos, forceUpdate);
        } else {
            clearHeader();
        }
    }
}
