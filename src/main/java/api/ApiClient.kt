package api

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode

/**
 * The on-device image operations of the editors, drawn with Canvas: softening a mask's edge,
 * blending a picture over another and drawing an outline around a cut-out; and blur's blurs.
 */
class ApiClient(context: Context) : blur.ApiClient(context) {

    /** Softens the edge of [mask] in place by a blur of [strength] pixels of its alpha. */
    fun refineEdge(mask: Bitmap, strength: Number) {
        val radius = strength.toFloat()
        if (radius <= 0f || !mask.isMutable) return
        val alpha = mask.extractAlpha()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.maskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
        val canvas = Canvas(mask)
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        canvas.drawBitmap(alpha, 0f, 0f, paint)
        alpha.recycle()
    }

    /**
     * Feathers (the cutout's emergence tool) [base]'s alpha into [target]: its edge blurred by the
     * slider's [alpha] pixels; 0 copies it as it is.
     */
    fun applyEmergence(base: Bitmap, target: Bitmap, alpha: Float) {
        val mask = base.extractAlpha()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        if (alpha > 0f) paint.maskFilter = BlurMaskFilter(alpha, BlurMaskFilter.Blur.NORMAL)
        val canvas = Canvas(target)
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        canvas.drawBitmap(mask, null, android.graphics.Rect(0, 0, target.width, target.height), paint)
        mask.recycle()
    }

    /**
     * Draws [source] onto [output] with an outline of [radius] pixels in [color] around its opaque
     * part; [enabled] false draws the source alone. [mirrored] flips the source horizontally, and
     * [keepBackground] false clears the output first.
     */
    fun drawOutline(
        source: Bitmap, output: Bitmap, radius: Number, color: Int,
        mirrored: Boolean, enabled: Boolean, keepBackground: Boolean
    ) {
        val canvas = Canvas(output)
        if (!keepBackground) canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        val left = (output.width - source.width) / 2f
        val top = (output.height - source.height) / 2f
        canvas.save()
        if (mirrored) canvas.scale(-1f, 1f, output.width / 2f, output.height / 2f)
        val r = radius.toFloat()
        if (enabled && r > 0f) {
            val alpha = source.extractAlpha()
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            val steps = 16
            for (i in 0 until steps) {
                val angle = Math.PI * 2 * i / steps
                canvas.drawBitmap(alpha, left + (r * Math.cos(angle)).toFloat(), top + (r * Math.sin(angle)).toFloat(), paint)
            }
            alpha.recycle()
        }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        canvas.drawBitmap(source, left, top, paint)
        canvas.restore()
    }
}
