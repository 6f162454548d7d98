/*
 * Abstract base for text-styling panels built on BlendController. It fades the panel in and out
 * with alpha animators and hands show and hide requests to the controller held by the bound
 * DelegateObserver. The alpha animators exist only once onLayoutReady has run with an inflated
 * view. Show and hide do nothing until bindDelegateObserver has supplied an observer. Subclasses
 * supply layouts and ids and use targetLayer() to reach the selected layer.
 */
package com.ralsato.graft.controller.text

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

abstract class BaseTextStyleController<T : ViewDataBinding>(
    activity: AppCompatActivity, rootLayout: View,
    DB: IncludeGraftControllerBinding, renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit
) : BlendController<T>(activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener) {

    /**
     * Stays null until bindDelegateObserver runs; while it is null, show and hide below do nothing
     * at all.
     */
    var delegateObserver: TextController.DelegateObserver? = null

    open fun bindDelegateObserver(delegateObserver: TextController.DelegateObserver) {
        this.delegateObserver = delegateObserver
        // Subclasses that override this method store the observer themselves and run their own
        // visibility check instead of this default one.
        checkVisibilityDefault()
    }

    /** The text layer the panel styles: the selected layer. */
    fun targetLayer(): RenderLayer? = updateRenderLayer()

    /**
     * Subclasses inherit this list of six layer names unless they override it.
     */
    override fun getAllowedLayerNames(): Array<String> {
        return arrayOf("BG_IMAGE_LAYER", "BG_PAINT_LAYER", "FG_IMAGE_LAYER", "FG_PAINT_LAYER", "DEFAULT_BG_LAYER", "DEFAULT_FG_LAYER")
    }

    override fun onLayoutReady() {
        // If inflatedView is still null, neither animator is assigned here.
        inflatedView?.apply {
            enterAnimator = ObjectAnimator.ofFloat(this, "alpha", 0F, 1F).apply {
                addListener(showAnimListener2)
            }

            exitAnimator = ObjectAnimator.ofFloat(this, "alpha", 1F, 0F).apply {
                addListener(hideAnimListener2)
            }
        }
    }

    override fun onHideComplete(animation: Animator?) {
        // After the fade-out the panel leaves the layout (GONE), but rootLayout is kept visible.
        inflatedView?.visibility = View.GONE
        rootLayout.visibility = View.VISIBLE
    }

    override fun onShowStart(animation: Animator?) {
        // The grey background and visibility are set at the start of the fade-in, so the panel is
        // laid out while its alpha is still 0.
        rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_100))
        rootLayout.visibility = View.VISIBLE
        inflatedView?.visibility = View.VISIBLE
    }

    override fun onShowComplete(animation: Animator?) {

    }

    override fun onShowAnimationUpdate(animation: ValueAnimator) {

    }

    override fun onHideAnimationUpdate(animation: ValueAnimator) {

    }

    override fun checkVisibility(callback: ((hasIt: Int) -> Unit)?): Boolean {
        // Both flags are cleared on every call, including calls made through super from
        // subclasses, before the base check runs.
        isOpenAnim = false
        isScaleAnim = false
        return super.checkVisibility(callback)
    }

    // 显示与隐藏交给 TextController
    override fun show(callback: ((hasIt: Int) -> Unit)?) {
        // If the observer or its controller is null, this is a no-op and the callback is never
        // invoked.
        delegateObserver?.controller?.show(callback)
    }

    override fun hide(callback: ((hasIt: Int) -> Unit)?) {
        delegateObserver?.controller?.hide(callback)
    }
}
