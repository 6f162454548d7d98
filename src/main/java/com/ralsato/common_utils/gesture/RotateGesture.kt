package com.ralsato.common_utils.gesture

/** One turn of a two-finger touch as GestureUtils reports it. */
class RotateGesture(private val angle: Float) {
    fun getAngle(): Float = angle
}
