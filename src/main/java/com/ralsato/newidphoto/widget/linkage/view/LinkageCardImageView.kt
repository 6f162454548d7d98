/*
 * Makes a card image view act as a ChildLinkage by delegating to an EmptyLinkage. A linkage parent
 * therefore treats it as fixed, non-scrolling content exactly as tall as itself.
 */
package com.ralsato.newidphoto.widget.linkage.view

import android.content.Context
import android.util.AttributeSet
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.newidphoto.widget.linkage.ChildLinkage
import com.ralsato.newidphoto.widget.linkage.EmptyLinkage

class LinkageCardImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    private val emptyILinkageScroll: EmptyLinkage = EmptyLinkage()
): CardImageView(context, attrs, defStyleAttr), ChildLinkage by emptyILinkageScroll{
    init {
        // Binds the delegate to this view during construction, so height queries never reach an
        // unattached delegate.
        emptyILinkageScroll.attachView(this)
    }
}
