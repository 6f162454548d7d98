package com.ralsato.common_utils.gesture

/** One turn of a two-finger touch as MultiTouchDetector reports it. */
class RotationDetector(val angle: Float, val scaleFactor: Float)
