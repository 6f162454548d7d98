/*
 * Turns raw MotionEvents into move, rotate and scale deltas for a GestureListener. onTouchEvent
 * tracks up to two pointers by id, a primary and a secondary, across the down, up and cancel
 * actions. On each MOVE, updatePointers first repairs that pair from the pointers the event
 * actually holds. Each TouchPointer then keeps its previous and current sample. One finger reports
 * its own displacement; two fingers report midpoint displacement, angle change in degrees and
 * distance ratio, pivoting on the current midpoint. RectGestureAdapter applies these deltas to an
 * ImageMatrix.
 */
package com.ralsato.common_ui.movescale

import android.view.MotionEvent
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

class MultiTouchDetector {

    /**
     * Two fingers deliver onMove, then onRotate, then onScale, all computed from the same event.
     */
    interface GestureListener {
        fun onMove(event: MotionEvent, move: Float, moveY: Float)

        fun onScale(event: MotionEvent, scale: Float, pivotX: Float, pivotY: Float)

        fun onRotate(event: MotionEvent, rotate: Float, pivotX: Float, pivotY: Float)
    }

    /**
     * Applies each gesture to the ImageMatrix and calls onGestureEnd after every single callback, so
     * a two-finger move calls it three times.
     */
    open class RectGestureAdapter(
        private val detectorRect: ImageMatrix
    ) : GestureListener {
        override fun onMove(event: MotionEvent, move: Float, moveY: Float) {
            detectorRect.translateBy(move, moveY)
            onGestureEnd()
        }

        override fun onScale(event: MotionEvent, scale: Float, pivotX: Float, pivotY: Float) {
            // The same factor is used for both axes, so scaling stays uniform.
            detectorRect.scaleAround(scale, scale, pivotX, pivotY)
            onGestureEnd()
        }

        override fun onRotate(event: MotionEvent, rotate: Float, pivotX: Float, pivotY: Float) {
            detectorRect.rotateAround(rotate, pivotX, pivotY)
            onGestureEnd()
        }

        /**
         * Empty by default; subclasses override it to react after each matrix change.
         */
        open fun onGestureEnd() {

        }
    }

    /**
     * While null, pointers are still tracked but no deltas are reported.
     */
    var listener: GestureListener? = null

    private var primaryPointer: TouchPointer? = null

    /**
     * Only one extra finger is tracked at a time; further fingers are ignored until a tracked one
     * lifts.
     */
    private var secondaryPointer: TouchPointer? = null

