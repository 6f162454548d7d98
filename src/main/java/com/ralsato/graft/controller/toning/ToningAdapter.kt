/*
 * Shows toning entries read from two typed-array resources in a BaseQuickAdapter list and tracks
 * two separate kinds of state. The single selectIndex marks the highlighted entry. Each item's
 * selected flag marks whether its dot is shown. The full convert binds everything. setSelectIndex
 * and setItemSelected notify with a payload, so the payload convert only syncs the selected states
 * and dot visibility. Clicks pass through setOnItemClick, which is gated by clickEnabled.
 */
package com.ralsato.graft.controller.toning

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.graft.R
import com.ralsato.graft.databinding.GraftItemToningBinding

class ToningAdapter(context: Context) :
    BaseQuickAdapter<ToningAdapter.ToningItem, BaseDataBindingHolder<GraftItemToningBinding>>(
        R.layout.graft_item_toning
    ) {

    /**
     * Loaded once on first use and shared as the tint for every icon, title and dot, so colors
     * follow each view's selected state.
     */
    private val colorListLazy = lazy {
        ContextCompat.getColorStateList(
            context,
            R.color.graft_toning_color_list
        )
    }
    /**
     * Compared against holder layout positions; starts at 1, and resetSelection returns to 1.
     */
    private var selectIndex = 1
    /**
     * When false, clicks are dropped before the selection changes or the parent listener runs.
     */
    var clickEnabled = true

    init {
        val images = context.resources.obtainTypedArray(R.array.toning_image_list)
        val titles = context.resources.obtainTypedArray(R.array.toning_title_list)
        // The item count comes from the image array; if the title array is shorter or an entry
        // isn't a resource, getResourceId falls back to the tone curve label or image.
        val toningItems = (0 until images.length()).map {
            ToningItem(
                images.getResourceId(it, R.drawable.graft_toning_tone_curve),
                titles.getResourceId(it, R.string.label_tone_curve),
                false
            )
        }
        // Recycled only after the map has read every index, because reads after recycle are not
        // allowed.
        images.recycle()
        titles.recycle()
        setNewInstance(toningItems.toMutableList())
    }

    private fun refreshItem(position: Int, selected: Boolean) {
        // Skips positions such as -1 or itemCount and beyond, so setSelectIndex can be given any
        // index.
        if (!isValidPosition(position)) {
            return
        }
        // 按位置刷新，selected 作为 payload 传递。
        notifyItemChanged(position, selected)
    }

    private fun isValidPosition(position: Int): Boolean {
        return position >= 0 && position < itemCount
    }

    private fun resolveColorList(): ColorStateList? {
        return colorListLazy.value
    }

    /**
     * Tints on first bind and caches the drawable on the item for reuse. If the color list or
     * drawable is missing it returns null without caching, so the next bind tries again.
     */
    private fun resolveDrawable(item: ToningItem): Drawable? {
        return item.drawable ?: run {
            val colorList = resolveColorList() ?: return null
            val drawable = ContextCompat.getDrawable(context, item.imageResId) ?: return null
            drawable.setTintList(colorList)
            item.drawable = drawable
            drawable
        }
    }

    /**
     * A new oval is built on every full bind, tinted with the shared list so the dot's color
     * tracks its selected state.
     */
    private fun createPointDrawable(): Drawable {
        return ShapeDrawable(OvalShape()).also {
            it.setTintList(resolveColorList())
        }
    }

    override fun convert(holder: BaseDataBindingHolder<GraftItemToningBinding>, item: ToningItem) {
        val binding = holder.dataBinding ?: return
        val position = holder.layoutPosition
        // The highlight comes from selectIndex, while the dot comes from the item's own flag.
        // isInvisible keeps the dot's space so the layout does not shift.
        val selected = selectIndex == position
        binding.ivImage.setImageDrawable(resolveDrawable(item))
        binding.tvTitle.setText(item.titleResId)
        binding.tvTitle.setTextColor(resolveColorList())
        binding.point.background = createPointDrawable()
        binding.point.isInvisible = !item.selected
        binding.ivImage.isSelected = selected
        binding.tvTitle.isSelected = selected
        binding.point.isSelected = selected
    }

    override fun convert(
        holder: BaseDataBindingHolder<GraftItemToningBinding>,
        item: ToningItem,
        payloads: List<Any>
    ) {
        // Only partial refreshes are handled here; the payload value itself is not read, and
        // selection is recomputed from selectIndex.
        if (payloads.isEmpty()) {
            return
        }
        val binding = holder.dataBinding ?: return
        val position = holder.layoutPosition
        val selected =  position== selectIndex
        // ivImage stands in for all three views, which are always set together and so stay in
        // step.
        val selectionChanged = selected != binding.ivImage.isSelected
        if (selectionChanged) {
            // 通过系统状态选择，颜色列表会直接根据 selected 生效。
            binding.ivImage.isSelected = selected
            binding.tvTitle.isSelected = selected
            binding.point.isSelected = selected
        }
        // Equal values mean a mismatch, e.g. item.selected true while the point is still
        // invisible.
        if (binding.point.isInvisible == item.selected) {
            // 仅当视图状态与数据不一致时才更新。
            binding.point.isInvisible = !item.selected
        }
    }

    fun getSelectIndex(): Int {
        return selectIndex
    }

    /**
     * Every dot flag may change, so all rows are rebound rather than notified one by one.
     */
    fun resetSelection() {
        setSelectIndex(1)
        data.forEach {
            it.selected = false
        }
        notifyDataSetChanged()
    }

    fun setSelectIndex(index: Int) {
        // Refreshes the old row and then the new one; moving from 1 to 3 rebinds only rows 1 and
        // 3.
        if (selectIndex == index) {
            return
        }
        val oldIndex = selectIndex
        selectIndex = index
        refreshItem(oldIndex, false)
        refreshItem(selectIndex, true)
    }

    fun setItemSelected(position: Int, selected: Boolean) {
        // Out-of-range or unchanged requests return without any notify.
        if (position < 0 || position >= itemCount) {
            return
        }
        val item = getItem(position)
        if (item.selected == selected) {
            return
        }
        // 仅针对单项更新。
        item.selected = selected
        notifyItemChanged(position, selected)
    }
    override fun setOnItemClick(v: View, position: Int) {
        if (!clickEnabled) {
            return
        }
        // Tapping the current item neither reselects nor reaches the parent listener. Otherwise
        // the selection is updated first, so the listener sees the new getSelectIndex.
        if (position == selectIndex) {
            return
        }
        setSelectIndex(position)
        super.setOnItemClick(v, position)
    }

    /**
     * selected drives only the dot, independent of selectIndex; drawable is the tinted cache
     * filled by resolveDrawable.
     */
    class ToningItem(
        @DrawableRes
        var imageResId: Int,
        @StringRes
        var titleResId: Int,
        var selected:Boolean=false,
    ) {
        var drawable:Drawable?=null
    }
}
