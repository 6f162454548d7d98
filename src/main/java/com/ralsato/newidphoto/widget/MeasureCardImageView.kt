/*
 * Sets padding on the inherited background helper's drawable. The padding equals the empty margins
 * left when the current image is scaled to fit inside the view and centered. The insets are
 * recomputed on each size change and whenever a new image is set, and any exception from that step
 * is ignored.
 */
package com.ralsato.newidphoto.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.ralsato.common_ui.card.CardImageView

class MeasureCardImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : CardImageView(context, attrs, defStyleAttr) {

    private fun applyCenterInsets(drawable: Drawable?) {
        if (drawable == null) return
        val imageWidth = drawable.intrinsicWidth
        val imageHeight = drawable.intrinsicHeight
        // Drawables with no intrinsic size, such as plain colors, keep the padding that was set
        // before.
        if (imageWidth <= 0 || imageHeight <= 0) return
        // A 600x600 image in a 300x400 view gives a scale of min(0.5, 0.667) = 0.5. That makes the
        // image 300x300, with insets of 0 left and right and 50 top and bottom.
        val scale = (width.toFloat() / imageWidth).coerceAtMost(height / imageHeight.toFloat())
        val scaledWidth = (imageWidth * scale).toInt()
        val scaledHeight = (imageHeight * scale).toInt()
        val left: Int
        val right: Int
        if (scaledWidth != width) {
            // Integer halving drops an odd leftover pixel: 5 spare pixels give 2 on each side.
            left = (width - scaledWidth) / 2
            right = left
        } else {
            left = 0
            right = 0
        }
        val top: Int
        val bottom: Int
        if (scaledHeight != height) {
            top = (height - scaledHeight) / 2
            bottom = top
        } else {
            top = 0
            bottom = 0
        }
        backgroundHelper.drawable.setPaddingValues(left, top, right, bottom)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        try {
            applyCenterInsets(drawable)
        } catch (e: Exception) {
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        try {
            // Runs before super so that the insets match the incoming drawable rather than the old
            // one.
            applyCenterInsets(drawable)
        } catch (e: Exception) {
        }
        super.setImageDrawable(drawable)
    }
}
