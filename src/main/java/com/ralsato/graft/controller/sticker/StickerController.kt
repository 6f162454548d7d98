/*
 * Runs the sticker panel: it fills a horizontal category strip and a two-row sticker grid, and
 * turns a tapped sticker into a new layer on the shared render content. A tap reaches
 * applyImageSticker through onResult. For network stickers of the Lenses, Hair or Glasses classes,
 * it first looks for the largest face in the background bitmap, then creates the layer and, when
 * both eyes are found, places it on them. Face detection and layer creation run on GlobalScope,
 * and only the repaint, the events and the return to the default panel are posted to the main
 * thread. Category taps and the first setup both go through selectLibrary, which swaps the grid's
 * data.
 */
package com.ralsato.graft.controller.sticker

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.album.adapter.ImageBinder
import com.ralsato.album.adapter.OnItemResultClick
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.dpToPx
import com.ralsato.common_utils.face.FaceBean
import com.ralsato.common_utils.face.FaceDetector
import com.ralsato.common_utils.face.GeometryUtils
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.adapter.StickerTitleAdapter
import com.ralsato.graft.blend.LayerHelper
import com.ralsato.graft.blend.LayerManager
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.mapPoint
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlStickerBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.NewMaterialStickBean
import com.ralsato.material.utils.ImageSource
import com.ralsato.material.utils.MaterialLibrary
import com.ralsato.material.utils.MaterialListLoader
import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.face.MLFaceAnalyzer
import eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * 贴纸编辑控制器
 */
