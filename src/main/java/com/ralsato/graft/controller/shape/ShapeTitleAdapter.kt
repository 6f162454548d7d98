/*
 * Shows shape category titles in Chinese or English, depending on the device locale, and
 * highlights one selected title.
 */
package com.ralsato.graft.controller.shape

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.common_utils.BuildEnv
import com.ralsato.graft.R
import com.ralsato.material.bean.ShapeTitleBean

class ShapeTitleAdapter : BaseQuickAdapter<ShapeTitleBean, BaseViewHolder>(R.layout.graft_item_title) {

    private var selectedIndex = 0

    fun setSelectedIndex(index: Int) {
        val previousIndex = selectedIndex
        selectedIndex = index
        // Both the old row and the new row are redrawn so that only the new one stays highlighted.
        notifyItemChanged(previousIndex)
        notifyItemChanged(selectedIndex)
    }

    override fun convert(holder: BaseViewHolder, item: ShapeTitleBean) {
        holder.getView<SelTextView>(R.id.item_tv_title).isSelected = (holder.layoutPosition == selectedIndex)
        holder.setText(
                R.id.item_tv_title,
                if (BuildEnv.isChineseLocale()) item.ch else item.en
        )
    }

    override fun setNewInstance(list: MutableList<ShapeTitleBean>?) {
        // New data always starts with the first title selected, and the reset comes before super
        // so that the binding sees it.
        selectedIndex = 0
        super.setNewInstance(list)
    }
}
