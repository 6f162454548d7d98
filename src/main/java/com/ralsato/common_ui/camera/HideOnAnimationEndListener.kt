/*
 * Animator listener that sets the given view to GONE when its animation ends or is cancelled, so
 * the view ends up hidden either way; start and repeat events are ignored.
 */
package com.ralsato.common_ui.camera

import android.animation.Animator
import android.view.View

class HideOnAnimationEndListener(val view: View) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {
        view.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
