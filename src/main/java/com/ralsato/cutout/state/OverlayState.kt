/*
 * Captures and restores the editor's overlay: the background bitmap, label and selection
 * rectangle, plus nested mask data. A nested MaskState is refreshed on each capture and created on
 * the first one. Applying writes the bitmap, label and rectangle back to the editor's preview
 * bitmap, label text and selection rectangle, then replays the mask.
 */
package com.ralsato.cutout.state

import android.graphics.Bitmap
import android.graphics.RectF
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.transitions.OverlayTransition
import com.ralsato.cutout.transitions.TransitionFactory

class OverlayState(renderContent: CutoutEditor) : RenderState<OverlayState.OverlaySnapshot>(renderContent) {

    class OverlaySnapshot(
        val maskState: MaskState.MaskData,
        val bitmap: Bitmap?,
        val maskName: String?,
        val rect: RectF?
    ) : StateData

    private lateinit var maskState: MaskState

    override fun createTransition(): OverlayTransition {
        return TransitionFactory.FACTORY.createOverlay(
            state.maskState.mask,
            state.maskState.maskName,
            state.bitmap,
            state.maskName,
            state.rect
        )
    }

    override fun applyState(renderContent: CutoutEditor, state: OverlaySnapshot) {
        renderContent.previewBitmap = state.bitmap
        renderContent.labelText = state.maskName
        renderContent.selectionRect = state.rect
        // The mask is replayed after the overlay fields are set.
        maskState.reapplyState(renderContent)
    }

    override fun captureState(renderContent: CutoutEditor): OverlaySnapshot {
        // The first capture happens inside the base-class constructor, before the lateinit field
        // has a value, so this branch creates the MaskState there.
        if(this::maskState.isInitialized) {
            maskState.updateState(renderContent)
        } else {
            maskState = MaskState(renderContent)
        }
        return OverlaySnapshot(
          maskState.state,
            renderContent.backgroundBitmap,
            renderContent.label,
            renderContent.selectionRect
        )
    }
}
