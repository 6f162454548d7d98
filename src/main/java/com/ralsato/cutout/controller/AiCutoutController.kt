/*
 * Drives the AI cutout panel of the cutout editor. When an editor is attached, it shows loading,
 * takes a MaskState snapshot and clears the presenter. A 0-to-1 ValueAnimator, started from
 * onStateChanged, delays the frame analysis until its end callback. onResult merges each result
 * bitmap with the snapshot mask and gives it to the editor as its mask. Reset pushes the recorded
 * transition onto the shared TransitionStack undo list. Clearing the editor recycles the cached
 * base bitmap and drops the presenter's data.
 */
package com.ralsato.cutout.controller

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.MotionEvent
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ralsato.common_ui.databinding.CtlAiCutoutBinding
import com.ralsato.common_ui.dialog.BecomeVipTask
import com.ralsato.common_ui.dialog.LoadDialog
import com.ralsato.common_ui.dialog.PicubDialog
import com.ralsato.common_ui.dialog.PrivacyAgreementDialog
import com.ralsato.common_ui.imageSeparation.AiCutoutPresenter
import com.ralsato.common_ui.imageSeparation.SeparationHandler
import com.ralsato.common_ui.imageSeparation.SeparationTask
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.UserPreferences
import com.ralsato.cutout.CutoutActivity
import com.ralsato.cutout.R
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.state.MaskState
import com.ralsato.cutout.transitions.TransitionStack
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Ai抠图
 *
 */
