/*
 * Holds the view state of an image being edited and turns it into one drawing matrix. A base fit,
 * computed from the canvas size and the view rect, is combined with the user's rotation, scale and
 * offset. The matrix is rebuilt lazily, when transform is read after a change. The mutators mark
 * the state dirty and notify loadCallback, and events go out through listener. Subclasses supply
 * the bitmaps and the uncropped drawing. setViewRect should run before updateViewSize, because the
 * base fit divides by the view rect size.
 */
package app.canvas

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import app.callback2.BooleanCallback
import app.callback2.DataEventCallback
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.common_utils.transitions.TransitionInfo

/**
 * The optional listener seeds the public listener property, which can be replaced later.
 */
abstract class ImageEditor(listener: DataEventCallback? = null) {

    companion object {

        const val MAX_SIZE = 1024

    }

    abstract fun getSourceImage(): Bitmap

    abstract val sourceProvider: ImageSource

    abstract fun getSourceBitmap(): Bitmap

    abstract fun getDisplayBitmap(): Bitmap
    abstract fun drawDisplay(canvas: Canvas, paint: Paint)

    abstract fun getBaseBitmap(): Bitmap

    abstract fun getOutputBitmap(): Bitmap

    abstract val isDecoded: Boolean

    abstract fun getMaskBitmap(): Bitmap


    lateinit var mask: Bitmap
    /**
     * Must be assigned before draw runs with cropped set, or reading it throws.
     */
    lateinit var content: Bitmap


    var previewImage: Bitmap? = null
    private var bitmapKey: String? = null

    private var thumbnail: Bitmap? = null


    /**
     * Set by every mutator, cleared only when updateTransform rebuilds the matrix.
     */
    private var needsUpdate = false

    var isReady = false

    private var cropped = false


    var loadCallback: BooleanCallback? = null
    private var baseRotation = 0f

    private var rotation = 0f

    var listener: DataEventCallback? = listener


