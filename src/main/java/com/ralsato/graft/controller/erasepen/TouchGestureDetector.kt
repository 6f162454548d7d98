/*
 * Turns MotionEvents into drag, rotate and scale callbacks by tracking up to two pointers by id.
 * Down, pointer-down, pointer-up and up events only assign or clear the primary and secondary
 * TouchPointer. Each move first re-checks them against the event and then updates their positions.
 * One tracked pointer reports its displacement. Two report the midpoint shift, the angle change of
 * the line between them and the ratio of their distances.
 */
package com.ralsato.graft.controller.erasepen

import android.view.MotionEvent
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

class TouchGestureDetector {
    /**
     * Tracks the previous and current position of one pointer.
     */
    class TouchPointer(private val pointerId: Int) {
        /**
         * Tracks the pointer that caused the event, found through its action index.
         */
        constructor(event: MotionEvent) : this(event.getPointerId(event.actionIndex))

        /**
         * Positions stay NaN until update reads them, and NaN also marks a pointer that is absent
         * from an event.
         */
        var lastX: Float = Float.NaN
            private set
        var lastY: Float = Float.NaN
            private set
        var x: Float = Float.NaN
            private set
        var y: Float = Float.NaN
            private set
        private fun readX(event: MotionEvent): Float {
            val pointerIndex = event.findPointerIndex(pointerId)
            return if (pointerIndex < 0) Float.NaN else event.getX(pointerIndex)
        }

        private fun readY(event: MotionEvent): Float {
            val pointerIndex = event.findPointerIndex(pointerId)
            return if (pointerIndex < 0) Float.NaN else event.getY(pointerIndex)
        }

        fun hasPointer(event: MotionEvent): Boolean = event.findPointerIndex(pointerId) >= 0

        /**
         * Moves current to last and then reads new values; it returns true only when all four are
         * real numbers, so the first call after construction gives false.
         */
        fun update(event: MotionEvent): Boolean {
            lastX = x
            lastY = y
            x = readX(event)
            y = readY(event)
            return !lastX.isNaN() && !lastY.isNaN() &&
                    !x.isNaN() && !y.isNaN()
        }

        override fun hashCode(): Int = pointerId

        /**
         * Matches by pointer id against another TouchPointer, a raw Int id, or the acting pointer
         * of a MotionEvent.
         */
        override fun equals(other: Any?): Boolean = when {
            other == null -> false
            other is MotionEvent -> pointerId == other.getPointerId(other.actionIndex)
            other is TouchPointer -> pointerId == other.pointerId
            other is Int -> pointerId == other.toInt()
            else -> false
        }

        override fun toString(): String {
            return "TouchEvent(pointerId=$pointerId, lastX=$lastX, lastY=$lastY, x=$x, y=$y)"
        }
    }

    private var primaryPointer: TouchPointer? = null
    private var secondaryPointer: TouchPointer? = null

    interface GestureListener {
        fun onDrag(deltaX: Float, deltaY: Float)
        fun onRotate(degrees: Float, focusX: Float, focusY: Float)
        fun onScale(scaleFactor: Float, focusX: Float, focusY: Float)
    }

    var listener: GestureListener? = null

    /**
     * A valid, distinct pair is kept. A missing secondary is refilled from the first other id. If
     * the primary is gone, both are rebuilt from indices 0 and 1.
     */
    private fun trackPointers(event: MotionEvent) {
        val primary = primaryPointer
        val secondary = secondaryPointer
        if (primary != null && primary.hasPointer(event)) {
            if (secondary != null && secondary.hasPointer(event) && secondary != primary) {
                return
            } else if (event.pointerCount >= 2) {
                for (i in 0 until event.pointerCount) {
                    val id = event.getPointerId(i)
                    if (!primary.equals(id)) {
                        secondaryPointer = TouchPointer(id)
                        break
                    }
                }
            } else {
                secondaryPointer = null
            }
        } else {
            primaryPointer = TouchPointer(event.getPointerId(0))
            secondaryPointer = if (event.pointerCount >= 2) {
                TouchPointer(event.getPointerId(1))
            } else null
        }
    }

