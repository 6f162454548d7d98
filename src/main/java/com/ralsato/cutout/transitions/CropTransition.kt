package com.ralsato.cutout.transitions

import android.graphics.RectF
import android.os.Parcel
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.transitions.Transition.TransitionType.Companion.TRANSITION_CROP

/**
 * An overlay step that also swaps the crop rect (the editor's touch area) and clips the working
 * bitmap to it.
 */
open class CropTransition(key: String, overlayKey: String?, overlayRect: RectF?, var cropRect: RectF?) :
    OverlayTransition(key, overlayKey, overlayRect) {

    override fun getType(): Int {
        return TRANSITION_CROP
    }

    override fun writeTo(parcel: Parcel, flags: Int) {
        super.writeTo(parcel, flags)
        parcel.writeParcelable(cropRect, flags)
    }

    override fun redo(cacheDiskUtils: BitmapCache, content: CutoutEditor) {
        if (transitionKey == TransitionFactory.NONE_KEY) {
            return
        }
        val currentCrop = content.touchArea?.let { RectF(it) }
        super.redo(cacheDiskUtils, content)
        content.setClipBitmap(content.workingBitmap, cropRect)
        cropRect = currentCrop
    }

    companion object {
        @JvmStatic
        fun readFrom(parcel: Parcel): CropTransition {
            return CropTransition(
                parcel.readString() ?: TransitionFactory.NONE_KEY,
                parcel.readString(),
                parcel.readParcelable(RectF::class.java.classLoader),
                parcel.readParcelable(RectF::class.java.classLoader)
            )
        }
    }
}
