/*
 * Paints a filled outline with separately rounded corners, using either a solid color or a
 * horizontally repeating linear gradient chosen by the view's selected state. Setters only store
 * values. updateShader rebuilds the outline and the paint, and it runs from refreshShader,
 * onSizeChanged and setSelected. onDraw draws only after updateShader found colors for the current
 * state. Gradient tiling lets several views placed side by side each show their own slice of one
 * continuous gradient.
 */
package com.ralsato.common_ui.imageSeparation

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange

class GradientBackgroundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Last size reported by onSizeChanged; both stay zero until the first layout, so an outline
     * built earlier has no area.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Corner radii as fractions of half the view height: 1 gives a corner radius of halfHeight and
     * 0 gives a square corner.
     */
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f
    /**
     * Colors for the selected and unselected states. One color fills solidly, two or more make a
     * gradient, and null makes onDraw draw nothing for that state.
     */
    @ColorInt
    private var selectedColors: IntArray? = null

    @ColorInt
    private var unselectedColors: IntArray? = null
    /**
     * Set by updateShader when it found colors for the state it was given; gates onDraw.
     */
    private var shaderApplied = false
    private var halfHeight = 0f
    /**
     * Tiling factors: the gradient spans viewWidth * tileMultiplier / tileDivisor pixels and is
     * shifted left by offset * viewWidth / tileDivisor.
     */
    private var offset = 0
    private var tileMultiplier = 1
    private var tileDivisor = 1

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        style = Paint.Style.FILL
    }

    /**
     * Reused by buildPath on every rebuild; rect is scratch bounds for each corner arc.
     */
    private val path = Path()
    private val rect = RectF()

    private fun updateShader(selected: Boolean) {
        val colors = if (selected) {
            selectedColors
        } else {
            unselectedColors
        }
        // With no colors for this state, the old path and paint are left in place but drawing
        // stops.
        if (colors == null) {
            shaderApplied = false
            return
        }
        buildPath()
        if (colors.size == 1) {
            paint.shader = null
            paint.color = colors[0]
            shaderApplied = true
        } else {
            // Example: viewWidth 100, multiplier 4, divisor 1 and offset 2 give width 400 and left
            // -200, so this view's 0..100 shows the third quarter of the gradient.
            val width = viewWidth * 1f * tileMultiplier / tileDivisor
            val left = -(offset * width / tileMultiplier)
            // REPEAT tiles the gradient beyond its span; null positions space the colors evenly.
            paint.shader = LinearGradient(
                left,
                viewHeight / 2f,
                left + width,
                viewHeight / 2f,
                colors,
                null,
                Shader.TileMode.REPEAT
            )
            shaderApplied = true
        }
    }

    /**
     * Traces the outline clockwise from the top-left corner. Each rounded corner is a 90-degree
     * arc inside a square of side 2 * radius * halfHeight, so radius 1 on a 40-pixel-high view
     * gives a 20-pixel corner, and both left corners at 1 form a half circle. The contour is left
     * open, and filling closes it back to its start.
     */
    private fun buildPath() {
        path.reset()
        if (topLeftRadius != 0f) {
            // rect[l, t, r] = b calls RectF.set(l, t, r, b); addArc starts the contour on the left
            // edge.
            rect[0f, 0f, (2 * topLeftRadius) * halfHeight] = (2 * topLeftRadius) * halfHeight
            path.addArc(rect, -180f, 90f)
        } else {
            path.moveTo(0f, 0f)
        }
        if (topRightRadius != 0f) {
            rect[viewWidth - (2 * topRightRadius) * halfHeight, 0f, viewWidth.toFloat()] =
                (2 * topRightRadius) * halfHeight
            // arcTo joins the previous point to the start of the arc with a straight line.
            path.arcTo(rect, -90f, 90f)
        } else {
            path.lineTo(viewWidth.toFloat(), 0f)
        }
        if (bottomRightRadius != 0f) {
            rect[viewWidth - (2 * bottomRightRadius) * halfHeight, viewHeight - (2 * bottomRightRadius) * halfHeight, viewWidth.toFloat()] =
                viewHeight.toFloat()
            path.arcTo(rect, 0f, 90f)
        } else {
            path.lineTo(viewWidth.toFloat(), viewHeight.toFloat())
        }
        if (bottomLeftRadius != 0f) {
            rect[0f, viewHeight - (2 * bottomLeftRadius) * halfHeight, (2 * bottomLeftRadius) * halfHeight] =
                viewHeight.toFloat()
            path.arcTo(rect, 90f, 90f)
        } else {
            path.lineTo(0f, viewHeight.toFloat())
        }
    }

    /**
     * Color setters only store the array; call refreshShader, or change size or selection, to
     * apply it.
     */
    fun setUnselectedColors(@ColorInt vararg colors: Int): GradientBackgroundView? {
        this.unselectedColors = colors
        return this
    }

    fun setSelectedColors(@ColorInt vararg selectColors: Int): GradientBackgroundView? {
        this.selectedColors = selectColors
        return this
    }

    /**
     * @param radius 0~1
     * @return this
     */
    fun setBottomLeftRadius(@FloatRange(from = 0.0, to = 1.0) radius: Float): GradientBackgroundView? {
        this.bottomLeftRadius = radius
        return this
    }

    /**
     * @param radius 0~1
     * @return this
     */
    fun setTopLeftRadius(@FloatRange(from = 0.0, to = 1.0) radius: Float): GradientBackgroundView? {
        this.topLeftRadius = radius
        return this
    }

    /**
     * @param radius 0~1
     * @return this
     */
    fun setBottomRightRadius(@FloatRange(from = 0.0, to = 1.0) radius: Float): GradientBackgroundView? {
        this.bottomRightRadius = radius
        return this
    }

    /**
     * @param radius 0~1
     * @return this
     */
    fun setTopRightRadius(@FloatRange(from = 0.0, to = 1.0) radius: Float): GradientBackgroundView? {
        this.topRightRadius = radius
        return this
    }

    /**
     * 平铺因子，view_width * tileMultiplier / tileDivisor 为渐变区域的宽度
     * @param divisor 默认为1，不能小于1
     * @return this
     */
    fun setTileDivisor(divisor: Int): GradientBackgroundView? {
        // Clamped to at least 1 so the gradient width never divides by zero.
        tileDivisor = if (divisor < 1) {
            1
        } else {
            divisor
        }
        return this
    }

    /**
     * 平铺偏移量因子
     */
    fun setOffset(offset: Int): GradientBackgroundView? {
        this.offset = offset
        return this
    }

    /**
     * Tile 的乘积因子，不能小于1
     */
    fun setTileMultiplier(multiplier: Int): GradientBackgroundView? {
        // Clamped to at least 1 because updateShader divides by it when computing left.
        tileMultiplier = if (multiplier < 1) {
            1
        } else {
            multiplier
        }
        return this
    }

    /**
     * Applies the stored setter values for the current selected state and schedules a redraw.
     */
    fun refreshShader() {
        updateShader(isSelected)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (shaderApplied) {
            canvas.drawPath(path, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        // halfHeight scales every corner radius, so the outline is rebuilt on each size change.
        halfHeight = h / 2f
        updateShader(isSelected)
        invalidate()
    }

    override fun setSelected(selected: Boolean) {
        // Passes the incoming state, since isSelected still holds the old one until
        // super.setSelected runs.
        updateShader(selected)
        super.setSelected(selected)
    }
}
