/*
 * Lets the user erase or restore parts of the ID photo's mask by drawing strokes, or switch to a
 * mode that moves the photo. A touch-down snapshots the current mask into originalBitmap and maps
 * touch points to bitmap space through the inverted draw matrix. Each move extends the path and
 * rebuilds the mask into the front of a double buffer from that snapshot plus the stroke. Touch-up
 * stores the snapshot as an undo step on an IO coroutine. Seek bars set brush size, finger offset
 * and softness, which also drive the cursor drawn in drawOverlay. Opening the panel records the
 * mask so cancel can put it back.
 */
package com.ralsato.newidphoto.controller

import android.animation.Animator
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.View
import androidx.annotation.IntDef
import androidx.appcompat.app.AppCompatActivity
import app.idphoto.transition.NewIdPhotoCache
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.operate.BitmapDoubleBuffer
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.databinding.ControllerEraserBinding
import com.ralsato.newidphoto.databinding.FragmentNewIdPhotoBinding
import com.ralsato.newidphoto.utils.PathPointBuilder
import com.ralsato.newidphoto.widget.idphoto.IDPhotoView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import events.EventBus

/**
 * Implements the view's touch callbacks and the seek bar callbacks itself, so it must be
 * registered with photoView in updateViews and with the three seek bars in initViews before
 * strokes or sliders take effect.
 */
class EraserController(activity: AppCompatActivity, binding: FragmentNewIdPhotoBinding, panelIndex: Int) : BasePanelController<ControllerEraserBinding>(activity, binding, panelIndex), IDPhotoView.OnIDPhotoViewListener, IndicatorSeekBar.OnSeekBarChangeListener {
    override fun getViewId(): Int = R.id.eraser_inflated
    override fun getStubId(): Int = R.id.eraser_stub
    override fun isBottomPanel(): Boolean = true


    /**
     * Restricts mode values to these three constants for lint checks only; SOURCE retention keeps
     * the annotation out of the compiled class.
     */
    @IntDef(
        EraserMode.ERASE,
        EraserMode.RECOVERY,
        EraserMode.MOVE
    )
    @Retention(
        AnnotationRetention.SOURCE
    )
    annotation class EraserMode {
        companion object {
            const val ERASE = 0
            const val RECOVERY = 1
            const val MOVE = 2
        }
    }

    /**
     * DST_OUT removes destination alpha wherever the stroke is drawn, which is how ERASE clears
     * the mask; RECOVERY draws with no xfermode and so adds coverage back.
     */
    private val eraseXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    /**
     * Softness from isbSoft; getBrushRadius treats it as a percentage of brushSize.
     */
    private var blurPercent = 1.0f
    private var touchX = 0f
    private var touchY = 0f
    /**
     * Vertical gap in screen pixels between the finger and the brush point, so the brush sits
     * above the finger and stays visible; set by isbOffset.
     */
    private var circleOffset = 200
    private val paint = Paint()
    private val brushColor = -0xffff01
    /**
     * Set from onMoveStateChanged; while true, drawOverlay hides the cursor even if the view
     * reports isMoving.
     */
    private var moved = false
    private val path = Path()
    private val matrix = Matrix()
    /**
     * The helper holds the same Matrix object that onDown fills with the inverted draw matrix, so
     * it is refreshed at every touch-down without being reassigned.
     */
    private val eraserHelper = PathPointBuilder(path).apply {
        this.matrix = this@EraserController.matrix
    }
    private val idRectF = photoView.idRectF
    private var blurFilter: BlurMaskFilter? = null
    private var originalBitmap: Bitmap? = null
    /**
     * Built on first use from a blank mask; if the view cannot create one, the lazy caches null
     * and every caller that needs the buffer skips its work.
     */
    private val bitmapLazy: Lazy<BitmapDoubleBuffer?> = lazy {
        val bitmap = photoView.createBlankMask()
        if (bitmap == null) {
            return@lazy null
        }
        BitmapDoubleBuffer(bitmap)
    }

    private fun getMaskHelper(): BitmapDoubleBuffer? {
        return bitmapLazy.value
    }

    private var seekDragging = false

