package com.sydetro.touchretouch.effect

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.MotionEvent

import app.path.PathList
import com.sydetro.touchretouch.effect.bean.ObjectPool

/**
 * [EffectListener] that uses touch events for rendering the mask overlapping with the image.
 *
 * Mask is bounded by the rectangular area defined as [processingArea].
 */
class MaskBrushEffect(val processingArea: RectF = RectF()) : EffectListener {

    /**
     * [EffectListener] that will receive all events, passed to this listener.
     *
     * @throws IllegalArgumentException if instance of [MaskBrushEffect] is assigned
     * as the new value of this property.
     */
    var listener: EffectListener? = null
        set(value) {
            if (value is MaskBrushEffect) throw IllegalArgumentException()
            field = value
        }

    /**
     * The width of the brush. Touch events are ignored while it is not positive.
     */
    var brushSize = 0f

    /**
     * The transformation from mask coordinates to touch coordinates.
     * Its inverse is applied to every finished stroke; when null, strokes are used as they are.
     */
    var matrix: Matrix? = null

    /**
     * Version of current data in the mask.
     */
    var version = 0
        private set

    @Suppress("MemberVisibilityCanBePrivate")
    var busy = false
        private set

    private var pointCount = 0

    fun clearMask() {
        strokes.clear()
        cachedMask?.recycle()
        cachedMask = null
    }

