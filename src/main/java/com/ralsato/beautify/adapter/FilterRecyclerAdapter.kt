/*
 * Shows the filter list supplied by FilterItemSource, with a black background behind the selected
 * item and a wider left gap before each item that starts a new group. Groups are found by
 * comparing neighbouring item names with their trailing digits removed, so the first item of each
 * group is visually set apart.
 */
package com.ralsato.beautify.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.beautify.R
import com.ralsato.common_utils.DensityUtils
import filter.FilterItem
import filter.FilterItemSource
import java.util.regex.Pattern

class FilterRecyclerAdapter : BaseQuickAdapter<FilterItem, BaseViewHolder>(R.layout.item_beautify_filter, null) {

    /**
     * -1 means no filter is highlighted at first.
     */
    private var selectedPosition = -1

    init {
        setNewInstance(FilterItemSource.items())
    }

    private fun isDifferentGroup(first:String, second:String):Boolean {
        // The greedy pattern matches up to the last non-digit, which strips trailing digits: names
        // warm1 and warm2 both give warm and stay one group, while warm2 followed by cool1 differ.
        // If the first name has no non-digit, the method reports no change of group.
        val pat = Pattern.compile("(.*[^0-9])")
        val match = pat.matcher(first)
        if (match.find()) {
            val keyA = match.group(0)
            var keyB = second
            val matchB = pat.matcher(second)
            if (matchB.find()) {
                keyB = matchB.group(0)
            }
            return keyA != keyB
        }
        return false
    }

    override fun convert(holder: BaseViewHolder, item: FilterItem) {
        val clItemWrapper = holder.getView<View>(R.id.cl_beautify_filter_item_wrapper)
        val ivFilterResult = holder.getView<ImageView>(R.id.iv_beautify_filter_result)
        val tvFilterTitle = holder.getView<TextView>(R.id.tv_beautify_filter_title)
        val clSelectStroke = holder.getView<View>(R.id.cl_beautify_filter)

        ivFilterResult.setImageResource(item.imageRes)
        tvFilterTitle.text = item.title

        val position = holder.layoutPosition
        // Row 0 keeps its layout padding; only later rows compare with their predecessor.
        if (position > 0) {
            val prevName = data[position - 1].name
            val currentName = data[position].name
            if (isDifferentGroup(prevName, currentName)) {
                clItemWrapper.setPadding(DensityUtils.dpToPx(context, 20f),0,DensityUtils.dpToPx(context, 2f),0)
            } else {
                clItemWrapper.setPadding(DensityUtils.dpToPx(context, 2f),0,DensityUtils.dpToPx(context, 2f),0)
            }
        }

        if (position == selectedPosition) {
            clSelectStroke.setBackgroundColor(Color.BLACK)
        } else {
            clSelectStroke.setBackgroundColor(Color.WHITE)
        }

    }

    fun setSelectPosition(position: Int){
        val prevPosition = selectedPosition
        selectedPosition = position

        notifyItemChanged(position)
        notifyItemChanged(prevPosition)
    }
}
