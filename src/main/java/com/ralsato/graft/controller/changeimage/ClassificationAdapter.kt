/*
 * Binds background category titles to SelTextView rows and keeps one row selected. Changing
 * selectIndex sends a false payload to the old row and a true payload to the new one, so the
 * partial convert only flips the selected state and does not rebind the text. The full convert
 * works out selection from the layout position, and a click on the row that is already selected
 * never reaches the item click listener.
 */
package com.ralsato.graft.controller.changeimage

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.graft.R
import com.ralsato.material.bean.NewMaterialBackgroundBean

class ClassificationAdapter(
    data: MutableList<NewMaterialBackgroundBean.BackGroundTittleBean>,
) :
    BaseQuickAdapter<NewMaterialBackgroundBean.BackGroundTittleBean, BaseViewHolder>(
        R.layout.graft_item_title, data) {
    /**
     * Starts at 0, so the first title is selected before any click. An out-of-range value is
     * stored but not notified: setting 5 on a 3-item list only clears the old row.
     */
    var selectIndex: Int = 0
        set(value) {
            if (field == value) return
            val oldIndex = field
            field = value
            val range = 0 until itemCount
            if (oldIndex in range) {
                notifyItemChanged(oldIndex, false)
            }
            if (field in range) {
                notifyItemChanged(field, true)
            }
        }

    override fun convert(holder: BaseViewHolder, item: NewMaterialBackgroundBean.BackGroundTittleBean) {
        val textView = holder.getView<SelTextView>(R.id.item_tv_title)
        textView.text = item.name()
        textView.setSelected(selectIndex == holder.layoutPosition)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: NewMaterialBackgroundBean.BackGroundTittleBean,
        payloads: List<Any>,
    ) {
        // Only the last payload is read; if it is not a Boolean, the row is left untouched.
        val last = payloads.lastOrNull() ?: return
        if (last is Boolean) {
            val textView = holder.getView<SelTextView>(R.id.item_tv_title)
            textView.setSelected(last)
        }
    }

    override fun setOnItemClick(v: View, position: Int) {
        if (position == selectIndex) return
        super.setOnItemClick(v, position)
    }

}
