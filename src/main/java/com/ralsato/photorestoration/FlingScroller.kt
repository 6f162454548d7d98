/*
 * Turns the end of a touch gesture into an animated fling of a ScrollTarget's position.
 * onTouchEvent feeds each event into a VelocityTracker. On ACTION_UP it measures the release
 * speed, keeps only the axes fast enough to fling and calls startFling, while ACTION_DOWN stops a
 * running fling. startFling seeds a linear Scroller from the target's current position and bounds
 * and posts this object to the view. run then moves the target on each pass until the Scroller
 * finishes, and then reports onFlingEnd.
 */
package com.ralsato.photorestoration

import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import com.blankj.utilcode.util.LogUtils
import kotlin.math.abs
import kotlin.math.roundToInt

class FlingScroller : Runnable {
    interface ScrollTarget {
        fun getMaxX(): Int

        fun getMinX(): Int

        fun getMaxY(): Int

        fun getMinY(): Int

        fun getX(): Float

        fun getY(): Float

        fun getDensity(): Float

        fun onFlingEnd()

        fun prepareFling()

        fun onFlingStop()

        fun setX(x: Float)

        fun setY(y: Float)
    }

    private var listener: ScrollTarget
    private var view: View
    private var context: Context

    private val scroller: Scroller
    /**
     * Release speeds in pixels per second, multiplied by density; a zero value marks an axis that
     * run must not move.
     */
    private var velocityX = 0f
    private var velocityY = 0f
    private var startX = 0
    private var startY = 0

    private var maxFlingVelocity: Int
    private var minFlingVelocity: Int

    constructor(view: View, listener: ScrollTarget) {
        this.view = view
        context = view.context
        maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity
        minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
        scroller = Scroller(this.context, LinearInterpolator(), false)
        this.listener = listener
    }

    private fun startFling() {
        // Called before any check, so the target may get onFlingEnd straight after prepareFling
        // when no axis can move.
        listener.prepareFling()
        // A fling that is still running is stopped before the new start position is read from the
        // target.
        if (!scroller.isFinished) {
            scroller.forceFinished(true)
        }

        startX = listener.getX().roundToInt()
        startY = listener.getY().roundToInt()

        val minX = listener.getMinX()
        val maxX = listener.getMaxX()
        val minY = listener.getMinY()
        val maxY = listener.getMaxY()

        // If an axis has no scroll range, its velocity is cleared; with both cleared no fling starts.
        if (minX >= maxX) {
            velocityX = 0f
        }

        if (minY >= maxY) {
            velocityY = 0f
        }

        if (velocityX == 0f && velocityY == 0f) {
            listener.onFlingEnd()
            return
        }

        // The Scroller keeps the end point inside the target's min and max bounds on each axis.
        scroller.fling(startX, startY, velocityX.roundToInt(), velocityY.roundToInt(), listener.getMinX(), listener.getMaxX(), listener.getMinY(), listener.getMaxY())
        // Starts the loop in run on the view's message queue.
        view.post(this)
    }

    fun forceFinish(force: Boolean) {
        scroller.forceFinished(force)
    }

    private var velocityTracker: VelocityTracker? = null

    fun onTouchEvent(event: MotionEvent) {


        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker?.addMovement(event)

        if (event.actionMasked == MotionEvent.ACTION_UP) {
            val tracker = velocityTracker ?: return
            // 1000 gives the velocity in pixels per second, capped per axis at maxFlingVelocity.
            tracker.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())

            // For example, an xVelocity of 500 with density 2 gives velocityX 1000.
            velocityX = tracker.xVelocity * listener.getDensity()
            velocityY = tracker.yVelocity * listener.getDensity()
            LogUtils.e("test_", velocityX, velocityY)

            // An axis counts as a fling only when its rounded scaled speed lies in the closed
            // range minFlingVelocity..maxFlingVelocity.
            val isXFling = abs(velocityX).roundToInt() in minFlingVelocity..maxFlingVelocity
            val isYFling = abs(velocityY).roundToInt() in minFlingVelocity..maxFlingVelocity

            if (!isXFling && !isYFling) {
                listener.onFlingStop()
            } else {
                // At least one axis qualifies here. The axis that does not is zeroed, so
                // startFling and run leave it alone, and both keep their speed when both qualify.
                if (!isXFling) velocityX = 0f
                else if (!isYFling) {
                    velocityY = 0f
                }
                startFling()
            }
            // Released after each ACTION_UP, so the next gesture starts with a fresh tracker.
            tracker.recycle()
            velocityTracker = null
        } else if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // Marking the Scroller finished makes the next posted run stop the loop and call
            // onFlingEnd.
            forceFinish(true)
        }
    }

    override fun run() {
        if (scroller.computeScrollOffset()) {
            // 更新新的坐标
            if (velocityX != 0f)
                // Only axes that kept a velocity are written, so a zeroed axis keeps the position
                // the target already has.
                listener.setX(scroller.currX.toFloat())
            if (velocityY != 0f)
                listener.setY(scroller.currY.toFloat())
            view.post(this)
        } else {
            listener.onFlingEnd()
        }
    }
}
