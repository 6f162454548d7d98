package com.ralsato.graft.blend.span

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * The text colour of a styled text; its own class, so removing it never touches other colour spans.
 */
class ForegroundColorSpan(val color: Int) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint) {
        tp.color = color
    }
}
