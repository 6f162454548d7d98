/*
 * Connects the text stroke panel's switch, one seek bar and a horizontal color list to the
 * TextDelegate of the current render layer. Its background setters (setBgFlag, setBgLetterSpacing,
 * setBgAlpha) receive each change, and then invalidate is called. The color list adapter is built
 * in bindViews and kept in a nullable field, so applyState works even before binding. Colors from
 * the list, the pick-color view and the color dialog all go to setBgAlpha, and each turns the
 * switch on first. bindDelegateObserver stores the observer and, through checkVisibility, passes
 * this controller and the observer to the layout's data binding.
 */
package com.ralsato.graft.controller.text

import android.animation.ValueAnimator
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.graft.R
import com.ralsato.graft.adapter.OutlineAdapter
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.delegate.TextDelegate
import com.ralsato.graft.databinding.GraftCtlTextStrokeBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

class TextStrokeController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: ((ValueAnimator) -> Unit),
    hideAnimListener: ((ValueAnimator) -> Unit)
) : BaseTextStyleController<GraftCtlTextStrokeBinding>(
    activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener
), IndicatorSeekBar.OnSeekBarChangeListener {

    override fun getControlViewId(): Int =
        R.id.blend_text_stroke
    override fun getLayoutId(): Int =
        R.layout.graft_ctl_text_stroke
    override fun getBindingViewId(): Int =
        R.id.childToolLayout
    override fun getTitleStringId(): Int =
        0
    override fun getContainerId(): Int =
        R.id.graft_text_stroke_sub

    /**
     * Null until bindViews runs; applyState reaches it by safe call.
     */
    private var outlineAdapter:OutlineAdapter? = null

    /**
     * Re-applies the seek bar's current progress together with the flag, so the delegate's letter
     * spacing matches the bar whenever the switch toggles, in either direction.
     */
    private fun onStrokeCheckedChanged(binding: GraftCtlTextStrokeBinding, compoundButton: CompoundButton, isChecked: Boolean) {
        this.getRenderLayer()?.getDelegateOfType(TextDelegate::class.java)?.run {
            setBgLetterSpacing(binding.strokeSeekBar.isbSeekBar.progress.toFloat())
            setBgFlag(isChecked)
            invalidate()
        }
    }

    override fun bindViews() {
        binding?.apply {
            // Captured so the switch listener receives this binding instance itself rather than
            // re-reading the nullable binding property when it fires.
            val bingSelf = this
            this.switchView.setOnCheckedChangeListener { buttonView, isChecked ->
                onStrokeCheckedChanged(bingSelf, buttonView, isChecked)
            }
            strokeSeekBar.setOnSeekBarChangeListener(this@TextStrokeController)
            recyclerView.run {
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // The lambda parameter shadows the field, so the click handler below uses this
                // non-null instance directly.
                outlineAdapter = OutlineAdapter(context, false, true).also {  outlineAdapter ->
                    outlineAdapter.setOnItemClickListener { _, _, position ->
                        try {
                            // position 0 opens the color picker, position 1 waits for a color from the pick color view
                            when (position) {
                                0 -> this@TextStrokeController.showColorPicker()
                                // The callback passes the whole picked color int to setBgAlpha,
                                // then setSelectIndex(-1) leaves no list entry marked as selected.
                                1 -> pickColorView.startPicking { color ->
                                    this@TextStrokeController.binding?.switchView?.isChecked = true
                                    this@TextStrokeController.getRenderLayer()
                                        ?.getDelegateOfType(TextDelegate::class.java)
                                        ?.setBgAlpha(color)?.invalidate()
                                    outlineAdapter.setSelectIndex(-1)
                                }
                                else -> {
                                    // Positions 2 and up take the item's color converted with
                                    // toInt, and items whose color is null are skipped. An
                                    // out-of-range position throws inside the try and is only
                                    // printed.
                                    outlineAdapter.getItem(position).color?.let { color ->
                                        val alpha = color.toInt()
                                        this@TextStrokeController.binding?.switchView?.isChecked = true
                                        this@TextStrokeController.getRenderLayer()
                                            ?.getDelegateOfType(TextDelegate::class.java)
                                            ?.setBgAlpha(alpha)?.invalidate()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    adapter = outlineAdapter
                }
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
        // Setting isChecked fires the switch listener when the switch was off, which calls
        // setBgFlag(true) and re-applies letter spacing before setBgAlpha runs.
        binding?.switchView?.isChecked = true
        this.getRenderLayer()?.getDelegateOfType(TextDelegate::class.java)?.setBgAlpha(color)
            ?.invalidate()
    }

    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUserTouch: Boolean) {
        // Only user drags are applied. invalidate is called on whatever setBgLetterSpacing
        // returns, and it is skipped when that value or the delegate is null.
        if (fromUserTouch) {
            this.getRenderLayer()?.getDelegateOfType(TextDelegate::class.java)?.run {
                setBgLetterSpacing(progress)
            }?.invalidate()
        }
    }

    override fun applyState(onEnd: ((Int)->Unit)?) {
        // Checking pickColorAttached first keeps pickColorView untouched when it was never
        // attached. An open picking session is hidden, its selection cleared and the picking
        // finished before the base applyState.
        if (pickColorAttached && pickColorView.isVisible) {
            pickColorView.visibility = View.INVISIBLE
            outlineAdapter?.setSelectIndex(-1)
            pickColorView.finishPicking()
        }
        super.applyState(onEnd)
    }

    override fun bindDelegateObserver(delegateObserver: TextController.DelegateObserver) {
        this.delegateObserver = delegateObserver
        isScaleAnim = false
        // The data binding variables are assigned only when checkVisibility passes 1 to this
        // callback. For any other value the layout keeps its previous ones.
        super.checkVisibility {
            if(it == 1) {
                binding?.run {
                    // Inside run, this is the binding, so these lines set the layout's data
                    // binding variables, not this controller's own delegateObserver field.
                    this.strokeController = this@TextStrokeController
                    this.delegateObserver = delegateObserver
                }
            }
        }
    }
}
