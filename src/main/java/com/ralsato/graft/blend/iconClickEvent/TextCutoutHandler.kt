/*
 * Runs the manual cutout gesture, but posts its own label first, so each tap or long press sends
 * two labels to sendEvent.
 */
package com.ralsato.graft.blend.iconClickEvent

import android.view.MotionEvent
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.blend.RenderContent

class TextCutoutHandler : ManualCutoutHandler() {
    override fun onLongPress(renderContent: RenderContent?, event: MotionEvent) {
        GraftEventBus.sendEvent.post("前景四角编辑框文字")
        super.onLongPress(renderContent, event)
    }
}
