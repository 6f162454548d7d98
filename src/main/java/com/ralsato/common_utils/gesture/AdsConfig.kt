package com.ralsato.common_utils.gesture

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent

/** The move detector of the design screens: each move of the touch's focus goes to onMove. */
class AdsConfig(context: Context, private val listener: StreamBitmapDecoder) : TwoFingerTracker() {

    open class StreamBitmapDecoder {
        open fun onMove(detector: AdsConfig): Boolean = false
    }

    fun getDelta(): PointF = focusDelta

    fun onTouchEvent(event: MotionEvent): Boolean {
        track(event)
        return if (event.actionMasked == MotionEvent.ACTION_MOVE) listener.onMove(this) else true
    }

    fun handleTouch(event: MotionEvent): Boolean = onTouchEvent(event)
}
