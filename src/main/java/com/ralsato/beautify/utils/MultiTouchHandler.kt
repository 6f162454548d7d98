/*
 * Turns MotionEvents into translate, rotate and scale callbacks on an optional TransformListener,
 * tracking at most two pointers by id. One pointer yields its movement as a translation; two yield
 * the movement of their midpoint, the change in the angle between them in degrees, and the ratio
 * of their distances, the last two pivoted on the new midpoint. Every event is reported as
 * consumed.
 */
package com.ralsato.beautify.utils

import android.view.MotionEvent
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

class MultiTouchHandler {
    private var firstPointer: TouchPointer? = null
    private var secondPointer: TouchPointer? = null

    var transform: TransformListener? = null
    private fun toDegrees(number: Number) = Math.toDegrees(number.toDouble()).toFloat()
    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                firstPointer = TouchPointer(event)
            }
            MotionEvent.ACTION_UP -> {
                firstPointer = null
            }
            // Lifting the second pointer drops it; lifting the first promotes the second. The
            // event still counts the lifting pointer, so with three or more a remaining id is
            // adopted: ids 0, 1, 2 with 1 lifting skip 1 and first 0, taking 2.
            MotionEvent.ACTION_POINTER_UP -> {
                var removed: TouchPointer? = null
                if(secondPointer == null){
                    return true
                }
                if (secondPointer!!.equals(event)) {
                    removed = secondPointer
                    secondPointer = null
                } else if (firstPointer != null && firstPointer!!.equals(event)) {
                    removed = firstPointer
                    firstPointer = secondPointer
                    secondPointer = null
                }
                if (removed == null || event.pointerCount < 3) return true
                val first = firstPointer ?: return true
                var index = 0
                while (index < event.pointerCount) {
                    val pointerId = event.getPointerId(index)
                    if (!removed.equals(pointerId) && !first.equals(pointerId)) {
                        val secondPointer = TouchPointer(pointerId)
                        this.secondPointer = secondPointer
                        return true
                    }
                    index++
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // A third or later finger is ignored while two are tracked.
                if (secondPointer == null) secondPointer = TouchPointer(event)
            }
            MotionEvent.ACTION_MOVE -> {
                // Pointers recreated here have NaN history, so the first move after a change emits
                // nothing rather than a jump from an unknown position.
                updatePointers(event)
                if (firstPointer == null) return true
                if (!firstPointer!!.updatePosition(event)) return true
                val fx1 = firstPointer!!.lastX
                val fy1 = firstPointer!!.lastY
                val fx2 = firstPointer!!.x
                val fy2 = firstPointer!!.y
                if (secondPointer == null) {
                    transform?.onTranslate(fx2 - fx1, fy2 - fy1)
                } else {
                    if (!secondPointer!!.updatePosition(event)) return true
                    val sx1 = secondPointer!!.lastX
                    val sy1 = secondPointer!!.lastY
                    val sx2 = secondPointer!!.x
                    val sy2 = secondPointer!!.y
                    // Example: fingers move from (0,0),(100,0) to (0,0),(0,150): midpoint (50,0)
                    // to (0,75) gives translate (-50,75), angle 0 to 90 gives rotate 90, distance
                    // 100 to 150 gives scale 1.5, pivoted at (0,75).
                    val center1x = (fx1 + sx1) / 2f
                    val center1y = (fy1 + sy1) / 2f
                    val center2x = (fx2 + sx2) / 2f
                    val center2y = (fy2 + sy2) / 2f
                    transform?.onTranslate(center2x - center1x, center2y - center1y)
                    val originAngle = atan2(sy1 - fy1, sx1 - fx1)
                    val targetAngle = atan2(sy2 - fy2, sx2 - fx2)
                    transform?.onRotate(toDegrees(targetAngle - originAngle), center2x, center2y)
                    val originDistance = sqrt((sx1 - fx1).pow(2) + (sy1 - fy1).pow(2))
                    val targetDistance = sqrt((sx2 - fx2).pow(2) + (sy2 - fy2).pow(2))
                    transform?.onScale(targetDistance / originDistance, center2x, center2y)
                }
            }
            else -> return true
        }
        return true
    }

    /**
     * Keeps both pointers while both are in the event; otherwise takes the first other id as
     * second, clears the second when one pointer remains, or rebuilds both from indices 0 and 1
     * when the first is gone.
     */
    private fun updatePointers(event: MotionEvent) {
        val first = firstPointer
        val second = secondPointer
        if (first != null && first.hasPointer(event)) {
            if (second != null && second.hasPointer(event) && second != first) return
            if (event.pointerCount >= 2) {
                var index = 0
                while (index < event.pointerCount) {
                    val pointerId = event.getPointerId(index)
                    if (!first.equals(pointerId)) {
                        secondPointer = TouchPointer(pointerId)
                        return
                    }
                    index++
                }
            } else secondPointer = null
        } else {
            firstPointer = TouchPointer(event.getPointerId(0))
            secondPointer = if (event.pointerCount >= 2) TouchPointer(event.getPointerId(1)) else null
        }
    }

    /**
     * Follows one pointer id across events, holding previous and current positions; both stay NaN
     * until two readings are taken.
     */
    class TouchPointer {
        private val pointerId: Int
        var lastX = Float.NaN
            private set
        var lastY = Float.NaN
            private set
        var x = Float.NaN
            private set
        var y = Float.NaN
            private set

        constructor(event: MotionEvent) {
            pointerId = event.getPointerId(event.actionIndex)
        }

        constructor(pointerId: Int) {
            this.pointerId = pointerId
        }

        /**
         * NaN marks a pointer absent from the event, which makes updatePosition return false.
         */
        private fun readX(event: MotionEvent): Float {
            val index = event.findPointerIndex(pointerId)
            return if (index >= 0) event.getX(index) else Float.NaN
        }

        private fun readY(event: MotionEvent): Float {
            val index = event.findPointerIndex(pointerId)
            return if (index >= 0) event.getY(index) else Float.NaN
        }

        /**
         * Matches the event's action-index pointer, another TouchPointer or a raw id, so the
         * handler can compare against any of them; hashCode is the id.
         */
        override fun equals(other: Any?): Boolean {
            if (other is MotionEvent) return pointerId == other.getPointerId(other.actionIndex)
            if (other is TouchPointer) return pointerId == other.pointerId
            if (other is Int) return pointerId == other
            return false
        }

        override fun hashCode(): Int {
            return pointerId
        }

        override fun toString(): String {
            return "TouchEvent(pointerId=$pointerId, lastX=$lastX, lastY=$lastY, x=$x, y=$y)"
        }

        fun hasPointer(event: MotionEvent): Boolean {
            return event.findPointerIndex(pointerId) >= 0
        }

        /**
         * Shifts current to last before reading, so true means both readings are real and the
         * delta is usable.
         */
        fun updatePosition(event: MotionEvent): Boolean {
            lastX = x
            lastY = y
            x = readX(event)
            y = readY(event)
            return !(lastX.isNaN() || lastY.isNaN() || x.isNaN() || y.isNaN())
        }
    }

    /**
     * Rotation is in degrees, scale is new distance over old, and pivots are in event coordinates.
     */
    interface TransformListener {
        fun onTranslate(dx: Float, dy: Float)
        fun onRotate(rotation: Float, x: Float, y: Float)
        fun onScale(scale: Float, x: Float, y: Float)
    }
}
