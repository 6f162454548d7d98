/*
 * Horizontal container that hosts one navigator, centered with wrap width and full height, and
 * forwards pager scroll, select and state events to it. Each dispatch does nothing while no
 * navigator is set.
 */
package com.ralsato.common_ui.magicindicator

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import ui.pager.PageListener

class LineMagicIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(
    context, attrs
) {
    /**
     * Replacing an existing navigator with a new one resets the new one first. A navigator that is
     * not a View is kept for dispatch but not shown, and a shown one gets onPageStop after it is
     * added.
     */
    var navigator: PageListener? = null
        set(navigator) {
            if (field != null && navigator != null) {
                navigator.onPageReset()
            }
            field = navigator
            removeAllViews()
            if (navigator is View) {
                val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                lp.gravity = Gravity.CENTER

                addView(navigator, lp)
                navigator.onPageStop()
            }
        }

    fun dispatchPageScrollState(state: Int) {
        if (navigator != null) {
            navigator!!.onPageScrollStateChanged(state)
        }
    }

    fun dispatchPageScrolled(
        position: Int, positionOffset: Float, positionOffsetPixels: Int
    ) {
        if (navigator != null) {
            navigator!!.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }
    }

    fun dispatchPageSelected(position: Int) {
        if (navigator != null) {
            navigator!!.onPageSelected(position)
        }
    }
}
