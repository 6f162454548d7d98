/*
 * Panel that edits the text background of the selected layer through its TextDelegate. A switch
 * turns the background on or off, a seek bar sets the padding, and a horizontal color list offers
 * the picker, the eyedropper or preset swatches. Every color or padding change also turns the
 * switch on. applyState closes a running eyedropper before the base state is applied. onPositive
 * takes a full ARGB color and splits it into padding and opaque color.
 */
package com.ralsato.graft.controller.text

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.graft.R
import com.ralsato.graft.adapter.OutlineAdapter
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.delegate.TextDelegate
import com.ralsato.graft.databinding.GraftCtlTextBackgroundColorBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

class TextBackgroundController(
    activity: AppCompatActivity, rootLayout: View,
    DB: IncludeGraftControllerBinding, renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit, hideAnimListener: (ValueAnimator) -> Unit
) : BaseTextStyleController<GraftCtlTextBackgroundColorBinding>(activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener), IndicatorSeekBar.OnSeekBarChangeListener {

    override fun getBindingViewId(): Int {
        return R.id.childToolLayout
    }

    override fun getControlViewId(): Int {
        return R.id.blend_text_background
    }

    override fun getTitleStringId(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.graft_ctl_text_background_color
    }

    override fun getContainerId(): Int {
        return R.id.graft_text_background_sub
    }

    /**
     * Created in bindViews; before that it is null, so clearing the selection in applyState has no
     * effect.
     */
    private var outlineAdapter: OutlineAdapter? = null

    override fun bindDelegateObserver(delegateObserver: TextController.DelegateObserver) {
        this.delegateObserver = delegateObserver
        isOpenAnim = false
        isScaleAnim = false
        // This super call runs BaseTextStyleController.checkVisibility, which clears both
        // animation flags again before the base check.
        super.checkVisibility { hasIt ->
            if (hasIt == 1) {
                binding?.let { binding ->
                    binding.textBackgroundController = this
                    binding.delegateObserver = delegateObserver
                }
            }
        }
    }

    override fun applyState(callback: ((hasIt: Int) -> Unit)?) {
        // 收起取色面板并清除选中
        if (isPickColorAttached() && pickColorView.visibility == View.VISIBLE) {
            pickColorView.visibility = View.INVISIBLE
            outlineAdapter?.setSelectIndex(-1)
            pickColorView.finishPicking()
        }
        super.applyState(callback)
    }

    override fun getAllowedLayerNames(): Array<String> {
        return arrayOf("BG_IMAGE_LAYER", "BG_PAINT_LAYER", "FG_IMAGE_LAYER", "FG_PAINT_LAYER", "DEFAULT_BG_LAYER", "DEFAULT_FG_LAYER")
    }

    override fun bindViews() {
        binding?.let { binding ->
            binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
                targetLayer()?.getDelegateOfType(TextDelegate::class.java)?.let { textDelegate ->
                    textDelegate.setBgUnderline(isChecked)?.invalidate()
                }
            }
            binding.seekBar.setOnSeekBarChangeListener(this@TextBackgroundController)
            binding.colorRecyclerView.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                outlineAdapter = OutlineAdapter(context, false, true).apply {
                    firstCanRepeatClick = true
                    setOnItemClickListener { _, _, position ->
                        try {
                            // Position 0 opens the color picker, position 1 starts the eyedropper,
                            // and every later position is a preset swatch.
                            when (position) {
                                0 -> {
                                    showColorPicker()
                                }
                                1 -> {
                                    // When the eyedropper returns a color, it is applied as the
                                    // background color, the switch is turned on and the list
                                    // selection is reset to -1.
                                    pickColorView.startPicking { designColor ->
                                        binding.toggleSwitch.isChecked = true
                                        targetLayer()?.getDelegateOfType(TextDelegate::class.java)?.let { textDelegate ->
                                            textDelegate.setBgColor(designColor)?.invalidate()
                                        }
                                        setSelectIndex(-1)
                                    }
                                }
                                else -> {
                                    val color = getItem(position).color
                                    // A preset item with a null color changes nothing.
                                    if (color != null) {
                                        val designColor = color.toInt()
                                        binding.toggleSwitch.isChecked = true
                                        targetLayer()?.getDelegateOfType(TextDelegate::class.java)?.let { textDelegate ->
                                            textDelegate.setBgColor(designColor)?.invalidate()
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception thrown while handling the click is printed and
                            // swallowed, so steps already done before the throw stay applied.
                            e.printStackTrace()
                        }
                    }
                }
                adapter = outlineAdapter
            }
        }
    }

    override fun prepareAnimation() { }

    /**
     * The alpha channel becomes the background padding and the RGB channels become an opaque
     * color. For example, 0x80FF0000 gives padding 128 and color 0xFFFF0000.
     */
    override fun onPositive(argb: Int) {
        binding?.toggleSwitch?.isChecked = true
        targetLayer()?.getDelegateOfType(TextDelegate::class.java)?.let {
            it.setBgPadding(Color.alpha(argb))
            it.setBgColor(Color.rgb(Color.red(argb), Color.green(argb), Color.blue(argb)))
            it.invalidate()
        }
        // After the edit, the observer is notified even when no TextDelegate was found.
        delegateObserver?.notifyChange()
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) { }

    override fun onProgressChanged(
        seekBar: IndicatorSeekBar, progress: Float, fromUserTouch: Boolean
    ) {
        // Only the tsb_alpha bar is handled. Its progress is truncated to an int padding, so 12.7
        // gives 12. The switch is turned on only when a TextDelegate exists.
        binding?.let { binding ->
            when (seekBar.tag) {
                R.id.tsb_alpha -> {
                    targetLayer()?.getDelegateOfType(TextDelegate::class.java)?.let { delegate ->
                        binding.toggleSwitch.isChecked = true
                        delegate.setBgPadding(progress.toInt())
                        delegate.invalidate()
                    }
                }
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) { }
}
