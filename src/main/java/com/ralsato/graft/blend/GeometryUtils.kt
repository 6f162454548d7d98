/*
 * Holds geometry helpers for the blend package: point distances and angles in degrees, reading
 * rotation, scale and translation back out of an Android Matrix, anchor lookup and mirroring over
 * an eight-point float array, a minimum-size check, and a bounding-box fit. All matrix readers go
 * through getValue, which copies the whole matrix into one shared nine-float buffer on every call.
 * The eight-point helpers share one layout, with point k's x and y at indices 2k and 2k+1. The
 * size check runs from isWithinLayer through isWithinRect to isWithinBounds.
 */
package com.ralsato.graft.blend

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import androidx.annotation.IntDef
import androidx.annotation.IntRange
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

object GeometryUtils {
    /**
     * Works in double before narrowing, so squaring large float differences loses less precision;
     * for example (0,0) to (3,4) gives 5.
     */
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float =
        sqrt((x1.toDouble() - x2) * (x1.toDouble() - x2) + (y1.toDouble() - y2) * (y1.toDouble() - y2)).toFloat()

    fun distanceFromPoint(x: Float, y: Float, p2: PointF): Float =
        distance(x, y, p2.x, p2.y)

    fun distanceBetween(p1: PointF, p2: PointF): Float = distance(p1.x, p1.y, p2.x, p2.y)

    /**
     * Result is in degrees in (-180, 180], measured from the positive x axis toward positive y.
     */
    fun vectorAngle(x: Float, y: Float): Float = Math.toDegrees(atan2(y.toDouble(), x.toDouble())).toFloat()

    /**
     * Angle of the vector pointing from (x2,y2) to (x1,y1); for p1=(1,1) and p2=(0,0) it gives 45.
     */
    fun angleBetween(x1: Float, y1: Float, x2: Float, y2: Float): Float =
        Math.toDegrees(atan2(y1 - y2.toDouble(), x1 - x2.toDouble())).toFloat()

    fun angleBetweenPoints(p1: PointF, p2: PointF): Float {
        return angleBetween(p1.x, p1.y, p2.x, p2.y)
    }

    /**
     * Subtracts the angle of (currPoint - cpPoint) from the angle of prevDiff without wrapping, so
     * the result can fall anywhere in (-360, 360); for prevDiff=(1,0) and currPoint -
     * cpPoint=(0,1) it gives 0 - 90 = -90.
     */
    fun angleChange(cpPoint: PointF, currPoint: PointF, prevDiff: PointF): Float {
        val prevPoint = PointF(currPoint.x - cpPoint.x, currPoint.y - cpPoint.y)
        return ((atan2(prevDiff.y.toDouble(), prevDiff.x.toDouble()) - atan2(prevPoint.y.toDouble(), prevPoint.x.toDouble())) * 180 / Math.PI).toFloat()
    }

    @IntDef(
        ModeConstants.MODE_1,
        ModeConstants.MODE_2, ModeConstants.MODE_3,
        ModeConstants.MODE_4, ModeConstants.MODE_5, ModeConstants.MODE_6, ModeConstants.MODE_7,
        ModeConstants.MODE_8, ModeConstants.MODE_9, ModeConstants.MODE_10, ModeConstants.MODE_11,
        ModeConstants.MODE_12, ModeConstants.MODE_13,
        ModeConstants.MODE_14, ModeConstants.MODE_15
    )
    /**
     * Source retention means the annotation only guides lint on annotated Int parameters and
     * leaves no trace at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ModeConstants {
        companion object {
            const val MODE_0 = 0x00
            const val MODE_1 = 0x01
            const val MODE_2 = 0x02
            const val MODE_3 = 0x03
            const val MODE_4 = 0x04
            const val MODE_5 = 0x05
            const val MODE_6 = 0x06
            const val MODE_7 = 0x07

            const val MODE_8 = 0x08
            const val MODE_9 = 0x09
            const val MODE_10 = 0x0A
            const val MODE_11 = 0x0B

            const val MODE_12 = 0x0C
            const val MODE_13 = 0x0D
            const val MODE_14 = 0x0E
            const val MODE_15 = 0x0F
        }
    }

    /**
     * Copies one x,y pair from points into outXY[0..1]. The highest index read is point 7, so
     * points needs at least 16 floats and outXY at least 2. Any value not matched below, MODE_0
     * and MODE_1 included, falls to point 0.
     */
    fun selectAnchorPoint(@ModeConstants mode: Int, points: FloatArray, outXY: FloatArray) {
        when (mode) {
            ModeConstants.MODE_6 -> {
                outXY[0] = points[0 * 2 + 0]
                outXY[1] = points[0 * 2 + 1]
            }
            ModeConstants.MODE_8, ModeConstants.MODE_9 -> {
                outXY[0] = points[6 * 2 + 0]
                outXY[1] = points[6 * 2 + 1]
            }
            ModeConstants.MODE_2, ModeConstants.MODE_3 -> {
                outXY[0] = points[5 * 2 + 0]
                outXY[1] = points[5 * 2 + 1]
            }
            ModeConstants.MODE_4, ModeConstants.MODE_5 -> {
                outXY[0] = points[4 * 2 + 0]
                outXY[1] = points[4 * 2 + 1]
            }
            // Literal values outside the named constants still select points: 16 and 17 pick point
            // 7, 20 picks point 3 and 24 picks point 2.
            16, 17 -> {
                outXY[0] = points[7 * 2 + 0]
                outXY[1] = points[7 * 2 + 1]
            }
            20 -> {
                outXY[0] = points[3 * 2 + 0]
                outXY[1] = points[3 * 2 + 1]
            }
            24 -> {
                outXY[0] = points[2 * 2 + 0]
                outXY[1] = points[2 * 2 + 1]
            }
            ModeConstants.MODE_10 -> {
                outXY[0] = points[1 * 2 + 0]
                outXY[1] = points[1 * 2 + 1]
            }
            else -> {
                outXY[0] = points[0 * 2 + 0]
                outXY[1] = points[0 * 2 + 1]
            }
        }
    }

