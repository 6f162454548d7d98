/*
 * Duplicates the current layer when a tap or long press hits it. Both gestures run onLongPress,
 * which saves an undo snapshot and clears redo, copies the layer on a background coroutine, then
 * selects the copy on the main thread.
 */
package com.ralsato.graft.blend.iconClickEvent

import android.view.MotionEvent
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.blend.RenderContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import events.EventBus

class CopyFrameHandler() : TouchGestureHandler() {
    override fun onLongPress(renderContent: RenderContent?, event: MotionEvent) {
        GraftEventBus.sendEvent.post("前景四角编辑框复制")
        if (hitTest(renderContent, event) && renderContent != null) {
            // With no current layer, no undo, redo or selection event is posted.
            val curItem = renderContent.currentLayer ?: return
            GraftEventBus.undoEvent.post(renderContent.draftsJson())
            GraftEventBus.cleanRedoEvent.post(true)
            EventBus.selectionEvent.post(true)
            GlobalScope.launch {
                renderContent.layerManager.duplicateLayer(curItem)
                // This runs only after duplicateLayer returns, so selectLastLayer picks up the new
                // copy.
                GlobalScope.launch(Dispatchers.Main) {
                    renderContent.layerManager.selectLastLayer()
                    EventBus.copyDoneEvent.post(true)
                }
            }
        }
    }

    override fun onSingleTap(renderContent: RenderContent?, event: MotionEvent) {
        onLongPress(renderContent, event)
    }
}
