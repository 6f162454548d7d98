/*
 * Spacing decoration that keeps the base class's gaps but removes the outer edge. It zeroes the
 * left offset of the first item and the right offset of the last. Setting intercepting replaces
 * that edge handling with a caller-supplied function, which runs after the base offsets.
 */
package com.ralsato.album.adapter.classification

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration

class ItemDecoration : SpaceItemPositionDecoration {

    /**
     * 若不为null,则直接调用必包，不在获取位置
     */
    var intercepting: ((outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) -> Unit)? =
        null

    constructor(space: Int, firstSpace: Int) : super(space, firstSpace)
    constructor(spaceLeft: Int, spaceTop: Int, spaceRight: Int, spaceBottom: Int) : super(
        spaceLeft,
        spaceTop,
        spaceRight,
        spaceBottom
    )

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Base offsets are applied first, so both branches only adjust them.
        super.getItemOffsets(outRect, view, parent, state)
        val inter = intercepting
        if (inter == null) {
            val position = parent.getChildAdapterPosition(view)
            when (position) {
                // when takes the first match. With a single item, position 0 is also itemCount -
                // 1, so only the left offset is zeroed.
                0 -> {
                    outRect.left = 0
                }

                state.itemCount - 1 -> {
                    outRect.right = 0
                }
            }
        } else {
            inter.invoke(outRect, view, parent, state)
        }

    }
}
