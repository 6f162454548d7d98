/*
 * Runs the magic erase panel. When content is attached it builds a MagicEraseMode and hands it
 * every touch, with function references so that it reads the current tolerance and mode on each
 * use. The tolerance slider applies the pending erase when the user lets go. The white-edge slider
 * sends levels while it is dragged, commits on release and then snaps back to zero. While content
 * is attached, the activity's load dialog can be cancelled, and cancelling stops the eraser's job.
 * clearRenderContent undoes this and releases the eraser.
 */
package com.ralsato.cutout.controller

import android.animation.Animator
import android.content.DialogInterface
import android.view.MotionEvent
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.common_ui.dialog.LoadDialog
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.UserPreferences
import com.ralsato.cutout.CutoutActivity
import com.ralsato.cutout.R
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlRangEraseBinding
import com.ralsato.cutout.mode.MagicEraseMode
import com.ralsato.cutout.utils.CutoutUtils

class RangEraseController(activity: AppCompatActivity, binding: ActivityCutoutBinding, @StringRes name: Int) :
    CutoutController<CtlRangEraseBinding>(activity, binding, name), DialogInterface.OnCancelListener {

    override fun getPanelId(): Int =
        R.id.ctl_rang_erase

    override fun getStubId(): Int =
        R.id.ctl_rang_erase_stub

    override fun canGoBack(): Boolean =
        false

    /**
     * Offsets the base centre by the background view's top, which is null when the binding or the
     * background is missing.
     */
    override fun getCenterX(): Float {
        val x = super.getCenterX()
        val y = binding?.background?.top
        return addOffset(x, y)
    }

    /**
     * True only for magic mode 0. The dirty flag is set only when the value actually changes, so
     * choosing the same mode again leaves it unset.
     */
    private var isErase = true
        set(erase) {
            if (erase != field) {
                field = erase
                dirty = true
            }
        }
    private var dirty = false
    private var eraser: MagicEraseMode? = null
    private val dialog: LoadDialog? get() = (activity as? CutoutActivity)?.loadDialog

    /**
     * Tolerance progress plus one, so 0 gives 1 and 2.5 gives 3.5. Without a binding the result is
     * 1.
     */
    private fun getMagicStrength(): Float = binding?.let { it.toleranceSeekBar.progress + 1f } ?: 1f

    private fun onMagicModeChanged(mode: Int) {
        eraser?.resetTouchPoint()
        isErase = mode == 0
    }

    private fun resetDirty() {
        binding?.let {
        }
        dirty = false
    }

    override fun onContentLoaded() {
        binding?.let { b ->
            b.setController(this)
            CutoutUtils.attachBackgroundWhenLaidOut(b.actionImage)
            CutoutUtils.setupMagicIndicator(b.magicIndicator, R.array.magic_and_auto) {
                onMagicModeChanged(it)
            }
            b.toleranceSeekBar.setPattern("0.0")
            b.toleranceSeekBar.onSeekBarChangeListener = object : IndicatorSeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: IndicatorSeekBar,
                    progress: Float,
                    fromUser: Boolean
                ) {
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    eraser?.applyPendingErase()
                }
            }
            // True only between the start and stop of a user drag, so the reset to 0 in
            // onStopTrackingTouch sends no level.
            var tracking = false
            b.removeWhiteEdgeSeekBar.setPattern("0.0")
            b.removeWhiteEdgeSeekBar.onSeekBarChangeListener = object : IndicatorSeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: IndicatorSeekBar,
                    progress: Float,
                    fromUser: Boolean
                ) {
                    if (tracking) {
                        // The level is truncated, so 3.7 becomes 3.
                        eraser?.setLevel(progress.toInt())
                    }
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                    eraser?.onCleared()
                    tracking = true
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    tracking = false
                    eraser?.startCommit()
                    b.removeWhiteEdgeSeekBar.progress = 0f
                }
            }
        }
    }


    fun showInstaAlpha() {
        renderContent?.handleMessage(1009, "InstaAlpha")
    }

    override fun onTouchEvent2(event: MotionEvent): Boolean {
        eraser?.handleTouch(event)
        // Always consumed, even when there is no eraser.
        return true
    }

    override fun onEnter() {
        eraser?.resetOnSizeChange()
    }

    override fun onRenderContent(renderContent: CutoutEditor) {
        super.onRenderContent(renderContent)
        dialog?.apply {
            setCancelable(true)
            setOnCancelListener(this@RangEraseController)
        }
        resetDirty()
        // Built last so it wraps the newly attached content. Strength and mode are read through
        // these references, not copied.
        eraser = MagicEraseMode(renderContent, ::getMagicStrength, ::isErase)
    }

    override fun clearRenderContent(updateState: Boolean) {
        super.clearRenderContent(updateState)
        dialog?.apply {
            setCancelable(false)
            setOnCancelListener(null)
        }
        // Released after the base clear and the dialog reset, then set to null so later touches
        // and slider events do nothing.
        eraser?.release()
        eraser = null
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // The bubble appears only when the panel is visible, a binding exists and the preference
        // allows it.
        if (isPanelVisible && binding != null && UserPreferences().isFirstCutoutShowBubble()) renderContent?.showBubble(binding!!.actionImage)
    }

    override fun onCancel(dialog: DialogInterface?) {
        eraser?.cancelJob()
    }
}
