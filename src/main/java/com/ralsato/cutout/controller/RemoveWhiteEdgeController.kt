/*
 * Drives a cutout panel where a seek bar sets a threshold and letting go of it runs CUtils.rmwcpp
 * on a fresh ARGB_8888 copy of the editor's original bitmap on an IO thread, then sets the result
 * as the editor's mask on the main thread. Dragging only stores the threshold, and work starts in
 * onStopTrackingTouch. A MaskState built in onRenderContent is reapplied by onRelease and turned
 * into an undo transition by onReset. removeDisposable holds the one pass in flight, so a new pass
 * or a release cancels the old one.
 */
package com.ralsato.cutout.controller

import android.graphics.Bitmap
import android.view.MotionEvent
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.transitions.UndoStack
import com.ralsato.cutout.R
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlRmWhiteEdgeBinding
import com.ralsato.cutout.state.MaskState
import com.ralsato.cutout.transitions.Transition
import com.ralsato.cutout.transitions.TransitionStack
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class RemoveWhiteEdgeController(activity: AppCompatActivity, binding: ActivityCutoutBinding, @StringRes titleRes: Int) :
    CutoutController<CtlRmWhiteEdgeBinding>(activity, binding, titleRes), IndicatorSeekBar.OnSeekBarChangeListener {

    override fun getPanelId(): Int =
        R.id.ctl_white
    override fun getStubId(): Int =
        R.id.ctl_white_stub

    /**
     * Holds the seek bar progress cut down to an Int, so progress 1.9 becomes 1, and
     * runRemoveWhiteEdge then does nothing because any value of 1 or less is skipped.
     */
    private var whiteThreshold = 0

    /**
     * Null until onRenderContent runs and again after onRelease; while null, onReset falls
     * straight through to the superclass.
     */
    private var transitionState: MaskState? = null

    private var removeDisposable: Disposable? = null

    // Strips white edges from a copy of the original bitmap off the main thread and applies it as the mask.
    private fun runRemoveWhiteEdge() {
        val renderContent = renderContent ?: return
        if (whiteThreshold <= 1) return
        renderContent.showLoading(false)
        // Cancels an earlier pass so that only the latest threshold's result reaches
        // onEdgeRemoved.
        removeDisposable?.dispose()
        // The emitted cacheBitmap flows into map, but removeWhiteEdges ignores it and works from
        // originalBitmap.
        removeDisposable = Observable.create { emitter: ObservableEmitter<Bitmap> -> emitRenderedContent(renderContent, emitter) }
            .observeOn(Schedulers.io())
            .map { removeWhiteEdges(this, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onEdgeRemoved(renderContent, this, it) }) {
                onEdgeRemoveError(
                    renderContent,
                    this,
                    it
                )
            }
    }

    private fun emitRenderedContent(renderContent: CutoutEditor, emitter: ObservableEmitter<Bitmap>) {
        emitter.onNext(renderContent.cacheBitmap)
    }

    private fun removeWhiteEdges(controller: RemoveWhiteEdgeController, it: Bitmap?): Bitmap {
        val renderContent1 = controller.renderContent
        // If the editor's content is gone mid-pass, error throws IllegalStateException, which the
        // subscriber routes to onEdgeRemoveError.
        val copy = renderContent1?.originalBitmap?.copy(Bitmap.Config.ARGB_8888, true)
            ?: error("content released")
        // The copy is passed as both arguments, so it is changed in place and returned as the new
        // mask.
        CUtils.rmwcpp(copy, copy, controller.whiteThreshold, true)
        return copy
    }

    private fun onEdgeRemoved(renderContent: CutoutEditor, controller: RemoveWhiteEdgeController, mask: Bitmap) {
        // The mask is set here on the main thread, so a pass disposed by onRelease leaves it alone.
        renderContent.setMaskBitmap(mask)
        renderContent.notifyChanged()
        renderContent.hideLoading(null)
        // Puts the slider back at 0 after each pass.
        controller.binding?.removeWhiteEdgeSeekBar?.progress = 0f
    }

    private fun onEdgeRemoveError(renderContent: CutoutEditor, controller: RemoveWhiteEdgeController, it: Throwable) {
        renderContent.hideLoading(null)
        // On failure the mask is left as it was; only the loading state and the slider are reset.
        controller.binding?.removeWhiteEdgeSeekBar?.progress = 0f
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        try {
            // Exceptions thrown while building the pass are swallowed, so a failed start leaves
            // the panel as it was.
            runRemoveWhiteEdge()
        } catch (ignored: Exception) {
        }
    }

    override fun canGoBack(): Boolean {
        return true
    }

    override fun onTouchEvent2(event: MotionEvent): Boolean {
        return false
    }

    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUserTouch: Boolean) {
        try {
            setThreshold(progress.toInt())
        } catch (ignored: Exception) {
        }
    }

    private fun setThreshold(progress: Int) {
        whiteThreshold = progress
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
    override fun onContentLoaded() {
        binding?.removeWhiteEdgeSeekBar?.onSeekBarChangeListener = this
    }

    override fun onRelease() {
        // isDisposed == false means a pass is still running and its loading indicator needs
        // hiding; a null disposable skips this.
        if (removeDisposable?.isDisposed == false) renderContent?.hideLoading(null)
        removeDisposable?.dispose()
        removeDisposable = null
        // Reapplies the captured state before notifyChanged so the redraw shows it.
        renderContent?.let { transitionState?.reapplyState(it) }
        transitionState = null
        renderContent?.notifyChanged()
        super.onRelease()
    }

    override fun onReset() {
        if (transitionState == null) {
            super.onReset() ; return
        }
        renderContent?.showLoading(false)
        // The superclass reset runs only inside the callback, after the transition is pushed onto
        // the shared undo stack and loading is hidden.
        transitionState?.requestTransition { transition: Transition ->
            val stack: UndoStack<Transition> = TransitionStack.getInstance()
            stack.pushUndo(transition)
            renderContent?.hideLoading(stack.transitionInfo)
            super@RemoveWhiteEdgeController.onReset()
        }
    }

    override fun onRenderContent(renderContent: CutoutEditor) {
        super.onRenderContent(renderContent)
        // Built after super.onRenderContent so that onRelease and onReset have a state to use for
        // this editor.
        transitionState = MaskState(renderContent)
    }
}
