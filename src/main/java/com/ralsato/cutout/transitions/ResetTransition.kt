/*
 * Resets the cutout by capturing the current foreground's alpha channel as a mask and handing it
 * to the crop logic with no overlay and no matrices.
 */
package com.ralsato.cutout.transitions

import android.os.Parcel
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.transitions.Transition.TransitionType.Companion.TRANSITION_RESET

class ResetTransition() : CropTransition(TransitionFactory.NONE_KEY, null, null, null) {

    override fun writeTo(parcel: Parcel, flags: Int) {
        // Nothing to write; the type alone restores a reset
    }

    override fun getType(): Int {
        return  TRANSITION_RESET
    }

    override fun redo(cacheDiskUtils: BitmapCache, content: CutoutEditor) {
        if (key == TransitionFactory.NONE_KEY){
            // The capture happens only on the first redo, and later redos reuse the same key.
            key = TransitionFactory.saveBitmap(content.foregroundBitmap.extractAlpha())
        }
        super.redo(cacheDiskUtils, content)
    }

    companion object {
        @JvmStatic
        fun readFrom(parcel: Parcel): CropTransition {
            // No key is parcelled, so a restored reset starts at NONE_KEY and captures the alpha
            // again on its next redo.
            return ResetTransition()
        }
    }
}
