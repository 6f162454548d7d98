/*
 * Builds a Path from points, mapping each through an optional matrix first. Call moveTo to start a
 * stroke. lineTo then appends a point; when isClosed is false, it keeps only the latest capacity
 * points in a ring buffer and rebuilds the path from them, giving a trailing line.
 */
package com.ralsato.newidphoto.utils

import android.graphics.Matrix
import android.graphics.Path
import androidx.annotation.Size

class PathPointBuilder(val path: Path) {

    /**
     * The buffer is created lazily on the first point, so it uses this capacity rather than the
     * default 3.
     */
    constructor(path: Path, @Size(min = 3) capacity: Int) : this(path) {
        this.capacity = capacity
    }

    private var capacity = 3
    private var pointIndex = 0
    private var pointCount = 0

    private val lazyBuffer: Lazy<FloatArray> = lazy { FloatArray(capacity * 2) }

    var matrix: Matrix? = null
    var isClosed: Boolean = true
    private val tmpPoint = FloatArray(2)

    private fun addPoint(x: Float, y: Float) {
        tmpPoint[0] = x
        tmpPoint[1] = y
        matrix?.mapPoints(tmpPoint)

        buffer[pointIndex * 2] = tmpPoint[0]
        buffer[pointIndex * 2 + 1] = tmpPoint[1]

        pointIndex = (pointIndex + 1) % capacity
        pointCount++
    }

    private val buffer: FloatArray
        get() {
            return lazyBuffer.value
        }

    fun lineTo(x: Float, y: Float) {
        addPoint(x, y)

        // Once more than capacity points exist, pointIndex holds the oldest one: with capacity 3,
        // after four points it is 1, so the path runs through slots 1, 2, 0 and pointIndex ends
        // where it started.
        if (pointCount > capacity && !isClosed) {
            path.reset()
            path.moveTo(buffer[pointIndex * 2], buffer[pointIndex * 2 + 1])
            pointIndex = (pointIndex + 1) % capacity
            for (i in 0..<capacity - 1) {
                path.lineTo(buffer[pointIndex * 2], buffer[pointIndex * 2 + 1])
                pointIndex = (pointIndex + 1) % capacity
            }
        } else {
            path.lineTo(tmpPoint[0], tmpPoint[1])
        }
    }

    fun moveTo(x: Float, y: Float) {
        pointIndex = 0
        pointCount = 0

        path.reset()

        addPoint(x, y)
        path.moveTo(tmpPoint[0], tmpPoint[1])
    }
}
