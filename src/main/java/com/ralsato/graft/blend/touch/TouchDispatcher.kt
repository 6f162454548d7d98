/*
 * Keeps one gesture's state across dispatchTouch calls and turns each MotionEvent into calls on
 * the single TouchInterceptor listener. A down stores a copy of the event, the first pointer and
 * the last position, and a second finger adds a second pointer. While both pointers are in a move
 * event, the move goes to interceptPointerMove and interceptScale; any other move goes to
 * interceptScroll as the step since the last position. On lift, a gesture that never moved is
 * reported as a tap, and each up or cancel is then passed to interceptTouchAsync on a main-thread
 * coroutine scope.
 */
package com.ralsato.graft.blend.touch

import android.view.MotionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Turns the canvas's MotionEvents into the interceptor calls of the render content: down, a tap
 * (pre-down), one-finger scroll, two-finger pointer down, pinch (scale) and twist (rotation), and
 * the lift.
 */
class TouchDispatcher {

    /**
     * Each call returns true when it consumed the gesture step. All have defaults, so a tool
     * overrides only what it handles.
     */
    interface TouchInterceptor {
        fun interceptEvent(event: MotionEvent): Boolean = false

        fun onDown(e: MotionEvent): Boolean = false

        fun interceptPreDown(preDownEvent: MotionEvent, event: MotionEvent): Boolean = false

        suspend fun interceptTouchAsync(event: MotionEvent, dx: Float, dy: Float): Boolean = false

        fun interceptScroll(e1: MotionEvent, e2: MotionEvent, dx: Float, dy: Float, isSeek: Boolean): Boolean = false

        fun interceptPointerDown(event: MotionEvent, one: TouchPointer?, two: TouchPointer?): Boolean = false

        fun interceptPointerMove(one: TouchPointer, two: TouchPointer, scale: Float, focusX: Float, focusY: Float): Boolean = false

        fun interceptScale(one: TouchPointer, two: TouchPointer, rotation: Float, focusX: Float, focusY: Float): Boolean = false
    }

    private var listener: TouchInterceptor? = null
    private var downEvent: MotionEvent? = null
    private var one: TouchPointer? = null
    private var two: TouchPointer? = null
    private var lastX = 0f
    private var lastY = 0f
    private var moved = false
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    fun setListener(listener: TouchInterceptor?) {
        this.listener = listener
    }

    fun dispatchTouch(event: MotionEvent): Boolean {
        // Without a listener nothing is consumed. An event taken by interceptEvent leaves all the
        // gesture state below untouched.
        val l = listener ?: return false
        if (l.interceptEvent(event)) return true
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downEvent?.recycle()
                // The old copy is recycled first; a copy is kept because the passed event may be
                // reused by the framework once this call returns.
                downEvent = MotionEvent.obtain(event)
                one = TouchPointer(event)
                two = null
                lastX = event.x
                lastY = event.y
                moved = false
                l.onDown(event)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Only the first extra finger becomes the second pointer. Any later finger still
                // marks the gesture as moved, so its lift is not taken as a tap.
                if (two == null && event.pointerCount >= 2) {
                    two = TouchPointer(event)
                }
                moved = true
                l.interceptPointerDown(event, one, two)
            }
            MotionEvent.ACTION_MOVE -> {
                val p1 = one
                val p2 = two
                // If either pointer is missing from the event, the move is treated as a one-finger
                // scroll.
                if (p1 != null && p2 != null && p2.hasPointer(event) && p1.hasPointer(event)) {
                    // The non-short-circuit `and` makes both pointers update even when the first
                    // update returns false.
                    if (p1.update(event) and p2.update(event)) {
                        val prev = p1.prevDistance(p2)
                        // The ratio of the current to the previous finger distance: 150 / 100
                        // gives 1.5. A previous distance of zero gives 1 rather than dividing by
                        // zero.
                        val scale = if (prev > 0f) p1.distance(p2) / prev else 1f
                        val focusX = p1.midX(p2)
                        val focusY = p1.midY(p2)
                        l.interceptPointerMove(p1, p2, scale, focusX, focusY)
                        l.interceptScale(p1, p2, p1.angleTo(p2), focusX, focusY)
                    }
                } else {
                    // The step since the last event: x going from 100 to 112 gives dx 12. Any
                    // nonzero step rules out a tap.
                    val dx = event.x - lastX
                    val dy = event.y - lastY
                    if (abs(dx) > 0f || abs(dy) > 0f) moved = true
                    lastX = event.x
                    lastY = event.y
                    // With no stored down, the current event stands in as the gesture start.
                    val down = downEvent ?: event
                    l.interceptScroll(down, event, dx, dy, false)
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // The lifted finger ends the two-finger gesture; the one left keeps scrolling.
                val index = event.actionIndex
                // If the lifted finger was the first pointer, the second pointer takes its place,
                // so `one` keeps the remaining finger.
                if (two?.equals(event) == true) {
                    two = null
                } else if (one?.equals(event) == true) {
                    one = two
                    two = null
                }
                // The last position moves to the remaining finger: index 1 when index 0 lifted,
                // otherwise index 0. This keeps the next scroll step from jumping.
                val rest = if (index == 0 && event.pointerCount > 1) 1 else 0
                lastX = event.getX(rest)
                lastY = event.getY(rest)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val down = downEvent
                // A tap needs no movement and a real ACTION_UP; a cancel is never a tap.
                if (down != null && !moved && event.actionMasked == MotionEvent.ACTION_UP) {
                    l.interceptPreDown(down, event)
                }
                // The total travel from down to up, which is 0 when no down was stored.
                val dx = event.x - (down?.x ?: event.x)
                val dy = event.y - (down?.y ?: event.y)
                // The async handler gets its own copy, since it may suspend past the end of this
                // call.
                val up = MotionEvent.obtain(event)
                scope.launch { l.interceptTouchAsync(up, dx, dy) }
                one = null
                two = null
            }
        }
        // Every event that reaches the switch is reported as consumed, whatever the listener
        // returned.
        return true
    }
}
