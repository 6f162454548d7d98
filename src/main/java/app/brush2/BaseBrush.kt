/*
 * Turns touch events into a smoothed Path. Down starts a stroke. Each move adds a quadratic curve
 * once the finger has gone at least minDistance on either axis. Up closes the path back to the
 * start and passes it to commitPath through apply. The recorded points let undo drop the last
 * point and call rebuildPath. Paint is blue while idle and switches to the chosen color on the
 * first move.
 */
package app.brush2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.view.MotionEvent
import java.util.LinkedList

abstract class BaseBrush<T> : Brush<T> {
    /**
     * Moves shorter than 4 on both axes are ignored, for example going from (10,10) to (13,12)
     * adds nothing.
     */
    private val minDistance = 4.0f
    private var color = Color.RED
    var strokeWidth = 6
    var paint = Paint()
    var path = Path()
    var startPoint = PointF(0.0f, 0.0f)
    var lastPoint = PointF(0.0f, 0.0f)
    var points = LinkedList<PointF>()
    var showDot = true
    var drawing = false

    init {
        paint.isAntiAlias = true
        paint.isDither = true
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        // The drawn width is twice strokeWidth, so the default of 6 draws 12 px wide.
        paint.strokeWidth = (strokeWidth * 2).toFloat()
        paint.color = Color.BLUE
    }

    abstract fun commitPath(path: Path, paint: Paint): Unit
    abstract fun rebuildPath(points: List<PointF>): Unit

    /**
     * Draws lines to the last point and back to the start, then commits. Returning false keeps
     * ACTION_UP from recording a point.
     */
    open fun endStroke(x: Float, y: Float): Boolean {
        path.lineTo(lastPoint.x, lastPoint.y)
        path.lineTo(startPoint.x, startPoint.y)
        apply()
        return false
    }

    open fun appendPoint(x: Float, y: Float): Boolean {
        val dx = Math.abs(x - lastPoint.x)
        val dy = Math.abs(y - lastPoint.y)
        return if (dx >= minDistance || dy >= minDistance) {
            // The curve uses the old point as control and ends at the midpoint of the old and new
            // points, for example going from (0,0) to (10,0) ends at (5,0).
            val cX = (lastPoint.x + x) / 2;
            val cY = (lastPoint.y + y) / 2;
            path.quadTo(lastPoint.x, lastPoint.y, cX, cY)
            lastPoint.x = x
            lastPoint.y = y
            true
        } else {
            false
        }
    }

    open fun startStroke(x: Float, y: Float): Boolean {
        paint.style = Paint.Style.STROKE
        path.reset()
        path.moveTo(x, y)
        return true
    }

    open fun undo() : Boolean {
        return if (points.isEmpty()) {
            false
        } else {
            points.removeLast()
            rebuildPath(points)
            true
        }
    }

    override fun updateStrokeWidth(strokeWidth: Int) {
        // Widths that are unchanged, zero or negative are ignored.
        if (this.strokeWidth == strokeWidth || strokeWidth <= 0) return
        this.strokeWidth = strokeWidth
        paint.strokeWidth = (strokeWidth * 2).toFloat()
    }

    override fun apply() {
        // An empty path commits nothing. After a commit, both the path and the points are cleared.
        if (path.isEmpty) { return }
        commitPath(path, paint)
        reset()
    }

    override fun onTouchEvent3(e: MotionEvent, data: T): Boolean {
        val x = e.x
        val y = e.y
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = (strokeWidth * 2).toFloat()
                lastPoint.x = x
                startPoint.x = x
                lastPoint.y = y
                startPoint.y = y
                if (startStroke(x, y)) {
                    points.add(PointF(x, y))
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (!drawing) {
                    drawing = true
                    paint.color = color
                }
                val dx = Math.abs(x - lastPoint.x)
                val dy = Math.abs(y - lastPoint.y)
                // The base appendPoint checks this same threshold against the same lastPoint, so
                // here it returns true unless it is overridden.
                if (dx >= minDistance || dy >= minDistance) {
                    // lastPoint is updated after appendPoint runs, so overrides still see the
                    // previous point in lastPoint.
                    if (appendPoint(e.x, e.y)) {
                        points.add(PointF(x, y))
                    }
                    lastPoint.x = x
                    lastPoint.y = y
                }
            }
            MotionEvent.ACTION_UP -> {
                if (endStroke(e.x, e.y)) {
                    points.add(PointF(x, y))
                }
                drawing = false
                paint.color = Color.BLUE
            }
            else -> return false
        }
        return true
    }


    override fun hasStroke(): Boolean {
        return !path.isEmpty
    }

    override fun draw(canvas: Canvas, data: T): Boolean {
        if (!path.isEmpty) {
            canvas.drawPath(path, paint)
            return true
        }
        // With no path, a dot marks the last point while not drawing, if showDot is set.
        if (!drawing && showDot) {
            canvas.drawPoint(lastPoint.x, lastPoint.y, paint)
        }
        return false
    }

    open fun hasPoints() : Boolean {
        return points.isNotEmpty()
    }

    open fun updateColor(color: Int) {
        this.color = color
    }

    override fun reset() {
        path.reset()
        points.clear()
    }

}
