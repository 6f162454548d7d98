/*
 * Lets the user clip the selected bitmap layer to a shape and change what fills that shape. The
 * shape can come from a downloadable shape library, from the layer's own alpha, or from a plain
 * gray square; the fill can be a color, a drawable resource, a background image or an album photo.
 * checkVisibilityDefault backs up the layer's bitmap and matrices, installs ShapeMaskDrawer and
 * registers this controller as touch interceptor, so drags, pinches and rotations edit shapeMatrix
 * while contentMatrix places the shape bitmap. hide bakes the masked result into the layer, caches
 * it and records an undoable "shape" Operation; show restores the backups and removes the layers
 * duplicated meanwhile. Both end with resetState, which recycles shapeBitmap and clears both
 * matrices.
 */
package com.ralsato.graft.controller.shape

import com.blankj.utilcode.util.ScreenUtils
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.common_ui.utils.UiUtils
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.common_utils.net.NetworkApi
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.getScaleMagnitudeX
import com.ralsato.graft.blend.getScaleMagnitudeY
import com.ralsato.graft.blend.getScaleX
import com.ralsato.graft.blend.getScaleY
import com.ralsato.graft.blend.mapPoint
import com.ralsato.graft.blend.touch.TouchDispatcher
import com.ralsato.graft.blend.touch.TouchPointer
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlShapeBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.NetImageBean
import com.ralsato.material.bean.ShapeBean
import com.ralsato.material.bean.ShapeTitleBean
import com.ralsato.material.bean.toImageSource
import com.ralsato.material.utils.ImageType
import com.ralsato.material.utils.MaterialLibrary
import com.ralsato.material.utils.MaterialListLoader
import com.ralsato.material.utils.MaterialPaths
import com.google.gson.Gson
import app.codes.ComponentRouter
import events.EventBus

import java.io.File

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the touch-interceptor, adapter item-click and view-click interfaces itself, so one
 * instance receives every callback. Item clicks are routed by which adapter fired and view clicks
 * by which view was tapped. Touch callbacks only arrive after checkVisibilityDefault stores this
 * instance in renderContent.touchInterceptor.
 */
