/*
 * Adds one sticker bitmap drawn over the parent's content through stickerMatrix. Setting a bitmap
 * fits it into the ID canvas. Touches inside the bitmap's mapped bounds hand gestures to
 * moveScaleHelper, and rotation is refused while the sticker is being transformed.
 */
package com.ralsato.newidphoto.widget.idphoto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.movescale.ImageMatrix
import com.ralsato.common_utils.drawBitmapWithMatrix

abstract class StickerView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : EraseImageView(context, attrs, defStyleAttr) {

    var sticker: Bitmap? = null
        set(value) {
            field = value
            // The helper gets the bitmap size, and the bounds are set to (0, 0, width, height)
            // before the matrix is refitted. A null bitmap empties the bounds, which disables
            // touch detection.
            if (value != null) {
                moveScaleHelper.setViewSize(value.width, value.height)
                moveScaleHelper.ensureCornersUpdated()
                LogUtils.e("test_",moveScaleHelper)
                stickerBounds[0f, 0f, value.width.toFloat()] = value.height.toFloat()
                fitStickerToCanvas()

            } else stickerBounds.setEmpty()
            // Allows the setter to be called off the main thread, because invalidate must run on
            // the UI thread.
            if (Looper.getMainLooper() == Looper.myLooper()) invalidate()
            else postInvalidate()
        }

    private val stickerBounds = RectF()
    private val mappedBounds = RectF()
    val stickerMatrix = Matrix()
    private val moveScaleHelper = ImageMatrix(1, 1, stickerMatrix)

    /**
     * Scales the bitmap to fit the canvas, centres it horizontally and aligns it to the bottom,
     * offset by idRectF. Example: a 300×400 canvas and a 600×400 bitmap give s = 0.5 (300×200), x
     * = idRectF.left and y = idRectF.top + 200.
     */
    private fun fitStickerToCanvas() {
        val bmp = sticker ?: return
        val s = (idType.canvasW * 1f / bmp.width).coerceAtMost(idType.canvasH * 1f / bmp.height)

        val x = idType.canvasW / 2f - bmp.width * s / 2 + idRectF.left
        val y = idType.canvasH - bmp.height * s + idRectF.top
        stickerMatrix.reset()
        stickersDefaultScale = s
        // The scale is applied about the origin before the translation, so the translation is in
        // already-scaled screen units.
        stickerMatrix.postScale(s, s, 0f, 0f)
        stickerMatrix.postTranslate(x, y)
        moveScaleHelper.markMatrixChanged()
    }

    var isFreeSticker = false

    override fun createTransformDetectorRect(x: Float, y: Float): ImageMatrix? {
        if (stickerBounds.isEmpty) return null
        // Tests the touch against where the bitmap is actually drawn now, not against its raw
        // size.
        stickerMatrix.mapRect(mappedBounds, stickerBounds)
        return if (mappedBounds.contains(x, y)) moveScaleHelper else null
    }

    override fun onRotate(event: MotionEvent, angle: Float, pivotX: Float, pivotY: Float) {
        // While the sticker's matrix is the one being transformed, rotation is ignored, so
        // stickers only move and scale.
        if (transformMatrix === stickerMatrix) return
        super.onRotate(event, angle, pivotX, pivotY)
    }

    override fun onDraw(canvas: Canvas) {
        // Drawn after the parent, so the sticker appears on top.
        super.onDraw(canvas)
        sticker?.let {
            it.drawBitmapWithMatrix(canvas, stickerMatrix, drawPaint)
        }
    }
}