    fun handleTouchEvent(event: MotionEvent) {
        // Touches are ignored while the brush size is not positive or processing runs between
        // start and finish; only the first pointer's DOWN, MOVE, UP and CANCEL actions are handled.
        if (!(brushSize <= 0) && !busy) {
            val x = event.x
            val y = event.y
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> beginStroke(x, y)
                MotionEvent.ACTION_MOVE -> extendStroke(x, y)
                MotionEvent.ACTION_UP -> endStroke(x, y)
                MotionEvent.ACTION_CANCEL -> path.reset()
            }
        }
    }

    override fun start(clazz: Class<in BitmapProcessor>) {
        busy = true
        listener?.start(clazz)
    }

    override fun fail(clazz: Class<in BitmapProcessor>, exception: Exception?) {
        listener?.fail(clazz, exception)
    }

    override fun complete(clazz: Class<in BitmapProcessor>, result: Bitmap) {
        listener?.complete(clazz, result)
    }

    override fun finish(clazz: Class<in BitmapProcessor>) {
        listener?.finish(clazz)
        strokes.clear()
        busy = false
    }

    /**
     * Sets the bounds of marked area for erasing.
     *
     * @return true if change is possible, false if [finish] method was not called
     */
    fun setAreaBounds(left: Float, top: Float, right: Float, bottom: Float): Boolean {
        if (busy) {
            return false
        }

        processingArea.set(left, top, right, bottom)
        // Changing the area drops all existing strokes.
        strokes.clear()
        return true
    }

    /**
     * Sets the bounds of marked area for erasing.
     *
     * @return true if change is possible, false if [finish] method was not called
     */
    @Suppress("unused")
    fun setArea(rectF: RectF): Boolean =
            setAreaBounds(rectF.left, rectF.top, rectF.right, rectF.bottom)


    /**
     * Erases masked data from the input image.
     *
     * [Bitmap] with erased data is returned as same instance of image as was passed in.
     * Nothing is drawn if the image is immutable or there are no strokes.
     */
    fun eraseMask(input: Bitmap): Bitmap {
        if (input.isMutable && strokes.isNotEmpty()) {
            val canvas = canvasPool.acquire()
            canvas.setBitmap(input)

            paint.run {
                maskFilter = blurFilter
                alpha = 0xFF
            }
            // renderMask draws with this shared paint, so the blur filter and full alpha must be
            // set before the call.
            val mask = renderMask(input)
            paint.maskFilter = null
            // With the default inverted mask, DST_OUT clears the input wherever the mask is
            // opaque, which is outside the strokes, and keeps stroked pixels, softened by the
            // blur.
            paint.xfermode = xfermode

            canvas.drawBitmap(mask, 0f, 0f, paint)

            // The xfermode is reset so later stroke drawing on the shared paint is not erased.
            paint.xfermode = null
            canvasPool.release(canvas)
        }
        return input
    }

    /**
     * Renders the strokes into a cached mask bitmap of the same size as [input].
     *
     * The cached mask is returned unchanged while its version matches [version].
     * If [clearOutside] is set, the mask is inverted so that stroked areas become transparent.
     */
    fun renderMask(input: Bitmap, clearOutside: Boolean = true): Bitmap {
        val result: Bitmap
        val existing = cachedMask

        // The cache is kept only while it is alive and matches the input size; otherwise it is
        // replaced by an ALPHA_8 bitmap.
        if (existing != null && !existing.isRecycled && input hasSameSize existing) {
            // An equal version means no stroke was added since the last render.
            if (version == cachedVersion) {
                return existing
            } else {
                existing.eraseColor(0)
                result = existing
            }
        } else {
            existing?.recycle()
            result = Bitmap.createBitmap(input.width, input.height, Bitmap.Config.ALPHA_8)
            cachedMask = result
        }

        val canvas = canvasPool.acquire()
        canvas.setBitmap(result)
        // paint mask
        for (stroke in strokes) {
            // Every stroke is drawn with the current brushSize.
            paint.strokeWidth = brushSize
            canvas.drawPath(stroke.path, paint)
        }

        if (clearOutside) {
            // invert: fill the unpainted area and clear the painted one
            canvas.drawColor(-1, PorterDuff.Mode.SRC_OUT)
        }

        canvasPool.release(canvas)
        // This records which version the cache holds, so later calls without new strokes return it
        // unchanged.
        cachedVersion = version
        return result
    }

    val canvasPool by lazy {
        ObjectPool(5,
                   { Canvas() },
                   { canvas ->
                       canvas.setBitmap(null as? Bitmap)
                       canvas.setMatrix(null)
                       canvas.setDrawFilter(null)
                       true
                   })
    }

    private var cachedMask: Bitmap? = null
    private var cachedVersion: Int? = null

    val strokes: PathList by lazy { PathList() }
    private val m: Matrix by lazy { Matrix() }
    private infix fun Bitmap.hasSameSize(other: Bitmap): Boolean =
            width == other.width && height == other.height

    val path = Path()
    private val lastPoint = PointF()

    val paint by lazy {
        // Strokes are drawn as lines of brushSize width, so the paint strokes with round ends.
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
    }
    private val blurFilter by lazy { BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL) }
    val xfermode by lazy { PorterDuffXfermode(PorterDuff.Mode.DST_OUT) }

    private fun beginStroke(x: Float, y: Float) {
        // A count of 1 lets endStroke treat a gesture with no moves as a tap.
        pointCount = 1
        path.moveTo(x, y)
        lastPoint.set(x, y)
    }

    private fun extendStroke(x: Float, y: Float) {
        // The control point equals the segment's start, so each segment runs straight to the new
        // touch point.
        path.quadTo(lastPoint.x, lastPoint.y, x, y)
        lastPoint.set(x, y)
        pointCount += 1
    }

    private fun endStroke(x: Float, y: Float) {
        if (pointCount == 1) {
            // just a single tap -> ignore
            return
        }

        val size: Float
        val endPath: Path

        pointCount += 1
        path.quadTo(lastPoint.x, lastPoint.y, x, y)
        endPath = Path()
        size = brushSize

            matrix.let {
                if (it == null) {
                    endPath.set(path)
                    size
                } else {
                    // Strokes are stored in mask coordinates. If the matrix scales by 2, the
                    // inverse halves, so a 40 px brush is stored as 20.
                    it.invert(m)
                    m.mapRadius(size).also {
                        path.transform(m, endPath)
                    }
                }
            }.also {
                // Bumping the version makes the next renderMask redraw the cached mask.
                version++
                strokes.addPath(endPath, it, pointCount)
                // endPath holds a copy, so the reusable path can be reset for the next stroke.
                path.reset()
            }
    }
}
