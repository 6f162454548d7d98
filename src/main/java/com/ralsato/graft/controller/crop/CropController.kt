/*
 * Lets the user crop the selected bitmap layer in place. When the panel shows,
 * checkVisibilityDefault builds a matrix that fits the layer into the padded view, puts a
 * CropOverlay on the fitted rect and routes the render content's touches and background drawing
 * through it, while onItemClick changes the overlay's aspect ratio. hide() maps the overlay rect
 * back through the inverse of that matrix, cuts the layer's bitmap, and records undo, operation
 * and cache entries before the base class hides. applyState() removes the hooks and clears
 * cropOperate and cropMatrix, and hide() crops only while cropOperate is set.
 */
package com.ralsato.graft.controller.crop

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_ui.crop.CropAdapter
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.drawBitmapWithMatrix
import com.ralsato.common_utils.dpToPx
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.operate.CropOverlay
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.GraftContent
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.util.DelegateFitter
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlCropBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CropController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShowCallback: (() -> Unit)? = null,
    onHideCallback: (() -> Unit)? = null
) : BlendController<GraftCtlCropBinding>(
    activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener,
    onShowCallback, onHideCallback
), OnItemClickListener {

    /**
     * Tiled paint in the two chessboard colours with 10dp tiles. It fills the image rect behind
     * the bitmap and is also the paint the bitmap is drawn with. It is lazy because it needs the
     * context.
     */
    val chesBoardPaint: Paint by lazy {
        BitmapDrawHelper.createTilePaint(
            DensityUtils.dpToPx(context, 10f),
            ContextCompat.getColor(context, R.color.chessboard_0),
            ContextCompat.getColor(context, R.color.chessboard_1)
        ).apply {
            flags = Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG
        }
    }
    var selectedIndex = 0

    private var cropAdapter: CropAdapter? = null
    var cropOperate: CropOverlay? = null
    private var cropMatrix: Matrix? = null

    /**
     * Used as the overlay's change listener, so each drag of the crop box asks the render content
     * to redraw.
     */
    private fun invalidate() {
        getRenderContent()?.requestRender()
    }

    override fun checkVisibilityDefault(): Boolean {
        super.checkVisibility { lastAction ->
            if (lastAction == 1) {
                val renderContent = getRenderContent() ?: return@checkVisibility
                renderContent.setEditMode(true)
                // A layer is picked here only in mode 0 when nothing is selected, and then it is
                // the first entry of getLayers().
                if (selectedIndex == 0 && renderContent.getSelectedLayer() == null) {
                    renderContent.selectLayer(renderContent.getLayers()[0] as RenderLayer)
                }
                val selectedLayer = renderContent.getSelectedLayer() ?: return@checkVisibility
                // The layer hide() crops (canHide above leaves renderLayer unset).
                renderLayer = selectedLayer
                // Selection chrome is hidden while cropping, and applyState() sets it back to true.
                selectedLayer.setSelectedState(false)
                val delegate = selectedLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
                    ?: return@checkVisibility
                val renderBitmap = delegate.srcRender ?: return@checkVisibility
                var finalBitmap: Bitmap? = renderBitmap
                // In mode 0 the preview uses a rendered bitmap rather than the raw srcRender. If
                // rendering throws, the exception is swallowed and the preview falls back to
                // srcRender.
                if (selectedIndex == 0) {
                    try {
                        finalBitmap = (getRenderContent() as GraftContent).renderBitmapOfSize(
                            null,
                            Point(
                                selectedLayer.getLayerIndex(),
                                selectedLayer.getZIndex()
                            )
                        )
                    } catch (e: Exception) {
                    }
                }
                binding?.setCropController(this)

                // getLayerIndex() and getZIndex() are used as the width and height of the image
                // rect, the same pair passed as the render size above.
                val layerW = selectedLayer.getLayerIndex().toFloat()
                val layerH = selectedLayer.getZIndex().toFloat()
                val imgRect = RectF(0f, 0f, layerW, layerH)
                val fullSrcMatrix = Matrix()

                // 先按比例预缩（用图层尺寸）
                if (delegate.isNonUniformScale()) {
                    val displaySize = selectedLayer.delegateHolder.getDisplaySize()
                    // Stretches the layer-sized rect to the delegate's display size, so the
                    // preview keeps the on-canvas aspect.
                    fullSrcMatrix.preScale(
                        displaySize.x / layerW,
                        displaySize.y / layerH,
                        layerW/2,layerW/2
                    )
                }

                // Flips scale about the origin, so the mapped rect moves to negative coordinates.
                // The fit below re-centres it.
                if(selectedLayer.delegateHolder.flipHorizontal) fullSrcMatrix.postScale(-1f,1f)
                if(selectedLayer.delegateHolder.flipVertical) fullSrcMatrix.postScale(1f,-1f)

                // 取可用显示区域（padding 后）
                val padding = DensityUtils.dip2px(renderContent.context, 20f)
                // Usable area is the view inset by 20dp on every side.
                val dst = RectF(padding.toFloat(), padding.toFloat(), (renderContent.viewSize.x - padding).toFloat(), (renderContent.viewSize.y - padding).toFloat())

                fullSrcMatrix.mapRect(imgRect)
                val fitMatrix = Matrix()
                // Scales uniformly and centres. For example, a 1000x500 rect with dst
                // (60,60,1020,1860) gets scale min(960/1000, 1800/500) = 0.96 and becomes
                // (60,720,1020,1200).
                fitMatrix.setRectToRect(imgRect, dst, Matrix.ScaleToFit.CENTER)
                fitMatrix.mapRect(imgRect)

                // fullSrcMatrix now maps layer pixels straight to screen pixels. hide() inverts it
                // to turn the crop box back into bitmap coordinates.
                fullSrcMatrix.postConcat(fitMatrix)

                // 设定裁剪框（屏幕坐标）
                cropOperate = CropOverlay(imgRect)

                // Uses the aspect ratio already chosen in the list, or 0f when no adapter exists
                // yet.
                val aspectRatio =  cropAdapter?.selectedAspectRatio ?: 0f

                cropOperate?.apply {
                    changeListener = this@CropController::invalidate
                    applyAspectRatio(aspectRatio)
                    enabled = true
                }

                // Returning true consumes every touch, so layers can't be moved while the crop box
                // is active.
                renderContent.preTouchHandler = { event ->
                    cropOperate?.onTouchEvent(event)
                    true
                }
                cropMatrix = fullSrcMatrix
                // Draws, bottom to top, the chessboard under the image, the image through
                // fullSrcMatrix, then the crop box.
                renderContent.drawBackground = { canvas, _ ->
                    canvas.drawRect(imgRect, chesBoardPaint)
                    finalBitmap?.drawBitmapWithMatrix(canvas, fullSrcMatrix, chesBoardPaint)
                    cropOperate?.draw(canvas)
                }

                renderContent.requestRender()
            }
        }
        // Returns true whatever the callback did.
        return true
    }

    /**
     * Clears every hook installed on show, when the panel closes (tick or cancel). Nulling
     * cropOperate and cropMatrix makes a later hide() skip the crop.
     */
    override fun applyState(onAniFinish: ((Int) -> Unit)?) {
        val renderContent = getRenderContent()
        if (renderContent != null) {
            renderContent.getSelectedLayer()?.setSelectedState(true)
            renderContent.setEditMode(false)
            renderContent.preTouchHandler = null
            renderContent.drawBackground = null
            cropOperate = null
            cropMatrix = null
        }
        super.applyState(onAniFinish)
    }

    /**
     * Layer types that skip the srcRender check in canHide and fall through to the mode test.
     */
    override fun getAllowedLayerNames(): Array<String> {
        return arrayOf(
            "DEFAULT_BG_LAYER",
            "DEFAULT_FG_LAYER",
            "FG_TEXT_LAYER"
        )
    }

    override fun canHide(): Boolean {
        setRenderContent(renderBinding.inRenderContent)
        val allowedLayerNames = getAllowedLayerNames()

        val targetLayer = renderLayer
        if (targetLayer == null) {
            // With no stored layer, it falls back to the first layer in getLayers().
            val topLayer = getRenderContent()?.getLayers()?.get(0)
            if (topLayer != null && topLayer.getLayerType() !in allowedLayerNames) {
                val drawRectClip = topLayer.getDelegate().srcRender

                // For other layer types, hiding is allowed only when the delegate has no srcRender
                // to crop.
                return drawRectClip == null
            }
        } else {
            if (targetLayer.getLayerType() !in allowedLayerNames) {
                val drawRectClip = targetLayer.getDelegate().srcRender

                return drawRectClip == null
            }
        }

        // Allowed layers may hide only outside mode 0.
        return selectedIndex != 0
    }

    override fun getBindingViewId(): Int {
        return R.id.ll_ctl_layout
    }

    override fun getControlViewId(): Int {
        return R.id.ctl_crop
    }

    override fun getTitleStringId() = R.string.graft_btn_ctl_crop

    override fun getLayoutId(): Int {
        return R.layout.graft_ctl_crop
    }

    override fun getContainerId(): Int {
        return R.id.ctl_crop_stub
    }

    override fun bindViews() {

        binding?.apply {

            this.setCropController(this@CropController)

            // The adapter and RecyclerView setup happen once. Later binds only reattach the
            // controller.
            cropAdapter?.let {

            } ?: run {
                val context = rvCrop.context

                rvCrop.layoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)

                rvCrop.addItemDecoration(
                    SpaceItemPositionDecoration(
                        1003,
                        DensityUtils.dip2px(context, 5f)
                    )
                )
                rvCrop.clearAnimation()
                cropAdapter = CropAdapter().also {

                    it.setOnItemClickListener(this@CropController)
                }
                rvCrop.adapter = cropAdapter

                rvCrop.clearAnimation()
                // Zero change duration stops selected-item updates from cross-fading.
                rvCrop.itemAnimator?.changeDuration = 0
            }
        }
    }

    override fun hide(onAniFinish: ((Int) -> Unit)?) {
        // The crop math and bitmap copy run on a background dispatcher. Changes to the delegate
        // and all view calls are switched back to Main.
        scope.launch(Dispatchers.Default) {
            val renderContent = getRenderContent()
            renderContent?.let { content ->
                val cropOp = cropOperate ?: return@let

                val selectedLayer = renderLayer ?: return@let
                val delegate = selectedLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
                delegate?.let {
                    val srcRender = it.createSrcRender() ?: return@let

                    // An untouched crop box leaves the layer, undo stack and cache unchanged.
                    if (!cropOp.isModified()) return@let

                    // Without a stored matrix, identity is used, so screen coordinates are taken
                    // as bitmap coordinates.
                    val fullSrcMatrix = cropMatrix ?: Matrix()
                    val cropRectF = RectF(cropOp.cropRect)
                    val invertMatrix = Matrix()
                    fullSrcMatrix.invert(invertMatrix)
                    // Inverse mapping example: with scale 0.5 and translate (20,100), a screen box
                    // (70,150,170,250) becomes bitmap rect (100,100,300,300).
                    invertMatrix.mapRect(cropRectF)

                    val cropRectRounded = Rect()
                    // roundOut grows the rect to whole pixels so no selected pixel is lost.
                    cropRectF.roundOut(cropRectRounded)
                    val imageRect = Rect(
                        0, 0, it.getImageWidth(),
                        it.getImageHeight()
                    )
                    //防止裁剪框比图片大
                    if (!cropRectRounded.intersect(imageRect)) return@let
                    // The cut is taken from createSrcRender(), and intersect has already clamped
                    // the rect to the image size.
                    val newBitmap = Bitmap.createBitmap(
                        srcRender, cropRectRounded.left, cropRectRounded.top,
                        cropRectRounded.width(), cropRectRounded.height(), null, true
                    )

                    // The snapshot is posted before the bitmap is swapped, so undo returns to the
                    // uncropped state.
                    GraftEventBus.undoEvent.post(content.createSnapshot())
                    //清空redo
                    GraftEventBus.cleanRedoEvent.post(true)

                    withContext(Dispatchers.Main) {
                        it.withSrcRender(newBitmap)

                        // The clamped, rounded crop offset moves the new bitmap's origin to where
                        // (left, top) of the old one sat. With left 100 and top 50, pixel 0,0 is
                        // drawn where 100,50 used to be.
                        it.layerMatrix.preTranslate(
                            cropRectRounded.left.toFloat(),
                            cropRectRounded.top.toFloat()
                        )
                    }

                    val targetLayer = renderLayer
                    // Background layers are refitted after the swap, because their size has
                    // changed.
                    if (targetLayer != null && targetLayer.isBackgroundLayer()) {
                        DelegateFitter.fitTo(
                            null,
                            it
                        )
                    }

                    it.operations?.let { ops ->
                        val op = Operation("crop")
                        // The operation stores the unrounded, unclamped bitmap-space rect together
                        // with the full image bounds.
                        op.cropRectF = cropRectF
                        op.srcCropRect = imageRect
                        ops.add(op)
                    }

                    // The new srcRender is cached under a fresh key, and the delegate keeps that
                    // key.
                    val cacheKey = it.createCacheKey()
                    BitmapCache.getInstance(it.cacheDir)
                        .put(cacheKey, it.srcRender)
                    it.cacheKey = cacheKey

                }
            }
            // This runs whether or not a crop happened, so the panel always redraws and hides.
            withContext(Dispatchers.Main) {
                invalidate()
                super.hide(onAniFinish)
            }

        }
    }

    override fun prepareAnimation() {
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val crop = cropAdapter?:return
        crop.setSelectedPosition(position)
        // While the panel is closed there is no overlay, so only the selection changes. The next
        // show reads it through selectedAspectRatio.
        cropOperate?.applyAspectRatio(crop.getAspectRatio(position))
    }
}
