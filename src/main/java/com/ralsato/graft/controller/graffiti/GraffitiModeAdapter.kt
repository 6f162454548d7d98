/*
 * Offers six graffiti drawing modes as a single-choice list. Each item is a pair of drawable ids,
 * the normal one first and the selected one second. Binding passes the pair to a SelImageView and
 * sets its selection from the adapter's selected index.
 */
package com.ralsato.graft.controller.graffiti

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_ui.selection.SelImageView
import com.ralsato.graft.R

class GraffitiModeAdapter :
    RadioBaseQuickAdapter<Array<Int>, BaseViewHolder>(R.layout.graft_item_graffiti_mode) {
    /**
     * The order of these calls fixes each mode's position, with free at 0 and the last pair at 5.
     */
    init {
        addData(
            arrayOf(
                R.drawable.graffiti_free,
                R.drawable.graffiti_free_select
            )
        )
        addData(
            arrayOf(
                R.drawable.graffiti_line,
                R.drawable.graffiti_line_select
            )
        )
        addData(
            arrayOf(
                R.drawable.graffiti_rect,
                R.drawable.graffiti_rect_select
            )
        )

        addData(
            arrayOf(
                R.drawable.graffiti_circle,
                R.drawable.graffiti_circle_select
            )
        )

        addData(
            arrayOf(
                R.drawable.graffiti_arc,
                R.drawable.graffiti_arc_select
            )
        )

        addData(
            arrayOf(
                R.drawable.graffiti_jiantou,
                R.drawable.graffiti_jiantou_select
            )
        )

    }

    override fun convert(holder: BaseViewHolder, item: Array<Int>) {
        val imageView: SelImageView = holder.getView(R.id.item_paint)
        // The resources are set only when the normal drawable differs from the one the view
        // already shows, so rebinding the same item skips that work.
        if (item[0] != imageView.srcResId) {
            imageView.setSrcAndSelectedRes(item[0], item[1])//普通状态组,选中状态组
        }
        imageView.isSelected = isSelectByIndex(holder.layoutPosition)
    }
}
