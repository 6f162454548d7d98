/*
 * Drives the manual mask-refinement panel of the cutout screen. Each time an editor is rendered,
 * it builds a MaskRefineMode that reads the strength and optimize-edge seek bars through
 * callbacks, then routes touches and drawing to that mode. While a finger is down and nothing is
 * rendering, touches also go to the editor's filterParams, and onDraw draws a loupe instead of the
 * overlay. The remove-white-edge bar works as a drag gesture: starting a drag clears the mode's
 * state, moving updates smoothRadius, and releasing runs refineAsync and snaps the bar back to 0.
 */
package com.ralsato.cutout.controller

import android.animation.Animator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableInt
import androidx.lifecycle.lifecycleScope
import app.keep.KeepIcon
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.UserPreferences
import com.ralsato.common_utils.transitions.TransitionInfo
import com.ralsato.cutout.R
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlManualCutoutBinding
import com.ralsato.cutout.mode.MaskRefineMode
import com.ralsato.cutout.utils.CutoutUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.round

class ManualCutoutController(
    activity: AppCompatActivity,
    DB: ActivityCutoutBinding,
    @StringRes titleRes: Int,
) :
    CutoutController<CtlManualCutoutBinding>(activity, DB, titleRes),
    IndicatorSeekBar.OnSeekBarChangeListener {
    private var model = KeepIcon()
    /**
     * Read once from the model built at construction and exposed through getStrengthLevel.
     */
    private val strengthLevel = model.icon
    private var manualMode: MaskRefineMode? = null

    /**
     * Set by ACTION_DOWN only when nothing is rendering, and cleared by ACTION_UP or setVisible;
     * it decides whether onDraw draws the loupe or the overlay.
     */
    private var touchActive = false
    /**
     * True only between start and stop of tracking on the remove-white-edge bar, so progress
     * changes outside a drag leave smoothRadius alone.
     */
    private var edgeDragging = false

    /**
     * Passed to MaskRefineMode as a callback. With includeVisibility true it also reveals the
     * optimize-edge label and bar and calls show(). It returns 0 while no binding is inflated.
     */
    private fun getOptimizeEdge(includeVisibility: Boolean): Int {
        val binding = binding ?: return 0
        if (includeVisibility) {
            binding.tvOptimizeEdge.visibility = View.VISIBLE
            binding.isbOptimizeEdge.visibility = View.VISIBLE
            show()
        }
        // Progress is a Float and toInt truncates it, so 3.7 becomes 3.
        return binding.isbOptimizeEdge.progress.toInt()
    }

    private fun getStrength(): Int {
        val binding = binding ?: return 0
        return binding.isbStrength.progress.toInt()
    }

    override fun getPanelId(): Int {
        return R.id.ctl_manual_cutout
    }

    override fun getStubId(): Int {
        return R.id.ctl_manual_cutout_stub
    }

    override fun getCenterX(): Float {
        return addOffset(super.getCenterX(), binding?.background?.top)
    }

    override fun canGoBack(): Boolean {
        return false
    }

    private fun bindSeekBars(binding: CtlManualCutoutBinding) {
        binding.isbStrength.onSeekBarChangeListener = this
        binding.isbOptimizeEdge.onSeekBarChangeListener = this
        binding.isbRemoveWhiteEdge.onSeekBarChangeListener = this
    }

    override fun onContentLoaded() {
        binding?.run {
            setController(this@ManualCutoutController)
            // The optimize-edge controls start hidden; only getOptimizeEdge(true) reveals them.
            tvOptimizeEdge.visibility = View.GONE
            isbOptimizeEdge.visibility = View.GONE
            btnUndo.also { CutoutUtils.attachBackgroundWhenLaidOut(it) }
            bindSeekBars(this)
        }
    }

    fun openCutOut() {
        renderContent?.handleMessage(1009, "CutOut")
    }

    fun getStrengthLevel(): ObservableInt = strengthLevel


    override fun setVisible(visible: Boolean) {
        super.setVisible(visible)
        touchActive = false
        manualMode?.reset()
    }

    override fun clearRenderContent(refreshing: Boolean) {
        super.clearRenderContent(refreshing)
        // The old mode's task is cancelled before the mode is dropped; onRenderContent builds a
        // fresh one for the next editor.
        manualMode?.cancelTask()
        manualMode = null
    }

    override fun onEnter() {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            binding?.isbOptimizeEdge?.setProgressAnimated(0f, true)
            manualMode?.syncMask()
        }

    }

    override fun onRenderContent(renderContent: CutoutEditor) {
        // 先隐藏优化边缘控件
        binding?.run {
            tvOptimizeEdge.visibility = View.GONE
            isbOptimizeEdge.visibility = View.GONE
        }
        super.onRenderContent(renderContent)
        model.setChecked(renderContent.isVisible)
        // The bars are read through function references, so the mode sees the current slider
        // values at each call rather than a snapshot.
        manualMode = MaskRefineMode(
            activity.lifecycleScope, renderContent, ::getStrength, ::getOptimizeEdge
        )
        binding?.isbOptimizeEdge?.setProgressAnimated(0f, true)
    }

    override fun onTouchEvent2(event: MotionEvent): Boolean {
        // A press made while rendering does not activate touch, so no loupe appears for that
        // gesture.
        if (event.actionMasked == MotionEvent.ACTION_DOWN && !isRendering()) {
            touchActive = true
        } else if (event.actionMasked == MotionEvent.ACTION_UP) {
            touchActive = false
        }
        // 派发给放大镜
        if (touchActive) {
            renderContent?.filterParams?.onTouch(event.x.toInt(), event.y.toInt())
        }
        // Returns false when no mode exists yet.
        return manualMode?.handleTouch(event) ?: false
    }

    /** 触摸时绘制放大镜，否则绘制内容与遮罩覆盖层  */
    override fun onDraw(canvas: Canvas, paint: Paint) {
        // isRendering is checked again here because a render may have started after the press.
        if (touchActive && !isRendering()) {
            renderContent?.run {
                filterParams.drawLoupe(canvas, this, manualMode, paint)
            }
        } else {
            super.onDraw(canvas, paint)
            manualMode?.drawOverlay(canvas)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (isPanelVisible) {
            GlobalScope.launch(Dispatchers.Main) {
                binding?.run {
                    val pref = UserPreferences()
                    // The bubble on the undo button is shown only when the preference still flags
                    // it as pending and enterAppNum is not 1.
                    if (pref.enterAppNum != 1 && pref.isFirstCutoutShowBubble) {
                        renderContent?.showBubble(btnUndo)
                    }
                }
            }
        }
    }

    override fun onProgressChanged(
        seekBar: IndicatorSeekBar, progress: Float, fromUserTouch: Boolean
    ) {
        // Only user drags act here, so programmatic changes such as resetting the bar to 0f on
        // release trigger nothing.
        if (!fromUserTouch) return
        when (seekBar) {
            binding?.isbOptimizeEdge -> {
                manualMode?.onEdgeChanged(progress.toInt())
            }

            binding?.isbRemoveWhiteEdge -> {
                if (edgeDragging) {
                    manualMode?.smoothRadius = progress.toInt()
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
        when (seekBar) {
            binding?.isbRemoveWhiteEdge -> {
                manualMode?.clearState()
                edgeDragging = true
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        when (seekBar) {
            // 步进为整数
            binding?.isbStrength -> {
                // kotlin.math.round rounds ties to even, so 2.6 becomes 3.0 and 2.5 becomes 2.0.
                seekBar.progress = round(seekBar.progress)
            }

            binding?.isbRemoveWhiteEdge -> {
                edgeDragging = false
                // Refinement runs once, on release, with the radius set during the drag. Resetting
                // the bar to 0 makes each drag start from zero.
                manualMode?.refineAsync()
                binding?.isbRemoveWhiteEdge?.progress = 0f
            }
        }
    }

    fun resetCutout() {
        // Flips the model and the editor's visibility together, keeping the checked state in step
        // with what onRenderContent copied from isVisible.
        model.toggle()
        renderContent?.toggleVisible()
    }

    override fun createExitTransition(): TransitionInfo? {
        // The model is forced to checked before the exit transition is built.
        model.setChecked(true)
        return super.createExitTransition()
    }

}
