/*
 * Runs an AI cutout panel for the selected bitmap layer. When the panel opens, checkVisibility
 * loads the layer's source bitmap on a background coroutine, passes it to AiCutoutPresenter for
 * analysis, and installs MaskLayer as the layer's draw listener so the preview shows the source
 * clipped by the current mask. Masks reach the preview through onResult, and through
 * applySeparation, which opens a cutout screen over cached copies and applies the mask it returns.
 * hide writes the mask and source into the layer delegate and its caches, and applyState releases
 * the bitmaps and detaches the listener.
 */
package com.ralsato.graft.controller.ai

import android.animation.ValueAnimator
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.blend.LayerCropper
import bus.EventBus
import app.codes.ComponentRouter
import app.event.CutoutRequestEvent
import com.ralsato.common_ui.databinding.CtlAiCutoutBinding
import com.ralsato.common_ui.dialog.BecomeVipTask
import com.ralsato.common_ui.dialog.PicubDialog
import com.ralsato.common_ui.dialog.PrivacyAgreementDialog
import com.ralsato.common_ui.imageSeparation.AiCutoutPresenter
import com.ralsato.common_ui.imageSeparation.SeparationHandler
import com.ralsato.common_ui.imageSeparation.SeparationTask
import com.ralsato.common_utils.UserPreferences
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.drawBitmapWithMatrix
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.common_utils.toUri
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.LayerActions
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.getScaleX
import com.ralsato.graft.blend.getScaleY
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import java.util.UUID
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements SeparationHandler, so the presenter, built with this controller, reports loading
 * changes, results and tasks needing user confirmation back through the overrides below.
 */
