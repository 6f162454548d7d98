package com.ralsato.knockout.library

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Mask operations of the cutout editor, on the alpha of mask bitmaps (ALPHA_8 or ARGB): median
 * denoise, the hair band along the mask's edge, hair alpha from colour, and the edge-refine brush.
 */
object ImageProcess {

    /**
     * Median filter of the mask's alpha over a window of the given (odd) size, in place.
     */
    @JvmStatic
    fun denoise(mask: Bitmap?, window: Int) {
        if (mask == null) return
        val w = mask.width
        val h = mask.height
        val alpha = readAlpha(mask)
        val out = IntArray(w * h)
        val r = max(1, window / 2)
        val hist = IntArray(256)
        for (y in 0 until h) {
            for (x in 0 until w) {
                hist.fill(0)
                var count = 0
                for (yy in max(0, y - r)..min(h - 1, y + r)) {
                    for (xx in max(0, x - r)..min(w - 1, x + r)) {
                        hist[alpha[yy * w + xx]]++
                        count++
                    }
                }
                var acc = 0
                var v = 0
                while (v < 255) {
                    acc += hist[v]
                    if (acc * 2 > count) break
                    v++
                }
                out[y * w + x] = v
            }
        }
        writeAlpha(mask, out)
    }

    /**
     * Marks in hair the band of width level * 4 px on both sides of the mask's edge.
     */
    @JvmStatic
    fun generateHairMask(mask: Bitmap?, hair: Bitmap, level: Int) {
        if (mask == null) return
        val w = min(mask.width, hair.width)
        val h = min(mask.height, hair.height)
        val alpha = readAlpha(mask)
        val mw = mask.width
        val band = BooleanArray(w * h)
        val r = max(1, level * 4)
        for (y in 0 until h) {
            for (x in 0 until w) {
                val inside = alpha[y * mw + x] > 127
                val edge = (x > 0 && (alpha[y * mw + x - 1] > 127) != inside) ||
                        (y > 0 && (alpha[(y - 1) * mw + x] > 127) != inside)
                if (!edge) continue
                for (yy in max(0, y - r)..min(h - 1, y + r)) {
                    for (xx in max(0, x - r)..min(w - 1, x + r)) band[yy * w + xx] = true
                }
            }
        }
        val color = Color.argb(255, 255, 255, 255)
        for (y in 0 until h) for (x in 0 until w) if (band[y * w + x]) hair.setPixel(x, y, color)
    }

    /**
     * Inside the hair band, sets the mask's alpha from how far each pixel's brightness lies from
     * the background's (mask empty) towards the foreground's (mask full).
     */
    @JvmStatic
    fun hairOptimization(original: Bitmap, hair: Bitmap, mask: Bitmap) {
        val w = minOf(original.width, hair.width, mask.width)
        val h = minOf(original.height, hair.height, mask.height)
        val alpha = readAlpha(mask)
        var fg = 0.0
        var fgN = 0
        var bg = 0.0
        var bgN = 0
        for (y in 0 until h) for (x in 0 until w) {
            if (Color.alpha(hair.getPixel(x, y)) == 0) continue
            val l = luminance(original.getPixel(x, y))
            if (alpha[y * mask.width + x] > 127) { fg += l; fgN++ } else { bg += l; bgN++ }
        }
        if (fgN == 0 || bgN == 0) return
        fg /= fgN
        bg /= bgN
        val span = fg - bg
        if (abs(span) < 1) return
        for (y in 0 until h) for (x in 0 until w) {
            if (Color.alpha(hair.getPixel(x, y)) == 0) continue
            val a = ((luminance(original.getPixel(x, y)) - bg) / span).coerceIn(0.0, 1.0)
            alpha[y * mask.width + x] = (a * 255).toInt()
        }
        writeAlpha(mask, alpha)
    }

    /**
     * Edge-refine brush: inside rect, keeps in the mask the pixels whose colour lies within
     * edgeThreshold of the mean colour of the pixels the mask marks there (any alpha), and clears the
     * others.
     */
    @JvmStatic
    fun extractForeground(src: Bitmap?, mask: Bitmap?, rect: Rect, edgeThreshold: Int) {
        if (src == null || mask == null) return
        val r = Rect(rect)
        if (!r.intersect(0, 0, min(src.width, mask.width), min(src.height, mask.height))) return
        val alpha = readAlpha(mask)
        val mw = mask.width
        var sr = 0L
        var sg = 0L
        var sb = 0L
        var n = 0
        for (y in r.top until r.bottom) for (x in r.left until r.right) {
            // the brush marks its region with a small alpha (3, "probably foreground")
            if (alpha[y * mw + x] == 0) continue
            val c = src.getPixel(x, y)
            sr += Color.red(c); sg += Color.green(c); sb += Color.blue(c); n++
        }
        if (n == 0) return
        val mr = sr / n
        val mg = sg / n
        val mb = sb / n
        for (y in r.top until r.bottom) for (x in r.left until r.right) {
            val c = src.getPixel(x, y)
            val d = (abs(Color.red(c) - mr) + abs(Color.green(c) - mg) + abs(Color.blue(c) - mb)) / 3
            alpha[y * mw + x] = if (d <= edgeThreshold) 255 else 0
        }
        writeAlpha(mask, alpha)
    }

    private fun luminance(c: Int): Double = 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c)

    private fun readAlpha(bitmap: Bitmap): IntArray {
        val w = bitmap.width
        val h = bitmap.height
        val out = IntArray(w * h)
        for (y in 0 until h) for (x in 0 until w) out[y * w + x] = Color.alpha(bitmap.getPixel(x, y))
        return out
    }

    private fun writeAlpha(bitmap: Bitmap, alpha: IntArray) {
        val w = bitmap.width
        for (y in 0 until bitmap.height) for (x in 0 until w) {
            val c = bitmap.getPixel(x, y)
            bitmap.setPixel(x, y, (alpha[y * w + x] shl 24) or (c and 0x00FFFFFF))
        }
    }
}
