package app.blend

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent

import com.ralsato.graft.BlendActivity

import java.lang.ref.WeakReference

class BlendMessageHandler(var activity: BlendActivity?) : Handler(Looper.getMainLooper()) {

    /**
     * The weak reference is taken once. handleMessage reads only this reference, which clearActivity
     * clears to stop delivery.
     */
    private val activityRef: WeakReference<BlendActivity?> = WeakReference(activity)

    fun clearActivity() {
        this.activity = null
        activityRef.clear()
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)

        val srcEvent = msg.obj
        // Only MotionEvent messages are forwarded, with arg1 passed through unchanged.
        if (srcEvent is MotionEvent) {
            val activityRef = this.activityRef.get()
            activityRef?.onShortcutTouch(msg.arg1, srcEvent)
        }
    }

}
