/*
 * Wraps an android Matrix that places a width by height rectangle, caching the four mapped corners
 * and the matrix's nine values so repeated reads allocate nothing. Each mutator changes matrix and
 * then calls markDirty, which marks both caches stale, and refreshPoints and getValue recompute
 * lazily on the next read. Code that edits matrix directly, or changes width or height, must call
 * markDirty itself. Scratch objects are reused across calls, so one instance must not be used from
 * overlapping threads.
 */
package com.ralsato.graft.controller.erasepen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import androidx.annotation.IntRange
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 矩阵转换器：对Matrix的简单封装，单点实现，避免了大量的对象分配。
 */
open class MatrixTransformer(
    var width: Int = 0,
    var height: Int = 0,
    val matrix: Matrix = Matrix()
) {

    /**
     * dirty covers mappedPoints and valuesStale covers values. refreshPoints clears only dirty, so
     * values are reread on the next getValue even after the corners were refreshed.
     */
    private var dirty = true
    private var valuesStale = true

    /**
     * Holds four x,y pairs, in the order top-left, top-right, bottom-left, bottom-right of the
     * untransformed rectangle, mapped in place by refreshPoints.
     */
    private val mappedPoints = FloatArray(4 * 2)
    private val valuesCache by lazy { FloatArray(9) }
    private val matrixCache by lazy { Matrix() }
    private val pointsCache by lazy { FloatArray(2) }
    private val tempPoint = PointF()

    private fun mapCorners() {
        setPoint(0, 0f, 0f)
        setPoint(1, width.toFloat(), 0f)
        setPoint(2, 0f, height.toFloat())
        setPoint(3, width.toFloat(), height.toFloat())
    }

    private fun setDirty(value: Boolean) {
        if (value) {
            valuesStale = true
        }
        dirty = value
    }

    private fun toDegrees(number: Number): Float {
        return Math.toDegrees(number.toDouble()).toFloat()
    }

    /**
     * Indexes follow getValues order: 0 scale-x, 1 skew-x, 2 translate-x, 3 skew-y, 4 scale-y, 5
     * translate-y.
     */
    private fun getValue(@IntRange(from = 0, to = 9) i: Int): Float {
        if (valuesStale) {
            valuesStale = false
            matrix.getValues(values)
        }
        return values[i]
    }

    /**
     * Scales about the current center, then shifts so the pivot stays put, with cx taken before
     * scaling. Example: identity matrix, 200 by 200, scaleAround(2, 2, 150, 100). Scaling about
     * (100, 100) moves the pivot to (200, 100), and the translate of -50 in x returns it to (150,
     * 100).
     */
    open fun scaleAround(sx: Float, sy: Float, px: Float, py: Float) {
        val cx = px - centerX
        val cy = py - centerY
        scale(sx, sy)
        translate((-(cx * (sx - 1))), (-(cy * (sy - 1))))
    }

    private val values: FloatArray
        get() = valuesCache

    private val invertMatrix: Matrix
        get() = matrixCache

    private val invertValues: FloatArray
        get() = pointsCache

    open fun scale(sx: Float, sy: Float) {
        // preScale works in the rectangle's own coordinates, so it scales along its rotated axes,
        // whereas translate uses postTranslate and moves in screen space.
        matrix.preScale(sx, sy, width / 2f, height / 2f)

        markDirty()
    }

    open fun translate(dx: Float, dy: Float) {
        matrix.postTranslate(dx, dy)

        markDirty()
    }

    fun reset() {
        matrix.reset()

        markDirty()
    }

    fun setPoint(i: Int, x: Float, y: Float) {
        mappedPoints[i * 2] = x
        mappedPoints[i * 2 + 1] = y
    }

    fun contains(x: Float, y: Float): Boolean {
        // A non-invertible matrix, such as one with zero scale, makes every point count as
        // outside.
        if (!matrix.invert(this.invertMatrix)) {
            return false
        }

        invertValues[0] = x
        invertValues[1] = y

        invertMatrix.mapPoints(invertValues)

        // The point is mapped back into rectangle coordinates and tested with inclusive edges.
        return 0 <= invertValues[0] && invertValues[0] <= width && 0 <= invertValues[1] && invertValues[1] <= height
    }

    fun draw(canvas: Canvas, bitmap: Bitmap, paint: Paint? = null) {
        canvas.drawBitmap(bitmap, matrix, paint)
    }

    val center: PointF
        get() {
            // Corners 0 and 3 are diagonal, so their midpoint is the center. x0 and y0 are copied
            // out because the second read overwrites tempPoint.
            getPointInto(0, tempPoint)
            val x0 = tempPoint.x
            val y0 = tempPoint.y
            getPointInto(3, tempPoint)
            val x3 = tempPoint.x
            val y3 = tempPoint.y

            tempPoint.set((x0 + x3) / 2f, (y0 + y3) / 2f)
            // The same tempPoint is returned each time and is overwritten by the next center,
            // centerX or centerY read, so callers must copy it to keep it.
            return tempPoint
        }

    val centerX: Float
        get() = center.x
    val centerY: Float
        get() = center.y

    val rotation: Float
        get() = toDegrees(-atan2(getValue(1), getValue(0)))

    fun getPoint(i: Int): PointF {
        val point = PointF()
        getPointInto(i, point)
        return point
    }

    fun getPointInto(i: Int, pointF: PointF) {
        refreshPoints()
        // The indexed assignment calls PointF.set(x, y) through Kotlin's operator convention for
        // Java methods.
        pointF[mappedPoints[i * 2]] = mappedPoints[i * 2 + 1]
    }

    val points: FloatArray
        get() = mappedPoints

    val scaleX: Float
        get() = sqrt(getValue(0).pow(2f) + getValue(3).pow(2f)).toFloat()

    val scaleY: Float
        get() = sqrt(getValue(4).pow(2f) + getValue(1).pow(2f)).toFloat()

    val translation: PointF
        get() = PointF(getValue(2), getValue(5))

    val translateX: Float
        get() = getValue(2)
    val translateY: Float
        get() = getValue(5)

    // ===========================================================
    // Public Methods
    // ===========================================================
    fun refreshPoints() {
        if (dirty) {
            mapCorners()
            matrix.mapPoints(mappedPoints)
            setDirty(false)
        }
    }

    fun markDirty() {
        setDirty(true)
    }

    open fun rotate(degrees: Float) {
        matrix.preRotate(degrees, width / 2f, height / 2f)

        markDirty()
    }

    fun rotateAround(degrees: Float, px: Float, py: Float) {
        // invertMatrix serves only as scratch here, holding a rotation about the current
        // screen-space center to find where the pivot would land.
        invertMatrix.setRotate(degrees, centerX, centerY)

        invertValues[0] = px
        invertValues[1] = py

        invertMatrix.mapPoints(invertValues)

        rotate(degrees)

        // Shifts the pivot back to where it was. Example: center (100, 100), pivot (200, 100), 90
        // degrees. The pivot would land at (100, 200), so the shift is (100, -100) and the center
        // ends at (200, 0).
        translate((px - invertValues[0]), (py - invertValues[1]))
    }
}
