/*
 * Pairs a preview bitmap with the full dimensions of its source.
 */
package preview

import android.graphics.Bitmap

data class PreviewResult(val bitmap: Bitmap, val sourceWidth: Int, val sourceHeight: Int) {
    val downscaled = sourceWidth > bitmap.width || sourceHeight > bitmap.height
}
