/*
 * Draws the view's drawable as a fixed 40x40 px square centred in the padded content area. It
 * ignores the drawable's own size and does not call the parent's onDraw.
 */
package com.ralsato.common_ui.crop

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.ralsato.common_ui.card.CardImageView

class CropImageView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : CardImageView(context, attributeSet, defStyle) {

    private val barWidth = 40
    private val barHeight = 40

    override fun onDraw(canvas: Canvas) {
        val drawable = drawable ?: return
        // The maths is integer: width 200 with paddings 10 and 30 gives centre 90, so the bounds
        // run from 70 to 110.
        val contentCenterX = (width - paddingStart - paddingEnd) / 2 + paddingStart
        val contentCenterY = (height - paddingTop - paddingBottom) / 2 + paddingTop
        val left = contentCenterX - barWidth / 2
        val top = contentCenterY - barHeight / 2
        val right = contentCenterX + barWidth / 2
        val bottom = contentCenterY + barHeight / 2
        drawable.setBounds(left, top, right, bottom)
        drawable.draw(canvas)
    }
}