    private var brushSize = 40
    private var mode = EraserMode.ERASE
    /**
     * Mask and key captured when the panel opens; onCancelClick writes them back.
     */
    private var maskBitmap: Bitmap? = null
    private var maskKey: String? = null
    private var cursorPaint = Paint()
    private var lastMaskKey: String? = null
    /**
     * Cache for getBlurFilter, keyed by lastBlurRadius, so a BlurMaskFilter is not allocated on
     * every move event while the radius stays the same.
     */
    private var strokeBlurFilter: BlurMaskFilter? = null
    private var lastBlurRadius = 1f

    /**
     * 获取当前画笔模糊 ， 获取的结果带百分比
     * */
    private fun getBrushRadius(): Float {
        // Example: brushSize 40 and blurPercent 50 give 20; the default blurPercent 1 gives 0.4.
        // The result is in screen pixels, like brushSize.
        return blurPercent * brushSize / 100
    }

    /**
     * Runs on every move. It flips the double buffer, clears the new front, copies the pre-stroke
     * snapshot into it and draws the whole path on top, so the result is always snapshot plus
     * current stroke rather than repeated draws stacking. It returns null when the buffer or
     * snapshot is missing.
     */
    private fun buildMaskBitmap(): Bitmap? {
        val bitmapHelper = getMaskHelper() ?: return null
        val canvas = BitmapDrawHelper.obtainCanvas()
        val originalBitmap = originalBitmap ?: return null
        val flipAndGetFront = bitmapHelper.flipAndGetFront() as Bitmap
        flipAndGetFront.eraseColor(Color.TRANSPARENT)
        canvas.setBitmap(flipAndGetFront)
        // The snapshot is copied before the xfermode is set; with DST_OUT active, this copy would
        // remove coverage instead of drawing it.
        canvas.drawBitmap(originalBitmap, 0f, 0f, paint)
        if (mode == EraserMode.ERASE) {
            paint.xfermode = eraseXfermode
        }
        // The path is in bitmap coordinates, so screen-sized widths are divided by the view scale.
        // Example: brushSize 40, radius 20 and IDPhotoScale 2 give a stroke width of 10 and a blur
        // radius of 10 in bitmap pixels.
        val invert = 1 / photoView.IDPhotoScale
        val filter = getBlurFilter(getBrushRadius() * invert)
        paint.maskFilter = filter
        paint.strokeWidth = (brushSize - getBrushRadius()) * invert
        canvas.drawPath(path, paint)
        // Xfermode and mask filter are cleared afterwards because onDown reuses paint to copy the
        // mask and needs a plain draw.
        if (mode == EraserMode.ERASE) {
            paint.xfermode = null
        }
        paint.maskFilter = null
        BitmapDrawHelper.releaseCanvas(canvas)
        return flipAndGetFront
    }

    /**
     * No filter when the radius is zero or below, which leaves the stroke with hard edges.
     */
    private fun getBlurFilter(radius: Float): BlurMaskFilter? {
        if (radius <= 0f) {
            return null
        }
        if (lastBlurRadius != radius || strokeBlurFilter == null) {
            strokeBlurFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
            lastBlurRadius = radius
        }
        return strokeBlurFilter
    }

    /**
     * Puts back the mask and key saved in updateViews, discarding every stroke made while the
     * panel was open.
     */
    override fun onCancelClick(view: View) {
        val bitmap = maskBitmap
        if (bitmap != null) {
            photoView.setMaskWithKey(bitmap, maskKey)
        }
        super.onCancelClick(view)
    }

    /**
     * Detaches this controller from the view's callbacks and leaves the view in transform mode.
     */
    override fun stopAnimations() {
        photoView.onTransformObjectChangeListener = null
        photoView.isTransform = true
        photoView.onIDPhotoViewListener = null
        photoView.invalidate()
    }

    private val historyManager: NewIdPhotoCache =
        NewIdPhotoCache.obtain()

    /**
     * Records the state for drawOverlay and always hands setMove(false) back to the view.
     */
    override fun onMoveStateChanged(isMoving: Boolean) {
        moved = isMoving
        photoView.setMove(false)
    }

