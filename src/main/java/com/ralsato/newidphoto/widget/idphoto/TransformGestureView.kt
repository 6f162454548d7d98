/*
 * Turns touches on the frame view into moving, rotating and scaling one target's ImageMatrix. Each
 * touch-down asks the subclass for the target under the finger. The MultiTouchDetector then
 * reports gesture steps back through the GestureListener callbacks, which change that target and
 * notify the StickerCallback. When isTransform is false, one-finger events go to
 * handleSingleTouch, and only multi-finger sequences reach the detector.
 */
package com.ralsato.newidphoto.widget.idphoto

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import com.ralsato.common_ui.movescale.ImageMatrix
import com.ralsato.common_ui.movescale.MultiTouchDetector

/**
 * 变换手势试图
 */
abstract class TransformGestureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : IdPhotoFrameView(context, attrs, defStyleAttr),  MultiTouchDetector.GestureListener {
    /**
     * Created on first use, with this view as its listener, so gesture steps come back to
     * onRotate, onMove and onScale.
     */
    private val detector: MultiTouchDetector by lazy {
        MultiTouchDetector().apply {
            this.listener = this@TransformGestureView
        }
    }
    abstract val transformObjectTag: Int //检测对象 不是贴纸 就是 证件照

    /**
     * Setting a different target also sets its matrix, which fires onPositionChanged. Assigning an
     * equal value does nothing, so no notification is sent.
     */
    var transformDetectorRect: ImageMatrix? = null
        set(value) {
            if (value != field) {
                field = value
                transformMatrix = value?.matrix
            }
        }
    var transformMatrix: Matrix? = null
        set(value) {
            if (value != field) {
                field = value
                onTransformObjectChangeListener?.onPositionChanged(transformObjectTag)
            }
        }

    private val matrixValues = FloatArray(9)
    /**
     * Used only when isTransform is false. It is set on the first ACTION_POINTER_DOWN and cleared
     * on ACTION_UP or ACTION_CANCEL.
     */
    private var multiTouch = false
    var onTransformObjectChangeListener: StickerCallback? = null
    var idPhotoDefaultScale = 1f
    var stickersDefaultScale = 1f
    var isTransform: Boolean = true

    /**
     * Called on every ACTION_DOWN with the touch point. A null result leaves the gesture callbacks
     * with nothing to change, but they still call onRelease.
     */
    abstract fun createTransformDetectorRect(x: Float, y: Float): ImageMatrix?

    abstract fun handleSingleTouch(event: MotionEvent): Boolean

    //跟着MultiTouchDetector的多点触控 保持一致
    abstract fun onTransformingChanged(isTransforming: Boolean)

    /**
     * A tag of 1 selects idPhotoDefaultScale; any other tag selects stickersDefaultScale. onScale
     * clamps against this value.
     */
    val defaultScale get() = if (transformObjectTag == 1) idPhotoDefaultScale else stickersDefaultScale
    override fun onRotate(event: MotionEvent, angle: Float, centerX: Float, centerY: Float) {
        transformDetectorRect?.rotateAround(angle, centerX, centerY)
        // onRelease fires after every rotation step, not only when the gesture ends.
        onTransformObjectChangeListener?.onRelease()
    }

    override fun onMove(event: MotionEvent, dx: Float, dy: Float) {
        transformDetectorRect?.translateBy(dx, dy)
        onTransformObjectChangeListener?.onRelease()
    }

    override fun onScale(event: MotionEvent, scale: Float, scaleX: Float, scaleY: Float) {
        transformDetectorRect?.apply {
            //当前缩放级别
            val currentScale = this.scaleX
            //得到目标缩放级别
            val targetScale = (scale * currentScale).coerceIn(defaultScale * 0.4f, defaultScale * 4.0f)
            if (targetScale == currentScale) {
                //没变化就直接不处理
                return
            }
            // In that example, the factor is 4 / 2 = 2, applied equally on both axes around the
            // gesture point.
            val scaleFactor = targetScale / currentScale
            scaleAround(scaleFactor, scaleFactor, scaleX, scaleY)
        }
        onTransformObjectChangeListener?.onRelease()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The super result is ignored; this method decides the return value itself.
        super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {

                // Every new touch picks its target afresh, replacing the previous one.
                transformDetectorRect = createTransformDetectorRect(event.x,event.y)

            }
            else -> {}
        }
        // In transform mode, every event goes to the detector and the view redraws.
        return if (isTransform) {
            val ret = detector.onTouchEvent(event)
            invalidate()
            ret
        } else {
            //防止多点触控再变为单点触控的时候，状态没有被重置
            if((event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) && multiTouch && !isTransform){
                multiTouch = false
                onTransformingChanged(false)
                return true
            }
            //多指按下或仍处于多指状态时交给手势检测器
            val result = if (MotionEvent.ACTION_POINTER_DOWN == event.actionMasked || multiTouch && !isTransform) {
                if (!multiTouch) {
                    onTransformingChanged(true)
                }
                multiTouch = true
                val ret = detector.onTouchEvent(event)
                invalidate()
                ret
            } else {
                handleSingleTouch(event)
            }
            result
        }

    }
}
