/*
 * Lists the scene labels from a separation result as toggleable items, drawn as segments of one
 * shared gradient bar. applyResult builds one SplitItem per type. convert gives each item its
 * gradient slice and rounds only the edges whose neighbor is unselected. Clicks toggle an item and
 * redraw its selected neighbors, and getSelectedTypes reads the selected labels back in list
 * order.
 */
package com.ralsato.common_ui.imageSeparation

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.ItemSplitTypeBinding
import com.ralsato.common_utils.imageSeparation.ImageSeparator
import com.ralsato.common_utils.imageSeparation.SeparationResult

class SplitAdapter : BaseQuickAdapter<SplitAdapter.SplitItem, BaseDataBindingHolder<ItemSplitTypeBinding>>(
    R.layout.item_split_type
) {
    /**
     * Out-of-range positions count as unselected, so the first and last items always round their
     * outer edge.
     */
    private fun isItemSelected(position: Int): Boolean {
        return if (position >= 0 && position < itemCount) {
            data[position].isSelected
        } else false
    }

    private fun toggleItem(position: Int) {
        data[position].toggleSelected()
    }

    private val items = mutableListOf<SplitItem>()

    var result: SeparationResult? = null

    fun clearAllSelect() {
        items.forEach {
            it.isSelected = false
        }
        notifyItemRangeChanged(0, itemCount)
    }

    override fun convert(holder: BaseDataBindingHolder<ItemSplitTypeBinding>, item: SplitItem) {
        val dataBinding = holder.dataBinding ?: return
        val index = holder.layoutPosition
        dataBinding.text.setText(ImageSeparator.getLabelResource(item.type))
        val selected = item.isSelected
        val leftSelected = isItemSelected(index - 1)
        val rightSelected = isItemSelected(index + 1)
        // A selected neighbor gets a square shared edge so adjacent selected items join. Otherwise
        // the edge is a full half-height round.
        val leftRadius = if (leftSelected) 0f else 1f
        val rightRadius = if (rightSelected) 0f else 1f
        dataBinding.background.apply {
            // No unselected colors are set, so unselected items draw no background.
            setSelectedColors(
                ContextCompat.getColor(context, R.color.dialog_button_start_color),
                ContextCompat.getColor(context, R.color.dialog_button_end_color)
            )
            // With itemCount tiles and offset index, each item shows its own slice: for 3 items,
            // item 1 shows the middle third.
            setTileMultiplier(itemCount)
            setOffset(index)
            setTopLeftRadius(leftRadius)
            setBottomLeftRadius(leftRadius)
            setTopRightRadius(rightRadius)
            setBottomRightRadius(rightRadius)
            // Set last, because setSelected rebuilds the shader from all the values set above.
            isSelected = selected
        }
        dataBinding.text.isSelected = selected
    }

    class SplitItem(@ImageSeparator.SceneLabel var type: Int) {
        private var _isSelected = false

        var isSelected: Boolean
            get() = _isSelected
            set(value) {
                _isSelected = value
            }

        fun toggleSelected() {
            _isSelected = !_isSelected
        }
    }

    @ImageSeparator.SceneLabel
    @SuppressLint("WrongConstant")
    fun getSelectedTypes(list: MutableList<Int>): IntArray? {
        list.clear()
        if (itemCount == 0) return null
        items.forEach {
            if (it.isSelected) {
                list.add(it.type)
            }
        }
        val types = IntArray(list.size)
        for (i in 0 until list.size) {
            types[i] = list[i]
        }
        return types
    }

    fun selectAll() {
        items.forEach {
            it.isSelected = true
        }
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * Stores the result and, only when it has types, replaces the items with one unselected
     * SplitItem per type; null types keep the current items.
     */
    fun applyResult(result: SeparationResult): SplitAdapter {
        this.result = result
        result.types?.let {
            items.clear()
            for (type in it) {
                items.add(SplitItem(type))
                notifyItemInserted(items.size - 1)
            }
            setList(items)
        }
        return this
    }

    override fun setOnItemClick(v: View, position: Int) {
        // Neighbors are redrawn only when selected, since only selected items draw and their edge
        // shape depends on this item.
        toggleItem(position)
        notifyItemChanged(position)
        if (isItemSelected(position - 1)) notifyItemChanged(position - 1)
        if (isItemSelected(position + 1)) notifyItemChanged(position + 1)
        super.setOnItemClick(v, position)
    }
}
