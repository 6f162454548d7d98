/*
 * Removes the current layer when a tap or long press hits it. onSingleTap forwards to onLongPress,
 * which posts a fixed label, then saves the drafts JSON for undo and clears redo before removing
 * the layer.
 */
package com.ralsato.graft.blend.iconClickEvent

import android.view.MotionEvent
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.blend.RenderContent

class DeleteFrameHandler() : TouchGestureHandler() {
    override fun onLongPress(renderContent: RenderContent?, event: MotionEvent) {
        GraftEventBus.sendEvent.post("前景四角编辑框删除")
        if (hitTest(renderContent, event) && renderContent != null) {
            val curItem = renderContent.currentLayer
            // With no current layer, nothing is saved or removed.
            if (curItem != null) {
                GraftEventBus.undoEvent.post(renderContent.draftsJson())
                GraftEventBus.cleanRedoEvent.post(true)
                renderContent.layerManager.removeLayer(curItem, true)
            }

            val nextCount = renderContent.fgRenderLayers.size
        }
    }

    override fun onSingleTap(renderContent: RenderContent?, event: MotionEvent) {
        onLongPress(renderContent, event)
    }
}
