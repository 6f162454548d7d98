package app.span

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Only changes how text is drawn, so setting it never triggers a relayout.
 */
class TypefaceSpan(typeface: Typeface?) : CharacterStyle(), UpdateAppearance {
    private var typeface: Typeface? = typeface

    fun getTypeface(): Typeface? {
        return typeface
    }

    fun setTypeface(t: Typeface?) {
        typeface = t
    }

    override fun updateDrawState(tp: TextPaint) {
        // A null typeface leaves the paint's current one in place.
        typeface?.let {
            tp.typeface = it
        }
    }
}
