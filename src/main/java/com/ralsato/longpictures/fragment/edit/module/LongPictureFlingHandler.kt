/*
 * Drags and flings the vertical chain of stitched picture items in LongPictureStitchingView.
 * onTouchEvent passes each event to a MultiTouchDetector, whose onMove callback shifts the chain
 * by dy, damped more the farther the chain's edge has pulled away from showCenteredRectF. On
 * release, tryStartFling may start a Scroller that onFlingFrame follows by reposting itself to the
 * view. postPending becomes true on ACTION_DOWN and is cleared by run() 500 ms after
 * scheduleReset; while it is true, drawForeground draws an oval shadow at whichever edge has come
 * loose.
 */
package com.ralsato.longpictures.fragment.edit.module

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.widget.Scroller
import com.ralsato.common_ui.movescale.MultiTouchDetector
import com.ralsato.longpictures.fragment.edit.LongPictureStitchingView
import com.ralsato.longpictures.fragment.edit.nodeitem.ClipNodeItem
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * 处理LongPictureStitchingView的滑动操作
 * 处理惯性滑动
 */
class LongPictureFlingHandler(
    private val view: LongPictureStitchingView,
) :
    TouchEventListener,
    MultiTouchDetector.GestureListener,
    OverlayDrawer,
    Runnable {

    /**
     * The listener is this handler, so moves reach onMove; the scale and rotate callbacks here do
     * nothing.
     */
    private val scaleDetector by lazy {
        MultiTouchDetector().apply { listener = this@LongPictureFlingHandler }
    }
    private var velocityTracker: VelocityTracker? = null

    private val maxFlingVelocity: Int
    private val minFlingVelocity: Int
    private val touchSlop: Int

    /**
     * Set true only by tryStartFling, and cleared by every touch event, so a queued onFlingFrame
     * returns at once once a new touch arrives.
     */
    var isFlinging = false

    /**
     * True from ACTION_DOWN until run() executes; drawForeground draws shadows only while it is
     * true.
     */
    private var postPending = false

    private val scroller by lazy {
        Scroller(view.context)
    }

    private val flingRunnable by lazy {
        Runnable { onFlingFrame() }
    }

    private val shadowPath by lazy {
        Path()
    }

    init {
        val configuration = ViewConfiguration.get(view.context)
        maxFlingVelocity = configuration.scaledMaximumFlingVelocity
        minFlingVelocity = configuration.scaledMinimumFlingVelocity
        touchSlop = configuration.scaledTouchSlop
    }

    @SuppressLint("Recycle")
    private fun getVelocityTracker(): VelocityTracker {
        // Obtained on first use and recycled on UP or CANCEL, so each gesture tracks its own
        // movements.
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain()
        return velocityTracker!!
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        isFlinging = false
        val listenResult = scaleDetector.onTouchEvent(event)
        getVelocityTracker().addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                //如果不是滚动操作，自己处理重置
                if (event.actionMasked == MotionEvent.ACTION_CANCEL || !tryStartFling()) scheduleReset()
                velocityTracker?.recycle()
                velocityTracker = null
            }

            MotionEvent.ACTION_DOWN -> {
                view.pauseClipAnimation()
                view.removeCallbacks(flingRunnable)
                scroller.forceFinished(true)
                //每次down事件，都表明，后面需要重置，使用runnable.
                if (postPending) view.removeCallbacks(this)
                else postPending = true
            }
        }
        return listenResult
    }

    override fun drawForeground(canvas: Canvas, paint: Paint) {
        if (postPending) {
            val firstItem = view.firstItem ?: return
            val lastItem = view.lastItem ?: return
            val tmpRect = view.showCenteredRectF
            // The top edge is checked first, so at most one shadow is drawn per frame.
            if (firstItem.top > tmpRect.top) {
                drawTopShadow(canvas, paint, firstItem, tmpRect)
            } else if (lastItem.bottom < tmpRect.bottom) {
                drawBottomShadow(canvas, paint, lastItem, tmpRect)
            }
        }
    }

    override fun drawBackground(canvas: Canvas, paint: Paint) {}

    override fun onScale(
        event: MotionEvent,
        scaleFactor: Float,
        focusX: Float,
        focusY: Float
    ) {
    }

    override fun onRotate(
        event: MotionEvent,
        rotationDegrees: Float,
        focusX: Float,
        focusY: Float
    ) {
    }

    override fun onMove(
        event: MotionEvent,
        dx: Float,
        dy: Float
    ) {
        val firstItem = view.firstItem ?: return
        val lastItem = view.lastItem ?: return
        if (dy == 0f) return
        var moveY = scaleByEdgeFactor(firstItem, lastItem, dy)
        if (moveY != 0f) {
            firstItem.translateChain(0f, moveY)
            view.invalidate()
        }

    }

    /**
     * dy：距离目前倍标准越远，dy越小
     */
    private fun scaleByEdgeFactor(
        firstItem: ClipNodeItem,
        lastItem: ClipNodeItem,
        dy: Float
    ): Float {
        // Positive dy moves the content down, so it is damped by the gap above the first item;
        // otherwise by the gap below the last item.
        val factor =
            if (dy > 0f) computeEdgeFalloff(firstItem.top - view.showCenteredRectF.top)
            else computeEdgeFalloff(view.showCenteredRectF.bottom - lastItem.bottom)
        val clamped = factor
        return dy * clamped
    }

    /**
     *缓慢的丝滑的递减函数
     */
    private fun computeEdgeFalloff(remain: Float): Float {
        if (remain <= 0f) return 1f //边缘完全无阻力
        val distance = (view.height / 4).toFloat() //最大阻力距离
        val ratio = remain / distance
        // Example: with view height 800 the distance is 200. A gap of 100 gives ratio 0.5 and
        // factor 0.25. A gap of 200 or more gives factor 0, and a gap of 0 or less gives 1.
        val factor = if (ratio > 1f) 0f else ((ratio - 1).toDouble().pow(2.0)).toFloat()
        return factor
    }

    /**
     * 速度在范围内时开始惯性滑动
     */
    private fun tryStartFling(): Boolean {
        val recentRangeRect = view.drawRange
        // A fling starts only when the content overhangs both the top and the bottom of the view.
        if ((recentRangeRect.top >= 0f) || (recentRangeRect.bottom <= view.height)) return false
        val velocityY =
            getVelocityTracker().let {
                // Units of 1000 give pixels per second, capped at maxFlingVelocity.
                it.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                it.yVelocity.roundToInt()
            }
        // Speeds below the minimum leave the reset to scheduleReset. The fling's Y range is
        // limited to 10000 px either side of the current top.
        if (minFlingVelocity > abs(velocityY) || abs(velocityY) > maxFlingVelocity) return false
        // start scroller
        scroller.fling(
            0,
            recentRangeRect.top.roundToInt(),
            0,
            velocityY,
            0,
            0,
            recentRangeRect.top.roundToInt() - 10000,
            recentRangeRect.top.roundToInt() + 10000
        )
        isFlinging = true
        view.post(flingRunnable)
        return true
    }

    private fun onFlingFrame() {
        if (!isFlinging) return
        if (scroller.computeScrollOffset()) {
            // currY is an absolute top position, so the chain is moved by its difference from the
            // current drawRange top.
            val deltaY = scroller.currY.toFloat()
            view.firstItem?.translateChain(0f, deltaY - view.drawRange.top)
            view.invalidate()
            val fullyDisappeared =
                (view.drawRange.top >= view.height / 4) || (view.drawRange.bottom <= view.height - view.height / 4)
            if (!fullyDisappeared) view.post(flingRunnable)
            else scheduleReset()
        } else scheduleReset()
    }

    private fun drawBottomShadow(
        canvas: Canvas,
        paint: Paint,
        lastItem: ClipNodeItem,
        recentRangeRect: RectF
    ) {
        shadowPath.reset()
        var transparent =
            1 - computeEdgeFalloff(recentRangeRect.bottom - lastItem.bottom)
        var shadowAlpha = (255 * transparent * 0.8f).roundToInt()
        var shadowWidth = view.width * 0.8f * transparent
        var shadowHeight = lastItem.height * 0.2f * transparent
        // The oval is centred half an item height above the view's bottom.
        shadowPath.addOval(
            view.width / 2f - shadowWidth / 2,
            view.height - lastItem.height * 0.5f - shadowHeight / 2,
            view.width / 2f + shadowWidth / 2,
            view.height - lastItem.height * 0.5f + shadowHeight / 2,
            Path.Direction.CCW
        )
        paint.style = Paint.Style.FILL
        paint.alpha = shadowAlpha
        canvas.drawPath(shadowPath, paint)
        // The paint is passed in by the caller, so its alpha is restored after drawing.
        paint.alpha = 255
    }

    private fun drawTopShadow(
        canvas: Canvas,
        paint: Paint,
        firstItem: ClipNodeItem,
        centeredRectF: RectF
    ) {
        shadowPath.reset()
        // The same fade as the bottom shadow, but the oval is centred half an item height below
        // the view's top.
        var transparent = 1 - computeEdgeFalloff(firstItem.top - centeredRectF.top)
        var shadowAlpha = (255 * transparent * 0.8f).roundToInt()
        var shadowWidth = view.width * 0.8f * transparent
        var shadowHeight = firstItem.height * 0.2f * transparent
        shadowPath.addOval(
            view.width / 2f - shadowWidth / 2,
            firstItem.height * 0.5f - shadowHeight / 2,
            view.width / 2f + shadowWidth / 2,
            firstItem.height * 0.5f + shadowHeight / 2,
            Path.Direction.CCW
        )
        paint.style = Paint.Style.FILL
        paint.alpha = shadowAlpha
        canvas.drawPath(shadowPath, paint)
        paint.alpha = 255
    }

    override fun run() {
        // Clears the shadow window that the last ACTION_DOWN opened.
        postPending = false
    }

    private fun scheduleReset() {
        isFlinging = false
        view.firstItem?.let { view.clipNode(it, false) }
        // Shadows keep drawing for 500 ms, until run() clears postPending.
        view.postDelayed(this, 500)
    }
}
