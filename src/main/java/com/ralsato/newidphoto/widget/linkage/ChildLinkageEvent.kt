package com.ralsato.newidphoto.widget.linkage

import android.view.View

/** What a linkage child tells its [LinkageScrollLayout] while it scrolls. */
interface ChildLinkageEvent {
    fun onReachTop(target: View)

    fun onReachBottom(target: View)

    fun onScroll(target: View)
}