    /**
     * Returns a new 16-float array and leaves the input unchanged. Only the order of the pairs
     * changes and coordinates are not mirrored: points 0 and 1, 2 and 3, and 4 and 6 trade places,
     * while 5 and 7 stay put.
     */
    fun flipHorizontal(points: FloatArray): FloatArray {
        val p0 = floatArrayOf(points[2], points[3]) // 0 <-> 1
        val p1 = floatArrayOf(points[0], points[1]) // 0 <-> 1
        val p2 = floatArrayOf(points[6], points[7]) // 2 <-> 3
        val p3 = floatArrayOf(points[4], points[5]) // 2 <-> 3
        val p4 = floatArrayOf(points[12], points[13]) // 4 <-> 6
        val p5 = floatArrayOf(points[10], points[11]) // 5
        val p6 = floatArrayOf(points[8], points[9]) // 4 <-> 6
        val p7 = floatArrayOf(points[14], points[15]) // 7
        return floatArrayOf(
            p0[0], p0[1],
            p1[0], p1[1],
            p2[0], p2[1],
            p3[0], p3[1],
            p4[0], p4[1],
            p5[0], p5[1],
            p6[0], p6[1],
            p7[0], p7[1],
        )
    }

    /**
     * Like flipHorizontal, this only reorders pairs: 0 and 3, 1 and 2, and 5 and 7 trade places,
     * while 4 and 6 stay.
     */
    fun flipVertical(points: FloatArray): FloatArray {
        val p0 = floatArrayOf(points[6], points[7]) // 0 <-> 3
        val p1 = floatArrayOf(points[4], points[5]) // 1 <-> 2
        val p2 = floatArrayOf(points[2], points[3]) // 1 <-> 2
        val p3 = floatArrayOf(points[0], points[1]) // 0 <-> 3
        val p4 = floatArrayOf(points[8], points[9]) // 4
        val p5 = floatArrayOf(points[14], points[15]) // 5 <-> 7
        val p6 = floatArrayOf(points[12], points[13]) // 6
        val p7 = floatArrayOf(points[10], points[11]) // 5 <-> 7
        return floatArrayOf(
            p0[0], p0[1],
            p1[0], p1[1],
            p2[0], p2[1],
            p3[0], p3[1],
            p4[0], p4[1],
            p5[0], p5[1],
            p6[0], p6[1],
            p7[0], p7[1],
        )
    }

    /**
     * Shared by every getValue call, so each call overwrites what the previous one read.
     */
    private val matrixBuffer = FloatArray(9)

    /**
     * Reads the full matrix on each call and returns one entry, so getScaleX alone copies the
     * matrix twice.
     */
    fun getValue(matrix: Matrix, @IntRange(from = 0, to = 9) index: Int): Float {
        matrix.getValues(matrixBuffer)
        return matrixBuffer[index]
    }

    /**
     * Measures the rotation angle of a matrix.
     *
     * @return The angle of rotation, in degrees.
     */
    fun getRotation(matrix: Matrix): Float = (-(atan2(getValue(matrix, Matrix.MSKEW_X).toDouble(), getValue(matrix, Matrix.MSCALE_X).toDouble()) * (180 / Math.PI))).toFloat()

