/*
 * An image view that paints a chessboard behind its content and can zoom in so that a crop
 * rectangle fills the view. srcRectF holds the full image bounds and cropRectF holds a rectangle
 * in the same coordinates. The cropRectF setter and size changes rebuild cropMatrix. If either
 * rect is null, the matrix stays identity.
 */
package com.ralsato.batchmatting.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ralsato.common_ui.utils.UiUtils

class BatchMattingView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val cropMatrix by lazy { Matrix() }
    var cropRectF: RectF? = null
        set(value) {
            field = value
            updateCropMatrix()
        }
    var srcRectF: RectF? = null
    private fun updateCropMatrix() {
        cropMatrix.reset()
        val srcCrop = srcRectF?.copy() ?: return
        val dstCrop = cropRectF?.copy() ?: return
        val rect = RectF(paddingStart.toFloat(), paddingTop.toFloat(), paddingStart + width.toFloat(), paddingTop + height.toFloat())
        val matrix = Matrix()
        // The first mapping fits the source into the view and carries the crop into view space.
        // The second mapping fits that mapped crop onto the view. Example: source 1000x1000, crop
        // (0,0,500,500), view 100x100 with no padding. The crop maps to (0,0,50,50) and is then
        // scaled by 2.
        matrix.setRectToRect(srcCrop, rect, Matrix.ScaleToFit.CENTER)
        matrix.mapRect(dstCrop)
        matrix.setRectToRect(dstCrop, rect, Matrix.ScaleToFit.CENTER)
        cropMatrix.set(matrix)
    }

    private fun RectF.copy() = RectF(this)
    override fun onDraw(canvas: Canvas) {
        // The chessboard is painted before the concat, so it is not zoomed with the image.
        canvas.drawPaint(chessBoardPaint)
        canvas.concat(cropMatrix)
        super.onDraw(canvas)
    }

    private val chessBoardPaint by lazy { UiUtils.createChessboardPaint() }
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateCropMatrix()
    }


}
