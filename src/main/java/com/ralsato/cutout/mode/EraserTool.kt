/*
 * Draws straight eraser segments: startStroke begins the path at the touch point when it is empty,
 * and endStroke appends the last touched point so the next segment starts there. While a stroke is
 * active, draw shows the stored path plus a live line from lineStart to the current point.
 * Intermediate moves add nothing because appendPoint returns false. commitPath hands the finished
 * path and paint to the callback supplied at construction.
 */
package com.ralsato.cutout.mode

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import app.brush2.BaseBrush
import com.ralsato.cutout.cutout.CutoutEditor

class EraserTool(
    private val callBack: (Path, Paint) -> Unit
) : BaseBrush<CutoutEditor>() {
    /**
     * Start of the segment still being dragged; draw uses it for the live preview line, and
     * endStroke moves it forward.
     */
    private val lineStart: PointF = PointF()

    override fun endStroke(x: Float, y: Float): Boolean {
        lineStart.set(lastPoint)
        path.lineTo(lastPoint.x, lastPoint.y)
        return true
    }

    override fun appendPoint(x: Float, y: Float): Boolean {
        return false
    }

    override fun draw(canvas: Canvas, renderContent: CutoutEditor): Boolean {
        if (!path.isEmpty) canvas.drawPath(path, paint)
        if (drawing) canvas.drawLine(
            lineStart.x,
            lineStart.y,
            lastPoint.x,
            lastPoint.y,
            paint
        )
        return true
    }

    override fun hasStroke(): Boolean {
        // A stroke needs more than two recorded points; one or two points report no stroke.
        return points.size > 2
    }

    override fun commitPath(path: Path, paint: Paint) {
        callBack(path, paint)
    }

    /**
     * Fewer than two points clears everything. Otherwise the path restarts at the first endpoint
     * and joins the rest with lines, so [A,B,C] gives A→B→C; the later moveTo replaces the earlier
     * one as the contour start.
     */
    override fun rebuildPath(endPoints: List<PointF>) {
        if (endPoints.size < 2) {
            points.clear()
            path.reset()
            return
        }
        path.reset()
        path.moveTo(startPoint.x, startPoint.y)
        lastPoint.set(startPoint)
        val iterator = endPoints.iterator()
        val point = iterator.next()
        startPoint.set(point)
        path.moveTo(point.x, point.y)
        while (iterator.hasNext()) {
            val next = iterator.next()
            path.lineTo(next.x, next.y)
        }
    }

    override fun startStroke(x: Float, y: Float): Boolean {
        paint.style = Paint.Style.STROKE
        if (path.isEmpty) {
            lineStart.x = x
            lineStart.y = y
            path.moveTo(x, y)
            return true
        }
        return false
    }
}
