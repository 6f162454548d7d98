/*
 * Shows effect items as an image with a title and marks one selected position. At construction it
 * fills itself with eight identical placeholder entries. Changing selectPosition redraws only the
 * old and new items.
 */
package com.ralsato.graft.adapter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.graft.R
import com.ralsato.graft.databinding.GraftItemEffectsBinding

class EffectsAdapter : BaseQuickAdapter<EffectsAdapter.Bean, BaseDataBindingHolder<GraftItemEffectsBinding>>(R.layout.graft_item_effects) {

    data class Bean(@DrawableRes var imgRes: Int, @StringRes var textRes: Int)

    var selectPosition: Int = 0
        set(value) {//值不相等更新
            if (value != field) {
                val oldValue=field
                field = value
                notifyItemChanged(field)
                notifyItemChanged(oldValue)
            }
        }

    init {
        val dataList = MutableList(8) {
            Bean(R.drawable.icon_template, R.string.graft_btn_ctl_effects)
        }
        setNewInstance(dataList)
    }

    override fun convert(
        holder: BaseDataBindingHolder<GraftItemEffectsBinding>,
        item: Bean
    ) {
        holder.dataBinding?.apply {
            val layoutPosition = holder.layoutPosition
            image.setImageResource(item.imgRes)
            image.isSelected = layoutPosition == selectPosition
            title.setText(item.textRes)
            // The listener keeps the layoutPosition captured at bind time and passes it to the
            // adapter's item-click handling.
            root.setOnClickListener {
                setOnItemClick(it, layoutPosition)
            }
        }
    }

}
