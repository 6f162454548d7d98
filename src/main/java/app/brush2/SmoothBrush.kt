/*
 * Brush whose stroke stays open. Up commits the path without closing lines and without clearing
 * it. Every move appends a midpoint curve. After an undo, rebuildPath replays the recorded points
 * as midpoint curves.
 */
package app.brush2

import android.graphics.Path
import android.graphics.PointF

abstract class SmoothBrush<T> : BaseBrush<T>() {
    override fun rebuildPath(points: List<PointF>) {
        // With fewer than two points the path is left unchanged.
        if (2 > points.size) { return }
        path.reset()
        path.moveTo(startPoint.x, startPoint.y)
        val it = points.iterator()
        var previous = it.next()
        // This second moveTo starts the rebuilt curve at the first recorded point rather than at
        // startPoint.
        path.moveTo(previous.x, previous.y)
        while (it.hasNext()) {
            val current = it.next()
            path.quadTo(previous.x, previous.y, (current.x + previous.x) / 2, (current.y + previous.y) / 2)
            previous = current
        }
    }

    override fun endStroke(x: Float, y: Float): Boolean {
        commitPath(path, paint)
        return false
    }

    override fun appendPoint(x: Float, y: Float): Boolean {
        path.quadTo(lastPoint.x, lastPoint.y, (lastPoint.x + x) / 2, (lastPoint.y + y) / 2)
        return true
    }

    override fun startStroke(x: Float, y: Float): Boolean {
        path.reset()
        path.moveTo(x, y)
        return true
    }
}
