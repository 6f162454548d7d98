/*
 * A view that draws a background bitmap and then a foreground bitmap over it, each placed by its
 * own matrix. The foreground is combined using the selected Porter-Duff mode, and everything is
 * clipped to a rounded rectangle.
 */
package com.ralsato.graft

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class ModeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    var bg: Bitmap? = null
    var fg: Bitmap? = null
    var bgMatrix: Matrix? = null
    var fgMatrix: Matrix? = null
    /**
     * Setting mode also rebuilds xfermode; setting it to null clears it.
     */
    var mode: PorterDuff.Mode? = null
        set(value) {
            field = value
            xfermode = value?.let {
                PorterDuffXfermode(it)
            }
        }
    var xfermode: PorterDuffXfermode? = null
    private val paintLazy = lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    val paint: Paint by paintLazy

    lateinit var clipPath: Path
    var radius=3f
    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // The clip path is built once from the first canvas's clip bounds, so later size or radius
        // changes do not reshape it.
        if (!::clipPath.isInitialized) {
            clipPath = Path()
            clipPath.addRoundRect(
                RectF(canvas.clipBounds),
                radius,
                radius,
                Path.Direction.CW
            )
        }
        canvas.clipPath(clipPath)
        // Drawing stops after clipping if either bitmap or either matrix is missing.
        val bg = this.bg ?: return
        val fg = this.fg ?: return
        val bm = bgMatrix ?: return
        val tm = fgMatrix ?: return

        // Recycled bitmaps are skipped, because drawing one throws.
        if (!bg.isRecycled) {
            canvas.drawBitmap(bg, bm, paint)
        }
        // The xfermode applies only to the foreground draw. It is cleared afterwards so the shared
        // paint starts plain on the next draw.
        xfermode?.let { paint.xfermode = it }
        if (!fg.isRecycled) {
            canvas.drawBitmap(fg, tm, paint)
        }
        paint.xfermode = null
    }
}
