/*
 * Sends the selected bitmap layer to an external beautify editor and writes the edited image back
 * into that layer. Opening the panel in mode 1 calls applyBeautify, which checks the layer and
 * caches a copy with flips and unequal scaling baked in by fitAspectRatio. It then closes the
 * panel and routes to the editor with the cache name and keys. The editor's callback reaches
 * onExportResult, which saves an undo snapshot, reads the edited bitmap from the same cache entry
 * and uses resizeBitmap to fit it back to the layer's source size. It then updates the delegate's
 * cache key, path and render source and refreshes the content.
 */
package com.ralsato.graft.controller.beautify

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.databinding.CtlAiCutoutBinding
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.getScaleX
import com.ralsato.graft.blend.getScaleY
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import java.io.File
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import events.EventBus

class BeautifyController(
    private val activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onReadyListener: (() -> Unit)? = null,
    onDetrayListener: (() -> Unit)? = null
) : BlendController<CtlAiCutoutBinding>(
    activity, rootLayout, DB, renderContentBindView, showAnimListener,
    hideAnimListener, onReadyListener, onDetrayListener
) {
    fun getMinLayers(): Int = 0
    fun getMaxLayers(): Int = 0
    fun getDefaultStep(): Int = 0
    fun getDefaultLayerCount(): Int = 0
    fun getPaddingTop(): Int = 0
    /**
     * Exactly these four layer names are reported as allowed for this tool.
     */
    override fun getAllowedLayerNames(): Array<String> = arrayOf(
        "DEFAULT_BG_LAYER", "DEFAULT_FG_LAYER",
        "BG_PAINT_LAYER", "FG_TEXT_LAYER"
    )
    fun onLayerChanged() {}
    fun onDetach() {}

    override fun getBindingViewId(): Int = R.id.ll_ctl_layout
    override fun getControlViewId(): Int = R.id.ctl_ai_cutout
    override fun getTitleStringId(): Int = R.string.home_fun_btn_photo_beautify
    override fun getLayoutId(): Int = R.layout.ctl_ai_cutout
    override fun getContainerId(): Int = R.id.ctl_ai_cutout_stub
    override fun bindViews() {}

    /** Opening the tool sends the selected layer to the beautify editor. */
    override fun checkVisibility(onShowCallback: ((Int) -> Unit)?): Boolean {
        // The caller's callback runs first for every mode, and only mode 1 goes on to start the
        // beautify flow.
        return super.checkVisibility { mode ->
            onShowCallback?.invoke(mode)
            if (mode == 1) applyBeautify()
        }
    }

    /** The panel closes while the layer is edited in the beautify editor. */
    private fun prepareForExternalEdit() {
        dismiss(null)
    }

    /**
     * If the layer's x and y scales differ or the layer is flipped, returns a copy of the layer bitmap
     * with its flips applied and scaled to the displayed aspect ratio; otherwise returns the layer
     * bitmap itself.
     */
    private fun fitAspectRatio(delegate: BitmapLayerDelegate): Bitmap? {
        // Absolute values are used so a negative scale does not count as an aspect difference,
        // since flips are taken from the delegate's flip flags instead.
        val scX = abs(delegate.layerMatrix.getScaleX())
        val scY = abs(delegate.layerMatrix.getScaleY())
        LogUtils.e("test_", scX, scY)

        // Check if x/y ratios are unequal (tolerance to avoid float noise)
        val hasUnequalRatio = (scX - scY).absoluteValue > 0.000001
        LogUtils.e("test_", hasUnequalRatio)

        // With no source bitmap, or a recycled one, there is nothing to export, and applyBeautify
        // aborts when this returns null.
        val bmp = delegate.srcRender ?: return null
        if (bmp.isRecycled) return null

        // No aspect-ratio fix or flip needed — return the current bitmap as-is
        if (!hasUnequalRatio && !delegate.flipHorizontal && !delegate.flipVertical) return bmp

        val scaleFactorX: Float
        val scaleFactorY: Float
        // The larger scale axis keeps its native size and the other shrinks, so the copy is never
        // larger than the source. For example, a 1000x800 bitmap with scX 2 and scY 1 gives
        // factors 1 and 0.5, which produces 1000x400.
        when {
            scX > scY -> {
                scaleFactorX = 1f
                scaleFactorY = scY / scX
            }
            else -> {
                scaleFactorX = scX / scY
                scaleFactorY = 1f
            }
        }

        // Apply the flips, then scale to fix the aspect ratio
        val matrix = Matrix()
        // Each mirror is taken about the bitmap's center.
        if (delegate.flipHorizontal) matrix.postScale(-1f, 1f, bmp.width / 2f, bmp.height / 2f)
        if (delegate.flipVertical) matrix.postScale(1f, -1f, bmp.width / 2f, bmp.height / 2f)
        matrix.postScale(scaleFactorX, scaleFactorY)

        // The final true enables filtering while the bitmap is transformed and scaled.
        val result = Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, matrix, true)
        LogUtils.e("test_", result)
        if (bmp !== result && bmp !== delegate.srcRender) {
            bmp.recycle()
        }
        return result
    }

    /** Applies the layer's flips and scales the bitmap to the size of the layer's original bitmap. */
    private fun resizeBitmap(
        bitmap: Bitmap?,
        delegate: BitmapLayerDelegate
    ): Bitmap? {
        // A missing or recycled editor result yields null, and onExportResult passes that straight
        // on to the layer.
        if (bitmap == null || bitmap.isRecycled) return null
        // Without a current source there is no target size, so the input is returned unchanged and
        // the caller keeps the editor's cache key.
        val overlay = delegate.srcRender ?: return bitmap
        val matrix = Matrix()
        if (delegate.flipHorizontal) matrix.postScale(-1f, 1f, bitmap.width / 2f, bitmap.height / 2f)
        if (delegate.flipVertical) matrix.postScale(1f, -1f, bitmap.width / 2f, bitmap.height / 2f)
        // This undoes fitAspectRatio. Applying the same flips again restores the stored
        // orientation, and the factors restore the source size, so a 1000x400 result becomes
        // 1000x800 again with factors 1 and 2.
        matrix.postScale(
            overlay.width.toFloat() / bitmap.width,
            overlay.height.toFloat() / bitmap.height
        )
        if (matrix.isIdentity) return bitmap
        val result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        // The input is recycled once it has been copied, unless it is the layer's current source.
        if (bitmap !== result && bitmap !== delegate.srcRender) {
            bitmap.recycle()
        }
        return result
    }

    /**
     * Always returns true, because the work runs asynchronously. A missing content or layer
     * returns before the loading indicator is shown.
     */
    fun applyBeautify(): Boolean {
        val renderContent = getRenderContent() ?: return true
        val renderLayer = getRenderLayer() ?: return true

        EventBus.showLoading()
        activity.lifecycleScope.launch {
            // A layer with no bitmap delegate, no source or no cache directory stops here, and the
            // loading indicator is hidden.
            val delegate = renderLayer.getDelegateOfType(BitmapLayerDelegate::class.java) ?: run {
                EventBus.hideLoading(); return@launch
            }
            if (delegate.srcRender == null) {
                EventBus.hideLoading()
                return@launch
            }
            // The editor later reads and writes this same name and key, and onExportResult loads
            // the result from there.
            val outputCacheKey = delegate.createCacheKey()
            val outputCacheName = delegate.cacheDir ?: run { EventBus.hideLoading(); return@launch }

            // Cache an aspect-corrected copy of the layer bitmap for the beautify editor.
            val preparedKey = withContext(Dispatchers.IO) { fitAspectRatio(delegate) } ?: run {
                EventBus.hideLoading(); return@launch
            }
            withContext(Dispatchers.IO) {
                BitmapCache.of(outputCacheName).put(outputCacheKey, preparedKey)
            }

            val outputDir = File(delegate.context.cacheDir, outputCacheName)
            // The file name uses the same cdu_bi_ plus key-hash pattern that onExportResult uses
            // when it stores a resized result.
            val outputFile = File(outputDir, "cdu_bi_${outputCacheKey.hashCode()}")
            val uri = ImageSource.create(outputFile)
            val imageSource = ImageParcelable(uri = uri.getUri(), path = uri.getPath())
            // The panel is closed before routing, so it is not showing while the editor is open.
            prepareForExternalEdit()
            // The editor receives the output cache name, the output key and the layer's current
            // key, and its callback passes everything needed to apply the result.
            ComponentRouter.openBeautifyWithKeys(
                imageSource,
                arrayOf(outputCacheName, outputCacheKey, delegate.cacheKey)
            ) { cc: CC, result: CCResult? ->
                onExportResult(delegate, renderContent, outputFile, outputCacheName, outputCacheKey, outputDir, cc, result)
            }
        }

        return true
    }

    private fun onExportResult(
        delegate: BitmapLayerDelegate,
        renderContent: RenderContent,
        outputFile: File,
        outputCacheName: String,
        outputCacheKey: String,
        outputDir: File,
        cc: CC,
        result: CCResult?
    ) {
        EventBus.showLoading()
        // This is true exactly when the coroutine below is launched. That coroutine hides the
        // loading indicator itself, and every other case hides it at the end of this method.
        val loadsResult = result != null && result.isSuccess && delegate.cacheKey != null
        if (result != null && result.isSuccess) {
            if (delegate.cacheKey != null) {
                activity.lifecycleScope.launch {
                    // Load and fit the beautify result off the main thread, then apply it to the layer.
                    val resizedBitmap = withContext(Dispatchers.IO) {
                        // The snapshot is posted before the delegate changes so that undo returns
                        // to the state before beautify. The redo history is then cleared.
                        GraftEventBus.undoEvent.post(renderContent.snapshot())
                        GraftEventBus.cleanRedoEvent.post(true)
                        // The path first points at the editor's output file and is replaced below
                        // if the bitmap is stored again under a new key.
                        delegate.srcPath = outputFile.absolutePath

                        val resultImageBitmap =
                            BitmapCache.of(outputCacheName).getBitmap(outputCacheKey, true)
                        val bitmap = resizeBitmap(resultImageBitmap, delegate)

                        // A different instance means the bitmap was flipped or resized, so it gets
                        // a fresh key and a matching cdu_bi_ path. Otherwise the editor's entry
                        // becomes the layer's cache entry.
                        if (bitmap !== resultImageBitmap) {
                            val newKey = delegate.createCacheKey()
                            BitmapCache.of(delegate.cacheDir).put(newKey, bitmap)
                            delegate.cacheKey = newKey
                            delegate.srcPath = File(outputDir, "cdu_bi_${newKey.hashCode()}").absolutePath
                        } else {
                            delegate.cacheKey = outputCacheKey
                        }
                        bitmap
                    }
                    // The new source is set after the IO work has finished. The refresh and the
                    // hiding of the loading indicator then run on the main thread.
                    delegate.withSrcRender(resizedBitmap)
                    withContext(Dispatchers.Main) {
                        getRenderContent()?.refresh()
                        EventBus.hideLoading()
                    }
                }
            }

            // This runs right after the launch, before the coroutine has finished. It clears the
            // operations on every successful result, even when cacheKey is null.
            delegate.operations?.clear()
        }

        if (!loadsResult) EventBus.hideLoading()
    }

}
