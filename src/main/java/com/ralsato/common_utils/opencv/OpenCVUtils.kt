package com.ralsato.common_utils.opencv

import android.graphics.Bitmap
import android.graphics.Color
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Finds where two pictures of a long screenshot overlap: the bottom rows of the upper one are
 * compared, as gray levels, with the top rows of the lower one scaled to the same width.
 */
object OpenCVUtils {

    /** [offsetY]: rows (in the upper picture's scale) the lower picture overlaps; 0 when none. */
    class JointImageInfo(val offsetY: Int, val difference: Double)

    @JvmStatic
    fun getInstance(): OpenCVUtils = this

    /**
     * The overlap of [upper]'s bottom with [lower]'s top, or null when no overlap of at least
     * 8 rows matches; [allowFull] lets the overlap take the whole of the shorter picture.
     */
    @JvmStatic
    fun computeJointImageInfo(upper: Bitmap, lower: Bitmap, allowFull: Boolean): JointImageInfo? {
        val width = upper.width
        if (width <= 0 || lower.width <= 0) return null
        val lowerHeight = (lower.height.toFloat() * width / lower.width).roundToInt()
        if (lowerHeight <= 0) return null
        val scaled = Bitmap.createScaledBitmap(lower, width, lowerHeight, true)
        val maxOverlap = minOf(upper.height, lowerHeight).let { if (allowFull) it else it * 3 / 4 }
        val step = maxOf(1, width / 64)
        var best: JointImageInfo? = null
        for (overlap in 8..maxOverlap) {
            var sum = 0.0
            var count = 0
            val rowStep = maxOf(1, overlap / 16)
            var row = 0
            while (row < overlap) {
                var x = 0
                while (x < width) {
                    sum += abs(gray(upper.getPixel(x, upper.height - overlap + row)) - gray(scaled.getPixel(x, row)))
                    count++
                    x += step
                }
                row += rowStep
            }
            val diff = sum / count
            if (diff < 4.0 && (best == null || diff < best.difference)) best = JointImageInfo(overlap, diff)
        }
        if (scaled !== lower) scaled.recycle()
        return best
    }

    private fun gray(color: Int): Int = (Color.red(color) * 30 + Color.green(color) * 59 + Color.blue(color) * 11) / 100
}
