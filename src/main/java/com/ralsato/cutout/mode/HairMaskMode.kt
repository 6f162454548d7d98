package com.ralsato.cutout.mode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Xfermode
import android.view.MotionEvent

import app.brush2.SmoothBrush
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.CUtils
import com.ralsato.cutout.R
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.state.MaskState
import com.ralsato.cutout.transitions.TransitionStack
import com.ralsato.knockout.library.ImageProcess
import event.EventBus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Brush mode that paints a hair mask over the cutout and refines the cutout from it.
 * Painting clears the hair mask instead when [clearCheck] returns true.
 */
class HairMaskMode(
    private val content: CutoutEditor,
    private val clearCheck: () -> Boolean
) : SmoothBrush<CutoutEditor>() {

    // Temporary Path to transform the coordinates corrected for the Bitmap coordinate system.
    private val path2 = Path()

    // Matrix inverted to convert the Canvas coordinates into Bitmap coordinates
    private val matrix = Matrix()

    // Color used for Path drawing
    private val paintColor = Color.WHITE

    // PorterDuff mode for clear operations
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    // Hair mask bitmap for editing operations
    private val hairBitmap: Bitmap = content.resultBitmap

    // Flag to check if hair mask has been applied (result is displayed)
    private var hasApplied = false

    // Flag to prevent multiple async operations
    private var isProcessing = false

    // Mask state management
    private val stateHolder = MaskState(content)
    private val originalBitmap = content.cacheBitmap

    // Mask visualization paint for overlay
    private val maskPaint = Paint().apply {
        // ARGB: alpha 0x78 (120 of 255) over red.
        color = 0x78FF0000
    }

    // Paint for the hair mask overlay
    private val hairPaint = Paint()

    // Bitmap paint properties
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

    // Scratch bitmap for temporary calculations
    private var scratchBitmap: Bitmap? = null

    // Bitmap receiving the masked content
    private var filterBitmap: Bitmap? = null

    // ALPHA_8 version of the current mask
    private var maskBitmap: Bitmap? = null

    init {
        // ARGB: alpha 0xA0 (160 of 255) over blue.
        hairPaint.color = 0xA00000FF.toInt()
        // The cursor starts at the centre of the view.
        resetCursor(content.viewSize.x / 2.0f, content.viewSize.y / 2.0f)
    }

    fun generateMask(level: Int) {
        hairBitmap.eraseColor(Color.TRANSPARENT)
        // Level is shifted by one, so level 0 is passed as 1. The hair bitmap is erased first so
        // old strokes do not remain.
        ImageProcess.generateHairMask(getMaskBitmap(), hairBitmap, level + 1)
        content.notifyChanged()
    }

    fun recycleBitmaps() {
        stateHolder.reapplyState(content)
        scratchBitmap?.recycle()
        // The editor's original bitmap is shared and must not be recycled here.
        if (maskBitmap !== content.originalBitmap) {
            maskBitmap?.recycle()
        }
        filterBitmap?.recycle()
        content.notifyChanged()
    }

    /**
     * Clear the hair mask. Only allowed when mask has not been applied (result not displayed).
     */
    fun clearHairMask() {
        if (!isApplied()) {
            hairBitmap.eraseColor(Color.TRANSPARENT)
            content.notifyChanged()
        }
    }

    fun drawContent(canvas: Canvas) {
        draw(canvas, content)
    }


    override fun draw(canvas: Canvas, renderContent: CutoutEditor): Boolean {
        // Draw hair mask overlay and stroke if not applied yet
        if (!hasApplied) {
            canvas.drawBitmap(getMaskBitmap(), renderContent.transformMatrix, maskPaint)
            canvas.drawBitmap(hairBitmap, renderContent.transformMatrix, hairPaint)
        }
        // Always call super.draw
        return super.draw(canvas, renderContent)
    }

    fun handleTouch(event: MotionEvent) {
        onTouchEvent3(event, content)
    }

    override fun onTouchEvent3(event: MotionEvent, renderContent: CutoutEditor): Boolean {
        // Prevent touch events when mask has been applied
        if (hasApplied) {
            // Only on ACTION_DOWN, so one toast per gesture instead of one per move event.
            if (event.action == MotionEvent.ACTION_DOWN) {
                bus.EventBus.post(R.string.cutout_toast_reset_first)
            }
            return false
        }
        return super.onTouchEvent3(event, renderContent)
    }

    fun isApplied(): Boolean = hasApplied

    override fun updateStrokeWidth(width: Int) {
        // The brush receives two more than the requested width.
        super.updateStrokeWidth(width + 2)
    }

    fun applyMask(callBack: (Boolean) -> Unit) {
        // isProcessing is cleared only on the main thread by applyResult or showRefineError, so
        // calls made while refining are dropped.
        if (isProcessing) {
            return
        } // Prevent multiple concurrent operations

        // A second call undoes the applied result instead of refining again, and reports success.
        if (hasApplied) {
            clearApplied()
            callBack(true)
            return
        }

        isProcessing = true
        content.showLoading(true)
        GlobalScope.launch {
            // When this check on the base and hair bitmaps fails, no refinement runs and the error
            // path resets the loading state.
            if (!CUtils.MehuRHQfPc(content.baseBitmap, hairBitmap)) {
                showRefineError(callBack)
                return@launch
            }

            refineHair(callBack)
        }
    }

    /**
     * Called from a background coroutine, so the UI work is posted to the main thread.
     */
    private fun showRefineError(callBack: (Boolean) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            bus.EventBus.post(R.string.cutout_toast_refine_error)
            content.hideLoading()
            isProcessing = false
            callBack(false)
        }
    }

    private fun refineHair(callBack: (Boolean) -> Unit) {
        try {
            val maskBitmap = renderScratch()
            ImageProcess.hairOptimization(originalBitmap, hairBitmap, maskBitmap)
            val filterBitmap = BitmapDrawHelper.applyMask(originalBitmap, maskBitmap, getFilterBitmap())
            applyResult(composeWithOriginal(filterBitmap), callBack)
        } catch (e: Exception) {
            showRefineError(callBack)
        }
    }

    private fun applyResult(bitmap: Bitmap, callBack: (Boolean) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            content.setMaskBitmap(bitmap)
            content.notifyChanged()
            content.hideLoading()
            // Set only after the result is shown; until clearApplied, overlays are hidden and
            // touches are rejected.
            hasApplied = true
            isProcessing = false
            callBack(true)
        }
    }

    private fun clearApplied() {
        stateHolder.reapplyState(content)
        content.notifyChanged()
        hasApplied = false
    }

    private fun composeWithOriginal(filterBitmap: Bitmap): Bitmap {
        val result = getScratchBitmap()

        val canvas = BitmapDrawHelper.getCanvas()
        canvas.setBitmap(result)
        canvas.drawBitmap(filterBitmap, 0f, 0f, bitmapPaint)
        BitmapDrawHelper.releaseCanvas(canvas)
        return result
    }

    fun undoMask(callBack: (Boolean) -> Unit) {
        // When the state mask is still the original bitmap there is nothing to undo, so caches are
        // released and false is reported.
        if (stateHolder.state.mask === content.originalBitmap) {
            recycleBitmaps()
            callBack(false)
            return
        }
        content.showLoading()
        filterBitmap?.recycle()
        filterBitmap = null
        if (maskBitmap !== content.originalBitmap) {
            maskBitmap?.recycle()
        }
        maskBitmap = null
        // Pushes the undo entry, then copies the original bitmap into the result bitmap and saves
        // it when a file path is known.
        stateHolder.requestTransition { response ->
            val transitionStack = TransitionStack.getInstance()

            transitionStack.pushUndo(response)

            val cachePath = content.filePath
            val filterBitmap = content.originalBitmap
            val commitBitmap = content.resultBitmap
            val canvas = BitmapDrawHelper.getCanvas()
            canvas.setBitmap(commitBitmap)
            canvas.drawBitmap(filterBitmap, 0f, 0f, null)
            BitmapDrawHelper.releaseCanvas(canvas)
            if (cachePath != null) {
                content.saveBitmap(commitBitmap, cachePath)
            } else {
                content.setMaskBitmap(commitBitmap)
            }
            content.notifyChanged()
            content.hideLoading(transitionStack.transitionInfo)
            callBack(true)
        }
    }

    override fun commitPath(path: Path, paint: Paint) {
        // Invert the matrix to build the coordinates from Canvas to Bitmap
        content.invertTransform(matrix)

        // Transform the Canvas coordinates into coordinates from the Bitmap
        path.transform(matrix, path2)

        // Reset the main/original path after transformation
        path.reset()

        // Setting the color to paint before drawing on the bitmap
        paint.color = paintColor

        val strokeWidth = paint.strokeWidth

        paint.strokeCap = Paint.Cap.ROUND
        // Equals 1 / currentScaleX, so strokes keep their on-screen width in bitmap pixels.
        // Example: zoomed 2x with brushSize 20 gives 20 * 2 * 0.5 = 20 bitmap pixels.
        val scale = content.boundsWidth / (content.boundsWidth * content.currentScaleX)

        // Apply stroke width adjustment based on brush size and scale
        val adjustedStrokeWidth = strokeWidth.toFloat() * 2 * scale

        // Set stroke width for drawing on bitmap
        paint.strokeWidth = adjustedStrokeWidth
        // With CLEAR the stroke erases hair mask pixels instead of painting white over them.
        paint.xfermode = resolveXfermode()

        val bitmapCanvas = BitmapDrawHelper.getCanvas()
        bitmapCanvas.setBitmap(hairBitmap)
        bitmapCanvas.drawPath(path2, paint)
        // The paint is handed back to the brush, so CLEAR must not stay on it or later strokes
        // would erase.
        paint.xfermode = null
        // Restore the stroke width
        paint.strokeWidth = strokeWidth

        // Release canvas
        BitmapDrawHelper.releaseCanvas(bitmapCanvas)
    }

    private fun getMaskBitmap(): Bitmap {
        // An ALPHA_8 state mask is used directly; any other config is copied once and cached.
        return maskBitmap ?: if (stateHolder.state.mask.config == Bitmap.Config.ALPHA_8) {
            stateHolder.state.mask
        } else {
            stateHolder.state.mask.copy(Bitmap.Config.ALPHA_8, true).also { maskBitmap = it }
        }
    }

    private fun getFilterBitmap(): Bitmap {
        // Created lazily at bounds size and reused after that.
        return filterBitmap ?: Bitmap.createBitmap(
            content.boundsWidth.toInt(),
            content.boundsHeight.toInt(),
            Bitmap.Config.ARGB_8888
        ).also { filterBitmap = it }
    }

    private fun renderScratch(): Bitmap {
        val bitmap = getScratchBitmap()
        val canvas = BitmapDrawHelper.getCanvas()
        canvas.setBitmap(bitmap)
        // When hidden, the scratch is filled with bitmapPaint's color and the mask is combined
        // using the editor's xfermode. The xfermode is then reset for later plain draws.
        if (!content.isVisible) {
            canvas.drawRect(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat(), bitmapPaint)
            bitmapPaint.xfermode = content.drawXfermode
            canvas.drawBitmap(stateHolder.state.mask, 0f, 0f, bitmapPaint)
            bitmapPaint.xfermode = null
        } else {
            canvas.drawBitmap(stateHolder.state.mask, 0f, 0f, bitmapPaint)
        }
        BitmapDrawHelper.releaseCanvas(canvas)
        return bitmap
    }

    private fun getScratchBitmap(): Bitmap {
        // A reused scratch is cleared first. On the first call it adopts content.resultBitmap as
        // it stands.
        val scratch = scratchBitmap
        return scratch?.apply {
            eraseColor(Color.TRANSPARENT)
        } ?: content.resultBitmap.also {
            scratchBitmap = it
        }
    }

    private fun resolveXfermode(): Xfermode? {
        // Checked on every stroke, so switching between paint and clear applies from the next
        // stroke.
        return if (clearCheck()) {
            clearXfermode
        } else {
            null
        }
    }

    private fun resetCursor(x: Float, y: Float) {
        lastPoint.set(x, y)
    }

}
