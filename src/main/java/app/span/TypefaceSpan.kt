/*
 * A span that swaps the paint's typeface while text is measured and drawn, so line breaking and
 * rendering use one font; a null typeface leaves the paint unchanged.
 */
package app.span

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.text.style.UpdateAppearance

/**
 * Changes the typeface used both to measure and to draw the text.
 */
class TypefaceSpan(typeface: Typeface?) : MetricAffectingSpan(), UpdateAppearance {
    private var typeface: Typeface? = typeface

    fun getTypeface(): Typeface? {
        return typeface
    }

    fun setTypeface(t: Typeface?) {
        typeface = t
    }

    /**
     * Both overrides make the same change, keeping widths consistent.
     */
    override fun updateMeasureState(tp: TextPaint) {
        typeface?.let {
            tp.typeface = it
        }
    }

    override fun updateDrawState(tp: TextPaint) {
        typeface?.let {
            tp.typeface = it
        }
    }
}