    /**
     * Measures the scale of a matrix, taken from its X-axis.
     *
     * @return The scale. This will always be a positive value.
     */
    fun getScale(matrix: Matrix): Float = sqrt(getValue(matrix, Matrix.MSCALE_X).toDouble().pow(2.0) + getValue(matrix, Matrix.MSKEW_Y).toDouble().pow(2.0)).toFloat()

    /**
     * For a matrix scaled by 2 and rotated 30 degrees, MSCALE_X is about 1.732 and MSKEW_Y is 1,
     * so the x component is sqrt(3 + 1) = 2, the scale with the rotation taken out.
     */
    fun getScaleVector(matrix: Matrix): PointF {
        val vec = PointF()
        vec.set(getScaleX(matrix), getScaleY(matrix))
        return vec
    }

    /**
     * Measures the scale on the X-axis.
     *
     * @return The scale. This will always be a positive value.
     */
    fun getScaleX(matrix: Matrix): Float = sqrt(getValue(matrix, Matrix.MSCALE_X).toDouble().pow(2.0) + getValue(matrix, Matrix.MSKEW_Y).toDouble().pow(2.0)).toFloat()

    /**
     * Measures the scale on the Y-axis.
     *
     * @return The scale. This will always be a positive value.
     */
    fun getScaleY(matrix: Matrix): Float = sqrt(getValue(matrix, Matrix.MSCALE_Y).toDouble().pow(2.0) + getValue(matrix, Matrix.MSKEW_X).toDouble().pow(2.0)).toFloat()

    /**
     * Measures the translation of a matrix.
     */
    fun getTranslation(matrix: Matrix): PointF {
        // Reads the last column of the matrix as is, without undoing scale or rotation.
        return PointF(getValue(matrix, Matrix.MTRANS_X), getValue(matrix, Matrix.MTRANS_Y))
    }

    /**
     * Each constant is a single bit, bits 0 to 5, so several can be combined with OR and tested
     * with AND.
     */
    @IntDef(
        FlagConstants.FLAG_1, FlagConstants.FLAG_2, FlagConstants.FLAG_4,
        FlagConstants.FLAG_8, FlagConstants.FLAG_16, FlagConstants.FLAG_32
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class FlagConstants {
        companion object {
            const val FLAG_1 = 0x01
            const val FLAG_2 = 0x02
            const val FLAG_4 = 0x04
            const val FLAG_8 = 0x08
            const val FLAG_16 = 0x10
            const val FLAG_32 = 0x20
        }
    }


    /**
     * Returns true when either projected side is at or below minSize. For example, scale X 0.5, x
     * 1 and width 100 give 50, which is true against a minSize of 60.
     */
    fun isWithinBounds(x: Float, y: Float, matrix: Matrix, minSize: Int, width: Int, height: Int): Boolean {
        return if (getScaleX(matrix) * x * width <= minSize || getScaleY(matrix) * y * height <= minSize) {
            true
        } else {
            false
        }
    }

    fun isWithinRect(x: Float, y: Float, matrix: Matrix, minSize: Int, rect: Rect): Boolean {
        return isWithinBounds(x, y, matrix, minSize, rect.width(), rect.height())
    }

    /**
     * Each !! throws a NullPointerException if the layer's delegate is null.
     */
    fun isWithinLayer(x: Float, y: Float, renderLayer: LayerController2): Boolean {
        return isWithinRect(x, y, renderLayer.delegate!!.layerMatrix, renderLayer.delegate!!.minSize, renderLayer.delegate!!.originalRect)
    }


    /**
     * Fits a rect to the bounds of a set of points (like intersection area)
     */
    fun fitRectToPoints(r: RectF, array: FloatArray) {

        // Starting from inverted infinities lets the first point set all four edges.
        r.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
        // Walks x,y pairs with i on the y index, so a trailing unpaired value in an odd-length
        // array is ignored.
        var i = 1
        while (i < array.size) {
            // Align coordinate according to decimal point.
            // Accuracy one decimal point is enough for us
            val x = (array[i - 1] * 10).roundToInt() / 10f
            // Rounds to one decimal, so 12.34 becomes round(123.4) / 10 = 12.3. A NaN makes
            // roundToInt throw.
            val y = (array[i] * 10).roundToInt() / 10f
            r.left = if (x < r.left) x else r.left
            r.top = if (y < r.top) y else r.top
            r.right = if (x > r.right) x else r.right
            r.bottom = if (y > r.bottom) y else r.bottom
            i += 2
        }
        // For an empty array the edges stay inverted and sort swaps them, leaving left and top at
        // negative infinity and right and bottom at positive infinity.
        r.sort()
    }
}
