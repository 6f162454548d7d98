/*
 * Drives the emergence step of the cutout editor, where a seek bar value blends a base mask with a
 * result bitmap and previews the outcome on the editor. On content arrival it records the editor's
 * file path and base mask so that leaving the panel can restore them, and resets the slider to 0.
 * Seek bar changes call runEmergence, which computes the blend on an IO thread and applies it on
 * the main thread, guarded by the running flag. Resetting with a nonzero value pushes a mask
 * transition onto the shared TransitionStack before the base reset runs.
 */
package com.ralsato.cutout.controller

import android.animation.Animator
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.UserPreferences
import com.ralsato.cutout.R
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlEmergenceBinding
import com.ralsato.cutout.transitions.MaskTransition
import com.ralsato.cutout.transitions.Transition
import com.ralsato.cutout.transitions.TransitionFactory
import com.ralsato.cutout.transitions.TransitionStack
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class EmergenceController(
    activity: AppCompatActivity, binding: ActivityCutoutBinding, @StringRes title: Int
) : CutoutController<CtlEmergenceBinding>(
    activity, binding, title
) {

    /**
     * Integer seek bar value; 0 means no blend, so the base mask is shown as is.
     */
    private var progress = 0
    /**
     * True from the start of runEmergence until applyResult runs; it keeps blends from
     * overlapping.
     */
    private var running = false

    /**
     * Mask captured before any blending; onRelease restores it and getBaseBitmap reads it.
     */
    private var savedBitmap: Bitmap? = null
    /**
     * Editor file path at content arrival; it is restored on release and reused by onReset.
     */
    private var maskPath: String? = null

    /**
     * Bitmap passed to applyEmergence and then shown; it is fetched once per content and reused by
     * every later blend.
     */
    private var resultBitmap: Bitmap? = null

    private fun applyResult(bitmap: Bitmap?) {
        // A null bitmap, which is what the error path sends, is passed through unchanged.
        renderContent?.setMaskBitmap(bitmap)
        renderContent?.notifyChanged()
        // Clearing the flag here lets the next slider change start a new run, on success and on
        // error alike.
        running = false
    }

    // A saved mask that is not ALPHA_8 is replaced by the editor's output bitmap.
    private fun getBaseBitmap(controller: CutoutEditor): Bitmap {
        // The original bitmap is cached on first use, and it stays cached even when this call
        // returns the output bitmap instead.
        var baseBitmap = savedBitmap
        if (baseBitmap == null) {
            baseBitmap = controller.originalBitmap
            savedBitmap = baseBitmap
        }
        return if (baseBitmap.config != Bitmap.Config.ALPHA_8) controller.outputBitmap
        else baseBitmap
    }

    private fun getResultBitmap(controller: CutoutEditor): Bitmap {
        // Lazily cached so repeated blends write into the same result bitmap.
        var re = resultBitmap
        if (re == null) {
            re = controller.resultBitmap
            resultBitmap = re
        }
        return re
    }

    private fun setupSeekBar() {
        binding?.apply {
            radiusSeekBar.onSeekBarChangeListener = object : IndicatorSeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean
                ) {
                    if (fromUser) {
                        // The float is truncated, so 3.2 and 3.9 both become 3 and only the first
                        // of them triggers a run.
                        val num = progress.toInt()
                        if (num != this@EmergenceController.progress) {
                            this@EmergenceController.progress = num
                            runEmergence()
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
            }
        }
    }

    private fun runEmergence() {
        val controller = renderContent ?: return
        // While a run is in flight, further slider changes only update progress and start no new
        // run.
        if (running) {
            return
        }
        running = true

        val baseBitmap = getBaseBitmap(controller)
        // Value 0 skips the background work and shows the base bitmap at once.
        if (progress == 0) {
            applyResult(baseBitmap)
            return
        }
        val alpha = progress.toFloat()
        val bitmap = getResultBitmap(controller)
        Observable.create<Bitmap> {
            // Any return value of applyEmergence is ignored; the emitted item is the same bitmap
            // object that was passed in.
            BaseApp.getApp().apiClient.applyEmergence(baseBitmap, bitmap, alpha)
            it.onNext(bitmap)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ applyResult(it) }, { applyResult(null) }
            )
    }

    override fun getPanelId() = R.id.ctl_emergence
    override fun getStubId() = R.id.ctl_emergence_stub

    override fun canGoBack() = true

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (isPanelVisible) {
            renderContent?.notifyChanged()
        }
    }

    /**
     * Returns false so the base class does not keep this panel's state.
     */
    override fun shouldRetainState() = false

    /**
     * Returning false leaves touch events unconsumed, since this panel does not edit by touch.
     */
    override fun onTouchEvent2(event: MotionEvent) = false

    override fun onContentLoaded() {
        setupSeekBar()
        binding?.apply {
            // The background switch is shown only when the editor has a thumbnail; its state is
            // read from and written back to UserPreferences.
            if (renderContent?.thumbnail != null) {
                showBackgroundSwitch.visibility = View.VISIBLE
                val preferences = UserPreferences()
                showBackgroundSwitch.isChecked = preferences.isCutoutShowBackground
                showBackgroundSwitch.setOnCheckedChangeListener { _, isChecked ->
                    renderContent?.apply {
                        setCanEdit(isChecked)
                    }
                    preferences.isCutoutShowBackground = isChecked
                }
            } else showBackgroundSwitch.visibility = View.GONE
        }
    }

    /**
     * Puts back the mask and path captured on content arrival, which discards the blend preview.
     */
    override fun onRelease() {
        renderContent?.apply {
            setMaskBitmap(savedBitmap)
            filePath = maskPath
            notifyChanged()
        }
        super.onRelease()
    }

    override fun onReset() {
        renderContent?.apply {
            // With no blend applied there is nothing to record, so only the path is restored.
            if (progress == 0) {
                filePath = maskPath
            } else {
                showLoading(false)
                val baseBitmap = getBaseBitmap(this)
                var path = maskPath
                // With no saved path, the mask transition is built from the base bitmap on an IO
                // thread; the return below stops super.onReset from running twice, because the
                // callbacks call it once the transition exists or has failed.
                if (path == null) {
                    Observable.create<Transition> {
                        it.onNext(
                            TransitionFactory.createMask(baseBitmap)
                        )
                    }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            val stack = TransitionStack.getInstance()
                            stack.pushUndo(
                                it
                            )
                            hideLoading(
                                stack.transitionInfo
                            )
                            super.onReset()
                        }, {
                            hideLoading()
                            super.onReset()
                        })
                    return
                } else {
                    // With a saved path, the transition is pushed at once from that path.
                    val stack = TransitionStack.getInstance()
                    stack.pushUndo(
                        MaskTransition(path)
                    )
                    hideLoading(stack.transitionInfo)
                }
            }
        }
        super.onReset()
    }

    override fun onRenderContent(renderContent: CutoutEditor) {
        super.onRenderContent(renderContent)
        // The path and base mask are captured before any blend changes the editor.
        maskPath = renderContent.filePath
        savedBitmap = getBaseBitmap(renderContent)
        binding?.apply {
            radiusSeekBar.progress = 0f
            progress = 0
            renderContent.setCanEdit(showBackgroundSwitch.isChecked)
        }
    }

    /**
     * Drops all cached bitmaps and the path so the next content starts fresh, and turns editing
     * off before the base class clears the content.
     */
    override fun clearRenderContent(renderContent: Boolean) {
        savedBitmap = null
        maskPath = null
        resultBitmap = null
        this.renderContent?.setCanEdit(false)
        super.clearRenderContent(renderContent)
    }
}
