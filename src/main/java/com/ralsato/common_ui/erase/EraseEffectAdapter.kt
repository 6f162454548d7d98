/*
 * Lists erase effects with a fixed no-effect entry at position 0, followed by the supplied items,
 * and pairs each position with an icon from a resource array and a numbered label. Selection is
 * tracked by position in selectIndex. Changing it refreshes only the old and new rows through a
 * payload update, which re-applies text and selected state without touching icon size or image.
 */
package com.ralsato.common_ui.erase

import android.widget.TextView
import androidx.annotation.DrawableRes
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.R
import com.ralsato.common_ui.selection.SelImageView
import com.ralsato.common_utils.BaseApp

/**
 * desc 抹除效果适配器
 */
class EraseEffectAdapter(data: List<EraseEffectItem>)
    : BaseQuickAdapter<EraseEffectItem, BaseViewHolder>(R.layout.item_erase_effect) {

    @DrawableRes
    private val effectIconIds: IntArray

    init {
        addData(NoEffectItem())
        val res = BaseApp.getContext().resources
        val typeArray = res.obtainTypedArray(R.array.erase_effect_array)
        // Icons are offset by one so index 0 is the no-effect icon: an array of 3 gives
        // [no-effect, a0, a1, a2], and an entry with no resource id falls back to ic_effect_one.
        effectIconIds = IntArray(typeArray.length() + 1)
        effectIconIds[0] = R.drawable.ic_no_effect
        for (i in 0 until typeArray.length()) {
            effectIconIds[i + 1] = typeArray.getResourceId(i, R.drawable.ic_effect_one)
        }
        typeArray.recycle()
        addData(data)
    }

    // 默认选中第一个效果
    var selectIndex: Int = 1
        set(value) {
            // Setting the same value does nothing; otherwise both the previously selected row and
            // the new one are redrawn.
            val pos = field
            if (value != field) {
                field = value
                refreshItemAt(pos)
                refreshItemAt(value)
            }
        }

    @DrawableRes
    private fun getEffectIcon(index: Int): Int {
        // 存储了所有图标的id，未选择和已选择是同一个图标
        return if (index < effectIconIds.size) {
            effectIconIds[index]
        } else {
            R.drawable.ic_no_effect
        }
    }

    private fun getEffectLabel(position: Int): String {
        return if (position == 0) {
            context.getString(R.string.erase_effect_no)
        } else {
            context.getString(R.string.erase_effect_tag, position)
        }
    }

    private fun refreshItemAt(position: Int) {
        // Out-of-range positions, such as a negative index, are ignored; the payload routes the
        // update to the three-argument convert.
        if (position in 0 until itemCount) {
            this.notifyItemChanged(position, 127.toByte())
        }
    }

    override fun convert(holder: BaseViewHolder, item: EraseEffectItem) {
        val iconView = holder.getView<SelImageView>(R.id.item_img)
        val textView = holder.getView<TextView>(R.id.item_text)
        if (item is NoEffectItem) {
            val size = SizeUtils.dp2px(22f)
            iconView.setDrawableSize(size, size)
        } else {
            val size = SizeUtils.dp2px(28f)
            iconView.setDrawableSize(size, size)
        }
        val pos = holder.layoutPosition
        iconView.setSrcAndSelectedRes(
                getEffectIcon(pos),
                getEffectIcon(pos)
        )
        textView.text = getEffectLabel(pos)
        iconView.isSelected = pos == selectIndex
        textView.isSelected = pos == selectIndex
    }

    override fun convert(holder: BaseViewHolder, item: EraseEffectItem, payloads: List<Any>) {
        val iconView = holder.getView<SelImageView>(R.id.item_img)
        val textView = holder.getView<TextView>(R.id.item_text)
        val pos = holder.layoutPosition
        textView.text = getEffectLabel(pos)
        textView.isSelected = pos == selectIndex
        iconView.isSelected = pos == selectIndex
    }
}
