/*
 * A custom view that hosts a RenderContent. It creates a GraftContent once its size is known,
 * forwards every touch event to it and lets it draw onto the canvas. The content calls back
 * through the ViewUpdateListener and RenderContentHost methods to request redraws and to read or
 * set this view's scale, translation, matrix and visible rectangles. If layerListener is set
 * before the first size change, it is passed to the new content and then notified with it through
 * onItemRelease.
 */
package com.ralsato.graft

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import app.graft.touch.BlendTouchListener
import com.ralsato.graft.blend.GraftContent
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderContentHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BlendView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr), RenderContent.ViewUpdateListener, RenderContentHost {

    /**
     * This stays null until the first onSizeChanged; touch handling and drawing are skipped while
     * it is null.
     */
    var renderContent: RenderContent? = null
    var bindView: RectView? = null
    /**
     * Assign this before the first layout so the content receives it. It is checked with
     * isInitialized, so leaving it unset is tolerated.
     */
    lateinit var layerListener: BlendTouchListener
    var p  = Paint()
    init {
      p.strokeWidth=20f;
        p.style=Paint.Style.STROKE
    }

    override fun onStateChanged() {
        // postInvalidate lets the content request a redraw from any thread.
        postInvalidate()
    }

    /**
     * Enabled borders use a hardware layer; otherwise the view renders through a software layer.
     */
    override fun setBorderVisible(enable: Boolean) {
        if (enable) {
            setLayerType(LAYER_TYPE_HARDWARE, null)
        } else {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
    }

    override val inRenderContent: RenderContent?
        get() = renderContent

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        initRenderContent()
    }

    /**
     * Every invalidate, including the one from refreshView, is launched as a coroutine on the main
     * dispatcher, so the redraw is queued rather than immediate.
     */
    override fun invalidate() {
        GlobalScope.launch(Dispatchers.Main) {
            super.invalidate()
        }
    }





    /**
     * The first call builds GraftContent at the current width and height. Later calls only resize
     * the existing content, so its state survives size changes.
     */
    fun initRenderContent() {
        val content = renderContent
        if (content == null) {
            renderContent = GraftContent(
                context, Point(width, height), this,
                if (::layerListener.isInitialized) layerListener else null
            )
            if (::layerListener.isInitialized) {
                layerListener.onItemRelease(renderContent as GraftContent)
            }
        } else {
            (content as GraftContent).resizeView(width, height)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        renderContent?.onTouchEvent(event)
        // Always returns true, so the view keeps receiving the rest of each gesture even without
        // content.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        renderContent?.draw(canvas)
    }



    override val view: BlendView
        get() = this



    override fun getViewAnim(): ViewPropertyAnimator=animate().apply {
        setUpdateListener(::onAnimatorUpdate)
    }
    override fun refreshView() {
        invalidate()
    }

    /**
     * The linked RectView is invalidated before each scale or translation change. scaleY copies
     * scaleX so scaling stays uniform.
     */
    override fun setViewScale(factor: Float) {
        bindView?.invalidate()
        scaleX = factor
        scaleY = scaleX
    }

    override fun setViewTranY(offset: Float) {
        bindView?.invalidate()
        translationY = offset
    }

    override fun setViewTranX(offset: Float) {
        bindView?.invalidate()
        translationX = offset
    }

    /**
     * Both methods fill dst in place: the clip rect is in view-local coordinates, and the bounds
     * are in global coordinates.
     */
    override fun applyClipRect(dst: Rect?) {
        getLocalVisibleRect(dst)
    }

    override fun applyBounds(dst: Rect?) {
        getGlobalVisibleRect(dst)
    }

    private fun onAnimatorUpdate(animator: ValueAnimator) {
    }


    override fun getViewMatrix(): Matrix {
        return matrix
    }

    override fun getViewScale(): Float {
        return scaleX
    }

    override fun getViewTranX(): Float {
        return translationX
    }

    override fun getViewTranY(): Float {
        return translationY
    }


}
