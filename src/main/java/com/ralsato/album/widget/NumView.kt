/*
 * Draws a number inside a filled oval that spans the whole view. onSizeChanged builds the oval
 * path from the full size and sets bounds to the padded area. fitTextSize then shrinks the text to
 * fit bounds, so padding narrows the text area but not the oval. Changing numValues refits and
 * redraws. onDraw either paints the digits in textColor or, by default, cuts them out of the oval
 * through an offscreen layer.
 */
package com.ralsato.album.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.ralsato.album.R

class NumView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    @ColorInt
    private var textColor: Int = Color.BLACK

    @ColorInt
    private var bgColor: Int = Color.WHITE

    private val textBounds = Rect()
    private val bounds = Rect()
    private val path = Path()

    /**
     * Changing the value rebuilds text and refits it against the current bounds; equal values are
     * ignored.
     */
    var numValues = 100
        set(value) {
            if (value != field) {
                field = value
                text = field.toString()
                fitTextSize()
                invalidate()
            }
        }

    private var text = numValues.toString()

    /**
     * Shared by the oval and the text: onDraw switches its colour and xfermode, and fitTextSize
     * sets its size.
     */
    private val textPaint = TextPaint()

    /**
     * Start size for each fit, kept apart from the paint's shrunken size.
     */
    private var textSize = textPaint.textSize

    private var transparentTextEnabled = true
    private var autoAdjustTextSize = true

    private val mode by lazy { PorterDuffXfermode(PorterDuff.Mode.DST_OUT) }

    init {
        if (null != attrs) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.NumView)
            textColor = array.getColor(R.styleable.NumView_nv_textColor, textColor)
            bgColor = array.getColor(R.styleable.NumView_nv_bgColor, bgColor)
            // Read before numValues so the setter's fit starts from this size.
            textSize = array.getDimension(R.styleable.NumView_nv_textSize, textPaint.textSize)
            transparentTextEnabled = array.getBoolean(R.styleable.NumView_nv_transparentTextEnabled, transparentTextEnabled)
            autoAdjustTextSize = array.getBoolean(R.styleable.NumView_nv_autoAdjustTextSize, autoAdjustTextSize)
            numValues = array.getInt(R.styleable.NumView_nv_num, numValues)
            array.recycle()
        }
    }

    /**
     * Shrinks from textSize one pixel at a time until the centred text fits bounds or the size
     * reaches zero. It stops after one pass when auto adjust is off, and the paint keeps the last
     * size tried.
     */
    private fun fitTextSize() {
        var currSize = textSize;
        do {
            textPaint.textSize = currSize;
            textPaint.getTextBounds(text, 0, text.length, textBounds);
            val bX = bounds.centerX()
            val bY = bounds.centerY()
            textBounds.offsetTo(bX - textBounds.width() / 2, bY - textBounds.height() / 2)
            currSize -= 1;
        } while (!bounds.contains(textBounds) && currSize > 0 && autoAdjustTextSize);
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (transparentTextEnabled) {
            // The layer confines the DST_OUT erase to the oval, so the digits become holes showing
            // whatever is behind the view.
            val checkPoint1 = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), textPaint);
            textPaint.color = bgColor
            canvas.drawPath(path, textPaint);
            textPaint.xfermode = mode
            // Setting color just set alpha from bgColor; full alpha makes the erase total.
            textPaint.alpha = 255;
            textPaint.textAlign = Paint.Align.CENTER
            val fontMetrics: Paint.FontMetrics = textPaint.fontMetrics
            val top = fontMetrics.top;//为基线到字体上边框的距离
            val bottom = fontMetrics.bottom;//为基线到字体下边框的距离

            // The baseline offset centres the font's top-to-bottom box on the centre of bounds.
            canvas.drawText(text, bounds.centerX().toFloat(), bounds.centerY() - top / 2 - bottom / 2, textPaint);
            textPaint.xfermode = null
            canvas.restoreToCount(checkPoint1);
        } else {
            textPaint.color = bgColor
            canvas.drawPath(path, textPaint)
            textPaint.color = textColor

            textPaint.textAlign = Paint.Align.CENTER
            val fontMetrics: Paint.FontMetrics = textPaint.fontMetrics
            val top = fontMetrics.top;//为基线到字体上边框的距离
            val bottom = fontMetrics.bottom;//为基线到字体下边框的距离
            canvas.drawText(text, bounds.centerX().toFloat(), bounds.centerY() - top / 2 - bottom / 2, textPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        path.reset()
        // The oval uses the full view size and ignores padding.
        path.addArc(0f, 0f, w.toFloat(), h.toFloat(), 0f, 360f)
        bounds.set(paddingStart, paddingTop, w - paddingEnd, h - paddingBottom);
        fitTextSize()
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        // Only the text area depends on padding, so path is left unchanged here.
        bounds.set(left, top, width - right, height - bottom);
        fitTextSize()
    }

}
