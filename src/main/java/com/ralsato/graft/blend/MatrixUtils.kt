package com.ralsato.graft.blend

import android.graphics.Matrix
import android.graphics.PointF
import androidx.annotation.IntRange
import kotlin.math.atan2
import kotlin.math.sqrt

// === 全局可复用 values 缓冲 ===
private val tmpValues = FloatArray(9)

// === 读取单个矩阵值 ===
fun Matrix.getMatrixValue(@IntRange(from = 0, to = 9) index: Int): Float {
    // Every read fills all nine entries of the one shared tmpValues buffer, so a value must be
    // used before the next call overwrites it.
    getValues(tmpValues)
    return tmpValues[index]
}

// === 变换扩展属性（复用批量取 values） ===

/**
 * 提取当前矩阵的旋转角度，单位：度
 * 先批量取 values，后续再做三角函数计算（减少 getValues 调用次数为 1）
 */
val Matrix.rotation: Float
    get() {
        // For a pure rotation of θ, MSKEW_X is -sin θ. Example: postRotate(30) gives MSKEW_X -0.5
        // and MSCALE_X 0.866, which returns 30. Skew or non-uniform scale distorts the result.
        val vals = tmpValues
        getValues(vals)
        // 旋转角 θ = -atan2(MSKEW_X, MSCALE_X)，换算为度
        return -(atan2(vals[Matrix.MSKEW_X].toDouble(), vals[Matrix.MSCALE_X].toDouble()) * (180.0 / Math.PI)).toFloat()
    }

/**
 * 提取当前矩阵的两个旋转角度，单位：度
 * x 由 MSKEW_X/MSCALE_X 计算，y 由 MSKEW_Y/MSCALE_Y 计算
 * 先批量取 values，后续再做三角函数计算（减少 getValues 调用次数为 1）
 */
val Matrix.rotationAngles: PointF
    get() {
        val vals = tmpValues
        getValues(vals)

        // For a pure rotation the two components agree. postRotate(30) gives (30, 30), because
        // MSKEW_Y is +sin θ.
        return PointF(
            -(atan2(
                vals[Matrix.MSKEW_X].toDouble(),
                vals[Matrix.MSCALE_X].toDouble()
            ) * (180.0 / Math.PI)).toFloat(),
            (atan2(
                vals[Matrix.MSKEW_Y].toDouble(),
                vals[Matrix.MSCALE_Y].toDouble()
            ) * (180.0 / Math.PI)).toFloat()
        )
    }

/**
 * 当前矩阵的统一缩放（若非等比缩放，返回 scaleX）
 */
val Matrix.scale: Float
    get() {
        // This is the length of the X axis, so rotation does not change it. Scale 2 rotated
        // 60° or 90° reads 2.
        return scaleMagnitudeX
    }

/**
 * 当前矩阵的 X/Y 缩放
 */
val Matrix.scalePoint: PointF
    get() {
        return PointF(scaleX, scaleY)
    }

/**
 * 将当前矩阵的 X/Y 缩放写入 pointF
 */
fun Matrix.getScaleInto(pointF: PointF) {
    pointF.set(scaleX, scaleY)
}

/** X 轴缩放（仅包含 x 方向自身比例，不含 skew 带来的耦合）*/
val Matrix.scaleX: Float
    get() {
        // Under rotation this drops the sine part, and scaleMagnitudeX gives the true length.
        return getMatrixValue(Matrix.MSCALE_X)
    }

/** X 轴缩放幅度（由 MSCALE_X 与 MSKEW_Y 计算）*/
val Matrix.scaleMagnitudeX: Float
    get() {
        val vals = tmpValues
        getValues(vals)
        // Example: scale 2 rotated 60° has MSCALE_X 1 and MSKEW_Y 1.732, so sqrt(1 + 3) = 2.
        return sqrt(
            vals[Matrix.MSCALE_X].toDouble().let { it * it } +
                    vals[Matrix.MSKEW_Y].toDouble().let { it * it }
        ).toFloat()
    }

/** Y 轴缩放（仅包含 y 方向自身比例，不含 skew 带来的耦合）*/
val Matrix.scaleY: Float
    get() {
        return getMatrixValue(Matrix.MSCALE_Y)
    }

/** Y 轴缩放幅度（由 MSCALE_Y 与 MSKEW_X 计算）*/
val Matrix.scaleMagnitudeY: Float
    get() {
        val vals = tmpValues
        getValues(vals)
        // This reads MSKEW_X with MSCALE_Y, the second column of the matrix.
        return sqrt(
            vals[Matrix.MSCALE_Y].toDouble().let { it * it } +
                    vals[Matrix.MSKEW_X].toDouble().let { it * it }
        ).toFloat()
    }


