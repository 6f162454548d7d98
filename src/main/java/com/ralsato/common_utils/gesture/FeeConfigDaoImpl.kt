package com.ralsato.common_utils.gesture

import android.content.Context
import android.view.MotionEvent

/** The rotation detector of the design screens: each two-finger turn goes to onRotate. */
class FeeConfigDaoImpl(context: Context, private val callback: RotateCallback) : TwoFingerTracker() {

    open class RotateCallback {
        open fun onRotate(detector: FeeConfigDaoImpl): Boolean = false
    }

    fun onTouchEvent(event: MotionEvent): Boolean = track(event) && callback.onRotate(this)
}
