package com.ralsato.newidphoto.widget.linkage

import android.view.View

/** The scrolling of one linkage child, as its [LinkageScrollLayout] drives it. */
interface LinkageScroller {
    fun getScrollExtent(): Int

    fun canScroll(direction: Int): Boolean

    fun getScrollOffset(): Int

    fun scrollToEnd()

    fun getScrollRange(): Int

    fun fling(target: View, velocityY: Int)

    fun isFlingEnabled(): Boolean

    fun scrollToStart()

    fun stopScrolling(view: View)
}
