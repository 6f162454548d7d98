/*
 * Extension helpers that read and set parts of an android.graphics.Matrix. The getters pull single
 * entries through a shared nine-float buffer and derive angles, scale and translation from them.
 * Each ...To setter reads the current value, then posts the relative rotate, scale or translate
 * that reaches the absolute target. That change is applied after everything already in the matrix.
 */
package app.beauty

import android.graphics.Matrix
import android.graphics.PointF
import androidx.annotation.IntRange
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

// Shared buffer for reading matrix values
private val tmpValues: FloatArray = FloatArray(9)

fun Matrix.getValue(
    @IntRange(from = 0L, to = 9L) n: Int
): Float {

    // Every call copies all nine values into the shared buffer and returns one, so reading several
    // entries reads the matrix several times.
    getValues(tmpValues)
    return tmpValues.get(n)
}

// Angles are converted from radians to degrees
val Matrix.rotation: Float
    get() = -(
        atan2(
            getValue(Matrix.MSKEW_X).toDouble(),
            getValue(Matrix.MSCALE_X).toDouble()
        ) * 57.29577951308232
    ).toFloat()

/**
 * For a pure rotation the two agree: postRotate(30) gives MSKEW_X = -0.5 and MSKEW_Y = +0.5, and
 * both come out 30.
 */
val Matrix.angles: PointF
    get() = PointF(
        -(
            atan2(
                getValue(Matrix.MSKEW_X).toDouble(),
                getValue(Matrix.MSCALE_X).toDouble()
            ) * 57.29577951308232
        ).toFloat(),
        (
            atan2(
                getValue(Matrix.MSKEW_Y).toDouble(),
                getValue(Matrix.MSCALE_Y).toDouble()
            ) * 57.29577951308232
        ).toFloat()
    )

val Matrix.scaleXValue: Float
    get() = scaleX
val Matrix.scaleVector: PointF
    get() = PointF(scaleX, scaleY)

fun Matrix.fillScaleVector(pointF: PointF) {
    pointF.set(scaleX, scaleY)
}

val Matrix.scaleX: Float
    get() = getValue(Matrix.MSCALE_X)
/**
 * This is the length of the first column, which stays the true x scale under rotation. Scale 2
 * rotated 30 degrees gives MSCALE_X 1.732 and MSKEW_Y 1, and sqrt(3 + 1) = 2.
 */
val Matrix.scaleMagnitudeX: Float
    get() = sqrt(
        getValue(Matrix.MSCALE_X).toDouble().pow(2.0) +
                getValue(Matrix.MSKEW_Y).toDouble().pow(2.0)
    ).toFloat()
val Matrix.scaleY: Float
    get() = getValue(Matrix.MSCALE_Y)
val Matrix.scaleMagnitudeY: Float
    get() = sqrt(
        getValue(Matrix.MSCALE_Y).toDouble().pow(2.0) +
                getValue(Matrix.MSKEW_X).toDouble().pow(2.0)
    ).toFloat()
val Matrix.translation: PointF
    get() = PointF(getValue(Matrix.MTRANS_X), getValue(Matrix.MTRANS_Y))

/**
 * Writes into and returns the caller's PointF, avoiding the new object the translation getter
 * creates.
 */
fun Matrix.fillTranslation(pointF: PointF): PointF {
    pointF.set(getValue(Matrix.MTRANS_X), getValue(Matrix.MTRANS_Y))
    return pointF
}

val Matrix.translationX: Float
    get() = getValue(Matrix.MTRANS_X)
val Matrix.translationY: Float
    get() = getValue(Matrix.MTRANS_Y)
/**
 * A rotation past 90 degrees also makes the raw entry negative, so a mirror also needs a negative
 * determinant.
 */
val Matrix.isFlippedX: Boolean
    get() = getValue(Matrix.MSCALE_X) < 0.0f && determinant < 0.0f

val Matrix.isFlippedY: Boolean
    get() = getValue(Matrix.MSCALE_Y) < 0.0f && determinant < 0.0f

/**
 * Negative exactly when the matrix mirrors, whatever the rotation.
 */
private val Matrix.determinant: Float
    get() = getValue(Matrix.MSCALE_X) * getValue(Matrix.MSCALE_Y) - getValue(Matrix.MSKEW_X) * getValue(Matrix.MSKEW_Y)

/**
 * Maps the point in place: the given PointF is overwritten and returned.
 */
fun Matrix.mapPoint(pointF: PointF): PointF {
    val pointArray = floatArrayOf(pointF.x, pointF.y)
    this.mapPoints(pointArray)
    pointF.set(pointArray[0], pointArray[1])
    return pointF
}

fun Matrix.rotateTo(
    degrees: Float
): Boolean = this.postRotate(-this.rotation + degrees)

fun Matrix.rotateToAround(
    degrees: Float,
    pX: Float,
    pY: Float
): Boolean = this.postRotate(-this.rotation + degrees, pX, pY)

fun Matrix.scaleUniformTo(s: Float): Boolean {
    // Divides out the current MSCALE_X before multiplying by the target, so MSCALE_X 2 with s = 3
    // posts a factor of 1.5 on both axes.
    return this.postScale(1.0f / this.scaleXValue * s, 1.0f / this.scaleXValue * s)
}

/**
 * The y factor divides by MSCALE_Y.
 */
fun Matrix.scaleTo(
    sX: Float,
    sY: Float
): Boolean = this.postScale(1.0f / this.scaleXValue * sX, 1.0f / this.scaleY * sY)

fun Matrix.scaleUniformToAround(
    s: Float,
    pX: Float,
    pY: Float
): Boolean = this.postScale(1.0f / this.scaleXValue * s, 1.0f / this.scaleXValue * s, pX, pY)

fun Matrix.scaleToAround(
    sX: Float,
    sY: Float,
    pX: Float,
    pY: Float
): Boolean = this.postScale(1.0f / this.scaleXValue * sX, 1.0f / this.scaleY * sY, pX, pY)

fun Matrix.translateTo(
    x: Float,
    y: Float
): Boolean {
    val current = this.translation
    // postTranslate adds to the translation entries, so posting the difference lands on (x, y).
    // For example, from (10, 20), translateTo(50, 20) posts (40, 0).
    return this.postTranslate(-current.x + x, -current.y + y)
}

fun Matrix.translateToPoint(pointF: PointF): Boolean {
    val current = this.translation
    return this.postTranslate(-current.x + pointF.x, -current.y + pointF.y)
}
