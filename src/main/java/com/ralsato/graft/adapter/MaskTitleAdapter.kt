/*
 * Lists mask categories as titles and marks one as selected, starting with the first.
 */
package com.ralsato.graft.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_base.setViewSelected
import com.ralsato.graft.R
import com.ralsato.material.bean.MaskTranslateBean

class MaskTitleAdapter : RadioBaseQuickAdapter<MaskTranslateBean, BaseViewHolder>(R.layout.graft_item_title) {

    init {
        setSelectIndex(0)
    }

    override fun convert(holder: BaseViewHolder, item: MaskTranslateBean) {
        // Selection is matched by the holder's layoutPosition, and the label is the item's ch
        // field.
        holder.setViewSelected(R.id.item_tv_title, isSelectByIndex(holder.layoutPosition))
        holder.setText(R.id.item_tv_title, item.ch)
    }

}
