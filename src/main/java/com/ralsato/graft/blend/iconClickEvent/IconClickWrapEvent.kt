package com.ralsato.graft.blend.iconClickEvent

import android.view.MotionEvent
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.TextDelegate
import com.ralsato.graft.blend.scale
import kotlin.math.roundToInt

/**
 * The text-wrap handle of a text layer: dragging it sideways sets the width the text wraps at.
 */
class IconClickWrapEvent : TouchGestureHandler() {

    override fun onTouchMove(
        renderContent: RenderContent?,
        firstDownEvent: MotionEvent,
        currentEvent: MotionEvent,
        dx: Float,
        dy: Float
    ) {
        val delegate = renderContent?.currentLayer?.delegate as? TextDelegate ?: return
        // The drag is in view pixels; the text width is in layer pixels.
        val scale = delegate.layerMatrix.scale.takeIf { it != 0f } ?: 1f
        val width = (delegate.width2 + dx / scale).roundToInt()
        delegate.setTextWidth(width).updateLayout()
        renderContent.invalidateView()
    }
}
