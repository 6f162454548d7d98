/*
 * Registers a ViewPager2 callback that forwards each scroll, selection and scroll-state event to
 * the indicator unchanged, so positions, offsets and states stay in the pager's own terms.
 */
package com.ralsato.common_ui.magicindicator

import androidx.viewpager2.widget.ViewPager2

/** Makes an indicator follow a ViewPager2. */
object MagicIndicatorHelper {
    @JvmStatic
    fun bind(indicator: LineMagicIndicator, viewPager: ViewPager2) {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                indicator.dispatchPageScrolled(position, positionOffset, positionOffsetPixels)

            override fun onPageSelected(position: Int) = indicator.dispatchPageSelected(position)

            override fun onPageScrollStateChanged(state: Int) = indicator.dispatchPageScrollState(state)
        })
    }
}
