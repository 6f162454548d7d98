package com.ralsato.common_utils.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

/**
 * Adds topOffset above the items whose layout positions are listed in positions, on every layout
 * pass. positions must be ascending.
 */
public class CustomItemDecoration extends RecyclerView.ItemDecoration {
    public int topOffset;
    public int[] positions;
    public CustomItemDecoration(int top_offset) {
        topOffset = top_offset;
    }
    public CustomItemDecoration(int[] positions, int topOffset) {
        this.positions = positions;
        this.topOffset = topOffset;
    }
//    positions the position you want to add the offset, for example, int [] positions={0,2,4},the offset will be added to the positions 0,2,4,
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (positions != null) {
            int viewLayoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            if (Arrays.binarySearch(positions, viewLayoutPosition) >= 0) {
                outRect.top = topOffset;
            }
        }

    }
}
