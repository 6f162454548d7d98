/*
 * Makes a ConstraintLayout act as a ChildLinkage by delegating to an EmptyLinkage. A linkage
 * parent sees it as non-scrolling content whose height is the layout's own height.
 */
package com.ralsato.newidphoto.widget.linkage.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralsato.newidphoto.widget.linkage.ChildLinkage
import com.ralsato.newidphoto.widget.linkage.EmptyLinkage

class LinkageConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    private val empty: EmptyLinkage = EmptyLinkage()
) : ConstraintLayout(context, attrs, defStyleAttr), ChildLinkage by empty{
    init {
        // The delegate must hold this view before any height query is made on the layout.
        empty.attachView(this)
    }
}
