/*
 * Binder for color resource ids. onCreateViewHolder builds a square MeasureColorView with a
 * chessboard background, a 6dp radius and the same shadow the card binder uses, sized for grid or
 * list by isGrid. On each bind, convert sets the width and height again for the current mode and
 * resolves the resource id to a color. Clicks pass the raw resource id to the listener, not the
 * resolved color.
 */
package com.ralsato.album.adapter.classification.binder

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.R
import com.ralsato.common_ui.palette.ColorView
import com.ralsato.common_ui.utils.UiUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.DensityUtils

class ColorBinder(
    private val isGrid: Boolean, private val clickListener: (color: Int) -> Unit
) : BaseRecycleItemBinder<Int, ColorBinder.ColorViewHolder>() {
    override fun convert(holder: ColorViewHolder, data: Int) {
        // If the view has no layout parameters, this step is skipped.
        holder.colorView.layoutParams?.apply {
            width = if (isGrid) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            height = if (isGrid) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        }
        holder.colorView.setColorRes(data)
    }

    override fun onClick(holder: ColorViewHolder, view: View, data: Int, position: Int) {
        clickListener(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val colorView = MeasureColorView(parent.context)

        val layoutParams = if (isGrid) {
            RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // The chessboard colors come from the application context, while the sizes below use the
        // parent's context.
        colorView.setChessBoardColor(
            UiUtils.dpToPx(10f).toInt(),
            UiUtils.getColorCompat(BaseApp.requireContext(), R.color.chessboard_0),
            UiUtils.getColorCompat(BaseApp.requireContext(), R.color.chessboard_1)
        )
        colorView.radius = DensityUtils.dpToPx(parent.context, 6f).toFloat()
        // Same 8dp, 0, 2dp arguments and color as CardImageViewBinder's card shadow.
        colorView.setShadowLayer(
            DensityUtils.dpToPx(parent.context, 8f).toFloat(),
            0f,
            DensityUtils.dpToPx(parent.context, 2f).toFloat(),
            Color.parseColor("#0d000000")
        )

        colorView.layoutParams = layoutParams
        return ColorViewHolder(colorView)
    }


    class ColorViewHolder(val colorView: MeasureColorView) : BaseViewHolder(colorView)

    class MeasureColorView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : ColorView(context, attrs, defStyleAttr) {

        override var outerShadow: Boolean = true

        /**
         * When UiUtils.measureView returns a size for ratio 1, that size replaces the one from
         * super; when it returns null, super's measurement stands.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            val measureView = UiUtils.measureView(
                this, 1f, widthMeasureSpec, heightMeasureSpec
            )
            measureView?.apply {
                setMeasuredDimension(width, height)
            }
        }

        /**
         * Takes a resource id, not a color value, and resolves it with the view's context.
         */
        fun setColorRes(@ColorRes color: Int) {
            this.color = ContextCompat.getColor(context, color)
        }
    }
}
