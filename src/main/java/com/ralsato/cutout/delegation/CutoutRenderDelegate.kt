/*
 * Restores a cutout editor from cached data, optionally crops its layers to the outline's bounding
 * box, then saves the resulting bitmaps to caches and reports a CutoutResultEvent. createResult
 * builds a CutoutLayer from a file-backed source and a cached bitmap. processAsync then works on
 * the IO dispatcher: it calls composeLayers while enabled is true, stores the source, background
 * and mask bitmaps, and copies rects and sizes into the response. Back on Main it sends success
 * and runs the callback. Set enabled before processAsync runs to skip the cropping.
 */
package com.ralsato.cutout.delegation

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.CUtils
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.cutout.CutoutLayer
import com.ralsato.cutout.utils.CutoutUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.event.CutoutResultEvent
import app.event.CutoutResultInfo

class CutoutRenderDelegate(requestEvent: CutoutResultInfo, callId: String)
    : RenderDelegateBase<CutoutResultInfo>(requestEvent, callId) {

    override fun createResult(): CutoutEditor? {
        // This bitmap may be null; it is attached only when the source below loads and the layer
        // is accepted.
        val bitmap = CutoutUtils.loadCached(event.sourceCacheName, event.sourceKey, CutoutBitmapLoader)
        // The source is read from a cache file keyed by maskSourceKey under resultCacheDisName.
        val source = CutoutUtils.loadCached(event.resultCacheDisName, event.maskSourceKey, CutoutSourceLoader)
        if (source != null) {
            val layer = CutoutLayer(source, null, null)
            // The layer is used only when takePendingCode returns null; any code makes it fall
            // through to the error path.
            if (layer.takePendingCode() == null) {
                layer.attachSourceBitmap(bitmap)
                layer.setCacheRestored(true)
                return layer
            }
        }
        // Reached when the source is missing or the layer reports a pending code, so the caller
        // always gets an error event before null.
        sendError()
        return null
    }


    override fun processAsync(renderContent: CutoutEditor, callBack: () -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            // Bitmap work runs on IO; the outer Main coroutine awaits it so that sendSuccess and
            // callBack run on the main thread.
            val response = GlobalScope.async(Dispatchers.IO) {
                val response = CutoutResultEvent(event)
                // Exceptions from composeLayers are swallowed, so saving continues with whatever
                // state the editor has at that point.
                if (enabled) {
                    try {
                        composeLayers(renderContent)
                    } catch (e: Exception) {
                    }
                }
                // 保存原图数据
                val sourceBitmap = renderContent.sourceBitmap
                putBitmap(sourceBitmap, response.resultCacheDisName, response.resultKey)

                // 保存背影图数据
                val backgroundBitmap = renderContent.backgroundBitmap
                // hasOverlay takes putBitmap's return value for the background bitmap.
                response.hasOverlay =
                    putBitmap(backgroundBitmap, response.overlayDisName, response.overlayKey)

                // A visible layer saves its masked bitmap; otherwise the output is inverted before
                // saving.
                if (renderContent.isVisible) {
                    //获取抠图图层
                    val maskedBitmap = renderContent.originalBitmap
                    putBitmap(maskedBitmap, response.maskCacheDisName, response.maskKey)
                } else {
                    // SRC_OUT with white keeps white only where the bitmap was transparent and
                    // clears its opaque pixels, so the stored mask is the inverse.
                    val swipToTrans = renderContent.outputBitmap.run {
                        val canvas = BitmapDrawHelper.obtainCanvas()
                        canvas.setBitmap(this)
                        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_OUT)
                        putBitmap(this, response.maskCacheDisName, response.maskKey)
                        BitmapDrawHelper.releaseCanvas(canvas)
                        this
                    }
                    // The bitmap is recycled after it is saved and must not be drawn again.
                    swipToTrans.recycle()
                }


                response.overlayRectF = renderContent.selectionRect
                response.cropRectF = renderContent.touchArea
                // The foreground bitmap's size, which graft's cutout controller reads as width and height.
                response.width = renderContent.foregroundBitmap.width
                response.height = renderContent.foregroundBitmap.height
                return@async response
            }
            sendSuccess(response.await())
            callBack()
        }
    }

    /**
     * 裁剪
     *
     * 思路：计算出轮廓图形的最小外接矩形，使用原图裁剪保存
     *
     */
    private fun composeLayers(editor: CutoutEditor) = with(editor) {
        // sourceBitmap starts as the working bitmap and is swapped for a cropped copy in the
        // branches below.
        var sourceBitmap = workingBitmap
        val originalBitmap = originalBitmap
        var previewBitmap = backgroundBitmap
        var selectionRect = selectionRect

        // 轮廓图形的最小外接矩阵
        val borderRectF = with(CUtils.kQlTR(baseBitmap)) {
            // The indices 2, 7, 0 and 5 give left, top, right and bottom; adding 1 makes right and
            // bottom exclusive, so a last column of 99 gives right = 100.
            RectF(this[2].toFloat(), this[7].toFloat(), this[0] + 1f, this[5] + 1f)
        }
        // Filtering and dithering smooth the scaled draws made through this paint.
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
        var sourceInnerRectF: RectF? = null
        // 处理局部裁剪
        val localOriginalBitmap = if (selectionRect != null) {
            val intersetRectF = RectF(selectionRect)
            // 只取外接矩阵内容
            if (intersetRectF.intersect(borderRectF)) {
                val backInnerRectF = Rect()
                // 获取图片显示边界大小
                displayBounds.round(backInnerRectF)
                val dstRectF = RectF(intersetRectF)
                // 获取源图坐标系到原始尺寸图片坐标系的矩阵 以图片左上点为锚点
                CutoutUtils.createFitMatrix(selectionRect, backInnerRectF)
                    .mapRect(dstRectF)
                // 重新建一张图片
                val newSourceBitmap = Bitmap.createBitmap(
                    dstRectF.width().toInt(), dstRectF.height().toInt(),
                    Bitmap.Config.ARGB_8888
                )
                // Canvases come from a shared helper and must be released after drawing.
                val canvas = BitmapDrawHelper.obtainCanvas()
                canvas.setBitmap(newSourceBitmap)
                /**
                 * 填充图像到新图片
                 */
                // 偏移到画布坐标系
                dstRectF.round(backInnerRectF)
                // backInnerRectF now holds the mapped region in source coordinates, and dstRectF
                // is moved to the origin so it fills the new bitmap.
                dstRectF.offsetTo(0f, 0f)
                // This copies only the mapped region of the source into the new bitmap, scaling it
                // when the rounded source rect and the destination differ in size.
                canvas.drawBitmap(sourceBitmap, backInnerRectF, dstRectF, paint)
                BitmapDrawHelper.releaseCanvas(canvas)
                // localOriginalBitmap画布坐标系描述
                // 抠图原始位置描述
                intersetRectF.offset(-borderRectF.left, -borderRectF.top)
                sourceBitmap = newSourceBitmap
                sourceInnerRectF = RectF(backInnerRectF)
                selectionRect = intersetRectF
                CutoutUtils.cropBitmap(originalBitmap, borderRectF, paint)
            } else {
                // With no overlap, the selection becomes empty and sourceInnerRectF stays null, so
                // touchArea is cleared below.
                intersetRectF.setEmpty()
                selectionRect = intersetRectF
                CutoutUtils.cropBitmap(originalBitmap, borderRectF, paint)
            }
        } else {
            // Without a selection, the whole working bitmap is cropped to the border and the
            // border itself becomes the inner rect.
            sourceBitmap = CutoutUtils.cropBitmap(sourceBitmap, borderRectF, paint)
            sourceInnerRectF = borderRectF
            CutoutUtils.cropBitmap(originalBitmap, borderRectF, paint)
        }
        if (previewBitmap != null) {
            // The background is cropped to the same border so that it stays aligned with the
            // cropped mask.
            previewBitmap = CutoutUtils.cropBitmap(previewBitmap, borderRectF, paint)
        }
        sourceInnerRectF?.apply {
            // 将相对于图片(原始尺寸)的坐标 转换为相对于画布的坐标
            touchArea?.let { offset(it.left, it.top) }
        }
        // touchArea is read above before it is replaced here, so these two steps must keep their
        // order.
        touchArea = sourceInnerRectF

        // The editor receives the cropped clip and mask only after all rects are final.
        setClipBitmap(sourceBitmap, sourceInnerRectF)
        setMaskBitmap(localOriginalBitmap, false)
        this.previewBitmap = previewBitmap
        this.selectionRect = selectionRect
    }

    /**
     * Defaults to true; set it to false to save the editor without cropping.
     */
    var enabled = true
}