    /**
     * Shared paint with bitmap filtering and dithering.
     */
    val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)


    /**
     * Clears no flags and sets anti-aliasing and bitmap filtering on every paint drawn through the
     * canvas.
     */
    val drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    private val _transform = Matrix()
    /**
     * Reading this rebuilds the matrix first if any state changed, so callers always get the
     * current transform.
     */
    val transform: Matrix
        get() {
            updateTransform()
            return _transform
        }

    private val _inverseTransform = Matrix()
    val inverseTransform get() = _inverseTransform

    private val viewRect = RectF()

    private val scale = PointF(1f, 1f)
    private val offset = PointF(0f, 0f)

    private val scaleValue = PointF(1f, 1f)
    private val offset2 = PointF(0f, 0f)

    private var canvasSize = Point()


    fun getPreview() = previewImage
    fun getBitmapKey() = bitmapKey

    fun getThumbnail() = thumbnail
    fun setThumbnail(thumbnail: Bitmap?) {
        this.thumbnail = thumbnail
    }

    fun getDrawPaint() = paint

    fun markReady() {
        this.isReady = true
    }

    fun setCropped(cropped: Boolean) {
        this.cropped = cropped
    }


    open fun getRotation(): Float = rotation

    open fun getBaseRotation(): Float = baseRotation

    open val displayScale: Float
        get() = scaleValue.x * scale.x

    /**
     * These getters return the internal instances, so changes made through them do not mark the
     * transform dirty.
     */
    open fun getBaseScale(): PointF = scale

    open fun getBaseOffset(): PointF = offset

    open fun getScaleValue(): PointF = scaleValue

    open fun getCanvasSizeValue(): Point = canvasSize

    open fun getOffsetValue(): PointF = offset2


    val width get() = viewRect.width()
    val height get() = viewRect.height()
    val viewWidth get() = width
    val viewHeight get() = height


    fun setViewRect(width: Int, height: Int) {
        viewRect.set(0f, 0f, width.toFloat(), height.toFloat())
    }


    /**
     * Besides flagging a rebuild, this reports false to loadCallback on every change.
     */
    private fun markDirty() {
        needsUpdate = true
        notifyLoadCallback()
    }

    // Rebuilds the content transform from the base fit and the user rotation, scale and offset.
    private fun updateTransform() {
        if (needsUpdate) {
            val cx = width / 2f
            val cy = height / 2f

            _transform.reset()
            // Rotation and scale both pivot on the centre of the view rect, not the canvas.
            _transform.postRotate(rotation + baseRotation, cx, cy)
            _transform.postScale(
                scaleValue.x * scale.x,
                scaleValue.y * scale.y,
                cx,
                cy
            )
            // The user offset and the base-fit offset add, applied after rotation and scale.
            _transform.postTranslate(
                offset2.x + offset.x,
                this.offset2.y + offset.y,
            )
            needsUpdate = false
        }
    }


    fun updateViewSize(width: Int, height: Int) {
        // A zero dimension leaves the previous canvas size and base fit as they were.
        if (width != 0 && height != 0) {
            canvasSize.set(width, height)
            computeBaseMatrix()
        }
    }

    // Fits the content into the view size, centred.
    private fun computeBaseMatrix() {
        val vw = canvasSize.x.toFloat()
        val vh = canvasSize.y.toFloat()

        // Uses the smaller ratio so the whole view rect fits. For example, a 200x100 rect in a
        // 400x400 canvas gives ratios 2 and 4, so scale 2 and offset (100, 150).
        val scaleX = vw / width
        val scaleY = vh / height

        if (scaleX > scaleY) {
            scale.x = scaleY
            scale.y = scaleY
        } else {
            scale.x = scaleX
            scale.y = scaleX
        }

        offset.x = (vw - width) / 2f
        offset.y = (vh - height) / 2f
        // Sets the flag directly, without notifying loadCallback.
        needsUpdate = true

        // Built from the base fit alone: translate by the offset, then scale about the canvas
        // centre.
        _inverseTransform.reset()
        _inverseTransform.postTranslate(offset.x, offset.y)
        _inverseTransform.postScale(scale.x, scale.y, vw / 2f, vh / 2f)
    }


    fun setBitmap(preview: Bitmap?, key: String?) {
        this.previewImage = preview
        this.bitmapKey = key
        markReady()
    }

    fun setBitmapOnly(preview: Bitmap?) {
        setBitmap(preview, null)
    }

    open fun applyInverseTransform(matrix: Matrix): Boolean {
        // The matrix argument is overwritten and on return holds the inverse of the combined
        // transform. The result is false when that transform is not invertible. The display
        // transform itself is left as it is.
        val result = transform.invert(matrix)
        // Forces a rebuild on the next read and notifies loadCallback, even though no state
        // changed.
        markDirty()
        return result
    }

    open fun handleMessage(
        what: Int,
        obj: Any? = null,
    ) {
        // Does nothing when no listener is set.
        listener?.onEvent(what, obj)
    }

    open fun dispatchSimpleMessage(what: Int) {
        handleMessage(what)
    }

    fun notifyLoadCallback() {
        loadCallback?.onValueChanged(false)
    }

    open fun showLoading(value: Boolean? = null) {
        // Sends event code 1003 with the optional flag as its payload; hideLoading sends 1004 the
        // same way.
        handleMessage(1003, value)
    }

    open fun hideLoading(loadingShader: TransitionInfo? = null) {
        handleMessage(1004, loadingShader)
    }

    open fun reset() {
        rotation = 0f
        scaleValue.set(1f, 1f)
        offset2.set(0f, 0f)
        markDirty()
    }

    open fun resetRotation() {
        this.rotation = 0f
        markDirty()
    }

    open fun resetScale() {
        scaleValue.set(1f, 1f)
        markDirty()
    }

    open fun resetOffset() {
        offset2.set(0f, 0f)
        markDirty()
    }

    // Keeps the rotation within [-180, 180).
    open fun rotate(delta: Float) {
        rotation += delta
        // Kotlin's remainder keeps the sign, so both bounds are checked. For example, 170 + 30
        // gives 200, which becomes -160; -190 becomes 170.
        rotation %= 360
        if (rotation >= 180) rotation -= 360
        if (rotation < -180) rotation += 360
        markDirty()
    }

    // Scales uniformly, clamped to [0.01, 50].
    open fun scale(factor: Float) {
        scaleValue.x *= factor
        scaleValue.y *= factor

        // Only x is tested because x and y are always set together and stay equal. For example,
        // 0.5 times 0.01 gives 0.005, which is raised to 0.01.
        if (scaleValue.x < 0.01f) {
            scaleValue.x = 0.01f
            scaleValue.y = 0.01f
        } else if (scaleValue.x > 50f) {
            scaleValue.x = 50f
            scaleValue.y = 50f
        }
        markDirty()
    }


    open fun setRotation(rotation: Float) {
        // Goes through rotate, so the target is normalised into [-180, 180).
        rotate(rotation - this.rotation)
    }

    open fun setScale(value: Float) {
        // Converts the target into a factor so the clamp in scale still applies; a target of 0
        // ends at 0.01.
        scale(value / scaleValue.x)
    }

    open fun setOffset(x: Float, y: Float) {
        offset2.x = x
        offset2.y = y
        markDirty()
    }

    open fun offset(dx: Float, dy: Float) {
        offset2.x += dx
        offset2.y += dy
        markDirty()
    }


    /**
     * Unlike applyInverseTransform, this leaves the dirty flag and loadCallback alone.
     */
    fun invertTransformInto(dst: Matrix): Boolean {
        return transform.invert(dst)
    }

    open fun applyViewSize(viewWH: Point) {
        updateViewSize(viewWH.x, viewWH.y)
    }

    fun draw(canvas: Canvas, paint: Paint) {
        canvas.setDrawFilter(drawFilter)
        // Cropped content is drawn here with the transform; otherwise the subclass draws it.
        if (cropped) {
            canvas.drawBitmap(content, transform, paint)
        } else {
            drawDisplay(canvas, paint)
        }
    }

    abstract fun getFinalBitmap(): Bitmap

    fun applyMask(mask: Bitmap) {
        applyMask(mask, null)
    }

    abstract fun applyMask(mask: Bitmap, maskKey: String?)

}
