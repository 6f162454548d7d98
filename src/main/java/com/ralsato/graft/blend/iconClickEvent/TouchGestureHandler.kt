/*
 * Base GestureListener whose callbacks do nothing by default. Subclasses override only the
 * gestures they handle, and they call hitTest so that they act only when the touch falls on the
 * current layer.
 */
package com.ralsato.graft.blend.iconClickEvent

import android.view.MotionEvent
import com.ralsato.graft.blend.GestureListener
import com.ralsato.graft.blend.RenderContent

open class TouchGestureHandler : GestureListener {
    fun hitTest(renderContent: RenderContent?, event: MotionEvent): Boolean {
        // Returns false when renderContent, the current layer or its delegate is null, because
        // null == true is false.
        return renderContent?.currentLayer?.delegate?.hitTestXY(event.x, event.y) == true
    }

    override fun onTouchStart(renderContent: RenderContent?, event: MotionEvent) {
    }

    override fun onTouchMove(
        renderContent: RenderContent?,
        firstDownEvent: MotionEvent,
        currentEvent: MotionEvent,
        dx: Float,
        dy: Float
    ) {
    }

    open override fun onSingleTap(renderContent: RenderContent?, event: MotionEvent) {
        // The result is discarded, so the default tap has no effect.
        hitTest(renderContent, event)
    }

    override fun onDoubleTap(renderContent: RenderContent?, event: MotionEvent) {

    }

    override fun onLongPress(renderContent: RenderContent?, event: MotionEvent) {

    }

    override fun onTouchCancel(renderContent: RenderContent?, event: MotionEvent) {
    }

    override fun onTouchEnd(renderContent: RenderContent?, event: MotionEvent) {
    }
}
