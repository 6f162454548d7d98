/*
 * Binds TextPairBuilder rows into dialog_item layouts and tracks one selected row, telling each
 * row when it is bound whether it is the selected one. Row taps go to the adapter's item-click
 * handling; the selection changes only through setSelectPosition, which redraws the old and new
 * rows.
 */
package com.ralsato.common_ui.dialog.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.DialogItemBinding
import com.ralsato.common_ui.dialog.build.TextPairBuilder

class DialogItemAdapter<T> @JvmOverloads constructor(dateList: ArrayList<TextPairBuilder<T>>, selectedIndex: Int? = -1) :
    BaseQuickAdapter<TextPairBuilder<T>, BaseDataBindingHolder<DialogItemBinding>>(
        R.layout.dialog_item,
        dateList
    ) {

    /**
     * -1 means no row is selected, and a null selectedIndex also becomes -1.
     */
    private var selectedPosition = selectedIndex ?: -1
    public override fun convert(holder: BaseDataBindingHolder<DialogItemBinding>, item: TextPairBuilder<T>) {
        val binding = holder.dataBinding
        if(binding != null) {
            val index = holder.layoutPosition
            item.bind(binding.tvItemText, binding.tvRight, binding.splitLine, index, (index == this.selectedPosition))
            // The position is captured at bind time, so the click reports the row's index as of
            // its last bind.
            binding.root.setOnClickListener {
                bindItemClick(binding, index, it)
            }
        }
    }

    private fun bindItemClick(binding: DialogItemBinding, position: Int, view: View){
        setOnItemClick(binding.root, position)
    }

    fun getSelectPosition(): Int{
        return selectedPosition
    }


    fun isValidPosition(position: Int) = position in 0 until itemCount

    fun setSelectPosition(position: Int){
        // Repeating the current position, or passing one outside 0 until itemCount, does nothing;
        // moving from 2 to 5 redraws rows 2 and 5, while moving from -1 to 0 redraws only row 0.
        if(position != selectedPosition){
            if(isValidPosition(position)){
                val old = selectedPosition
                selectedPosition = position
                if(isValidPosition(old)){
                    notifyItemChanged(old)
                }
                notifyItemChanged(selectedPosition)
            }
        }
    }

}
