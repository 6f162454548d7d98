/*
 * Applies the flip type selected by index to the current layer's delegate when a single tap hits
 * that layer.
 */
package com.ralsato.graft.blend.iconClickEvent

import android.view.MotionEvent
import com.ralsato.graft.blend.RenderContent

/**
 * Handler for indexed icon click operations.
 */
class IndexedTouchHandler(var index: Int) : TouchGestureHandler() {
    override fun onSingleTap(renderContent: RenderContent?, event: MotionEvent) {
        if (hitTest(renderContent, event)) {
            renderContent?.currentLayer?.delegate?.withFlipType(index)
        }
    }
}
