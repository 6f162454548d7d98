/*
 * Opens the cutout screen for the selected bitmap layer and applies the returned result back onto
 * that layer, all from checkVisibilityDefault. It first collects cache locations: the background
 * source from layer 0, and result, mask and outline keys from the selected layer's delegate. If
 * that layer is scaled non-uniformly, its source is first redrawn at its displayed aspect into a
 * temporary bitmap saved under a new key. On success the callback rebuilds the layer matrix for
 * that new size. It then posts an undo snapshot, clears redo and swaps in the result bitmap, and
 * appends deformation, crop, outline and mask operations where they apply before regenerating the
 * shadow. The resource ids are all 0, and the animation and binding hooks do nothing.
 */
package com.ralsato.graft.controller.cutout

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import app.codes.ComponentRouter
import app.event.CutoutResultEvent
import app.event.CutoutResultInfo
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.getScaleX
import com.ralsato.graft.blend.getScaleY
import com.ralsato.graft.blend.getTranslateX
import com.ralsato.graft.blend.getTranslateY
import com.ralsato.graft.blend.getTranslation
import com.ralsato.graft.blend.util.DelegateFitter
import com.ralsato.graft.blend.util.GeometryUtil
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import kotlin.math.abs
import kotlin.math.max

/**
 * 抠图控制器
 */
