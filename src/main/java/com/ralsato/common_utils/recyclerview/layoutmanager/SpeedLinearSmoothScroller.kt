/*
 * Smooth scroller whose time per pixel is a settable speed divided by the screen density.
 */
package com.ralsato.common_utils.recyclerview.layoutmanager

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SpeedLinearSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

    private var speed = BASE_SPEED

    fun setSpeed(speed: Float) {
        this.speed = speed
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Gives milliseconds per pixel: 25 at 480 dpi gives about 0.052 ms, so 1000 px take about
        // 52 ms.
        return speed / displayMetrics.densityDpi
    }

    companion object {
        val BASE_SPEED = 25f
    }
}
