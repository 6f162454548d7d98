/*
 * Fills a rounded rectangle with one colour, with a shadow layer set on the same paint. The corner
 * radius starts at half the shorter side, so 100x60 gives radius 30 and fully round ends.
 */
package com.ralsato.graft.blend.delegate

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt

class ShadowRoundDrawable(@ColorInt color: Int, var width: Int, var height: Int) : Drawable() {
    val paint: Paint by lazy { Paint() }
    var insetLeft: Int = 0
    var insetTop: Int = 0
    var radius: Float
    var scale = 0f

    init {
        setBounds(0, 0, width, height)

        setColor2(color)
        // Radius is fixed here while the insets are still 0, so later inset changes do not alter
        // it.
        radius = minOf(width - insetLeft, height - insetTop) / 2.0f
        setShadow(radius, 2f, 2f, Color.parseColor("#5C888888"))
        scale = 1.0f
    }

    override fun draw(canvas: Canvas) {
        // Insets and radius are divided by scale, so scale 2 halves them; init sets scale to 1
        // before any draw, which keeps the divisor non-zero.
        canvas.drawRoundRect(
            bounds.left + insetLeft / scale,
            bounds.top + insetTop / scale,
            bounds.right - insetLeft / scale,
            bounds.bottom - insetTop / scale,
            radius / scale,
            radius / scale,
            paint
        )
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun getIntrinsicHeight(): Int {
        return this.height
    }

    override fun getIntrinsicWidth(): Int {
        return this.width
    }


    fun setColor2(@ColorInt color: Int) {
        paint.color = color
    }

    fun setShadow(radius: Float, dx: Float, dy: Float, shadowColor: Int) {
        paint.setShadowLayer(radius, dx, dy, shadowColor)
    }
}
