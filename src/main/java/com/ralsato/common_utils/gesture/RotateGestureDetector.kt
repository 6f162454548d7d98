package com.ralsato.common_utils.gesture

import android.content.Context
import android.view.MotionEvent

/** Reports each turn of a two-finger touch to its listener. */
class RotateGestureDetector(context: Context, private val listener: SimpleOnRotateGestureListener) : TwoFingerTracker() {

    open class SimpleOnRotateGestureListener {
        open fun onRotate(detector: RotateGestureDetector): Boolean = false
    }

    fun getRotationDegreesDelta(): Float = rotationDelta

    /** True when the event moved two fingers and the listener took the turn. */
    fun onTouchEvent(event: MotionEvent): Boolean = track(event) && listener.onRotate(this)
}
