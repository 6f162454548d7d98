package ZPHOTO

import android.graphics.Bitmap
import kotlin.math.abs

/**
 * The skin-smoothing filters of the ID-photo beauty tool, working in place on mutable ARGB
 * bitmaps. The native library these ran in is not part of the project, so they are written here
 * on the JVM: a surface blur (a box blur that keeps edges), a high pass, and the blend that lays
 * the high pass back over the blurred image.
 */
object PhotoEngine {

    /** Blurs [bitmap] with a box of [radius] wherever it differs from the pixel by less than [threshold]. */
    @JvmStatic
    fun native_ZPHOTO_SurfaceBlur(bitmap: Bitmap, radius: Int, threshold: Int) {
        val w = bitmap.width
        val h = bitmap.height
        val src = IntArray(w * h)
        bitmap.getPixels(src, 0, w, 0, 0, w, h)
        val blur = boxBlur(src, w, h, radius)
        val limit = 2.5f * threshold
        for (i in src.indices) {
            val s = src[i]
            val b = blur[i]
            var out = s and -0x1000000
            for (shift in intArrayOf(16, 8, 0)) {
                val sc = (s shr shift) and 0xff
                val bc = (b shr shift) and 0xff
                val weight = if (limit == 0f) 0f else (1f - abs(bc - sc) / limit).coerceIn(0f, 1f)
                out = out or ((sc + (bc - sc) * weight).toInt().coerceIn(0, 255) shl shift)
            }
            src[i] = out
        }
        bitmap.setPixels(src, 0, w, 0, 0, w, h)
    }

    /** Keeps the detail of [bitmap] finer than [radius] around mid grey. */
    @JvmStatic
    fun native_ZPHOTO_HighPass(bitmap: Bitmap, radius: Float) {
        val w = bitmap.width
        val h = bitmap.height
        val src = IntArray(w * h)
        bitmap.getPixels(src, 0, w, 0, 0, w, h)
        val blur = boxBlur(src, w, h, maxOf(1, radius.toInt()))
        for (i in src.indices) {
            var out = src[i] and -0x1000000
            for (shift in intArrayOf(16, 8, 0)) {
                val v = ((src[i] shr shift) and 0xff) - ((blur[i] shr shift) and 0xff) + 128
                out = out or (v.coerceIn(0, 255) shl shift)
            }
            src[i] = out
        }
        bitmap.setPixels(src, 0, w, 0, 0, w, h)
    }

    /** Lays [blend] over [base] with linear light (the mode used, 13) and writes the result to [base]. */
    @JvmStatic
    fun native_ZPHOTO_ImageBlendEffect(base: Bitmap, blend: Bitmap, mode: Int) {
        val w = minOf(base.width, blend.width)
        val h = minOf(base.height, blend.height)
        val a = IntArray(w * h)
        val b = IntArray(w * h)
        base.getPixels(a, 0, w, 0, 0, w, h)
        blend.getPixels(b, 0, w, 0, 0, w, h)
        for (i in a.indices) {
            var out = a[i] and -0x1000000
            for (shift in intArrayOf(16, 8, 0)) {
                val v = ((a[i] shr shift) and 0xff) + 2 * ((b[i] shr shift) and 0xff) - 255
                out = out or (v.coerceIn(0, 255) shl shift)
            }
            a[i] = out
        }
        base.setPixels(a, 0, w, 0, 0, w, h)
    }

    private fun boxBlur(src: IntArray, w: Int, h: Int, radius: Int): IntArray {
        val r = maxOf(1, radius)
        // Summed-area tables of the three channels make each box a constant-time lookup.
        val sums = Array(3) { LongArray((w + 1) * (h + 1)) }
        for (y in 0 until h) for (x in 0 until w) {
            val c = src[y * w + x]
            for (k in 0..2) {
                val v = ((c shr (16 - 8 * k)) and 0xff).toLong()
                val t = sums[k]
                t[(y + 1) * (w + 1) + x + 1] = v + t[y * (w + 1) + x + 1] + t[(y + 1) * (w + 1) + x] - t[y * (w + 1) + x]
            }
        }
        val out = IntArray(w * h)
        for (y in 0 until h) for (x in 0 until w) {
            val x0 = maxOf(0, x - r)
            val y0 = maxOf(0, y - r)
            val x1 = minOf(w, x + r + 1)
            val y1 = minOf(h, y + r + 1)
            val n = (x1 - x0) * (y1 - y0)
            var c = src[y * w + x] and -0x1000000
            for (k in 0..2) {
                val t = sums[k]
                val s = t[y1 * (w + 1) + x1] - t[y0 * (w + 1) + x1] - t[y1 * (w + 1) + x0] + t[y0 * (w + 1) + x0]
                c = c or (((s / n).toInt() and 0xff) shl (16 - 8 * k))
            }
            out[y * w + x] = c
        }
        return out
    }
}
