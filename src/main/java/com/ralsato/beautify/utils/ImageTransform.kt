/*
 * Keeps an affine Matrix that places a width-by-height image on a canvas, and reads back its
 * scale, rotation, translation, center and mapped corners. Scale and rotate are pre-concatenated
 * around the image's own center, while translate is post-concatenated in canvas coordinates, and
 * each calls invalidate. Cached values are refreshed lazily on the next read, so code that edits
 * matrix directly or changes width or height must call invalidate itself.
 */
package com.ralsato.beautify.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import androidx.annotation.IntRange
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

open class ImageTransform(
        var width: Int = 0,
        var height: Int = 0,
        val matrix: Matrix = Matrix()) {
    private val matrixValues: FloatArray by lazy { FloatArray(9) }
    private val scratchMatrix: Matrix by lazy { Matrix() }
    private val scratchValues: FloatArray by lazy { FloatArray(2) }
    private val scratchPoint = PointF()

    private val corners = FloatArray(8)

    private var valuesDirty = true
    private var pointsDirty = true

    // Corner indices: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right
    private fun resetCorners() {
        setCornerPoint(0, 0f, 0f)
        setCornerPoint(1, width.toFloat(), 0f)
        setCornerPoint(2, 0f, height.toFloat())
        setCornerPoint(3, width.toFloat(), height.toFloat())
    }

    /**
     * Setting dirty flags both caches, but clearing touches only pointsDirty, since recomputing
     * corners never reads matrixValues.
     */
    private fun setCornersDirty(dirty: Boolean) {
        if (dirty) valuesDirty = true
        pointsDirty = dirty
    }

    private fun toDegrees(number: Number) = Math.toDegrees(number.toDouble()).toFloat()

    /**
     * Copies all nine matrix entries once per invalidation, so successive getters share one
     * getValues call.
     */
    private fun getMatrixValue(@IntRange(from = 0, to = 9) index: Int): Float {
        if (valuesDirty) {
            valuesDirty = false
            matrix.getValues(matrixValues)
        }
        return matrixValues[index]
    }

    open fun scale(sx: Float, sy: Float) {
        val cx = width.toFloat() / 2f
        val cy = height.toFloat() / 2f
        matrix.preScale(sx, sy, cx, cy)
        invalidate()
    }

    /**
     * Example: center (100,100), pivot (150,100), sx 2: scaling about the center moves the pivot
     * to (200,100), and translating by -50 brings it back; the center is read before scaling.
     */
    fun scaleAround(sx: Float, sy: Float, x: Float, y: Float) {
        val offsetX = x - centerX
        val offsetY = y - centerY
        scale(sx, sy)
        translate(-(offsetX * (sx - 1)), -(offsetY * (sy - 1)))
    }

    open fun translate(dx: Float, dy: Float) {
        matrix.postTranslate(dx, dy)
        invalidate()
    }

    fun reset() {
        matrix.reset()
        invalidate()
    }

    fun setCornerPoint(index: Int, x: Float, y: Float) {
        this.corners[index * 2] = x
        this.corners[index * 2 + 1] = y
    }

    fun contains(x: Float, y: Float): Boolean {
        // Maps the canvas point back into image space; a non-invertible matrix, such as one with
        // zero scale, gives false. Edges count as inside.
        val isInverted = matrix.invert(scratchMatrix)
        if (!isInverted) return false
        scratchValues[0] = x
        scratchValues[1] = y
        scratchMatrix.mapPoints(scratchValues)
        val w = width.toFloat()
        val h = height.toFloat()
        return (0f <= scratchValues[0] && scratchValues[0] <= w &&
                0f <= scratchValues[1] && scratchValues[1] <= h)
    }

    fun draw(
            canvas: Canvas,
            bitmap: Bitmap,
            paint: Paint? = null) {
        canvas.drawBitmap(bitmap, matrix, paint)
    }

    /**
     * The mapped image is a parallelogram whose diagonals bisect each other, so this holds for any
     * affine matrix. The returned object is scratchPoint, overwritten on the next read.
     */
    val center: PointF
        get() {
            // Midpoint between the mapped top-left and bottom-right corners
            getCorner(0, scratchPoint)
            val x1 = scratchPoint.x
            val y1 = scratchPoint.y
            getCorner(3, scratchPoint)
            val x2 = scratchPoint.x
            val y2 = scratchPoint.y
            scratchPoint.set((x1 + x2) / 2f, (y1 + y2) / 2f)
            return scratchPoint
        }
    val centerX: Float
        get() = center.x
    val centerY: Float
        get() = center.y

    val rotation: Float
        /**
         * This function returns the view's rotation in degrees, between -180 and 180 degrees
         */
        get() {
            // Value 0 is MSCALE_X and value 1 is MSKEW_X; for a 90 degree rotation they are 0 and
            // -1, atan2 gives -90 and the negation returns 90.
            val rotation = -atan2(getMatrixValue(1), getMatrixValue(0))
            return toDegrees(rotation)
        }

    fun getCorner(index: Int): PointF {
        val point = PointF()
        getCorner(index, point)
        return point
    }

    fun getCorner(index: Int, pointF: PointF) {
        updateCorners()
        pointF.set(corners[index * 2], corners[index * 2 + 1])
    }

    /**
     * Returns the live array without refreshing it, so call updateCorners first for current
     * values.
     */
    fun getCorners(): FloatArray {
        return corners
    }
    /**
     * Length of the matrix's first column, so rotation leaves it unchanged: scale 2 rotated 90
     * degrees gives entries 0 and 2, hence 2.
     */
    val scaleX: Float
        get() = sqrt(getMatrixValue(Matrix.MSCALE_X).toDouble().pow(2).toFloat() +
                getMatrixValue(Matrix.MSKEW_Y).toDouble().pow(2).toFloat())

    val scaleY: Float
        get() = sqrt(getMatrixValue(Matrix.MSCALE_Y).toDouble().pow(2).toFloat() +
                getMatrixValue(Matrix.MSKEW_X).toDouble().pow(2).toFloat())


    val translation: PointF
        get() = PointF(getMatrixValue(Matrix.MTRANS_X), getMatrixValue(Matrix.MTRANS_Y))

    val translateX: Float
        get() = getMatrixValue(Matrix.MTRANS_X)

    val translateY: Float
        get() = getMatrixValue(Matrix.MTRANS_Y)

    fun updateCorners() {
        if (pointsDirty) {
            resetCorners()
            matrix.mapPoints(corners)
            setCornersDirty(false)
        }
    }

    fun invalidate() {
        setCornersDirty(true)
    }

    open fun rotate(angle: Float) {
        val cx = width.toFloat() / 2f
        val cy = height.toFloat() / 2f
        matrix.preRotate(angle, cx, cy)
        invalidate()
    }

    fun rotateAround(rotation: Float, x: Float, y: Float) {
        // Finds where the pivot lands when rotated about the current canvas center, rotates, then
        // translates it back. Example: center (100,100), pivot (200,100), 90 degrees: pivot goes
        // to (100,200), so translate (100,-100).
        scratchMatrix.setRotate(rotation, centerX, centerY)
        scratchValues[0] = x
        scratchValues[1] = y
        scratchMatrix.mapPoints(scratchValues)
        rotate(rotation)
        translate(x - scratchValues[0], y - scratchValues[1])
    }
}