    /**
     * Follows one pointer id across events, keeping the previous and current sample so that a MOVE
     * can be turned into a delta.
     */
    class TouchPointer(
        private val pointerId: Int
    ) {
        /**
         * All positions start as NaN, meaning there is no sample yet.
         */
        var lastX: Float = Float.NaN
            private set
        var lastY: Float = Float.NaN
            private set
        var x: Float = Float.NaN
            private set
        var y: Float = Float.NaN
            private set

        /**
         * Takes the id of the pointer that caused the action, which is the pointer that DOWN and
         * POINTER_DOWN carry.
         */
        constructor(event: MotionEvent) : this(pointerId = event.getPointerId(event.actionIndex))

        /**
         * Looks the id up on every call, since a pointer's index can change between events; a
         * pointer missing from the event gives NaN.
         */
        private fun getPointerX(event: MotionEvent): Float {
            val index = event.findPointerIndex(pointerId)
            return if (index >= 0) {
                event.getX(index)
            } else {
                Float.NaN
            }
        }

        private fun getPointerY(event: MotionEvent): Float {
            val index = event.findPointerIndex(pointerId)
            return if (index >= 0) {
                event.getY(index)
            } else {
                Float.NaN
            }
        }

        fun hasPointer(event: MotionEvent): Boolean {
            return event.findPointerIndex(pointerId) >= 0
        }

        /**
         * Shifts current to previous, then reads the new sample. It returns false until two valid
         * samples exist, so the first MOVE after a pointer is created only seeds it. A pointer
         * absent from the event also yields NaN and false.
         */
        fun updatePosition(event: MotionEvent): Boolean {
            lastX = x
            lastY = y
            x = getPointerX(event)
            y = getPointerY(event)
            return !lastX.isNaN() && !lastY.isNaN() && !x.isNaN() && !y.isNaN()
        }

        /**
         * Matches by pointer id against another TouchPointer, a raw Int id, or the id of a
         * MotionEvent's action pointer; this is what lets callers write px.equals(pointerId) and
         * secondaryPointer?.equals(event).
         */
        override fun equals(other: Any?): Boolean {
            if (other != null) {
                when (other) {
                    is MotionEvent -> {
                        if (pointerId == other.getPointerId(other.actionIndex)) {
                            return true
                        }
                    }

                    is TouchPointer -> {
                        if (pointerId == other.pointerId) {
                            return true
                        }
                    }

                    is Int -> {
                        if (pointerId == other) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * Matches equals for TouchPointer: equal ids give equal hashes.
         */
        override fun hashCode(): Int {
            return pointerId
        }

        override fun toString(): String {
            return "TouchEvent(pointerId=$pointerId, lastX=$lastX, lastY=$lastY, x=$x, y=$y)"
        }


    }


    /**
     * If the primary is still present but the secondary is null, gone or shares its id, the first
     * other id becomes the secondary, or the secondary is cleared when only one pointer remains.
     * If the primary is gone, both pointers are rebuilt from indexes 0 and 1. New pointers have no
     * samples, so the next MOVE only seeds them.
     */
    private fun updatePointers(event: MotionEvent) {
        val px = primaryPointer
        val sx = secondaryPointer
        if (px != null && px.hasPointer(event)) {
            if (sx == null || !sx.hasPointer(event) || sx == px) {
                if (event.pointerCount >= 2) {
                    for (index in 0 until event.pointerCount) {
                        val pointerId = event.getPointerId(index)

                        if (!px.equals(pointerId)) {
                            secondaryPointer = TouchPointer(pointerId)
                            return
                        }
                    }
                    return
                }
                secondaryPointer = null
            }
        } else {
            primaryPointer = TouchPointer(event.getPointerId(0))
            secondaryPointer = if (event.pointerCount >= 2) {
                TouchPointer(event.getPointerId(1))
            } else {
                null
            }
        }
    }

    /**
     * Radians to degrees, e.g. π/2 becomes 90.
     */
    private fun Number.toDegrees(): Float {
        return Math.toDegrees(this.toDouble()).toFloat()
    }

    /**
     * Always returns true, so the caller keeps receiving the rest of the gesture.
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                updatePointers(event)
                val px = primaryPointer
                val sx = secondaryPointer

                if (px != null) {

                    // Without two samples there is no delta, so nothing is reported on a seeding
                    // MOVE.
                    if (!px.updatePosition(event)) {
                        return true
                    }

                    val preStartX = px.lastX
                    val preStartY = px.lastY
                    val curStartX = px.x
                    val curStartY = px.y

                    if (sx != null) {
                        // Returning here also skips the primary's movement for this event; its new
                        // sample is kept and counts as the previous one next time.
                        if (!sx.updatePosition(event)) {
                            return true
                        }
                        val preEndX = sx.lastX
                        val preEndY = sx.lastY
                        val curEndX = sx.x
                        val curEndY = sx.y

                        // The move delta is how far the midpoint shifted, e.g. fingers at
                        // (0,0),(100,0) moving to (10,0),(110,0) give (10,0).
                        val preCenterX = (preStartX + preEndX) / 2F
                        val preCenterY = (preStartY + preEndY) / 2F
                        val centerX = (curStartX + curEndX) / 2F
                        val centerY = (curStartY + curEndY) / 2F

                        val xOffset = centerX - preCenterX
                        val yOffset = centerY - preCenterY

                        listener?.onMove(event, xOffset, yOffset)

                        // Compares the angle of the primary-to-secondary vector before and after,
                        // e.g. (100,0) turning to (0,100) goes from 0 to π/2 and is reported as
                        // +90.
                        val preV0X = preEndX - preStartX
                        val preV0Y = preEndY - preStartY
                        val preAtan0 = atan2(preV0Y, preV0X)
                        val curV0X = curEndX - curStartX
                        val curV0Y = curEndY - curStartY
                        val curAtan0 = atan2(curV0Y, curV0X)
                        val rotate = (curAtan0 - preAtan0).toDegrees()
                        listener?.onRotate(event, rotate, centerX, centerY)

                        // Scale is the ratio of the finger distances, e.g. 100 growing to 150
                        // gives 1.5.
                        val preEdge1 = sqrt(preV0Y.pow(2) + preV0X.pow(2))
                        val curEdge1 = sqrt(curV0Y.pow(2) + curV0X.pow(2))
                        val scale = curEdge1 / preEdge1
                        listener?.onScale(event, scale, centerX, centerY)
                    } else {
                        // One finger: the raw displacement of the primary since its last sample.
                        val xOffset = curStartX - preStartX
                        val yOffset = curStartY - preStartY
                        listener?.onMove(event, xOffset, yOffset)
                    }
                }

                return true
            }

            // The secondary is left as is here; updatePointers resolves it on the next MOVE.
            MotionEvent.ACTION_DOWN -> {
                primaryPointer = TouchPointer(event)
                return true
            }

            // Clears the primary only; a later MOVE would rebuild both pointers through
            // updatePointers.
            MotionEvent.ACTION_UP -> {
                primaryPointer = null
                return true
            }

            MotionEvent.ACTION_CANCEL -> {
                primaryPointer = null
                secondaryPointer = null
                return true
            }

            // Only the first extra finger is adopted; others are picked up when a tracked finger
            // lifts.
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (secondaryPointer == null)
                    secondaryPointer = TouchPointer(event)

                return true
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // The primary pointer is only checked while a secondary pointer exists
                val ux = if (secondaryPointer?.equals(event) == true) {
                    val ux = secondaryPointer!!
                    secondaryPointer = null
                    ux
                } else if (secondaryPointer != null && primaryPointer?.equals(event) == true) {
                    // Lifting the primary promotes the secondary, so the remaining finger keeps
                    // driving the gesture.
                    val ux = primaryPointer!!
                    primaryPointer = secondaryPointer
                    secondaryPointer = null
                    ux
                } else {
                    null
                }
                // pointerCount still includes the lifting finger, so three or more means another
                // finger can become the new secondary; it must differ from both the lifted id and
                // the current primary.
                if (ux != null && event.pointerCount >= 3) {
                    val px = primaryPointer
                    if (px != null) {
                        for (index in 0 until event.pointerCount) {
                            val pointerId = event.getPointerId(index)
                            if (!ux.equals(pointerId) && !px.equals(pointerId)) {
                                secondaryPointer = TouchPointer(pointerId)
                                break
                            }
                        }
                    }
                }
            }
        }
        return true
    }
}
