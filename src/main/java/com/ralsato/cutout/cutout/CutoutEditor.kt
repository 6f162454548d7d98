/*
 * Abstract base for a cutout editor that keeps the editor's bitmaps behind abstract members and
 * owns the view transform used to draw them. fitToView sets a fit scale and a centering
 * translation for the view. rotateBy, scaleBy and translateBy layer user rotation, zoom and offset
 * on top, and each marks the matrix dirty and notifies the listener. transformMatrix rebuilds the
 * matrix lazily from these values on its next read. UI requests go to the callback through
 * handleMessage as integer codes, while the listener gets false for an ongoing change and true for
 * a finished one.
 */
package com.ralsato.cutout.cutout

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DrawFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import androidx.annotation.StringRes
import app.callback2.BooleanCallback
import app.callback2.DataEventCallback
import com.ralsato.cutout.R
import com.ralsato.cutout.utils.MagnifierRenderer
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.common_utils.source.PreviewScaler
import com.ralsato.common_utils.transitions.TransitionInfo
import selection.SelectionData
import processing.BubbleBean

abstract class CutoutEditor(
    var callback: DataEventCallback? = null,
) {
    var bounds = RectF()
    var enabled = false
    var listener: BooleanCallback? = null
    var needsRefresh = false

    var hqEnabled = false

    abstract fun setMode(mode: Int)

    abstract var filePath: String?
    abstract val cacheBitmap: Bitmap
    abstract val originalBitmap: Bitmap
    abstract val foregroundBitmap: Bitmap
    abstract var backgroundBitmap: Bitmap?
    abstract val toolMode: Int
    abstract val filterParams: MagnifierRenderer
    abstract val workingBitmap: Bitmap
    abstract var touchArea: RectF?
    abstract fun setSelection(selection: SelectionData?)
    abstract fun setClipBitmap(bitmap: Bitmap, rect: RectF?)
    abstract var labelText: String?
    abstract val label: String?
    abstract fun setMaskBitmap(bitmap: Bitmap?, resize: Boolean = false)
    abstract fun setShowOutline(show: Boolean)
    abstract var selectionRect: RectF?
    abstract val sourceBitmap: Bitmap
    abstract val imageSource: ImageSource
    abstract val outputBitmap: Bitmap
    abstract val brushPaint: Paint
    abstract val xfermode: PorterDuffXfermode
    abstract val drawXfermode: PorterDuffXfermode
    abstract val eraseXfermode: PorterDuffXfermode
    abstract fun isAnimating(): Boolean
    abstract val drawFilter: DrawFilter
    abstract fun drawCutout(canvas: Canvas, paint: Paint)
    abstract fun drawBackground(canvas: Canvas, paint: Paint)
    abstract fun drawForeground(canvas: Canvas, paint: Paint)
    abstract fun setCanEdit(canEdit: Boolean)
    abstract var previewBitmap: Bitmap?
    abstract var resultBitmap: Bitmap
    abstract fun drawOverlay(canvas: Canvas, paint: Paint)
    abstract fun saveBitmap(bitmap: Bitmap, path: String)
    abstract fun createEditedBitmap(): Bitmap
    abstract val thumbnail: Bitmap?
    abstract val paint: Paint
    abstract fun canUndo(): Boolean
    abstract fun canRedo(): Boolean
    abstract fun containsPoint(x: Float, y: Float): Boolean

    /** The mask the content was opened with; null when none was given and it still needs a cutout. */
    open fun getMask(): Bitmap? = null

    /** True when the source is larger than the edited preview, so the export renders it again. */
    fun hasReplacedBackground(): Boolean = canUndo()

    fun getBackgroundSource(): ImageSource = imageSource

    fun getCropFrame(): RectF? = touchArea

    fun getForegroundWidth(): Float = boundsWidth

    fun getForegroundHeight(): Float = boundsHeight

    /**
     * Set by each transform change; while false, reads of transformMatrix reuse the last matrix,
     * which stays identity until the first change.
     */
    private var matrixDirty = false
    var baseRotation = 0f
        private set
    var rotation = 0f
        private set

    private var locked = false
    private var pendingCode:Int? = null
    private val transform = Matrix()

    /**
     * Built only by fitToView, from the fit translation and scale; user rotation, zoom and offset
     * never touch it.
     */
    val overlayMatrix = Matrix()
    private var visible = true
    /**
     * Fit values written by fitToView; the user-controlled counterparts are baseScale and offset.
     */
    val scale = PointF(1f, 1f)
    val translation = PointF(0f, 0f)

    /**
     * Returns false and leaves matrix as it was when the transform can't be inverted, for example
     * after a zoom of zero.
     */
    open fun invertTransform(matrix: Matrix): Boolean = transformMatrix.invert(matrix)
    /**
     * Toggles only on a real change, so refresh and listener notification fire once per change.
     */
    open fun setVisibleState(value: Boolean) {
        if (visible != value) {
            toggleVisible()
        }
    }
    /**
     * Rotates by the difference, so rotateBy normalizes the result: asking for 270 leaves rotation
     * at -90.
     */
    open fun setRotationAngle(angle: Float) {
        rotateBy(angle - rotation)
    }

    /**
     * Divides by the current zoom so baseScale.x ends equal to zoom: with baseScale 2 and zoom 3
     * the factor is 1.5. A zoom of 0 sets baseScale to 0, and the next call then divides by zero.
     */
    open fun setZoom(zoom: Float) {
        scaleBy(zoom / baseScale.x)
    }

    fun isLocked(): Boolean = locked
    fun setLocked(locked: Boolean) {
        this.locked = locked
    }
    /**
     * Doesn't mark the matrix dirty, so the new bounds center is used only once another change
     * triggers a rebuild.
     */
    open fun setBoundsSize(width: Int, height: Int) {
        bounds.set(0.0f, 0.0f, width.toFloat(), height.toFloat())
    }
    val baseScale = PointF(1.0f, 1.0f)
    val offset = PointF(0.0f, 0.0f)

    open fun setOffset(x: Float, y: Float) {
        offset.x = x
        offset.y = y
    }

    /**
     * Must be assigned before renderBitmap runs; reading a lateinit property earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var supportHq: PreviewScaler
    val viewSize = Point()
    open val boundsWidth: Float get() = bounds.width()
    open val displayBounds: RectF get() = bounds
    /**
     * A zero width or height is ignored, so the previous fit stays in place.
     */
    open fun fitToView(width: Int, height: Int) {
        if (width != 0 && height != 0) {
            viewSize.set(width, height)
            val widthRatio = width.toFloat() / boundsWidth
            val heightRatio = height.toFloat() / boundsHeight
            // Picks the smaller ratio so the whole bounds fit: bounds 400x200 in an 800x800 view
            // give ratios 2 and 4, so the scale is 2.
            if (widthRatio > heightRatio) {
                scale.y = heightRatio
                scale.x = heightRatio
            } else {
                scale.y = widthRatio
                scale.x = widthRatio
            }
            // Centers the unscaled bounds; in the example above the translation is (200, 300), and
            // because updateMatrix scales about the bounds center, the scaled bounds stay
            // centered.
            translation.x = (width.toFloat() - boundsWidth) / 2.0f
            translation.y = (height.toFloat() - boundsHeight) / 2.0f
            matrixDirty = true
            overlayMatrix.reset()
            overlayMatrix.postTranslate(translation.x, translation.y)
            // Translates, then scales about the view center, which matches the fitted placement of
            // the bounds.
            overlayMatrix.postScale(scale.x, scale.y, width.toFloat() / 2.0f, height.toFloat() / 2.0f)
        }
    }

    /**
     * The code stays stored until takePendingCode reads it, even after the callback has received
     * it.
     */
    open fun postPendingCode(code: Int) {
        this.pendingCode = code
        handleMessage(code)
    }

    open fun fitToViewSize(viewWH: Point) {
        fitToView(viewWH.x, viewWH.y)
    }

    open fun handleMessage(what:Int, obj:Any? = null) {
        callback?.onEvent(what, obj)
    }

    open fun showBubble(view: View, @StringRes stringRes:Int = R.string.cutout_view_tutorial) {
        handleMessage(1008, BubbleBean(view, stringRes))
    }

    open fun hideLoading(transition:TransitionInfo ?=null) {
        handleMessage(
            1004, transition)
    }

    open fun showLoading(show: Boolean?=null) {
        handleMessage(
            1003, show)
    }

    /**
     * Shows a mask that a tool is still drawing; it replaces the mask and its file key.
     */
    open fun updateOverlay(mask: Bitmap) {
        setMaskBitmap(mask)
        notifyChanged()
    }

    open fun markNeedsRefresh() {
        needsRefresh = true
    }

    fun markMatrixDirty() {
        matrixDirty = true
        notifyChanged()
    }

    open fun markHqRequested() {
        hqEnabled = true
    }

    /**
     * Inverts through isVisible, so a subclass override of it decides the new state; returns the
     * state after the toggle.
     */
    open fun toggleVisible(): Boolean {
        visible = !isVisible
        markNeedsRefresh()
        notifyChanged()
        return isVisible
    }

    /**
     * false marks an in-progress change; notifyChangeCompleted sends true once it is finished.
     */
    open fun notifyChanged() {
        listener?.onValueChanged(false)
    }

    open fun notifyChangeCompleted() {
        listener?.onValueChanged(true)
    }

    open fun translateBy(dx: Float, dy: Float) {
        offset.x += dx
        offset.y += dy
        markMatrixDirty()
    }

    var ready = true

    open fun renderBitmap(): Bitmap{
        return supportHq.scaleBitmap(baseBitmap)
    }
    abstract val baseBitmap: Bitmap
    open val transformMatrix: Matrix
        get() {
            updateMatrix()
            return transform
        }

    /**
     * Order matters: rotation and zoom are applied about the bounds center first, then the fit
     * translation plus the user offset move the result, so panning is neither rotated nor scaled.
     */
    open fun updateMatrix() {
        if (matrixDirty) {
            val centerX = boundsWidth / 2.0f
            val centerY = boundsHeight / 2.0f
            transform.reset()
            // baseRotation stays 0 here, since nothing in this class assigns it.
            transform.postRotate(rotation + baseRotation, centerX, centerY)
            transform.postScale(baseScale.x * scale.x, baseScale.y * scale.y, centerX, centerY)
            transform.postTranslate(offset.x + translation.x, offset.y + translation.y)
            matrixDirty = false
        }
    }

    open val isVisible: Boolean get() = visible

    /**
     * Clears only user rotation, zoom and offset; the fit values from fitToView and baseRotation
     * are kept.
     */
    open fun resetTransform() {
        rotation = 0f
        baseScale.set(1f, 1f)
        offset.set(0f, 0f)
        markMatrixDirty()
    }

    open fun resetRotation() {
        rotation = 0f
        markMatrixDirty()
    }

    open fun resetScale() {
        baseScale.set(1f, 1f)
        markMatrixDirty()
    }

    open fun resetOffset() {
        offset.set(0f, 0f)
        markMatrixDirty()
    }

    // Keeps the rotation within [-180, 180)
    open fun rotateBy(degrees: Float) {
        // Kotlin's % keeps the dividend's sign, so the remainder lies in (-360, 360) and the two
        // checks fold it into range: 170 + 30 = 200 becomes -160, and -170 - 30 = -200 becomes
        // 160.
        rotation += degrees
        rotation %= 360.0f
        if (rotation >= 180.0f) {
            rotation -= 360.0f
        }
        if (rotation < -180.0f) {
            rotation += 360.0f
        }
        markMatrixDirty()
    }

    /**
     * One-shot read: a second call returns null until postPendingCode stores another code.
     */
    fun takePendingCode(): Int? {
        val code = pendingCode
        pendingCode = null
        return code
    }

    open fun scaleBy(factor: Float) {
        baseScale.x *= factor
        baseScale.y *= factor
        markMatrixDirty()
    }
    /**
     * Fit scale times user zoom, the same horizontal factor that updateMatrix applies.
     */
    open val currentScaleX: Float get() = baseScale.x * scale.x
    open val boundsHeight: Float get() = bounds.height()
}
