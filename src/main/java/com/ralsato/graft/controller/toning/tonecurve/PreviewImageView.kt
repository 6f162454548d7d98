/*
 * Shows a preview bitmap in a GPUImageView, drawn through a PreviewFilter whose placement follows
 * an ImageMatrix. Setting previewBitmap sizes the matrix and filter to the bitmap and fits it
 * centered in the view. Pinch and drag gestures then change the same matrix through
 * MultiTouchDetector, and each change marks the filter dirty and asks for a new render. Filters
 * arrive as a list and are added to the preview filter, skipping mask filters.
 */
package com.ralsato.graft.controller.toning.tonecurve

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import com.ralsato.common_ui.movescale.ImageMatrix
import com.ralsato.common_ui.movescale.MultiTouchDetector
import com.ralsato.graft.controller.toning.filter.GPUImageMaskFilter
import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class PreviewImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GPUImageView(context, attrs) {
    private var detector: MultiTouchDetector? = null

    private val matrixTransform: ImageMatrix by lazy { ImageMatrix() }

    private val previewFilter by lazy {
        PreviewFilter().apply {
            setMatrix(matrixTransform.matrix)
        }
    }

    var previewBitmap: Bitmap? = null
        set(value) {
            // Inside run, width and height are the bitmap's, so the matrix's source rectangle is
            // the bitmap in pixels.
            value?.run {
                matrixTransform.setViewSize(width, height)
                previewFilter.setImageSize(width, height)
                ensureDetector()
            }
            field = value
            updatePreviewTransform()
            gpuImage.setImage(previewBitmap)
        }

    init {
        setBackgroundColor(1f, 1f, 1f)
    }

    /**
     * The detector is made once, on the first non-null bitmap, and drives matrixTransform
     * directly.
     */
    private fun ensureDetector() {
        if (detector == null) {
            detector = MultiTouchDetector().apply {
                listener = MultiTouchDetector.RectGestureAdapter(matrixTransform)
            }
        }
    }

    private fun updatePreviewTransform() {
        if (previewBitmap == null) return

        val temp = RectF(0f, 0f, matrixTransform.viewWidth, matrixTransform.viewHeight)

        val previewRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // Before layout the view size is zero, so the fit waits until onSizeChanged calls this
        // again.
        if (temp.isEmpty || previewRect.isEmpty) return
        // Fits the bitmap into the view, centered: a 2000x1000 bitmap in a 1000x1000 view is
        // scaled by 0.5 and shifted down by 250.
        matrixTransform.matrix.setRectToRect(temp, previewRect, Matrix.ScaleToFit.CENTER)
        matrixTransform.markMatrixChanged()
        previewFilter.markDirty()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePreviewTransform()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var handled = super.onTouchEvent(event)

        // Without a bitmap, gestures are ignored.
        if (previewBitmap == null) {
            return handled
        }

        detector?.let {
            val detected = it.onTouchEvent(event)
            if (detected) {
                previewFilter.markDirty()
                gpuImage.requestRender()
            }
            handled = handled || detected
        }

        return handled
    }

    override fun setFilter(filter: GPUImageFilter?) {
        // Only the list form is supported; the single-filter setter throws.
        throw NotImplementedError()
    }

    fun setFilter(filters: List<GPUImageFilter>) {
        for (filter in filters) {
            //跳过蒙版滤镜
            if (filter is GPUImageMaskFilter) continue

            previewFilter.addFilter(filter)
        }

        super.setFilter(previewFilter)
    }
}
