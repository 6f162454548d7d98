/*
 * Draws src onto mask in an offscreen layer with SRC_IN, so src shows only where the mask has
 * alpha; without a mask, src is drawn directly. Both paths use drawMatrix and one shared
 * drawPaint, whose colorFilter and xfermode are reset after each draw. Single-touch events become
 * down, move and up calls on eraseTouchListener. Moves and up are reported only once the gesture
 * has actually moved.
 */
package com.ralsato.newidphoto.widget.idphoto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import com.ralsato.common_utils.drawBitmapWithMatrix

/**
 * 擦除视图：以 [mask] 为底层，按 [eraseMode] 叠加绘制 [src]
 */
abstract class EraseImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TransformGestureView(context, attrs, defStyleAttr) {


    var src: Bitmap? = null

    /**
     * 底层蒙版图像
     */
    var mask: Bitmap? = null

    /**
     * 直接用这个连接子 更加方便 有需求自己 定义
     */
    var eraseTouchListener: EraseTouchListener? = null

    /**
     * Applied only while drawing src, never the mask.
     */
    var colorFilter: ColorFilter? = null

    private fun notifyDown(x: Float, y: Float) {
        eraseTouchListener?.onDown(x, y)
    }

    private fun notifyMove(x: Float, y: Float) {
        eraseTouchListener?.onMove(x, y)
    }

    private fun notifyUp(x: Float, y: Float) {
        eraseTouchListener?.onUp(x, y)
    }

    /**
     * touching is set on DOWN and converted into moving by the first MOVE. touching is cleared
     * only there.
     */
    private var moving = false
    private var touching = false
    override fun handleSingleTouch(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                notifyDown(x, y)
                touching = true
            }

            MotionEvent.ACTION_MOVE -> {
                if (touching) {
                    moving = true
                    touching = false
                }
                if (moving)
                    notifyMove(x, y)
            }

            // Up is reported only for a gesture that moved. A tap without movement yields onDown
            // with no onUp.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (moving) {
                    notifyUp(x, y)
                }
                moving = false
            }
        }
        // Always true, so every single-touch event is consumed.
        return true
    }

    val drawMatrix: Matrix = Matrix()

    /**
     * Returns false and leaves m untouched when drawMatrix is not invertible.
     */
    fun invertDrawMatrix(m: Matrix) = drawMatrix.invert(m)

    val drawPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

    /**
     * Adds anti-aliasing, dithering and bitmap filtering to every draw on the canvas, and clears
     * no flags.
     */
    val paintFlagsDrawFilter: PaintFlagsDrawFilter = PaintFlagsDrawFilter(
        0,
        Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG
    )

    val eraseMode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    val isMoving get() = moving

    /**
     * Lets outside code start or stop move and up reporting for the current gesture.
     */
    fun setMove(m: Boolean) { moving = m }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawFilter = paintFlagsDrawFilter
        // With no src, nothing is drawn, even if a mask is set.
        val src = src ?: return
        //SRC 表示表层 MASK表示底层 dst
        val mask = mask
        if (mask != null) {
            // The layer isolates the composite, so SRC_IN combines src with the mask alone and not
            // with content already on the canvas.
            val saveLayer = canvas.saveLayer(idRectF, drawPaint)
            mask.drawBitmapWithMatrix(canvas, drawMatrix, drawPaint)
            drawPaint.xfermode = eraseMode


            drawPaint.colorFilter = colorFilter
            src.drawBitmapWithMatrix(canvas, drawMatrix, drawPaint)
            drawPaint.colorFilter = null

            // Reset so later draws with the shared paint are not composited.
            drawPaint.xfermode = null
            canvas.restoreToCount(saveLayer)
        } else {
            drawPaint.colorFilter = colorFilter
            src.drawBitmapWithMatrix(canvas, drawMatrix, drawPaint)
            drawPaint.colorFilter = null
        }
    }

    interface EraseTouchListener {
        fun onDown(x: Float, y: Float)
        fun onMove(x: Float, y: Float)
        fun onUp(x: Float, y: Float)
    }
}
