/*
 * Draws a red badge as a drawable in a target view's overlay, sized and placed by place(), which
 * runs on attach, on text or offset changes and on every layout of the target. A dot is 8 dp
 * square; a text badge is 16 dp tall and at least as wide. Its right edge sits at the target's
 * right edge plus offsetX, and its top at offsetY. The drawable reads the outer text and visible
 * fields when drawing, so setters only need to re-place or invalidate.
 */
package com.ralsato.common_ui.badge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.View

/**
 * A badge drawn in a target view's overlay at its top-right corner: a dot when the text is empty,
 * else a pill with the text. The offset moves it (in px, or dp when given so) from that corner.
 */
open class BadgeView(private val context: Context) {
    private val density = context.resources.displayMetrics.density
    private val badge = BadgeDrawable()
    private var target: View? = null
    private var offsetX = 0f
    private var offsetY = 0f
    private var text = ""
    private var visible = true
    private val layoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> place() }

    fun getTargetView(): View? = target

    /**
     * Detaching first keeps the badge in at most one overlay and the listener on at most one view.
     */
    fun attachTo(view: View): BadgeView {
        detach()
        target = view
        view.overlay.add(badge)
        view.addOnLayoutChangeListener(layoutListener)
        place()
        return this
    }

    fun detach() {
        target?.let {
            it.overlay.remove(badge)
            it.removeOnLayoutChangeListener(layoutListener)
        }
        target = null
    }

    fun setText(text: String?): BadgeView {
        // Null becomes empty text, which turns the badge into a dot.
        this.text = text ?: ""
        place()
        return this
    }

    fun setBackgroundColor(color: Int): BadgeView {
        badge.fill.color = color
        badge.invalidateSelf()
        return this
    }

    /** dip: the offsets are in dp rather than px. */
    fun setOffset(x: Float, y: Float, dip: Boolean): BadgeView {
        // Example: x 4 with dip true at density 3 gives 12 px.
        offsetX = if (dip) x * density else x
        offsetY = if (dip) y * density else y
        place()
        return this
    }

    fun setVisible(visible: Boolean): BadgeView {
        this.visible = visible
        badge.setVisible(visible, false)
        target?.invalidate()
        return this
    }

    fun isVisible() = visible

    private fun place() {
        val view = target ?: return
        val h = (if (text.isEmpty()) 8 else 16) * density
        // Example at density 2: h is 32 px; text measuring 30 px gives a width of 46, while text
        // measuring 10 px keeps the width at 32.
        val w = if (text.isEmpty()) h else maxOf(h, badge.textPaint.measureText(text) + h / 2)
        // A positive offsetX moves the badge right, past the corner; a positive offsetY moves it
        // down.
        val right = view.width + offsetX
        val top = offsetY
        badge.setBounds((right - w).toInt(), top.toInt(), right.toInt(), (top + h).toInt())
        view.invalidate()
    }

    private inner class BadgeDrawable : Drawable() {
        val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = 10 * context.resources.displayMetrics.scaledDensity
            textAlign = Paint.Align.CENTER
        }

        override fun draw(canvas: Canvas) {
            if (!visible) return
            val b = bounds
            // Half the height rounds the ends fully, so a dot is a circle.
            val r = b.height() / 2f
            canvas.drawRoundRect(b.left.toFloat(), b.top.toFloat(), b.right.toFloat(), b.bottom.toFloat(), r, r, fill)
            if (text.isNotEmpty()) {
                // Shifts the baseline so the text's ascent and descent are centred vertically.
                val y = b.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
                canvas.drawText(text, b.exactCenterX(), y, textPaint)
            }
        }

        /**
         * Alpha and colour filter reach only the fill, not the text.
         */
        override fun setAlpha(alpha: Int) {
            fill.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            fill.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