    private fun toDegrees(number: Number): Float = Math.toDegrees(number.toDouble()).toFloat()

    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                trackPointers(event)
                val pointer1 = primaryPointer
                val pointer2 = secondaryPointer
                if (pointer1 != null) {
                    // Without a previous primary position nothing is reported, and the secondary
                    // is not updated on this event.
                    if (!pointer1.update(event)) return true
                    val x1 = pointer1.lastX
                    val y1 = pointer1.lastY
                    val currX1 = pointer1.x
                    val currY1 = pointer1.y
                    if (pointer2 != null) { // Double point slide
                        if (!pointer2.update(event)) return true
                        val x2 = pointer2.lastX
                        val y2 = pointer2.lastY
                        val currX2 = pointer2.x
                        val currY2 = pointer2.y
                        // For example, (0,0),(10,0) moving to (0,0),(0,20) gives drag (-5,10), a
                        // 90 degree rotation about (0,10) and scale 2.
                        val currCenterX = (currX1 + currX2) / 2
                        val currCenterY = (currY1 + currY2) / 2
                        val centerX = (x1 + x2) / 2
                        val centerY = (y1 + y2) / 2
                        val deltaX = currCenterX - centerX
                        val deltaY = currCenterY - centerY
                        listener?.onDrag(deltaX, deltaY)
                        val angle = atan2(y2 - y1, x2 - x1)
                        val currAngle = atan2(currY2 - currY1, currX2 - currX1)
                        // atan2 spans -180 to 180 degrees and the difference is not wrapped, so a
                        // turn from 179 to -179 reports -358.
                        val deltaDegrees = toDegrees(currAngle - angle)
                        listener?.onRotate(deltaDegrees, currCenterX, currCenterY)
                        // calculate delta scale
                        val deltaOfX = x2 - x1
                        val deltaOfY = y2 - y1
                        val currDeltaOfX = currX2 - currX1
                        val currDeltaOfY = currY2 - currY1
                        val distance = sqrt(deltaOfY.pow(2) + deltaOfX.pow(2))
                        val currDistance = sqrt(currDeltaOfY.pow(2) + currDeltaOfX.pow(2))
                        // If the previous points coincided, distance is 0 and the factor is
                        // infinite or NaN.
                        val scaleFactor = currDistance / distance
                        listener?.onScale(scaleFactor, currCenterX, currCenterY)
                    } else {
                        val deltaX = currX1 - x1
                        val deltaY = currY1 - y1
                        listener?.onDrag(deltaX, deltaY)
                    }
                }
            }
            // Starts a new gesture: the first finger becomes primary and any old secondary is
            // dropped.
            MotionEvent.ACTION_DOWN -> {
                primaryPointer = TouchPointer(event)
                secondaryPointer = null
            }
            MotionEvent.ACTION_UP -> {
                primaryPointer = null
                secondaryPointer = null
            }
            // Only the first extra finger is tracked, and later ones are ignored until a tracked
            // pointer lifts.
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (secondaryPointer == null)
                    secondaryPointer = TouchPointer(event)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                var removedPointer: TouchPointer? = null
                val secondary = secondaryPointer
                if (secondary != null) {
                    // Compares against the id of the pointer that is lifting.
                    if (secondary.equals(event)) {
                        removedPointer = secondaryPointer
                        secondaryPointer = null
                    } else {
                        val primary = primaryPointer
                        // The secondary is promoted when the primary lifts. With no secondary,
                        // nothing changes here and the next move rebuilds the pair in
                        // trackPointers.
                        if (primary != null && primary.equals(event)) {
                            removedPointer = primaryPointer
                            primaryPointer = secondaryPointer
                            secondaryPointer = null
                        }
                    }
                }
                // pointerCount still counts the lifting finger, so 3 means at least two remain.
                // Another id, neither lifted nor primary, then becomes the secondary.
                if (removedPointer != null && event.pointerCount >= 3) {
                    val pointer1 = primaryPointer
                    if (pointer1 != null) {
                        for (i in 0 until event.pointerCount) {
                            val pointerId = event.getPointerId(i)
                            if (!removedPointer.equals(pointerId) && !pointer1.equals(pointerId)) {
                                secondaryPointer = TouchPointer(pointerId)
                                break
                            }
                        }
                    }
                }
            }
        }
        // Every event is reported as consumed.
        return true
    }
}
