/*
 * PopupWindow that dims its host activity's window while shown. The four-argument showAsDropDown
 * shows the popup and then animates the window alpha from 1.0 to 0.7. dismiss animates the alpha
 * back to 1.0.
 */
package com.ralsato.common_ui

import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

class AlphaPopupWindow constructor(
    context: Activity, contentView: View? = null,
    width: Int = 0,
    height: Int = 0
) :
    PopupWindow(contentView, width, height) {

    /**
     * Activity whose window is dimmed, set once from the constructor argument.
     */
    var activity: Activity

    init {
        activity = context
    }

    private fun updateWindowAlpha(
        wlp: WindowManager.LayoutParams,
        context: Activity,
        animator: ValueAnimator
    ) {
        wlp.alpha = animator.animatedValue as Float
        context.window.setAttributes(wlp)
    }

    fun animateAlpha(context: Activity, isShow: Boolean) {
        var start = 1.0f
        var end = 0.7f
        if (!isShow) {
            start = 0.7f
            end = 1.0f
        }

        // The same LayoutParams object is changed on every animation frame and reapplied to the
        // window, so each update sets the alpha to the animator's current float.
        val attributes = context.window.attributes
        val animator = ValueAnimator.ofFloat(start, end)
        animator.repeatCount = 0
        animator.addUpdateListener { animation: ValueAnimator ->
            updateWindowAlpha(
                attributes, context, animation
            )
        }
        animator.start()
    }

    override fun dismiss() {
        super.dismiss()
        animateAlpha(this.activity, false)
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        animateAlpha(this.activity, true)
    }

}
