package com.ralsato.toolkit

import android.graphics.Bitmap
import android.graphics.Color

/**
 * Mask helpers of the cutout refine tool.
 */
object Toolkit {

    /**
     * True when the bitmap's config carries an alpha channel that the mask can be read from.
     */
    @JvmStatic
    fun hasAlpha(bitmap: Bitmap): Boolean = bitmap.hasAlpha()

    /**
     * Softens the mask edge: writes into dst the alpha of src box-blurred with a radius of level
     * pixels (level 0 or less copies the alpha as it is). Both bitmaps have the same size.
     */
    @JvmStatic
    fun applyEdge(src: Bitmap, dst: Bitmap, level: Int) {
        val w = src.width
        val h = src.height
        val pixels = IntArray(w * h)
        src.getPixels(pixels, 0, w, 0, 0, w, h)
        var alpha = IntArray(w * h) { Color.alpha(pixels[it]) }
        if (level > 0) {
            alpha = blur(alpha, w, h, level, true)
            alpha = blur(alpha, w, h, level, false)
        }
        for (i in pixels.indices) {
            pixels[i] = Color.argb(alpha[i], 255, 255, 255)
        }
        dst.setPixels(pixels, 0, w, 0, 0, w, h)
    }

    private fun blur(a: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean): IntArray {
        val out = IntArray(a.size)
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        for (line in 0 until lines) {
            val idx = { i: Int -> if (horizontal) line * w + i else i * w + line }
            var sum = 0
            for (i in -r..r) sum += a[idx(i.coerceIn(0, len - 1))]
            for (i in 0 until len) {
                out[idx(i)] = sum / (2 * r + 1)
                sum += a[idx((i + r + 1).coerceAtMost(len - 1))] - a[idx((i - r).coerceAtLeast(0))]
            }
        }
        return out
    }
}
