package com.ralsato.common_ui.movescale

import android.graphics.Matrix
import android.graphics.RectF
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * A content of viewWidth × viewHeight placed on screen by [matrix]. Moves, scales and rotates are
 * applied on the screen side (post-concatenated); "at center" means about the content's mapped
 * centre. [ensureCornersUpdated] refreshes the mapped corners and their bounding box [bounds].
 */
open class ImageMatrix @JvmOverloads constructor(
    width: Int = 1,
    height: Int = 1,
    val matrix: Matrix = Matrix(),
    val bounds: RectF = RectF()
) {
    var viewWidth: Float = width.toFloat()
        private set
    var viewHeight: Float = height.toFloat()
        private set

    /** Mapped corners as x,y pairs: top-left, top-right, bottom-right, bottom-left. */
    val corners = FloatArray(8)
    private val values = FloatArray(9)
    private val center = FloatArray(2)
    private var dirty = true

    fun setViewSize(width: Int, height: Int) {
        viewWidth = width.toFloat()
        viewHeight = height.toFloat()
        markMatrixChanged()
    }

    /** Call after changing [matrix] directly. */
    fun markMatrixChanged() {
        dirty = true
    }

    /** Re-reads [matrix], which may have been changed directly, into the corners and [bounds]. */
    fun update() {
        markMatrixChanged()
        ensureCornersUpdated()
    }

    fun ensureCornersUpdated() {
        if (!dirty) return
        dirty = false
        corners[0] = 0f; corners[1] = 0f
        corners[2] = viewWidth; corners[3] = 0f
        corners[4] = viewWidth; corners[5] = viewHeight
        corners[6] = 0f; corners[7] = viewHeight
        matrix.mapPoints(corners)
        bounds.set(corners[0], corners[1], corners[0], corners[1])
        for (i in 2 until 8 step 2) {
            bounds.union(corners[i], corners[i + 1])
        }
        matrix.getValues(values)
    }

    private fun values(): FloatArray {
        ensureCornersUpdated()
        return values
    }

    val scaleX: Float
        get() = values().let { sqrt(it[Matrix.MSCALE_X] * it[Matrix.MSCALE_X] + it[Matrix.MSKEW_Y] * it[Matrix.MSKEW_Y]) }

    val scaleY: Float
        get() = values().let { sqrt(it[Matrix.MSCALE_Y] * it[Matrix.MSCALE_Y] + it[Matrix.MSKEW_X] * it[Matrix.MSKEW_X]) }

    /** Rotation in degrees, -180..180. */
    val rotation: Float
        get() = values().let { Math.toDegrees(atan2(it[Matrix.MSKEW_Y], it[Matrix.MSCALE_X]).toDouble()).toFloat() }

    val translateX: Float
        get() = values()[Matrix.MTRANS_X]

    val translateY: Float
        get() = values()[Matrix.MTRANS_Y]

    private fun mappedCenter(): FloatArray {
        center[0] = viewWidth / 2f
        center[1] = viewHeight / 2f
        matrix.mapPoints(center)
        return center
    }

    fun translateBy(dx: Float, dy: Float) {
        matrix.postTranslate(dx, dy)
        markMatrixChanged()
    }

    fun scaleAround(sx: Float, sy: Float, px: Float, py: Float) {
        matrix.postScale(sx, sy, px, py)
        markMatrixChanged()
    }

    fun scaleAtCenter(sx: Float, sy: Float) {
        val c = mappedCenter()
        scaleAround(sx, sy, c[0], c[1])
    }

    fun rotateAround(degrees: Float, px: Float, py: Float) {
        matrix.postRotate(degrees, px, py)
        markMatrixChanged()
    }

    fun rotateAtCenter(degrees: Float) {
        val c = mappedCenter()
        rotateAround(degrees, c[0], c[1])
    }
}
