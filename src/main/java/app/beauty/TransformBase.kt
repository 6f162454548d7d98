/*
 * Holds a layer's rotation, scale and translation as plain values and folds them, on top of a base
 * matrix, into one Matrix that subclasses draw with. rotate, scaleUniform, scaleXY and translate
 * only accumulate. The matrix changes when updateMatrix or getUpdatedMatrix runs, so callers
 * mutate first and then rebuild. A lazily built ImageTransform over the bound size and the matrix
 * answers contains.
 */
package app.beauty

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import com.ralsato.beautify.utils.ImageTransform

abstract class TransformBase {


    abstract  fun copySource(): Bitmap

    abstract fun getSrcBitmap(): Bitmap

    abstract fun setSrcBitmap(setBitmap: Bitmap)


    abstract fun draw(canvas: Canvas?, paint: Paint?)

    abstract fun getCachedBitmap(): Bitmap

    abstract fun setCachedBitmap(cachedBitmap: Bitmap?)

    abstract fun getMask(): Bitmap?

    abstract fun setMask(mask: Bitmap?)

    abstract fun createBlankBitmap():Bitmap
    // Properties
    private var dirty = false

    private var bounds: RectF? = null
    var hitArea: ImageTransform? = null
        get() {
            // Built once on first read and then cached. If no bounds were set yet, it gets the 1.0
            // fallback sizes, which setBounds later overwrites.
            if (field == null) {
                val current = getMatrix()
                field = if (current == null) null else
                    ImageTransform(
                        boundsWidth.toInt(),
                        boundsHeight.toInt(),
                        current
                    )
            }
            return field
        }
        private set
    open val hitAreaRatio: Float
        get() = hitArea!!.scaleX
    private var viewSize: Point? = null

    private val initialScale = PointF(1f, 1f)
    private val baseScale = PointF(1f, 1f)
    private val baseOffset = PointF(0f, 0f)
    private val minScale = 0.1f
    private val scale = PointF(1f, 1f)
    private val translation = PointF(0f, 0f)
    private var rotation = 0f
    private var zoom = 0f
    private var matrix: Matrix?
    private var baseMatrix: Matrix?

    init {
        matrix = Matrix()
        baseMatrix = Matrix()
    }

    open val boundsWidth: Float
        get() = bounds?.width() ?: 1.0f
    open val boundsHeight: Float
        get() = bounds?.height() ?: 1.0f

    open fun updateMatrix() {
        // Parameters
        val px = boundsWidth / 2
        val py = boundsHeight / 2

        // Build Transformation Matrix
        matrix!!.reset()
        // Order matters: rotation pivots on the centre of the untransformed bounds (100, 50 for a
        // 200 by 100 layer). Scale then works about the origin, and translation comes last so it
        // is not scaled.
        matrix!!.set(baseMatrix)
        matrix!!.postRotate(rotation, px, py)
        matrix!!.postScale(scale.x, scale.y, 0f, 0f)
        matrix!!.postTranslate(translation.x, translation.y)
    }

    open fun contains(x: Float, y: Float): Boolean {
        return hitArea!!.contains(x, y)
    }

    open fun invertMatrix(inverse: Matrix?): Boolean {
        return getMatrix()!!.invert(inverse)
    }

    open fun getUpdatedMatrix(): Matrix? {
        updateMatrix()
        return matrix
    }

    open fun rotate(angle: Float) {
        rotation += angle
    }

    // Scale stays uniform; once it drops to the minimum both axes are clamped to it
    open fun scaleUniform(factor: Float) {
        scale.x *= factor
        scale.y *= factor
        // For example, a factor of 0.4 on scale 0.2 gives 0.08, which is clamped to 0.1 on both
        // axes.
        if (scale.x <= minScale) scale.y = minScale.also { scale.x = it }
    }

    open fun scaleXY(x: Float, y: Float) {
        scale.x *= x
        scale.y *= y
        // Only scale.x is tested; when it reaches the minimum, y is set to the minimum too,
        // whatever y was.
        if (scale.x <= minScale) scale.y = minScale.also { scale.x = it }
    }

    open fun translate(x: Float, y: Float) {
        translation.x += x
        translation.y += y
    }

    open fun reset() {
        rotation = 0f
        scale[1f] = 1f
        translation[0f] = 0f
        // The base matrix is left alone, so after reset the matrix equals baseMatrix.
        updateMatrix()
    }

    open fun getMatrix(): Matrix? {
        return matrix
    }

    open fun setMatrix(newMatrix: Matrix) {
        // Copies the values into the existing instance that getMatrix returns, so holders of that
        // reference see them; the next updateMatrix overwrites them.
        matrix?.let {
            it.reset()
            it.set(newMatrix)
        }
    }

    open fun setBounds(width: Int, height: Int) {
        // make sure the hit area exists before the bounds change
        hitArea
        bounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
        hitArea?.let {
            it.width = width
            it.height = height
            it.invalidate()
        }
    }

    open fun getViewSize(): Point? {
        return viewSize
    }

    open fun setViewSize(viewWH: Point) {
        viewSize = viewWH
    }
}
