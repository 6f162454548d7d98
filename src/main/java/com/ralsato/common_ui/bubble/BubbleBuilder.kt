/*
 * Wraps one Bubble made from the anchor and forwards each chained setter to it under another name,
 * mapping Position to Bubble.Direction. Nothing is built until show(), which returns the bubble's
 * root view, or null when the anchor has no window.
 */
package com.ralsato.common_ui.bubble

import android.view.View
import androidx.annotation.StringRes

/**
 * The [Bubble] under the builder names some screens use: of(anchor), setRadius, setPosition ...
 */
class BubbleBuilder private constructor(anchor: View) {

    enum class Position { TOP, BOTTOM }

    private val bubble = Bubble.attach(anchor)

    /**
     * Corner radius in px; the drawn radius is capped at half the box's height and width.
     */
    fun setRadius(radius: Int) = apply { bubble.setCornerRadius(radius) }
    fun setArrowHeight(height: Int) = apply { bubble.setArrowHeight(height) }
    fun setArrowWidth(width: Int) = apply { bubble.setArrowWidth(width) }
    fun setAutoDismiss(enabled: Boolean, delayMillis: Long) = apply { bubble.setAutoDismiss(enabled, delayMillis) }
    fun setElevation(elevation: Int) = apply { bubble.setElevation(elevation) }
    fun setBackgroundColor(color: Int) = apply { bubble.setBubbleColor(color) }
    fun setStrokeWidth(width: Int) = apply { bubble.setStrokeWidth(width) }
    /**
     * TOP puts the bubble above the anchor with the arrow at its bottom; BOTTOM puts it below the
     * anchor with the arrow on top.
     */
    fun setPosition(position: Position) = apply {
        bubble.setDirection(if (position == Position.TOP) Bubble.Direction.TOP else Bubble.Direction.BOTTOM)
    }
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) = apply { bubble.setPadding(left, top, right, bottom) }
    fun setText(@StringRes res: Int) = apply { bubble.setText(res) }
    fun setText(text: CharSequence?) = apply { bubble.setText(text) }
    fun setTextSize(unit: Int, size: Float) = apply { bubble.setTextSize(unit, size) }
    fun setTextColor(color: Int) = apply { bubble.setTextColor(color) }
    /** A clickable bubble closes when tapped, after telling the listener. */
    fun setClickable(clickable: Boolean) = apply { bubble.setCancelable(clickable) }
    fun setOnClickListener(listener: View.OnClickListener?) = apply { bubble.setOnClickListener(listener) }

    fun show() = bubble.show()

    fun dismiss() = bubble.dismiss()

    companion object {
        @JvmStatic
        fun of(anchor: View): BubbleBuilder = BubbleBuilder(anchor)
    }
}
