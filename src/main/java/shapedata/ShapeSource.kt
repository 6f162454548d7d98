package shapedata

import android.graphics.Bitmap

/**
 * The image and the shape a second shape cutout (ShapeFragment.RequestTypes.TYPE_SECOND) starts
 * from when no image source is passed.
 */
class ShapeSource private constructor() {
    var srcBitmap: Bitmap? = null
    var shapeBitmap: Bitmap? = null

    fun src(): Bitmap? = srcBitmap

    fun shape(): Bitmap? = shapeBitmap

    companion object {
        private val instance = ShapeSource()

        @JvmStatic
        fun getInstance(): ShapeSource = instance
    }
}
