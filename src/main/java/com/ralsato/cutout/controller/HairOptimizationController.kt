/*
 * Drives the hair refinement panel. A HairMaskMode built for each editor content handles the mask
 * work, and this controller feeds it slider values, touches and the mark or erase choice. The
 * slider keeps separate stored values for auto and manual mode. In auto mode the value sets the
 * stroke width; in manual mode it regenerates the mask. While a finger is down and nothing is
 * rendering, onDraw draws a loupe instead of the normal content. onReset waits for the refiner to
 * undo its mask before calling the base reset.
 */
package com.ralsato.cutout.controller

import android.animation.Animator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.common_ui.magicindicator.FontNavigatorAdapter
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.UserPreferences
import com.ralsato.common_utils.operate.DoubleBuffer
import com.ralsato.cutout.R
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlHairOptimizationBinding
import com.ralsato.cutout.mode.HairMaskMode
import com.ralsato.cutout.utils.CutoutUtils

class HairOptimizationController(
    activity: AppCompatActivity, binding: ActivityCutoutBinding, @StringRes title: Int
) : CutoutController<CtlHairOptimizationBinding>(
    activity, binding, title
) {

    /**
     * Replaced with a new instance in onRenderContent and dropped in clearRenderContent.
     */
    private var refiner: HairMaskMode? = null
    /**
     * Set on ACTION_DOWN only when nothing is rendering, and cleared on ACTION_UP or when
     * visibility changes; while it is true, onDraw draws the loupe.
     */
    private var touching = false
    private var modeIndicator: FontNavigatorAdapter? = null

    private var autoMode = true

    override fun getPanelId() = R.id.ctl_hair_optimization

    override fun getStubId() = R.id.ctl_hair_optimization_stub

    override fun canGoBack() = true

    override fun getCenterX(): Float {
        val centerX = super.getCenterX()
        var height: Int? = null
        // Passes the top of backgroundView to addOffset, or null when the binding or view is
        // missing.
        binding?.backgroundView?.let { height = it.top }
        return addOffset(centerX, height)
    }

    override fun onContentLoaded() {
        binding?.let {
            it.controller = this
            CutoutUtils.attachBackgroundWhenLaidOut(it.leftImage)
            setupControls(it)
            // Both stored slider values start from the bar's current position, so the first switch
            // of mode does not jump.
            sliderState.first = it.sizeSeekBar.progress.toInt()
            sliderState.second = it.sizeSeekBar.progress.toInt()
        }
    }

    private var markMode = true
    /**
     * Holds one slider value per mode; the boolean given to selectBuffer and assign picks the auto
     * or manual slot.
     */
    private val sliderState = DoubleBuffer(0, 0)
    private var ready2 = true

    private fun setupControls(b: CtlHairOptimizationBinding) = b.run {
        // Index 0 is auto mode. Choosing manual sends the stored manual value to the refiner at
        // once, even when the mode has not changed.
        modeIndicator = CutoutUtils.setupMagicIndicator(manualAutoSwitch, R.array.manual_and_auto) { index ->
            val auto = index == 0
            if (!auto) {
                sendSliderValue()
            }
            if (auto != autoMode) {
                autoMode = auto
                refreshSlider()
            }
        }
        // Index 0 is mark; isClear reads this flag on each call, so the refiner follows later
        // switches.
        CutoutUtils.setupMagicIndicator(markEraseSwitch, R.array.mark_and_clear) { index ->
            val isMark = index == 0
            if (isMark != markMode) {
                markMode = isMark
                onModeChanged()
            }
        }
        sizeSeekBar.onSeekBarChangeListener = object : IndicatorSeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean
            ) {
                if (!fromUser) {
                    return
                }
                val value = progress.toInt()
                // A value equal to the active mode's stored one is ignored, so no work is
                // repeated.
                if (sliderState.selectBuffer(autoMode) == value) {
                    return
                }
                sliderState.assign(value, autoMode)
                if (autoMode) {
                    refiner?.updateStrokeWidth(value)
                    renderContent?.notifyChanged()
                } else {
                    sendSliderValue()
                }
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
        }
    }

    private fun refreshSlider() {
        // Moves the bar to the stored value of the newly active mode; in auto mode it also
        // reapplies that value as the stroke width.
        binding?.sizeSeekBar?.progress = sliderState.selectBuffer(autoMode).toFloat()
        if (autoMode) {
            refiner?.updateStrokeWidth(sliderState.selectBuffer(true))
        }
    }

    private fun refreshResetLabel() {
        // The action label reads reset once the refiner reports an applied mask, and optimize
        // otherwise.
        val text = (if (refiner?.isApplied() == true) R.string.cutout_reset
        else R.string.cutout_optimize)
        binding?.actionText?.setText(text)
    }

    private fun sendSliderValue() {
        refiner?.generateMask(sliderState.selectBuffer(false))
    }

    private fun onModeChanged() {}

    fun resetRefine() {
        refiner?.clearHairMask()
    }

    fun beginHairRefine() {
        renderContent?.handleMessage(1009, "HairRefine")
    }

    fun observeClearState() {
        // The label is refreshed only when the callback reports true.
        refiner?.applyMask { active ->
            if (active) {
                refreshResetLabel()
            }
        }
    }

    override fun onRelease() {
        // The refiner's bitmaps are recycled before the base release.
        refiner?.recycleBitmaps()
        super.onRelease()
    }

    override fun onDraw(canvas: Canvas, paint: Paint) {
        // The loupe replaces the normal drawing while touching; otherwise the refiner's overlay is
        // drawn on top of the base content.
        if (touching && !isRendering()) {
            renderContent?.run {
                filterParams.drawLoupe(canvas, this, refiner, paint)
            }
        } else {
            super.onDraw(canvas, paint)
            refiner?.drawContent(canvas)
        }
    }

    override fun onReset() {
        val _refiner = refiner
        // The base reset runs only from the undo callback, so it follows the mask undo.
        if (_refiner == null) super.onReset() else _refiner.undoMask {
            super.onReset()
        }
    }

    override fun onTouchEvent2(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN && !isRendering()) touching = true
        else if (event.actionMasked == MotionEvent.ACTION_UP) touching = false
        if (touching) {
            // Touch points go to the loupe while touching; every event also goes to the refiner,
            // and true is returned so the event is consumed.
            renderContent?.filterParams?.onTouch(
                event.x.toInt(), event.y.toInt()
            )
        }
        refiner?.handleTouch(event)
        return true
    }

    override fun onRenderContent(renderContent: CutoutEditor) {
        super.onRenderContent(renderContent)
        // The isClear reference lets the refiner read the mark or erase mode on demand instead of
        // taking a copy.
        val refiner = HairMaskMode(
            renderContent, ::isClear
        )
        binding?.apply {
            refiner.updateStrokeWidth(sizeSeekBar.progress.toInt())
            // Each new content starts with the stroke width from the current bar value and the
            // indicator at its first entry.
            modeIndicator?.select(0)
        }
        this.refiner = refiner
        renderContent.notifyChanged()
        refreshResetLabel()
    }

    private fun isClear(): Boolean {
        return !markMode
    }

    override fun clearRenderContent(renderContent: Boolean) {
        super.clearRenderContent(renderContent)
        refiner = null
    }

    override fun setVisible(visible: Boolean) {
        super.setVisible(visible)
        // Clearing the flag stops a loupe from staying on screen after the panel is hidden or
        // shown.
        touching = false
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (isPanelVisible) {
            binding?.apply {
                // The bubble anchored to leftImage appears only when the panel is visible and the
                // preference flag is set.
                if (UserPreferences().isFirstCutoutShowBubble) {
                    renderContent?.showBubble(leftImage)
                }
            }
        }
    }

}
