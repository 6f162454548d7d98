/*
 * Shows sticker library titles as selectable tabs, with index 1 selected from the start. A
 * non-empty name from names wins; otherwise nameclass is looked up as a string resource name.
 */
package com.ralsato.graft.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_base.setViewSelected
import com.ralsato.graft.R
import com.ralsato.material.bean.NewMaterialStickBean

class StickerTitleAdapter : RadioBaseQuickAdapter<NewMaterialStickBean.StickerLibBean, BaseViewHolder>(R.layout.graft_item_title
) {
    init {
        setSelectIndex(1)
    }

    override fun convert(holder: BaseViewHolder, item: NewMaterialStickBean.StickerLibBean) {
        holder.setViewSelected(R.id.item_tv_title, isSelectByIndex(holder.layoutPosition))
        if (item.names != null && item.names!!.name().isNotEmpty()) {
            holder.setText(R.id.item_tv_title, item.names!!.name())
        } else {
            // 获取nameclass对应的string
            val identifier = context.resources.getIdentifier(item.nameclass, "string", context.packageName)
            try {
                // getIdentifier returns 0 when no string has that name, so the raw nameclass is
                // shown. It is also shown if getString fails.
                holder.setText(R.id.item_tv_title, if (identifier <= 0) item.nameclass else context.resources.getString(identifier))
            } catch (e: Exception) {
                holder.setText(R.id.item_tv_title, item.nameclass)
            }
        }
    }
}
