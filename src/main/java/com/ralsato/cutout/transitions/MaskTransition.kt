/*
 * Represents one mask step as a single cached bitmap key that swaps with the editor's current
 * bitmap each time it is applied, which is why undo simply calls redo. Releasing removes the
 * cached bitmap and nulls the key, after which transitionKey reads NONE_KEY and applying does
 * nothing.
 */
package com.ralsato.cutout.transitions

import android.os.Parcel
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.transitions.Transition.TransitionType.Companion.TRANSITION_MASK

open class MaskTransition(key: String) : Transition(key) {

    override fun getType(): Int {
        return  TRANSITION_MASK
    }

    override fun release(cacheDiskUtils: BitmapCache) {
        deleteBitmapByKey(cacheDiskUtils, key)
        this.key = null
    }

    override fun writeTo(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
    }

    override fun redo(cacheDiskUtils: BitmapCache, content: CutoutEditor){
        val overlayKey = transitionKey
        if (overlayKey == TransitionFactory.NONE_KEY) {
            return
        }

        val originalBitmap = content.originalBitmap
        // Save current state for Undo
        val currentKeyCopy = content.filePath ?: TransitionFactory.saveBitmap(originalBitmap)

        val masked = cacheDiskUtils.getBitmap(overlayKey, true)
        // If the cached bitmap is missing, this returns before the key is replaced, so the
        // transition still points at its old entry.
        content.saveBitmap(masked ?: return, overlayKey)

        // Recycle the previous bitmap if it was replaced
        if (originalBitmap != content.originalBitmap){
            originalBitmap.recycle()
        }
        // Keep the previous key so the next call restores it
        key = currentKeyCopy
    }

    override fun undo(cacheDiskUtils: BitmapCache, content: CutoutEditor) {
        redo(cacheDiskUtils, content)
    }

    companion object {
        @JvmStatic
        fun readFrom(parcel: Parcel): MaskTransition {
            // A missing string restores as NONE_KEY, which makes redo return at once.
            return MaskTransition(parcel.readString()?:TransitionFactory.NONE_KEY)
        }
    }

}
