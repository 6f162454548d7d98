/*
 * Draws a row of open chevrons as one stroked path and, while animated, slides them along their
 * direction. Callers set the style with the chainable setters, place the row with setAnchor and
 * pick the axis with setDirection. startAnimation then drives fraction from 0 to 1 repeatedly, and
 * each frame invalidates, so draw rebuilds every chevron from fraction. stopAnimation puts
 * fraction back to 0 but does not invalidate.
 */
package com.ralsato.longpictures.fragment.edit.drawable

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Chevrons that point from a drag handle into the picture (direction 0 right, 1 down, 2 left,
 * 3 up) and move back and forth by offset while animated.
 */
class ArrowDrawable : Drawable() {
    /**
     * White stroke with round caps and joins; setAlpha and setColorFilter change this same paint.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = 0xFFFFFFFF.toInt()
    }
    private val path = Path()
    /**
     * Read only when startAnimation builds the animator, so a change takes effect on the next
     * start.
     */
    private var duration = 1000L
    private var offset = 0
    private var arrowHeight = 0
    private var arrowWidth = 0
    /**
     * Number of chevrons, each arrowHeight long along the axis, with gap pixels between one
     * chevron and the next.
     */
    private var count = 1
    private var gap = 0
    private var interpolator: TimeInterpolator? = null
    private var direction = 0
    private var anchorX = 0f
    private var anchorY = 0f
    private var anchorSize = 0f
    /**
     * Written by the animator's update listener, in the range 0 to 1.
     */
    private var fraction = 0f
    private var animator: ValueAnimator? = null

    fun setDuration(duration: Long): ArrowDrawable {
        this.duration = duration
        return this
    }

    fun setOffset(offset: Int): ArrowDrawable {
        this.offset = offset
        return this
    }

    fun setArrowStyle(lineWidth: Int, arrowHeight: Int, arrowWidth: Int, count: Int, gap: Int): ArrowDrawable {
        // The stroke width goes to the paint at once; the other values are read on the next draw.
        paint.strokeWidth = lineWidth.toFloat()
        this.arrowHeight = arrowHeight
        this.arrowWidth = arrowWidth
        this.count = count
        this.gap = gap
        return this
    }

    fun setInterpolator(interpolator: TimeInterpolator): ArrowDrawable {
        this.interpolator = interpolator
        return this
    }

    /**
     * invalidate: redraw at once.
     */
    fun setDirection(direction: Int, invalidate: Boolean) {
        this.direction = direction
        if (invalidate) invalidateSelf()
    }

    /**
     * The arrows start at (x, y), beyond a handle of the given size.
     */
    fun setAnchor(x: Float, y: Float, size: Float) {
        anchorX = x
        anchorY = y
        anchorSize = size
        invalidateSelf()
    }

    fun startAnimation() {
        // Cancels any running animator first, so only one listener writes fraction.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@ArrowDrawable.duration
            repeatCount = ValueAnimator.INFINITE
            // The animator keeps its default interpolator when none was set.
            this@ArrowDrawable.interpolator?.let { interpolator = it }
            addUpdateListener {
                fraction = it.animatedValue as Float
                invalidateSelf()
            }
            start()
        }
    }

    fun stopAnimation() {
        animator?.cancel()
        animator = null
        // No invalidateSelf here, so the arrows stay where they were drawn until the next redraw.
        fraction = 0f
    }

    override fun draw(canvas: Canvas) {
        // For example, gap 4, offset 10 and fraction 0.5 give shift 9; with arrowHeight 6, chevron
        // 1 then has d = 9 + 1 * (6 + 4) = 19.
        val shift = gap + offset * fraction
        path.reset()
        for (i in 0 until count) {
            // d is the distance from the anchor to the open end of chevron i; its tip lies
            // arrowHeight further along.
            val d = shift + i * (arrowHeight + gap)
            val halfWidth = arrowWidth / 2f
            when (direction) {
                0 -> {
                    // The open ends sit halfWidth above and below anchorY, and the tip lies
                    // arrowHeight to their right.
                    path.moveTo(anchorX + d, anchorY - halfWidth)
                    path.lineTo(anchorX + d + arrowHeight, anchorY)
                    path.lineTo(anchorX + d, anchorY + halfWidth)
                }
                1 -> {
                    path.moveTo(anchorX - halfWidth, anchorY + d)
                    path.lineTo(anchorX, anchorY + d + arrowHeight)
                    path.lineTo(anchorX + halfWidth, anchorY + d)
                }
                2 -> {
                    path.moveTo(anchorX - d, anchorY - halfWidth)
                    path.lineTo(anchorX - d - arrowHeight, anchorY)
                    path.lineTo(anchorX - d, anchorY + halfWidth)
                }
                else -> {
                    path.moveTo(anchorX - halfWidth, anchorY - d)
                    path.lineTo(anchorX, anchorY - d - arrowHeight)
                    path.lineTo(anchorX + halfWidth, anchorY - d)
                }
            }
        }
        // All chevrons go into one path and are stroked in a single call with the shared paint.
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * TRANSLUCENT because only strokes are painted and the rest of the bounds stays see-through.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
