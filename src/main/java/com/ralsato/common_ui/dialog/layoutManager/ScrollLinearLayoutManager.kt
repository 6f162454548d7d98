/*
 * A LinearLayoutManager with separate runtime switches for horizontal and vertical scrolling, both
 * on by default. Each canScroll override checks its switch first and asks LinearLayoutManager only
 * when the switch is on. A disabled axis therefore reports false whatever the orientation.
 */
package com.ralsato.common_ui.dialog.layoutManager

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

class ScrollLinearLayoutManager : LinearLayoutManager {
    private var verticalScrollEnabled = true
    private var horizontalScrollEnabled = true

    fun setHorizontalScrollEnabled(enabled: Boolean) {
        horizontalScrollEnabled = enabled
    }

    fun isHorizontalScrollEnabled(): Boolean {
        return horizontalScrollEnabled
    }

    fun setVerticalScrollEnabled(enabled: Boolean) {
        verticalScrollEnabled = enabled
    }

    fun isVerticalScrollEnabled(): Boolean {
        return verticalScrollEnabled
    }

    constructor(context: Context) : super(context)

    override fun canScrollHorizontally(): Boolean {
        // The flag is read on every query, so toggling it takes effect without replacing the
        // layout manager.
        if (!horizontalScrollEnabled) return false
        return super.canScrollHorizontally()
    }

    override fun canScrollVertically(): Boolean {
        if (!verticalScrollEnabled) return false
        return super.canScrollVertically()
    }

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
}
