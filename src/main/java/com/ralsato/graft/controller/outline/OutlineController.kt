/*
 * Drives an outline editing panel for bitmap layers. The panel's controls feed radius, soft-edge,
 * colour and image settings into an OutlineProcessor, which a custom draw listener paints onto the
 * layer. getOutlineOperation attaches that listener to the selected layer's BitmapLayerDelegate
 * the first time it is asked, and every control goes through it, so a layer carrying another kind
 * of listener gets no changes. Edge detection runs asynchronously when the panel is shown or a
 * layer is picked, with loading events around it. Hiding the panel pushes an undo snapshot and, on
 * a background coroutine, bakes each outlined foreground layer into a new source bitmap, caches
 * the outline and the result and records an operation, then finishes the hide on the main thread;
 * applyState instead drops every foreground listener.
 */
package com.ralsato.graft.controller.outline

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import draleza.setupList
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.drawBitmap
import com.ralsato.common_utils.drawBitmapWithMatrix
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.common_utils.operate.OutlineProcessor
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.adapter.OutlineAdapter
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlOutlineBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import events.AppEvents
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Panel controller that is also the listener of its own radius seek bar; all constructor arguments
 * pass straight through to BlendController.
 */
class OutlineController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShown: (() -> Unit)? = null,
    onHidden: (() -> Unit)? = null
) : BlendController<GraftCtlOutlineBinding>(
    activity,
    rootLayout,
    DB,
    renderContentBindView,
    showAnimListener,
    hideAnimListener,
    onShown,
    onHidden
), IndicatorSeekBar.OnSeekBarChangeListener {
    /**
     * Colour list adapter, kept so later callbacks can move its highlight: index 2 when the panel
     * opens, -1 to clear it after the picker dialog or eyedropper sets a colour.
     */
    private var adapter: OutlineAdapter? = null

    /**
     * Returns the processor for the panel's layer, creating it on first use. If the layer's bitmap
     * delegate has a source render and no draw listener, a new processor is built with radius 50,
     * colour -1 (opaque white as an ARGB int), keepOriginal off and the render as detection
     * bitmap, then wrapped in an OutlineDraw. Null comes back when there is no layer, no bitmap
     * delegate or no render.
     */
    fun getOutlineOperation(): OutlineProcessor? {
        renderLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)?.apply {
            val bitmap = createSrcRender()
            if (bitmap != null) {
                if (drawListener == null) {
                    val outlineProcessor = OutlineProcessor().apply {
                        keepOriginal = false
                        with(outlineBean) {
                            this.radius = 50f
                            this.color = -1
                            detectBitmap = bitmap
                        }
                    }
                    drawListener = OutlineDraw(outlineProcessor)
                }
                // A listener of another type makes the cast throw; it is caught and reported as
                // null, so callers then do nothing for that layer.
                try {
                    return (drawListener as OutlineDraw).outline
                } catch (e: Exception) {
                    return null
                }
            }
        }
        return null
    }

    /**
     * When the visibility check reports 1, the processor is synced to the current slider and
     * soft-edge state, recoloured white and the third colour item highlighted. Detection is then
     * started if the detection bitmap has not been processed yet. Always reports true.
     */
    override fun checkVisibilityDefault(): Boolean {
        super.checkVisibility {
            if (it == 1) {
                getOutlineOperation()?.apply {
                    this.setRadius(binding?.seekBar?.progress ?: 0f)
                    this.setSoftEdge((binding?.softButton?.isSelected == true))
                    this.setColor(-1)
                    adapter?.setSelectIndex(2)

                    val detectBitmap = outlineBean.detectBitmap
                    // Loading is dismissed whether detection succeeded or not, but the scene is
                    // only redrawn on success.
                    if (detectBitmap != null && !isDetected) {
                        AppEvents.showLoadingEvent().post(true)
                        processAsync(detectBitmap) {
                            if (it) {
                                renderContent?.requestRender()
                            }
                            AppEvents.dismissLoading()
                        }
                    }
                }
            }
        }
        return true
    }

    override fun getLayoutId(): Int =
        R.layout.graft_ctl_outline
    override fun getBindingViewId(): Int =
        R.id.ll_ctl_layout
    override fun getControlViewId(): Int =
        R.id.ctl_outline
    override fun getTitleStringId(): Int =
        R.string.graft_btn_ctl_stroke
    override fun getContainerId(): Int =
        R.id.ctl_outline_stub

    /**
     * Wires the soft-edge toggle, the colour list and the slider; each control clears the layer's
     * selected state before applying its change.
     */
    override fun bindViews() {
        binding?.run {
            this.softButton.setOnClickListener {
                this.softButton.isSelected = !this.softButton.isSelected
                renderLayer?.setSelectedState(false)
                renderLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)?.apply {
                    // The toggle only reaches the processor when the layer already carries an
                    // OutlineDraw; otherwise only the button state flips.
                    when (drawListener) {
                        is OutlineDraw -> {
                            getOutlineOperation()?.setSoftEdge(softButton.isSelected)
                            renderContent?.requestRender()
                        }
                    }
                }
            }
            val rv = this.colorList
            val llm = CenterLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false)
            rv.layoutManager = llm
            rv.setupList(0)
            rv.clearAnimation()
            val outlineAdapter = OutlineAdapter(rv.context)
            outlineAdapter.firstCanRepeatClick = true
            adapter = outlineAdapter
            outlineAdapter.setOnItemClickListener { _, _, position ->
                renderLayer?.setSelectedState(false)
                llm.smoothScrollToPosition(rv, RecyclerView.State(), position)
                // Position 0 opens the colour picker dialog, whose result arrives in onPositive;
                // position 1 starts the on-canvas colour picker; every other position is a preset
                // colour or a downloaded image.
                when (position) {
                    0 -> {
                        showColorPicker()
                    }

                    1 -> {

                        // The picked colour is applied to the processor and the list highlight
                        // cleared.
                        pickColorView.startPicking {
                            getOutlineOperation()?.setColor(it)
                            adapter?.setSelectIndex(-1)
                        }
                    }

                    else -> {
                        val item = outlineAdapter.getItem(position)
                        // A null colour passes this test and is then skipped by let; only a zero
                        // colour falls through to the image branch, which needs the downloaded
                        // file on disk. For example, colour 0 with a net image whose file exists
                        // decodes that file and hands it to setImage.
                        if (item.color != 0) {
                            item.color?.let {
                                getOutlineOperation()?.setColor(it)
                                renderContent?.requestRender()
                            }
                        } else if (item.netImageBean != null) {
                            val file =
                                File(item.netImageBean!!.saveDir, item.netImageBean!!.bigName)
                            if (file.exists()) {
                                // Decoding failures are printed and leave the outline unchanged,
                                // since setImage is never reached.
                                try {
                                    val inputSrc: ImageSource = ImageSource.create(file)

                                    val requestImage = inputSrc.decodeDefault()
                                    getOutlineOperation()?.setImage(requestImage)
                                    renderContent?.requestRender()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
            rv.adapter = outlineAdapter
            // The controller itself handles slider events; see onProgressChanged.
            seekBar.onSeekBarChangeListener = this@OutlineController
        }
    }

    /**
     * Result of the colour picker dialog opened from position 0 of the list.
     */
    override fun onPositive(color: Int) {
        getOutlineOperation()?.setColor(color)
        renderContent?.requestRender()
    }

    /**
     * Layer names returned to BlendController as the ones this panel allows.
     */
    override fun getAllowedLayerNames(): Array<String> =
        arrayOf(
            "BG_IMAGE_LAYER",
            "BG_PAINT_LAYER",
            "DEFAULT_BG_LAYER",
            "FG_TEXT_LAYER",
            "DEFAULT_FG_LAYER"
        )

    override fun onItemClick2(renderContent: RenderContent, renderLayer: RenderLayer?): Boolean {
        // A closed panel leaves the layer alone, as the layer and mix panels do: the activity
        // tells its last controller of every selection, the undo's among them.
        if (!shown) return false
        // For the newly selected layer the controls are reloaded from its processor, which is
        // created if needed. Detection is started if still pending, with the loading event around
        // it as in checkVisibilityDefault.
        getOutlineOperation()?.apply {
            binding?.run {
                seekBar.progress = outlineBean.radius
                softButton.isSelected = outlineBean.softEdge
            }
            val detectBitmap = outlineBean.detectBitmap
            if (detectBitmap != null && !isDetected) {
                AppEvents.showLoadingEvent().post(true)
                processAsync(detectBitmap) {
                    if (it) {
                        renderContent.requestRender()
                    }
                    AppEvents.dismissLoading()
                }
            }
        }
        return true
    }


    /**
     * Draw listener installed on a layer's bitmap delegate that paints the processor's output.
     * bitmap and scale hold the baked outline and the source scale between the outline pass in
     * hide and the merge that follows it.
     */
    inner class OutlineDraw(var outline: OutlineProcessor) :
        BaseRenderLayerDelegate.DrawListener() {

        var bitmap: Bitmap? = null
        var scale = 1f

        /**
         * Drops the baked bitmap reference and recycles the image held by the outline settings.
         */
        override fun onReset() {
            bitmap = null
            outline.outlineBean.recycleImage()
        }

        override fun drawLayer(
            baseRenderLayerDelegate: BaseRenderLayerDelegate<*, *>,
            canvas: Canvas,
            paint: Paint?
        ): Boolean {
            // Only getOutlineOperation creates this listener, and it attaches it to a
            // BitmapLayerDelegate, so the cast holds for listeners made there.
            baseRenderLayerDelegate as BitmapLayerDelegate
            // Without a paint or a source render nothing is drawn, yet true is still returned.
            if (paint == null) return true
            baseRenderLayerDelegate.createSrcRender() ?: return true
            canvas.save()
            canvas.concat(baseRenderLayerDelegate.cameraMatrix)
            // Paint state is cleared, set from the delegate's alpha and xfermode, and cleared
            // again afterwards, so this layer's settings do not carry over to later draws that
            // share the same paint.
            paint.xfermode = null
            paint.maskFilter = null
            paint.alpha = baseRenderLayerDelegate.alpha
            if (baseRenderLayerDelegate.xfermode != null) paint.xfermode =
                baseRenderLayerDelegate.xfermode
            paint.isFilterBitmap = true
            // The processor draws in layer space: the camera matrix is applied first, then the
            // layer matrix inside a nested save so it is undone before the outer restore.
            outline.let {
                canvas.save()
                canvas.concat(baseRenderLayerDelegate.layerMatrix)
                it.draw(canvas)
                canvas.restore()
            }
            paint.alpha = 255
            paint.xfermode = null
            paint.maskFilter = null
            canvas.clipPath(baseRenderLayerDelegate.buildPath())
            canvas.restore()
            return true
        }
    }

    /**
     * Each foreground bitmap delegate loses its draw listener, so the next getOutlineOperation
     * builds a fresh processor. An active on-canvas colour picker is hidden and the highlight
     * cleared. The base applyState runs in every case, including when there is no render content.
     */
    override fun applyState(listener: ((code: Int) -> Unit)?) {
        run {
            if (renderContent == null) return@run
            val fgRenderLayers = renderContent!!.fgRenderLayers
            for (fgRenderLayer in fgRenderLayers) {
                val delegate =
                    fgRenderLayer.getDelegateOfType(BitmapLayerDelegate::class.java) ?: continue
                delegate.drawListener = null
            }
            if (!isPickColorAttached()) return@run
            if (pickColorView.visibility == View.VISIBLE) {
                pickColorView.visibility = View.INVISIBLE
                adapter?.setSelectIndex(-1)
                renderContent?.requestRender()
            }
        }
        super.applyState(listener)
    }

    // 隐藏
    override fun hide(listener: ((code: Int) -> Unit)?) {
        AppEvents.applyStartEvent().post(true)
        renderContent?.run {
            GlobalScope.launch {
                GraftEventBus.undoEvent.post(this@run.createSnapshot())
                GraftEventBus.cleanRedoEvent.post(true)
                // One matrix is reused for every layer and reset before each use.
                val matrix = Matrix()
                for (fgRenderLayer in this@run.fgRenderLayers) {
                    val delegate =
                        fgRenderLayer.getDelegateOfType(BitmapLayerDelegate::class.java) ?: continue
                    val createSrcRender = delegate.createSrcRender() ?: continue

                    when (delegate.drawListener) {
                        is OutlineDraw -> {
                            val drawListener = delegate.drawListener as OutlineDraw
                            // Layers whose outline settings report isEmpty2 get no baked bitmap.
                            // Otherwise the processor draws into a source-sized ARGB canvas with
                            // keepOriginal switched on for this pass only, and its scale is kept
                            // for the merge below.
                            if (drawListener.outline.outlineBean.isEmpty2.not()) {
                                drawListener.bitmap = Bitmap.createBitmap(
                                    createSrcRender.width,
                                    createSrcRender.height,
                                    Bitmap.Config.ARGB_8888
                                )
                                drawListener.bitmap?.run {
                                    Canvas(this).let { line ->
                                        drawListener.outline.keepOriginal = true
                                        drawListener.outline.draw(line)
                                        drawListener.outline.keepOriginal = false
                                        drawListener.scale = drawListener.outline.scale
                                    }
                                }
                            }
                            // Repeats the type check; the merge only runs when a baked bitmap
                            // exists.
                            when (delegate.drawListener) {
                                is OutlineDraw -> {
                                    val bitmap = drawListener.bitmap
                                    if (bitmap != null) {
                                        val render = Bitmap.createBitmap(
                                            createSrcRender.width,
                                            createSrcRender.height,
                                            Bitmap.Config.ARGB_8888
                                        )
                                        // The outline is drawn first and the source over it,
                                        // scaled about the canvas centre: with a 400x300 source
                                        // and scale 0.8 the source covers 320x240 starting at (40,
                                        // 30).
                                        Canvas(render).let { renderCanvas ->
                                            bitmap.drawBitmap(renderCanvas, 0f, 0f, null)
                                            matrix.reset()
                                            matrix.postScale(
                                                drawListener.scale,
                                                drawListener.scale,
                                                renderCanvas.width / 2f,
                                                renderCanvas.height / 2f
                                            )
                                            createSrcRender.drawBitmapWithMatrix(renderCanvas, matrix, null)

                                            // The old source is recycled and replaced, so later
                                            // createSrcRender calls return the merged bitmap that
                                            // the cache step below stores.
                                            createSrcRender.recycle()
                                            delegate.srcRender = render

                                            // 保存描边
                                            kotlin.run {
                                                // The baked outline is cached under a fresh key and
                                                // then recycled. The Operation records the cache
                                                // directory, the key and the scale used.
                                                val outlineCacheKey = delegate.createOutlineKey()
                                                BitmapCache.of(delegate.getOutlineCacheDir())
                                                    .put(
                                                        outlineCacheKey,
                                                        drawListener.bitmap
                                                    )
                                                drawListener.bitmap?.recycle()
                                                // 记录操作
                                                val operation = Operation("out_line")
                                                operation.outLineCacheDirName =
                                                    delegate.getOutlineCacheDir()
                                                operation.outLineCacheKey = outlineCacheKey
                                                operation.outLineSrcScale =
                                                    drawListener.scale
                                                delegate.operations?.add(operation)
                                            }

                                            // 保存原始图
                                            kotlin.run {
                                                // The merged source is cached under a new key, which
                                                // becomes the delegate's cacheKey.
                                                val key = delegate.createCacheKey()
                                                BitmapCache.of(delegate.cacheDir)
                                                    .put(key, delegate.createSrcRender())
                                                delegate.cacheKey = key
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Rendering, the base hide and the apply-end event run on the main thread. This is
                // launched after the layer loop, while the shadow regeneration below continues on
                // the background coroutine.
                GlobalScope.launch(Dispatchers.Main) {
                    this@run.requestRender()
                    super.hide(listener)
                    AppEvents.applyEndEvent().post(true)
                }
                // Shadows are regenerated from the current layer's merged render.
                this@run.currentLayer?.run {
                    getDelegateOfType(BitmapLayerDelegate::class.java)?.apply {
                        createSrcRender()?.run {
                            generateShadowBitmap(this)
                        }
                    }
                }
                // The panel's layer too, unless it is that layer, only once the loop above has
                // replaced (and recycled) the render it reads.
                renderLayer?.takeIf { it !== this@run.currentLayer }?.run {
                    getDelegateOfType(BitmapLayerDelegate::class.java)?.apply {
                        createSrcRender()?.run {
                            generateShadowBitmap(this)
                        }
                    }
                }
            }
        }
    }

    fun onRefresh() {}
    /**
     * Touching the slider clears the layer's selected state, like the other controls.
     */
    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
        renderLayer?.setSelectedState(false)
    }

    /**
     * Only changes flagged as from the user update the radius, using the bar's progress value.
     * Updates reported as not from the user, such as the one in onItemClick2, change nothing here.
     */
    override fun onProgressChanged(seekBar: IndicatorSeekBar, progressFloat: Float, fromUser: Boolean) {
        if (fromUser) {
            getOutlineOperation()?.setRadius(seekBar.progress)
            renderContent?.requestRender()
        }
    }

    /**
     * Nothing happens on release; each change was already applied and rendered while dragging.
     */
    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {

    }
}