    /**
     * Updates the icon and label selection for one mode; selecting MOVE turns view transformation
     * on, and selecting ERASE or RECOVERY turns it off. Does nothing before the panel layout is
     * inflated.
     */
    private fun updateModeSelection(mode: Int, selected:Boolean) {
        inflatedBinding?.also { binding ->
            when (mode) {
                EraserMode.ERASE -> {
                    if (selected) {
                        setTransform2(false)
                    }
                    binding.siviEraser.isSelected = selected
                    binding.stvEraser.isSelected = selected
                }

                EraserMode.RECOVERY -> {
                    if (selected) {
                        setTransform2(false)
                    }
                    binding.siviRecovery.isSelected = selected
                    binding.stvRecovery.isSelected = selected
                }

                EraserMode.MOVE -> {
                    if (selected) {
                        setTransform2(true)
                    }
                    binding.siviMove.isSelected = selected
                    binding.stvMove.isSelected = selected
                }

                else -> Unit
            }
        }
    }

    // 橡皮擦 ，恢复，移动 的切换点击事件。
    private fun setMode(@EraserMode mode: Int) {
        // Deselects the old mode before selecting the new one; picking the same mode returns early
        // so the transform state is not touched.
        val last = this.mode
        if (mode == last) {
            return
        }
        updateModeSelection(last, false)
        updateModeSelection(mode, true)
        this.mode = mode
    }

    /**
     * Writes isTransform only when the value changes.
     */
    private fun setTransform2( transform:Boolean) {
        if (photoView.isTransform == transform) {
            return;
        }
        photoView.isTransform = transform
    }

    /**
     * Draws the brush cursor only while the view reports a touch in progress and moved is false,
     * or while a seek bar is being dragged.
     */
    override fun drawOverlay(canvas: Canvas) {
        if (photoView.isMoving && !moved || seekDragging) {
            // While a slider is dragged there is no touch, so the cursor is placed at the center
            // of the ID rect, lifted by circleOffset, to preview size, softness and offset.
            if (seekDragging) {
                touchX = idRectF.centerX()
                touchY = idRectF.centerY() - circleOffset
            }
            // This first point uses the width and color left on cursorPaint by the end of the
            // previous frame or by initViews, so it previews the soft brush footprint.
            cursorPaint.maskFilter = getStrokeBlurFilter()
            canvas.drawPoint(touchX, touchY, cursorPaint)
            cursorPaint.maskFilter = null
            cursorPaint.strokeWidth = 10f
            cursorPaint.color = -0xffff01
            // Small dot at the finger position, circleOffset below the brush.
            canvas.drawPoint(touchX, touchY + circleOffset, cursorPaint)
            cursorPaint.style = Paint.Style.STROKE
            cursorPaint.color = -0x1
            cursorPaint.strokeWidth = 4f
            // Outline radius is brushSize / 2 minus 2, e.g. 18 for size 40, so the 4-pixel stroke
            // stays inside the brush diameter.
            canvas.drawCircle(touchX, touchY, brushSize / 2f - 2, cursorPaint)
            // Restores width and color for the next frame's first drawPoint; the style stays
            // STROKE.
            cursorPaint.strokeWidth = brushSize - getBrushRadius()
            cursorPaint.maskFilter = null
            cursorPaint.color = -0x777778
        }
    }

    /**
     * Called when the panel is shown: starts a fresh history and saves the current mask for
     * cancel.
     */
    override fun updateViews() {
        updateModeSelection(mode, true)
        photoView.onIDPhotoViewListener = this
        moved = false
        photoView.isTransform = mode == EraserMode.MOVE
        historyManager.clear()
        updateHistoryButtons()
        maskBitmap = photoView.maskBitmap
        maskKey = photoView.maskKey
        // If the view's mask is one of the double buffer's bitmaps, that slot is replaced with a
        // blank mask, so the flip-and-clear in buildMaskBitmap cannot overwrite the bitmap saved
        // for cancel. A mask in neither slot ends the method with nothing replaced.
        val bitmapHelper = getMaskHelper()
        if (bitmapHelper != null) {
            val maskBitmap = maskBitmap
            val inActive: Boolean
            inActive = if (maskBitmap == bitmapHelper.getFront()) {
                true
            } else {
                if (maskBitmap != bitmapHelper.getBack()) {
                    return
                }
                false
            }
            val blankMask = photoView.createBlankMask() ?: return
            if (inActive) {
                bitmapHelper.assignActive(blankMask)
            } else {
                bitmapHelper.assignInactive(blankMask)
            }
        }
    }

