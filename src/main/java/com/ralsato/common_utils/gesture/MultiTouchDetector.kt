/*
 * Each event passes through three stages in a fixed order: the platform ScaleGestureDetector, this
 * class's own two-pointer tracking, then the platform GestureDetector for scrolls. The method
 * returns true if any stage claims the event.
 */
package com.ralsato.common_utils.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector

/**
 * Moves (one finger, past [touchSlop] pixels), pinches and turns of one touch, each to its
 * listener method.
 */
class MultiTouchDetector(context: Context, private val touchSlop: Int, private val listener: Listener) :
    TwoFingerTracker() {

    interface Listener {
        fun onMove(event: MotionEvent?, event1: MotionEvent?, distanceX: Float, distanceY: Float): Boolean
        fun onRotate(detector: RotationDetector): Boolean
        fun onScale(detector: ScaleGestureDetector): Boolean
    }

    private val moveDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // A scroll with two or more pointers down is dropped, so a pinch or turn does not also
            // move the view.
            if (e2.pointerCount > 1) return false
            // e1 is the down event. Each axis is checked on its own: with touchSlop 8, a finger 5
            // px right and 3 px down from it is ignored, but 10 px right passes.
            if (e1 != null && Math.abs(e2.x - e1.x) < touchSlop && Math.abs(e2.y - e1.y) < touchSlop) return false
            return listener.onMove(e1, e2, distanceX, distanceY)
        }
    })

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean = listener.onScale(detector)
    })

    fun onTouchEvent(event: MotionEvent): Boolean {
        var handled = scaleDetector.onTouchEvent(event)
        // track runs on every event so its saved angle, span and focus stay current. onRotate is
        // called ahead of the `|| handled`, so it runs even when scaling already handled the
        // event.
        if (track(event) && rotationDelta != 0f) handled = listener.onRotate(RotationDetector(rotationDelta, scaleFactor)) || handled
        // The GestureDetector is fed first for the same reason, so it sees every event and keeps
        // its own down and scroll state.
        handled = moveDetector.onTouchEvent(event) || handled
        return handled
    }
}
