/*
 * Shows a two-column grid of background choices: a color picker entry, a custom color entry, color
 * swatches and network images. Its data is a ColumnList, so positions are read row by row from
 * storage kept column by column. selectIndex marks one swatch or image with Boolean payloads that
 * only toggle the card stroke. selectItem and deselectItem set an item's loading flag and send an
 * Int payload so the loading indicator refreshes, and setList drops the selection.
 */
package com.ralsato.graft.controller.changeimage

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.graft.R
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.getSmallUri

class ContentAdapter :
    BaseMultiItemQuickAdapter<ContentAdapter.ContentItem, BaseViewHolder>(
        ContentAdapter.ColumnList(2)) {

    init {
        addItemType(
            ContentItem.ItemType.COLOR_PICKER,
            R.layout.graft_item_change_picker_color
        )
        addItemType(
            ContentItem.ItemType.CUSTOM_COLOR,
            R.layout.graft_item_change_picker_color
        )
        addItemType(
            ContentItem.ItemType.IMAGE,
            R.layout.graft_item_change_iamge
        )
        addItemType(
            ContentItem.ItemType.NET_IMAGE,
            R.layout.graft_item_change_iamge
        )
    }

    /**
     * -1 means nothing is selected. It is kept apart from selectIndex so setList can reset it
     * without sending notifications.
     */
    private var currentSelectIndex: Int = -1

    var selectIndex: Int
        get() = currentSelectIndex
        set(value) {
            if (currentSelectIndex == value) return
            val oldIndex = currentSelectIndex
            currentSelectIndex = value
            // Out-of-range values are stored but not notified, so setting -1 only removes the
            // stroke from the previously selected card.
            val range = 0 until itemCount
            if (oldIndex in range) {
                notifyItemChanged(oldIndex, false)
            }
            if (currentSelectIndex in range) {
                notifyItemChanged(currentSelectIndex, true)
            }
        }

    override fun setList(list: Collection<ContentItem>?) {
        // Reset the selection without notifying the old position
        currentSelectIndex = -1
        super.setList(list)
    }

    @Deprecated("", ReplaceWith("setList"))
    override fun setNewInstance(list: MutableList<ContentItem>?) {
        super.setNewInstance(list)
    }

    /**
     * Walks back from the end and returns the most recent Boolean, skipping the Int payloads from
     * selectItem and deselectItem. For example, [true, 4] gives true and [4] gives null.
     */
    private tailrec fun findLastBoolean(payloads: List<Any>): Boolean? {
        if (payloads.isEmpty()) return null
        val last = payloads.last()
        return if (last is Boolean) last
        else findLastBoolean(payloads.dropLast(1))
    }

    override fun convert(holder: BaseViewHolder, item: ContentItem) {
        when (item.itemType) {
            ContentItem.ItemType.COLOR_PICKER -> {
                holder.getView<ImageView>(R.id.image).setImageResource(R.drawable.ic_graft_picker_color)
                holder.getView<TextView>(R.id.name).setText(R.string.graft_shape_color_picker)
            }
            ContentItem.ItemType.CUSTOM_COLOR -> {
                holder.getView<ImageView>(R.id.image).setImageResource(R.drawable.ic_custom_color)
                holder.getView<TextView>(R.id.name).setText(R.string.graft_shape_custom)
            }
            ContentItem.ItemType.IMAGE -> {
                val view = holder.getView<CardImageView>(R.id.card_image_view)
                view.setStrokeEnabled(selectIndex == holder.layoutPosition)
                // IMAGE and NET_IMAGE share one layout, so an image left on a reused card is
                // cleared here.
                view.setImageDrawable(null)
                val resolveColor = item.resolveColor(view.context)
                // A color of 0 shows the checkerboard grid behind the card. This happens with no
                // colorRes, or with a resource that resolves to fully transparent.
                view.backgroundHelper.drawable.setShowTransparentGrid(resolveColor == 0)
                view.setBackgroundColor(resolveColor)
            }
            ContentItem.ItemType.NET_IMAGE -> {
                val view = holder.getView<CardImageView>(R.id.card_image_view)
                view.setStrokeEnabled(selectIndex == holder.layoutPosition)
                // Undoes the background color and grid that an IMAGE item may have left on this
                // reused card.
                view.setBackgroundColor(Color.TRANSPARENT)
                view.backgroundHelper.drawable.setShowTransparentGrid(false)
                item.imageBean?.netImageBean?.let { netImageBean ->
                    Glide.with(view).load(netImageBean.getSmallUri())
                        .placeholder(R.drawable.ic_placeholder).into(view)
                }
                holder.getView<View>(R.id.loading).isVisible = item.loading
            }
        }
    }

    override fun convert(
        holder: BaseViewHolder,
        item: ContentItem,
        payloads: List<Any>,
    ) {
        // Only IMAGE and NET_IMAGE layouts hold the card view, so only they get stroke changes. A
        // NET_IMAGE refreshes its loading view on every partial bind, whatever the payload.
        val last = findLastBoolean(payloads)
        if (last != null
            && item.itemType != ContentItem.ItemType.COLOR_PICKER
            && item.itemType != ContentItem.ItemType.CUSTOM_COLOR) {
            holder.getView<CardImageView>(R.id.card_image_view).setStrokeEnabled(last)
        }
        if (item.itemType == ContentItem.ItemType.NET_IMAGE) {
            val loadingView = holder.getView<View>(R.id.loading)
            loadingView.isVisible = item.loading
        }
    }

    /**
     * Clears the loading flag and rebinds with an Int payload, which refreshes the loading view
     * without touching the stroke. An index outside the list only updates the item.
     */
    fun deselectItem(index: Int, item: ContentItem) {
        item.loading = false
        if (index >= 0 && index < itemCount) {
            notifyItemChanged(index, index)
        }
    }

    fun selectItem(index: Int, item: ContentItem) {
        item.loading = true
        if (index >= 0 && index < itemCount) {
            notifyItemChanged(index, index)
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        // Cancel pending image loads of recycled image items
        if (holder.itemView.id == R.id.layout_image) {
            val cardImageView = holder.getView<CardImageView>(R.id.card_image_view)
            Glide.with(cardImageView).clear(cardImageView)
        }
    }

    override fun setOnItemClick(v: View, position: Int) {
        // data is a ColumnList, so this read maps the row-by-row position into column-major
        // storage.
        val item = data[position]
        // Picker entries stay clickable while selected, but a selected swatch or image ignores
        // repeated clicks.
        if (item.itemType != ContentItem.ItemType.COLOR_PICKER
            && item.itemType != ContentItem.ItemType.CUSTOM_COLOR
            && selectIndex == position) {
            return
        }
        super.setOnItemClick(v, position)
    }

    /**
     * One grid cell. colorRes is read only for IMAGE, while imageBean and loading are read only
     * for NET_IMAGE.
     */
    class ContentItem(override val itemType: Int) : MultiItemEntity {
        @Retention(AnnotationRetention.SOURCE)
        annotation class ItemType {
            companion object {
                const val COLOR_PICKER: Int = 0
                const val CUSTOM_COLOR: Int = 1
                const val IMAGE: Int = 2
                const val NET_IMAGE: Int = 3
            }
        }

        /**
         * -1 stands for no color resource and makes resolveColor return 0.
         */
        @ColorRes
        var colorRes: Int = -1

        var imageBean: ImageBean? = null

        @ColorInt
        fun resolveColor(context: Context): Int {
            return if (colorRes == -1) 0
            else ContextCompat.getColor(context, colorRes)
        }

        var loading: Boolean = false
    }

    /**
     * Lets readers that index row by row use a list stored column by column. Only get is remapped,
     * and every other member goes straight to the delegate.
     */
    class ColumnList<T>(private val columns: Int, private val delegate: MutableList<T> = mutableListOf()) :
        MutableList<T> by delegate {
        // Maps a row-by-row position onto the delegate, which is filled column by column
        private fun toDelegateIndex(index: Int): Int {
            // With 2 columns and size 5, index 3 (row 1, column 1) maps to 1 + 1 * 6 / 2 = 4.
            // Positions 0 to 4 therefore read delegate items 0, 3, 1, 4, 2.
            val column = index % columns
            val row = index / columns
            val delegateIndex = row + column * (size + columns - 1) / columns
            return delegateIndex
        }

        override operator fun get(index: Int): T {
            return delegate[toDelegateIndex(index)]
        }

        override fun removeAt(index: Int): T {
            return delegate.removeAt(index);
        }
    }
}