/**
 * 当前的位移（tx, ty）
 */
val Matrix.translation: PointF
    get() = PointF(
        getMatrixValue(Matrix.MTRANS_X),
        getMatrixValue(Matrix.MTRANS_Y)
    )

/**
 * 当前的位移（tx, ty）
 */
fun Matrix.getTranslationInto(pointF: PointF): PointF {
    // This returns the same PointF it filled, so calls can be chained without allocating.
    pointF.set(
        getMatrixValue(Matrix.MTRANS_X),
        getMatrixValue(Matrix.MTRANS_Y)
    )
    return pointF
}

/**
 * 当前矩阵对应的平移量（x位置）
 */
val Matrix.translateX: Float
    get() = getMatrixValue(Matrix.MTRANS_X)

/**
 * 当前矩阵对应的平移量（y位置）
 */
val Matrix.translateY: Float
    get() = getMatrixValue(Matrix.MTRANS_Y)

/**
 * 当前矩阵是否存在 X 方向镜像（scaleX 为负且行列式为负）
 */
val Matrix.isFlippedX: Boolean
    get() = getMatrixValue(Matrix.MSCALE_X) < 0f && determinant < 0f

/**
 * 当前矩阵是否存在 Y 方向镜像（scaleY 为负且行列式为负）
 */
val Matrix.isFlippedY: Boolean
    get() = getMatrixValue(Matrix.MSCALE_Y) < 0f && determinant < 0f

// A rotation past 90° also makes MSCALE_X or MSCALE_Y negative, but only a mirror makes the
// determinant negative.
private val Matrix.determinant: Float
    get() {
        val vals = tmpValues
        getValues(vals)
        return vals[Matrix.MSCALE_X] * vals[Matrix.MSCALE_Y] - vals[Matrix.MSKEW_X] * vals[Matrix.MSKEW_Y]
    }

/**
 * 将给定点 (x, y) 应用当前矩阵进行变换（原地设置结果，返回自身）
 */
fun Matrix.mapPoint(pointF: PointF): PointF {
    // The two-element array is allocated on every call.
    val pts = floatArrayOf(pointF.x, pointF.y)
    mapPoints(pts)
    pointF.set(pts[0], pts[1])
    return pointF
}

// === 变换方法扩展 ===

/**
 * 设置图层旋转（在当前矩阵基础上后乘）
 */
fun Matrix.rotateTo(rotation: Float): Boolean =
    postRotate(-this.rotation + rotation)

/**
 * 设置图层点旋转（在当前矩阵基础上后乘）
 */
fun Matrix.rotateAround(rotation: Float, x: Float, y: Float): Boolean =
    postRotate(-this.rotation + rotation, x, y)

/**
 * 设置图层缩放（在当前矩阵基础上后乘）
 */
fun Matrix.scaleUniform(scale: Float): Boolean =
    postScale(1f / this.scale * scale, 1f / this.scale * scale)

/**
 * The X factor is divided by the current X scale and the Y factor by the current Y scale. Example:
 * with scale 2, scaleXY(3, 1) posts (1.5, 0.5). The result reaches (3, 1) when the matrix is
 * unrotated.
 */
fun Matrix.scaleXY(scaleX: Float, scaleY: Float): Boolean =
    postScale(1f / this.scale * scaleX, 1f / this.scaleMagnitudeY * scaleY)

/**
 * 设置图层点缩放（在当前矩阵基础上后乘）
 */
fun Matrix.scaleUniformAround(scale: Float, x: Float, y: Float): Boolean =
    postScale(1f / this.scale * scale, 1f / this.scale * scale, x, y)

/**
 * 设置图层点缩放（在当前矩阵基础上后乘）
 */
fun Matrix.scaleAround(scaleX: Float, scaleY: Float, x: Float, y: Float): Boolean =
    postScale(1f / this.scale * scaleX, 1f / this.scaleMagnitudeY * scaleY, x, y)

/**
 * 设置图层位置
 */
fun Matrix.translateBy(x: Float, y: Float): Boolean =
    postTranslate(-translation.x + x, -translation.y + y)


/**
 * 设置图层位置
 */
fun Matrix.translateByPoint(point: PointF): Boolean =
    postTranslate(-translation.x + point.x, -translation.y + point.y)