class ShapeController(
    private val activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onAdjust: (() -> Unit)? = null,
    onHide: (() -> Unit)? = null
) : BlendController<GraftCtlShapeBinding>(
    activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener, onAdjust, onHide
), TouchDispatcher.TouchInterceptor, OnItemClickListener, View.OnClickListener {

    /**
     * Draws the layer bitmap clipped by the current shape while the shape controller is active.
     */
    inner class ShapeMaskDrawer : BaseRenderLayerDelegate.DrawListener() {

        /**
         * Composes the shape preview inside an offscreen layer. With no shape it draws the layer
         * bitmap through layerMatrix. With a shape it first draws, during a touch only, a
         * half-transparent copy of the whole bitmap through layerMatrix then shapeMatrix. It then
         * draws the shape through layerMatrix then contentMatrix, and redraws the bitmap with
         * SRC_ATOP so it shows only where the shape has coverage. Nothing is drawn when p or the
         * layer bitmap is null, and true is returned on every path.
         */
        override fun drawLayer(
            delegate: BaseRenderLayerDelegate<*, *>,
            canvas: Canvas,
            p: Paint?
        ): Boolean {
            // The cast throws ClassCastException for any other delegate type, so this drawer must
            // only be attached to a BitmapLayerDelegate, as checkVisibilityDefault does.
            val layer = delegate as BitmapLayerDelegate
            val thiz = this@ShapeController
            if (p != null) {
                val bitmap = layer.srcRender
                if (bitmap != null) {
                    // The offscreen layer confines the SRC_ATOP step below to the shape and bitmap
                    // drawn here. Without it the image would also composite against everything
                    // already on the canvas. restoreToCount(save) pops exactly this layer.
                    val save = canvas.saveLayer(
                        0F,
                        0F,
                        canvas.width.toFloat(),
                        canvas.height.toFloat(),
                        p
                    )
                    // The paint is shared with the caller, so its alpha and xfermode are put back
                    // after each use below.
                    p.color = Color.WHITE
                    if (thiz.shapeBitmap == null) {
                        canvas.drawBitmap(bitmap, layer.layerMatrix, p)
                    } else {
                        // isTouching is set by onDown and cleared by interceptTouchAsync, so this
                        // ghost image appears only while a finger is down.
                        if (thiz.isTouching) {
                            // 125 of 255 is roughly half opacity. The value is restored to 255
                            // right after, so the shape and masked image below are drawn fully
                            // opaque.
                            p.alpha = 125
                            canvas.save()
                            canvas.concat(layer.layerMatrix)
                            canvas.drawBitmap(bitmap, thiz.shapeMatrix, p)
                            canvas.restore()
                            p.alpha = 255
                        }

                        val shapeBitmap = thiz.shapeBitmap
                        shapeBitmap?.let {
                            // Copies layerMatrix so that preConcat does not alter the layer's own
                            // matrix. The result applies contentMatrix first (shape bitmap to
                            // layer space) and then layerMatrix (layer to canvas).
                            val matrix = Matrix(layer.layerMatrix)
                            matrix.preConcat(thiz.contentMatrix)
                            canvas.drawBitmap(
                                it,
                                matrix,
                                p
                            )
                        }

                        // SRC_ATOP keeps the destination's alpha and paints the source only over
                        // covered pixels. The image therefore takes the shape's outline, and the
                        // fully transparent parts of the shape stay empty.
                        p.xfermode = thiz.xfermode
                        canvas.save()
                        canvas.concat(layer.layerMatrix)
                        canvas.drawBitmap(bitmap, thiz.shapeMatrix, p)
                        canvas.restore()
                        p.xfermode = null
                    }
                    canvas.restoreToCount(save)
                }
            }
            return true
        }

        /**
         * Holds no state of its own; everything it draws is read from the enclosing controller, so
         * there is nothing to clear.
         */
        override fun onReset() {
        }
    }

    /**
     * Puts the selected layer back to what checkVisibilityDefault saved. It recycles the current
     * layer bitmap, reinstalls originBitmap with fresh copies of the three backed-up matrices, and
     * recomputes bounds from that bitmap. It then detaches ShapeMaskDrawer and deletes the layers
     * counted in layerCount. It relies on checkVisibilityDefault having run first, because the !!
     * on srcRender needs originBitmap to be non-null.
     */
    override fun show(onHide: ((Int) -> Unit)?) {
        super.show(onHide)
        val renderLayer = renderLayer
        renderLayer?.let {
            val layer = renderLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
            layer?.let { bitmapLayer ->
                val layerBitmap = bitmapLayer.srcRender
                // Frees whatever bitmap the layer ended up with, such as a fill or an album photo.
                // originBitmap is a separate copy, so it survives this call.
                layerBitmap?.recycle()
                bitmapLayer.srcRender = originBitmap
                // New Matrix copies keep the backups untouched if the layer's matrices are edited
                // again later.
                bitmapLayer.layerMatrix = Matrix(selfMatrixBackup)
                bitmapLayer.renderMatrix = Matrix(contentMatrixBackup)
                bitmapLayer.initMatrix = initialMatrixBackup?.let { Matrix(it) }
                bitmapLayer.initBounds(
                    0,
                    0,
                    bitmapLayer.srcRender!!.width,
                    bitmapLayer.srcRender!!.height
                )
                bitmapLayer.drawListener = null
                renderContent?.let {
                    // remove the layers duplicated while this controller was active
                    var index = it.layers.indexOf(it.selectedLayer)
                    // Removes one layer per duplication made by the image button, walking downward
                    // from the selected index. Example: selected index 3 with layerCount 2 removes
                    // positions 3 and then 2. An index of -1, meaning no selected layer in the
                    // list, removes nothing.
                    for (i in 0 until layerCount) {
                        if (index != -1) {
                            it.layers.removeAt(index)
                            index--
                        }
                    }
                    // After the removals the topmost remaining layer, the last in the list,
                    // becomes selected.
                    it.selectLayer(it.layers?.get(it.layers.size - 1))
                    it.invalidate()
                }
            }
        }
        // Runs after the restore, so the shape bitmap and matrices used above are still valid at
        // that point.
        resetState()
    }

    /**
     * Commits the edit. When a shape exists, the layer bitmap is drawn through shapeMatrix into a
     * new bitmap, DST_IN-masked by the shape through contentMatrix, and installed as the layer
     * bitmap. For the selected layer it then stores selectedImage and contentMatrix as baseMatrix
     * and recomputes bounds. A coroutine caches the bitmaps, posts an undo snapshot and a
     * redo-clear, and appends a "shape" Operation. The shadow bitmap is regenerated last, before
     * resetState.
     */
    override fun hide(onHide: ((Int) -> Unit)?) {
        super.hide(onHide)
        val renderLayer = renderLayer
        renderLayer?.let { renderLayer ->
            val layer = renderLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
            layer?.let { bitmapLayer ->
                val backgroundBitmap = bitmapLayer.srcRender
                backgroundBitmap?.let {
                    val foregroundBitmap = shapeBitmap
                    foregroundBitmap?.let {
                        val canvas = BitmapDrawHelper.obtainCanvas()
                        val paint = Paint()
                        paint.color = Color.BLUE
                        // The output is the shape's size scaled by contentMatrix. Example: a
                        // 400x300 shape with getScaleX and getScaleY of 2 gives an 800x600 bitmap.
                        // A product below 1 truncates to 0, which Bitmap.createBitmap rejects with
                        // an exception.
                        val bitmap = Bitmap.createBitmap(
                            (foregroundBitmap.width * contentMatrix.getScaleX()).toInt(),
                            (foregroundBitmap.height * contentMatrix.getScaleY()).toInt(),
                            Bitmap.Config.ARGB_8888
                        )
                        canvas.setBitmap(bitmap)
                        // The layer bitmap is drawn through shapeMatrix alone, without
                        // layerMatrix, because the result lives in layer-local space. This matches
                        // where ShapeMaskDrawer placed it inside layerMatrix.
                        canvas.drawBitmap(backgroundBitmap, shapeMatrix, paint)
                        // DST_IN keeps the pixels just drawn only where the shape has alpha and
                        // scales them by it. This gives the same cut-out the preview produced with
                        // SRC_ATOP.
                        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                        canvas.drawBitmap(foregroundBitmap, contentMatrix, paint)
                        paint.xfermode = null
                        // Returns the shared canvas to BitmapDrawHelper; the drawn pixels stay in
                        // bitmap.
                        BitmapDrawHelper.releaseCanvas(canvas)
                        bitmapLayer.srcRender = bitmap
                    }
                }

                renderContent?.let {
                    val selectedLayer = it.selectedLayer
                    selectedLayer?.let {
                        val bitmapSelectedLayer =
                            selectedLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
                        // selectedImage is only assigned in shape-library mode by
                        // onContentItemClick, so it can be null or stale here. Together with
                        // baseMatrix it is what the origin item later reads back to rebuild the
                        // same shape.
                        bitmapSelectedLayer?.let { _bitmapSelectedLayer ->
                            _bitmapSelectedLayer.imageBean = selectedImage
                            val matrix = Matrix(contentMatrix)
                            _bitmapSelectedLayer.baseMatrix = matrix
                            val gpuBitmap1 = _bitmapSelectedLayer.srcRender
                            gpuBitmap1?.let { gpuBitmap ->
                                _bitmapSelectedLayer.initBounds(0, 0, gpuBitmap.width, gpuBitmap.height)
                                // The shape and both matrices are copied now because resetState,
                                // called at the end of this method, recycles shapeBitmap and
                                // resets the matrices, and the coroutine may run after that.
                                val shapeCopy = shapeBitmap?.copy(Bitmap.Config.ARGB_8888, false)
                                val shapeSelfMatrix = Matrix(contentMatrix)
                                val shapeContentMatrix = Matrix(shapeMatrix)
                                // lifecycleScope runs the block on the main thread. Only the cache
                                // writes and event posts move to IO, and the Operation is filled
                                // in back on the main thread after they finish.
                                activity.lifecycleScope.launch {
                                    val operation = Operation("shape")
                                    val cacheKey1 = _bitmapSelectedLayer.createShapeContentKey()
                                    val cacheKey2 = _bitmapSelectedLayer.createShapeKey()
                                    withContext(Dispatchers.IO) {
                                        BitmapCache.getCache()
                                            .put(cacheKey1, gpuBitmap)
                                        BitmapCache.getCache()
                                            .put(cacheKey2, shapeCopy)
                                        // Posts a snapshot of the whole render content on
                                        // undoEvent, then true on cleanRedoEvent, so this commit
                                        // becomes one undo step.
                                        GraftEventBus.undoEvent
                                            .post(renderContent!!.snapshot())
                                        GraftEventBus.cleanRedoEvent.post(true)
                                        val cacheKey = _bitmapSelectedLayer.createCacheKey()
                                        BitmapCache.getCacheOf(_bitmapSelectedLayer.cacheDir)
                                            .put(cacheKey, gpuBitmap)
                                        _bitmapSelectedLayer.cacheKey = cacheKey
                                        cacheKey
                                    }
                                    operation.shapeCacheKey = cacheKey1
                                    operation.shapeContentCCacheKey = cacheKey2
                                    operation.shapeSelfMatrix = shapeSelfMatrix
                                    operation.shapeContentMatrix = shapeContentMatrix
                                    // The safe call means no Operation is recorded when the
                                    // delegate's operations list is null.
                                    _bitmapSelectedLayer.operations?.add(operation)
                                }
                            }
                        }
                    }
                }
                // Detaching the drawer returns the layer to its normal drawing now that the mask
                // is baked into its bitmap.
                bitmapLayer.drawListener = null
                renderContent?.invalidate()
            }
        }

        // The shadow is rebuilt from the final bitmap of whichever layer is selected, whether or
        // not a shape was applied.
        renderContent?.let { renderContent ->
            val selectedLayer = renderContent.selectedLayer
            selectedLayer?.let { _selectedLayer ->
                val layer = _selectedLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
                layer?.let { bitmapLayer ->
                    val bitmap = bitmapLayer.srcRender
                    bitmap?.let { bitmapLayer.generateShadowBitmap(it) }
                }
            }
        }
        resetState()
    }

    override fun getTitleStringId(): Int {
        return R.string.graft_btn_ctl_shape
    }

    override fun getAllowedLayerNames(): Array<String> {
        return arrayOf<String>(
            "DEFAULT_BG_LAYER",
            "DEFAULT_FG_LAYER",
            "FG_TEXT_LAYER"
        )
    }

    override fun getBindingViewId(): Int {
        return R.id.ll_ctl_layout
    }

    override fun getControlViewId(): Int {
        return R.id.ctl_shape
    }

    override fun getLayoutId(): Int {
        return R.layout.graft_ctl_shape
    }

    override fun getContainerId(): Int {
        return R.id.ctl_shape_stub
    }

    fun onLayerChanged() {
    }

    /**
     * Parsed from the "ShapeLib" material JSON on every showShapeList call; its titles and
     * shapeLib map feed the shape-library lists.
     */
    var shapeBean: ShapeBean? = null
    /**
     * The current mask; null means no clipping. resetState recycles it, so no one may keep a
     * reference to it across a hide or show.
     */
    var shapeBitmap: Bitmap? = null
    /**
     * A mutable copy of the layer bitmap taken on activation; show reinstalls it.
     */
    private var originBitmap: Bitmap? = null
    /**
     * Copies of layerMatrix, renderMatrix and initMatrix taken on activation for show to restore.
     */
    private var selfMatrixBackup: Matrix? = null
    private var contentMatrixBackup: Matrix? = null
    private var initialMatrixBackup: Matrix? = null
    /**
     * The library image behind the current shape, stored on the layer by hide.
     */
    var selectedImage: ImageBean? = null
    /**
     * Selected title index in shape-library mode; showShapeList reopens on it.
     */
    private var curHitContentIndex = 0
    /**
     * Selected title index in background mode; 0 is the color page, and n >= 1 loads backgrounds n
     * - 1.
     */
    private var curHitTitleIndex = 0
    /**
     * Read by ShapeMaskDrawer to decide whether to draw the half-transparent preview.
     */
    var isTouching = false

    /**
     * Running sums of the drag distances, zeroed by checkVisibilityDefault.
     */
    var translateX = 0F
    var translateY = 0F
    /**
     * True from checkVisibilityDefault until resetState.
     */
    private var isActive = false

    /**
     * Switches the bottom bar back to its single-title state and drops the shape. It recycles
     * shapeBitmap, so any other holder of that bitmap can no longer draw it, and resets
     * shapeMatrix and contentMatrix to identity.
     */
    fun resetState() {
        getGraftBinding().bottomTitleBinding.group.visibility = View.INVISIBLE
        getGraftBinding().bottomTitleBinding.firstTitle.visibility = View.VISIBLE
        shapeBitmap?.recycle()
        shapeBitmap = null
        shapeMatrix.reset()
        contentMatrix.reset()
        isActive = false
    }

    /**
     * Number of layers duplicated by the image button since activation; show removes this many
     * layers.
     */
    var layerCount = 0

    /**
     * Sets up a single centered row of titles with 15 dp spacing and a two-row horizontal grid of
     * content with 5 dp spacing. It then attaches listeners and opens in shape-library mode.
     */
    override fun bindViews() {
        binding?.styleList?.adapter = titleAdapter
        binding?.styleList?.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils.dpToPx(
                    context,
                    15.0f
                )
            )
        )
        binding?.styleList?.layoutManager = CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding?.shapeList?.adapter = contentAdapter
        binding?.shapeList?.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils.dpToPx(
                    context,
                    5.0f
                )
            )
        )
        binding?.shapeList?.layoutManager =
            GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL,false)
        bindListeners()
        showShapeList()
    }

    /**
     * Routes every adapter and view click to this instance, where onItemClick and onClick tell
     * them apart.
     */
    private fun bindListeners() {
        titleAdapter.setOnItemClickListener(this)
        contentAdapter.setOnItemClickListener(this)
        binding?.container?.setOnClickListener(this)
        binding?.image?.setOnClickListener(this)
        getGraftBinding().bottomTitleBinding.secondTitle.setOnClickListener(this)
        getGraftBinding().bottomTitleBinding.title.setOnClickListener(this)
    }

    /**
     * Compares adapters by equality to pick the handler; clicks from any other adapter are
     * ignored.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (adapter == titleAdapter) {
            onTitleItemClick(adapter, position)
        } else if (adapter == contentAdapter) {
            onContentItemClick(adapter, position)
        }
    }

    /**
     * Color-dialog result from the base class. Like the picker, it paints the whole scaled shape
     * area with that color.
     */
    override fun onPositive(color: Int) {
        fillLayer(color, true)
    }

    /**
     * Applies a tapped item to the selected layer. It does so only when that layer has a bitmap
     * delegate and buildSrcRender returns a bitmap, but the adapter selection moves to position
     * either way. Flags are tested in the order none, origin, feedback, colorPicker, colorPalette,
     * so a bean with several flags takes the first. Any item with none of them is treated as a
     * library shape or background and loaded on IO.
     */
    private fun onContentItemClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        shapeMatrix.reset()
        // Throws ClassCastException if the adapter holds anything other than ShapeContentBean.
        val shapeContentBean = adapter.data[position] as ShapeContentBean
        renderContent?.let {
            val selectedLayer = it.selectedLayer
            selectedLayer?.let {
                val layer = selectedLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
                layer?.let { bitmapLayer ->
                    val bitmap =
                        bitmapLayer.buildSrcRender()
                    bitmap?.let {
                        when {
                            // Removing the mask makes the layer bounds follow its plain bitmap
                            // again.
                            shapeContentBean.none -> {
                                shapeBitmap = null
                                bitmapLayer.initBounds(0, 0, bitmap.width, bitmap.height)
                            }

                            shapeContentBean.origin -> {
                                EventBus.getLoadingEvent().post(true)
                                // Starts from identity and only takes baseMatrix, if set, on the
                                // main thread below, so the shape returns to where hide last
                                // committed it.
                                contentMatrix.reset()
                                scope.launch(Dispatchers.IO) {
                                    var decoded = false
                                    var loaded: Bitmap? = null
                                    if (bitmapLayer.imageBean == null) {
                                        // A layer with no library image gets a mask from its own
                                        // alpha. extractAlpha yields an ALPHA_8 bitmap, which
                                        // copyAndRecycle turns into an ARGB_8888 copy.
                                        val alpha = bitmap.extractAlpha()
                                        loaded = alpha.copyAndRecycle()
                                        decoded = true
                                    } else {
                                        // With a library image, the big file under saveDir is
                                        // decoded. BitmapFactory.decodeFile returns null when the
                                        // file is missing or undecodable, which leaves the layer
                                        // without a mask.
                                        bitmapLayer.imageBean?.let {
                                            it.netImageBean?.let { netImageBean ->
                                                loaded =
                                                    BitmapFactory.decodeFile(
                                                        "${netImageBean.saveDir}/${netImageBean.bigJoin}${netImageBean.bigName}"
                                                    )
                                                decoded = true
                                            }
                                        }
                                    }
                                    // Decoding runs on IO; the shape, matrix and layer are updated
                                    // back on the main thread.
                                    withContext(Dispatchers.Main) {
                                        // When the layer has an imageBean but no netImageBean,
                                        // decoded stays false and the previous shapeBitmap is
                                        // kept.
                                        if (decoded) {
                                            shapeBitmap = loaded
                                        }
                                        bitmapLayer.baseMatrix?.let { matrix ->
                                            contentMatrix.set(matrix)
                                        }
                                        // Bounds follow the scaled shape. Example: a 500x500 shape
                                        // with scale magnitudes of 0.8 gives bounds of 400x400.
                                        shapeBitmap?.let {
                                            bitmapLayer.initBounds(
                                                0,
                                                0,
                                                (it.width * contentMatrix.getScaleMagnitudeX()).toInt(),
                                                (it.height * contentMatrix.getScaleMagnitudeY()).toInt()
                                            )
                                        }
                                        // Posted after the main-thread update, so listeners see
                                        // the new shape.
                                        EventBus.getRefreshEvent().post(true)
                                        bitmapLayer.invalidate()
                                    }
                                }
                            }

                            shapeContentBean.feedback -> {
                                ComponentRouter.openFeedback()
                            }

                            shapeContentBean.colorPicker -> {
                                pickColorView.startPicking { color ->
                                    fillLayer(color, true)
                                }
                            }

                            shapeContentBean.colorPalette -> {
                                showColorPicker()
                            }

                            else -> {
                                // The loading indicator is shown here and hidden by loadNetImage.
                                // For resource items no hide is posted in this branch.
                                EventBus.getLoadingEvent().post(true)
                                scope.launch(Dispatchers.IO) {
                                    // getAddDefaultItems is true only in shape-library mode, so
                                    // background picks never overwrite selectedImage.
                                    if (contentAdapter.getAddDefaultItems()) {
                                        selectedImage = shapeContentBean.imgBean
                                    }
                                    shapeContentBean.imgBean?.let {
                                        it.netImageBean?.let { netImageBean ->
                                            loadNetImage(netImageBean)
                                        }
                                    }
                                    // Items from the color page carry a drawable or color resource
                                    // id; 0 is skipped.
                                    shapeContentBean.imgBean?.let {
                                        it.resId?.let { resId ->
                                            val res = resId
                                            if (res != 0) {
                                                fillLayer(res, false)
                                            }
                                        }
                                    }
                                }
                                // Posted right away, before the IO work finishes.
                                EventBus.getRefreshEvent().post(true)
                            }
                        }
                        // Redraws immediately; the asynchronous branches invalidate again when
                        // their results arrive.
                        renderContent?.invalidate()
                    }
                }
            }
        }
        contentAdapter.setSelectedIndex(position)
    }

    /**
     * Uses the big image already saved under saveDir/bigJoin if present. Otherwise it downloads
     * into that folder through NetworkApi and then loads the file. Loading is shown first and
     * hidden on every path, including an error, which ignoreError swallows. A successful download
     * whose file still does not exist changes nothing.
     */
    private fun loadNetImage(netImageBean: NetImageBean?) {
        netImageBean?.let { _netImageBean ->
            renderContent?.let { renderContent ->
                val selectedLayer = renderContent.selectedLayer
                selectedLayer?.let { _selectedLayer ->
                    val bitmapLayerDelegate =
                        _selectedLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
                    bitmapLayerDelegate?.let { layer ->
                        EventBus.showLoading()
                        // The same directory is passed to downloadImage below, so the existence
                        // check and the download target agree.
                        val file = File("${_netImageBean.saveDir}/${_netImageBean.bigJoin}", _netImageBean.bigName)
                        if (file.exists()) {
                            loadShapeFile(file)
                            EventBus.hideLoading()
                        } else {
                            val downloadImage = NetworkApi.downloadImage(
                                "${_netImageBean.saveDir}/${_netImageBean.bigJoin}",
                                _netImageBean.baseUri,
                                _netImageBean.bigJoin,
                                _netImageBean.bigName,
                                ::ignoreProgress
                            )
                            downloadImage
                                .subscribe({
                                    // Checked again because a reported success is not taken as
                                    // proof that the file was written.
                                    if (file.exists()) {
                                        loadShapeFile(file)
                                    }
                                    EventBus.hideLoading()
                                }, {
                                    ignoreError(it)
                                    EventBus.hideLoading()
                                })
                        }
                    }
                }
            }
        }
    }

    /**
     * In shape-library mode the file becomes the new mask; in background mode it replaces the
     * layer bitmap. Bounds are then taken from the scaled shape if there is one, or else from the
     * layer bitmap. In shape mode the layer must have a bitmap and the file must decode, or the !!
     * operators throw.
     */
    private fun loadShapeFile(file: File) {
        renderContent?.let { renderContent ->
            val selectedLayer = renderContent.selectedLayer
            selectedLayer?.let { _selectedLayer ->
                val bitmapLayerDelegate =
                    _selectedLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
                bitmapLayerDelegate?.let { layer ->
                    if (isShapeListShown) {
                        // The fit below is computed from identity, so an earlier shape's placement
                        // does not carry over.
                        contentMatrix.reset()
                        shapeBitmap = BitmapFactory.decodeFile(file.absolutePath)
                        // Fits the shape's longer side to the layer bitmap's longer side. Example:
                        // a 1200x800 layer and a 600x400 shape give 1200 / 600 = 2, so the mask
                        // covers 1200x800.
                        val scale = max(layer.srcRender!!.width.toFloat(), layer.srcRender!!.height.toFloat()) / max(shapeBitmap!!.width.toFloat(), (shapeBitmap!!.height.toFloat()))
                        contentMatrix.postScale(scale, scale)
                    } else {
                        // Background mode: the layer bitmap is replaced outright, and shapeMatrix
                        // keeps its current value.
                        bitmapLayerDelegate.srcRender = BitmapFactory.decodeFile(file.absolutePath)
                    }
                    // Bounds are taken from shapeBitmap when one is set, otherwise from the layer
                    // bitmap.
                    val shape = shapeBitmap
                    if (shape != null) {
                        layer.initBounds(
                            0,
                            0,
                            (shape.width * contentMatrix.getScaleMagnitudeX()).toInt(),
                            (shape.height * contentMatrix.getScaleMagnitudeY()).toInt()
                        )
                    } else {
                        layer.srcRender?.let { layer.initBounds(0, 0, it.width, it.height) }
                    }
                    renderContent?.invalidate()
                }
            }
        }
    }

    /**
     * Replaces the layer bitmap with a fresh ARGB_8888 bitmap the size of the scaled shape,
     * painted with a color (isColor true) or a drawable resource stretched across it. Example: a
     * 300x300 shape at scale 2 gives a 600x600 fill. It needs shapeBitmap. Without one the !!
     * throws, the catch prints the trace, and the layer is left unchanged.
     */
    private fun fillLayer(colorOrResId: Int, isColor: Boolean) {
        try {
            renderContent?.let { renderContent ->
                val selectedLayer = renderContent.selectedLayer
                selectedLayer?.let {
                    val layer = selectedLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
                    layer?.let { layer ->
                        val drawable: Drawable? =
                            if (isColor) ColorDrawable(colorOrResId) else ContextCompat.getDrawable(
                                layer.context,
                                colorOrResId
                            )
                        // A null drawable, such as an unknown resource id, leaves the layer as it
                        // is.
                        drawable?.let {
                            val bitmap = Bitmap.createBitmap(
                                (shapeBitmap!!.width * contentMatrix.getScaleX()).toInt(),
                                (shapeBitmap!!.height * contentMatrix.getScaleY()).toInt(),
                                Bitmap.Config.ARGB_8888
                            )
                            val canvas = Canvas(bitmap)
                            // Stretches the drawable over the whole bitmap so the fill covers
                            // every pixel of the shape area.
                            it.setBounds(0, 0, canvas.width, canvas.height)
                            it.draw(canvas)
                            layer.srcRender = bitmap
                            renderContent?.invalidate()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure inside, including a missing shape or a zero-sized bitmap, ends here and
            // leaves the layer untouched.
            e.printStackTrace()
        }
    }

    /**
     * Draws the receiver onto a new ARGB_8888 bitmap of the same size with the chessboard paint,
     * then recycles the receiver, so callers must not use it afterwards. For an ALPHA_8 source the
     * paint supplies the colors and the source alpha decides coverage.
     */
    private fun Bitmap.copyAndRecycle(): Bitmap {
        val canvas = BitmapDrawHelper.obtainCanvas()
        val paint = UiUtils.createChessboardPaint()
        val copy = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(copy)
        canvas.drawBitmap(this, 0f, 0f, paint)
        BitmapDrawHelper.releaseCanvas(canvas)
        recycle()
        return copy
    }

    /**
     * Outside touchMode 3, a drag moves the image relative to the mask by translating shapeMatrix,
     * adds to the running sums and consumes the event. In touchMode 3 nothing moves and the event
     * is passed on.
     */
    override fun interceptScroll(
        downEvent: MotionEvent,
        curEvent: MotionEvent,
        distanceX: Float,
        distanceY: Float,
        stillDown: Boolean
    ): Boolean {
        if (renderContent?.touchMode != 3) {
            shapeMatrix.postTranslate(distanceX, distanceY)
            translateX += distanceX
            translateY += distanceY
        }
        return renderContent?.touchMode != 3
    }

    /**
     * A pinch scales the image about the focus point. Example: factor 1.1 at (200, 300) enlarges
     * it by 10% while that point stays fixed. The event is always consumed.
     */
    override fun interceptPointerMove(
        one: TouchPointer,
        two: TouchPointer,
        factor: Float,
        focusX: Float,
        focusY: Float
    ): Boolean {
        shapeMatrix.postScale(factor, factor, focusX, focusY)
        return true
    }

    /**
     * Activates the controller. It zeroes the counters, attaches ShapeMaskDrawer if the layer has
     * a bitmap and no listener, enables touch with this instance as interceptor, and swaps the
     * bottom bar. It then backs up the selected layer's bitmap and matrices, starts contentMatrix
     * from baseMatrix, builds the initial shape and sets the layer bounds. The return value is
     * whatever the base class decides.
     */
    override fun checkVisibilityDefault(): Boolean {
        isActive = true
        layerCount = 0
        translateX = 0F
        translateY = 0F
        val renderLayer = renderLayer
        renderLayer?.let { renderLayer ->
                val layer = renderLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
                layer?.let { bitmapLayer ->
                    val layerBitmap = bitmapLayer.srcRender
                    layerBitmap?.let {
                        // An existing draw listener is left in place, so the mask preview only
                        // appears when none was set.
                        val listener = bitmapLayer.drawListener
                        if (listener == null) {
                            bitmapLayer.drawListener = ShapeMaskDrawer()
                        }
                    }
                }
        }

        renderContent?.let {
            it.touchEnabled = true
            it.isTransformEnabled = true
            it.touchInterceptor = this
        }
        getGraftBinding().bottomTitleBinding.group.visibility = View.VISIBLE
        getGraftBinding().bottomTitleBinding.firstTitle.visibility = View.INVISIBLE
        renderContent?.let {
            val selectedLayer = it.selectedLayer
            selectedLayer?.let {
                val layer =
                    selectedLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
                // The bitmap is copied as mutable so later fills or album picks that replace
                // srcRender leave the backup intact for show.
                layer?.let { bitmapLayer ->
                    originBitmap = bitmapLayer.srcRender?.copy(Bitmap.Config.ARGB_8888, true)
                    selfMatrixBackup = Matrix(bitmapLayer.layerMatrix)
                    contentMatrixBackup = Matrix(bitmapLayer.renderMatrix)
                    initialMatrixBackup = bitmapLayer.initMatrix?.let { Matrix(it) }
                    // Without a baseMatrix, contentMatrix keeps its current value, which is
                    // identity after resetState.
                    val layerMatrix = bitmapLayer.baseMatrix
                    layerMatrix?.let { matrix ->
                        contentMatrix = Matrix(matrix)
                    }

                    // Mirrors the origin item: the shape is the layer's own alpha for non-library
                    // layers, or the decoded library file otherwise. A layer with neither a bitmap
                    // nor an imageBean makes the !! throw.
                    shapeBitmap = if (bitmapLayer.imageBean == null) {
                        val alpha =
                            bitmapLayer.srcRender!!.extractAlpha()
                        alpha.copyAndRecycle()
                    } else {
                        val netImageBean: NetImageBean? =
                            bitmapLayer.imageBean?.netImageBean
                        if (netImageBean != null) {
                            BitmapFactory.decodeFile(
                                File(
                                    "${netImageBean.saveDir}/${netImageBean.bigJoin}",
                                    netImageBean.bigName
                                ).absolutePath
                            )
                        } else {
                            null
                        }
                    }
                }
            }
        }
        // Marks position 1 as selected; which item that is depends on the list currently loaded.
        contentAdapter.setSelectedIndex(1)

        renderContent?.let { renderContent ->
            val selectedLayer = renderContent.selectedLayer
            selectedLayer?.let { _selectedLayer ->
                val bitmapLayerDelegate =
                    _selectedLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
                bitmapLayerDelegate?.let { layer ->
                    layer.srcRender?.let {
                        // Bounds come from shapeBitmap when a shape was set above, otherwise from
                        // the layer bitmap.
                        val shape = shapeBitmap
                        if (shape != null) {
                            layer.initBounds(
                                0,
                                0,
                                (shape.width * contentMatrix.getScaleX()).toInt(),
                                (shape.height * contentMatrix.getScaleY()).toInt()
                            )
                        } else {
                            layer.initBounds(0, 0, it.width, it.height)
                        }
                    }
                }
            }
        }

        return super.checkVisibilityDefault()
    }

    /**
     * Despite its name this handles rotation. It turns the image by angle around (px, py) relative
     * to the mask and always consumes the event.
     */
    override fun interceptScale(
        one: TouchPointer,
        two: TouchPointer,
        angle: Float,
        px: Float,
        py: Float
    ): Boolean {
        shapeMatrix.postRotate(angle, px, py)
        return true
    }

    /**
     * Claims the pointer-down only when the controller's layer is a background layer; with no
     * layer it returns false.
     */
    override fun interceptPointerDown(
        event: MotionEvent,
        touchPointerA: TouchPointer?,
        touchPointerB: TouchPointer?
    ): Boolean {
        return renderLayer?.isBackgroundLayer() ?: false
    }

    /**
     * At the end of a touch the preview flag is cleared and a redraw removes the half-transparent
     * image; the event itself is not consumed.
     */
    override suspend fun interceptTouchAsync(event: MotionEvent, startX: Float, startY: Float): Boolean {
        isTouching = false
        renderContent?.invalidate()
        return false
    }

    /**
     * Turns the half-transparent preview on for the next draw without consuming the event.
     */
    override fun onDown(event: MotionEvent): Boolean {
        isTouching = true
        return false
    }

    /**
     * The image button duplicates the layer and gives it a square gray mask with a white fill. The
     * container opens the album. secondTitle switches to the background grid and title switches to
     * the shape library. A tab only reloads when the other mode is showing, so tapping the active
     * tab just keeps its selection.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding?.image -> {
                val content = renderContent
                content?.let {
                    EventBus.getLoadingEvent().post(true)
                    // All of the duplication and bitmap work runs on IO; only the final invalidate
                    // returns to the main thread.
                    scope.launch(Dispatchers.IO) {
                        content.layerManager.run {
                            duplicateLayer(
                                content.selectedLayer!!,
                                content.layers.indexOf(content.selectedLayer)
                            )
                        }
                        // Counted so that show can delete this many layers again.
                        layerCount++
                        val selected = content.selectedLayer
                        selected?.let {
                            val layerDelegate =
                                selected.getDelegateOfType(BitmapLayerDelegate::class.java)
                            layerDelegate?.let { layerDelegate1 ->
                                val layer = content.layers[0]
                                layer?.let {
                                    val bottomDelegate =
                                        layer.getDelegateOfType(BitmapLayerDelegate::class.java)
                                }
                                // Uses a square side of half of ScreenUtils.getAppScreenWidth(). The gray square becomes
                                // the shape, and fillLayer then gives the layer a white bitmap of
                                // the same size.
                                val shapeSize = (ScreenUtils.getAppScreenWidth() / 2f).toInt()
                                val backgroundBitmap =
                                    Bitmap.createBitmap(
                                        shapeSize, shapeSize,
                                        Bitmap.Config.ARGB_8888
                                    )
                                val canvas = BitmapDrawHelper.obtainCanvas()
                                canvas.setBitmap(backgroundBitmap)
                                // An opaque fill makes the mask cover the whole square, so the
                                // layer is clipped to a plain square.
                                canvas.drawColor(Color.GRAY)
                                BitmapDrawHelper.releaseCanvas(canvas)
                                shapeBitmap = backgroundBitmap
                                // The fill uses the square just set and the current contentMatrix.
                                // Example: a screen width of 1080 gives a side of 540, so with
                                // identity contentMatrix the layer gets a 540x540 white bitmap.
                                fillLayer(Color.WHITE, true)

                                // The image starts aligned with the mask's origin.
                                shapeMatrix.reset()

                                layerDelegate1.run {
                                    initBounds(
                                        0,
                                        0,
                                        (shapeBitmap!!.width * contentMatrix.getScaleX()).toInt(),
                                        (shapeBitmap!!.height * contentMatrix.getScaleY()).toInt()
                                    )
                                }
                                layerDelegate1.srcPath = null
                            }
                        }
                        EventBus.getRefreshEvent().post(true)
                        // invalidate is called on the main thread once the layer changes are done.
                        withContext(Dispatchers.Main) {
                            content.invalidate()
                        }
                    }
                }
            }

            binding?.container -> {
                // Opens the album for a single pick and hands the chosen image to onImageSelected.
                AlbumChoiceFactory.createChoice1007(context)
                    .build()
                    .observeSingleResult {
                        onImageSelected(it)
                    }
                    .startAlbum()
            }

            getGraftBinding().bottomTitleBinding.secondTitle -> {
                // The selected states are swapped so only the tapped tab is highlighted.
                getGraftBinding().bottomTitleBinding.secondTitle.isSelected = true
                getGraftBinding().bottomTitleBinding.title.isSelected = false
                if (isShapeListShown) {
                    showContentGrid()
                }
            }

            getGraftBinding().bottomTitleBinding.title -> {
                getGraftBinding().bottomTitleBinding.secondTitle.isSelected = false
                getGraftBinding().bottomTitleBinding.title.isSelected = true
                if (!isShapeListShown) {
                    showShapeList()
                }
            }
        }
    }

    /**
     * Replaces the layer bitmap with the picked image by passing 1000 to decodeScaled. It then
     * fits the image over the shape and sets bounds to the scaled shape. Images of type EMPTY are
     * ignored. shapeBitmap must be set, or the !! in the bounds call throws.
     */
    private fun onImageSelected(imageBean: ImageBean) {
        renderContent?.let { renderContent ->
            val selectedLayer = renderContent.selectedLayer
            selectedLayer?.let { _selectedLayer ->
                val layer = _selectedLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
                if (layer != null && imageBean.type != ImageType.EMPTY) {
                    val imageSource = imageBean.toImageSource()
                    layer.srcRender = imageSource?.decodeScaled(1000)
                    // This runs after srcRender is replaced, because the fit is measured from the
                    // new bitmap's size.
                    fitBitmapToView()
                    layer.initBounds(
                        0,
                        0,
                        (shapeBitmap!!.width * contentMatrix.getScaleX()).toInt(),
                        (shapeBitmap!!.height * contentMatrix.getScaleY()).toInt()
                    )
                }
            }
        }
    }

    /**
     * Enlarges the image through shapeMatrix when its shorter side is smaller than the shape's
     * longer scaled side, then shifts it up and left to centre it over the shape. Example: a
     * 400x400 shape at scale 1 and a 1000x500 photo need no scaling, and the shifts are dx = 500 -
     * 200 = 300 and dy = 250 - 200 = 50.
     */
    private fun fitBitmapToView() {
        renderContent?.let {
            val selectedLayer = it.selectedLayer
            selectedLayer?.let { _selectedLayer ->
                val layer = _selectedLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
                layer?.let { layer ->
                    val bitmap = layer.srcRender
                    bitmap?.let {
                        shapeBitmap?.let { shapeBitmap ->
                            val scaledWidth = (shapeBitmap.width * contentMatrix.getScaleX())
                            val scaledHeight = (shapeBitmap.height * contentMatrix.getScaleY())
                            val maxWH = max(scaledWidth, scaledHeight)
                            val minWH =
                                min(bitmap.width, bitmap.height).toFloat()
                            // Example: a 300x200 photo under a 400-pixel shape gives factor 400 /
                            // 200 = 2. The scale is about the origin, so the image becomes
                            // 600x400.
                            if (minWH < maxWH) {
                                val factor = maxWH / minWH
                                shapeMatrix.postScale(factor, factor)
                            }
                            var dx = 0F
                            var dy = 0F
                            // Each axis shifts only when the scaled image is larger than the shape
                            // on that axis. In the 600x400 example only dx = 300 - 200 = 100
                            // applies.
                            if (scaledWidth < bitmap.width * shapeMatrix.getScaleX()) {
                                dx = (bitmap.width * shapeMatrix.getScaleX()) / 2F - scaledWidth / 2F
                            }
                            if (scaledHeight < bitmap.height * shapeMatrix.getScaleY()) {
                                dy =
                                    (bitmap.height * shapeMatrix.getScaleY()) / 2F - scaledHeight / 2F
                            }
                            // The shift is negative because the image moves so that its centre
                            // lands on the shape's centre.
                            shapeMatrix.postTranslate(-dx, -dy)
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves the shape so that its centre, mapped through contentMatrix, lands on the image centre
     * mapped through shapeMatrix, by adding the difference to contentMatrix.
     */
    private fun centerLayer() {
        renderContent?.let {
            val selectedLayer = it.selectedLayer
            selectedLayer?.let { _selectedLayer ->
                val layer = _selectedLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
                layer?.let { it ->
                    val bitmap = it.srcRender
                    bitmap?.let {
                        shapeBitmap?.let { shapeBitmap ->
                            val ps = PointF(
                                shapeBitmap.width / 2f,
                                shapeBitmap.height / 2f
                            )
                            val pd = PointF(
                                bitmap.width / 2f,
                                bitmap.height / 2f
                            )
                            shapeMatrix.mapPoint(pd)
                            contentMatrix.mapPoint(ps)
                            // Example: an image centre mapped to (500, 400) and a shape centre
                            // mapped to (300, 300) move the shape by (200, 100).
                            val dx = pd.x - ps.x
                            val dy = pd.y - ps.y
                            contentMatrix.postTranslate(dx, dy)
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the content selection, selects and scrolls to the tapped title, and rebuilds the
     * content list. In shape-library mode it lists the names under that title's en key. In
     * background mode position 0 is the color page and other positions load backgrounds position -
     * 1 on IO. Nothing happens when shapeBean is null.
     */
    private fun onTitleItemClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        // noSelectedIndex (-1) clears the highlight, so no item looks applied before one is
        // tapped.
        contentAdapter.setSelectedIndex(noSelectedIndex)
        titleAdapter.setSelectedIndex(position)
        adapter.recyclerView.smoothScrollToPosition(position)
        shapeBean?.let {
            val shapeContentList = mutableListOf<ShapeContentBean>()
            if (contentAdapter.getAddDefaultItems()) {
                curHitContentIndex = position
                // The cast and the !! below throw if the title entry is not a ShapeTitleBean or if
                // shapeLib has no list for its key.
                val shapeTitleBean = it.shapeTittle[position] as ShapeTitleBean
                val key = shapeTitleBean.en
                val list = it.shapeLib[key]!!
                for (name in list) {
                    // Each name becomes a network image whose URL folder is shapeCategoryUrl plus
                    // the key with spaces removed. Example: the key "Line Art" gives "LineArt/".
                    // Files are saved under newShapeDir, where loadNetImage looks before
                    // downloading.
                    val imageBean = ImageBean(
                        ImageType.NET,
                        null,
                        NetImageBean(
                            MaterialLibrary.getInstance()
                                .shapeCategoryUrl + key.replace(" ", "") + "/",
                            MaterialLibrary.getInstance().smallDirName,
                            name,
                            MaterialLibrary.getInstance().bigDirName,
                            name,
                            FileUtils2.getExternalFileDirByName(MaterialPaths.newShapeDir).absolutePath,
                            false
                        ),
                        1,
                        false,
                        false,
                        0
                    )
                    val shapeContentBean = ShapeContentBean(imageBean)
                    shapeContentList.add(shapeContentBean)
                }
                contentAdapter.setNewInstance(shapeContentList)
            } else {
                curHitTitleIndex = position
                if (position != 0) {
                    // The list is filled on IO and handed to the adapter on the main thread after
                    // withContext returns.
                    activity.lifecycleScope.launch {
                        EventBus.showLoading()
                        withContext(Dispatchers.IO) {
                            val imageBeans = MaterialListLoader.getBackgrounds(position - 1)!!
                            for (imageBean in imageBeans) {
                                val shapeContentBean = ShapeContentBean(imageBean as ImageBean)
                                shapeContentList.add(shapeContentBean)
                            }
                        }
                        contentAdapter.setNewInstance(shapeContentList)
                        EventBus.hideLoading()
                    }
                } else {
                    shapeContentList.clear()
                    // The color page starts with a feedback item and a palette button, followed by
                    // every integer resource id from palette_00 to palette_23 inclusive.
                    shapeContentList.add(ShapeContentBean(feedback = true))
                    shapeContentList.add(ShapeContentBean(colorPalette = true))
                    for (color in com.ralsato.album.R.color.palette_00..com.ralsato.album.R.color.palette_23) {
                        val bean = ImageBean(
                            ImageType.RES,
                            resId = color
                        )
                        val shapeContentBean = ShapeContentBean(bean)
                        shapeContentList.add(shapeContentBean)
                    }
                    contentAdapter.setNewInstance(shapeContentList)
                }
            }
            // Runs before the asynchronous background list arrives, so it scrolls the list that is
            // showing at that moment.
            binding?.shapeList?.scrollToPosition(0)
        }
    }

    /**
     * Switches to background mode: it shows the album container instead of the image button, lists
     * titles as the local "Color" entry followed by the library background titles, and rebuilds
     * the content for curHitTitleIndex synchronously.
     */
    fun showContentGrid() {
        isShapeListShown = false
        binding?.image?.visibility = View.INVISIBLE
        binding?.container?.visibility = View.VISIBLE
        titleAdapter.data.clear()
        // With this flag false, content clicks no longer set selectedImage and loadShapeFile
        // replaces the layer bitmap instead of the mask.
        contentAdapter.setAddDefaultItems(false)
        titleAdapter.setNewInstance(titles)
        val shapeContentList = mutableListOf<ShapeContentBean>()

        // Same layout as the color page in onTitleItemClick; index n >= 1 maps to backgrounds n -
        // 1 because "Color" occupies title 0.
        if (curHitTitleIndex == 0) {
            shapeContentList.add(ShapeContentBean(feedback = true))
            shapeContentList.add(ShapeContentBean(colorPalette = true))
            for (color in com.ralsato.album.R.color.palette_00..com.ralsato.album.R.color.palette_23) {
                val bean = ImageBean(
                    ImageType.RES,
                    resId = color
                )
                val shapeContentBean = ShapeContentBean(bean)
                shapeContentList.add(shapeContentBean)
            }
        } else {
            // Loaded on the calling thread here, unlike onTitleItemClick, and the !! throws if the
            // loader returns null.
            val imageBeans = MaterialListLoader.getBackgrounds(curHitTitleIndex - 1)!!
            for (imageBean in imageBeans) {
                val shapeContentBean = ShapeContentBean(imageBean as ImageBean)
                shapeContentList.add(shapeContentBean)
            }
        }

        titleAdapter.setSelectedIndex(curHitTitleIndex)
        contentAdapter.setNewInstance(shapeContentList)
    }

    /**
     * Switches to shape-library mode. It re-reads and re-parses the "ShapeLib" material JSON on
     * every call, then lists the shapes of title curHitContentIndex and reselects that title. If
     * parsing yields null, both lists are left as they were.
     */
    fun showShapeList() {
        isShapeListShown = true
        val shapeContentList = mutableListOf<ShapeContentBean>()
        binding?.image?.visibility = View.VISIBLE
        binding?.container?.visibility = View.INVISIBLE

        val json = MaterialPaths.readMaterialJson("ShapeLib")
        shapeBean = Gson().fromJson(json, ShapeBean::class.java)
        contentAdapter.setAddDefaultItems(true)
        shapeBean?.let {
            // The cast and the !! on the map lookup throw if the saved index or key does not match
            // the parsed library.
            val shapeTitleBean = it.shapeTittle[curHitContentIndex] as ShapeTitleBean
            val key = shapeTitleBean.en
            val list = it.getShapeLib()[key]!!
            for (name in list) {
                val imageBean = ImageBean(
                    ImageType.NET,
                    null,
                    NetImageBean(
                        MaterialLibrary.getInstance()
                            .shapeCategoryUrl + key.replace(" ", "") + "/",
                        MaterialLibrary.getInstance().smallDirName,
                        name,
                        MaterialLibrary.getInstance().bigDirName,
                        name,
                        FileUtils2.getExternalFileDirByName(MaterialPaths.newShapeDir).absolutePath,
                        false
                    ),
                    1,
                    false,
                    false,
                    0
                )
                val shapeContentBean = ShapeContentBean(imageBean)
                shapeContentList.add(shapeContentBean)
            }
            contentAdapter.setNewInstance(shapeContentList)
            titleAdapter.setNewInstance(it.getShapeTittle())
            titleAdapter.setSelectedIndex(curHitContentIndex)
        }
    }

    /**
     * Created once on first use and shared by every ShapeMaskDrawer draw.
     */
    val xfermode by lazy {
        PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Built once on first use, so later changes to backgroundTitles are not reflected. The local
     * entry is placed first, making title n >= 1 correspond to backgrounds n - 1. Null entries in
     * backgroundTitles are skipped.
     */
    val titles by lazy {
        val titles = mutableListOf<ShapeTitleBean>()
        val shapeTitleBean = ShapeTitleBean()
        shapeTitleBean.ch = "纯色"
        shapeTitleBean.en = "Color"
        shapeTitleBean.ru = ""
        shapeTitleBean.ar = ""
        titles.add(shapeTitleBean)
        MaterialLibrary.getInstance().backgroundTitles?.forEach { materialTitleBean ->
            materialTitleBean?.let { materialTitleBean ->
                val newShapeTitleBean = ShapeTitleBean()
                newShapeTitleBean.ch = materialTitleBean.ch
                newShapeTitleBean.en = materialTitleBean.en
                newShapeTitleBean.ru = materialTitleBean.ru
                newShapeTitleBean.ar = materialTitleBean.ar
                titles.add(newShapeTitleBean)
            }
        }
        titles
    }

    /**
     * Passed to setSelectedIndex to clear the content highlight.
     */
    private val noSelectedIndex = -1
    /**
     * Mode flag: true for the shape library, false for the background and color grid.
     * loadShapeFile and the tab handlers branch on it.
     */
    var isShapeListShown = true
    /**
     * Places the layer's image relative to the mask. Gestures and fitBitmapToView edit it; content
     * clicks and resetState reset it.
     */
    var shapeMatrix: Matrix = Matrix()
    /**
     * Places the shape bitmap in layer space; its scale decides the size of fills and of the
     * bitmap baked by hide.
     */
    private var contentMatrix: Matrix = Matrix()
    var contentAdapter: ShapeContentAdapter = ShapeContentAdapter()
    var titleAdapter: ShapeTitleAdapter = ShapeTitleAdapter()

    override fun interceptPreDown(preDownEvent: MotionEvent, event: MotionEvent): Boolean {
        return true
    }

    override fun interceptEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun onItemMotion(renderContent: RenderContent, event: MotionEvent): Boolean {
        return true
    }

    /**
     * Download errors are dropped; loadNetImage still hides the loading indicator after calling
     * this.
     */
    private fun ignoreError(throwable: Throwable) {
    }

    /**
     * Download progress is not shown.
     */
    private fun ignoreProgress(aFloat: Float) {
    }

}
