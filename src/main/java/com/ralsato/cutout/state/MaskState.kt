/*
 * Records the editor's original bitmap and file path as mask data. It restores them by passing the
 * bitmap to setMaskBitmap and writing the path back to filePath.
 */
package com.ralsato.cutout.state

import android.graphics.Bitmap
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.transitions.MaskTransition
import com.ralsato.cutout.transitions.TransitionFactory

open class MaskState(renderContent: CutoutEditor) : RenderState<MaskState.MaskData>(renderContent) {

    open class MaskData(val mask: Bitmap, val maskName: String?) : StateData

    override fun createTransition(): MaskTransition {
        return TransitionFactory.FACTORY.createMask(
            state.mask,
            state.maskName
        )
    }

    override fun applyState(renderContent: CutoutEditor, state: MaskData) {
        renderContent.setMaskBitmap(state.mask)
        renderContent.filePath = state.maskName
    }

    override fun captureState(renderContent: CutoutEditor) : MaskData {
        // The originalBitmap read here is the same bitmap that applyState later hands to
        // setMaskBitmap.
        return MaskData(
            renderContent.originalBitmap,
            renderContent.filePath
        )
    }
}
