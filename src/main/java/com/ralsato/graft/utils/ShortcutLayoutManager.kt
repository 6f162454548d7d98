/*
 * A LinearLayoutManager whose horizontal scrolling can be switched off at runtime. Vertical
 * scrolling keeps the base behaviour, so it is false in the default horizontal orientation.
 */
package com.ralsato.graft.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ShortcutLayoutManager(
    context: Context,
    orientation: Int = RecyclerView.HORIZONTAL,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    private var horizontalScrollEnabled = true

    fun setHorizontalScrollEnabled(enabled: Boolean) {
        horizontalScrollEnabled = enabled
    }

    override fun canScrollHorizontally(): Boolean = horizontalScrollEnabled

    override fun canScrollVertically(): Boolean = super.canScrollVertically()
}
