/*
 * Keeps exactly one of the given views selected, like a radio group. The constructor selects the
 * view at defIndex, deselects the rest and registers itself as each view's click listener. onClick
 * moves the selection flag and reports the new and previous views.
 */
package com.ralsato.newidphoto.utils

import android.view.View

class SelectionGroup<T : View>(defIndex: Int, vararg selectViews: T) : View.OnClickListener {
    interface SelectionListener<T : View> {
        /**
         * 当前选中的View，和本来选中的View
         * */
        fun onSelectionChanged(newView: T, oldView: T)
    }

    private val views: Array<out T> = selectViews
    private lateinit var currentSelect: T
    var listener: SelectionListener<T>? = null

    init {
        views.forEachIndexed { index, view ->
            if (index == defIndex) {
                view.isSelected = true
                currentSelect = view
            } else {
                view.isSelected = false
            }
            view.setOnClickListener(this)
        }
    }

    private fun findSelectView(view: View?): T? {
        for (selectView in views) {
            if (selectView == view) {
                return selectView
            }
        }
        return null
    }

    override fun onClick(v: View) {
        // Clicking the already-selected view changes nothing and fires no callback.
        if (v == currentSelect) return
        val findSelectView = findSelectView(v)

        // Clicks from views outside the group are ignored.
        if (findSelectView != null) {
            findSelectView.isSelected = true
            currentSelect.isSelected = false
            // The listener runs before currentSelect is reassigned, so oldView is still the
            // previous selection.
            listener?.let {
                it.onSelectionChanged(findSelectView, currentSelect)
            }
            currentSelect = findSelectView
        }
    }
}
