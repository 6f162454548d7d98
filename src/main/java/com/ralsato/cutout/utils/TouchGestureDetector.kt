/*
 * Turns raw MotionEvents into drag, rotate and scale callbacks, using at most two tracked
 * pointers. Down events create pointers. Each move reconciles them with the event through
 * updatePointers and then advances each pointer's last and current position. One tracked finger
 * yields a drag; two yield a drag of their midpoint plus a rotation and a scale about it.
 * RectGestureAdapter forwards these callbacks to an ImageMatrix. Every event returns true.
 */
package com.ralsato.cutout.utils

import android.view.MotionEvent
import kotlin.math.atan2
import kotlin.math.sqrt

class TouchGestureDetector {
    /**
     * Cleared on ACTION_UP and recreated on ACTION_DOWN, or rebuilt by updatePointers when its
     * finger is no longer in the event.
     */
    private var primaryPointer: TouchPointer? = null
    /**
     * When non-null, a move is reported as a two-finger gesture instead of a plain drag.
     */
    private var secondaryPointer: TouchPointer? = null

    interface GestureListener {
        fun onScale(scale: Float, pivotX: Float, pivotY: Float)
        fun onDrag(dragX: Float, dragY: Float)
        fun onRotate(rotate: Float, pivotX: Float, pivotY: Float)
    }

    open class RectGestureAdapter(private val detectorRect: ImageMatrix) : GestureListener {
        override fun onScale(scale: Float, pivotX: Float, pivotY: Float) {
            // The same factor goes to both axes, so the scaling stays uniform.
            detectorRect.scaleAboutPoint(
                scale, scale, pivotX, pivotY
            )
        }

        override fun onDrag(dragX: Float, dragY: Float) {
            detectorRect.translateBy(dragX, dragY)
        }

        override fun onRotate(rotate: Float, pivotX: Float, pivotY: Float) {
            detectorRect.rotateAboutPoint(rotate, pivotX, pivotY)
        }
    }

    /**
     * Identifies a finger by pointer id rather than index, because indexes shift as other fingers
     * go down and up.
     */
    class TouchPointer(private val pointerId: Int) {
        constructor(event: MotionEvent) : this(event.getPointerId(event.actionIndex))

        private fun readX(event: MotionEvent): Float {
            val idx: Int = event.findPointerIndex(pointerId)
            // Gives NaN when the pointer is absent from this event, and update treats NaN as
            // invalid.
            return if (idx >= 0) {
                event.getX(idx)
            } else Float.NaN
        }

        private fun readY(event: MotionEvent): Float {
            val idx: Int = event.findPointerIndex(pointerId)
            return if (idx >= 0) {
                event.getY(idx)
            } else Float.NaN
        }

        fun hasPointer(event: MotionEvent): Boolean {
            return event.findPointerIndex(pointerId) >= 0
        }

        /**
         * Moves the current position into last before reading the new one. The first update after
         * creation returns false because last is still NaN, so a new pointer needs two moves
         * before it yields a delta.
         */
        fun update(event: MotionEvent): Boolean {
            lastX = x
            lastY = y
            x = readX(event)
            y = readY(event)
            return !(lastX.isNaN() || lastY.isNaN() || x.isNaN() || y.isNaN())
        }

        var lastX: Float = Float.NaN
            private set
        var lastY: Float = Float.NaN
            private set
        var x: Float = Float.NaN
            private set
        var y: Float = Float.NaN
            private set

        /**
         * Matches by pointerId against a MotionEvent's acting pointer, another TouchPointer, or a
         * raw Int id, which lets callers test ids directly.
         */
        override fun equals(other: Any?): Boolean {
            if (other != null) {
                if (other is MotionEvent) {
                    if (pointerId == other.getPointerId(other.actionIndex)) {
                        return true
                    }
                } else if (other is TouchPointer) {
                    if (pointerId == other.pointerId) {
                        return true
                    }
                } else if (other is Int) {
                    if (pointerId == other) {
                        return true
                    }
                }
            }
            return false
        }

        override fun hashCode(): Int {
            return pointerId
        }

        override fun toString(): String {
            return "TouchEvent(pointerId=$pointerId, lastX=$lastX, lastY=$lastY, x=$x, y=$y)"
        }
    }

    var listener: GestureListener? = null

    private fun toDegrees(number: Number): Float {
        return Math.toDegrees(number.toDouble()).toFloat()
    }

