/*
 * Tracks a single touch pointer by its id across successive MotionEvents, keeping its current and
 * previous positions, with NaN marking a position that is not known. update shifts the current
 * position into the previous one and reads the new one from an event. Methods that take a second
 * TouchPointer combine the two pointers into a midpoint, a distance or a change of angle. The
 * prev-based methods only give numbers once update has run at least once.
 */
package com.ralsato.graft.blend.touch

import android.view.MotionEvent
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * The id stays fixed while the pointer's index within an event can change, so every read looks the
 * index up again.
 */
class TouchPointer(private val pointerId: Int) {

    /**
     * Set only by the MotionEvent constructor and never read afterwards.
     */
    private var downX = Float.NaN
    private var downY = Float.NaN
    var x = Float.NaN
        private set
    var y = Float.NaN
        private set

    /**
     * NaN until the first update call.
     */
    var prevX = Float.NaN
        private set
    var prevY = Float.NaN
        private set

    /**
     * Adopts the pointer at actionIndex, which is the pointer that went down or up in this event.
     */
    constructor(event: MotionEvent) : this(event.getPointerId(event.actionIndex)) {
        downX = event.getX(event.actionIndex)
        downY = event.getY(event.actionIndex)
        x = pointerX(event)
        y = pointerY(event)
    }

    /**
     * findPointerIndex gives a negative index when this pointer is absent from the event, and that
     * case yields NaN.
     */
    private fun pointerX(event: MotionEvent): Float {
        val findPointerIndex = event.findPointerIndex(pointerId)
        return if (findPointerIndex >= 0) {
            event.getX(findPointerIndex)
        } else Float.NaN
    }

    private fun pointerY(event: MotionEvent): Float {
        val findPointerIndex = event.findPointerIndex(pointerId)
        return if (findPointerIndex >= 0) {
            event.getY(findPointerIndex)
        } else Float.NaN
    }

    fun midX(event: TouchPointer): Float {
        return (this.x + event.x) / 2
    }

    fun midY(event: TouchPointer): Float {
        return (this.y + event.y) / 2
    }

    /**
     * Straight-line distance between the two current positions. For example, (0,0) and (3,4) give
     * 5. The result is NaN if either position is NaN.
     */
    fun distance(event: TouchPointer): Float {
        val between = sqrt(
            ((event.x - this.x).pow(2) + (event.y - this.y).pow(2)).toDouble(),
        ).toFloat()
        return abs(between)
    }

    /** Rotation in degrees of the line to [event] between the previous and the current positions. */
    fun angleTo(event: TouchPointer): Float {
        // Subtracting the old atan2 angle from the new one is not wrapped into ±180. An old angle
        // of 170° and a new one of -170° give -340 rather than 20.
        val oldAngle = atan2(
            y = event.prevY - this.prevY,
            x = event.prevX - this.prevX,
        )
        val currentAngle = atan2(
            y = event.y - this.y,
            x = event.x - this.x,
        )
        return Math.toDegrees((currentAngle - oldAngle).toDouble()).toFloat()
    }

    /**
     * Paired with midX, this gives how far the midpoint moved since the last update.
     */
    fun prevMidX(event: TouchPointer): Float {
        return (prevX + event.prevX) / 2
    }

    fun prevMidY(event: TouchPointer): Float {
        return (prevY + event.prevY) / 2
    }

    fun prevDistance(event: TouchPointer): Float {
        val distance = sqrt(
            ((event.prevX - prevX).pow(2) + (event.prevY - prevY).pow(2)).toDouble(),
        ).toFloat()
        return abs(distance)
    }
    /**
     * Compares pointer ids. A MotionEvent matches through its action pointer, and an Int matches
     * as a raw id.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other is MotionEvent) {
            return pointerId == other.getPointerId(other.actionIndex)
        } else if (other is TouchPointer) {
            return pointerId == other.pointerId
        }else if (other is Int){
            return pointerId == other
        }
        return false
    }

    fun hasPointer(event: MotionEvent): Boolean {
        return event.findPointerIndex(pointerId) >= 0
    }

    /** Moves the current position to the previous one and reads the new one; false if any is missing. */
    fun update(event: MotionEvent): Boolean {
        // The shift has to come before the new read, or the previous position would be
        // overwritten.
        prevX = this.x
        prevY = this.y
        x = pointerX(event)
        y = pointerY(event)
        // Returns false when the pointer is missing now or was missing before. This includes the
        // first update after the Int constructor.
        return !(
            prevX.isNaN() ||
                prevY.isNaN() ||
                this.x.isNaN() ||
                this.y.isNaN()
            )
    }
}
