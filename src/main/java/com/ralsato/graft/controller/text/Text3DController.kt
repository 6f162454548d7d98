/*
 * Panel with three seek bars that set the selected layer's delegate rotation around the X, Y and Z
 * axes, plus a reset control. bindDelegateObserver runs the visibility check and, on a result of
 * 1, puts this controller and the observer into the binding. bindViews wires the reset click and
 * registers this class as the listener for all three bars. Each progress change is routed by the
 * bar's tag to one rotation field, and the delegate is then invalidated.
 */
package com.ralsato.graft.controller.text

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.databinding.GraftCtlText3dBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

class Text3DController(
    activity: AppCompatActivity, rootLayout: View,
    DB: IncludeGraftControllerBinding, renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit, hideAnimListener: (ValueAnimator) -> Unit
) : BaseTextStyleController<GraftCtlText3dBinding>(
    activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener
), IndicatorSeekBar.OnSeekBarChangeListener {

    override fun bindDelegateObserver(delegateObserver: TextController.DelegateObserver) {
        this.delegateObserver = delegateObserver
        isOpenAnim = false
        // This super call runs BaseTextStyleController.checkVisibility, which also clears
        // isScaleAnim before the base check.
        super.checkVisibility { hasIt ->
            if (hasIt == 1) {
                // The binding variables are set only when the callback reports 1; any other value
                // leaves them as they were.
                binding?.let { binding ->
                    binding.textController = this
                    binding.delegateObserver = delegateObserver
                }
            }
        }
    }

    override fun getBindingViewId(): Int {
        return R.id.childToolLayout
    }

    override fun getControlViewId(): Int {
        return R.id.blend_text_3d
    }

    override fun getTitleStringId(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.graft_ctl_text_3d
    }

    override fun getContainerId(): Int {
        return R.id.graft_text_3d_sub
    }

    override fun bindViews() {
        binding?.let { binding ->
            binding.selectionTextView.setOnClickListener {
                // The reset click does nothing when there is no selected layer or the layer has no
                // delegate.
                val targetLayer = targetLayer() ?: return@setOnClickListener // 必有图层
                val delegate = targetLayer.delegate ?: return@setOnClickListener // 必有图层代理
                // 将3D文本回复到默认状态 x:0, y:0, z:0
                binding.seekBarOne.isbSeekBar.progress = 0f
                binding.seekBarTwo.isbSeekBar.progress = 0f
                binding.seekBarThree.isbSeekBar.progress = 0f
                delegate.invalidate()
                binding.delegateObserver?.refresh()
            }
            binding.seekBarOne.setOnSeekBarChangeListener(this)
            binding.seekBarTwo.setOnSeekBarChangeListener(this)
            binding.seekBarThree.setOnSeekBarChangeListener(this)
        }
    }

    override fun prepareAnimation() { }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) { }

    override fun onProgressChanged(
        seekBar: IndicatorSeekBar, progress: Float, fromUserTouch: Boolean
    ) {
        // With no selected layer or delegate, progress changes are ignored.
        val delegate = targetLayer()?.delegate ?: return
        // The bar's tag picks the axis, and progress is stored as the rotation unchanged: X at 30
        // sets rotateX to 30. A tag matching none of the three ids still triggers the invalidate
        // below.
        when (seekBar.tag) {
            R.id.tool_3d_x_seekbar -> {
                delegate.rotateX = progress
            }
            R.id.tool_3d_y_seekbar -> {
                delegate.rotateY = progress
            }
            R.id.tool_3d_z_seekbar -> {
                delegate.rotateZ = progress
            }
        }
        delegate.invalidate()
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) { }
}
