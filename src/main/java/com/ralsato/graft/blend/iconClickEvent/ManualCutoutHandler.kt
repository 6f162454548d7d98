/*
 * Passes a tap or long press that hits the current layer to the content's touchListener as an item
 * long press with the active icon. Taps reuse the long-press path, so subclasses that override
 * onLongPress change both gestures.
 */
package com.ralsato.graft.blend.iconClickEvent

import android.view.MotionEvent
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.blend.RenderContent

/**
 * Delegates to BlendTouchListener.onItemLongPress for manual cutout.
 */
open class ManualCutoutHandler : TouchGestureHandler() {
    override fun onLongPress(renderContent: RenderContent?, event: MotionEvent) {
        GraftEventBus.sendEvent.post("前景四角编辑框手动抠图")
        if (hitTest(renderContent, event) && renderContent != null) {
            renderContent.touchListener?.onItemLongPress(renderContent, renderContent.activeIcon)
        }
    }

    override fun onSingleTap(renderContent: RenderContent?, event: MotionEvent) {
        onLongPress(renderContent, event)
    }
}
