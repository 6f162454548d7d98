/*
 * Declares a controller that passes all of its constructor arguments straight to BlendController
 * and answers each overridden hook with a zero resource id, false, or an empty body.
 */
package com.ralsato.graft.controller

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

class HelpMeController(activity: AppCompatActivity, rootLayout: View,
                                DB: IncludeGraftControllerBinding, renderContentBindView: RenderContentHost,
                                showAnimListener: (ValueAnimator) -> Unit,
                                hideAnimListener: (ValueAnimator) -> Unit, onShow: (() -> Unit)? = null,
                                onHide: (() -> Unit)? = null
) : BlendController<ViewDataBinding>(activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener, onShow, onHide) {

    /**
     * Holds its own reference to the constructor's activity, separate from anything
     * BlendController keeps.
     */
    var activity: AppCompatActivity = activity


    /**
     * Like the other id getters below, this returns 0, so this controller names no title string or
     * other resource.
     */
    override fun getTitleStringId(): Int {
        return 0
    }

    override fun getContainerId(): Int {
        return 0
    }

    override fun getBindingViewId(): Int {
        return 0
    }

    /**
     * Returning false tells BlendController that this controller cannot be hidden.
     */
    override fun canHide(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return 0
    }


    override fun getControlViewId(): Int {
        return 0
    }


    override fun bindViews() {
    }


    override fun prepareAnimation() {
    }
}
