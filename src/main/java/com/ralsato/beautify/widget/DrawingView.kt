/*
 * Draws an editable image and splits touch input between a pinch move/scale helper and an optional
 * editing controller. onSizeChanged stores the view bounds in viewRect, which initMoveScale and
 * updateMatrix pass to the helper with the bitmap size, so both should run after layout. When a
 * controller is set it does all drawing; otherwise the render content draws itself. Two-finger
 * events set releaseCount so that single-finger events after a pinch are kept from the controller.
 */
package com.ralsato.beautify.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import app.beauty.TransformBase
import com.ralsato.beautify.controller.EngineBeautifyController
import com.ralsato.common_ui.movescale.InvalidateListener
import com.ralsato.common_ui.movescale.MoveScaleController2

class DrawingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), InvalidateListener {
    var controller: EngineBeautifyController<*>? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val viewRect = RectF()
    private var initialized = false
    private var dirty = false
    //双指操作后,还需跳过的抬起次数
    var releaseCount = 0
    //判断是否可以打点了
    private var touchEnabled = true
    private val matrix = Matrix()
    private var renderContent: TransformBase? = null
    //缩放移动控制的类
    private var moveScaleHelper:MoveScaleController2? = null

    fun getElasticMatrix(): Matrix? {
        return moveScaleHelper?.getImageMatrix()
    }
    init {
        with(paint) {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
    }
    /**
     * Does nothing until the content has a source bitmap; the helper starts from the content's
     * updated matrix.
     */
    fun initMoveScale(){
        renderContent?.getSrcBitmap()?.let {bitmap->
            moveScaleHelper = MoveScaleController2(context, this,renderContent?.getUpdatedMatrix()!!)
            moveScaleHelper?.setViewSize(
                viewRect.width().toInt(),
                viewRect.height().toInt(),
                bitmap.width,
                bitmap.height
            )
            invalidate()
        }
    }
    fun resetMoveScale(){
        moveScaleHelper?.stopAnimations()
    }
    //设置Matrix
    fun updateMatrix(newMatrix: Matrix){
        // Sizes come from the cached bitmap, not the source bitmap; nothing happens while it or
        // the helper is null.
        renderContent?.getCachedBitmap()?.let {bitmap->
            moveScaleHelper?.setImageMatrix(newMatrix)
            moveScaleHelper?.setViewSize(
                viewRect.width().toInt(),
                viewRect.height().toInt(),
                bitmap.width,
                bitmap.height
            )
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (controller != null) {
            controller?.onDraw(canvas, paint)
        } else {
            renderContent?.draw(canvas,paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Log.e("jdoe","onSizeChanged")
        viewRect.set(0f, 0f, w.toFloat(), h.toFloat())
    }
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        //控制打点是否可以
        if(!touchEnabled){
            return false
        }
        // The up event decrements first: after a pinch sets releaseCount to 1, a lone finger's
        // moves are skipped, and its final up brings the count to 0 and also reaches the
        // controller.
        if (event?.action == MotionEvent.ACTION_UP){
            if (releaseCount>0)releaseCount -= 1
            moveScaleHelper?.onTouchEvent(event)
        }
        if (event?.pointerCount!! == 2){
            releaseCount = 1
            moveScaleHelper?.onTouchEvent(event)
        }else{
            // The view redraws only when the controller reports the event handled, yet it consumes
            // the event either way.
            if (controller!=null&&releaseCount<=0){
                if (controller?.onTouchEvent(event) == true) {
                    invalidate()
                }
            }

        }
        return true
    }


    fun setRenderContent(renderContent:TransformBase){
        this.renderContent = renderContent
        // Passes the view's current size, which is zero until the view has been laid out.
        this.renderContent?.setViewSize(Point(width,height))
    }
}
