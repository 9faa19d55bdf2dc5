/*
 * Shows pairs of scores as an expandable list on FlexibleAdapter. Each ScoreCompareItem is a
 * top-level row with a two-part bar and a win or lose highlight, and its ScoreCompareSubItem
 * children show the same kind of bar for their own scores. Binding turns the two scores into
 * layout weights of a left and a right bar inside a LinearLayout, so the bars split the width in
 * proportion. Items are identified only by id through equals and hashCode. A click on a row
 * expands it, and rebinds carrying EXPANDED or COLLAPSED payloads only swap the arrow icon.
 */
package app.core;

import eu.davidea.flexibleadapter.items.AbstractExpandableItem;
import eu.davidea.viewholders.ExpandableViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.module.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.Payload;

import java.util.List;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public class ScoreCompareAdapter extends FlexibleAdapter<AbstractFlexibleItem>
{
    /**
     * Passes the item list straight to FlexibleAdapter; the other constructors also pass on the
     * listeners and the stable-id flag unchanged.
     */
    public ScoreCompareAdapter(@Nullable List<AbstractFlexibleItem> scoreItemList) {
        super(scoreItemList);
    }

    public ScoreCompareAdapter(@Nullable List<AbstractFlexibleItem> scoreItemList, @Nullable Object listeners) {
        super(scoreItemList, listeners);
    }

    public ScoreCompareAdapter(@Nullable List<AbstractFlexibleItem> scoreItemList, @Nullable Object listeners, boolean stableIds) {
        super(scoreItemList, listeners, stableIds);
    }

    /**
     * Child row holding one named score pair; it has no highlight or arrow and is fully rebound on
     * every call, whatever the payloads.
     */
    public static class ScoreCompareSubItem extends AbstractFlexibleItem<ScoreCompareSubItem.SubItemViewHolder>
    {
        //region layout
        public static final int layoutId = R.layout.item_score_compare_sub;
        //endregion

        //region What to show
        public int id;
        public int scoreNameRes;   //resource id
        public int leftScore;
        public int rightScore;
        //endregion

        public ScoreCompareSubItem(int id, int scoreNameRes, int leftScore, int rightScore)
        {
            this.id = id;
            this.scoreNameRes = scoreNameRes;
            this.leftScore = leftScore;
            this.rightScore = rightScore;
            // Rows are display only: selection, dragging and swiping are all turned off.
            setSelectable(false);
            setDraggable(false);
            setSwipeable(false);
        }

        //region Override and Implemented Methods
        @Override
        public int getLayoutRes() {
            return layoutId;
        }

        @Override
        public SubItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
            return new SubItemViewHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, SubItemViewHolder holder, int position, List payloads) {
            // The weights use copies, so the text below still shows the raw scores, negatives
            // included.
            int left = leftScore; int right = rightScore;
            // Negative scores count as zero for the bar.
            if (left < 0) { left = 0; }
            if (right < 0) { right = 0; }
            // When both are zero the bar is split evenly rather than given a weight sum of zero: 0
            // and 0 become 1 and 1. Scores of 30 and 10 keep their values, the sum is 40, and the
            // left bar takes three quarters.
            if ((left == 0) && (right == 0)) {
                left = 1; right = 1;
            }
            ((LinearLayout.LayoutParams)SubItemViewHolder.getLeftBar(holder).getLayoutParams()).weight = left;
            ((LinearLayout.LayoutParams)SubItemViewHolder.getRightBar(holder).getLayoutParams()).weight = right;
            // The weight sum equals the two weights, so together they fill the bar; requestLayout
            // is needed because changing LayoutParams fields directly does not relayout the view.
            SubItemViewHolder.getWholeBar(holder).setWeightSum(left + right);
            SubItemViewHolder.getWholeBar(holder).requestLayout();
            // setText with an int reads it as a string resource id, so scoreNameRes must name a
            // string resource.
            SubItemViewHolder.getScoreNameView(holder).setText(scoreNameRes);
            // String.valueOf is required here; passing the int directly would be read as a
            // resource id.
            SubItemViewHolder.getLeftScoreView(holder).setText(String.valueOf(leftScore));
            SubItemViewHolder.getRightScoreView(holder).setText(String.valueOf(rightScore));
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ScoreCompareSubItem)) return false;

            ScoreCompareSubItem that = (ScoreCompareSubItem) o;

            // Only id is compared, so items with the same id but different scores are equal;
            // hashCode returns id to stay consistent with this.
            return id == that.id;
        }

        @Override
        public int hashCode() {
            return id;
        }
        //endregion

        //region View Holder
        public static class SubItemViewHolder extends FlexibleViewHolder {
            //region Id
            public static final int leftBarId = R.id.viewLeftBar;
            /**
             * Each id must exist in item_score_compare_sub, or the matching field stays null.
             */
            public static final int wholeBarId = R.id.linearLayoutWholeBar;
            public static final int rightBarId = R.id.viewRightBar;
            public static final int scoreNameId = R.id.textViewScoreName;
            public static final int leftScoreId = R.id.textViewLeftScore;
            public static final int rightScoreId = R.id.textViewRightScore;
            public static final int leftUnsupportedId = R.id.textViewLeftUnsupported;
            public static final int rightUnsupportedId = R.id.textViewRightUnsupported;
            //endregion

            //region Views
            public View leftBar;
            public View rightBar;
            public LinearLayout wholeBar;
            public TextView scoreNameView;
            public TextView leftScoreView;
            public TextView rightScoreView;
            public TextView leftUnsupportedView;
            public TextView rightUnsupportedView;
            //endregion

            //region Constructor
            public SubItemViewHolder(View view, FlexibleAdapter adapter) {
                // Delegates with stickyHeader set to false.
                this(view, adapter, false);
            }

            public SubItemViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
                super(view, adapter, stickyHeader);
                // Views are found once here, so every bind reuses them instead of searching the
                // tree again.
                initViews(view);
            }
            //endregion

            //region Getters and Setters

            public static View getLeftBar(SubItemViewHolder holder) {
                // These static accessors take the holder explicitly and return the fields set by
                // initViews, which are null if an id was not found.
                return holder.leftBar;
            }

            public static View getRightBar(SubItemViewHolder holder) {
                return holder.rightBar;
            }

            public static LinearLayout getWholeBar(SubItemViewHolder holder) {
                return holder.wholeBar;
            }

            public static TextView getScoreNameView(SubItemViewHolder holder) {
                return holder.scoreNameView;
            }

            public static TextView getLeftScoreView(SubItemViewHolder holder) {
                return holder.leftScoreView;
            }

            public static TextView getRightScoreView(SubItemViewHolder holder) {
                return holder.rightScoreView;
            }

            //endregion

            //region View Binding

            public final void initViews(View view) {
                // findViewById returns null for an id absent from the layout; the null only shows
                // up later as a NullPointerException in bindViewHolder.
                leftBar = view.findViewById(leftBarId);
                rightBar = view.findViewById(rightBarId);
                wholeBar = view.findViewById(wholeBarId);
                scoreNameView = view.findViewById(scoreNameId);
                leftScoreView = view.findViewById(leftScoreId);
                leftUnsupportedView = view.findViewById(leftUnsupportedId);
                rightScoreView = view.findViewById(rightScoreId);
                rightUnsupportedView = view.findViewById(rightUnsupportedId);
            }
            //endregion
        }
        //endregion
    }

    /**
     * Top-level expandable row whose children are ScoreCompareSubItem. Besides the proportional
     * bar, it highlights the higher score and shows an arrow when it has children.
     */
    public static class ScoreCompareItem extends AbstractExpandableItem<ScoreCompareItem.ItemViewHolder, ScoreCompareSubItem>
    {
        //region layout, background
        public static final int layoutId = R.layout.item_score_compare;

        /**
         * The arrow points down while collapsed and up while expanded.
         */
        public static final int arrowDownIcon = R.mipmap.ic_arrow_down;
        public static final int arrowUpIcon = R.mipmap.ic_arrow_up;

        /**
         * Backgrounds for the score labels; one side always gets a win background and the other a
         * lose background.
         */
        public static final int leftWinBackground = R.drawable.bg_item_score_compare_left_win;
        public static final int leftLoseBackground = R.drawable.bg_item_score_compare_left_lose;
        public static final int rightWinBackground = R.drawable.bg_item_score_compare_right_win;
        public static final int rightLoseBackground = R.drawable.bg_item_score_compare_right_lose;
        //endregion

        //region What to show
        public int id;
        public int scoreName;   //resource id
        public int leftScore;
        public int rightScore;
        //endregion

        public ScoreCompareItem(int id, int scoreName, int leftScore, int rightScore)
        {
            this.id = id;
            this.scoreName = scoreName;
            this.leftScore = leftScore;
            this.rightScore = rightScore;
            // Display only, like the sub items: no selection, dragging or swiping.
            setSelectable(false);
            setDraggable(false);
            setSwipeable(false);
        }

        //region Getters and Setters

        public static int getId(ScoreCompareItem item) { return item.id; }

        //endregion

        //region Override and Implemented Methods

        @Override
        public int getLayoutRes() {
            return layoutId;
        }

        @Override
        public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
            return new ItemViewHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List payloads) {
            // An empty payload list means a full bind; otherwise only the payloads are applied,
            // and the bar and texts stay as they were.
            if (payloads.isEmpty()) {
                int left = leftScore; int right = rightScore;
                if (left < 0) { left = 0; }
                if (right < 0) { right = 0; }
                // Same clamping as in the sub item: negatives become zero, and a 0 and 0 pair
                // becomes 1 and 1.
                if ((left == 0) && (right == 0)) {
                    left = 1; right = 1;
                }
                ((LinearLayout.LayoutParams)ItemViewHolder.getLeftBar(holder).getLayoutParams()).weight = left;
                ((LinearLayout.LayoutParams)ItemViewHolder.getRightBar(holder).getLayoutParams()).weight = right;
                ItemViewHolder.getWholeBar(holder).setWeightSum(left + right);
                ItemViewHolder.getWholeBar(holder).requestLayout();
                ItemViewHolder.getScoreNameView(holder).setText(scoreName);
                ItemViewHolder.getLeftScoreView(holder).setText(String.valueOf(leftScore));
                ItemViewHolder.getRightScoreView(holder).setText(String.valueOf(rightScore));

                // Ties go to the left: with 5 against 5 the left label gets the win background and
                // the right label the lose background.
                if (leftScore >= rightScore) {
                    ItemViewHolder.getLeftScoreView(holder).setBackgroundResource(leftWinBackground);
                    ItemViewHolder.getRightScoreView(holder).setBackgroundResource(rightLoseBackground);
                }
                else {
                    ItemViewHolder.getLeftScoreView(holder).setBackgroundResource(leftLoseBackground);
                    ItemViewHolder.getRightScoreView(holder).setBackgroundResource(rightWinBackground);
                }
                // INVISIBLE rather than GONE keeps the arrow's space, so rows with and without
                // children stay aligned.
                if (hasSubItems() == true) {
                    ItemViewHolder.getArrowView(holder).setVisibility(View.VISIBLE);
                }
                else {
                    ItemViewHolder.getArrowView(holder).setVisibility(View.INVISIBLE);
                }
                // The icon is chosen from the current expansion state, so a recycled holder never
                // keeps an arrow from another row.
                ItemViewHolder.getArrowView(holder).setImageResource((isExpanded() == true) ? arrowUpIcon : arrowDownIcon);
            }
            else {
                // Other payload values are ignored; EXPANDED and COLLAPSED only change the arrow
                // icon, with no full rebind when the row toggles.
                for (Object payload : payloads) {
                    if (Payload.EXPANDED.equals(payload)) {
                        ItemViewHolder.getArrowView(holder).setImageResource(arrowUpIcon);
                    }
                    else if (Payload.COLLAPSED.equals(payload)) {
                        ItemViewHolder.getArrowView(holder).setImageResource(arrowDownIcon);
                    }
                }
            }
        }

        //endregion

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ScoreCompareItem)) return false;

            ScoreCompareItem that = (ScoreCompareItem) o;
            // Identity is by id alone, as in the sub item.
            return id == that.id;

        }

        @Override
        public int hashCode() {
            return id;
        }

        //region View Holder
        public static class ItemViewHolder extends ExpandableViewHolder {
            //region Id
            public static final int leftBarId = R.id.viewLeftBar;
            /**
             * These ids are resolved in bindViews; the arrow id in particular must exist, since
             * every bind touches the arrow.
             */
            public static final int wholeBarId = R.id.linearLayoutWholeBar;
            public static final int rightBarId = R.id.viewRightBar;
            public static final int scoreNameId = R.id.textViewScoreName;
            public static final int leftScoreId = R.id.textViewLeftScore;
            public static final int rightScoreId = R.id.textViewRightScore;
            public static final int arrowId = R.id.imageViewArrow;
            //endregion

            //region Views
            public View leftBar;
            public View rightBar;
            public LinearLayout wholeBar;
            public TextView scoreNameView;
            public TextView leftScoreView;
            public TextView rightScoreView;
            public ImageView arrowView;
            //endregion

            //region Constructor
            public ItemViewHolder(View view, FlexibleAdapter adapter) {
                // Delegates with stickyHeader set to false.
                this(view, adapter, false);
            }

            public ItemViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
                super(view, adapter, stickyHeader);
                bindViews(view);
            }
            //endregion

            //region Getters and Setters
            public static View getRightBar(ItemViewHolder holder) {
                return holder.rightBar;
            }

            public static View getLeftBar(ItemViewHolder holder) {
                return holder.leftBar;
            }

            public static LinearLayout getWholeBar(ItemViewHolder holder) {
                return holder.wholeBar;
            }

            public static TextView getScoreNameView(ItemViewHolder holder) {
                return holder.scoreNameView;
            }

            public static TextView getLeftScoreView(ItemViewHolder holder) {
                return holder.leftScoreView;
            }

            public static TextView getRightScoreView(ItemViewHolder holder) {
                return holder.rightScoreView;
            }

            public static ImageView getArrowView(ItemViewHolder holder) {
                return holder.arrowView;
            }
            //endregion

            //region Java Overrides
            @Override
            public boolean isViewExpandableOnClick() {
                // Tells the ExpandableViewHolder base to expand or collapse the row on a click.
                return true;
            }

            @Override
            public boolean isViewCollapsibleOnLongClick() {
                // Long clicks never collapse the row.
                return false;
            }
            //endregion

            //region View Binding
            public final void bindViews(View view) {
                // Lookups run once per holder; an id missing from item_score_compare leaves its
                // field null, and the next bind throws.
                leftBar = view.findViewById(leftBarId);
                rightBar = view.findViewById(rightBarId);
                wholeBar = view.findViewById(wholeBarId);
                scoreNameView = view.findViewById(scoreNameId);
                leftScoreView = view.findViewById(leftScoreId);
                rightScoreView = view.findViewById(rightScoreId);
                arrowView = view.findViewById(arrowId);
            }

            //endregion
        }
        //endregion
    }
}
