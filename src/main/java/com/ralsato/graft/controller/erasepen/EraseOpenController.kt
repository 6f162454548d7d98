/*
 * Connects the erase-pen effect to the BlendController lifecycle. Once the erase layout is bound,
 * a GraftEraseEffectController is created, and the visibility, show, hide and dismiss overrides
 * drive it. When the panel becomes visible, a selected bitmap layer with non-uniform scale has its
 * matrix and source bitmap kept in maskMatrix and maskBitmap. show writes that pair back onto the
 * render layer, and dismiss drops it. show and hide each first ask the effect controller, through
 * tryCommit and canShowOk, whether to stop early.
 */
package com.ralsato.graft.controller.erasepen

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.common_ui.databinding.EraseEffectViewBinding
import com.ralsato.graft.R
import com.ralsato.graft.blend.LayerActions
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 消除笔工具与BlendController的桥连
 */
class EraseOpenController(
    private val activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShowCallback: (() -> Unit)? = null,
    onHideCallback: (() -> Unit)? = null
) : BlendController<EraseEffectViewBinding>(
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
     * Null until bindViews runs with a non-null binding, so every use goes through a safe call and
     * does nothing before then.
     */
    private var effectController: GraftEraseEffectController? = null

    // 保存一份缩放后的源图，和位置变换矩阵
    var maskMatrix: Matrix? = null
    /**
     * Both are set only when the selected layer's delegate reports non-uniform scale, and
     * otherwise stay null so show restores nothing. maskMatrix is a fresh copy, while maskBitmap
     * is the same object as delegate.srcRender.
     */
    var maskBitmap: Bitmap? = null

    override fun getBindingViewId(): Int = R.id.ll_ctl_layout
    override fun getControlViewId(): Int = R.id.ctl_open_erase
    override fun getTitleStringId(): Int = R.string.graft_btn_ctl_erase_open
    override fun getLayoutId(): Int = R.layout.erase_effect_view
    override fun getContainerId(): Int = R.id.ctl_erase_open_stub
    override fun bindViews() {
        binding?.let {
            effectController = GraftEraseEffectController(this, activity, it)
        }
    }

    override fun checkVisibility(function: ((Int) -> Unit)?): Boolean {
        // The wrapped callback first forwards the state to the caller's function. Only for state 1
        // does it capture the layer and attach the host.
        return super.checkVisibility {
            function?.invoke(it)
            if (it == 1) {
                scope.launch {
                    withContext(Dispatchers.Default) {
                        // return@withContext leaves only the background block, so attachHost below
                        // still runs when there is no selected layer or no BitmapLayerDelegate.
                        val layer = (this@EraseOpenController).renderContent?.selectedLayer ?: return@withContext
                        val delegate = layer.getDelegateOfType(BitmapLayerDelegate::class.java) ?: return@withContext
                        if (delegate.isNonUniformScale()) {
                            maskMatrix = Matrix(delegate.layerMatrix)
                            maskBitmap = delegate.srcRender
                            // The layer cache is saved only in the non-uniform case, after the
                            // matrix and bitmap have been taken.
                            LayerActions.transform.saveLayerCache(layer, false)
                        }
                    }
                    // Runs after withContext returns, so it is back on the coroutine's own context
                    // rather than on Dispatchers.Default.
                    effectController?.attachHost()
                }
            }
        }
    }

    override fun dismiss(function: ((Int) -> Unit)?) {
        super.dismiss(function)
        // Clearing the pair here keeps a later show from restoring a matrix left over from an
        // earlier session.
        maskBitmap = null
        maskMatrix = null
        effectController?.reset()
    }

    override fun show(function: ((Int) -> Unit)?) {
        // When tryCommit reports true, the rest is skipped: nothing is restored, super.show is not
        // called and function is not run.
        if(effectController?.tryCommit() == true) return

        kotlin.run {
            // Only when a bitmap was saved does the delegate get it back as its source. Its matrix
            // then takes the saved values, and since Matrix.set copies, maskMatrix stays
            // independent.
            maskBitmap?.let { bmp ->
                renderLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)?.let { delegate ->
                    delegate.withSrcRender(bmp)
                    delegate.layerMatrix.set(maskMatrix)
                }
            }
        }

        super.show(function)
    }

    override fun hide(function: ((Int) -> Unit)?) {
        // When canShowOk reports true, hide does nothing, leaving both the panel and the effect as
        // they are.
        if(effectController?.canShowOk() == true) return
        // The tick bakes the erased overlay into the layer (applyEffect posts the undo step and keeps
        // the overlay in the layer's cache, so reset must not recycle it) and leaves the edit view.
        effectController?.run { applyEffect(); overlayBitmap = null; reset() }

        // delegate.srcRender must be non-null here or the !! throws. The shadow is rebuilt from
        // the source after the erase has been applied above.
        renderLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)?.let { delegate ->
            delegate.generateShadowBitmap(delegate.srcRender!!)
        }
        super.hide(function)
    }

    override fun prepareAnimation() {
        // 无需额外处理
    }

    override fun getAllowedLayerNames(): Array<String> {
        return arrayOf(
            "DEFAULT_BG_LAYER",
            "DEFAULT_FG_LAYER",
            "FG_TEXT_LAYER"
        )
    }

    override fun getContentHeight(): Float {
        val top = super.getContentHeight()
        // Adds the top offset of bg inside the erase layout to the base height. With no binding,
        // the base value is returned unchanged.
        return binding?.run { top + bg.top } ?: top
    }
}