class StickerController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShowCallback: (() -> Unit)? = null,
    onHideCallback: (() -> Unit)? = null
) : BlendController<GraftCtlStickerBinding>(
    activity,
    rootLayout,
    DB,
    renderContentBindView,
    showAnimListener,
    hideAnimListener,
    onShowCallback,
    onHideCallback
), OnItemResultClick {

    /** 按需加载 人脸关键点检测器类 */
    val analyzer: MLFaceAnalyzer by lazy { MLAnalyzerFactory.getInstance().faceAnalyzer }

    /** 按需加载 画笔 */
    val strokePaint by lazy {
        Paint().apply {
            strokeWidth = 30f
            color = Color.BLUE
        }
    }

    private var titleAdapter: StickerTitleAdapter? = null
    /**
     * Stays null until bindViews runs, so earlier calls to selectLibrary do nothing.
     */
    var stickerAdapter: BaseBinderAdapter? = null
    val referenceWidth = 640f
    val baseOffset = 60f
    /**
     * Equals 60 / 640 = 0.09375, the scale given to both lens layers in alignLensesToEyes.
     */
    val scaleRatio = 60f / referenceWidth
    private val referenceBodyHeight = 2268f
    private val referenceFaceHeight = 1701f
    private val referenceEyeSpan = 903f
    private val referenceNoseHeight = 837f
    private val referenceAlpha = 255f
    private val stickerHeight = 268f
    private val stickerWidth = 268f
    /**
     * With stickerWidth, stickerHeight and referenceFaceWidth, this sets how hair and glasses
     * stickers are sized and shifted against the measured eye span.
     */
    private val eyeCenterOffset = 128f//眼睛距顶部距离
    private val referenceMouthOffset = 130f
    private val referenceFaceWidth = 110f

    /** 分类点击回调 */
    private fun onTitleItemClick(
        titleAdapter: StickerTitleAdapter,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The item at position 0 is the "Mine" entry added in bindViews, which selectLibrary
        // matches by name.
        selectLibrary(titleAdapter.getItem(position).nameclass)
    }

    fun applyImageSticker(bean: ImageBean?) {
        // A null bean does nothing, and without render content no coroutine is started.
        if (bean != null) {
            val content = renderContent ?: return
            GlobalScope.launch {
                var isFace = false
                // Detection is tried only for network stickers of these three classes, and only
                // when layer 0 is the background image with a bitmap delegate. Any other sticker
                // goes straight to layer creation at its default placement.
                if (bean.type == ImageSource.NET) {
                    when (bean.netImageBean?.nameClass) {
                        "Lenses", "Hair", "Glasses" -> {
                            val layers = content.getLayers()
                            if (layers != null && layers.size > 0 && layers[0].layerType == "BG_IMAGE_LAYER" &&
                                layers[0].getDelegateOfType(BitmapLayerDelegate::class.java) != null
                            ) {
                                isFace = true
                            }
                        }
                    }
                }
                var detectedFace: FaceBean? = null

                val layer: RenderLayer?
                val isSuccess = GlobalScope.async {
                    if (isFace) {
                        val bgLayer = content.getLayers()?.get(0)
                        val delegate = bgLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)
                        // The bitmap from createSrcRender is what FaceDetector scans. A null
                        // delegate, bitmap or face leaves detectedFace null.
                        val face = delegate?.createSrcRender()?.let { bitmap ->
                            FaceDetector.detectLargestFace(bitmap)
                        }
                        if (face != null) {
                            return@async true.also { detectedFace = face }
                        }
                    }
                    false
                }.await()

                // The layer is created whether or not a face was found. A null layer ends the
                // call, and nothing is posted to the main thread.
                layer = createLayerForImage(context, content, bean, false, true, false)
                if (layer != null) {
                    val leftEye = detectedFace?.leftEye
                    val rightEye = detectedFace?.rightEye
                    // Both eyes are needed. If either is missing, the sticker stays where
                    // createLayerForImage put it.
                    if (leftEye != null && rightEye != null) {
                        when (bean.netImageBean?.nameClass) {
                            "Lenses" -> alignLensesToEyes(leftEye, rightEye, layer)
                            "Hair", "Glasses" -> alignHairOrGlasses(leftEye, rightEye, layer)
                        }
                    }
                    // The work above runs in GlobalScope off the main thread. View invalidation
                    // and the events are posted back to Main. The undo step is the snapshot
                    // createLayerForImage took before adding the layer.
                    GlobalScope.launch(Dispatchers.Main) {
                        content.invalidate()
                        GraftEventBus.cleanRedoEvent.post(true)
                        EventBus.getRefreshEvent().post(true)
                        showDefault()
                    }
                }
            }
        }
    }

    /** 镜片贴纸：左右眼各放置一个贴纸 */
    fun alignLensesToEyes(
        leftEye: PointF,
        rightEye: PointF,
        stickerRenderLayer: RenderLayer,
    ) {
        val content = renderContent ?: return
        // Eye points are found in the background bitmap, so layer 0's matrix (identity if none) is
        // applied through mapPoint. The positioning below reads the same PointF objects
        // afterwards.
        content.getLayers()[0].getMatrixOrIdentity().run {
            mapPoint(leftEye)
            mapPoint(rightEye)
        }
        // Clearing flip and matrix first means the position and scale below start from a clean
        // state and do not build on an earlier transform.
        stickerRenderLayer.getDelegate()?.resetFlipAndMatrix()
        // The top-left is set 320 units left of and above the left eye. For example, an eye at
        // (500, 700) gives (180, 380).
        LayerHelper.transform.setLayerPosition(
            stickerRenderLayer,
            leftEye.x - 320f,
            leftEye.y - 320f
        )
        LayerHelper.transform.setLayerScale(stickerRenderLayer, scaleRatio)
        // The right lens is a copy made by the layer manager. If duplication returns null, only
        // the left lens is placed.
        content.layerManager.duplicateLayer(stickerRenderLayer)?.run {
            delegate?.resetFlipAndMatrix()
            LayerHelper.transform.setLayerPosition(
                this,
                rightEye.x - 320f,
                rightEye.y - 320f
            )
            LayerHelper.transform.setLayerScale(this, scaleRatio)
        }
    }

    /** 仅将两眼坐标映射到背景图层 */
    fun alignEyesOnly(
        leftEye: PointF,
        rightEye: PointF,
        stickerRenderLayer: RenderLayer,
    ) {
        // Maps both eye points into the background layer's space and does nothing else with the
        // sticker layer.
        val content = renderContent ?: return
        content.getLayers()[0].getMatrixOrIdentity().run {
            mapPoint(leftEye)
            mapPoint(rightEye)
        }
    }

    /** 头发或眼镜贴纸定位 */
    fun alignHairOrGlasses(
        leftEye: PointF,
        rightEye: PointF,
        stickerRenderLayer: RenderLayer,
    ) {
        val content = renderContent ?: return
        content.getLayers()[0].getMatrixOrIdentity().run {
            mapPoint(leftEye)
            mapPoint(rightEye)
        }
        val eyeCenter = GeometryUtils.getMidPoint(leftEye, rightEye)
        val angle = GeometryUtils.getAngleDegrees(leftEye, rightEye)
        // Worked example: eyes 100 apart horizontally give faceWidth = 100 / (110 / 268) ≈ 243.6.
        // Because stickerHeight equals stickerWidth, faceHeight is also about 243.6.
        val eyeSpan = abs(leftEye.x - rightEye.x)
        val faceWidth = eyeSpan / (referenceFaceWidth / stickerWidth)
        val faceHeight = faceWidth * stickerHeight / stickerWidth
        val sampleStickerRect = RectF(0f, 0f, faceWidth, faceHeight)
        // 0.5 − 128/268 ≈ 0.0224, so the centre sits about 243.6 × 0.0224 ≈ 5.5 below the eye
        // midpoint. The rect's top then lands 128/268 of its height above the eyes.
        val offsetYRatio = (1f / 2f) - (eyeCenterOffset / stickerHeight)//高度修正
        val centerPointf =
            PointF(eyeCenter.x, eyeCenter.y + sampleStickerRect.height() * offsetYRatio)
        stickerRenderLayer.getDelegate()?.resetFlipAndMatrix()
        // The position is the top-left corner, found by subtracting half the width and half the
        // height from the centre.
        LayerHelper.transform.setLayerPosition(
            stickerRenderLayer,
            centerPointf.x - sampleStickerRect.width() / 2f,
            centerPointf.y - sampleStickerRect.height() / 2f,
        )
        // The size is applied about the layer's centerPoint. If centerPoint is null, the layer
        // keeps the size it was created with.
        stickerRenderLayer.centerPoint?.run {
            LayerHelper.transform.setLayerRect(
                stickerRenderLayer,
                sampleStickerRect.width() / stickerRenderLayer.layerIndex * 1f,
                sampleStickerRect.height() / stickerRenderLayer.zIndex * 1f,
                this.x,
                this.y
            )
        }
    }

    /**
     * These overrides give BlendController the resource ids for this panel's views, title and
     * layout.
     */
    override fun getBindingViewId() = R.id.ll_ctl_layout

    override fun getControlViewId() = R.id.ctl_sticker

    override fun getTitleStringId() = R.string.graft_btn_ctl_sticker

    override fun getLayoutId() = R.layout.graft_ctl_sticker

    override fun getContainerId() = R.id.ctl_sticker_stub

    override fun bindViews() {
        // The category click handler passes this adapter on so the tapped bean can be read from
        // it.
        titleAdapter = StickerTitleAdapter().apply {
            this.setOnItemClickListener { adapter, view, position ->
                onTitleItemClick(this, adapter, view, position)
            }
        }
        binding?.run {
            stickerCategoryList.apply {
                // A horizontal category strip, with margins converted from dp for the current
                // screen.
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                addItemDecoration(
                    SpaceItemPositionDecoration(
                        12f.dpToPx(context).toInt(),
                        12f.dpToPx(context).toInt(),
                        15f.dpToPx(context).toInt(),
                        10f.dpToPx(context).toInt()
                    )
                )
                adapter = titleAdapter
            }

            stickerItemList.apply {
                // In a horizontal grid the span count of 2 means two rows that scroll sideways.
                layoutManager = GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)
                addItemDecoration(SpaceItemDecoration(5f.dpToPx(context).toInt()))

                stickerAdapter = BaseBinderAdapter().apply {
                    // ImageBinder reports sticker taps back through this controller's onResult.
                    addItemBinder(ImageBean::class.java, ImageBinder(this@StickerController))
                }
                adapter = stickerAdapter
                stickerAdapter?.onAttachedToRecyclerView(this)
                // This layout is shown whenever the current category yields no stickers.
                stickerAdapter?.setEmptyView(com.ralsato.album.R.layout.item_small_empty)
            }

            titleAdapter?.run {
                // The "Mine" entry is always first, with null fields. selectLibrary recognises it
                // only by this exact name.
                addData(NewMaterialStickBean.StickerLibBean("Mine", null, null, null))

                // If stickerLibs is null, only "Mine" appears and nothing is loaded. Otherwise the
                // first library, not "Mine", is selected at start. An empty list throws at
                // this[0], the exception is caught, and the grid is left empty.
                MaterialLibrary.getInstance().stickerLibs?.run {
                    try {
                        for (lib in this) {
                            titleAdapter?.addData(lib)
                        }
                        selectLibrary(this[0].nameclass)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    override fun onResult(view: View?, data: ImageBean, position: Int) {
        // Every grid tap applies the tapped sticker directly.
        applyImageSticker(data)
    }

    override fun prepareAnimation() {

    }


    /** 加载分类数据 */
    fun selectLibrary(nameClass: String) = stickerAdapter?.setNewInstance(
        (if (nameClass == "Mine") {
            MaterialListLoader.listMineStickers(context, true)
        } else {
            MaterialListLoader.loadStickers(nameClass, true)
        })?.toMutableList()
    )

}
