package com.ralsato.newidphoto.widget.linkage

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A vertical layout whose content can be scrolled up as one piece, so that the header above a
 * list moves out of sight. The list children report to it through [ChildLinkageEvent]; when a
 * list reaches its top, the layout scrolls back to show the header.
 */
class LinkageScrollLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ChildLinkageEvent {

    init {
        orientation = VERTICAL
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        (child as? ChildLinkage)?.setChildLinkageEvent(this)
    }

    /** Height of the content above the last child: how far the layout can scroll. */
    private fun maxScroll(): Int {
        if (childCount < 2) return 0
        return getChildAt(childCount - 1).top
    }

    /** Scrolls the content by [dx], [dy] within its range, at once or [animate]d. */
    fun scrollByOffset(dx: Int, dy: Int, animate: Boolean) {
        val target = (scrollY + dy).coerceIn(0, maxScroll())
        if (animate) {
            ValueAnimator.ofInt(scrollY, target).apply {
                duration = 200
                addUpdateListener { scrollTo(0, it.animatedValue as Int) }
                start()
            }
        } else {
            scrollTo(0, target)
        }
    }

    override fun onReachTop(target: View) {
        if (scrollY > 0) scrollByOffset(0, -scrollY, true)
    }

    override fun onReachBottom(target: View) {}

    override fun onScroll(target: View) {
        val scroller = (target as? ChildLinkage)?.getScroller() ?: return
        if (scroller.getScrollOffset() > 0 && scrollY < maxScroll()) {
            scrollByOffset(0, maxScroll() - scrollY, false)
        }
    }
}
