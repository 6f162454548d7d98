/*
 * Shows plain string titles as selectable tabs, with index 1 selected first. When
 * useResourceLookup is set, each string is tried as a string resource name and shown unchanged
 * when none matches.
 */
package com.ralsato.graft.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_base.setViewSelected
import com.ralsato.graft.R

class TitleAdapter(var useResourceLookup: Boolean) : RadioBaseQuickAdapter<String, BaseViewHolder>(R.layout.graft_item_title
                                                                                                    ) {
    init {
        setSelectIndex(1)
    }

    var items: MutableList<String>? = null

    constructor() : this(false)

    /**
     * Init blocks and property initializers run in source order, so this block must stay below
     * items, whose null initializer would otherwise overwrite the list.
     */
    init {

        if (useResourceLookup) {
            items = ArrayList()
        }
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setViewSelected(R.id.item_tv_title, isSelectByIndex(holder.layoutPosition))
        if (useResourceLookup) {
            val identifier = context.resources.getIdentifier(item, "string", context.packageName)
            try {

                holder.setText(R.id.item_tv_title, if (identifier <= 0) item else context.resources.getString(identifier))
            } catch (e: Exception) {
                holder.setText(R.id.item_tv_title, item)
            }
        } else holder.setText(R.id.item_tv_title, item)
    }

}
