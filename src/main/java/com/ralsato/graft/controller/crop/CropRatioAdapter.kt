/*
 * Lists six fixed aspect ratios (free, square, 3:2, 4:3, 16:9, 21:9) as selectable rows, each row
 * drawing the shared source bitmap as a preview. Every RatioItem reads the adapter's single flip
 * flag when asked, so toggleRatioFlip swaps width and height in all labels and oriented ratios at
 * once and then redraws every row. selectRatio, setSrcBitmap and toggleRatioFlip change the shared
 * state and ask for only the rows that need redrawing, and getSelectRatio reports the oriented
 * ratio of the selected row, which is 0 for the free entry.
 */
package com.ralsato.graft.controller.crop

import android.graphics.Bitmap
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.graft.R
import com.ralsato.graft.databinding.GraftItemCropBinding

/**
 * 裁剪比例适配器
 */
class CropRatioAdapter : BaseQuickAdapter<CropRatioAdapter.RatioItem, BaseDataBindingHolder<GraftItemCropBinding>>(R.layout.graft_item_crop) {

    /**
     * Set only through setSrcBitmap, which compares by reference before redrawing every row.
     */
    private var srcBitmap: Bitmap? = null
    private var ratioFlipped = false

    /**
     * Starts at 0, the free entry.
     */
    private var selectPosition = 0

    /**
     * Keeps the raw sides and works out its values from the owner's current flip flag on each
     * access, so items never need rebuilding when the flag changes.
     */
    class RatioItem(private val owner: CropRatioAdapter, private val width: Float, private val height: Float) {
        val ratio: Float
            get() = if (width == 0f || height == 0f) 0f
            else width / height
        /**
         * Same as ratio but inverted while flipped, so 16:9 gives about 1.78 normally and 0.5625
         * when flipped.
         */
        val orientedRatio: Float
            get() = if (width == 0f || height == 0f) {
                0f
            } else {
                if (owner.ratioFlipped) {
                    height / width
                } else {
                    width / height
                }
            }
        val label: String
            get() = if (owner.ratioFlipped) {
                "${height.toInt()} : ${width.toInt()}"
            } else {
                "${width.toInt()} : ${height.toInt()}"
            }
    }

    /**
     * The array is read as width, height pairs at index*2 and index*2+1, so the loop over 0..5
     * adds six items.
     */
    init {
        // 插入数据：自由、正方、3:2、4:3、16:9、21:9
        intArrayOf(0, 0, 1, 1, 3, 2, 4, 3, 16, 9, 21, 9).let {
            for (index in 0..5) {
                addData(RatioItem(this, it[index * 2].toFloat(), it[index * 2 + 1].toFloat()))
            }
        }
    }

    override fun convert(holder: BaseDataBindingHolder<GraftItemCropBinding>, item: RatioItem) {
        // A zero oriented ratio marks the free entry, which shows the customize string instead of
        // a label.
        if (item.orientedRatio > 0f)
            holder.setText(R.id.aft_item_text, item.label)
        else
            holder.setText(R.id.aft_item_text, R.string.graft_crop_customize)
        holder.dataBinding?.let {
            it.ratioImage?.let {
                // Captured at bind time, so the click reports the position the row had when it was
                // bound.
                val position = holder.layoutPosition
                it.src = srcBitmap
                it.setRatio(item.ratio)
                it.setSelect(selectPosition == position)
                it.setRatioFlip(ratioFlipped)
                it.setOnClickListener { view ->
                    setOnItemClick(view, position)
                }
            }
        }
        // Mirrors whatever selection state the preview view holds after setSelect.
        holder.dataBinding?.ratioSelector?.let {
            it.isSelected = holder.dataBinding?.ratioImage?.isSelected == true
        }
    }

    /**
     * Returns true only when the selection moves; both the new and old rows are redrawn so the
     * highlight follows.
     */
    fun selectRatio(position: Int): Boolean {
        val oldSelect = selectPosition
        return if (position != selectPosition) {
            selectPosition = position
            notifyItemChanged(position)
            notifyItemChanged(oldSelect)
            true
        } else false
    }

    fun setSrcBitmap(bitmap: Bitmap?) {
        if (bitmap !== srcBitmap) {
            srcBitmap = bitmap
            notifyDataSetChanged()
        }
    }

    fun toggleRatioFlip() {
        ratioFlipped = !ratioFlipped
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * Returns -1 for an out-of-range position, keeping it apart from the free entry's 0.
     */
    fun getRatioAt(position: Int): Float {
        return if (position in 0 until itemCount) {
            data[position].orientedRatio
        } else -1f
    }

    fun getSelectRatio(): Float {
        return getRatioAt(selectPosition)
    }

    fun getSelectPosition(): Int {
        return selectPosition
    }

    fun getSrcBitmap(): Bitmap? {
        return srcBitmap
    }

    fun isRatioFlipped(): Boolean {
        return ratioFlipped
    }
}
