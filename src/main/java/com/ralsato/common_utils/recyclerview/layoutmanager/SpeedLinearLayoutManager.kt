/*
 * Linear layout manager whose smooth scrolling goes through SpeedLinearSmoothScroller, so the pace
 * comes from a speed value instead of the stock timing. Each scroll call builds a fresh scroller,
 * sets its target position, and then starts it.
 */
package com.ralsato.common_utils.recyclerview.layoutmanager

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SpeedLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context) : super(context)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)


    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    /**
     * A larger speed makes each pixel take longer, so scrolling slows down; speed 50 doubles the
     * time per pixel of the default 25.
     */
    fun smoothScrollWithSpeed(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int, speed:Float) {
        val linearSmoothScroller: LinearSmoothScroller = SpeedLinearSmoothScroller(recyclerView.context)
            linearSmoothScroller.targetPosition = position
        (linearSmoothScroller as SpeedLinearSmoothScroller).setSpeed(speed)
        startSmoothScroll(linearSmoothScroller)
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        // No speed is set here, so the scroller keeps its default of 25, which matches calling
        // smoothScrollWithSpeed with 25.
        val linearSmoothScroller: LinearSmoothScroller = SpeedLinearSmoothScroller(recyclerView.context)
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

}
