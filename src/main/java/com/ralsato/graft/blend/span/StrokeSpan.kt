package com.ralsato.graft.blend.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

/**
 * Outlines the text: the outline in strokeColor and strokeWidth is drawn first, the text's own
 * fill over it.
 */
class StrokeSpan(val strokeColor: Int, val strokeWidth: Float) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        fm?.let { paint.getFontMetricsInt(it) }
        return paint.measureText(text, start, end).roundToInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val style = paint.style
        val color = paint.color
        val width = paint.strokeWidth
        paint.style = Paint.Style.STROKE
        paint.color = strokeColor
        paint.strokeWidth = strokeWidth
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
        paint.style = style
        paint.color = color
        paint.strokeWidth = width
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
    }
}
