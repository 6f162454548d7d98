package com.ralsato.graft.blend.span

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Outlines the text: the layout it lies on draws its glyphs filled and stroked in strokeColor,
 * strokeWidth wide, and the text's own layout drawn over them shows its fill inside the outline.
 * A style span, so the background colour and line breaks of that layout stay as they are.
 */
class StrokeSpan(val strokeColor: Int, val strokeWidth: Float) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(tp: TextPaint) {
        tp.style = Paint.Style.FILL_AND_STROKE
        tp.color = strokeColor
        tp.strokeWidth = strokeWidth
    }
}
