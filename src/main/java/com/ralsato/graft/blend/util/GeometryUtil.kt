/*
 * Holds the 2D geometry for editing a layer: an eight-point control layout stored as a flat
 * 16-float array, plus helpers for distance, angle, projection and matrix fitting. fillRectCorners
 * builds that array from a Rect. flipPoints and the two mirror methods reorder it, inflatePoints
 * pushes it outward, and pickPointByType or mapPoint reads one point back by a numeric type. Only
 * computeOffsetPoint uses state held by the object: two lazily created scratch vectors that it
 * overwrites on each call. Most results are written into arrays, PointF objects or a Matrix passed
 * in by the caller rather than returned.
 */
package com.ralsato.graft.blend.util

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import androidx.annotation.Size
import com.ralsato.graft.blend.LayerController2
import com.ralsato.graft.blend.getScaleX
import com.ralsato.graft.blend.getScaleY
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

object GeometryUtil {


    /**
     * Mutable 2D displacement. The four-argument constructor and setFromPoints both store end
     * minus start, so start (1,2) and end (4,6) give (3,4).
     */
    class Vector(var componentX: Float, var componentY: Float) {

        constructor(startX: Float, startY: Float, endX: Float, endY: Float) : this(endX - startX, endY - startY)

        fun set(x: Float, y: Float) {
            this.componentX = x
            this.componentY = y
        }

        fun setFromPoints(startX: Float, startY: Float, endX: Float, endY: Float) {
            this.componentX = endX - startX
            this.componentY = endY - startY
        }

        override fun toString(): String {
            return "Vector(x=$componentX, y=$componentY)"
        }

    }

