/*
 * Turns view clicks, long presses and touches into action codes from an OperationListener. A click
 * delivers the view's code once; a long press starts a pooled background loop that re-sends it
 * through a Handler while onTouch keeps the code's bits set in flags. Codes therefore act as bit
 * masks, and lifting the finger ends the repeat.
 */
package com.ralsato.common_utils.operate

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class RepeatTouchListener(private val callback: OperationListener) : View.OnClickListener,
    View.OnLongClickListener, View.OnTouchListener {

    /**
     * Uses the constructing thread's Looper, so onAction runs on that thread, not the executor's.
     */
    private val handler = RepeatHandler(callback)
    private var executor: ExecutorService? = null
    var flags = 0
    var touchCallback: ((flags: Int, motionEvent : MotionEvent) -> Unit)? = null

    private fun getExecutor(): ExecutorService {
        if (executor == null) {
            executor = Executors.newCachedThreadPool()
        }
        return executor!!
    }

    fun hasFlag(flag: Int): Boolean {
        // Example: flags 0b0110 with flag 0b0010 gives true; a code of 0 is never set.
        return flags and flag != 0
    }

    fun clearFlags() {
        flags = 0
    }

    override fun onClick(view: View) {
        callback.onAction(callback.codeForViewId(view.id))
    }

    override fun onLongClick(view: View): Boolean {
        val code = callback.codeForViewId(view.id)
        // Code 0 means no action for this view; returning false leaves the long click unhandled.
        if (code != 0) {
            getExecutor().execute(RepeatRunnable(handler, code))
            return true
        }
        return false
    }

    // Press-like actions set the view's flag, all other actions clear it.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        flags = if (motionEvent.action == MotionEvent.ACTION_BUTTON_PRESS ||
            motionEvent.action == MotionEvent.ACTION_DOWN ||
            motionEvent.action == MotionEvent.ACTION_HOVER_ENTER ||
            motionEvent.action == MotionEvent.ACTION_MASK ||
            motionEvent.actionMasked == MotionEvent.ACTION_POINTER_DOWN ||
            motionEvent.action == MotionEvent.ACTION_MOVE
        )
            flags or callback.codeForViewId(view.id)
        else
            flags and callback.codeForViewId(view.id).inv()

        touchCallback?.invoke(flags, motionEvent)
        // Returning false leaves the event to the view's own click handling.
        return false
    }

    // Sends the code to the handler every 50 ms while its flag stays set.
    inner class RepeatRunnable(private val handler: RepeatHandler, private val code: Int) :
        Runnable {

        override fun run() {
            // Polls flags as onTouch changes them; the first message arrives only after 50 ms.
            while (hasFlag(code)) {
                SystemClock.sleep(50L)
                handler.sendEmptyMessage(code)
            }
        }

    }

    class RepeatHandler(private val callback: OperationListener) : Handler() {

        override fun handleMessage(msg: Message) {
            callback.onAction(msg.what)
        }

    }

}
