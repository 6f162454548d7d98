/*
 * Backs a RecyclerView of crop size options. The list is loaded off the main thread when the
 * adapter is built. It is loaded again if the RecyclerView reattaches to a window while still
 * empty, and the load is cancelled on detach. Each row's preview box is sized from the item's
 * aspect ratio within a base square, and pushed down by a top margin so every box ends at the same
 * line. Selection is one index: setSelectedPosition rebinds only the old and new rows through the
 * payload overload of convert.
 */
package com.ralsato.common_ui.crop

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.ItemCropUiBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists the crop size options and tracks a single selected position. Any position outside the list
 * means nothing is highlighted. [textColor], when given, colours the labels.
 */
class CropAdapter(private val textColor: Int? = null) : BaseQuickAdapter<SizeData, BaseDataBindingHolder<ItemCropUiBinding>>(R.layout.item_crop_ui) {
    private val maxItemWidth = SizeUtils.dp2px(100f)

    private val constraintSet by lazy { ConstraintSet() }
    private val baseSize by lazy { SizeUtils.dp2px(75f) }
    /**
     * Starts at 0, so the first item is highlighted once data arrives. An out-of-range value such
     * as -1 highlights nothing.
     */
    private var selectedPosition = 0
    private var loadJob: Job? = null

    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // Data is still empty if a detach cancelled the earlier load before it finished. The
            // isActive check avoids starting a second load while one is running.
            if (data.isEmpty() && loadJob?.isActive != true) loadSizes()
        }

        override fun onViewDetachedFromWindow(v: View) {
            loadJob?.cancel()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnAttachStateChangeListener(attachListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnAttachStateChangeListener(attachListener)
    }

    private fun isValidPosition(position: Int): Boolean {
        return position in 0 until itemCount
    }

    override fun convert(holder: BaseDataBindingHolder<ItemCropUiBinding>, item: SizeData) {
        holder.dataBinding?.run {
            // 调整图片控件的大小和位置
            val layoutParams = cropImage.layoutParams
            // 判断控件尺寸宽高比是否与比率一致
            val isSameRatio = cropImage.width * item.height == cropImage.height * item.width
            // A zero-area view has not been laid out yet, so it is always sized. Otherwise sizing
            // is skipped when the box's width and height already cross-multiply equal to the
            // item's, or when the ratio is NaN.
            val shouldUpdateRatio = (!isSameRatio && !item.aspectRatio.isNaN()) || cropImage.width * cropImage.height == 0
            if (shouldUpdateRatio) {
                // 基于基准尺寸，根据比率调整宽度，且不超过最大宽度
                layoutParams.width = (baseSize * item.aspectRatio).toInt()
                // With baseSize 75dp and maxItemWidth 100dp, ratio 1 gives 75x75dp and no margin.
                // Ratio 16/9 gives 133dp, capped to 100dp, then height 56dp and a 19dp top margin.
                if (layoutParams.width > maxItemWidth) layoutParams.width = maxItemWidth
                // 基于宽度，根据比率调整高度
                layoutParams.height = (layoutParams.width / item.aspectRatio).toInt()
                cropImage.layoutParams = layoutParams
                // The one ConstraintSet is re-cloned from this row's layout each time, so
                // constraints from a previously bound row never carry over.
                constraintSet.clone(rootLayout)
                // 以顶部外边距补足与基准尺寸的高度差
                constraintSet.setMargin(cropImage.id, ConstraintSet.TOP, baseSize - layoutParams.height)
                constraintSet.applyTo(rootLayout)
            }
            itemText.text = item.clipName
            // a dark panel (the cutout's) gives its own label colour
            textColor?.let { itemText.setTextColor(it) }
            if (item.hsaImage()) {
                Glide.with(cropImage).load(item.getImageUri()).into(cropImage)
            } else {
                cropImage.setImageDrawable(null)
            }
            // 设置图片控件的选中状态。
            cropImage.isSelected = selectedPosition == holder.layoutPosition
        }
    }

    /**
     * Used when a rebind carries a payload, as setSelectedPosition's notifications do. Size, label
     * and image keep what the full convert set.
     */
    override fun convert(
        holder: BaseDataBindingHolder<ItemCropUiBinding>,
        item: SizeData,
        payloads: List<Any>
    ) {
        // 仅更新图片控件的选中状态。
        holder.dataBinding?.cropImage?.isSelected = holder.layoutPosition == selectedPosition
        LogUtils.e("test_", holder.dataBinding?.cropImage?.isSelected)
    }

    val selectedAspectRatio: Float
        get() = getAspectRatio(selectedPosition)

    /**
     * Out-of-range positions and isFree items both give 0f, so callers read 0f as no fixed ratio.
     * RatioImageView uses the same value for none.
     */
    fun getAspectRatio(position: Int): Float {
        return if (isValidPosition(position)) {
            val item = getItem(position)
            if (item.isFree) {
                0f
            } else {
                item.aspectRatio
            }
        } else {
            0f
        }
    }

    fun setSelectedPosition(position: Int) {
        val oldPosition = selectedPosition
        if (oldPosition == position) return

        // The new index is stored before notifying, so both rebinds compare against it. Invalid
        // indices, such as -1 to clear the highlight, are simply not notified.
        selectedPosition = position
        // 仅更新选中状态有变化的Item。
        if (isValidPosition(oldPosition)) {
            notifyItemChanged(oldPosition, "")
        }
        if (isValidPosition(selectedPosition)) {
            notifyItemChanged(selectedPosition, "")
        }
    }

    init {
        loadSizes()
    }

    /**
     * The coroutine runs on Main and switches to IO only for the load. setNewInstance, which
     * replaces the adapter's data, therefore runs on the main thread. The Job is kept so a window
     * detach can cancel it.
     */
    private fun loadSizes() {
        // 在IO线程加载尺寸列表，再在主线程设置数据
        loadJob = GlobalScope.launch(Dispatchers.Main) {
            val list =  withContext(Dispatchers.IO) {
                SizeDataLoader.getSizesWithCustom()
            }
            setNewInstance(list)
        }
    }
}
