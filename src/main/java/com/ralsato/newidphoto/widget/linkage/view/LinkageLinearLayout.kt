/*
 * Makes a LinearLayout act as a ChildLinkage through an EmptyLinkage delegate. It reports its own
 * height, a zero scroll offset and no scrolling to the linkage parent.
 */
package com.ralsato.newidphoto.widget.linkage.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.ralsato.newidphoto.widget.linkage.ChildLinkage
import com.ralsato.newidphoto.widget.linkage.EmptyLinkage

class LinkageLinearLayout @JvmOverloads  constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    private val empty: EmptyLinkage = EmptyLinkage()
): LinearLayout(context, attrs, defStyleAttr), ChildLinkage by empty{
    init {
        // Gives the delegate this view, which it reads for every height it reports.
        empty.attachView(this)
    }
}
