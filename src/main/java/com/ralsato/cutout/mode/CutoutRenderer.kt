/*
 * Draws a cutout editor's content and, on commit, turns the overlay state into the editor's mask.
 * Construction starts asynchronous outline processing of the base bitmap, and its callback decides
 * what drawTo shows. Setters forward options to the OutlineProcessor and request a redraw. commit
 * runs applyMask on an IO coroutine, which traces a clip path, caches the cut image and updates
 * the editor's preview, selection and mask, then pushes an undo transition on the main thread.
 */
package com.ralsato.cutout.mode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.drawBitmapInRect
import com.ralsato.common_utils.drawBitmapWithMatrix
import com.ralsato.common_utils.operate.OutlineProcessor
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.state.OverlayState
import com.ralsato.cutout.transitions.TransitionFactory
import com.ralsato.cutout.transitions.TransitionStack
import com.ralsato.cutout.utils.CutoutUtils

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CutoutRenderer(
    private val renderContent: CutoutEditor,
    private val isSolidMode: Boolean = true
) {
    private val cutoutState = OverlayState(renderContent)
    private var showResult = false
    private val xfermode = renderContent.drawXfermode
    /**
     * Evaluated by the processAsync call in init, so it keeps the base bitmap present at
     * construction.
     */
    private val renderBitmap by lazy { renderContent.baseBitmap }
    private val defaultScale = 1f

    private val workRect: RectF by lazy { RectF() }
    private val workMatrix: Matrix by lazy { Matrix() }
    private val cutoutOperator = OutlineProcessor()

    private val contentWidth: Int
        get() = renderContent.boundsWidth.toInt()
    private val contentHeight: Int
        get() = renderContent.boundsHeight.toInt()
    /**
     * Fixed at construction: boundsWidth 1080.7 gives contentWidth 1080 and dstWidth 1080; later
     * bound changes do not resize bitmaps or clipBounds.
     */
    private val dstWidth = (contentWidth * 1.0f).toInt()
    private val dstHeight = (contentHeight * 1.0f).toInt()
    private val clipBounds = RectF(0f, 0f, dstWidth.toFloat(), dstHeight.toFloat())

    init {
        renderContent.resetTransform()
        cutoutOperator.keepOriginal = false
        // The callback's flag goes into showResult, which decides what drawTo draws in non-solid
        // mode.
        cutoutOperator.processAsync(renderBitmap) { changed ->
            showResult = changed
            renderContent.markMatrixDirty()
            renderContent.notifyChanged()
        }
    }

    /**
     * Runs inside pushTransitionUndo's IO coroutine; workRect is the state rectangle or, without
     * one, the whole content.
     */
    private fun applyMask() {
        val mask = cutoutState.state.rect

        val maskRect: RectF
        if (mask != null) {
            maskRect = mask
            workRect.set(maskRect)
        } else {
            workRect.set(0f, 0f, contentWidth.toFloat(), contentHeight.toFloat())
        }

        val canvas = BitmapDrawHelper.obtainCanvas()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        var clipPath: Path
        // 创建前景遮罩
        val bitmap = createBitmap3()
        // The bitmap gets the background from buildClipPath, then the clip path filled with the
        // draw xfermode; extractAlphaMask derives the clip bitmap from it.
        val clipBitmap: Bitmap? = bitmap.also {
            canvas.drawFilter = renderContent.drawFilter
            canvas.setBitmap(it)
            clipPath = buildClipPath(canvas, paint)
            paint.style = Paint.Style.FILL
            paint.xfermode = renderContent.drawXfermode
            canvas.drawPath(clipPath, paint)
            paint.xfermode = null
        }.let { CutoutUtils.extractAlphaMask(it) }

        // Without an alpha mask, the unextracted bitmap is the preview and the result bitmap
        // becomes the mask, blacked out first when the editor is visible.
        if (clipBitmap == null) {
            // 创建失败
            renderContent.previewBitmap = bitmap
            renderContent.selectionRect = workRect
            val resultBitmap = renderContent.resultBitmap
            if (renderContent.isVisible) {
                resultBitmap.eraseColor(Color.BLACK)
            }
            renderContent.setMaskBitmap(resultBitmap)
        } else {
            workRect.offset(-0f, -0f)
            // The preview is reloaded from the disk cache under the key saveBitmap returns, which
            // also becomes labelText.
            TransitionFactory.FACTORY.saveBitmap(clipBitmap).also {
                renderContent.previewBitmap =
                    TransitionStack.getInstance().cacheDisk.get(it, true)
                renderContent.labelText = it
                clipBitmap.recycle()
            }

            // 创建目标bitmap
            if (!isSolidMode || mask != null) {
                renderContent.selectionRect = workRect
            }

            val createBitmap: Bitmap = renderContent.resultBitmap

            canvas.setBitmap(createBitmap)

            canvas.translate(-0f, -0f)
            drawBackground(canvas, paint)
            // Visible editors take the background drawing as mask directly; otherwise it is
            // composited over black with the xfermode captured at construction.
            if (renderContent.isVisible) {
                renderContent.setMaskBitmap(createBitmap)
            } else {
                // 黑白转背景透明
                val resultBitmap = renderContent.resultBitmap
                canvas.setBitmap(resultBitmap)
                canvas.drawColor(Color.BLACK)
                paint.xfermode = xfermode
                canvas.drawBitmap(createBitmap, 0f, 0f, paint)
                paint.xfermode = null
                renderContent.setMaskBitmap(resultBitmap)
                createBitmap.recycle()
            }
        }

        BitmapDrawHelper.releaseCanvas(canvas)
    }

    private fun createBitmap3(): Bitmap {
        return Bitmap.createBitmap(
            dstWidth,
            dstHeight,
            Bitmap.Config.ARGB_8888
        )
    }

    /**
     * Draws the background onto the caller's canvas, then traces the outline of a temporary bitmap
     * composed from working bitmap, old mask and overlay; the temporary bitmap is recycled before
     * returning.
     */
    private fun buildClipPath(canvas: Canvas, paint: Paint): Path {
        var oldMask: Bitmap = cutoutState.state.maskState.mask
        if (oldMask.config == Bitmap.Config.ALPHA_8) {
            oldMask = oldMask.copy(Bitmap.Config.ARGB_8888, true)
        }
        workMatrix.reset()
        // Non-solid mode scales about the content center and maps workRect in place: scale 1.2 on
        // 1000x800 content turns 0,0,1000,800 into -100,-80,1100,880.
        if (!isSolidMode) {
            val scale = cutoutOperator.scale
            workMatrix.setScale(
                scale, scale,
                contentWidth / 2f,
                contentHeight / 2f
            )
            workMatrix.mapRect(workRect)
        }
        drawBackground(canvas, paint)
        val bitmap = createBitmap3()
        val maskCanvas = BitmapDrawHelper.obtainCanvas()
        maskCanvas.setBitmap(bitmap)
        maskCanvas.drawFilter = renderContent.drawFilter
        // Visible: the rectangle is filled and mask and working bitmap are drawn with SRC_IN,
        // keeping only covered pixels; hidden: the mask is combined over the working bitmap with
        // the draw xfermode.
        if (renderContent.isVisible) {
            maskCanvas.drawRect(workRect, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            oldMask.drawBitmapWithMatrix(maskCanvas, workMatrix, paint)
            renderContent.workingBitmap.drawBitmapInRect(maskCanvas, null, workRect, paint)
            paint.xfermode = null
        } else {
            val baseBitmap = renderContent.workingBitmap
            baseBitmap.drawBitmapInRect(maskCanvas, null, workRect, paint)
            paint.xfermode = renderContent.drawXfermode
            oldMask.drawBitmapWithMatrix(maskCanvas, workMatrix, paint)
            paint.xfermode = null
        }
        val overlay = cutoutState.state.bitmap
        if (overlay != null) {
            paint.xfermode = renderContent.drawXfermode
            overlay.drawBitmapWithMatrix(maskCanvas, workMatrix, paint)
            paint.xfermode = null
        }
        val clipPath = CutoutUtils.traceBitmapOutline(bitmap, 245.0)
        BitmapDrawHelper.releaseCanvas(maskCanvas)
        bitmap.recycle()
        return clipPath
    }

    /**
     * True for a nonzero color or an image in solid mode, or when isEmpty2 is false otherwise;
     * commit skips the undo step when false.
     */
    private val hasContent: Boolean
        get() {
            if (isSolidMode) {
                val color = cutoutOperator.outlineBean.color
                val image = cutoutOperator.outlineBean.image
                if (color != 0 || image != null) return true
            } else {
                if (!cutoutOperator.outlineBean.isEmpty2) return true
            }
            return false
        }

    /**
     * 0x00FF0000 gives ff0000, padded to 00ff0000.
     */
    private fun Int.formatHex(): String {
        return Integer.toHexString(this).padStart(8, '0')
    }

    /**
     * 压入撤销
     */
    private fun pushTransitionUndo(callBack: () -> Unit) {
        // The transition is created before applyMask changes the editor; pushUndo, hideLoading and
        // the callback run on Main after the IO work.
        renderContent.showLoading(false)
        GlobalScope.launch(Dispatchers.Main) {
            val before = GlobalScope.async(Dispatchers.IO) {
                val before = cutoutState.createTransition()
                applyMask()
                return@async before
            }.await()

            val stack = TransitionStack.getInstance()
            stack.pushUndo(before)
            renderContent.hideLoading(stack.transitionInfo)
            callBack()
        }
    }

    private fun answer() {}

    fun setMaskBitmap(value: Bitmap?) {
        cutoutOperator.setImage(value)
        renderContent.notifyChanged()
    }

    fun setColor(value: Int) {
        cutoutOperator.setColor(value)
        renderContent.notifyChanged()
    }

    fun invalidate() {
        answer()
    }

    /**
     * Non-solid mode draws the editor foreground until processing reports a result; otherwise the
     * background is drawn under the transform matrix, clipped to clipBounds.
     */
    fun drawTo(canvas: Canvas, paint: Paint) {
        if (!isSolidMode && !showResult) {
            renderContent.drawForeground(canvas, paint)
        } else {
            canvas.save()
            canvas.concat(renderContent.transformMatrix)
            canvas.clipRect(clipBounds)
            drawBackground(canvas, paint)
            canvas.restore()
        }
    }

    /**
     * An image is cached under a new UUID that is returned; otherwise a color string, e.g.
     * 0xFF00FF00 gives color:#ff00ff00.
     */
    fun saveMaskToCache(): String? {
        val image = cutoutOperator.outlineBean.image
        return if (image != null) {
            val maskPath = UUID.randomUUID().toString()
            BitmapCache.getInstance().put(maskPath, image)
            maskPath
        } else {
            "color:#" + cutoutOperator.outlineBean.color.formatHex()
        }

    }

    /**
     * In solid mode a nonzero color wins over an image, which is stretched into clipBounds;
     * renderBitmap is then drawn on top at the origin.
     */
    fun drawBackground(canvas: Canvas, paint: Paint) {
        if (isSolidMode) {
            val useFill = cutoutOperator.outlineBean.color != 0
            val solidImage = cutoutOperator.outlineBean.image
            if (useFill) {
                canvas.drawColor(cutoutOperator.outlineBean.color)
            } else if (solidImage != null) {
                canvas.drawBitmap(solidImage, null, clipBounds, paint)
            }
            canvas.drawBitmap(renderBitmap, 0f, 0f, paint)
        } else {
            cutoutOperator.draw(canvas)
        }
    }

    fun setBrushSize(value: Float) {
        cutoutOperator.setRadius(value)
        renderContent.notifyChanged()
    }

    fun setInverted(value: Boolean) {
        cutoutOperator.setSoftEdge(value)
        renderContent.notifyChanged()
    }

    /**
     * Without content the callback runs at once and no undo is pushed.
     */
    fun commit(callBack: () -> Unit) {
        if (!hasContent) {
            answer()
            callBack()
            return
        }
        pushTransitionUndo(callBack)
    }
}
