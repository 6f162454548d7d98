/*
 * Wraps an Android Matrix that places a width by height rectangle, applies rotations, scales and
 * translations about its center or about a given point, and reads back rotation, scale,
 * translation and the four mapped corners. Two lazy caches back the reads: the nine matrix values
 * are read again on the first getValue after markDirty, and the corners are recomputed by
 * ensurePoints. Every mutator calls markDirty. The point-based operations combine a center
 * operation with a correcting translation, using the center taken from the mapped corners. Scratch
 * objects are reused, so a PointF returned by getCenter is overwritten by the next call.
 */
package com.ralsato.cutout.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import androidx.annotation.IntRange
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

@Suppress("MemberVisibilityCanBePrivate", "unused", "PrivatePropertyName")
open class ImageMatrix(
        var width: Int = 0,
        var height: Int = 0,
        val matrix: Matrix = Matrix()
) {

    // 角点坐标是否需要重新计算
    private var isDirty = true
    // 矩阵数值是否需要重新读取
    private var isValuesDirty = true
    private val values by lazy { FloatArray(9) }

    // 复用的临时对象
    private val tempMatrixCache by lazy { Matrix() }
    private val tempPointCache by lazy { FloatArray(2) }

    /**
     * Corner i is stored at [2i, 2i + 1], in the order top-left, top-right, bottom-left,
     * bottom-right.
     */
    private val points = FloatArray(8)


    fun markDirty() {
        setPointsDirty(true)
    }

    private fun setPointsDirty(dirty: Boolean) {
        // Marking the corners dirty also forces the values to be read again, so a stale matrix
        // value never outlives a corner refresh.
        if (dirty) isValuesDirty = true
        isDirty = dirty
    }

    private fun toDegrees(radians: Number): Float = Math.toDegrees(radians.toDouble()).toFloat()

    fun draw(canvas: Canvas, bitmap: Bitmap, paint: Paint? = null) {
        canvas.drawBitmap(bitmap, matrix, paint)
    }

    private fun getValue(@IntRange(from = 0, to = 9) index: Int): Float {
        if (isValuesDirty) {
            isValuesDirty = false
            matrix.getValues(values)
        }
        return values[index]
    }

    private fun getTempMatrix() = tempMatrixCache

    private fun getTempPoint() = tempPointCache

    open fun rotateAboutCenter(degrees: Float) {
        val cx = width / 2f
        val cy = height / 2f
        // preRotate applies the rotation in the rectangle's own coordinates, before the existing
        // transform.
        matrix.preRotate(degrees, cx, cy)

        markDirty()
    }

    fun rotateAboutPoint(degrees: Float, x: Float, y: Float) {
        // The point (x, y) is rotated about the current mapped center to p'; rotating about the
        // center and then shifting by (x, y) - p' leaves (x, y) fixed.
        getTempMatrix().setRotate(degrees, getCenterX(), getCenterY())
        getTempPoint()[0] = x
        getTempPoint()[1] = y
        getTempMatrix().mapPoints(getTempPoint())
        rotateAboutCenter(degrees)
        translateBy(x - getTempPoint()[0], y - getTempPoint()[1])
    }

    open fun scaleAboutCenter(sx: Float, sy: Float) {
        val cx = width / 2f
        val cy = height / 2f

        matrix.preScale(sx, sy, cx, cy)
        markDirty()
    }

    open fun scaleAboutPoint(sx: Float, sy: Float, x: Float, y: Float) {
        val dx = x - getCenterX()
        // The offset is measured before scaling, because scaling moves the mapped corners that the
        // center comes from.
        val dy = y - getCenterY()
        scaleAboutCenter(sx, sy)
        // A point at offset d from the center moves to d * s, so shifting by -d(s - 1) brings it
        // back; for example, with center (100, 100), point (150, 100) and sx 2, it shifts by -50.
        translateBy(-dx * (sx - 1F), -dy * (sy - 1F))
    }

    open fun translateBy(dx: Float, dy: Float) {
        // postTranslate acts in the output coordinates, after the existing transform, unlike the
        // pre-operations above.
        matrix.postTranslate(dx, dy)
        markDirty()
    }

    fun reset() {
        matrix.reset()
        markDirty()
    }

    //set
    // Setting width or height does not mark the corners dirty, so they keep the old size until
    // markDirty.

    fun setPoint(index: Int, x: Float, y: Float) {
        points[index * 2] = x
        points[index * 2 + 1] = y
    }

    /**
     * With translateX at 30, moveToX(100) shifts by 70.
     */
    fun moveToX(x: Float) = translateBy(x - translateX, 0F)

    fun moveToY(y: Float) = translateBy(0F, y - translateY)

    //get
    val rotation: Float get() = toDegrees(-atan2(getValue(1).toDouble(), getValue(0).toDouble()).toFloat())

    /**
     * Each is the length of a column of the matrix; for a scale of 2 rotated 90°, values[0] is 0
     * and values[3] is 2, so scaleX is 2.
     */
    val scaleX: Float get() = (sqrt(getValue(0).toDouble().pow(2.0).toFloat() + getValue(3).toDouble().pow(2.0).toFloat())).toFloat()

    val scaleY: Float get() = (sqrt(getValue(4).toDouble().pow(2.0).toFloat() + getValue(1).toDouble().pow(2.0).toFloat())).toFloat()

    /**
     * Returns the live array without refreshing it; call ensurePoints first or the values may be
     * stale.
     */
    fun getMappedPoints(): FloatArray = points

    fun getCenterX() = getCenter().x

    fun getCenterY() = getCenter().y

    private val scratchPoint = PointF()

    fun fillPoint(index: Int, pointF: PointF) {
        ensurePoints()
        pointF.set(points[index * 2], points[index * 2 + 1])
    }

    /**
     * The midpoint of the top-left and bottom-right corners is the center under any affine matrix.
     */
    fun getCenter(): PointF {
        fillPoint(0, scratchPoint)
        val x1 = scratchPoint.x
        val y1 = scratchPoint.y
        fillPoint(3, scratchPoint)
        val x2 = scratchPoint.x
        val y2 = scratchPoint.y
        scratchPoint.set((x1 + x2) / 2, (y1 + y2) / 2)
        return scratchPoint
    }

    /**
     * Unlike getCenter, this returns a fresh PointF that the caller can keep.
     */
    fun getPoint(index: Int): PointF {
        val pointF = PointF()
        fillPoint(index, pointF)
        return pointF
    }

    val translation: PointF get() = PointF(getValue(2), getValue(5))

    val translateX get() = getValue(2)

    val translateY get() = getValue(5)

    fun ensurePoints() {
        if (isDirty) {
            // Uses the current width and height, so changes to the size take effect only at the
            // next recompute after markDirty.
            resetCorners()
            matrix.mapPoints(points)
            setPointsDirty(false)
        }
    }

    private fun resetCorners() {
        // top-left
        setPoint(0, 0F, 0F)
        // top-right
        setPoint(1, width.toFloat(), 0F)
        // bottom-left
        setPoint(2, 0F, height.toFloat())
        // bottom-right
        setPoint(3, width.toFloat(), height.toFloat())
    }

    fun containsPoint(x: Float, y: Float): Boolean {
        // A singular matrix, for example one scaled to 0, has no inverse, so no point counts as
        // inside.
        if (!matrix.invert(getTempMatrix())) {
            return false
        }
        getTempPoint()[0] = x
        getTempPoint()[1] = y
        getTempMatrix().mapPoints(getTempPoint())
        val x0 = 0F
        val y0 = 0F
        val x1 = width.toFloat()
        val y1 = height.toFloat()
        // The point is mapped back into the rectangle's own space; the edges count as inside.
        return x0 <= getTempPoint()[0] && getTempPoint()[0] <= x1 &&
                y0 <= getTempPoint()[1] && getTempPoint()[1] <= y1
    }

}
