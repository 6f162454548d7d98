package com.ralsato.newidphoto.utils

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * RecyclerView smooth scroller that brings the target item to the start edge and sets its speed
 * from the target position.
 */
class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    companion object {
        const val BASE_SPEED = 25f
    }

    /**
     * 滑动速度（每英寸所需毫秒数），随目标位置调整
     */

    private var speed = BASE_SPEED

    /**
     * 重写该方法，计算每像素滑动所需的毫秒数
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // speed is milliseconds per inch, so dividing by dpi gives milliseconds per pixel; at 420
        // dpi the base speed gives about 0.06.
        return speed / displayMetrics.densityDpi
    }

    override fun getHorizontalSnapPreference(): Int {
        // Start snapping lines the target's leading edge up with the list's start.
        return SNAP_TO_START
    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }

    override fun setTargetPosition(targetPosition: Int) {
        super.setTargetPosition(targetPosition)
        // Farther targets scroll faster: 25 / position * 20, so position 20 keeps 25 and position
        // 100 gives 5. Position 0 keeps the base speed.
        speed = if (targetPosition == 0) BASE_SPEED else BASE_SPEED / targetPosition * 20
    }
}