class GraftAICutoutController(
    val activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShowCallback: (() ->Unit)? = null,
    onHideCallback: (() ->Unit)? = null,
) : BlendController<CtlAiCutoutBinding>(
    activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener, onShowCallback, onHideCallback
), SeparationHandler {
    /**
     * Created in bindViews and again on every show in checkVisibility; applyState clears and nulls
     * it.
     */
    private var splitController: AiCutoutPresenter? = null
    /**
     * Created in bindViews even when binding is null; its maskBitmap is the mask being previewed
     * and the one hide commits.
     */
    var maskLayer: MaskLayer? = null
    /**
     * Set from a background coroutine in checkVisibility, either the delegate's srcRender or a
     * bitmap decoded from srcPath.
     */
    var sourceBitmap: Bitmap? = null
    /**
     * True only while sourceBitmap was decoded here; applyState recycles the source only in that
     * case, and hide clears it once the delegate takes the bitmap.
     */
    var ownsBitmap = false
    /**
     * Built lazily by attachTask and reused while the panel stays open; applyState drops it.
     */
    private var dialog: PicubDialog? = null
    /**
     * checkVisibility sets this back to true on each show; onStateChanged consumes it on the first
     * visible state.
     */
    private var firstRun = true
    override fun getBindingViewId(): Int {
        return R.id.ll_ctl_layout
    }

    override fun getControlViewId(): Int {
        return R.id.ctl_ai_cutout
    }

    override fun getTitleStringId(): Int {
        return R.string.graft_btn_ctl_ai_cutout
    }

    override fun getLayoutId(): Int {
        return R.layout.ctl_ai_cutout
    }

    override fun getContainerId(): Int {
        return R.id.ctl_ai_cutout_stub
    }

    /**
     * Names of the layers this controller declares as allowed.
     */
    override fun getAllowedLayerNames(): Array<String> {
        return arrayOf("DEFAULT_BG_LAYER", "DEFAULT_FG_LAYER", "FG_TEXT_LAYER")
    }

    override fun onLoadingChanged(loading: Boolean) {
        if (loading) EventBus.showLoading() else EventBus.hideLoading()
    }

    override fun prepareAnimation() {
    }

    /**
     * Assigning through the setter also invalidates renderContent, so the preview redraws with the
     * new mask.
     */
    override fun onResult(result: Bitmap) {
        maskLayer?.maskBitmap = result
    }

    override fun onError(e: Throwable?) {

    }

    override fun onComplete() {

    }

    override fun onStateChanged(visible: Boolean) {
        if (visible && firstRun){
            firstRun = false
            // Only when the presenter has no base mask yet does the first visible state call
            // findBindingFor on the split list. Every call, first or not, posts hide-loading to
            // clear the indicator checkVisibility showed.
            if (splitController?.baseResult?.getMask() == null) {
                binding?.let { findBindingFor(it.splitList) }
            }
        }
        EventBus.hideLoadingEvent().post(true)
    }

    override fun bindViews() {
        binding?.let { binding ->
            binding.manualText.visibility = View.VISIBLE
            // The manual text always becomes visible and opens manual editing through
            // applySeparation.
            binding.manualText.setOnClickListener {
                applySeparation()
            }
            splitController = AiCutoutPresenter(binding, this)
            bindControlView(binding.splitList)
            bindControlView(binding.generalEffectText)
        }
        maskLayer = MaskLayer()
    }

    override fun checkVisibility(callback: ((Int) -> Unit)?): Boolean {
        super.checkVisibility { mode ->
            callback?.invoke(mode)
            // Only mode 1 starts the loading work; any other mode just forwards the callback.
            if (mode != 1) return@checkVisibility
            firstRun = true
            EventBus.showLoadingEvent().post(true)
            binding?.let {
                // A new presenter per show, since applyState nulled the previous one.
                splitController = AiCutoutPresenter(it, this)
            }
            // Becomes true only once MaskLayer has been attached to a bitmap delegate; otherwise
            // the error branch at the end runs.
            var fallback = false
            renderContent?.let { content ->
                content.setControllerActive(true)
                content.getSelectedLayer()?.let { renderLayer ->
                    renderLayer.getDelegateOfType(BitmapLayerDelegate::class.java)?.let { delegate ->
                        scope.launch(Dispatchers.Default){
                            var bitmap: Bitmap? = delegate.srcRender
                            // The delegate's rendered bitmap is preferred; decoding from srcPath
                            // happens only when it is null, and marks the result as owned here.
                            if (bitmap == null) {
                                delegate.srcPath?.let { srcPath ->
                                    ownsBitmap = true
                                    bitmap = ImageSource.create(srcPath.toUri(content.context)).decodeDefault()
                                }
                            }
                            bitmap?.let {
                                sourceBitmap = it
                                splitController?.let{ controller ->
                                    if (!controller.asyncAnalyseFrame(it, scope)){
                                        EventBus.hideLoadingEvent().post(true)
                                        EventBus.toast(R.string.choose_image_have_error)
                                    }
                                }
                                // The selected layer is looked up again after decoding, so the
                                // listener goes onto whatever layer is selected at that moment.
                                content.getSelectedLayer()?.let { layerNow ->
                                    layerNow.getDelegateOfType(BitmapLayerDelegate::class.java)?.let {
                                        it.drawListener = maskLayer
                                        // The view invalidation is switched to the main thread.
                                        withContext(Dispatchers.Main){
                                            it.invalidate()
                                        }
                                        fallback = true
                                    }
                                }
                            }
                            // Reached when no bitmap could be obtained or no bitmap delegate is
                            // selected after decoding: the panel state is reset and an error toast
                            // shown.
                            if (!fallback){
                                applyStateDefault()
                                EventBus.hideLoadingEvent().post(true)
                                EventBus.toast(R.string.choose_image_have_error)
                            }
                        }
                    }
                }
            }
        }
        // Returns true in every case, whatever the mode or outcome.
        return true
    }

    override fun applyState(callback: ((Int) -> Unit)?) {
        // The base teardown runs first; then the bitmaps this controller holds are released.
        super.applyState(callback)
        dialog = null
        if (ownsBitmap) {
            // The delegate's own srcRender is left alone unless this controller decoded it.
            sourceBitmap?.recycle()
        }
        ownsBitmap = false
        sourceBitmap = null
        splitController?.clearAll()
        splitController = null
        // Recycled before being nulled; the setter then invalidates the preview.
        maskLayer?.maskBitmap?.recycle()
        maskLayer?.maskBitmap = null
        renderContent?.let { content ->
            content.setControllerActive(false)
            content.getSelectedLayer()?.let { renderLayer ->
                renderLayer.getDelegateOfType(BitmapLayerDelegate::class.java)?.let {
                    // Resets the listener and unhooks it, so the layer no longer draws through
                    // MaskLayer.
                    it.drawListener?.onReset()
                    it.drawListener = null
                }
            }
        }
    }

    override fun hide(callback: ((Int) -> Unit)?) {
        EventBus.showLoadingEvent().post(true)
        // 添加到图层
        scope.launch(Dispatchers.Default){
            renderContent?.let { renderContent ->
                if (splitController?.isGeneralEffectSelected() == true || splitController?.getSelectedIndices()?.isNotEmpty() == true) {
                    // The undo snapshot is taken before the delegate changes, and the redo stack
                    // is cleared.
                    GraftEventBus.undoEvent.post(renderContent.snapshot())
                    GraftEventBus.cleanRedoEvent.post(true)
                    renderContent.getSelectedLayer()?.let { renderLayer ->
                        renderLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
                            ?.let { delegate ->
                                maskLayer?.maskBitmap?.let { maskBitmap ->
                                    var bitmap = maskBitmap
                                    if (maskBitmap.config != Bitmap.Config.ARGB_8888)
                                        // Non-ARGB_8888 masks are copied as mutable ARGB_8888
                                        // before use; otherwise the mask bitmap itself is used.
                                        bitmap = maskBitmap.copy(Bitmap.Config.ARGB_8888, true)

                                    delegate.srcRender = sourceBitmap
                                    // After this handoff applyState will not recycle sourceBitmap.
                                    ownsBitmap = false    // the delegate now owns the source bitmap
                                    delegate.applyMask(bitmap)
                                    renderContent.getSelectedLayer()?.let {
                                        // When cropping yields a bitmap, it becomes the mask
                                        // without triggering an invalidate, and the previous mask
                                        // bitmap is recycled; the redraw happens once on Main
                                        // below.
                                        LayerCropper.cropLayer(it, true ,false, bitmap)?.let { newBitmap ->
                                            maskLayer?.setMaskBitmapQuietly(newBitmap)
                                            bitmap.recycle()
                                            bitmap = newBitmap
                                        }
                                    }
                                    // The final mask is stored under a fresh key in the delegate's
                                    // mask cache, and the mask operation is pointed at that key.
                                    val maskKey = delegate.createMaskKey()
                                    BitmapCache.forDir(delegate.getMaskCacheDir()).put(maskKey, bitmap)
                                    delegate.replaceMaskOperation(delegate.getMaskCacheDir(), maskKey)

                                    // The source is likewise cached under a new cache key, which
                                    // becomes the delegate's cacheKey.
                                    delegate.cacheKey = delegate.createCacheKey().also { newKey ->
                                        BitmapCache.forDir(delegate.cacheDir).put(newKey, delegate.srcRender)
                                    }
                                }
                            }
                    }
                }
                // Runs whether or not anything was committed, but only when renderContent is
                // non-null.
                withContext(Dispatchers.Main){
                    renderContent.invalidate()
                    EventBus.hideLoadingEvent().post(true)
                    super.hide(callback)
                }
            }
        }

    }

    private fun applySeparation() {
        // Without both a source and a mask this returns silently.
        val source = sourceBitmap ?: return
        val mask = maskLayer?.maskBitmap ?: return

        var upGraphic = false
        EventBus.showProgress()
        scope.launch(Dispatchers.Main) {
            // Random keys name the bitmaps shared with the cutout screen through BitmapCache.
            val srcKey = UUID.randomUUID().toString()
            val maskKey = UUID.randomUUID().toString()
            val request = async(Dispatchers.IO) {
                renderContent?.getSelectedLayer()?.getDelegateOfType(BitmapLayerDelegate::class.java)?.let {
                    try {
                        // Absolute scale factors of the layer matrix decide the path: equal within
                        // 1e-6, the originals are cached as is; otherwise both bitmaps are
                        // squeezed along the larger axis so the aspect matches the layer on
                        // screen. Example: scaleX 2 and scaleY 1 give scale (1, 0.5), so a
                        // 1000x800 source becomes 1000x400.
                        val scaleWidth = getScaleX(it.layerMatrix).absoluteValue
                        val scaleHeight = getScaleY(it.layerMatrix).absoluteValue
                        if ((abs(scaleWidth - scaleHeight)) < 1e-6) {
                            BitmapCache.instance.put(srcKey, source)
                            BitmapCache.instance.put(maskKey, mask)
                        } else {
                            // Tells the result handler to flip the returned mask by the delegate's
                            // flip flags.
                            upGraphic = true
                            val scale = if (scaleWidth > scaleHeight) {
                                1f to scaleHeight / scaleWidth
                            } else {
                                scaleWidth / scaleHeight to 1f
                            }
                            val rect = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
                            val matrix = Matrix()
                            matrix.postScale(scale.first, scale.second)
                            matrix.mapRect(rect)
                            // Flips pivot on the centre of the scaled rectangle.
                            if (it.flipHorizontal) {
                                matrix.postScale(-1f, 1f, rect.centerX(), rect.centerY())
                            }
                            if (it.flipVertical) {
                                matrix.postScale(1f, -1f, rect.centerX(), rect.centerY())
                            }
                            try {
                                val outSrcBitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
                                val outMaskBitmap = Bitmap.createBitmap(mask, 0, 0, mask.width, mask.height, matrix, true)
                                BitmapCache.instance.put(srcKey, outSrcBitmap)
                                BitmapCache.instance.put(maskKey, outMaskBitmap)
                            } catch (e: OutOfMemoryError){
                                // 内存不足时缩小后重试
                                matrix.postScale(0.95f, 0.95f)
                                val outSrcBitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
                                val outMaskBitmap = Bitmap.createBitmap(mask, 0, 0, mask.width, mask.height, matrix, true)
                                BitmapCache.instance.put(srcKey, outSrcBitmap)
                                BitmapCache.instance.put(maskKey, outMaskBitmap)
                            } catch (e: Exception){
                                BitmapCache.instance.put(srcKey, source)
                                BitmapCache.instance.put(maskKey, mask)
                            }
                        }
                    } catch (e: Exception){
                        BitmapCache.instance.put(srcKey, source)
                        BitmapCache.instance.put(maskKey, mask)
                    }
                }
                // The event carries both keys; it is built even when no bitmap delegate was found
                // and nothing was cached.
                CutoutRequestEvent().apply {
                    cacheName = ""
                    this.srcKey = srcKey
                    this.maskKey = maskKey
                }
            }.await()
            EventBus.hideProgress()
            ComponentRouter.openCutoutForLiveEvent(request) { _, result ->
                if (result.isSuccess && shown) {
                    val event = result.getDataItemWithNoKey<Any?>() as CutoutRequestEvent? ?: return@openCutoutForLiveEvent
                    var bitmap = event.maskKey?.let { key ->
                        BitmapCache.instance.get(key, true).also { BitmapCache.instance.remove(key) }
                    } ?: return@openCutoutForLiveEvent
                    if (upGraphic) {
                        renderLayer?.delegate?.let { delegate ->
                            bitmap = LayerActions.transform.flipBitmap(bitmap, delegate.flipHorizontal, delegate.flipVertical, true)
                        }
                    }
                    // The presenter receives the new mask.
                    splitController?.applyNewMask(bitmap)
                }
                // Both request keys are removed whatever the outcome.
                BitmapCache.instance.remove(srcKey)
                BitmapCache.instance.remove(maskKey)
            }
        }

    }

    /**
     * Draw listener that replaces the layer's normal drawing with the source clipped by
     * maskBitmap.
     */
    inner class MaskLayer : BaseRenderLayerDelegate.DrawListener() {
        /**
         * While false, setting maskBitmap skips the invalidate.
         */
        private var notifyEnabled = true

        var maskBitmap: Bitmap? = null
            set(value) {
                field = value
                if (notifyEnabled) renderContent?.invalidate()
            }

        /**
         * DST_IN keeps the already drawn pixels scaled by the mask's alpha, so transparent mask
         * areas erase the source.
         */
        val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        override fun onReset() {
            maskBitmap = null
        }

        override fun drawLayer(
            delegate: BaseRenderLayerDelegate<*, *>,
            canvas: Canvas,
            paint: Paint?
        ): Boolean {
            // An offscreen layer confines the DST_IN blend to the source drawn here, not to what
            // lies underneath.
            val saveCount = canvas.saveLayer(
                0f, 0f,
                canvas.width.toFloat(),
                canvas.height.toFloat(),
                paint
            )
            // Source and mask go through the same layer matrix, so they line up pixel for pixel.
            sourceBitmap?.let {
                it.drawBitmapWithMatrix(canvas, delegate.layerMatrix, paint)
            }
            paint?.xfermode = xfermode
            maskBitmap?.let {
                it.drawBitmapWithMatrix(canvas, delegate.layerMatrix, paint)
            }
            // The paint comes from the caller, so its xfermode is cleared before the layer is
            // composited back.
            paint?.xfermode = null
            canvas.restoreToCount(saveCount)
            return true
        }

        /**
         * Used from background work in hide, which issues its own invalidate later on Main.
         */
        fun setMaskBitmapQuietly(bitmap: Bitmap?) {
            notifyEnabled = false
            maskBitmap = bitmap
            notifyEnabled = true
        }
    }

    override fun attachTask(request: SeparationTask) {
        scope.launch(Dispatchers.Main){
            // When the privacy-agreement preference is set, only the agreement dialog is shown,
            // wired to retry and start; otherwise the loading indicator is cleared and, if the
            // panel is shown, the error dialog handles the task.
            if (UserPreferences().isShowPrivacyPolicyAgree()) {
                PrivacyAgreementDialog(activity,{ request.retry() },{ request.start() }, true).showDialog()
            } else {
                EventBus.hideLoadingEvent().post(true)
                if (shown) {
                    // One dialog is kept and reused; its callback is replaced on every call.
                    val tempDialog = dialog ?: PicubDialog(activity, false).also { dialog = it }
                    tempDialog.callback = (object : PicubDialog.CombinedListener{
                        override fun onGranted(dialog: Dialog) {
                            // The VIP flow retries the task on a true result and starts it
                            // otherwise.
                            val vipTask = BecomeVipTask(activity) {
                                if (it) {
                                    request.retry()
                                } else {
                                    request.start()
                                }
                            }
                            vipTask.message = "AI\u62a0\u56fe-\u76ae\u5361\u6b21\u6570\u7528\u5c3d"
                            dialog.dismiss()
                            vipTask.run()
                        }

                        // Confirm and deny start the task, cancel with a dialog retries it, and
                        // the no-argument cancel starts it without dismissing anything.
                        override fun onConfirm(dialog: Dialog) {
                            dialog.dismiss()
                            request.start()
                        }

                        override fun onCancel(dialog: Dialog) {
                            dialog.dismiss()
                            request.retry()
                        }

                        override fun onCancel() {
                            request.start()
                        }

                        override fun onDenied(dialog: Dialog) {
                            dialog.dismiss()
                            request.start()
                        }

                    })
                    // The dialog decides from the task's error what to show.
                    tempDialog.handleError(request.getError())
                }
            }
        }
    }
}
