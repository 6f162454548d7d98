/*
 * Manual cutout refinement on top of a smoothing brush. A committed stroke is mapped into bitmap
 * coordinates and filled into the front half of a double buffer. A RefineTask then runs foreground
 * extraction, denoising and optional edge refinement in the background, records undo and installs
 * the result as the editor's mask. Later edge-mode changes re-run Toolkit.applyEdge from the front
 * buffer into the back buffer through coroutines. syncMask copies the editor's mask back into the
 * buffer. refineAsync smooths the whole mask by smoothRadius. edgeMode stays -1 until the first
 * commit, and while it is -1 the edge and sync calls do nothing.
 */
package com.ralsato.cutout.mode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.os.AsyncTask
import android.view.MotionEvent
import analytics.Analytics
import app.brush2.SmoothBrush
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.operate.BitmapDoubleBuffer
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.transitions.TransitionFactory
import com.ralsato.cutout.transitions.TransitionStack
import com.ralsato.knockout.library.ImageProcess
import com.ralsato.toolkit.Toolkit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MaskRefineMode(
    private val coroutineScope: CoroutineScope,
    private val renderContent: CutoutEditor,
    private val getStrength: () -> Int,
    private val getOptimizeEdge: (Boolean) -> Int
) : SmoothBrush<CutoutEditor>() {
    private var task: RefineTask? = null
    private var cacheBitmap: Bitmap? = null

    /**
     * Built on first use from the editor's mask. A mask without alpha is copied to ALPHA_8, a
     * non-ALPHA_8 mask with alpha has its alpha extracted, and an ALPHA_8 mask is used as it is;
     * resultBitmap is the second buffer.
     */
    private val lazyOperation by lazy {
        val mask = renderContent.originalBitmap
        val bitmap = if (!Toolkit.hasAlpha(mask)) {
            mask.copy(Bitmap.Config.ALPHA_8, true)
        } else if (mask.config != Bitmap.Config.ALPHA_8) {
            mask.extractAlpha()
        } else {
            mask
        }
        BitmapDoubleBuffer(bitmap, renderContent.resultBitmap)
    }
    private val operation: BitmapDoubleBuffer get() = lazyOperation

    /**
     * refineAsync does nothing while this is 0 or 1.
     */
    var smoothRadius = 0
    /**
     * Allows only one edge job at a time; a change arriving meanwhile updates edgeMode but is not
     * applied.
     */
    private var applying: Boolean = false
    private var updateCount = 0

    /**
     * 对当前蒙版做平滑处理并记录撤销
     */
    fun refineAsync() {
        val content = this.renderContent
        // Returns before showing loading, so there is nothing to hide.
        if (smoothRadius <= 1) return
        content.showLoading(false)
        // The first map, on the io thread, snapshots the current mask into cacheBitmap, then
        // smooths an ARGB_8888 copy in place and installs it. The second map builds a mask
        // transition from the snapshot. On the main thread, the transition is pushed to undo; both
        // the success and error paths hide loading.
        Observable.create<Bitmap> { emitter ->
            emitter.onNext(content.cacheBitmap)
        }.observeOn(Schedulers.io())
            .map { preResultBitmap ->
                drawContentInto(content)
                val maskBitmap = content.originalBitmap.copy(Bitmap.Config.ARGB_8888, true)
                CUtils.rmwcpp(maskBitmap, maskBitmap, smoothRadius, true)
                content.setMaskBitmap(maskBitmap)
                maskBitmap
            }.observeOn(Schedulers.io())
            .map {
                // drawContentInto in the previous step filled cacheBitmap with the mask as it was
                // before smoothing.
                val cache = cacheBitmap ?: throw RuntimeException()
                val transition =
                    TransitionFactory.FACTORY.createMask(cache, content.filePath)
                content.notifyChanged()
                return@map RefineResult(it, transition)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                TransitionStack.getInstance().pushUndo(it.transition)
                content.hideLoading(null)
            }, { e ->
                content.hideLoading(null)
            })
    }

    fun drawOverlay(canvas: Canvas): Boolean {
        return super.draw(canvas, renderContent)
    }

    fun handleTouch(event: MotionEvent): Boolean {
        return super.onTouchEvent3(event, renderContent)
    }

    override fun commitPath(path: Path, paint: Paint) {
        mappedPath.reset()
        // Maps the screen-space stroke into bitmap coordinates with the editor's inverse
        // transform; bounds are rounded outward to whole pixels.
        renderContent.invertTransform(matrix)
        path.transform(matrix, mappedPath)
        path.reset()// 原path不再使用
        mappedPath.computeBounds(bounds, true)
        bounds.roundOut(maskRect)
        // Strokes with bounds under 20 px in either direction, or lying wholly outside the editor
        // bounds, are dropped; for example, left 10 and right 25 gives width 15 and returns. The
        // original path was already reset, so a dropped stroke is lost.
        if (maskRect.width() < 20 || maskRect.height() < 20 || maskRect.bottom <= 0 || maskRect.right <= 0 || maskRect.top >= renderContent.boundsHeight || maskRect.left >= renderContent.boundsWidth) return
        this.renderContent.showLoading(true)
        paint.color = MASK_COLOR
        paint.style = Paint.Style.FILL
        // The cleared front buffer ends up holding only the filled stroke, which becomes the mask
        // input for RefineTask.
        val buffer = operation.flipAndGetFront() // 绘制处理
        buffer.eraseColor(0)
        val canvas = BitmapDrawHelper.obtainCanvas()
        canvas.setBitmap(buffer)
        canvas.drawPath(mappedPath, paint)
        BitmapDrawHelper.releaseCanvas(canvas)
        // Passes true on the first commit, while edgeMode is still -1; the returned mode enables
        // onEdgeChanged and syncMask.
        edgeMode = getOptimizeEdge(edgeMode == -1)
        // The Rect is copied because maskRect is reused by the next commit.
        val owner = RefineTask(
            renderContent,
            Rect(maskRect),
            getStrength(),
            this.edgeMode
        )
        // params[0] is the base image; params[1] is the stroke buffer, which the task modifies in
        // place and returns.
        owner.execute(renderContent.baseBitmap, buffer)
        task = owner
    }

    fun cancelTask() {
        try {
            val owner = task
            if (owner != null) {
                if (!owner.isCancelled) {
                    owner.cancel(true)
                }
                task = null
            }
            previewBitmap = null
        } catch (e: Exception) {
        }
    }

    private var previewBitmap: Bitmap? = null
    /**
     * When the bitmap is the editor's displayed mask, it must not be overwritten, so a same-sized,
     * unrecycled previewBitmap is reused or a new bitmap is allocated. Any other bitmap is
     * returned unchanged.
     */
    private fun reuseBitmap(bitmap: Bitmap): Bitmap {
        return if (bitmap == renderContent.originalBitmap) {
            val pre = previewBitmap
            if (pre == null || pre.isRecycled || pre.width != bitmap.width || pre.height != bitmap.height) {
                Bitmap.createBitmap(
                    bitmap.width,
                    bitmap.height,
                    bitmap.config
                ).also { previewBitmap = it }
            } else {
                pre
            }
        } else {
            bitmap
        }
    }

    private fun nextUpdateCount() = ++updateCount
    fun onEdgeChanged(t: Int) {
        if (edgeMode == -1) return
        // A zero mode is ignored and leaves edgeMode unchanged.
        if (t == 0) return
        this.edgeMode = t
        if (applying) return
        val bitmap = operation.getFront()
        if (bitmap.isRecycled) return
        applying = true
        // Work runs on Default, the result is installed on Main, and applying is cleared on Main
        // afterwards.
        coroutineScope.launch(Dispatchers.Main) {
            val newBitmap = async(Dispatchers.Default) {
                val old = operation.getBack()
                val fine = reuseBitmap(old)// 尝试复用上次返回的图片
                if (fine != old) {
                    operation.assignInactive(fine)// 当前的活动buffer是不可复用的，切换活动buffer
                    // Across successive changes, the displayed bitmap and the preview bitmap swap
                    // roles.
                    previewBitmap = old
                }
                try {
                    Toolkit.applyEdge(bitmap, fine, edgeMode)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // On failure the mask stays unchanged; applying is still cleared below.
                    return@async null
                }
                operation.getBack()// 总是返回后台buffer
            }.await()
            if (newBitmap != null) {
                renderContent.setMaskBitmap(newBitmap)
                renderContent.notifyChanged()
            }
            applying = false
        }
    }

    /**
     * 将当前蒙版同步到缓冲区
     */
    fun syncMask() {
        if (edgeMode == -1) return
        val bitmap = renderContent.originalBitmap
        // At equal size the front buffer is redrawn from the mask. Otherwise both buffers are
        // recycled and rebuilt from the mask's alpha, using the same three cases as the lazy
        // buffer.
        if (bitmap.width == operation.width && bitmap.height == operation.height) {
            val canvas = BitmapDrawHelper.obtainCanvas()
            operation.getFront().eraseColor(0)
            canvas.setBitmap(operation.getFront())
            canvas.drawBitmap(bitmap, 0f, 0f, paint)
            BitmapDrawHelper.releaseCanvas(canvas)
        } else {
            operation.recycleBoth()
            val alphaBitmap = if (!Toolkit.hasAlpha(bitmap)) {
                bitmap.copy(Bitmap.Config.ALPHA_8, true)
            } else if (bitmap.config == Bitmap.Config.ALPHA_8) {
                bitmap
            } else {
                bitmap.extractAlpha()
            }
            operation.assignActive(alphaBitmap)
            operation.resize(bitmap.width, bitmap.height)
        }
    }

    fun clearState() {

    }

    /**
     * Runs the native refinement on an AsyncTask. It checks isCancelled between steps, so a
     * cancelled task returns null, and any exception also yields null.
     */
    class RefineTask(
        private var content: CutoutEditor?,
        private val maskRect: Rect,
        private val edgeThreshold: Int,
        private val smoothStrength: Int
    ) : AsyncTask<Bitmap?, Void?, Bitmap?>() {
        override fun doInBackground(vararg params: Bitmap?): Bitmap? {
            try {
                if (params.size < 2) return null
                ImageProcess.extractForeground(params[0], params[1], maskRect, edgeThreshold)

                if (isCancelled) return null
                ImageProcess.denoise(params[1], 5)

                if (isCancelled) return null
                if (smoothStrength > 0) {
                    BaseApp.getInstance().apiClient.refineEdge(params[1]!!, smoothStrength)
                    if (isCancelled) return null
                }

                // The undo entry is built from the editor's mask before onPostExecute installs the
                // result.
                content?.also {
                    if (isCancelled) return null
                    TransitionStack.getInstance().pushUndo(
                        TransitionFactory.FACTORY.createMask(
                            it.originalBitmap
                        )
                    )
                }// 记录动作
                if (isCancelled) return null
                return params[1]
            } catch (e: Exception) {
            }
            return null
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            Analytics.trackEvent(
                "CutOutUsageCount",
                null,
                "抠图",
                "手动抠图结果",
                false
            )
            // content is null after cancellation, so nothing is touched. Loading is always hidden,
            // but the mask is replaced only for a non-null result.
            content?.also {
                if (bitmap != null) {
                    it.setMaskBitmap(bitmap)
                    it.notifyChanged()
                }
                it.hideLoading(TransitionStack.getInstance().transitionInfo)
            }
        }

        override fun onCancelled() {
            content?.hideLoading()
            content = null
        }
    }

    private val mappedPath = Path()
    private val bounds = RectF()
    private val maskRect = Rect()
    private val matrix = Matrix()
    private fun drawContentInto(b: CutoutEditor) {
        // The first call adopts resultBitmap as the cache; later calls clear it to transparent.
        // The editor's mask is then drawn into it.
        val bitmap = cacheBitmap?.apply { eraseColor(Color.TRANSPARENT) } ?: b.resultBitmap.also {
            cacheBitmap = it
        }
        val pen = BitmapDrawHelper.obtainCanvas()
        pen.setBitmap(bitmap)
        pen.drawBitmap(b.originalBitmap, 0f, 0f, null)
        BitmapDrawHelper.releaseCanvas(pen)
    }

    private var edgeMode = -1

    companion object {
        private const val MASK_COLOR = 0x03030303
    }
}
