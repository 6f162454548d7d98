package com.ralsato.common_utils.gesture

import android.graphics.PointF
import android.view.MotionEvent
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Follows the first two pointers of a touch: between two move events it gives the turn of the
 * line through them (degrees, counter-clockwise positive), the ratio of their distances and the
 * shift of their midpoint (of the single pointer when only one is down).
 */
open class TwoFingerTracker {
    private var lastAngle = Float.NaN
    private var lastSpan = Float.NaN
    private val lastFocus = PointF(Float.NaN, Float.NaN)

    var rotationDelta: Float = 0f
        private set
    var scaleFactor: Float = 1f
        private set
    val focusDelta = PointF()

    /** True while two pointers are down, so the rotation and scale values are fresh. */
    protected fun track(event: MotionEvent): Boolean {
        rotationDelta = 0f
        scaleFactor = 1f
        focusDelta.set(0f, 0f)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                reset(event)
                return false
            }
        }
        val fx: Float
        val fy: Float
        if (event.pointerCount >= 2) {
            val dx = event.getX(1) - event.getX(0)
            val dy = event.getY(1) - event.getY(0)
            val angle = Math.toDegrees(atan2(dy, dx).toDouble()).toFloat()
            val span = hypot(dx, dy)
            if (!lastAngle.isNaN()) rotationDelta = normalize(lastAngle - angle)
            if (!lastSpan.isNaN() && lastSpan > 0f) scaleFactor = span / lastSpan
            lastAngle = angle
            lastSpan = span
            fx = (event.getX(0) + event.getX(1)) / 2
            fy = (event.getY(0) + event.getY(1)) / 2
        } else {
            fx = event.x
            fy = event.y
        }
        if (!lastFocus.x.isNaN()) focusDelta.set(fx - lastFocus.x, fy - lastFocus.y)
        lastFocus.set(fx, fy)
        return event.pointerCount >= 2
    }

    private fun reset(event: MotionEvent) {
        lastAngle = Float.NaN
        lastSpan = Float.NaN
        lastFocus.set(Float.NaN, Float.NaN)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) return
        val up = if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) event.actionIndex else -1
        val remaining = (0 until event.pointerCount).filter { it != up }
        if (remaining.size == 1) lastFocus.set(event.getX(remaining[0]), event.getY(remaining[0]))
    }

    private fun normalize(degrees: Float): Float {
        var d = degrees
        while (d > 180f) d -= 360f
        while (d < -180f) d += 360f
        return d
    }
}
