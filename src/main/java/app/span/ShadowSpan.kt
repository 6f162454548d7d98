/*
 * Span that applies a paint shadow layer to the text it covers, switchable through shadowEnabled
 * without removing the span.
 */
package app.span

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class ShadowSpan(
        var shadowEnabled: Boolean,
        var shadowRadius: Float,
        var shadowDx: Float,
        var shadowDy: Float,
        var shadowColor: Int
) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(tp: TextPaint) {
        if (shadowEnabled) {
            tp.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        } else {
            // A zero radius makes Paint remove the shadow layer, so a disabled span draws no
            // shadow.
            tp.setShadowLayer(0f, shadowDx, shadowDy, shadowColor)
        }
    }
}
