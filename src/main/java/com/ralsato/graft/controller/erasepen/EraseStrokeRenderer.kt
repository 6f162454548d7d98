/*
 * Draws a MaskBrushEffect's finished strokes under its matrix, then its in-progress path without
 * the matrix, all using the effect's shared paint. When the brush color is translucent, drawing
 * goes into an offscreen layer. In that layer, every stroke after the first, and the current path,
 * is first drawn at full alpha with the effect's xfermode and then drawn again in the color.
 * Setting color decides whether that layer is used.
 */
package com.ralsato.graft.controller.erasepen

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import androidx.annotation.ColorInt
import app.path.PathList
import com.sydetro.touchretouch.effect.MaskBrushEffect

class EraseStrokeRenderer(private val effectContext: MaskBrushEffect) {

    private val paint: Paint = effectContext.paint

    private val strokes: PathList = effectContext.strokes

    /**
     * It is read on every access, so draw throws if the effect's matrix is null while strokes
     * exist.
     */
    private val matrix: Matrix get() = effectContext.matrix!!

    /**
     * It starts from the paint's alpha and is recomputed only when color is set.
     */
    private var needsLayer = paint.alpha != 255

    private val eraseXfermode: PorterDuffXfermode = effectContext.xfermode

    fun draw(canvas: Canvas) {
        if (strokes.isNotEmpty()) {
            val layerCount = if (needsLayer)
                canvas.saveLayer(
                    0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint
                ) else null
            canvas.save()
            canvas.concat(matrix)
            // The first stroke is drawn as is; later ones first clear their area when the layer is used
            var trimmable = true
            for (path in strokes) {
                paint.strokeWidth = path.strokeWidth
                if (!trimmable && needsLayer) {
                    paint.alpha = 255
                    paint.xfermode = eraseXfermode
                    canvas.drawPath(path.path, paint)
                    paint.xfermode = null
                } else {
                    trimmable = false
                }
                // Setting the color also sets paint alpha to the color's own alpha, which
                // overrides the 255 set just above.
                paint.color = color
                canvas.drawPath(path.path, paint)
            }
            canvas.restore()
            paint.strokeWidth = strokeWidth
            if (needsLayer) {
                paint.alpha = 255
                paint.xfermode = eraseXfermode
                canvas.drawPath(effectContext.path, paint)
                paint.xfermode = null
            }
            paint.color = color
            canvas.drawPath(effectContext.path, paint)
            // It is null when no layer was saved; otherwise restoring composites the layer back
            // onto the canvas.
            layerCount?.also(canvas::restoreToCount)
        } else {
            paint.strokeWidth = strokeWidth
            paint.color = color
            canvas.drawPath(effectContext.path, paint)
        }
        // The color assignments changed alpha, so it is reset to opaque for the next use of the
        // shared paint.
        paint.alpha = 255
    }

    @get:ColorInt
    var color: Int = Color.RED
        set(@ColorInt value) {
            field = value
            needsLayer = Color.alpha(field) != 255
        }

    var strokeWidth: Float
        get() = effectContext.brushSize
        set(value) {
            effectContext.brushSize = value
        }

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.isDither = true
    }
}
