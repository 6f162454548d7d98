/*
 * Binds size-ratio cells in a RecyclerView and reports the chosen size to OnSizeListener. Each
 * cell is scaled to its SizeData aspect ratio within a shared row height and a 120dp width cap. A
 * regular entry shows its name and pixel labels, while the free entry shows only a customize
 * drawable. The row height is read from a cell once it has a measured height, then cached for all
 * later cells. A click reports either a custom-size request or an ImageBean that carries the
 * entry's width and height.
 */
package com.ralsato.album.adapter.classification.binder

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder.BinderDataBindingHolder
import com.ralsato.album.R
import com.ralsato.album.adapter.classification.listener.OnSizeListener
import com.ralsato.album.databinding.ItemSizeRatioBinding
import com.ralsato.common_ui.crop.SizeData
import com.ralsato.common_utils.DensityUtils
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.SizeBean
import com.ralsato.material.utils.ImageSource

class SizeBinder(private val listener: OnSizeListener) :
    BaseRecycleItemBinder<SizeData, BinderDataBindingHolder<ItemSizeRatioBinding>>() {

    /**
     * Width cap in pixels for one cell. A wide ratio is clamped to this value, and its height is
     * then recomputed from the ratio.
     */
    private val maxWidth by lazy {
        DensityUtils.dpToPx(context, 120f)
    }

    /**
     * Loaded once on first use and shared by every free-size cell as its background.
     */
    private val customizeDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.album_customize_sizt)
    }

    /**
     * Row height in pixels, and each cell's size is derived from it. Zero means it is not yet
     * known.
     */
    private var maxHeight = 0

    private fun convertSize(binding: ItemSizeRatioBinding, data: SizeData) {
        val lp = binding.root.layoutParams
        // Resizes only when the cell has no measured size yet, or when its current width:height
        // differs from the data's (compared by cross-multiplying) and the ratio is a number. A
        // cell already at the right ratio is left as it is.
        if ((binding.root.width * data.height != binding.root.height * data.width && !data.aspectRatio.isNaN()) || binding.root.width * binding.root.height == 0) {
            // The width follows from the row height, then is clamped and the height recomputed.
            // With maxHeight 300, ratio 2 and maxWidth 360, the width 600 becomes 360 and the
            // height 180.
            lp.width = (maxHeight * data.aspectRatio).toInt()
            if (lp.width > maxWidth) {
                lp.width = maxWidth
            }
            lp.height = (lp.width / data.aspectRatio).toInt()

            // Shifts a shorter cell down by the spare height (120 px in the example above), so
            // cells line up along the bottom of the row.
            binding.root.translationY = (maxHeight - lp.height).toFloat()
            binding.root.layoutParams = lp
        }
    }

    override fun convert(holder: BinderDataBindingHolder<ItemSizeRatioBinding>, data: SizeData) {
        val binding = holder.dataBinding
        // Before the first layout the cell height is still zero, so measuring and resizing are
        // deferred with post until after layout. Later binds reuse the cached height.
        if (maxHeight == 0) {
            if (binding.root.height == 0) {
                binding.root.post {
                    maxHeight = binding.root.height
                    convertSize(binding, data)
                }
            } else {
                maxHeight = binding.root.height
                convertSize(binding, data)
            }
        } else {
            convertSize(binding, data)
        }

        // Both branches set background and visibility explicitly, because a recycled cell may
        // previously have shown the other kind of entry.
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

    override fun onClick(
        holder: BinderDataBindingHolder<ItemSizeRatioBinding>,
        view: View,
        data: SizeData,
        i: Int,
    ) {
        super.onClick(holder, view, data, i)
        // The free entry asks the listener to open custom sizing. Any other entry sends an
        // ImageBean of source SIZE built from the entry's width and height.
        if (data.isFree) {
            listener.onCustomizeSize()
        } else {
            listener.onImage(
                ImageBean(
                    ImageSource.SIZE,
                    sizBean = SizeBean(data.width, data.height),
                )
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BinderDataBindingHolder<ItemSizeRatioBinding> {
        val binding = ItemSizeRatioBinding.inflateSizeRatio(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BinderDataBindingHolder(binding)
    }
}
