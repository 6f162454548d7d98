/*
 * Captures and restores a crop step of the editor. Each snapshot pairs a nested overlay snapshot,
 * which itself carries mask data, with the editor's touch area as the crop rectangle. Capturing
 * refreshes a nested OverlayState, creating it on first use. Applying replays the overlay and then
 * sets the clip bitmap.
 */
package com.ralsato.cutout.state

import android.graphics.RectF
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.transitions.CropTransition
import com.ralsato.cutout.transitions.TransitionFactory

class CropState(renderContent: CutoutEditor) : RenderState<CropState.CropSnapshot>(renderContent) {

    class CropSnapshot(var overlayStateState: OverlayState.OverlaySnapshot, var cropRect: RectF?) : StateData

    private lateinit var overlayState: OverlayState

    override fun createTransition(): CropTransition {
        val snapshot = state
        // The arguments are the mask bitmap and mask name, then the overlay bitmap, name and rect,
        // then the crop rectangle.
        return TransitionFactory.FACTORY.createCrop(
            snapshot.overlayStateState.maskState.mask,
            snapshot.overlayStateState.maskState.maskName,
            snapshot.overlayStateState.bitmap,
            snapshot.overlayStateState.maskName,
            snapshot.overlayStateState.rect,
            snapshot.cropRect
        )
    }

    override fun applyState(renderContent: CutoutEditor, state: CropSnapshot) {
        overlayState.reapplyState(renderContent)
        renderContent.setClipBitmap(
            renderContent.workingBitmap,
            this.state.cropRect
        )
    }

    override fun captureState(renderContent: CutoutEditor): CropSnapshot {
        // The base constructor calls captureState first, before the lateinit field is set, so this
        // check creates the nested state on that first call.
        if (this::overlayState.isInitialized) {
            overlayState.updateState(renderContent)
        } else {
            overlayState = OverlayState(renderContent)
        }
        return CropSnapshot(
            overlayState.state,
            renderContent.touchArea
        )
    }
}