    /**
     * Point array slot
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PointSlot {
        /**
         * Slot indices into the 16-float point array. fillRectCorners fills the pairs as (0,1)
         * top-left, (2,3) top-right, (4,5) bottom-right, (6,7) bottom-left, (8,9) left-mid,
         * (10,11) top-mid, (12,13) right-mid and (14,15) bottom-mid.
         */
        companion object {
            const val INDEX_0 = 0
            const val INDEX_1 = 1
            const val INDEX_2 = 2
            const val INDEX_3 = 3
            const val INDEX_4 = 4
            const val INDEX_5 = 5
            const val INDEX_6 = 6
            const val INDEX_7 = 7
            const val INDEX_8 = 8
            const val INDEX_9 = 9
            const val INDEX_10 = 10
            const val INDEX_11 = 11
            const val INDEX_12 = 12
            const val INDEX_13 = 13
            const val INDEX_14 = 14
            const val INDEX_15 = 15
        }
    }

    /**
     * Each value is a single distinct bit, so several can be OR-ed into one Int and tested again
     * with AND.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Flags {
        companion object {
            const val FLAG_ONE = 0x1

            const val FLAG_TWO = 0x2

            const val FLAG_FOUR = 0x4

            const val FLAG_EIGHT = 0x8

            const val FLAG_SIXTEEN = 0x10

            const val FLAG_THIRTY_TWO = 0x20
        }
    }

    /**
     * Shared by every call of computeOffsetPoint. That method sets both vectors before it reads
     * them, so no value carries over from one call to the next.
     */
    private val scratchVectorA: Vector by lazy {
        Vector(
            0f, 0f
        )
    }

    private val scratchVectorB: Vector by lazy {
        Vector(
            0f, 0f
        )
    }

    /**
     * 判断按矩阵缩放后的宽或高是否不大于 minSize
     */
    fun isWithinRectBounds(
        xPosition: Float,
        yPosition: Float,
        matrix: Matrix,
        minSize: Int,
        rect: Rect
    ): Boolean {
        // Passes the Rect's width and height on as the base size that isWithinBounds multiplies by
        // the matrix scale.
        return isWithinBounds(
            xPosition, yPosition, matrix, minSize, rect.width(), rect.height()
        )
    }


    /**
     * 判断图层按其矩阵缩放后的宽或高是否不大于 minSize
     */
    fun isWithinLayerBounds(
        xPosition: Float,
        yPosition: Float,
        renderLayer: LayerController2
    ): Boolean {
        // Reads delegate three times with !!. A null delegate throws NullPointerException before
        // any bounds check runs.
        return isWithinRectBounds(
            xPosition,
            yPosition,
            renderLayer.delegate!!.layerMatrix,
            renderLayer.delegate!!.minSize,
            renderLayer.delegate!!.originalRect
        )
    }


    /**
     * 通过起点与终点以及差值，计算目标弹出点
     * diameter 直径长度
     * outXY 数组 计算出来的点将放入到此容器中
     */
    fun computeOffsetPoint(
        startingX: Float,
        startingY: Float,
        endingX: Float,
        endingY: Float,
        diameter: Float,
        @Size(min = 2) outXY: FloatArray
    ) {

        // A holds the direction from start to end. Adding it to start later gives back the end
        // point.
        scratchVectorA.setFromPoints(
                startingX, startingY, endingX, endingY
        )

        // A vertical segment is handled without atan2. A zero-length segment also lands here, and
        // because its y is not positive it gets (0, -diameter).
        if (scratchVectorA.componentX == 0f) {
            if (scratchVectorA.componentY > 0) {
                scratchVectorB.set(
                    0f, diameter
                )
            } else {
                scratchVectorB.set(
                    0f, -diameter
                )
            }
        } else {
            // The angle of A is rounded through Float before cos and sin use it, so B has a length
            // of diameter in the direction of A.
            val radian: Double = atan2(
                scratchVectorA.componentY.toDouble(), scratchVectorA.componentX.toDouble()
            ).toFloat().toDouble()

            val x = cos(radian).toFloat() * diameter
            val y = diameter * sin(radian).toFloat()
            scratchVectorB.set(
                x, y
            )
        }

        // start + A equals end, so the output is the end point pushed a further diameter along the
        // segment. For start (0,0), end (3,4) and diameter 5, B is (3,4) and the output is (6,8).
        val outX: Float = (scratchVectorA.componentX + scratchVectorB.componentX + startingX)
        val outY: Float = (scratchVectorA.componentY + scratchVectorB.componentY + startingY)
        outXY[0] = outX
        outXY[1] = outY
    }

    /**
     * 计算指定点数组的边界
     */
    fun computeBounds(r: RectF, array: FloatArray) {
        // Starting from inverted infinities lets the first point set all four edges. An empty
        // array leaves them inverted until sort() swaps them, giving (-inf,-inf,+inf,+inf).
        r.set(
            Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY,
            Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY
        )

        // Each coordinate is rounded to one decimal place before the comparisons, so 12.34 becomes
        // round(123.4)/10 = 12.3.
        val decplace = 10f
        var i = 1

        // Reads (x,y) pairs at indices i-1 and i. A trailing odd element is never read.
        while (i < array.size) {
            val x = Math.round(array[i - 1] * decplace) / decplace
            val y = Math.round(array[i] * decplace) / decplace

            r.left = if (x < r.left) x else r.left
            r.top = if (y < r.top) y else r.top
            r.right = if (x > r.right) x else r.right
            r.bottom = if (y > r.bottom) y else r.bottom

            i += 2
        }
        // Makes sure left <= right and top <= bottom, which matters only for the empty case above.
        r.sort()
    }


    fun fillRectCorners(points: FloatArray, r: Rect, rotateFlag: Int) {



        // points must hold at least 16 floats. The four corners come first, clockwise from
        // top-left in the Rect's own coordinates.
        val left = r.left.toFloat()
        val top = r.top.toFloat()
        val right = r.right.toFloat()
        val bottom = r.bottom.toFloat()

        points[PointSlot.INDEX_0] = left
        points[PointSlot.INDEX_1] = top

        points[PointSlot.INDEX_2] = right
        points[PointSlot.INDEX_3] = top


        points[PointSlot.INDEX_4] = right
        points[PointSlot.INDEX_5] = bottom


        points[PointSlot.INDEX_6] = left
        points[PointSlot.INDEX_7] = bottom


        // Edge midpoints use the Rect's centre lines, so a Rect (0,0,100,50) gives left-mid (0,25)
        // and top-mid (50,0).
        points[PointSlot.INDEX_8] = left
        points[PointSlot.INDEX_9] = (top + bottom) / 2f

        points[PointSlot.INDEX_10] = (left + right) / 2f
        points[PointSlot.INDEX_11] = top

        points[PointSlot.INDEX_12] = right
        points[PointSlot.INDEX_13] = (top + bottom) / 2f

        points[PointSlot.INDEX_14] = (left + right) / 2f
        points[PointSlot.INDEX_15] = bottom

    }


    fun flipPoints(field: FloatArray, flipHorizontal: Boolean, flipVertical: Boolean) {
        // Swaps whole (x,y) pairs in place: top-left with top-right, bottom-right with
        // bottom-left, and left-mid with right-mid. Top-mid and bottom-mid stay where they are.
        if (flipHorizontal) {

            val tmpX0 = field[PointSlot.INDEX_0]
            val tmpY0 = field[PointSlot.INDEX_1]
            field[PointSlot.INDEX_0] = field[PointSlot.INDEX_2]
            field[PointSlot.INDEX_1] = field[PointSlot.INDEX_3]
            field[PointSlot.INDEX_2] = tmpX0
            field[PointSlot.INDEX_3] = tmpY0

            val tmpX4 = field[PointSlot.INDEX_4]
            val tmpY4 = field[PointSlot.INDEX_5]
            field[PointSlot.INDEX_4] = field[PointSlot.INDEX_6]
            field[PointSlot.INDEX_5] = field[PointSlot.INDEX_7]
            field[PointSlot.INDEX_6] = tmpX4
            field[PointSlot.INDEX_7] = tmpY4

            val tmpX8 = field[PointSlot.INDEX_8]
            val tmpY8 = field[PointSlot.INDEX_9]
            field[PointSlot.INDEX_8] = field[PointSlot.INDEX_12]
            field[PointSlot.INDEX_9] = field[PointSlot.INDEX_13]
            field[PointSlot.INDEX_12] = tmpX8
            field[PointSlot.INDEX_13] = tmpY8

        }
        // Runs after the horizontal swap when both flags are set. Slot 0 then ends up with the
        // original bottom-right pair (4,5).
        if (flipVertical) {

            val tmpX0 = field[PointSlot.INDEX_0]
            val tmpX1 = field[PointSlot.INDEX_1]
            field[PointSlot.INDEX_0] = field[PointSlot.INDEX_6]
            field[PointSlot.INDEX_1] = field[PointSlot.INDEX_7]
            field[PointSlot.INDEX_6] = tmpX0
            field[PointSlot.INDEX_7] = tmpX1

            val tmpX2 = field[PointSlot.INDEX_2]
            val tmpH = field[PointSlot.INDEX_3]
            field[PointSlot.INDEX_2] = field[PointSlot.INDEX_4]
            field[PointSlot.INDEX_3] = field[PointSlot.INDEX_5]
            field[PointSlot.INDEX_4] = tmpX2
            field[PointSlot.INDEX_5] = tmpH


            val tmpX10 = field[PointSlot.INDEX_10]
            val tmpX11 = field[PointSlot.INDEX_11]
            field[PointSlot.INDEX_10] = field[PointSlot.INDEX_14]
            field[PointSlot.INDEX_11] = field[PointSlot.INDEX_15]
            field[PointSlot.INDEX_14] = tmpX10
            field[PointSlot.INDEX_15] = tmpX11

        }

    }

    fun inflatePoints(srcPoints: FloatArray, outPoints: FloatArray, deltaX: Float, deltaY: Float) {
        // Each slot reads and writes only its own index, so outPoints may be the same array as
        // srcPoints. Corners move outward on both axes, while midpoints move only across their own
        // edge. A Rect (0,0,100,50) with delta (10,5) gives top-left (-10,-5) and left-mid
        // (-10,25).
        outPoints[PointSlot.INDEX_0] = (srcPoints[PointSlot.INDEX_0] - deltaX)
        outPoints[PointSlot.INDEX_1] = (srcPoints[PointSlot.INDEX_1] - deltaY)

        outPoints[PointSlot.INDEX_2] = (srcPoints[PointSlot.INDEX_2] + deltaX)
        outPoints[PointSlot.INDEX_3] = (srcPoints[PointSlot.INDEX_3] - deltaY)

        outPoints[PointSlot.INDEX_4] = (srcPoints[PointSlot.INDEX_4] + deltaX)
        outPoints[PointSlot.INDEX_5] = (srcPoints[PointSlot.INDEX_5] + deltaY)

        outPoints[PointSlot.INDEX_6] = (srcPoints[PointSlot.INDEX_6] - deltaX)
        outPoints[PointSlot.INDEX_7] = (srcPoints[PointSlot.INDEX_7] + deltaY)

        outPoints[PointSlot.INDEX_8] = (srcPoints[PointSlot.INDEX_8] - deltaX)
        outPoints[PointSlot.INDEX_9] = (srcPoints[PointSlot.INDEX_9])

        outPoints[PointSlot.INDEX_10] = (srcPoints[PointSlot.INDEX_10])
        outPoints[PointSlot.INDEX_11] = (srcPoints[PointSlot.INDEX_11] - deltaY)

        outPoints[PointSlot.INDEX_12] = (srcPoints[PointSlot.INDEX_12] + deltaX)
        outPoints[PointSlot.INDEX_13] = (srcPoints[PointSlot.INDEX_13])

        outPoints[PointSlot.INDEX_14] = (srcPoints[PointSlot.INDEX_14])
        outPoints[PointSlot.INDEX_15] = (srcPoints[PointSlot.INDEX_15] + deltaY)

    }

    /**
     * 计算两点间距离
     */
    fun distance(xPositionA: Float, yPositionA: Float, xPositionB: Float, yPositionB: Float): Float {
        // The differences are taken in Double before squaring, and the result is converted back to
        // Float.
        val xDiff = xPositionA.toDouble() - xPositionB
        val yDiff = yPositionA.toDouble() - yPositionB
        return sqrt(xDiff * xDiff + yDiff * yDiff).toFloat()
    }

    /**
     * 获取两点间的模
     */
    fun distance(p1: PointF, p2: PointF): Float {
        return distance(p1.x, p1.y, p2.x, p2.y)
    }

    /**
     * 获取两点间的模
     */
    fun distanceToPoint(xPosition: Float, yPosition: Float, p2: PointF): Float {
        return distance(xPosition, yPosition, p2.x, p2.y)
    }

    /**
     * 求反正切控制
     */
    fun angleOf(xPosition: Float, yPosition: Float): Float {
        // Returns the direction of the vector (x,y) in degrees, in the range (-180, 180]. With y
        // growing downward, as in Android view coordinates, positive angles turn clockwise on
        // screen.
        val radian = atan2(yPosition.toDouble(), xPosition.toDouble())
        return Math.toDegrees(radian).toFloat()
    }

    /**
     * 获取两点连线所绘成的直线和 X轴正方向成的角(顺时针方向)，单位是度数
     */
    fun angleBetweenCoords(aX: Float, aY: Float, bX: Float, bY: Float): Float {

        // Measures the direction from b to a. For a (0,10) and b (0,0) the result is atan2(10,0) =
        // 90.
        val deltaY = aY.toDouble() - bY
        val deltaX = aX.toDouble() - bX
        return Math.toDegrees(atan2(deltaY, deltaX)).toFloat()
    }

    /**
     * 根据角的三角关系确定角度值,
     * 以上两点与原点组成两个线段，之间生成的一个夹角
     *
     * 以 cpPoint为原点,否则将是以 (0.0)为原点,得出的值将是不对的
     */
    fun angleAtCenter(cpPoint: PointF, aX: Float, aY: Float, bX: Float, bY: Float): Float {
        val centerX = cpPoint.x
        val centerY = cpPoint.y

        // Both angles are measured around cpPoint, and the result is a's angle minus b's,
        // converted to degrees. It is not wrapped, so it can fall anywhere in (-360, 360). With a
        // at 170 degrees and b at -170 degrees it returns 340 rather than -20.
        val angle1: Double = atan2(((aY - centerY)).toDouble(), (aX - centerX).toDouble())
        val angle2 = atan2(((bY - centerY)).toDouble(), (bX - centerX).toDouble())
        val result = (angle1 - angle2) * 180 / Math.PI
        return result.toFloat()
    }

    /**
     * 获取两点连线所绘成的直线和 X轴正方向成的角(顺时针方向)，单位是度数
     * [p1] a 点
     * [p2] b 点
     */
    fun angleBetweenPoints(p1: PointF, p2: PointF): Float {
        return angleBetweenCoords(p1.x, p1.y, p2.x, p2.y)
    }


    /**
     * 该方法 计算的值是 当前点与上一次点的 角度差值
     * [cpPoint] 中心点
     * [currPoint] 当前点
     * [prePoint] 上一个点
     */
    fun computeAngleChange(cpPoint: PointF, currPoint: PointF, prePoint: PointF): Float {
        val centerX = cpPoint.x
        val centerY = cpPoint.y
        val currentX = currPoint.x
        val currentY = currPoint.y

        val previousX = prePoint.x
        val previousY = prePoint.y


        // The previous point's angle minus the current point's angle, so the sign is the opposite
        // of the direction of travel from prePoint to currPoint. As in angleAtCenter, a jump
        // across the ±180 boundary shows up as a change of nearly ±360.
        val angle1: Double =
                ((atan2(((previousY - centerY)).toDouble(), ((previousX - centerX).toDouble()))))

        val angle2: Double =
                (atan2(((currentY - centerY)).toDouble(), ((currentX - centerX)).toDouble()))

        val result = (angle1 - angle2) * 180 / Math.PI
        return result.toFloat()
    }


    /**
     * 该方法 计算的值是 当前点与上一次点的 角度差值
     * [cpPoint] 中心点
     * [currPoint] 当前点
     * [prevDiff] 上一个点相对中心点的差值
     */
    fun computeAngleChangeFromDiff(
        cpPoint: PointF, currPoint: PointF, prevDiff: PointF
    ): Float {
        val centerX: Float = cpPoint.x
        val centerY: Float = cpPoint.y

        val currentX: Float = currPoint.x
        val currentY: Float = currPoint.y

        val previousX: Float = prevDiff.x
        val previousY: Float = prevDiff.y


        // prevDiff is already an offset from the centre, so the centre is subtracted only from
        // currPoint.
        val angle1: Double = atan2((previousY).toDouble(), ((previousX).toDouble()))

        val angle2: Double =
                (atan2(((currentY - centerY)).toDouble(), ((currentX - centerX)).toDouble()))

        val result = (angle1 - angle2) * 180 / Math.PI
        return result.toFloat()
    }

    /**
     * 更新当前矩阵以使给定大小的位图适合视图
     *
     * @param matrix 要更新的矩阵
     * @param targetWidth  The width of the view.
     * @param targetHeight The height of the view.
     * @param imageWidth   The width of the bitmap.
     * @param imageHeight  The height of the bitmap.
     */
    fun fitMatrixToView(
        matrix: Matrix,
        targetWidth: Int,
        targetHeight: Int,
        imageWidth: Int,
        imageHeight: Int
    ) {
        // The ratio is the smaller of the two view-to-image ratios. A 1000x500 view and a 200x200
        // image give min(5, 2.5) = 2.5. An image side of 0 makes the Float division give an
        // infinite or NaN ratio.
        val viewWidthF = targetWidth.toFloat()
        val viewHeightF: Float = targetHeight.toFloat()
        val imageWidthF: Float = imageWidth.toFloat()
        val imageHeightF: Float = imageHeight.toFloat()

        //基于比例缩放
        val scale = min(
                viewWidthF / imageWidthF, viewHeightF / imageHeightF
        )


        // The reset discards whatever the matrix held, so the result depends only on these
        // arguments.
        matrix.reset()

        // The offset is computed in Int before dividing by 2.0f, so odd differences still keep
        // their half pixel.
        matrix.postTranslate(
            ((targetWidth - imageWidth) / 2.0f), ((targetHeight - imageHeight) / 2.0f)
        )

        // postScale is applied after the translation, scaling about (imageWidth/2, imageHeight/2)
        // in the coordinates that result from it.
        matrix.postScale(
            scale, scale, imageWidthF / 2f, imageHeightF / 2f
        )

    }

    /**
     *
     * 获取指定 类型的点 的 x y 将值放置到 指定的容器中
     */
    fun pickPointByType(
        type: Int,
        extraPoints: FloatArray? = null,
        points: FloatArray,
        outXY: FloatArray,
        matrix: Matrix? = null,
        minSize: Int
    ) {
        val xPointIndex: Int
        val yPointIndex: Int
        // Each case value is a sum of bits: 2 selects top-mid, 4 left-mid, 8 right-mid and 16
        // bottom-mid, and a pair selects a corner. So 6 = 2+4 gives top-left (0,1) and 24 = 8+16
        // gives bottom-right (4,5). A value with 1 added (3, 5, 9, 17) picks the same point as the
        // value without it, and any other value falls back to top-left.
        when (type) {
            4, 5 -> {
                xPointIndex = PointSlot.INDEX_8
                yPointIndex = PointSlot.INDEX_9
            }
            2, 3 -> {
                xPointIndex = PointSlot.INDEX_10
                yPointIndex = PointSlot.INDEX_11
            }
            8, 9 -> {
                xPointIndex = PointSlot.INDEX_12
                yPointIndex = PointSlot.INDEX_13
            }
            10 -> {
                xPointIndex = PointSlot.INDEX_2
                yPointIndex = PointSlot.INDEX_3
            }
            6 -> {
                xPointIndex = PointSlot.INDEX_0
                yPointIndex = PointSlot.INDEX_1
            }
            16, 17 -> {
                xPointIndex = PointSlot.INDEX_14
                yPointIndex = PointSlot.INDEX_15
            }
            20 -> {

                xPointIndex = PointSlot.INDEX_6
                yPointIndex = PointSlot.INDEX_7

            }
            24 -> {
                xPointIndex = PointSlot.INDEX_4
                yPointIndex = PointSlot.INDEX_5

            }
            else -> {
                xPointIndex = PointSlot.INDEX_0
                yPointIndex = PointSlot.INDEX_1
            }
        }
        // Only points is read. outXY needs room for two floats.
        outXY[0] = points[xPointIndex]
        outXY[1] = points[yPointIndex]
    }


    /**
     * 映射 指定点集合中 的 点
     * [type] 当前 图层控制点类型
     * [points] 点集
     * [outXY] 结果
     */
    fun mapPoint(type: Int, points: FloatArray, outXY: FloatArray) {
        // Same lookup as pickPointByType, with the optional arguments left null and minSize set to
        // 0.
        pickPointByType(type, null, points, outXY, null, 0)
    }


    fun mirrorPointsHorizontal(points: FloatArray): FloatArray {



        // Builds a new 16-float array with the same swaps as a horizontal flipPoints, leaving the
        // input untouched.
        return FloatArray(
            PointSlot.INDEX_15 + 1
        ).apply {


            this[PointSlot.INDEX_0] = points[PointSlot.INDEX_2]
            this[PointSlot.INDEX_1] = points[PointSlot.INDEX_3]
            this[PointSlot.INDEX_2] = points[PointSlot.INDEX_0]
            this[PointSlot.INDEX_3] = points[PointSlot.INDEX_1]

            this[PointSlot.INDEX_4] = points[PointSlot.INDEX_6]
            this[PointSlot.INDEX_5] = points[PointSlot.INDEX_7]
            this[PointSlot.INDEX_6] = points[PointSlot.INDEX_4]
            this[PointSlot.INDEX_7] = points[PointSlot.INDEX_5]

            this[PointSlot.INDEX_8] = points[PointSlot.INDEX_12]
            this[PointSlot.INDEX_9] = points[PointSlot.INDEX_13]
            this[PointSlot.INDEX_12] = points[PointSlot.INDEX_8]
            this[PointSlot.INDEX_13] = points[PointSlot.INDEX_9]

            // Top-mid and bottom-mid are copied unchanged.
            this[PointSlot.INDEX_10] = points[PointSlot.INDEX_10]
            this[PointSlot.INDEX_11] = points[PointSlot.INDEX_11]

            this[PointSlot.INDEX_14] = points[PointSlot.INDEX_14]
            this[PointSlot.INDEX_15] = points[PointSlot.INDEX_15]
        }
    }


    fun mirrorPointsVertical(points: FloatArray): FloatArray {



        // Swaps top-left with bottom-left, top-right with bottom-right, and top-mid with
        // bottom-mid, into a new array. Left-mid and right-mid are copied unchanged.
        return FloatArray(
            PointSlot.INDEX_15 + 1
        ).apply {

            this[PointSlot.INDEX_0] = points[PointSlot.INDEX_6]
            this[PointSlot.INDEX_1] = points[PointSlot.INDEX_7]
            this[PointSlot.INDEX_4] = points[PointSlot.INDEX_2]
            this[PointSlot.INDEX_5] = points[PointSlot.INDEX_3]

            this[PointSlot.INDEX_8] = points[PointSlot.INDEX_8]
            this[PointSlot.INDEX_9] = points[PointSlot.INDEX_9]
            this[PointSlot.INDEX_12] = points[PointSlot.INDEX_12]
            this[PointSlot.INDEX_13] = points[PointSlot.INDEX_13]

            this[PointSlot.INDEX_10] = points[PointSlot.INDEX_14]
            this[PointSlot.INDEX_11] = points[PointSlot.INDEX_15]
            this[PointSlot.INDEX_14] = points[PointSlot.INDEX_10]
            this[PointSlot.INDEX_15] = points[PointSlot.INDEX_11]


            this[PointSlot.INDEX_2] = points[PointSlot.INDEX_4]
            this[PointSlot.INDEX_3] = points[PointSlot.INDEX_5]

            this[PointSlot.INDEX_6] = points[PointSlot.INDEX_0]
            this[PointSlot.INDEX_7] = points[PointSlot.INDEX_1]
        }
    }


    /**
     * 将指定的点投影到特定的 直线上,并将结果写入 [pOut]
     * 这条线是一个无限的线,而不是一个线段.
     *
     * [dstX] [dstY] 直线上的第一个点
     * [srcX] [srcY] 直线上的第二个点
     * [anchorX] [anchorY] 要投影的点
     * [pOut] 投影后的点
     */
    fun projectPointOntoLine(
        dstX: Float,
        dstY: Float,
        srcX: Float,
        srcY: Float,
        anchorX: Float,
        anchorY: Float,
        pOut: PointF
    ) {

        val startingX = dstX.toDouble()
        val startingY = dstY.toDouble()
        val endingX = srcX.toDouble()
        val endingY = srcY.toDouble()

        // When the two x values match, computeSlope throws and slope stays 0. The notVertical
        // argument below then separates this vertical case from a true horizontal line, which also
        // has slope 0.
        var slope = 0.0
        try {
            slope = computeSlope(startingX, startingY, endingX, endingY)
        } catch (ignore: Exception) {

        }


        // The line is anchored at (dstX, dstY). Two identical points are treated as a vertical
        // line through that point.
        computeFootPoint(dstX, dstY, dstX != srcX, slope, anchorX, anchorY, pOut)
    }


    fun projectPointOntoLineAt(
        dstX: Float,
        dstY: Float,
        pLine2: PointF,
        anchorX: Float,
        anchorY: Float,
        pOut: PointF
    ) {
        return projectPointOntoLine(
                dstX, dstY, pLine2.x, pLine2.y, anchorX, anchorY, pOut
        )
    }


    fun projectPointOntoLineTo(
        dstX: Float,
        dstY: Float,
        pLine2: PointF,
        pProject: PointF,
        pOut: PointF
    ) {
        return projectPointOntoLine(
            dstX, dstY, pLine2.x, pLine2.y, pProject.x, pProject.y, pOut
        )
    }


    fun projectPointOntoLineByPoints(pLine: PointF, pLine2: PointF, pProject: PointF, pOut: PointF) {

        return projectPointOntoLine(
            pLine.x, pLine.y, pLine2.x, pLine2.y, pProject.x, pProject.y, pOut
        )


    }

    /**
     * 计算 (anchorX, anchorY) 到经过 (x, y)、斜率为 slope 的直线的垂足,写入 [outPf]
     * slope 为 0 时: notVertical 为 true 表示水平线, 否则表示竖直线
     */
    private fun computeFootPoint(
        x: Float,
        y: Float,
        notVertical: Boolean,
        slope: Double,
        anchorX: Float,
        anchorY: Float,
        outPf: PointF
    ) {
        // With slope 0, a horizontal line keeps the anchor's x and takes the line's y. A vertical
        // line takes the line's x and keeps the anchor's y.
        if (slope == 0.0) {
            if (notVertical) {
                outPf.x = anchorX
                outPf.y = y
            } else {
                outPf.x = x
                outPf.y = anchorY
            }
        } else {
            // This intersects the line with the perpendicular through the anchor, whose slope is
            // -1/slope. For the line through (0,0) with slope 1 and anchor (2,0): x = (0 + 2 + 0 -
            // 0) / (1 + 1) = 1 and y = -(1 - 2) + 0 = 1, so the foot is (1,1).
            outPf.x = ((x * slope + anchorX / slope + anchorY - y) / (1 / slope + slope)).toFloat()
            outPf.y = (-1 / slope * (outPf.x - anchorX) + anchorY).toFloat()
        }
    }

    /**
     * Unpacks anchor so the Float overload above does the work.
     */
    private fun computeFootPoint(
        x: Float,
        y: Float,
        notVertical: Boolean,
        slope: Double,
        anchor: PointF,
        outPf: PointF
    ) {
        computeFootPoint(x, y, notVertical, slope, anchor.x, anchor.y, outPf)
    }

    private fun computeFootPoint(
        linePoint: PointF,
        notVertical: Boolean,
        slope: Double,
        anchor: PointF,
        outPf: PointF
    ) {
        computeFootPoint(linePoint.x, linePoint.y, notVertical, slope, anchor.x, anchor.y, outPf)
    }


    /**
     * 计算两点连线的斜率, 两点横坐标相同时抛出异常
     */
    @Throws(Exception::class)
    fun computeSlope(sX: Double, sY: Double, eX: Double, eY: Double): Double {
        // Callers must catch this. projectPointOntoLine catches it and treats the line as
        // vertical.
        if (sX == eX) {
            throw Exception("Slope is not existence,and div by zero!")
        }
        return (eY - sY) / (eX - sX)
    }

    /**
     * 判断按矩阵缩放后的宽或高是否不大于 minSize
     */
    fun isWithinBounds(
        xPosition: Float,
        yPosition: Float,
        matrix: Matrix,
        minSize: Int,
        width: Int,
        height: Int
    ): Boolean {
        // True if either scaled extent is at most minSize. xPosition and yPosition act as extra
        // multipliers on the scale, not as coordinates. For scaleX 0.5, xPosition 1, width 100 and
        // minSize 60, the x product is 50 <= 60, so it returns true without checking the y
        // product.
        return matrix.getScaleX() * xPosition * width <= minSize || matrix.getScaleY() * yPosition * height <= minSize
    }
}
