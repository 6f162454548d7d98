package com.ralsato.newidphoto.widget.linkage

/** A child of [LinkageScrollLayout]: it reports its scroll events and hands over its scroller. */
interface ChildLinkage {
    fun setChildLinkageEvent(event: ChildLinkageEvent?)

    fun getScroller(): LinkageScroller
}
