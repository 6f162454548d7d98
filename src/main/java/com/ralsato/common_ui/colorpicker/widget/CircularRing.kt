/*
 * Draws one filled ring (an outer disk with a hole) on a caller-supplied Canvas, using a Paint
 * that the caller also passes in. The outer disk is filled with color and can carry a drop shadow.
 * The hole is then painted white and covered with innerColor. Only the paint's style is put back
 * afterwards.
 */
package com.ralsato.common_ui.colorpicker.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.annotation.ColorInt

// 圆环图形
class CircularRing(
    var cx: Float = 0f,
    var cy: Float = 0f,
    var innerRadius: Float = 0f,
    var outerRadius: Float = 0f
) {

    @ColorInt
    var color: Int = Color.WHITE

    @ColorInt
    var innerColor: Int = Color.TRANSPARENT

    /**
     * Only setShadow turns this on and only clearShadow turns it off; clearing keeps the stored
     * radius, offsets and color.
     */
    var hasShadow: Boolean = false
        private set
    private var shadowRadius: Float = 0f
    private var shadowDx: Float = 0f
    private var shadowDy: Float = 0f

    @ColorInt
    private var shadowColor: Int = Color.BLACK

    var visible = true

    val ringWidth: Float
        /**
         * This is zero or negative when innerRadius >= outerRadius, and draw skips such rings
         * entirely.
         */
        inline get() = outerRadius - innerRadius

    fun clearShadow() {
        this.hasShadow = false
    }

    fun draw(canvas: Canvas, paint: Paint) {
        if (innerRadius >= outerRadius) {
            return
        }
        if (!visible) {
            return
        }
        paint.run {
            // The previous style is restored at the end, but the paint's color is not, so the
            // caller's paint ends up holding innerColor.
            val preStyle = style
            style = Paint.Style.FILL
            color = this@CircularRing.color
            if (hasShadow) {
                // The shadow goes on the outer disk only and is cleared right after it, so the two
                // inner disks cast no shadow.
                setShadowLayer(
                    shadowRadius, shadowDx, shadowDy, shadowColor
                )
            }
            canvas.drawCircle(
                cx, cy, outerRadius, paint
            )
            if (hasShadow) {
                clearShadowLayer()
            }

            // The white disk hides the outer fill under the hole, so innerColor blends over white:
            // TRANSPARENT shows plain white, and 50% black shows mid grey.
            color = Color.WHITE
            canvas.drawCircle(
                cx, cy, innerRadius, paint
            )

            color = innerColor
            canvas.drawCircle(
                cx, cy, innerRadius, paint
            )
            // The alpha is forced back to opaque because the innerColor assignment may have left
            // it partly transparent.
            alpha = 0xFF
            style = preStyle
        }
    }

    fun setCenter(x: Float, y: Float) {
        this.cx = x
        this.cy = y
    }

    fun setShadow(radius: Float, dx: Float, dy: Float, @ColorInt color: Int) {
        this.shadowRadius = radius
        this.shadowDx = dx
        this.shadowDy = dy
        this.shadowColor = color
        this.hasShadow = true
    }

    override fun toString(): String {
        return "CircularRng(cx=$cx, cy=$cy, innerRadius=$innerRadius, outerRadius=$outerRadius, color=$color, hasShadow=$hasShadow, shadowRadius=$shadowRadius, shadowDx=$shadowDx, shadowDy=$shadowDy, shadowColor=$shadowColor)"
    }
}
