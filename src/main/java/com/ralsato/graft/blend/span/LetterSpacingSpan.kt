package com.ralsato.graft.blend.span

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Letter spacing in ems, applied to both measuring and drawing.
 */
class LetterSpacingSpan(val letterSpacing: Float) : MetricAffectingSpan() {
    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.letterSpacing = letterSpacing
    }

    override fun updateDrawState(tp: TextPaint) {
        tp.letterSpacing = letterSpacing
    }
}
