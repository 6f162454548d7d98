package com.ralsato.knockout.pager.home

import android.view.View
import android.view.ViewPropertyAnimator

/**
 * Scales the home gallery's cards: the card that reaches the screen's midline is raised, the one
 * before it returns to its normal size.
 */
object FlowCardAnimator {
    private const val FOCUS_SCALE = 1.05f

    fun focus(view: View, previous: View?) {
        if (previous === view) return
        previous?.let { start(reset(it), 300) }
        start(view.animate().scaleX(FOCUS_SCALE).scaleY(FOCUS_SCALE), 300)
    }

    fun reset(view: View): ViewPropertyAnimator = view.animate().scaleX(1f).scaleY(1f)

    fun start(animator: ViewPropertyAnimator, duration: Long) {
        animator.setDuration(duration).start()
    }
}