    override fun initViews() {
        inflatedBinding?.also { binding ->
            binding?.run {
                siviEraser.setOnClickListener(::onEraseClick)
                stvEraser.setOnClickListener(::onEraseClick)
                siviRecovery.setOnClickListener(::onRestoreClick)
                stvRecovery.setOnClickListener(::onRestoreClick)
                siviMove.setOnClickListener(::onRedoClickEraseMode)
                stvMove.setOnClickListener(::onRedoClickEraseMode)
                isbSize.onSeekBarChangeListener = this@EraserController
                isbOffset.onSeekBarChangeListener = this@EraserController
                isbSoft.onSeekBarChangeListener = this@EraserController
                siviPrevious.setOnClickListener(::onUndoClick)
                siviNext.setOnClickListener(::onRedoClick)
            }
            // Brush settings start from the sliders' current positions, since onProgressChanged
            // ignores changes not made by the user.
            brushSize = binding.isbSize.progress.toInt()
            blurPercent = binding.isbSoft.progress
        }
        paint.apply {
            isAntiAlias = true
            isDither = true
            color = brushColor
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            // Width is brushSize minus the blur radius; e.g. brushSize 40 with blurPercent 1 gives
            // 39.6.
            strokeWidth = brushSize - getBrushRadius()
        }
        cursorPaint.apply {
            isAntiAlias = true
            isDither = true
            color = -0x777778
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = brushSize - getBrushRadius()
        }
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
        seekDragging = true
    }

    /**
     * Starts a stroke: refreshes the screen-to-bitmap matrix, starts the path at the lifted point
     * and snapshots the current mask.
     */
    override fun onDown(x: Float, y: Float) {
        photoView.invertDrawMatrix(matrix)
        touchX = x
        touchY = y - circleOffset
        eraserHelper.moveTo(touchX, touchY)
        // If the displayed mask is the back buffer, the next flip would make it the front and
        // clear it; a blank bitmap takes its slot first, so the view's bitmap stays intact.
        getMaskHelper()?.also {
            val maskBitmap = photoView.maskBitmap
            if (maskBitmap != null && it.getBack() == maskBitmap) {
                val blankMask = photoView.createBlankMask()
                if (blankMask != null) {
                    it.assignInactive(blankMask)
                }
            }
        }
        // The snapshot bitmap is created once and reused; each touch-down clears it and copies the
        // current mask in.
        if (originalBitmap == null) {
            originalBitmap = photoView.createBlankMask()
        }
        val originalBitmap = originalBitmap
        if (originalBitmap != null) {
            val currentMask = photoView.maskBitmap
            if (currentMask != null) {
                val canvas = BitmapDrawHelper.obtainCanvas()
                originalBitmap.eraseColor(Color.TRANSPARENT)
                canvas.setBitmap(originalBitmap)
                canvas.drawBitmap(currentMask, 0f, 0f, paint)
                BitmapDrawHelper.releaseCanvas(canvas)
            }
        }
        lastMaskKey = photoView.maskKey
    }

    /**
     * Each move event rebuilds the full mask from the snapshot and the extended path.
     */
    override fun onMove(x: Float, y: Float) {
        touchX = x
        touchY = y - circleOffset
        eraserHelper.lineTo(touchX, touchY)
        photoView.setMaskBitmap(buildMaskBitmap())
    }