class AiCutoutController(
    activity: AppCompatActivity,
    DB: ActivityCutoutBinding,
    @StringRes titleRes: Int
) : CutoutController<CtlAiCutoutBinding>(activity, DB, titleRes), SeparationHandler,
    DialogInterface.OnCancelListener{

    /**
     * Snapshot of the editor's mask, taken in onRenderContent. While it is null, onResult does
     * nothing and onReset falls back to the base reset.
     */
    private var cutoutState: MaskState? = null
    /**
     * Created only in onContentLoaded, once the panel binding exists. Every call on it is
     * null-safe, so earlier events are ignored.
     */
    private var separationController: AiCutoutPresenter? = null
    /**
     * Cached inverse of the snapshot mask, built on the first visible result and reused
     * afterwards. It is recycled and cleared in clearRenderContent.
     */
    private var baseBitmap:Bitmap? = null
    private var vipDialog:PicubDialog? = null

    private val paint: Paint by lazy { Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG) }
    /**
     * True from onRenderContent until the analysis is started or a base result with masks is
     * found. It allows one analysis start per attached editor.
     */
    private var pendingSeparation = true

    /**
     * Used only as a delay: its update and lifecycle callbacks go to this controller, and
     * onAnimationEnd starts the analysis.
     */
    private val valueAnimator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(this@AiCutoutController)
            addListener(this@AiCutoutController)
        }
    }

    /**
     * Read on each access, so it is null when the host is not a CutoutActivity.
     */
    private val loadDialog2: LoadDialog?
        get() = (activity as? CutoutActivity)?.loadDialog

    override fun onLoadingChanged(loading: Boolean) {
        renderContent?.showLoading(loading)
    }

    override fun onContentLoaded() {
        val binding = binding
        if (binding != null) {
            separationController = AiCutoutPresenter(binding, this)
        }
    }

    /**
     * Also reports ready while the delay animation runs.
     */
    override fun isReady(): Boolean {
        return super.isReady() || valueAnimator.isRunning
    }

    override fun onRelease() {
        // Reapplies the snapshot taken when the editor was attached and redraws it before the base
        // release runs.
        val rc = renderContent
        if (rc != null) {
            cutoutState?.reapplyState(rc)
            rc.notifyChanged()
        }
        super.onRelease()
    }

    override fun onReset() {

        val s = cutoutState

        if (s == null){
            super.onReset()
            return
        }

        // Loading is turned off first. The base reset runs only inside the callback, after the
        // transition has been pushed as an undo step.
        renderContent?.showLoading(false)
        s.requestTransition { transition ->
            val st = TransitionStack.getInstance()
            st.pushUndo(transition)
            renderContent?.hideLoading(st.transitionInfo)
            super.onReset()
        }
    }

    override fun onResult(result: Bitmap) {
        val s = cutoutState
        if (s == null){
            return
        }
        val rc = renderContent ?: return

        if (result.isRecycled){
            return
        }
        // The result is drawn on in place, so an immutable bitmap is first copied to a mutable one
        // with the same config.
        var resultBmp = if (!result.isMutable) {
            result.copy(result.config, true)
        } else result
        // When the editor is visible, the result is combined with the inverse of the snapshot
        // mask. Otherwise the snapshot mask is drawn over the result as it is.
        if (rc.isVisible) {
            //反着
            val canvas = BitmapDrawHelper.obtainCanvas()
            // The also block runs only when no base is cached. It draws the snapshot mask into the
            // editor's result bitmap, where SRC_OUT with white leaves white only where that bitmap
            // was transparent, then caches it.
            val mBmp = baseBitmap ?: rc.resultBitmap.also {
                canvas.setBitmap(it)
                canvas.drawBitmap((s.state as MaskState.MaskData).mask, 0f, 0f, paint)
                canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_OUT)
                baseBitmap = it
            }

            //mask
            canvas.setBitmap(resultBmp)
            // The editor chooses the blend mode. It is reset right after, so the shared paint
            // draws plainly in the other branch.
            paint.xfermode = rc.drawXfermode
            canvas.drawBitmap(mBmp, 0f, 0f, paint)
            paint.xfermode = null

            // The canvas is obtained from BitmapDrawHelper and handed back after drawing in each
            // branch.
            BitmapDrawHelper.releaseCanvas(canvas)
        }
        else
        {
            val canvas = BitmapDrawHelper.obtainCanvas()
            canvas.setBitmap(resultBmp)
            canvas.drawBitmap((s.state as MaskState.MaskData).mask, 0f, 0f, paint)
            BitmapDrawHelper.releaseCanvas(canvas)
        }


        rc.setMaskBitmap(resultBmp)
        rc.notifyChanged()

    }

    override fun onStateChanged(loading: Boolean) {
        renderContent?.hideLoading()
        // Only a loading report that arrives while the flag is pending and the animator is idle
        // can schedule the analysis.
        if (loading && pendingSeparation && !valueAnimator.isRunning) {
            val u = separationController
            val t = u?.baseResult
            // With no presenter, no base result or no masks, the delay animation starts and
            // analysis follows in onAnimationEnd. If masks already exist, the flag is cleared and
            // no analysis is started.
            if (u == null || t == null || t.masks == null) valueAnimator.start()
            else pendingSeparation = false
        }
    }

    override fun onRenderContent(renderContent: CutoutEditor) {
        pendingSeparation = true
        // While an editor is attached, the load dialog can be cancelled, and cancelling it reaches
        // onCancel below.
        loadDialog2?.setCancelable(true)
        loadDialog2?.setOnCancelListener(this)
        super.onRenderContent(renderContent)
        renderContent.showLoading(true)
        // The snapshot is taken after the base class has the editor. Clearing the presenter's
        // state lets a new analysis run.
        cutoutState = MaskState(renderContent)
        separationController?.clearState()
        renderContent.notifyChanged()
    }

    override fun clearRenderContent(clear: Boolean) {
        vipDialog = null
        loadDialog2?.setOnCancelListener(null)
        loadDialog2?.setCancelable(false)
        baseBitmap?.also {
            // The editor's original bitmap is never recycled here, even if it was cached as the
            // base.
            if (!it.isRecycled && renderContent?.originalBitmap != it)
                it.recycle()
        }
        baseBitmap = null
        super.clearRenderContent(clear)
        separationController?.clearAll()
        // The snapshot is dropped last, so onResult ignores any later results.
        cutoutState = null
    }

    override fun getStubId(): Int {
        return R.id.ctl_ai_cutout_stub
    }

    override fun getPanelId(): Int {
        return R.id.ctl_ai_cutout
    }


    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (isPanelVisible && pendingSeparation) {
            // The flag is cleared first, so a second animation end cannot start another analysis.
            // Invert is the opposite of editor visibility, and analysis runs on the editor's base
            // bitmap in the activity's lifecycle scope.
            pendingSeparation = false
            renderContent?.let { rc ->
                separationController?.let { u ->
                    u.setInvert(!rc.isVisible)
                    u.asyncAnalyseFrame(rc.baseBitmap, activity.lifecycleScope)
                }
            }
        }
    }

    override fun onCancel(di: DialogInterface?) {
        separationController?.cancelAnalysis()
    }

    override fun attachTask(request: SeparationTask) {
        renderContent?.hideLoading()
        // With no editor attached, the request is neither started nor retried.
        if (!hasRenderContent()) {
            return
        }

        // If the privacy flag is set, the privacy dialog's two actions map to retry and start.
        // Otherwise the reused PicubDialog handles the task's error, and each of its outcomes ends
        // in retry or start.
        if (UserPreferences().isShowPrivacyPolicyAgree) {
            PrivacyAgreementDialog(activity,{ request.retry()}
                ,{ request.start()}
            ).showDialog()

        }
        else{
            val d = vipDialog ?: PicubDialog(activity,false).also { vipDialog = it }

            d.callback = object : PicubDialog.CombinedListener{
                override fun onGranted(dialog: Dialog) {
                    // The VIP flow reports a boolean: true retries the request, false starts it.
                    val task = BecomeVipTask(activity) { value ->
                        if (value)
                            request.retry()
                        else
                            request.start()
                    }
                    task.message = "AI抠图-皮卡次数用尽"
                    dialog.dismiss()
                    task.run()
                }

                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    request.start()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    request.retry()
                }

                override fun onCancel() {
                    // The no-argument cancel form only starts the request and has nothing to
                    // dismiss.
                    request.start()
                }

                override fun onDenied(dialog: Dialog) {
                    dialog.dismiss()
                    request.start()
                }
            }

            d.handleError(request.getError())
        }
    }

    override fun onTouchEvent2(motionEvent: MotionEvent):Boolean {
        // Touches are never consumed by this panel.
        return false
    }

    override fun canGoBack(): Boolean {
        return true
    }

    override fun shouldRetainState(): Boolean {
        return false
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Presenter release runs in a GlobalScope coroutine after the base destroy, not in the
        // activity's lifecycle scope.
        GlobalScope.launch {
            separationController?.release()
        }
    }
}
