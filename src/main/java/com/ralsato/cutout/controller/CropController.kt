/*
 * Runs the crop mode of the cutout editor: it places a crop overlay over the image, takes its
 * touches and draws it, and crops the bitmaps when the mode is reset. startRender saves the
 * editor's move/scale state and transform matrix. onRenderContent builds the overlay and works out
 * the zoom range. The animation callbacks then blend zoom, rotation and offset between saved
 * endpoints. The overlay is only switched on once the entry animation ends. onReset crops on a
 * background thread, pushes an undo step, swaps the editor's bitmaps, and corrects the saved
 * move/scale state before handing control back to the base controller.
 */
package com.ralsato.cutout.controller

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_ui.crop.CropAdapter
import com.ralsato.common_ui.utils.UiUtils
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.common_utils.operate.CropOverlay
import com.ralsato.cutout.R
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlCropBinding
import com.ralsato.cutout.state.CropState
import com.ralsato.cutout.transitions.CropTransition
import com.ralsato.cutout.transitions.TransitionFactory
import com.ralsato.cutout.transitions.TransitionStack
import com.ralsato.cutout.utils.CutoutUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CropController(
    activity: AppCompatActivity,
    DB: ActivityCutoutBinding,
    @StringRes titleResId: Int
) : CutoutController<CtlCropBinding>(activity, DB, titleResId), OnItemClickListener {
    /**
     * Captured in startRender. The exit animation uses it as its target, and onReset rescales it
     * after a crop so the view does not jump.
     */
    private var moveScaleParams: MoveScaleController.MoveScaleState? = null
    /**
     * Created in onRenderContent and nulled in clearRenderContent; drawing and touch forwarding
     * only happen while it is non-null.
     */
    private var cropOperation: CropOverlay? = null
    /**
     * Copy of the editor's transform taken in startRender; onReset maps the crop centre through it
     * into view coordinates.
     */
    private var matrix: Matrix? = null
    private var adapter: CropAdapter? = null

    /**
     * Endpoints for onAnimationUpdate. The offsets and rotations are blended from start to target,
     * while zoom runs from endScale to startScale; targetScale holds the rotation at animation
     * start.
     */
    private var startOffset: PointF = PointF()
    private var targetOffset: PointF = PointF()
    private var startScale = 1.0f
    private var endScale = 1.0f
    private var targetRotation = 0.0f
    private var targetScale = 0.0f
    /**
     * The editor being animated. It is set in onRenderContent and cleared when the exit animation
     * ends, so later updates do nothing.
     */
    private var renderContent2: CutoutEditor? = null

    /**
     * Sets up the horizontal aspect-ratio list, but only once both the editor content and the
     * panel binding exist.
     */
    override fun onContentLoaded() {
        renderContent?.also {
            binding?.also { binding ->
                binding.crop = this
                val recyclerView = binding.rvCrop
                recyclerView.layoutManager = CenterLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
                // Spaces the list items 5dp apart.
                recyclerView.addItemDecoration(
                    SpaceItemPositionDecoration(
                        1003,
                        DensityUtils.dp2px(recyclerView.context, 5f)
                    )
                )
                recyclerView.clearAnimation()
                val adapter = CropAdapter(UiUtils.getColorCompat(recyclerView.context, R.color.cutout_text)) // light on the dark panel
                adapter.setOnItemClickListener(this)
                this.adapter = adapter
                recyclerView.adapter = adapter
                recyclerView.clearAnimation()
                // A zero change duration makes item refreshes after a selection click apply at
                // once, without a change animation.
                recyclerView.itemAnimator?.changeDuration = 0
            }
        }
    }

    fun onViewClicked(view: View) {}

    /**
     * The overlay is drawn on top of the base content; any drawing exception is printed and
     * swallowed rather than thrown.
     */
    override fun onDraw(canvas: Canvas, p: Paint) {
        try {
            super.onDraw(canvas, p)
            cropOperation?.draw(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun invalidate() {
        if (renderContent != null) {
            renderContent?.notifyChanged()
        }
    }

    /**
     * Crops only when the overlay reports a change; otherwise this just delegates to the base
     * reset.
     */
    override fun onReset() {
        val renderContent = renderContent
        val cropOperation = cropOperation
        if (renderContent != null && cropOperation != null && cropOperation.isModified()) {
            renderContent.showLoading(false)
            launch(Dispatchers.Default) {
                val beforeScale = PointF()
                val beforeTranslation = PointF()
                var centerX = 0f
                var centerY = 0f
                val tempPoint = FloatArray(2)
                var cropped = false
                try {
                    var workingBitmap = renderContent.workingBitmap
                    val originalBitmap = renderContent.originalBitmap
                    var previewBitmap = renderContent.backgroundBitmap
                    var clipBitmap = renderContent.selectionRect
                    // Starts as the full content bounds and is mapped in place by the overlay to
                    // give the crop region. Its centre goes through the saved matrix; if that
                    // matrix is null, centerX/centerY stay 0.
                    var clipRect: RectF? = RectF(0f, 0f, renderContent.boundsWidth, renderContent.boundsHeight)
                    cropOperation.mapRectInPlace(clipRect!!)
                    tempPoint[0] = clipRect.centerX()
                    tempPoint[1] = clipRect.centerY()
                    val centerMatrix = matrix
                    if (centerMatrix != null) {
                        centerMatrix.mapPoints(tempPoint)
                        centerX = tempPoint[0]
                        centerY = tempPoint[1]
                    }

                    val maskBitmap: Bitmap
                    // With a selection, the crop is intersected with a copy of it, so the editor's
                    // own selection rect is not changed before the new one is assigned. If the two
                    // do not overlap, clipRect becomes null, the selection becomes empty, and the
                    // working bitmap is left as is.
                    if (null != clipBitmap) {
                        val sourceSelection: RectF = clipBitmap
                        clipBitmap = RectF(clipBitmap)
                        if (!clipBitmap.intersect(clipRect)) {
                            clipRect = null
                            clipBitmap.setEmpty()
                        } else {
                            val dstRect = Rect()
                            renderContent.displayBounds.round(dstRect)
                            val rectF = RectF(clipBitmap)
                            // Maps the overlapping region into display-bounds space and copies
                            // that part of the working bitmap into a new bitmap of the same size.
                            // For example, rectF (10.4, 20.6, 110.4, 70.6) gives a 100x50 bitmap
                            // whose source rect is rounded to (10, 21, 110, 71).
                            val matrix: Matrix = CutoutUtils.createFitMatrix(sourceSelection, dstRect)
                            matrix.mapRect(rectF)
                            val bitmap = Bitmap.createBitmap(
                                rectF.width().toInt(),
                                rectF.height().toInt(),
                                Bitmap.Config.ARGB_8888
                            )
                            val obtainCanvas: Canvas = BitmapDrawHelper.obtainCanvas()
                            obtainCanvas.setBitmap(bitmap)
                            val p = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
                            rectF.round(dstRect)
                            rectF.offsetTo(0f, 0f)
                            obtainCanvas.drawBitmap(workingBitmap, dstRect, rectF, p)
                            BitmapDrawHelper.releaseCanvas(obtainCanvas)
                            // Makes the selection relative to the crop's top-left corner; clipRect
                            // becomes the source rect in display space.
                            clipBitmap.offset(-clipRect!!.left, -clipRect.top)
                            clipRect = RectF(dstRect)
                            workingBitmap = bitmap
                        }
                        maskBitmap = cropOperation.cropBitmapsToBounds(originalBitmap)[0]
                    } else {
                        // With no selection, the working and original bitmaps are cropped
                        // together; the results come back in the order they were passed.
                        val tempBitmaps =
                            cropOperation.cropBitmapsToBounds(workingBitmap, originalBitmap)
                        workingBitmap = tempBitmaps[0]
                        maskBitmap = tempBitmaps[1]
                    }
                    if (previewBitmap != null) {
                        previewBitmap = cropOperation.cropBitmapsToBounds(previewBitmap)[0]
                    }
                    // The undo step is captured before any setter changes the editor, and its key
                    // saves the pre-crop working bitmap.
                    val state: CropTransition = CropState(renderContent).createTransition()
                    state.contentKey = TransitionFactory.saveBitmap(renderContent.workingBitmap)
                    TransitionStack.getInstance().pushUndo(state)
                    // Scale and translation are saved before the editor is updated, so the
                    // main-thread block can compare old and new values.
                    beforeScale.set(renderContent.scale)
                    beforeTranslation.set(renderContent.translation)
                    // Shifts the clip rect by the touch area's origin when one exists.
                    if (clipRect != null) {
                        renderContent.touchArea?.also { rectF ->
                            clipRect.offset(rectF.left, rectF.top)
                        }
                    }
                    renderContent.setClipBitmap(workingBitmap, clipRect)
                    renderContent.setMaskBitmap(maskBitmap, false)
                    renderContent.previewBitmap = previewBitmap
                    renderContent.selectionRect = clipBitmap
                    // Any exception above leaves cropped false. The loading indicator is still
                    // hidden and the base reset still runs, but the move/scale correction is
                    // skipped.
                    cropped = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                withContext(Dispatchers.Main) {
                    renderContent.hideLoading(TransitionStack.getInstance().transitionInfo)
                    val moveScaleState: MoveScaleController.MoveScaleState? = this@CropController.moveScaleParams
                    // Keeps the product of saved scale and editor scale unchanged. For example, a
                    // saved scale of 2.0 with beforeScale 1.0 and a new scale of 0.5 becomes 4.0.
                    if (cropped && null != moveScaleState) {
                        moveScaleState.scale.x = moveScaleState.scale.x * beforeScale.x / renderContent.scale.x
                        moveScaleState.scale.y = moveScaleState.scale.y * beforeScale.y / renderContent.scale.y
                        val matrix = Matrix()
                        val pivotX = (renderContent.boundsWidth / 2).toFloat()
                        val pivotY = (renderContent.boundsHeight / 2).toFloat()
                        // Rebuilds rotation and scale about the bounds centre, then sets translate
                        // so the crop's centre lands where it was in view coordinates: centre
                        // minus mapped pivot minus editor translation.
                        matrix.postRotate(moveScaleState.rotate, pivotX, pivotY)
                        matrix.postScale(
                            moveScaleState.scale.x * renderContent.scale.x,
                            moveScaleState.scale.y * renderContent.scale.y,
                            pivotX,
                            pivotY
                        )
                        tempPoint[0] = pivotX
                        tempPoint[1] = pivotY
                        matrix.mapPoints(tempPoint)
                        moveScaleState.translate.x =
                            centerX - tempPoint[0] - renderContent.translation.x
                        moveScaleState.translate.y =
                            centerY - tempPoint[1] - renderContent.translation.y
                    }
                    super@CropController.onReset()
                }
            }
        } else {
            super.onReset()
        }
    }

    /**
     * Touches go to the overlay, but false is always returned.
     */
    override fun onTouchEvent2(event: MotionEvent): Boolean {
        if (cropOperation != null) {
            cropOperation!!.onTouchEvent(event)
        }
        return false
    }

    /**
     * Taken before the base call, so the snapshot reflects the editor before crop mode changes it.
     */
    override fun startRender(content: CutoutEditor): Boolean {
        moveScaleParams = MoveScaleController.MoveScaleState().capture(content)
        matrix = Matrix(content.transformMatrix)
        return super.startRender(content)
    }

    /**
     * Marks the editor not ready and builds the overlay over the content bounds mapped through
     * overlayMatrix.
     */
    override fun onRenderContent(renderContent: CutoutEditor) {
        this.renderContent2 = renderContent
        renderContent.ready = false
        var selectionRect = RectF(0f, 0f, renderContent.boundsWidth, renderContent.boundsHeight)
        renderContent.overlayMatrix.mapRect(selectionRect)
        cropOperation = CropOverlay(selectionRect)
        // Picks the axis with less spare room and shrinks so the handles fit. For example, width
        // 1000 in a 1080 view (spare 80, height spare 200) with a 100 handle gives (1000 - (100 -
        // 80)) / 1000 = 0.98.
        val minTouch: Float = cropOperation!!.handleWidth.coerceAtLeast(cropOperation!!.handleHeight)
        var minSpare = renderContent.viewSize.x - selectionRect.width()
        val heightSpare = renderContent.viewSize.y - selectionRect.height()
        endScale = renderContent.baseScale.x
        startScale = if (minSpare < heightSpare) {
            (selectionRect.width() - (minTouch - minSpare)) / selectionRect.width()
        } else {
            (selectionRect.height() - (minTouch - heightSpare)) / selectionRect.height()
        }
        // Uses the list's selected ratio, or 0 when there is no list yet. The overlay stays
        // disabled until onAnimationEnd enables it.
        cropOperation!!.applyAspectRatio(
            if (adapter != null) adapter!!.selectedAspectRatio else 0f
        )
        cropOperation!!.enabled = false
        super.onRenderContent(renderContent)
    }

    /**
     * Restores readiness, drops the overlay and matrix, and asks for a redraw before the base
     * clean-up.
     */
    override fun clearRenderContent(flag: Boolean) {
        renderContent?.ready = true
        cropOperation = null
        matrix = null
        invalidate()
        super.clearRenderContent(flag)
    }

    /**
     * With the panel visible (entering), offset and rotation go to 0, and zoom goes from the base
     * scale to the startScale from onRenderContent. With the panel hidden (exiting), they go back
     * to the saved move/scale values; with no saved state, scale goes to 1 and offset and rotation
     * stay put.
     */
    override fun onAnimationStart(animation: Animator) {
        val content = renderContent
        if (null != content) {
            startOffset[content.offset.x] = content.offset.y
            endScale = content.baseScale.x
            targetScale = content.rotation
            if (!isPanelVisible) {
                if (null != moveScaleParams) {
                    startScale = moveScaleParams!!.scale.x
                    targetOffset[moveScaleParams!!.translate.x] =
                        moveScaleParams!!.translate.y
                    targetRotation = moveScaleParams!!.rotate
                } else {
                    startScale = 1f
                    targetOffset.set(startOffset)
                    targetRotation = targetScale
                }
            } else {
                targetOffset[0f] = 0f
                targetRotation = 0f
            }
        }
        super.onAnimationStart(animation)
    }

    /**
     * On entry the overlay is enabled; on exit the animated editor is dropped.
     */
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (isPanelVisible) {
            applyCropRect()
        } else {
            renderContent2 = null
        }
    }

    /**
     * Each property is only set when its endpoints differ. For example, endScale 1 and startScale
     * 0.98 at fraction 0.5 give a zoom of 0.99.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        super.onAnimationUpdate(animation)
        if (renderContent2 != null) {
            if (endScale != startScale) {
                renderContent2!!.setZoom(endScale + (startScale - endScale) * animation.animatedFraction)
            }
            if (targetScale != targetRotation) {
                renderContent2!!.setRotationAngle(targetScale + (targetRotation - targetScale) * animation.animatedFraction)
            }
            if (startOffset != targetOffset) {
                renderContent2!!.setOffset(
                    startOffset.x + (targetOffset.x - startOffset.x) * animation.animatedFraction,
                    startOffset.y + (targetOffset.y - startOffset.y) * animation.animatedFraction
                )
            }
        }
    }

    /**
     * Selects the item and applies its ratio to the overlay, if there is one; nothing happens
     * before the list adapter exists.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        this.adapter?.let { cropAdapter ->
            cropAdapter.setSelectedPosition(position)
            cropOperation?.apply { applyAspectRatio(cropAdapter.getAspectRatio(position)) }
            invalidate()
        }
    }

    /**
     * Limits the overlay to the image as currently transformed, re-applies its current ratio, and
     * routes overlay changes to a redraw before enabling touches.
     */
    private fun applyCropRect() {
        renderContent?.let { editor ->
            cropOperation?.run {
                offsetX = -40f
                offsetY = -40f
                imageRect.set(0f, 0f, editor.boundsWidth, editor.boundsHeight)
                editor.transformMatrix.mapRect(imageRect)
                setAspectRatio(aspectRatio, false)
                changeListener = this@CropController::invalidate
                enabled = true
            }
        }
    }

    override fun getPanelId() = R.id.ctl_clip

    override fun getStubId() = R.id.ctl_clip_stub

    /**
     * Back navigation is always allowed out of this mode.
     */
    override fun canGoBack(): Boolean {
        return true
    }
}