class CutoutImageController(
    var activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShow: (() -> Unit)? = null,
    onHide: (() -> Unit)? = null
) :
    BlendController<ViewDataBinding>(
        activity,
        rootLayout,
        DB,
        renderContentBindView,
        showAnimListener,
        hideAnimListener,
        onShow,
        onHide
    ) {
    /**
     * Layer names handed back to the base controller as the ones this controller allows.
     */
    override fun getAllowedLayerNames() =
        arrayOf("DEFAULT_BG_LAYER", "DEFAULT_FG_LAYER", "FG_TEXT_LAYER")

    override fun prepareAnimation() {

    }

    override fun bindViews() {

    }

    override fun getBindingViewId() = 0

    override fun getControlViewId() = 0

    override fun getTitleStringId() = 0

    override fun getLayoutId() = 0

    override fun getContainerId() = 0

    fun getIconId() = 0

    fun getMenuId() = 0

    override fun checkVisibilityDefault(): Boolean {
        renderContent = renderBinding.inRenderContent
        // Set only when a deformed copy was saved; the callback reads it to decide whether to
        // rebuild the matrix, record a deformation and clean up the copy.
        var isDeformation = false
        // Size of the deformed copy, reused in the callback for matrix scale and rotation pivot;
        // stays 0 when no bitmap layer is selected.
        var dstSizeW = 0f
        var dstSizeH = 0f
        renderContent?.run {
            val cutoutInfo = CutoutResultInfo()
            // Layer 0 is taken as the background, and its cache dir and key become the cutout
            // source.
            val backgroundLayer = layers[0]
            val backgroundDelegate: BitmapLayerDelegate? =
                backgroundLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
            backgroundDelegate?.let {
                cutoutInfo.sourceCacheName = it.cacheDir
                cutoutInfo.sourceKey = it.cacheKey
            }

            val selectedLayer = this.selectedLayer
            val selectedDelegate: BitmapLayerDelegate? =
                selectedLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)
            selectedDelegate?.let {
                // Defaults to the delegate's own size, replaced below when scaling is non-uniform.
                dstSizeW = it.width2.toFloat()
                dstSizeH = it.height2.toFloat()
                if (it.isNonUniformScale()) {
                    // Dividing the display size by the larger absolute matrix scale keeps the
                    // displayed aspect at source resolution: a 400x200 display with scales 2 and 1
                    // gives a 200x100 copy.
                    val layerScale = it.getDisplaySize()
                    val orgScale = max(
                        abs(getScaleX(it.layerMatrix)),
                        abs(getScaleY(it.layerMatrix))
                    )
                    dstSizeW = layerScale.x.div(orgScale)
                    dstSizeH = layerScale.y.div(orgScale)
                    it.createSrcRender()?.let { srcRender ->
                        val temp = Bitmap.createBitmap(
                            dstSizeW.toInt(),
                            dstSizeH.toInt(),
                            Bitmap.Config.ARGB_8888
                        )
                        val tempCanvas = Canvas(temp)
                        // Flips are baked into the copy around its center so it looks as
                        // displayed.
                        if (it.flipHorizontal) {
                            tempCanvas.scale(-1f, 1f, dstSizeW / 2, dstSizeH / 2)
                        }
                        if (it.flipVertical) {
                            tempCanvas.scale(1f, -1f, dstSizeW / 2, dstSizeH / 2)
                        }
                        // A null source rect draws the whole render stretched into the target
                        // size, which applies the deformation.
                        tempCanvas.drawBitmap(
                            srcRender, null, RectF(
                                0f,
                                0f,
                                dstSizeW,
                                dstSizeH
                            ), null
                        )
                        isDeformation = true
                        // The copy is saved under a fresh key in the layer's cache dir, and only
                        // the saved version is kept once temp is recycled.
                        cutoutInfo.maskSourceKey = it.createCacheKey()
                        BitmapCache.forDir(it.cacheDir).save(cutoutInfo.maskSourceKey!!, temp)
                        temp.recycle()
                    }
                }
                cutoutInfo.resultCacheDisName = it.cacheDir
                // Without deformation, the mask source is the layer's current bitmap key.
                if (cutoutInfo.maskSourceKey.isNullOrBlank()) {
                    cutoutInfo.maskSourceKey = it.cacheKey
                }
                // Fresh keys are made for the result, mask and outline, each in its own cache dir.
                cutoutInfo.resultKey = it.createCacheKey()
                cutoutInfo.maskCacheDisName = it.getMaskCacheDir()
                cutoutInfo.maskKey = it.createMaskKey()
                cutoutInfo.overlayDisName = it.getOutlineCacheDir()
                cutoutInfo.overlayKey = it.createOutlineKey()
            }

            initData()
            // The lambda receives the cutout screen's reply and acts only when it reports success.
            ComponentRouter.openCutoutForLiveEvent(cutoutInfo, { cc, cr ->
                if (cr.isSuccess) {
                    val cepr = cr.getDataItemWithNoKey<Any?>() as CutoutResultEvent
                    val delegate =
                        this.selectedLayer?.getDelegateOfType(
                            BitmapLayerDelegate::class.java
                        )
                    delegate?.let {
                        var cutoutScaleFixer = 1f
                        if (cepr.width > cepr.height) {
                            cutoutScaleFixer =
                                it.width2.toFloat() / cepr.width.toFloat()
                        } else {
                            cutoutScaleFixer =
                                it.height2.toFloat() / cepr.height.toFloat()
                        }
                        val cacheKey = cepr.resultKey
                        cacheKey?.let {
                            // The snapshot is posted before any change so undo restores the
                            // pre-cutout layer; redo history is then cleared.
                            GraftEventBus.undoEvent.post(renderContent!!.createSnapshot())
                            GraftEventBus.cleanRedoEvent.post(true)
                            if (isDeformation) {
                                // Points the layer at the deformed copy, then rebuilds the matrix
                                // so the smaller copy fills the same on-screen area.
                                delegate.cacheKey = cutoutInfo.maskSourceKey
                                if (isDeformation) {
                                    val pTranslation =
                                        getTranslation(delegate.layerMatrix)
                                    val pSize = delegate.getDisplaySize()
                                    // The anchor comes from rotatedPoints 2 and 3 when flipped
                                    // horizontally, and moves up by the display height when
                                    // flipped vertically, because the flips now live in the
                                    // bitmap.
                                    if (delegate.flipHorizontal) {
                                        pTranslation.x = delegate.rotatedPoints[2]
                                        pTranslation.y = delegate.rotatedPoints[3]
                                    }
                                    if (delegate.flipVertical) {
                                        pTranslation.y -= pSize.y
                                    }
                                    val wasFlipVertical = delegate.flipVertical
                                    // Flags are cleared since the copy already contains the flips.
                                    delegate.flipHorizontal = false
                                    delegate.flipVertical = false
                                    val pCenter = delegate.centerPoint
                                    // The angle runs from a point 50 above the center to
                                    // rotatedPoints 10 and 11, or 14 and 15 if the layer was
                                    // flipped vertically, and is negated for preRotate.
                                    var degree: Float = -GeometryUtil.angleAtCenter(
                                        pCenter,
                                        pCenter.x,
                                        pCenter.y.minus(50f),
                                        delegate.rotatedPoints[10],
                                        delegate.rotatedPoints[11]
                                    )
                                    if (wasFlipVertical) {
                                        degree = -GeometryUtil.angleAtCenter(
                                            pCenter,
                                            pCenter.x,
                                            pCenter.y.minus(50f),
                                            delegate.rotatedPoints[14],
                                            delegate.rotatedPoints[15]
                                        )
                                    }
                                    // Scale maps the copy onto the display size, so the 200x100
                                    // copy on a 400x200 display scales by 2 and 2. Rotation then
                                    // turns about the copy's center, and the final shift makes the
                                    // matrix translation equal the anchor.
                                    delegate.layerMatrix.setScale(
                                        pSize.x / dstSizeW,
                                        pSize.y / dstSizeH
                                    )
                                    delegate.layerMatrix.preRotate(
                                        degree,
                                        dstSizeW / 2.0f,
                                        dstSizeH / 2.0f
                                    )
                                    delegate.layerMatrix.postTranslate(
                                        pTranslation.x - getTranslateX(delegate.layerMatrix),
                                        pTranslation.y - getTranslateY(delegate.layerMatrix)
                                    )
                                }
                            }
                            val cache = BitmapCache.forDir(cepr.resultCacheDisName)
                            // If loading fails, the render, deformation record and cache key stay
                            // unchanged.
                            val resultBitmap = cache.load(cacheKey, true)
                            if (resultBitmap != null) {
                                // The old render is recycled before the result takes its place.
                                delegate.srcRender?.let { it.recycle() }
                                delegate.srcRender = null
                                delegate.withSrcRender(resultBitmap)
                                if (isDeformation) {
                                    delegate.operations
                                        ?.add(
                                            Operation("DEFORMATION").also {
                                                it.deformationW = dstSizeW
                                                it.deformationH = dstSizeH
                                            }
                                        )
                                }
                                // Background layers are refitted after their bitmap changes size.
                                if (delegate.layerTitle == "BG_IMAGE_LAYER" || delegate.layerTitle == "BG_PAINT_LAYER") {
                                    DelegateFitter.fitTo(null, delegate)
                                }

                                delegate.cacheKey = cacheKey
                                delegate.isNotRenderTarget
                            }
                            val cutoutRectF = cepr.cropRectF
                            if (cutoutRectF != null) {
                                // A crop is recorded only when the returned rect differs from the
                                // full result bounds of width by height.
                                if (cutoutRectF.left != 0f || cutoutRectF.top != 0f || cutoutRectF.right != cepr.width.toFloat() || cutoutRectF.bottom != cepr.height.toFloat()) {
                                    delegate.operations
                                        ?.add(
                                            Operation("crop").also {
                                                it.cropRectF = RectF(cutoutRectF)
                                                it.srcCropRect =
                                                    Rect(
                                                        0,
                                                        0,
                                                        cepr.width,
                                                        cepr.height
                                                    )
                                                // Offsets are fractions of the crop size: left 50
                                                // with width 200 gives 0.25, multiplied by the
                                                // render width to pre-translate non-background
                                                // layers.
                                                val l = cutoutRectF.left / cutoutRectF.width()
                                                val t = cutoutRectF.top / cutoutRectF.height()
                                                delegate.srcRender
                                                    ?.let { render ->
                                                        if (delegate.layerTitle != "BG_IMAGE_LAYER" && delegate.layerTitle != "BG_PAINT_LAYER") {
                                                            delegate.layerMatrix
                                                                .preTranslate(
                                                                    render.width * l,
                                                                    render.height * t
                                                                )
                                                        }
                                                    }
                                            }
                                        )
                                }
                            }
                            if (cepr.hasOverlay) {
                                cepr.overlayRectF?.let { overRectF ->
                                    cepr.cropRectF?.let { cropRectF ->
                                        delegate.operations
                                            ?.add(
                                                Operation("out_line").also {
                                                    // Overlay size over crop size along the crop's
                                                    // longer side: a 400x300 crop with a 200-wide
                                                    // overlay gives 0.5.
                                                    val scale = if (cropRectF.width() > cropRectF.height()) {
                                                        overRectF.width()
                                                            .div(cropRectF.width())
                                                    } else {
                                                        overRectF.height()
                                                            .div(cropRectF.height())
                                                    }
                                                    it.outLineSrcScale =
                                                        1f * scale
                                                    it.outLineCacheDirName = cepr.overlayDisName
                                                    it.outLineCacheKey = cepr.overlayKey

                                                }
                                            )
                                    }
                                }
                            }
                            // The mask operation is replaced only when the mask bitmap is found in
                            // its cache.
                            cepr.maskKey?.let { maskCacheKey ->
                                cepr.maskCacheDisName?.let { maskCacheDisName ->
                                    val cache = BitmapCache.forDir(maskCacheDisName)
                                    cache.get(maskCacheKey)?.let {
                                        delegate.replaceMaskOperation(
                                            maskCacheDisName,
                                            maskCacheKey
                                        )
                                    }
                                }
                            }
                        }
                        // When no result key came back, the deformed copy saved earlier is deleted
                        // from the layer's cache.
                        if (cacheKey == null && isDeformation) {
                            cutoutInfo.maskSourceKey?.let {
                                BitmapCache.forDir(delegate.cacheDir).remove(it)
                            }
                        }
                    }

                    // The shadow is rebuilt from the selected layer's current render on every
                    // successful reply.
                    this.selectedLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)
                        ?.let { delegate: BitmapLayerDelegate ->
                            delegate.generateShadowBitmap(delegate.srcRender!!)
                        }
                }
            })
        }
        // Always returns true; the cutout result is applied in the callback above.
        return true

    }

}
