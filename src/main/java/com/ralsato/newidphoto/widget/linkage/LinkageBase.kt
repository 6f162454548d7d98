package com.ralsato.newidphoto.widget.linkage

import android.view.View

/**
 * A linkage child that does not scroll by itself: its scroll range is its height, and requests to
 * scroll or fling it do nothing.
 */
abstract class LinkageBase : LinkageScroller {
    abstract fun getViewHeight(): Int

    abstract fun getContentHeight(): Int

    abstract fun isScrollable(): Boolean

    /** The scroller handed to the parent. */
    abstract val isTransform: LinkageBase

    fun getScroller(): LinkageScroller = isTransform

    override fun getScrollExtent(): Int = getViewHeight()

    override fun canScroll(direction: Int): Boolean = isScrollable()

    override fun scrollToEnd() {}

    override fun getScrollRange(): Int = getContentHeight()

    override fun fling(target: View, velocityY: Int) {}

    override fun isFlingEnabled(): Boolean = false

    override fun scrollToStart() {}

    override fun stopScrolling(view: View) {}
}
