/*
 * Adds a page-change listener to a ViewPager that passes each scroll, selection and scroll-state
 * event straight to the MagicIndicator, unchanged, so the indicator follows the pager.
 */
package com.ralsato.common_ui.magicindicator

import androidx.viewpager.widget.ViewPager

/** Makes an indicator follow a ViewPager. */
object ViewPagerHelper {
    @JvmStatic
    fun bind(indicator: MagicIndicator, viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                indicator.dispatchPageScrolled(position, positionOffset, positionOffsetPixels)

            override fun onPageSelected(position: Int) = indicator.dispatchPageSelected(position)

            override fun onPageScrollStateChanged(state: Int) = indicator.dispatchPageScrollState(state)
        })
    }
}
