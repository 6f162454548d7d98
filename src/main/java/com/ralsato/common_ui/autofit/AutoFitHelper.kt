/*
 * Keeps a TextView's text at the largest pixel size that fits its content width within maxLines,
 * stepping down one pixel at a time from maxTextSize toward minTextSize. setEnabled(true) adds a
 * text watcher and a layout listener, so a text change or a width change calls refit, which
 * measures with a private paint and applies the result. The fitting flag is raised around refit's
 * own setTextSize call, so a subclass that overrides setTextSize, as AutoFitTextView does, can
 * tell a fit from a caller's new size.
 */
package com.ralsato.common_ui.autofit

import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.TextView

/**
 * Shrinks a TextView's text size, down to [minTextSize], until its text fits the view's width on
 * [maxLines] lines. The size set on the view before [create] is the largest size used.
 */
class AutoFitHelper private constructor(private val textView: TextView) {

    private val paint = TextPaint()
    /**
     * Pixel size read from the view at construction; every search starts here.
     */
    private var maxTextSize: Float = textView.textSize
    /**
     * 8 sp in pixels for this display: at a scale of 2 that is 16 px.
     */
    var minTextSize: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, textView.resources.displayMetrics
    )
    var maxLines: Int = 1
    var isEnabled = false
        private set
    internal var fitting = false
        private set

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = refit()
        override fun afterTextChanged(s: Editable?) = Unit
    }

    /**
     * Runs on every layout but refits only when the width changed.
     */
    private val layoutListener = View.OnLayoutChangeListener { _, l, _, r, _, ol, _, or, _ ->
        if (r - l != or - ol) refit()
    }

    fun setEnabled(enabled: Boolean): AutoFitHelper {
        if (isEnabled != enabled) {
            isEnabled = enabled
            if (enabled) {
                textView.addTextChangedListener(textWatcher)
                textView.addOnLayoutChangeListener(layoutListener)
                refit()
            } else {
                textView.removeTextChangedListener(textWatcher)
                textView.removeOnLayoutChangeListener(layoutListener)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize)
            }
        }
        return this
    }

    /** The largest size; the view is refitted from it. */
    fun setMaxTextSize(size: Float): AutoFitHelper {
        maxTextSize = size
        refit()
        return this
    }

    fun refit() {
        if (!isEnabled || fitting) return
        val available = textView.width - textView.compoundPaddingLeft - textView.compoundPaddingRight
        // Before the first layout the width is 0, so nothing is fitted; the layout listener refits
        // once a width appears.
        if (available <= 0) return
        val size = fittingSize(textView.text ?: "", available.toFloat())
        if (size != textView.textSize) {
            fitting = true
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            fitting = false
        }
    }

    /** The largest size between minTextSize and maxTextSize whose text fits [width]. */
    internal fun fittingSize(text: CharSequence, width: Float): Float {
        // Copies typeface and other settings from the view so measurements match what it draws.
        paint.set(textView.paint)
        var size = maxTextSize
        // Example: maxTextSize 40 and minTextSize 21 tries 40, 39 down to 22, then returns 21
        // unmeasured; a minTextSize not below maxTextSize is returned at once.
        while (size > minTextSize) {
            paint.textSize = size
            if (fits(text, width)) return size
            size -= 1f
        }
        return minTextSize
    }

    private fun fits(text: CharSequence, width: Float): Boolean {
        // With one line, each newline-separated part must fit the width on its own.
        if (maxLines <= 1) {
            return text.split('\n').all { paint.measureText(it) <= width }
        }
        var lines = 0
        for (line in text.split('\n')) {
            val w = paint.measureText(line)
            // Each part takes at least one line, more when it wraps: at width 100, a part
            // measuring 250 counts as 3 lines.
            lines += maxOf(1, kotlin.math.ceil(w / width).toInt())
        }
        return lines <= maxLines
    }

    companion object {
        private const val MIN_TEXT_SIZE_SP = 8f

        @JvmStatic
        fun create(view: TextView): AutoFitHelper = AutoFitHelper(view)
    }
}
