/*
 * Lists crop aspect-ratio choices, each drawn over a shared thumbnail of the source bitmap with
 * the selected row highlighted. Every RatioItem reads its owner's flip flag, so toggleRatioFlip
 * swaps width and height for all labels and aspects at once and then rebinds every row. Selection
 * is an index kept here and read back through getSelectedRatio.
 */
package com.ralsato.cutout.adapter

import android.graphics.Bitmap
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ItemCropBinding

class CropRatioAdapter(bitmap: Bitmap) : BaseQuickAdapter<CropRatioAdapter.RatioItem, BaseDataBindingHolder<ItemCropBinding>>(R.layout.item_crop, null) {
    private var scaledBitmap: Bitmap? = null
    private var ratioFlipped = false
    private var selectedIndex = 0

    /**
     * Holds one width:height pair. A zero on either side marks the custom entry, and for that
     * entry both ratio methods return 0.
     */
    class RatioItem(private val owner: CropRatioAdapter, private val width: Float, private val height: Float) {
        fun getRatio(): Float = if (width == 0f || height == 0f) 0f else width / height

        /**
         * Unlike getRatio, this follows the flip flag: 16:9 gives about 1.78, or 0.5625 once
         * flipped.
         */
        fun getAspect(): Float = if (width == 0f || height == 0f) 0f else if (owner.isFlipped()) height / width else width / height

        fun getLabel(): String = if (owner.isFlipped()) "${height.toInt()} : ${width.toInt()}" else "${width.toInt()} : ${height.toInt()}"
    }

    init {
        // Thumbnail is limited to 100px on its longer side
        val maxSide = bitmap.width.coerceAtLeast(bitmap.height)
        // A 400x200 bitmap has maxSide 400 and scale 0.25, which gives a 100x50 thumbnail. Images
        // whose longer side is 100 or less keep their size.
        val scale = if (maxSide > 100) 100f / maxSide else 1f
        setScaledBitmap(Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true))

        // Width/height pairs; 0 : 0 is the custom ratio
        val ratios = intArrayOf(0, 0, 1, 1, 3, 2, 4, 3, 16, 9, 21, 9)
        // The six pairs are read two values at a time, so the loop bound must stay at half the
        // array length.
        for (i in 0..5) {
            addData(RatioItem(this, ratios[i * 2].toFloat(), ratios[i * 2 + 1].toFloat()))
        }
    }

    fun getSelectPosition(): Int = selectedIndex

    override fun convert(holder: BaseDataBindingHolder<ItemCropBinding>, item: RatioItem) {
        if (item.getAspect() > 0) {
            holder.setText(R.id.riv_item_text, item.getLabel())
        } else {
            holder.setText(R.id.riv_item_text, R.string.cutout_crop_customize)
        }

        holder.dataBinding?.itemImage?.let { view ->
            if (view.src != scaledBitmap) {
                view.src = scaledBitmap
            }
            val position = holder.layoutPosition
            view.setRatio(item.getRatio())
            view.setSelect(selectedIndex == position)
            view.setRatioFlip(ratioFlipped)
            view.setOnClickListener {
                setOnItemClick(it, position)
            }
        }
    }

    fun getSelectedRatio(): Float = getRatioAt(selectedIndex)

    /**
     * Returns -1 for any index outside the list, which is distinct from the custom entry's aspect
     * of 0.
     */
    fun getRatioAt(index: Int): Float = if (index in 0 until itemCount) getItem(index).getAspect() else -1f

    fun getScaledBitmap(): Bitmap? = scaledBitmap

    fun isFlipped(): Boolean = ratioFlipped

    /**
     * Rebinds only the newly and previously selected rows. Returns false and changes nothing when
     * the index is unchanged.
     */
    fun setSelectedIndex(index: Int): Boolean {
        val previousIndex = selectedIndex
        if (index == previousIndex) return false
        selectedIndex = index
        notifyItemChanged(index)
        notifyItemChanged(previousIndex)
        return true
    }

    fun setScaledBitmap(bitmap: Bitmap?) {
        if (bitmap != scaledBitmap) {
            scaledBitmap = bitmap
            notifyItemRangeChanged(0, getDefItemCount())
        }
    }

    fun toggleRatioFlip() {
        ratioFlipped = !ratioFlipped
        notifyItemRangeChanged(0, itemCount)
    }
}
