/*
 * Imitates pager events for indicators that have no ViewPager behind them. It remembers the last
 * selected index, and on a change it dispatches the selection. It then either jumps straight to
 * the new page or animates scroll offsets from the old page to the new one. Only one animation is
 * kept at a time, and a new selection cancels the previous one.
 */
package com.ralsato.common_ui.magicindicator

import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager.widget.ViewPager

/**
 * Drives indicators that follow no pager (tabs over fragments): [handlePageSelected] tells every
 * attached indicator of the new page, sliding from the last one when smooth.
 */
open class FragmentContainerHelper() {
    private val indicators = ArrayList<MagicIndicator>()
    /**
     * Starts at 0, so selecting 0 first sends no events.
     */
    private var lastIndex = 0
    private var animator: ValueAnimator? = null
    var duration = 150L

    constructor(indicator: MagicIndicator) : this() {
        attachMagicIndicator(indicator)
    }

    fun attachMagicIndicator(indicator: MagicIndicator) {
        indicators.add(indicator)
    }

    @JvmOverloads
    fun handlePageSelected(selectedIndex: Int, smooth: Boolean = true) {
        // Selecting the current index again fires nothing.
        if (lastIndex == selectedIndex) return
        // The new run starts from lastIndex, not from wherever the cancelled animation had
        // reached.
        animator?.cancel()
        animator = null
        val from = lastIndex
        lastIndex = selectedIndex
        indicators.forEach {
            it.dispatchPageSelected(selectedIndex)
        }
        if (!smooth) {
            indicators.forEach {
                it.dispatchPageScrolled(selectedIndex, 0f, 0)
                it.dispatchPageScrollState(ViewPager.SCROLL_STATE_IDLE)
            }
            return
        }
        indicators.forEach { it.dispatchPageScrollState(ViewPager.SCROLL_STATE_SETTLING) }
        animator = ValueAnimator.ofFloat(from.toFloat(), selectedIndex.toFloat()).also { anim ->
            anim.duration = duration
            anim.interpolator = AccelerateDecelerateInterpolator()
            anim.addUpdateListener {
                val position = it.animatedValue as Float
                // Example: going from 0 to 2, the value 1.25 gives scroll(1, 0.25). Going from 2
                // to 0, the value 1.75 gives scroll(1, 0.75).
                val index = position.toInt()
                indicators.forEach { indicator -> indicator.dispatchPageScrolled(index, position - index, 0) }
                // Idle is sent from the last update, because no end listener is added.
                if (it.animatedFraction >= 1f) {
                    indicators.forEach { indicator -> indicator.dispatchPageScrollState(ViewPager.SCROLL_STATE_IDLE) }
                }
            }
            anim.start()
        }
    }
}
