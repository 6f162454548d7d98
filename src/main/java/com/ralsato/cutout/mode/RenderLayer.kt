/*
 * Turns the active tool's finished path into an edit of the cutout's mask bitmap. Touch events go
 * to the selected Brush. When a tool completes, it calls updateMask. updateMask maps the path into
 * bitmap space, composites onto resultBitmap, and passes the result to commitMask. commitMask
 * builds an undo transition on an io thread and installs the mask on the main thread. A tool must
 * be chosen with selectTool before touches have any effect, and a changed flag reports edits to
 * maskListener only when its value flips.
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
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent

import app.brush2.Brush

import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.drawBitmapAtOrigin
import com.ralsato.cutout.controller.LassoController.ModeAnnotation
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.transitions.Transition
import com.ralsato.cutout.transitions.TransitionFactory
import com.ralsato.cutout.transitions.TransitionStack

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class RenderLayer(private val renderContent: CutoutEditor, private val isInside: () -> Boolean) {

    var tool: Brush<CutoutEditor>? = null; private set
    var maskListener: ((changed: Boolean) -> Unit)? = null

    /**
     * Each tool is built on first use and hands its finished path and paint back to updateMask.
     */
    private val outlineTool by lazy { CallbackPathMode(::updateMask) }
    private val eraserTool by lazy { EraserTool(::updateMask) }
    private val rectangleTool by lazy { ShapeMode.RectShapeMode(::updateMask) }
    private val ellipseTool by lazy { ShapeMode.OvalShapeMode(::updateMask) }
    private var changed = false

    private fun updateMask(path: Path, paint: Paint) {

        // Inverting the editor's transform maps the screen-space path into bitmap pixels; the
        // tool's own path is then reset so its next stroke starts empty.
        renderContent.invertTransform(matrix)   // 计算坐标变换矩阵
        path.transform(matrix, maskPath)  // 变换路径

        path.reset()
        maskPath.computeBounds(bounds, true)
        bounds.roundOut(clipRect)

        // Example: rounded bounds with bottom equal to 0 lie entirely above the bitmap, so nothing
        // is drawn and only the changed flag is cleared.
        val pathIsVisible = clipRect.bottom > 0 && clipRect.right > 0
                && clipRect.top < renderContent.boundsHeight && clipRect.left < renderContent.boundsWidth

        if (!pathIsVisible) return notifyChanged(false)

        renderContent.showLoading(false)

        val canvas: Canvas = BitmapDrawHelper.getCanvas()
        val alphaMask = renderContent.resultBitmap
        canvas.setBitmap(alphaMask)
        paint.style = Paint.Style.FILL

        // Outside selection draws the backup image and then cuts the path out of it with DST_OUT;
        // inside selection fills the path and then cuts the backup image out of that fill.
        if (!isInside()) {
            val backupImage = makeMask(paint)
            canvas.drawBitmap(backupImage, 0f, 0f, paint)
            paint.xfermode = dstOutMode
            // erase the path region from the mask
            canvas.drawPath(maskPath, paint)
            paint.xfermode = null
        } else {
            val backupImage = makeMask(paint, true)
            canvas.drawPath(maskPath, paint)
            paint.xfermode = dstOutMode
            // erase the backup image from the filled path region
            backupImage.drawBitmapAtOrigin(canvas, paint)
            paint.xfermode = null
        }
        BitmapDrawHelper.releaseCanvas(canvas)
        commitMask(alphaMask)
    }

    private val maskPath = Path()
    private val matrix = Matrix()
    private val bounds = RectF()
    private val clipRect = Rect()

    private val negateBitmap by lazy { renderContent.resultBitmap }
    private fun makeMask(paint: Paint, inner: Boolean = false): Bitmap {
        // the inverted original is needed when visibility and inner selection disagree
        val backupImage = if (!renderContent.isVisible xor inner) {
            val negateCanvas = BitmapDrawHelper.getCanvas()
            negateBitmap.eraseColor(Color.TRANSPARENT)
            negateCanvas.setBitmap(negateBitmap)
            renderContent.originalBitmap.drawBitmapAtOrigin(negateCanvas, paint)
            negateCanvas.setBitmap(negateBitmap)
            // SRC_OUT with white keeps white only where the drawn original was transparent, giving
            // a bitmap whose alpha is the inverse of the original's.
            negateCanvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_OUT)
            BitmapDrawHelper.releaseCanvas(negateCanvas)
            negateBitmap
        } else {
            renderContent.originalBitmap
        }
        return backupImage
    }

    private fun commitMask(mask: Bitmap) {

        // Runs only while the content is not visible.
        if (!renderContent.isVisible) CUtils.YNUMPJLQgKAKQbA(mask, null)
        // If creating the transition fails, the mask is still installed and loading hidden, but no
        // undo entry is pushed and the changed flag is left as is.
        Observable.create<Transition> {
            it.onNext(TransitionFactory.createMask(renderContent.originalBitmap, renderContent.filePath))
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val transitionStack = TransitionStack.getInstance()
                transitionStack.pushUndo(it)
                renderContent.setMaskBitmap(mask)
                renderContent.notifyChanged()
                notifyChanged(false)
                renderContent.hideLoading(transitionStack.transitionInfo)
            }, {
                renderContent.setMaskBitmap(mask)
                renderContent.notifyChanged()
                renderContent.hideLoading()
            })
    }

    private fun notifyChanged(value: Boolean) {
        // Repeated values are dropped, so the listener sees only changes of state.
        if (value == changed) return
        changed = value
        maskListener?.invoke(value)
    }

    // 画取消屏蔽的区域(抠图部分)
    private val dstOutMode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    fun isOtherTool(): Boolean = tool != outlineTool
    fun isEraserTool(): Boolean = tool == eraserTool

    fun tryUndo(): Boolean {
        // Only the eraser keeps its own undo; with any other tool this returns false without
        // touching the content.
        return if (isEraserTool()) eraserTool.undo().also { renderContent.notifyChanged() } else false
    }

    fun drawTool(canvas: Canvas) {
        tool?.draw(canvas, renderContent)
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        val editTool = tool ?: return false
        // Marks the layer changed whatever the tool returns, as long as a tool is selected.
        return editTool.onTouchEvent3(event, renderContent).also { notifyChanged(true) }
    }

    fun resetTool() {
        tool?.reset()
        renderContent.notifyChanged()
        notifyChanged(false)
    }

    fun selectTool(tag: Int) {
        // Resetting first discards the previous tool's unfinished stroke; a tag matching no mode
        // leaves no tool selected.
        resetTool()
        tool = when (tag) {
            ModeAnnotation.MODE_LASSO ->
                outlineTool
            ModeAnnotation.MODE_POLYGON ->
                eraserTool
            ModeAnnotation.MODE_RECTANGLE ->
                rectangleTool
            ModeAnnotation.MODE_ELLIPSE ->
                ellipseTool
            else ->
                null
        }
    }

    fun applyTool(): Boolean {
        // With no tool this resets and returns false; with a tool it returns true even when there
        // is no stroke to apply.
        val currentTool = tool ?: return resetTool().let { false }
        if (currentTool.hasStroke()) currentTool.apply()
        return true
    }
}
