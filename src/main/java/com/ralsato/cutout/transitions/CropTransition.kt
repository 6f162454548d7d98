package com.ralsato.cutout.transitions

import android.graphics.RectF
import android.os.Parcel
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.transitions.Transition.TransitionType.Companion.TRANSITION_CROP

/**
 * An overlay step that also swaps the crop rect (the editor's touch area), the working bitmap
 * (kept under [contentKey] by the crop that pushes the step) and the overlay the crop cut, so undo
 * gives the uncropped picture back.
 */
open class CropTransition(key: String, overlayKey: String?, overlayRect: RectF?, var cropRect: RectF?) :
    OverlayTransition(key, overlayKey, overlayRect) {

    var contentKey: String? = null

    override fun getType(): Int {
        return TRANSITION_CROP
    }

    override fun release(cacheDiskUtils: BitmapCache) {
        deleteBitmapByKey(cacheDiskUtils, contentKey)
        contentKey = null
        super.release(cacheDiskUtils)
    }

    override fun writeTo(parcel: Parcel, flags: Int) {
        super.writeTo(parcel, flags)
        parcel.writeParcelable(cropRect, flags)
        parcel.writeString(contentKey)
    }

    override fun redo(cacheDiskUtils: BitmapCache, content: CutoutEditor) {
        if (transitionKey == TransitionFactory.NONE_KEY) {
            return
        }
        val currentCrop = content.touchArea?.let { RectF(it) }
        val currentContent = contentKey?.let { TransitionFactory.saveBitmap(content.workingBitmap) }
        // the crop cut the overlay too (previewBitmap, which backgroundBitmap reads): swapped back with
        // the overlay the step keeps; its setter clears the selection rect, so that is set again
        val overlay = overlayKey?.let { cacheDiskUtils.getBitmap(it, true) }
        super.redo(cacheDiskUtils, content)
        content.selectionRect.let { rect -> content.previewBitmap = overlay; content.selectionRect = rect }
        content.setClipBitmap(contentKey?.let { cacheDiskUtils.getBitmap(it, true) } ?: content.workingBitmap, cropRect)
        cropRect = currentCrop
        contentKey = currentContent
    }

    companion object {
        @JvmStatic
        fun readFrom(parcel: Parcel): CropTransition {
            return CropTransition(
                parcel.readString() ?: TransitionFactory.NONE_KEY,
                parcel.readString(),
                parcel.readParcelable(RectF::class.java.classLoader),
                parcel.readParcelable(RectF::class.java.classLoader)
            ).apply { contentKey = parcel.readString() }
        }
    }
}
