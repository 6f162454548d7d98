/*
 * Supplies BlendController with the resource ids it asks for: the control's layout, the bound
 * view, the control view, the container and the title string. The constructor passes every
 * argument straight to the base class, and both setup hooks are left empty, so any behaviour comes
 * from what the base class does with these ids.
 */
package com.ralsato.graft.controller.group

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlCombinationBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

class GraftGroupController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShowCallback: (() -> Unit)? = null,
    onHideCallback: (() -> Unit)? = null
) :
    BlendController<GraftCtlCombinationBinding>(
        activity,
        rootLayout,
        DB,
        renderContentBindView,
        showAnimListener,
        hideAnimListener,
        onShowCallback,
        onHideCallback
    ) {
    /**
     * Left empty, so no animation setup is added here beyond the base class.
     */
    override fun prepareAnimation() {

    }

    /**
     * Left empty, so no views are bound here beyond the base class.
     */
    override fun bindViews() {

    }

    override fun getBindingViewId(): Int {
        return R.id.ll_ctl_layout
    }

    override fun getControlViewId(): Int {
        return R.id.ctl_group
    }

    override fun getTitleStringId(): Int {
        return R.string.graft_btn_ctl_combine
    }

    override fun getLayoutId(): Int {
        return R.layout.graft_ctl_combination
    }

    override fun getContainerId(): Int {
        return R.id.ctl_group_stub
    }


}
