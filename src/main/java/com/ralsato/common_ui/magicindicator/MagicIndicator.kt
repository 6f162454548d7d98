/*
 * Frame container that fills itself with one navigator view and forwards pager scroll, select and
 * state events to it. Dispatch calls are skipped while no navigator is set.
 */
package com.ralsato.common_ui.magicindicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import ui.pager.PageListener

class MagicIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Setting a new navigator over an existing one resets the new one first. All children are
     * removed, and only a View navigator is added at full size and then sent onPageStop.
     */
    var navigator: PageListener? = null
        set(navigator) {
            if (field != null && navigator != null) {
                navigator.onPageReset()
            }
            field = navigator
            removeAllViews()
            if (navigator is View) {
                val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                addView(navigator as View, lp)
                navigator?.onPageStop()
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
