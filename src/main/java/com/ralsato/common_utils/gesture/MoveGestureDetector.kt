package com.ralsato.common_utils.gesture

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent

/** The move detector of the design screens: each move of the touch's focus goes to onMove. */
class MoveGestureDetector(context: Context, private val listener: SimpleOnMoveGestureListener) : TwoFingerTracker() {

    open class SimpleOnMoveGestureListener {
        open fun onMove(detector: MoveGestureDetector): Boolean = false
    }

    fun getDelta(): PointF = focusDelta

    fun onTouchEvent(event: MotionEvent): Boolean {
        track(event)
        return if (event.actionMasked == MotionEvent.ACTION_MOVE) listener.onMove(this) else true
    }

    fun handleTouch(event: MotionEvent): Boolean = onTouchEvent(event)
}
