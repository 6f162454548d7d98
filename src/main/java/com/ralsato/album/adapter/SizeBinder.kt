/*
 * Binds SizeData into aspect-ratio cards. Each card is sized from its ratio, using a maximum
 * height taken once from the first measured root and a width capped at 120dp. Free items show the
 * customise drawable with no text. A click sends the item's width and height as a SIZE ImageBean,
 * along with its position, through the optional callback.
 */
package com.ralsato.album.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.ralsato.album.R
import com.ralsato.album.databinding.ItemSizeRatioBinding
import com.ralsato.common_ui.crop.SizeData
import com.ralsato.common_utils.DensityUtils
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.SizeBean
import com.ralsato.material.utils.ImageSource

class SizeBinder(private val itemClick: OnItemResultClick?) : QuickDataBindingItemBinder<SizeData, ItemSizeRatioBinding>() {

    /**
     * Loaded from the binder's context on first use.
     */
    private val customizeDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.album_customize_sizt)
    }
    /**
     * Zero means not measured yet; the first item with a non-zero root height sets it for every
     * later item.
     */
    private var maxHeight: Int = 0
    private val maxWidth by lazy {
        DensityUtils.dpToPx(context, 120f)
    }

    override fun convert(
        holder: BinderDataBindingHolder<ItemSizeRatioBinding>,
        data: SizeData
    ) {
        val binding = holder.dataBinding
        if (maxHeight == 0) {
            if (binding.root.height == 0) {
                // Root not laid out yet: take its height once layout is done
                binding.root.post {
                    maxHeight = binding.root.height
                    convertSize(binding, data)
                }
            } else {
                maxHeight = binding.root.height
                convertSize(binding, data)
            }
        } else convertSize(binding, data)
        if (data.isFree) {
            binding.root.background = customizeDrawable
            binding.nameView.visibility = View.GONE
            binding.sizeView.visibility = View.GONE
        } else {
            binding.root.setBackgroundResource(R.drawable.bg_size_ratio)
            binding.nameView.visibility = View.VISIBLE
            binding.sizeView.visibility = View.VISIBLE
            binding.nameView.text = data.sizeName
            binding.sizeView.text = data.pxStr
        }
    }

    private fun convertSize(binding: ItemSizeRatioBinding, data: SizeData) {
        val params = binding.root.layoutParams
        // Cross-multiplying checks whether the current width:height already matches the data
        // without dividing. A resize happens on a mismatch when the ratio is a number, or whenever
        // the root has zero size, because && binds tighter than ||.
        if (binding.root.width * data.height != binding.root.height * data.width && !data.aspectRatio.isNaN() || binding.root.width * binding.root.height == 0) {
            // For example, with maxHeight 300 and maxWidth 360, a ratio of 0.5 gives 150×300 and
            // translationY 0. A ratio of 2 gives 600, which is capped to 360×180 with translationY
            // 120.
            params.width = (maxHeight * data.aspectRatio).toInt()
            if (params.width > maxWidth) params.width = maxWidth
            params.height = (params.width / data.aspectRatio).toInt()
            // Pushing shorter cards down lines up their bottom edges with the full-height ones.
            binding.root.translationY = (maxHeight - params.height).toFloat()
            binding.root.layoutParams = params
        }
    }

    override fun onClick(
        holder: BinderDataBindingHolder<ItemSizeRatioBinding>,
        view: View,
        data: SizeData,
        position: Int
    ) {
        super.onClick(holder, view, data, position)
        // Only the width and height reach the callback; the name and free flag are dropped.
        itemClick?.onResult(view, ImageBean(
            ImageSource.SIZE,
            sizBean = SizeBean(data.width,data.height)
        ),position)
    }

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemSizeRatioBinding {
        // The view is not attached here, since the RecyclerView adds it to the parent itself.
        return DataBindingUtil.inflate(layoutInflater, R.layout.item_size_ratio, parent, false)
    }
}
