/*
 * Adapts a MultiTouchDetector to a GestureListener: moves and pinches pass straight through, while
 * each two-finger turn is rewrapped as a RotateGesture carrying only its angle.
 */
package com.ralsato.common_utils.gesture

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector

/** MultiTouchDetector for the video shape view, whose listener takes the turn as a RotateGesture. */
class GestureUtils(context: Context, touchSlop: Int, private val listener: GestureListener) {

    interface GestureListener {
        fun onMove(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean
        fun onRotate(rotate: RotateGesture): Boolean
        fun onScale(detector: ScaleGestureDetector): Boolean
    }

    private val detector = MultiTouchDetector(context, touchSlop, object : MultiTouchDetector.Listener {
        override fun onMove(event: MotionEvent?, event1: MotionEvent?, distanceX: Float, distanceY: Float): Boolean =
            listener.onMove(event, event1, distanceX, distanceY)

        // Only the angle crosses over; the RotationDetector's scaleFactor is dropped here, and
        // pinch scale reaches the listener through onScale instead.
        override fun onRotate(detector: RotationDetector): Boolean = listener.onRotate(RotateGesture(detector.angle))

        override fun onScale(detector: ScaleGestureDetector): Boolean = listener.onScale(detector)
    })

    /**
     * True when any of the wrapped detectors, or the listener through them, handled the event.
     */
    fun handleTouch(event: MotionEvent): Boolean = detector.onTouchEvent(event)
}
