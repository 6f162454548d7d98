/*
 * Panel controller for denoising: releasing the tolerance seek bar runs a DenoiseTask on the
 * editor's output bitmap, and the result becomes the new mask and an undo step. A fresh
 * EditHistory is created each time content is rendered and drives the undo and redo buttons. The
 * history commits on release and pops the mask on reset before the base class slides the panel
 * out. canGoBack() returns true, so the base class animates the bottom layout and treats the panel
 * as loading.
 */
package com.ralsato.cutout.controller

import android.graphics.Bitmap
import android.view.MotionEvent
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.transitions.TransitionInfo
import com.ralsato.cutout.R
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlDenoisingBinding
import com.ralsato.cutout.transitions.TransitionStack
import com.ralsato.cutout.utils.DenoiseTask
import com.ralsato.cutout.utils.EditHistory
import processing.AsyncProcessResult

class DenoisingController(
    activity: AppCompatActivity,
    binding: ActivityCutoutBinding,
    @StringRes titleId: Int
) :
    CutoutController<CtlDenoisingBinding>(activity, binding, titleId),
    IndicatorSeekBar.OnSeekBarChangeListener {

    /**
     * Replaced by a new history on every onRenderContent call; null until the first one.
     */
    private var session: EditHistory? = null

    override fun getStubId(): Int {
        return R.id.ctl_denoising_stub
    }

    override fun getPanelId(): Int {
        return R.id.ctl_denoising
    }

    override fun onTouchEvent2(event: MotionEvent): Boolean {
        return false
    }

    /**
     * Blocks a second denoise while one is running; cleared in endProcess.
     */
    private var processing = false

    /**
     * Calls made while processing are ignored. The task's callback passes its result to
     * endProcess.
     */
    private fun startDenoise(content: CutoutEditor, value: Int) {
        if (processing) return
        processing = true
        content.showLoading(false)
        DenoiseTask(content.filePath, value) { response ->
            endProcess(response)
        }.execute(content.outputBitmap)
    }

    override fun canGoBack(): Boolean {
        return true
    }

    /**
     * optionTwoView reflects undo availability and optionOneView reflects redo; nothing happens if
     * the panel binding is null.
     */
    private fun updateButtons(info: TransitionInfo) {
        binding?.let { binding ->
            binding.optionTwoView.isSelected = info.hasUndo
            binding.optionOneView.isSelected = info.hasRedo
        }
    }

    /**
     * A null result only clears the selection and loading state. processing is reset even when no
     * content is attached, so later denoise requests are not blocked.
     */
    private fun endProcess(result: AsyncProcessResult<Bitmap>?) {
        renderContent?.let { content ->
            result?.let { result ->
                val stack = TransitionStack.getInstance()
                stack.pushUndo(result.transition)
                content.setMaskBitmap(result.obj)
                content.notifyChanged()
                updateButtons(stack.transitionInfo)
            }
            content.setSelection(null)
            content.hideLoading()
        }
        processing = false
    }

    /**
     * Undoes one step and updates the buttons with the returned state; does nothing without a
     * session.
     */
    fun refreshUndoState() {
        val endStatus = session?.undo()
        if (endStatus != null) {
            updateButtons(endStatus)
        }
    }

    fun refreshRedoState() {
        val endStatus = session?.redo()
        if (endStatus != null) {
            updateButtons(endStatus)
        }
    }

    override fun onContentLoaded() {
        binding?.let { binding ->
            binding.denoising = this
            binding.toleranceSeekBar.onSeekBarChangeListener = this
        }
    }

    /**
     * Commits the session before the base class slides the panel out.
     */
    override fun onRelease() {
        session?.commitEdit()
        super.onRelease()
    }

    /**
     * Drops the mask from this session before the base class slides the panel out.
     */
    override fun onReset() {
        session?.popMask()
        super.onReset()
    }

    /**
     * super runs first so the panel is inflated and bound before the buttons are updated.
     */
    override fun onRenderContent(renderContent: CutoutEditor) {
        super.onRenderContent(renderContent)
        val history = EditHistory(renderContent)
        val endStatus = history.getTransitionInfo()
        updateButtons(endStatus)
        session = history
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

    }

    override fun onProgressChanged(
        seekBar: IndicatorSeekBar,
        progress: Float, fromUser: Boolean
    ) {

    }

    /**
     * The strength is read before the bar is reset to 0, so each drag runs one denoise at the
     * released value.
     */
    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        renderContent?.let { startDenoise(it, seekBar.progress.toInt()) }
        seekBar.progress = 0f
    }

    /**
     * Lowers the fit edge by the background view's top within the panel, when that view is bound.
     */
    override fun getCenterX(): Float {
        return addOffset(super.getCenterX(), binding?.background?.top)
    }

    override fun shouldRetainState(): Boolean {
        return false
    }

}
