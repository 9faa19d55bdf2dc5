/*
 * Sets offsets for the items at layout positions 2 through spanCount + 1, laid out as two
 * alternating columns; positions 0, 1 and any later item get no spacing.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int bottomSpacing;
    public int leftSpacing;
    public int rightSpacing;
    public int spanCount;
    public int topSpacing;

    public GridSpacingItemDecoration(int spanCount, int leftSpacing, int topSpacing, int rightSpacing, int bottomSpacing) {
        this.spanCount = spanCount;
        this.leftSpacing = leftSpacing;
        this.topSpacing = topSpacing;
        this.rightSpacing = rightSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int index = parent.getChildLayoutPosition(view);
        // 只处理第 2 到 spanCount + 1 个位置
        if (index <= 1) {
            return;
        }
        if (index > spanCount + 1) {
            return;
        }
        // With spanCount 1 the run would hold only position 2, and it still gets no offsets.
        if (spanCount <= 1)
            return;
        if (index == 2 || index == 3) {
            outRect.top = topSpacing;
        }
        // Even positions swap the two side spacings, so neighbouring columns mirror each other's
        // left and right gaps.
        if (index % 2 == 0) {
            //偶数
            outRect.left = rightSpacing;
            outRect.right = leftSpacing;
        } else {
            //奇数
            outRect.left = leftSpacing;
            outRect.right = rightSpacing;
        }
        // Example: spanCount 4 handles positions 2 to 5, where 2 and 3 get top and 4 and 5 get
        // bottom spacing; spanCount 3 handles 2 to 4, and only 4 gets bottom.
        if (spanCount % 2 == 1) {
            // spanCount 为奇数时只有最后一个设底部间距
            if (index == spanCount + 1) {
                outRect.bottom = bottomSpacing;
            }
        } else {
            // spanCount 为偶数时最后两个设底部间距
            if (index == spanCount || index == spanCount + 1) {
                outRect.bottom = bottomSpacing;
            }
        }

    }

}
