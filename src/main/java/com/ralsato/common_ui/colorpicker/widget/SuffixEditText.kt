/*
 * Draws a suffix string right after the typed text and centers the text plus suffix horizontally.
 * It does this by setting the left padding to half the width left over. The padding is recomputed
 * whenever the suffix or the text changes, but only once the view has a width. Until then,
 * setSuffix keeps re-posting itself.
 */
package com.ralsato.common_ui.colorpicker.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import kotlin.jvm.JvmOverloads
import kotlin.math.roundToInt

open class SuffixEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {
    private var suffix = ""
    private var suffixColor: ColorStateList? = null
    private var suffixAlpha = 255
    private val clipBound: Rect by lazy(LazyThreadSafetyMode.NONE) { Rect() }

    fun setSuffix(suffix: String) {
        this.suffix = suffix
        // A width of 0 means the view has not been laid out. The post repeats until it has a
        // width.
        if (width == 0) {
            // Retry once the view has been laid out
            post { setSuffix(suffix) }
        } else {
            if (width != 0) {
                if (suffix.isNotEmpty()) {
                    // For example, a width of 200 with text plus suffix measuring 80 leaves 120
                    // free, which gives a left padding of 60. An empty suffix leaves the padding
                    // unchanged.
                    val freeWidth = width - paint.measureText("$text$suffix")
                    val halfWidth = freeWidth / 2
                    val newPaddingStart = halfWidth.roundToInt()
                    setPadding(newPaddingStart, paddingTop, paddingRight, paddingBottom)
                }
            }
        }
    }

    fun setSuffixTextAlpha(alpha: Int) {
        this.suffixAlpha = alpha
    }

    fun setSuffixTextColor(color: ColorStateList?) {
        this.suffixColor = color
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        // Keeps the text plus suffix centered after each text change, under the same conditions as
        // setSuffix.
        if (this.width != 0) {
            if (this.suffix.isNotEmpty()) {
                val freeWidth = this.width - paint.measureText("$text${this.suffix}")
                val halfWidth = freeWidth / 2
                val newPaddingStart = halfWidth.roundToInt()
                setPadding(newPaddingStart, paddingTop, paddingRight, paddingBottom)
            }
        }
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val s = suffix
        val t = text ?: return
        if (t.isEmpty()) {
            return
        }

        val p = paint
        suffixColor?.let {
            // Colors the suffix for the current drawable state, falling back to transparent when
            // the state has no match.
            p.color = it.getColorForState(drawableState, Color.TRANSPARENT)
        }
        val oldAlpha = p.alpha
        p.alpha = suffixAlpha
        // getLineBounds returns the baseline of the first line. Adding the clip top aligns the
        // suffix with the drawn text, and x places it just past the text's measured width plus the
        // left padding.
        val baseLine = getLineBounds(0, null)
        canvas.getClipBounds(clipBound)
        val w = paint.measureText(t.toString())
        val x = w + paddingLeft
        val y = (baseLine + clipBound.top).toFloat()
        canvas.drawText(s, x, y, p)
        // Restores the alpha on the shared TextView paint, so the main text is not drawn with the
        // suffix's alpha.
        p.alpha = oldAlpha
    }
}
