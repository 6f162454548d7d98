package segment

import android.graphics.Bitmap
import com.ralsato.common_utils.imageSeparation.SeparationResult

/**
 * The separation listener of the AI-cutout and sky screens, under the names they override:
 * a separated result reaches onSeparationResult and onSeparationDone, an analysed mask
 * onSegment and onMaskReady.
 */
interface SegmentCallback : callback.SegmentCallback {
    override fun onSeparated(result: SeparationResult) {
        onSeparationResult(result)
        onSeparationDone(result)
    }

    override fun onSegment(bitmap: Bitmap?) {
        onMaskReady(bitmap)
    }

    fun onSeparationResult(result: SeparationResult) {}

    fun onSeparationDone(result: SeparationResult) {}

    fun onMaskReady(mask: Bitmap?) {}
}
