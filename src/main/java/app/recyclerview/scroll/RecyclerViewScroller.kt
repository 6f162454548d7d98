/*
 * Smoothly scrolls a RecyclerView to a position, applying a custom speed only when its layout
 * manager is a SpeedLinearLayoutManager. It logs an error and returns without a layout manager,
 * and does nothing while layout is suppressed.
 */
package app.recyclerview.scroll

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.common_utils.recyclerview.layoutmanager.SpeedLinearLayoutManager

fun RecyclerView.smoothScrollToPositionWithSpeed(position: Int, speed: Float) {
    // While layout is suppressed, scroll requests are dropped silently.
    if (isLayoutSuppressed) {
        return
    }
    if (this.layoutManager == null) {
        Log.e(
            "RecyclerView",
            "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument."
        )
        return
    }
    val layoutManager = this.layoutManager
    // Only SpeedLinearLayoutManager uses the speed. Other managers fall back to their normal
    // smooth scroll and ignore it.
    if (layoutManager is SpeedLinearLayoutManager) {
        layoutManager.smoothScrollWithSpeed(
            this,
            null,
            position,
            speed
        )
    } else {
        layoutManager?.smoothScrollToPosition(this, null, position)
    }
}

/**
 * [smoothScrollToPositionWithSpeed] as a static call, for the callers that use it so.
 */
object RecyclerViewScroller {
    /**
     * Forwards to the extension, exposed as a JVM static method.
     */
    @JvmStatic
    fun smoothScrollToPositionWithSpeed(recyclerView: RecyclerView, position: Int, speed: Float) =
        recyclerView.smoothScrollToPositionWithSpeed(position, speed)
}
