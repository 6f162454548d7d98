/*
 * Binds the text shadow panel's switch, three seek bars and horizontal color list to the
 * TextDelegate of the current render layer. Each user change is written to that delegate, and the
 * delegate is then invalidated so it redraws. Every edit path looks the delegate up again through
 * getRenderLayer, so nothing happens while there is no layer or no TextDelegate. Seek bar changes,
 * list picks and picker results all turn the switch on first. On applyState, any pick-color
 * session still showing is hidden and ended before the base class runs.
 */
package com.ralsato.graft.controller.text

import android.animation.ValueAnimator
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.graft.R
import com.ralsato.graft.adapter.OutlineAdapter
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.delegate.TextDelegate
import com.ralsato.graft.databinding.GraftCtlTextShadowBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

class TextShadowController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: ((ValueAnimator) -> Unit),
    hideAnimListener: ((ValueAnimator) -> Unit)
) : BaseTextStyleController<GraftCtlTextShadowBinding>(
    activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener
), IndicatorSeekBar.OnSeekBarChangeListener, OnItemClickListener {

    /**
     * The switch drives the delegate's setUnderline flag directly. Android fires this listener
     * only when the checked state actually changes, so the other paths that set isChecked to true
     * call setUnderline(true) only when the panel was off.
     */
    private fun onShadowCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        this.getRenderLayer()?.getDelegateOfType(TextDelegate::class.java)?.setUnderline(isChecked)?.invalidate()
    }

    override fun getLayoutId(): Int =
        R.layout.graft_ctl_text_shadow
    override fun getBindingViewId(): Int =
        R.id.childToolLayout
    override fun getTitleStringId(): Int =
        0
    override fun getContainerId(): Int =
        R.id.graft_text_shadow_sub

    /**
     * Built on first read of outlineAdapter, which bindViews does. applyState also reads it, so
     * the adapter is created there if bindViews has not run yet.
     */
    private val outlineAdapterLazy = lazy { OutlineAdapter(context, false, true) }
    val outlineAdapter get() = outlineAdapterLazy.value

    override fun getControlViewId(): Int =
        R.id.ctl_text_shadow

    override fun bindViews() {
        binding?.apply {
            this.switchView.setOnCheckedChangeListener { buttonView, isChecked ->
                onShadowCheckedChanged(
                    buttonView,
                    isChecked
                )
            }
            // All three seek bars share this one listener, and onProgressChanged tells them apart
            // by their tag, not by which binding field they are.
            seekBarFirst.setOnSeekBarChangeListener(this@TextShadowController)
            seekBarSecond.setOnSeekBarChangeListener(this@TextShadowController)
            seekBarThird.setOnSeekBarChangeListener(this@TextShadowController)
            recyclerView.run {
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = outlineAdapter
                outlineAdapter.setOnItemClickListener(this@TextShadowController)
            }
        }
    }

    override fun prepareAnimation() {
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {

    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
    }

    override fun onPositive(@ColorInt color: Int) {
        binding?.switchView?.isChecked = true
        this.getRenderLayer()?.getDelegateOfType(TextDelegate::class.java)?.setColor(color)
            ?.invalidate()
    }

    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUserTouch: Boolean) {
        // Programmatic progress updates return here, so only user drags reach the delegate.
        if (!fromUserTouch) return
        this.getRenderLayer()?.getDelegateOfType(TextDelegate::class.java)?.run {
            binding?.switchView?.isChecked = true
            // A seek bar whose tag matches none of the three ids returns from the whole method,
            // skipping invalidate, after the switch has already been turned on.
            when (seekBar.tag) {
                R.id.shadow_dx_seekbar -> setStrokeWidth(progress)
                R.id.shadow_dy_seekbar -> setSkewX(progress)
                R.id.shadow_radius_seekbar -> setLineSpacing(progress)
                else -> return
            }
            invalidate()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            // The cast and getItem sit inside the try, so a different adapter type or an
            // out-of-range position only prints a stack trace.
            val outline = adapter as OutlineAdapter
            // position 0 opens the color picker, position 1 waits for a color from the pick color view
            when (position) {
                0 -> this@TextShadowController.showColorPicker()
                // The callback runs once a color is picked. After applying it, setSelectIndex(-1)
                // leaves no list entry marked as selected.
                1 -> pickColorView.startPicking { color ->
                    binding?.switchView?.isChecked = true
                    this@TextShadowController.getRenderLayer()
                        ?.getDelegateOfType(TextDelegate::class.java)?.setColor(color)
                        ?.invalidate()
                    outline.setSelectIndex(-1)
                }
                else -> {
                    // From position 2 on, the item's color is converted with toInt and applied. An
                    // item whose color is null does nothing.
                    outline.getItem(position).color?.let { color ->
                        this@TextShadowController.binding?.switchView?.isChecked = true
                        this@TextShadowController.getRenderLayer()
                            ?.getDelegateOfType(TextDelegate::class.java)?.setColor(color.toInt())
                            ?.invalidate()
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun applyState(onEnd: ((Int)->Unit)?) {
        // Checking pickColorAttached first keeps pickColorView untouched when it was never
        // attached. An open picking session is hidden, its list selection cleared and the picking
        // finished before the base state is applied.
        if (pickColorAttached && pickColorView.isVisible) {
            pickColorView.visibility = View.INVISIBLE
            outlineAdapter?.setSelectIndex(-1)
            pickColorView.finishPicking()
        }
        super.applyState(onEnd)
    }

    override fun checkVisibilityDefault(): Boolean {
        // The base result is discarded, so this panel always reports true.
        super.checkVisibilityDefault()
        return true
    }
}
