/*
 * Drives the text format panel: four seek bars and a set of selectable views write changes
 * straight into the render layer's TextDelegate and redraw it. All four seek bars report to this
 * one controller, which tells them apart by the seek bar's tag. Alignment views act as a single
 * choice, while style views toggle on and off independently. bindDelegateObserver stores the
 * shared observer and, once the panel is visible, hands both this controller and the observer to
 * the data binding.
 */
package com.ralsato.graft.controller.text

import android.animation.ValueAnimator
import android.text.Layout
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.delegate.TextDelegate
import com.ralsato.graft.databinding.GraftCtlTextFormatBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

class TextFormatController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (anim: ValueAnimator) -> Unit,
    hideAnimListener: (anim: ValueAnimator) -> Unit
) : BaseTextStyleController<GraftCtlTextFormatBinding>(
    activity,
    rootLayout,
    DB,
    renderContentBindView,
    showAnimListener,
    hideAnimListener
),
    IndicatorSeekBar.OnSeekBarChangeListener, OnItemClickListener {

    override fun getBindingViewId(): Int {
        return R.id.childToolLayout
    }

    override fun getTitleStringId(): Int {
        return 0
    }

    override fun getControlViewId(): Int {
        return R.id.blend_text_format
    }

    override fun prepareAnimation() {
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
    }

    override fun onProgressChanged(
        seekBar: IndicatorSeekBar,
        progress: Float,
        fromUser: Boolean
    ) {
        // Progress set from code returns at once, so only user drags change the delegate.
        if (!fromUser) {
            return
        }
        val textDelegate = renderLayer?.getDelegateOfType(
            TextDelegate::class.java
        ) ?: return

        // The tag picks which delegate setter gets the value; a tag matching none of the four
        // still reaches invalidate below.
        val tag = seekBar.tag
        if (tag == R.id.tsb_font_transparency) {
            // Progress is truncated toward zero before use, e.g. 127.8 becomes 127.
            textDelegate.alpha = progress.toInt()
        } else if (tag == R.id.tsb_font_size) {
            textDelegate.setSpanFlags(progress.toInt())
        } else if (tag == R.id.tsb_font_spacing) {
            textDelegate.setTextSize(progress)
        } else if (tag == R.id.tsb_font_row_height) {
            textDelegate.setLetterSpacing(progress)
        }
        textDelegate.invalidate()
    }

    /**
     * Animations are turned off before the visibility check; the binding receives this controller
     * and the observer only when the state is 1.
     */
    override fun bindDelegateObserver(delegateObserver: TextController.DelegateObserver) {
        this.delegateObserver = delegateObserver

        isOpenAnim = false
        isScaleAnim = false
        super.checkVisibility {
            if (it == 1) {
                binding?.run {
                    textFormatController = this@TextFormatController
                    this.delegateObserver = delegateObserver
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

    override fun getLayoutId(): Int {
        return R.layout.graft_ctl_text_format
    }

    override fun getContainerId(): Int {
        return R.id.graft_text_format_sub
    }

    override fun bindViews() {
        binding?.run {
            // Each bar's range bounds the float progress that onProgressChanged later receives,
            // e.g. 0 to 255 on the fourth bar and 1 to 3 on the first.
            fourthSeekBar.isbSeekBar.setRange(0f, 255f)
            secondSeekBar.isbSeekBar.setRange(20f, 100f)
            thirdSeekBar.isbSeekBar.setRange(0f, 2f)
            firstSeekBar.isbSeekBar.setRange(1f, 3f)

            // All four bars share this controller as listener, which is why onProgressChanged has
            // to branch on the tag.
            fourthSeekBar.setOnSeekBarChangeListener(this@TextFormatController)
            secondSeekBar.setOnSeekBarChangeListener(this@TextFormatController)
            thirdSeekBar.setOnSeekBarChangeListener(this@TextFormatController)
            firstSeekBar.setOnSeekBarChangeListener(this@TextFormatController)
        }
    }

    /**
     * Alignment works like a radio group: the tapped view is selected, the other two are cleared
     * and its alignment applied, second giving ALIGN_NORMAL, first ALIGN_CENTER and third
     * ALIGN_OPPOSITE. A view outside these three gets no alignment, but the delegate is still
     * redrawn.
     */
    fun onAlignmentClick(view: View) {
        val binding = binding ?: return
        view.isSelected = true
        binding.run {
            val delegate = renderLayer?.getDelegateOfType(TextDelegate::class.java)
            delegate?:return
            if (view === secondTextView) {
                firstTextView.isSelected = false
                thirdTextView.isSelected = false
                delegate.setAlignment(Layout.Alignment.ALIGN_NORMAL)
            } else if (view === firstTextView) {
                secondTextView.isSelected = false
                thirdTextView.isSelected = false
                delegate.setAlignment(Layout.Alignment.ALIGN_CENTER)
            } else if (view === thirdTextView) {
                firstTextView.isSelected = false
                secondTextView.isSelected = false
                delegate.setAlignment(Layout.Alignment.ALIGN_OPPOSITE)
            }
            delegate.invalidate()
        }
    }

    /**
     * Flips the tapped view's selection and passes the new state to the matching delegate setter,
     * so each style is its own on/off toggle; with no text delegate the method returns before the
     * view changes.
     */
    fun onStyleToggleClick(view: View) {
        val binding = binding ?: return
        val textDelegate = renderLayer?.getDelegateOfType(
            TextDelegate::class.java
        )
        textDelegate?:return
        view.run {isSelected = !isSelected }
        val isSelected = view.isSelected
        binding.run {
            if (view === fourthTextView) {
                textDelegate.setBold(isSelected)
            } else if (view === fifthTextView) {
                textDelegate.setItalic(isSelected)
            } else if (view === sixthTextView) {
                // The sixth view sets bold and italic together through one call, independent of
                // the fourth and fifth toggles' states.
                textDelegate.setBoldAndItalic(isSelected)
            } else if (view === seventhTextView) {
                textDelegate.setStrike(isSelected)
            }
        }

        // Redraw runs for every tap that got past the delegate check, even when the view matches
        // none of the four.
        textDelegate.invalidate()
    }
}