    private fun updatePointers(event: MotionEvent) {
        val p1 = primaryPointer
        val p2 = secondaryPointer
        // If the primary is missing or its finger left, both pointers are rebuilt from the event's
        // indexes 0 and 1.
        if (p1 == null || !p1.hasPointer(event)) {
            primaryPointer = TouchPointer(event.getPointerId(0))
            secondaryPointer = if (event.pointerCount >= 2) {
                TouchPointer(event.getPointerId(1))
            } else {
                null
            }
        } else if (p2 == null || !p2.hasPointer(event) || p2 == p1) {
            if (event.pointerCount >= 2) {
                val count: Int = event.pointerCount
                for (idx in 0 until count) {
                    val pointerId = event.getPointerId(idx)
                    // Picks the first finger in the event whose id differs from the primary's.
                    if (!p1.equals(pointerId)) {
                        secondaryPointer = TouchPointer(pointerId)
                        break
                    }
                }
            } else {
                secondaryPointer = null
            }
        }
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        when (action) {
            MotionEvent.ACTION_MOVE -> {
                updatePointers(event)
                val p1 = primaryPointer
                val p2 = secondaryPointer
                if (p1 != null) {
                    // If a pointer has no valid previous position, the frame is skipped without
                    // any callback.
                    if (!p1.update(event)) {
                        return true
                    }
                    val lastX1 = p1.lastX
                    val lastY1 = p1.lastY
                    val x1 = p1.x
                    val y1 = p1.y
                    if (p2 != null) {
                        // p1 has already advanced at this point, so if this check fails, p1's
                        // movement in this frame is never reported.
                        if (!p2.update(event)) {
                            return true
                        }
                        val lastX2 = p2.lastX
                        val lastY2 = p2.lastY
                        val x2 = p2.x
                        val y2 = p2.y
                        // For example, fingers moving from (0,0) and (100,0) to (10,0) and (110,0)
                        // give a pivot of (60,0) and a dragX of 10.
                        val pivotX: Float = (x1 + x2) / 2
                        val pivotY: Float = (y1 + y2) / 2

                        val dragX = pivotX - (lastX1 + lastX2) / 2
                        val dragY = pivotY - (lastY1 + lastY2) / 2

                        listener?.onDrag(dragX, dragY)

                        // The rotation is the change in the finger-to-finger angle; for example,
                        // moving from 0 rad to π/2 rad gives 90 degrees.
                        val radian1 =
                            atan2((lastY2 - lastY1).toDouble(), (lastX2 - lastX1).toDouble())
                                .toFloat()
                        val radian2 = atan2((y2 - y1).toDouble(), (x2 - x1).toDouble()).toFloat()

                        val rotate = toDegrees(radian2 - radian1)

                        listener?.onRotate(rotate, pivotX, pivotY)

                        // 第一次两指距离
                        val preDist = sqrt(
                            ((lastX2 - lastX1) * (lastX2 - lastX1) + (lastY2 - lastY1) * (lastY2 - lastY1))
                                .toDouble()
                        ).toFloat()
                        // 第二次两指间的距离
                        val nextDist =
                            sqrt(((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1)).toDouble())
                                .toFloat()

                        // For example, a distance going from 100 to 120 px gives 1.2. If the
                        // fingers previously coincided, the float division yields Infinity or NaN.
                        val scale = nextDist / preDist

                        listener?.onScale(scale, pivotX, pivotY)
                    } else {
                        // With one finger, the drag is simply how far it moved since the last
                        // event.
                        val dragX = x1 - lastX1
                        val dragY = y1 - lastY1
                        listener?.onDrag(dragX, dragY)
                    }
                }
                return true
            }

            // secondaryPointer is not reset here. On the next move, updatePointers drops or
            // replaces it if its id is absent or equals the primary's.
            MotionEvent.ACTION_DOWN -> primaryPointer = TouchPointer(event)
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Only the first extra finger is tracked; any more are ignored until a tracked
                // finger lifts.
                if (secondaryPointer == null) secondaryPointer = TouchPointer(event)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                var pointer: TouchPointer? = null
                // When the secondary lifts, it is dropped. When the primary lifts, the secondary
                // takes its place.
                if (secondaryPointer != null) {
                    if (secondaryPointer!!.equals(event)) {
                        pointer = secondaryPointer
                        secondaryPointer = null
                    } else if (primaryPointer?.equals(event) == true) {
                        pointer = primaryPointer
                        primaryPointer = secondaryPointer
                        secondaryPointer = null
                    }
                }
                // pointerCount still includes the lifting finger, so three or more means another
                // untracked finger remains. That finger becomes the new secondary, skipping both
                // the lifted pointer and the primary.
                if (pointer != null && event.pointerCount >= 3) {// @formatter:off
                    // Returns early, with no secondary, when there is no primary.
                    val p1 =  primaryPointer ?: return true
                    for (idx in 0 until event.pointerCount) {
                        val pointerId = event.getPointerId(idx)
                        if (pointer.equals(pointerId) || p1.equals(pointerId)) continue
                        secondaryPointer = TouchPointer(pointerId)
                        break
                    }
                }// @formatter:on
            }

            // Only the primary is cleared here; secondaryPointer is left unchanged.
            MotionEvent.ACTION_UP -> primaryPointer = null
        }
        return true
    }
}