    override fun onUp(x: Float, y: Float) {
        // The pre-stroke snapshot is copied because onDown overwrites originalBitmap at the next
        // touch; without a snapshot nothing is recorded. Config falls back to ARGB_8888 when the
        // bitmap reports none.
        val mask = originalBitmap?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) } ?: return
        EventBus.showLoading()
        // The undo entry is built on the IO dispatcher; button state and the loading indicator are
        // updated back on Main.
        launchInLifecycle(Dispatchers.IO) {
            val cache = historyManager.createMaskTransition(mask, photoView.maskKey)
            historyManager.pushUndo(cache)
            withContext(Dispatchers.Main) {
                updateHistoryButtons()
                EventBus.hideLoading()
            }
        }
    }


    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        seekDragging = false
    }

    override fun onProgressChanged(
        seekBar: IndicatorSeekBar,
        progress: Float,
        fromUserTouch: Boolean
    ) {
        // Only user drags on an active panel change settings; programmatic progress updates are
        // ignored.
        if (!fromUserTouch) {
            return
        }
        if (!isPanelActive()) {
            return
        }
        inflatedBinding?.also { binding ->
            val id = seekBar.id
            when {
                id == binding.isbSize.id -> {
                    brushSize = progress.toInt()
                    // Clearing blurFilter makes getStrokeBlurFilter rebuild the cursor filter with
                    // the new radius.
                    blurFilter = null
                }
                id == binding.isbOffset.id -> {
                    circleOffset = progress.toInt()
                }
                id == binding.isbSoft.id -> {
                    blurPercent = progress
                    blurFilter = null
                }
                else -> return
            }
            // Redraws so drawOverlay shows the updated cursor.
            photoView.invalidate()
        }
    }

    /**
     * Cursor blur in screen pixels, unlike getBlurFilter, which works in bitmap pixels. It is
     * cached until size or softness changes and stays null while the radius is zero.
     */
    private fun getStrokeBlurFilter(): BlurMaskFilter? {
        if (blurFilter == null) {
            if (getBrushRadius() > 0) {
                blurFilter = BlurMaskFilter(getBrushRadius(), BlurMaskFilter.Blur.NORMAL)
            }
        }
        return blurFilter
    }

    override fun onShowEnd(animation: Animator) {
        super.onShowEnd(animation)
    }

    // 橡皮擦模式
    private fun onEraseClick(view: View?) {
        setMode(EraserMode.ERASE)
    }

    // 恢复模式
    private fun onRestoreClick(view: View?) {
        setMode(EraserMode.RECOVERY)
    }

    /**
     * 移动模式
     */
    private fun onRedoClickEraseMode(view: View?) {
        // 切换到移动模式
        setMode(EraserMode.MOVE)
    }

    /**
     * Leaves transform mode when the panel finishes hiding, so the view does not keep MOVE
     * behaviour.
     */
    override fun onHideEnd(animation: Animator) {
        super.onHideEnd(animation)
        if (photoView.isTransform) {
            photoView.isTransform = false
        }
    }

    /**
     * Ignored while no undo step exists or a touch is in progress. The entry is popped and applied
     * to the view on IO, and the loading indicator is hidden on every path, including a null entry
     * or an exception.
     */
    private fun onUndoClick(view: View?) {
        if (historyManager.transitionInfo.hasUndo && !photoView.isMoving) {
            EventBus.showLoading()
            launchInLifecycle(Dispatchers.IO) {
                try {
                    val cache = historyManager.popUndo()
                    if (cache == null) {
                        withContext(Dispatchers.Main) { EventBus.hideLoading() }
                        return@launchInLifecycle
                    }
                    cache.undo(historyManager.cacheDisk ,photoView)
                    withContext(Dispatchers.Main) {
                        updateHistoryButtons()
                        EventBus.hideLoading()
                    }
                } catch (e: Exception) {
                    EventBus.hideLoading()
                }
            }
        }
    }

    /**
     * Mirror of onUndoClick for the redo stack.
     */
    private fun onRedoClick(view: View?) {
        if (historyManager.transitionInfo.hasRedo && !photoView.isMoving ) {
            EventBus.showLoading()
            launchInLifecycle(Dispatchers.IO) {
                try {
                    val cache = historyManager.popRedo()
                    if (cache == null) {
                        withContext(Dispatchers.Main) { EventBus.hideLoading() }
                        return@launchInLifecycle
                    }
                    cache.redo(historyManager.cacheDisk, photoView)
                    withContext(Dispatchers.Main) {
                        updateHistoryButtons()
                        EventBus.hideLoading()
                    }
                } catch (e: Exception) {
                    EventBus.hideLoading()
                }
            }
        }
    }

    /**
     * The selected state of the previous and next buttons reflects whether undo and redo steps
     * exist.
     */
    private fun updateHistoryButtons() {
        inflatedBinding?.also { binding ->
            val transitionInfo = historyManager.transitionInfo
            binding.siviPrevious.isSelected = transitionInfo.hasUndo
            binding.siviNext.isSelected = transitionInfo.hasRedo
        }
    }

    /**
     * Clears history only when no touch is in progress, and returns whether one was, so the caller
     * can tell that the reset was skipped.
     */
    override fun reset(): Boolean {
        val moved = photoView.isMoving
        if (!moved) {
            historyManager.clear()
            updateHistoryButtons()
        }
        return moved
    }

    /**
     * Adds the color layout's top edge to the base offset, or 0 before inflation.
     */
    override fun getOpenOffset(): Float =
        super.getOpenOffset() + (inflatedBinding?.let { binding ->
            binding?.colorLayout?.run {
                top.toFloat()
            }
        } ?: 0f)
}
