/*
 * Draws a circular loupe over the editor. The base bitmap is drawn through the editor's transform
 * into a view-sized scratch bitmap. When the brush reports that it drew, the square around the
 * last touch is copied into a circle in a top screen corner. onTouch must run before drawLoupe so
 * that touchArea holds the current finger position.
 */
package com.ralsato.cutout.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.DisplayMetrics
import app.brush2.Brush
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.cutout.cutout.CutoutEditor

class MagnifierRenderer(private var radius: Int) {
    private var cachedBitmap: Bitmap? = null
    private val clipPath: Path = Path()
    private var bounds: Rect = Rect()
    private val touchArea = Rect()
    private val borderPaint = Paint()
    private val clearPaint: Paint = Paint()

    private fun sourceBitmap(renderContent: CutoutEditor): Bitmap {
        return renderContent.baseBitmap
    }

    /**
     * Creates the scratch bitmap at the editor's viewSize on the first call and returns that same
     * bitmap on every later call.
     */
    private fun obtainBitmap(renderContent: CutoutEditor): Bitmap {
        var tempCache = cachedBitmap
        if (tempCache == null) {
            tempCache =
                Bitmap.createBitmap(
                    renderContent.viewSize.x,
                    renderContent.viewSize.y,
                    Bitmap.Config.ARGB_8888
                )
            cachedBitmap = tempCache
        }
        return tempCache
    }

    init {
        borderPaint.color = Color.parseColor("#FF47CFF5")
        borderPaint.strokeWidth = strokeWidth.toFloat()
        borderPaint.style = Paint.Style.STROKE
        // The circle is centered at (radius, radius), so it stays in loupe-local coordinates until
        // drawLoupe translates it to the top-left of bounds.
        clipPath.addCircle(radius.toFloat(), radius.toFloat(), radius.toFloat(), Path.Direction.CW)
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        // The loupe starts at the top-left, inset 5 px; for example, radius 100 gives Rect(5, 5,
        // 200, 200).
        bounds = Rect(5, 5, radius * 2, radius * 2)
    }

    fun onTouch(x: Int, y: Int) {
        touchArea.set(x - radius, y - radius, x + radius, y + radius)
        val displayMetrics: DisplayMetrics = BaseApp.getContext().resources.displayMetrics
        val width: Int = displayMetrics.widthPixels
        // A left edge of 5 marks the top-left position. A touch inside the loupe therefore flips
        // it to the top-right, 5 px in from the screen width, and the next such touch flips it
        // back.
        if (bounds.contains(x, y)) {
            if (bounds.left == 5) {
                bounds.set(
                    width - radius * 2,
                    5,
                    width - 5,
                    radius * 2
                )
            } else {
                bounds.set(
                    5,
                    5,
                    radius * 2,
                    radius * 2
                )
            }
        }
    }

    fun drawLoupe(canvas: Canvas, renderContent: CutoutEditor, brush: Brush<CutoutEditor>?, paint: Paint) {
        val sourceBitmap = sourceBitmap(renderContent)
        val renderedBitmap = obtainBitmap(renderContent)
        renderedBitmap.eraseColor(Color.TRANSPARENT)
        val clipCanvas = BitmapDrawHelper.obtainCanvas()
        clipCanvas.drawFilter = renderContent.drawFilter
        clipCanvas.setBitmap(renderedBitmap)
        clipCanvas.drawBitmap(sourceBitmap, renderContent.transformMatrix,paint)
        // The loupe appears only when a brush exists and its draw returns true.
        val brushDrawn = brush?.draw(clipCanvas,renderContent) == true
        if (brushDrawn) {
            clipCanvas.drawCircle(
                bounds.exactCenterX()
                ,
                bounds.exactCenterY()
                ,
                radius + 5f,
                borderPaint
            )
            clipCanvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
            // The translate pair moves only the clip to the loupe's corner, so later drawing uses
            // screen coordinates again.
            clipCanvas.clipPath(clipPath)
            clipCanvas.translate(-bounds.left.toFloat(), -bounds.top.toFloat())
            // Copies touchArea of this same bitmap into bounds. SRC replaces the pixels inside the
            // circle instead of blending them with the scene beneath.
            clipCanvas.drawBitmap(renderedBitmap, touchArea, bounds, clearPaint)
        }
        canvas.drawBitmap(renderedBitmap, 0f, 0f, null)
        BitmapDrawHelper.releaseCanvas(clipCanvas)
    }

    companion object {
        private const val strokeWidth = 10
    }
}
