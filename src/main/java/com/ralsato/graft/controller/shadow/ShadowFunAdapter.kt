/*
 * Builds a fixed list of items from two parallel resource arrays, one of titles and one of icons,
 * when the adapter is created. Each bound row gets one shared color state list for its text and
 * its cached tinted icon, and is marked selected when its position equals the selected index.
 * Clicks toggle that index unless clicking is turned off.
 */
package com.ralsato.graft.controller.shadow

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.graft.R
import com.ralsato.graft.databinding.GraftItemShadowBinding

class ShadowFunAdapter(context: Context) : BaseQuickAdapter<ShadowFunBean, BaseDataBindingHolder<GraftItemShadowBinding>>(R.layout.graft_item_shadow) {

    /**
     * Loaded on first use and then shared by every row; if it is null, loadIcon yields no icon.
     */
    private val colorListLazy = lazy { ContextCompat.getColorStateList(context, R.color.graft_toning_color_list) }
    private val colorList get() = colorListLazy.value

    init {
        val icon = context.resources.obtainTypedArray(R.array.shadow_image_list)
        val strings = context.resources.obtainTypedArray(R.array.shadow_title_list)
        var list = mutableListOf<ShadowFunBean>()
        // The icon array's length sets the item count, and an entry with no resource value falls
        // back to the tone curve title or icon.
        repeat(icon.length()) {
            list.add(
                ShadowFunBean(
                    strings.getResourceId(it, R.string.label_tone_curve),
                    icon.getResourceId(it, R.drawable.graft_toning_tone_curve)
                )
            )
        }
        // Both arrays are recycled only after every entry has been read, since a recycled
        // TypedArray must not be used again.
        icon.recycle()
        strings.recycle()
        setNewInstance(list)
    }

    private var selectedIndex = 0

    // Tints the item's icon once with the color list and caches it on the bean
    private fun loadIcon(data: ShadowFunBean) = data.run {
        // Returns null when the color list or the drawable cannot be loaded, which leaves the
        // image view empty.
        if (drawable == null) {
            colorList?.let { ColorStateList ->
                ContextCompat.getDrawable(context, imgRes)?.apply {
                    setTintList(ColorStateList)
                    data.drawable = this
                }
            }
        } else drawable
    }

    override fun convert(
        holder: BaseDataBindingHolder<GraftItemShadowBinding>,
        item: ShadowFunBean
    ) {
        holder.dataBinding?.apply {
            // A selected index of -1 matches no position, so no row is highlighted.
            val isSelected = getSelectIndex() == holder.layoutPosition
            tvTitle.setText(item.titleRes)
            tvTitle.setTextColor(colorList)
            ivImage.setImageDrawable(loadIcon(item))
            ivImage.isSelected = isSelected
            tvTitle.isSelected = isSelected
        }
    }

    fun getSelectIndex() = selectedIndex

    private var clickable = true

    fun getClickable() = clickable

    fun setClickable(clickable: Boolean) {
        this.clickable = clickable
    }

    // Clicking the selected item again clears the selection
    override fun setOnItemClick(v: View, position: Int) {
        // When clicking is off, the click is dropped before the selection changes or the inherited
        // click handling runs.
        if (!clickable) return
        selectedIndex = if (position == selectedIndex) -1 else position
        super.setOnItemClick(v, position)
    }

    /**
     * Only stores the index; rows show it the next time they are bound.
     */
    fun setSelectIndex(index: Int) {
        selectedIndex = index
    }
}
