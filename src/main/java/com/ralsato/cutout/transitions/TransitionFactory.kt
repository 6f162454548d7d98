/*
 * Creates transitions and stores their bitmaps in the shared disk cache held by the
 * TransitionStack singleton, handing back the generated keys. Each create method accepts an
 * existing key and reuses it, and saves the bitmap only when no key is given.
 */
package com.ralsato.cutout.transitions

import android.graphics.Bitmap
import android.graphics.RectF
import java.util.Date
import kotlin.jvm.JvmStatic

class TransitionFactory {

    companion object FACTORY {
        /**
         * This sentinel means there is no cached bitmap: deleteBitmapByKey skips it, and
         * MaskTransition.redo treats it as nothing to apply.
         */
        const val NONE_KEY: String = "NONE_KEY"

        private var counter = 0

        // Keys combine the current time with a running counter so they stay unique
        private fun nextKey(): String {
            // Keys have the form <millis>_<counter>, so two saves in the same millisecond still
            // differ, for example ending in _4 and then _5.
            counter++
            return "${Date().time}_$counter"
        }

        @JvmStatic
        fun saveBitmap(bitmap: Bitmap): String {
            val newKey = nextKey()
            TransitionStack.getInstance().cacheDisk.put(newKey, bitmap)
            return newKey
        }

        @JvmStatic
        fun resolveKey(bitmap: Bitmap, key: String?): String {
            return key ?: saveBitmap(bitmap)
        }

        @JvmStatic
        fun resolveNullableKey(bitmap: Bitmap?, key: String?): String? {
            // Returns null only when both the key and the bitmap are null, and a given key wins
            // even when a bitmap is also passed.
            return key ?: bitmap?.let { saveBitmap(it) }
        }

        @JvmStatic
        fun createMask(mask: Bitmap, key: String? = null): MaskTransition {
            return MaskTransition(
                key = key ?: saveBitmap(mask)
            )
        }

        @JvmStatic
        fun createOverlay(
            mask: Bitmap,
            maskKey: String?,
            overlay: Bitmap?,
            overlayKey: String?,
            matrix: RectF?
        ): OverlayTransition {
            return OverlayTransition(
                resolveKey(mask, maskKey),
                resolveNullableKey(overlay, overlayKey),
                matrix
            )
        }

        @JvmStatic
        fun createCrop(
            mask: Bitmap,
            maskKey: String?,
            overlay: Bitmap?,
            overlayKey: String?,
            overlayMatrix: RectF?,
            maskMatrix: RectF?
        ): CropTransition {
            return CropTransition(
                resolveKey(mask, maskKey),
                resolveNullableKey(overlay, overlayKey),
                overlayMatrix,
                maskMatrix
            )
        }

        @JvmStatic
        fun createReset(): ResetTransition {
            return ResetTransition()
        }
    }
}
