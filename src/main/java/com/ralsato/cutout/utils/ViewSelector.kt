/*
 * Binds a group of views to one StateHistory state. Entering the state marks every view except the
 * initial one as selected and shows the initial one; exiting clears that selection and hides the
 * initial one. canSelect moves the helper to this state, and canSelectNext undoes the helper
 * unless this state is already current. setSelected keeps a separate flag and shows it on the
 * initial view through its selection and a vertical flip.
 */
package com.ralsato.cutout.utils

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils

class ViewSelector(
        private val helper: StateHistory,
        private val views: Array<View>,
        initialIndex: Int = -1
) : StateHistory.State {

    private var selected = false
    /**
     * The default of -1 means there is no initial view; an index past the end of the array throws
     * here.
     */
    private val initialView = if (initialIndex >= 0) {
        views[initialIndex]
    } else {
        null
    }

    override fun onExit() {
        views.forEach { view ->
            if (view != initialView) {
                view.isSelected = false
            }
            if (view is TextView) {
                LogUtils.e("test_", "onExitState-->${view.text}")
            }
        }
        // The initial view's selection is left as it is and is only hidden.
        initialView?.visibility = View.INVISIBLE
    }

    override fun onEnter() {

        views.forEach { view ->
            if (view != initialView) view.isSelected = true
        }
        initialView?.visibility = View.VISIBLE
    }

    fun canSelectNext(): Boolean {
        // Returns false when this state is already current; otherwise it returns the result of
        // helper.undo.
        return if (helper.getCurrentState() == this) {
            false
        } else {
            helper.undo()
        }
    }

    fun canSelect(): Boolean {
        return helper.transitionTo(this)
    }

    fun hasView(): Boolean {
        return initialView != null
    }

    fun isCurrent(): Boolean {
        return helper.getCurrentState() == this
    }

    fun isSelected() = selected

    // 通过翻转 scaleY 表示初始 view 的选中状态
    fun setSelected(selected: Boolean) {
        // Setting the same value again does nothing, so the scaleY of the initial view is not
        // reset.
        if (selected != this.selected) {
            this.selected = selected
            initialView?.apply {
                if (selected) {
                    isSelected = true
                    scaleY = 1f
                } else {
                    isSelected = false
                    scaleY = -1f
                }
            }

        }
    }
}
