/*
 * Span that sets the text paint's alpha (0 to 255) over the text it covers; the alpha stays
 * changeable after construction.
 */
package app.span

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class AlphaSpan(alpha: Int) : CharacterStyle(), UpdateAppearance {
    var alpha = 255

    init {
        this.alpha = alpha
    }

    override fun updateDrawState(tp: TextPaint) {
        tp.alpha = alpha
    }
}
