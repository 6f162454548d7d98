/*
 * Adds 15dp of top spacing to each RecyclerView item after the first three adapter positions.
 */
package com.ralsato.account.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_utils.DensityUtils;

public class ProductDecoration extends RecyclerView.ItemDecoration {


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // Positions 0 to 2 get no top offset, and so does NO_POSITION (-1) for a view being
        // removed.
        if (itemPosition > 2) {
            outRect.top = DensityUtils.dp2px(view.getContext(), 15f);
        }
    }

}
