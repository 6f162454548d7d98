/*
 * Forwards its short chained calls to one Bubble made from the anchor; show() builds and shows it,
 * and close() dismisses it.
 */
package com.ralsato.common_ui.bubble

import android.view.View

/**
 * The [Bubble] under the tooltip names some screens use: on(anchor), customView, corner ... close.
 */
class BubbleTooltip private constructor(anchor: View) {

    enum class Position { TOP, BOTTOM }

    private val bubble = Bubble.attach(anchor)

    fun customView(view: View) = apply { bubble.setContentView(view) }
    fun corner(radius: Int) = apply { bubble.setCornerRadius(radius) }
    fun arrowHeight(height: Int) = apply { bubble.setArrowHeight(height) }
    fun autoHide(enabled: Boolean, delayMillis: Long) = apply { bubble.setAutoDismiss(enabled, delayMillis) }
    /**
     * Gap in px between the arrow tip and the anchor.
     */
    fun distanceWithView(distance: Int) = apply { bubble.setOffset(distance) }
    fun color(color: Int) = apply { bubble.setBubbleColor(color) }
    /**
     * The same padding on all sides; the arrow height is added on the side facing the anchor.
     */
    fun padding(padding: Int) = apply { bubble.setPadding(padding, padding, padding, padding) }
    fun position(position: Position) = apply {
        bubble.setDirection(if (position == Position.TOP) Bubble.Direction.TOP else Bubble.Direction.BOTTOM)
    }
    /**
     * Also sets whether a touch outside the tooltip closes it.
     */
    fun clickToHide(hide: Boolean) = apply { bubble.setCancelable(hide) }

    fun show() = bubble.show()

    fun close() = bubble.dismiss()

    companion object {
        @JvmStatic
        fun on(anchor: View): BubbleTooltip = BubbleTooltip(anchor)
    }
}
