/*
 * Acts as a ChildLinkage for a view that never scrolls. It reports the view's height as both
 * viewport and content height, keeps the offset at zero and ignores linkage events.
 */
package com.ralsato.newidphoto.widget.linkage

import android.view.View

class EmptyLinkage : LinkageBase(), ChildLinkage {
    /**
     * attachView must run before any height query, or this lateinit access throws.
     */
    private lateinit var view:View
    fun attachView(view: View) {
        this.view = view
    }
    override fun setChildLinkageEvent(event: ChildLinkageEvent?) {
        //不需要联动事件，空实现
    }

    override fun getViewHeight(): Int {
        return view.height
    }

    override fun getScrollOffset(): Int  =0

    override fun getContentHeight():Int = view.height
    override fun isScrollable(): Boolean = false

    override val isTransform: EmptyLinkage get() = this

}
