/*
 * An undo step that, on top of the mask swap, exchanges the editor's background bitmap and
 * selection rect with the ones it stores. Each redo saves the editor's current background to the
 * cache and puts the stored one in. It then keeps the saved key and rect, so the same call both
 * undoes and redoes. Release deletes the stored bitmap before the mask step deletes its own.
 */
package com.ralsato.cutout.transitions

import android.graphics.RectF
import android.os.Parcel
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.transitions.Transition.TransitionType.Companion.TRANSITION_OVERLAY

/**
 * A mask step that also swaps the overlay (background) bitmap and its rect; like the mask step,
 * each call swaps, so undo and redo are the same call.
 */
open class OverlayTransition(key: String, var overlayKey: String?, var overlayRect: RectF?) :
    MaskTransition(key) {

    override fun getType(): Int {
        return TRANSITION_OVERLAY
    }

    override fun release(cacheDiskUtils: BitmapCache) {
        deleteBitmapByKey(cacheDiskUtils, overlayKey)
        overlayKey = null
        super.release(cacheDiskUtils)
    }

    override fun writeTo(parcel: Parcel, flags: Int) {
        super.writeTo(parcel, flags)
        parcel.writeString(overlayKey)
        parcel.writeParcelable(overlayRect, flags)
    }

    override fun redo(cacheDiskUtils: BitmapCache, content: CutoutEditor) {
        if (transitionKey == TransitionFactory.NONE_KEY) {
            return
        }
        // Both current values are captured before the editor is changed; taken afterwards, they
        // would store the bitmap that was just swapped in.
        val currentOverlayKey = content.backgroundBitmap?.let { TransitionFactory.saveBitmap(it) }
        val currentRect = content.selectionRect?.let { RectF(it) }
        content.backgroundBitmap = overlayKey?.let { cacheDiskUtils.getBitmap(it, true) }
        content.selectionRect = overlayRect
        overlayKey = currentOverlayKey
        overlayRect = currentRect
        super.redo(cacheDiskUtils, content)
    }

    companion object {
        @JvmStatic
        fun readFrom(parcel: Parcel): OverlayTransition {
            return OverlayTransition(
                parcel.readString() ?: TransitionFactory.NONE_KEY,
                parcel.readString(),
                parcel.readParcelable(RectF::class.java.classLoader)
            )
        }
    }
}
