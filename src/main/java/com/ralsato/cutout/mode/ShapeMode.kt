/*
 * Builds a rectangle or oval path spanning the stroke's start point and the latest touch point,
 * and rebuilds it from scratch on every appended point. Each nested subclass adds its shape to the
 * inherited path through addShape and forwards the path and paint to its own callback in
 * commitPath. A single reused RectF holds the current bounds, and hasStroke checks it. The start,
 * append and end handlers all return false.
 */
package com.ralsato.cutout.mode

import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import app.brush2.BaseBrush
import com.ralsato.cutout.cutout.CutoutEditor

abstract class ShapeMode : BaseBrush<CutoutEditor>() {

    private val bounds = RectF()

    class RectShapeMode(private val callBack: (Path, Paint)-> Unit) : ShapeMode() {

        override fun addShape(rect: RectF) {
            path.addRect(rect, Path.Direction.CW)
        }

        override fun commitPath(path: Path, paint: Paint) {
            callBack(path, paint)
        }
    }

    class OvalShapeMode(private val callBack: (Path, Paint)-> Unit) : ShapeMode() {

        override fun addShape(rect: RectF) {
            path.addOval(rect, Path.Direction.CW)
        }

        override fun commitPath(path: Path, paint: Paint) {
            callBack(path, paint)
        }
    }

    init {
        this.showDot = false
    }

    override fun rebuildPath(endPoints: List<PointF>) {

    }

    override fun startStroke(x: Float, y: Float): Boolean {
        return false
    }

    override fun appendPoint(x: Float, y: Float): Boolean {
        // Clearing the path first keeps only the shape for the newest point instead of piling up
        // one shape per move.
        path.reset()
        val r = computeBounds(x, y)
        addShape(r)
        return false
    }

    // Rectangle spanned by the start point and the given point, with its sides ordered.
    open fun computeBounds(x: Float, y: Float): RectF {
        // Worked case: start (10, 20) and point (4, 30) give left 4, top 20, right 10, bottom 30.
        bounds.set(
            if (startPoint.x < x) startPoint.x else x,
            if (startPoint.y < y) startPoint.y else y,
            if (startPoint.x < x) x else startPoint.x,
            if (startPoint.y < y) y else startPoint.y
        );
        // Returns the shared field, so a caller holding it sees the next call overwrite it.
        return bounds
    }

    abstract fun addShape(rect: RectF)

    override fun endStroke(x: Float, y: Float): Boolean {
        return  false
    }

    override fun hasStroke(): Boolean {
        // True only after computeBounds has produced a rectangle with positive width and height.
        return !bounds.isEmpty
    }
}
