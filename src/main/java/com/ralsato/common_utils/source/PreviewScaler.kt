package com.ralsato.common_utils.source

import android.graphics.Bitmap
import preview.PreviewResult

/**
 * Utils class meant to scale loaded preview bitmap when needed and handle what bitmap to use.
 *
 * @param previewResult a [PreviewResult] containing the needed preview data
 */
class PreviewScaler(previewResult: PreviewResult) {

    /**
     * True whether a size > 1500
     */
    val oversized: Boolean = (previewResult.sourceWidth > 1500 || previewResult.sourceHeight > 1500)


    /**
     * True whether a High Quality bitmap was requested and successfully loaded
     */
    val hq: Boolean = previewResult.downscaled


    /**
     * Scales a bitmap. NOOP if bitmap already <= 1500
     *
     * @param bitmap the bitmap to scale
     */
    fun scaleBitmap(bitmap: Bitmap): Bitmap {
        // A bitmap within 1500 on both sides is returned as the same instance.
        var result = bitmap
        // If opened bitmap is too big for a preview
        if (bitmap.width > 1500
            || bitmap.height > 1500
        ) {
            // If landscape (scale by width)
            if (bitmap.width > bitmap.height) {
                // Keeps the aspect ratio and truncates: 3000x2000 becomes 1500x1000, and 4000x3001
                // gives height 1125.
                val previewHeight = (bitmap.height * 1500f / bitmap.width).toInt()
                result = Bitmap.createScaledBitmap(bitmap, 1500, previewHeight, true)
                // Else if portrait (scale by height)
            } else {
                // Square bitmaps take this branch, so 2000x2000 becomes 1500x1500.
                val previewWidth: Int = (bitmap.width * 1500f / bitmap.height).toInt()
                result = Bitmap.createScaledBitmap(bitmap, previewWidth, 1500, true)
            }
        }
        return result
    }

    /**
     * A null from preview is returned as null without scaling.
     */
    inline fun scaleNullablePreview(preview: () -> Bitmap?): Bitmap? {
        return preview()?.let { bmp: Bitmap -> scaleBitmap(bmp) }
    }

    inline fun scalePreview(preview: () -> Bitmap): Bitmap {
        return scaleBitmap(preview())
    }

    /**
     * Selects the preview bitmap to use.
     *
     * @param hqPreview lambda to run if high quality is requested and allowed
     *
     * @param allowHq whether high quality images are accepted or not
     *
     * @param preview lambda to run otherwise
     */
    inline fun selectPreview(allowHq: Boolean, preview: () -> Bitmap?, hqPreview: () -> Bitmap?): Bitmap? {
        // When allowHq is set and the source is oversized, the bitmap from either lambda is
        // returned unscaled. Only the other path limits it to 1500.
        return if (allowHq && oversized) {
            if (hq) {
                hqPreview()
            } else {
                preview()
            }
        } else {
            preview()?.let { bmp: Bitmap -> scaleBitmap(bmp) }
        }
    }
}
