/*
 * Adds even spacing around the items of a grid-style RecyclerView. For each item, getItemOffsets
 * reads the item's adapter position, the total item count and the layout's span count. Every item
 * gets top and left space. Items in the last column also get right space, and items in the last
 * row also get bottom space, so inner gaps and outer edges all come out one space wide.
 */
package com.ralsato.common_utils.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public GridItemDecoration(int space) {
        this.space = space;
    }

    public boolean isFirstRow(int spanCount, int row, int column) {
        return column < spanCount;
    }

    /**
     * Here row is the total item count and column is the item's position. The last row holds count
     * % spanCount items, or a full spanCount when the count divides evenly. With spanCount 3 and 7
     * items, lastItems is 1, so only position 6 qualifies; with 6 items, positions 3 to 5 qualify.
     */
    public boolean isLastRow(int spanCount, int row, int column) {
        if (spanCount == 0)
            return false;
        int lastItems = row % spanCount == 0 ? spanCount : row % spanCount;
        if (column >= row - lastItems)
            return true;
        return false;
    }

    /**
     * Position 5 with spanCount 3 gives (5+1) % 3 == 0, so it counts as the right column.
     */
    public boolean isRightColumn(int spanCount, int row, int column) {
        return (column+1) % spanCount == 0;
    }

    public boolean isLeftColumn(int spanCount, int row, int column) {
        return (column+1) % spanCount == 1;
    }

    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int column = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount(parent);
        int row = parent.getAdapter().getItemCount();//得到总条目的个数

        isFirstRow(spanCount, row, column);
        boolean isLastRow = isLastRow(spanCount, row, column);

        isLeftColumn(spanCount, row, column);
        boolean isRightColumn = isRightColumn(spanCount, row, column);

        int dividerSpace = space;
        outRect.top = dividerSpace;
        outRect.left = dividerSpace;
        if (isRightColumn) {
            outRect.right = dividerSpace;
        }
        if (isLastRow) {
            outRect.bottom = dividerSpace;
        }

    }
}
