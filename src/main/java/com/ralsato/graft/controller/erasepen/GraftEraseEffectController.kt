/*
 * Lets the user edit the selected layer's image with an erase brush and an erase effect, drawn
 * through the host render view. attachHost puts onDraw and onTouch into the host's background-draw
 * and pre-touch hooks, loads the layer's source bitmap and fits it to the view with the matrix;
 * reset takes the hooks out and frees the bitmaps. Touches feed MaskBrushEffect strokes in modes 0
 * and 1, or pan, zoom and rotate through the gesture detector in mode 2. The erase effect renders
 * into resultBitmap through the EffectListener callbacks, and applyEffect merges that into
 * overlayBitmap or writes the overlay back into the layer. undoManager snapshots before each
 * change, and its observable drives the undo and redo button states.
 */
package com.ralsato.graft.controller.erasepen

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.Observable
import androidx.lifecycle.lifecycleScope
import com.sydetro.touchretouch.effect.BitmapProcessor
import com.sydetro.touchretouch.effect.EffectListener
import com.sydetro.touchretouch.effect.EraseEffect
import com.sydetro.touchretouch.effect.MaskBrushEffect
import com.sydetro.touchretouch.effect.utils.BitmapConverter
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.databinding.EraseEffectViewBinding
import com.ralsato.common_ui.erase.EraseEffectPanel
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.cache.DiskCacheManager
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import events.EventBus

/**
 * The host supplies renderContent, maskBitmap, maskMatrix and the Android context; every redraw
 * goes through host.renderContent.invalidate().
 */
class GraftEraseEffectController(
    val host: EraseOpenController,
    activity: AppCompatActivity,
    binding: EraseEffectViewBinding
) : EraseEffectPanel<EraseEffectWrapper>(activity.lifecycleScope, binding),
    EffectListener {
    /** 初始图层源 src 图像 */
    var sourceBitmap: Bitmap? = null
        set(value) {
            field = value
        }

    /** 绘制图层 add layer 图像 */
    var overlayBitmap: Bitmap? = null
        set(value) {
            // Only assigning a different reference clears cachePath; setting the same bitmap again
            // keeps it.
            if (value != field) {
                field = value
                cachePath = null
            }
        }
        get() {
            return field
        }

    private val undoManager = EraseHistoryManager(this)

    private val maskEffect: MaskBrushEffect
    private val inkRenderer: EraseStrokeRenderer
    private val gestureController: TouchGestureDetector
    /**
     * Holds the view transform for every layer drawn in onDraw; loadSource also hands its matrix
     * to maskEffect, which handles the brush touches.
     */
    private val _matrixController = MatrixTransformer()
    /**
     * Holds exactly one wrapper, an EraseEffect built on the same maskEffect the brush draws into.
     */
    private lateinit var effectItemList: List<EraseEffectWrapper>

    init {
        maskEffect = MaskBrushEffect()
        // Registers this controller, so the effect's start, complete, finish and fail callbacks
        // come back here.
        maskEffect.listener = this

        inkRenderer = EraseStrokeRenderer(maskEffect)
        gestureController = TouchGestureDetector().apply {
            listener = (object : TouchGestureDetector.GestureListener {
                override fun onScale(scale: Float, focusX: Float, focusY: Float) {
                    _matrixController.scaleAround(scale, scale, focusX, focusY)
                }

                override fun onDrag(deltaX: Float, deltaY: Float) {
                    _matrixController.translate(deltaX, deltaY)
                }

                override fun onRotate(angle: Float, centerX: Float, centerY: Float) {
                    _matrixController.rotateAround(angle, centerX, centerY)
                }
            })
        }

        effectItemList = listOf(
            EraseEffectWrapper(
                EraseEffect(maskEffect)
            )
        )

        // Runs after effectItemList is assigned, so a getEffects call made during init() returns
        // the list instead of reading an uninitialized lateinit.
        init()

        // The default stroke preview is red at alpha 100 of 255, so the image shows through it.
        inkRenderer.color = Color.argb(100, 255, 0, 0)
        // On each undo-state change, undo is enabled when undoStack has entries and redo when
        // redoStack has entries.
        undoManager.undoObservable.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val first = !undoManager.undoStack.isEmpty()
                val second = !undoManager.redoStack.isEmpty()
                setSelectedStates(first, second)
            }

        })
    }

    /**
     * Draws through _matrixController with no paint, so every layer shares the same pan, zoom and
     * rotation.
     */
    private fun drawCanvas(bitmap: Bitmap, canvas: Canvas) {
        _matrixController.draw(
            canvas,
            bitmap,
            null
        )
    }

    private fun bitmapRect(bitmap: Bitmap): RectF {
        return RectF(
            0f,
            0f,
            bitmap.width.toFloat(),
            bitmap.height.toFloat()
        )
    }


    /**
     * Falls back to sourceBitmap when the host mask is missing or recycled, so the commit path has
     * a target whenever a source is loaded.
     */
    private fun getActiveBitmap(): Bitmap? {
        val bitmap = host.maskBitmap
        return if (bitmap === null || bitmap.isRecycled) sourceBitmap else bitmap
    }

    /**
     * Layers stack bottom to top as source, overlay, then any pending effect result; the stroke
     * preview is drawn in every mode except 2.
     */
    private fun onDraw(canvas: Canvas, paint: Paint?) {
        sourceBitmap?.let {
            drawCanvas(it, canvas)
        }
        overlayBitmap?.let {
            drawCanvas(it, canvas)
        }
        resultBitmap?.let {
            drawCanvas(it, canvas)
        }

        if (mode != 2) {
            inkRenderer.draw(canvas)
        }
    }

    /**
     * Always returns true, so the host treats each event as consumed, and redraws after every
     * event.
     */
    private fun onTouch(event: MotionEvent): Boolean {
        if (mode == 0 || mode == 1) {
            // While the effect list is showing, brush touches are dropped in modes 0 and 1.
            if (!isEffectListVisible()) {
                maskEffect.handleTouchEvent(event)
            }
        } else if (mode == 2) {
            gestureController.onTouchEvent(event)
        }
        // Only a finger lift commits anything: mode 0 may show the OK button, and mode 1 stamps
        // the stroke.
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            if (mode == 0) {
                if (canShowOk()) showOkButton()
            } else if (mode == 1) {
                if (!maskEffect.strokes.isEmpty()) {
                    lifecycleCoroutineScope.launch(Dispatchers.Main) {
                        // Checks again inside the coroutine because the strokes may be cleared,
                        // for example by onStrengthSelected or reset, before it runs.
                        if (maskEffect.strokes.isEmpty()) {
                            return@launch
                        }

                        EventBus.showLoading()
                        // The snapshot is taken before the overlay changes, so undo goes back to
                        // the state before the stroke.
                        undoManager.snapshotCurrent()

                        // With no overlay, nothing is stamped, but the strokes are still cleared
                        // below.
                        overlayBitmap?.let {
                            // Only the first stroke is drawn into the overlay; any others are
                            // thrown away by the clear that follows.
                            val path = maskEffect.strokes[0]
                            val canvas = maskEffect.canvasPool.acquire() as Canvas
                            canvas.drawFilter =
                                host.renderContent?.drawFilter
                            canvas.setBitmap(it)
                            // The xfermode is set only for this draw and removed afterwards, so
                            // later uses of the shared paint don't inherit it.
                            maskEffect.paint.xfermode = maskEffect.xfermode
                            maskEffect.paint.strokeWidth = path.strokeWidth
                            canvas.drawPath(path.path, maskEffect.paint)
                            maskEffect.paint.xfermode = null
                            maskEffect.canvasPool.release(canvas)
                            // The overlay changed in place and its setter did not run, so
                            // cachePath is cleared here by hand.
                            cachePath = null
                            refreshHost()
                        }

                        maskEffect.strokes.clear()
                        EventBus.hideLoading()
                    }
                }
            }
        }
        refreshHost()
        return true
    }

    /**
     * Must run before the user touches the view; reset undoes each hook set here.
     */
    fun attachHost() {
        LogUtils.e("test_", "begin")
        host.renderContent?.let { content ->
            content.setEditMode(true)
            content.drawBackground = ::onDraw
            content.preTouchHandler = ::onTouch
            // Deselects the layer while editing; reset selects it again.
            content.getSelectedLayer()?.let {
                it.setSelectedState(false)
            }
            content.getSelectedLayer()
                ?.getDelegateOfType(
                    BitmapLayerDelegate::class.java
                )?.let { bitmapLayerDelegate ->
                    bitmapLayerDelegate.srcRender?.let {
                        // Fits the layer's srcRender to the whole view size, centred.
                        loadSource(
                            it,
                            RectF(0f, 0f, content.viewSize.x.toFloat(), content.viewSize.y.toFloat())
                        )
                        // The flips are applied after the fit with preScale, about the bitmap
                        // centre in bitmap coordinates, so the preview matches the layer's flip
                        // flags. For a 400x300 bitmap the pivot is (200,150).
                        if(bitmapLayerDelegate.flipVertical == true){
                            _matrixController.matrix.preScale(
                                1f, -1f,
                                it.width.toFloat()  / 2f,
                                it.height.toFloat() / 2f
                            )
                        }
                        if(bitmapLayerDelegate.flipHorizontal==true){
                            _matrixController.matrix.preScale(
                                -1f, 1f,
                                it.width.toFloat()  / 2f,
                                it.height.toFloat() / 2f
                            )
                        }
                    }
                }
        }
        // Starts the brush at the slider's current size.
        maskEffect.brushSize = binding.isbSize.progress

        // In any mode other than 0, clicking the strength option runs its selection handler, which
        // sets white ink and clears the strokes.
        if (mode != 0) {
            binding.strengthHigh.performClick()
        }
    }

    fun isEffectListVisible(): Boolean {
        return binding.effectList.visibility == View.VISIBLE
    }

    /** 初始化并加载底片 */
    private fun loadSource(srcBitmap: Bitmap, target: RectF) {
        sourceBitmap = srcBitmap

        // Maps the bitmap into the view's rect.
        val bitmapRect = RectF(0f, 0f, srcBitmap.width.toFloat(), srcBitmap.height.toFloat())

        _matrixController.width = srcBitmap.width
        _matrixController.height = srcBitmap.height
        // CENTER keeps the aspect ratio. For a 1000x500 bitmap in a 1080x1920 view the scale is
        // min(1.08, 3.84) = 1.08, giving 1080x540 shifted down by (1920-540)/2 = 690.
        _matrixController.matrix.setRectToRect(bitmapRect, target, Matrix.ScaleToFit.CENTER)
        _matrixController.markDirty()
        // The mask area uses bitmap coordinates, not view coordinates.
        maskEffect.setArea(bitmapRect)
        maskEffect.matrix = _matrixController.matrix


        refreshHost()
    }

    /**
     * Returns true when it handled the request by closing the effect list and dropping any pending
     * result; false tells the caller nothing was done here.
     */
    fun tryCommit(): Boolean {
        if (isEffectListVisible()) {
            hideEffectList()
            onEffectReset()
            return true
        }
        return false
    }

    override fun onEffectSelectedStart() {
        inkRenderer.color = Color.argb(100, 255, 0, 0)
        refreshHost()
    }

    override fun onSizeSelected() {
        refreshHost()
    }

    override fun onStrengthSelected() {
        inkRenderer.color = -1
        // Any strokes in progress are dropped when the strength option is chosen.
        maskEffect.strokes.clear()
        refreshHost()
    }

    override fun onSizeChanged2(view: View) {
        undoManager.loadHistory()
    }

    override fun onEffectClicked(view: View) {
        undoManager.saveHistory()
    }

    override fun getEffects(): List<EraseEffectWrapper> {
        return effectItemList
    }

    override fun start(clazz: Class<in BitmapProcessor>) {
        EventBus.showLoading()
    }

    /**
     * The result is shown at once, then merged into the overlay by applyEffect(true).
     */
    override fun complete(clazz: Class<in BitmapProcessor>, bitmap: Bitmap) {
        resultBitmap = bitmap
        refreshHost()

        LogUtils.e("test_", "------", clazz, bitmap)
        applyEffect(true)
    }

    override fun finish(clazz: Class<in BitmapProcessor>) {
        EventBus.hideLoading()

    }

    override fun fail(clazz: Class<in BitmapProcessor>, e: Exception?) {

    }

    /** 应用画笔笔触大小 */
    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
        inkRenderer.strokeWidth = progress
    }


    fun refreshHost(){
        host.renderContent?.invalidate()
    }

    /**
     * Detaches the hooks first, then frees the editing bitmaps; the undo history is cleared on the
     * IO dispatcher without waiting.
     */
    fun reset() {
        LogUtils.e("test_", "end")
        host.renderContent?.let {
            it.setEditMode(false)
            it.drawBackground = null
            it.preTouchHandler = null
            it.getSelectedLayer()?.let {
                it.setSelectedState(true)
            }

        }

        sourceBitmap = null
        resultBitmap = null
        maskEffect.clearMask()
        for (item in effectItemList) {
            item.effect.reset()
        }

        // Recycles before dropping the reference; the setter also clears cachePath.
        overlayBitmap?.recycle()
        overlayBitmap = null
        snapshot?.recycle()
        snapshot = null
        lifecycleCoroutineScope.launch(Dispatchers.IO) {
            undoManager.clearAll()
        }
        refreshHost()
    }

    /**
     * Does nothing until reapplyCurrentEffect has built the snapshot, which is the input the
     * effect processes.
     */
    override fun applyEffect(effectItem: EraseEffectWrapper) {
        val target = snapshot ?: return

        val effect = effectItem.effect
        if (effect is EraseEffect) {
            if (!effect.getIsInitialized()) {
                // A failed initialization marks the item dirty, and later calls return here
                // quietly.
                if (effectItem.dirty) return

                // Initialization needs the activity's gl_container view and the window manager;
                // the bitmap converter decodes paths through ImageSource.
                val container = (host.context as AppCompatActivity).findViewById<FrameLayout>(R.id.gl_container)
                val wm = host.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val context = host.context.applicationContext
                effect.initialize(container, context, wm, object : BitmapConverter<String> {
                    override fun convert(obj: String?): Bitmap? {
                        return ImageSource.create(obj).decodeDefault()
                    }
                }) { success: Boolean, result: String ->
                    if (success) {
                        val view = View(container.context)
                        view.setBackgroundColor(Color.WHITE)
                        container.addView(view)

                        DiskCacheManager.getInstance().addCachePath2(result)
                        effect.execute(lifecycleCoroutineScope, target)
                    } else {
                        effectItem.dirty = true
                    }
                }
                return
            } else {
                // An effect that is already initialized shows its view and then runs below.
                effect.showView()
            }
        }

        LogUtils.e("test_", "")
        effectItem.effect.execute(lifecycleCoroutineScope, target)
    }

    override fun showEffectList(view: View) {
        reapplyCurrentEffect()
    }

    override fun hideEffectList() {
        onEffectListHidden()
        hideOkButton()
    }

    override fun reapplyCurrentEffect() {
        // Built only once, at the source's size and config, and reused afterwards.
        snapshot = snapshot ?: sourceBitmap?.let {
            Bitmap.createBitmap(it.width, it.height, it.config)
        }
        snapshot?.let {
            val canvas = maskEffect.canvasPool.acquire() as Canvas
            canvas.drawFilter = host.renderContent?.drawFilter
            canvas.setBitmap(it)
            // Cleared first so leftovers from an earlier composite don't show through.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            // The snapshot is the source with the overlay drawn over it, both at the origin.
            sourceBitmap?.let {
                canvas.drawBitmap(it, 0f, 0f, null)
            }
            overlayBitmap?.let {
                canvas.drawBitmap(it, 0f, 0f, null)
            }
            maskEffect.canvasPool.release(canvas)
        }
        super.reapplyCurrentEffect()
    }

    /**
     * OK shows only while brush strokes exist.
     */
    override fun canShowOk(): Boolean {
        return !maskEffect.strokes.isEmpty()
    }

    override fun onEffectListHidden() {
        if (!canShowOk()) {
            hideOkButton()
        }
    }

    /**
     * Drops the pending result, and redraws only if there was one.
     */
    override fun onEffectReset() {
        val bitmap = resultBitmap
        resultBitmap = null
        if (bitmap != null) {
            refreshHost()
        }
    }

    private var resultBitmap: Bitmap? = null
    /**
     * The source-plus-overlay composite the effect processes; reset recycles it.
     */
    var snapshot: Bitmap? = null

    /**
     * Has two paths: with the list open or a fresh effect result it merges the result into the
     * overlay; otherwise it writes the overlay into the layer.
     */
    fun applyEffect(fromEffect: Boolean = false):Boolean {
        LogUtils.e("test_", "------", fromEffect)
        // This branch returns true even when no merge is launched because the source or result is
        // null.
        if (isEffectListVisible() || fromEffect) {
            hideEffectList()

            LogUtils.e("test_", "------", fromEffect, sourceBitmap, resultBitmap)
            sourceBitmap?.let {
                resultBitmap?.let { bmp1 ->
                    lifecycleCoroutineScope.launch(Dispatchers.Default) {

                        val canvas = maskEffect.canvasPool.acquire() as Canvas
                        canvas.drawFilter = host.renderContent?.drawFilter
                        undoManager.snapshotCurrent()
                        // The first result becomes the overlay itself, and the setter clears
                        // cachePath; later results are drawn onto the existing overlay at the
                        // origin.
                        if (overlayBitmap == null) {
                            overlayBitmap = bmp1
                        } else {
                            canvas.setBitmap(overlayBitmap)
                            canvas.drawBitmap(bmp1, 0f, 0f, null)
                        }
                        maskEffect.canvasPool.release(canvas)
                        // Cleared after merging, so onDraw stops drawing the result as its own
                        // layer.
                        resultBitmap = null
                    }
                }
            }
            return true
        } else {
            val overlay = overlayBitmap
            if (sourceBitmap != null && overlay != null) {
                EventBus.showLoading()
                // The mask target and host matrix are read on the calling thread before the IO
                // coroutine starts.
                val maskB = getActiveBitmap()
                val matrix = host.maskMatrix

                lifecycleCoroutineScope.launch(Dispatchers.IO) {

                    if (maskB != null) {

                        val canvas = maskEffect.canvasPool.acquire() as Canvas
                        canvas.drawFilter = host.renderContent?.drawFilter
                        canvas.setBitmap(maskB)
                        // The overlay is scaled to fill the whole target; a 500x500 overlay on a
                        // 1000x1000 mask is drawn at 2x.
                        canvas.drawBitmap(overlay, null, bitmapRect(maskB), null)
                        maskEffect.canvasPool.release(canvas)

                        host.renderContent?.let { content ->
                            content.getSelectedLayer()
                                ?.getDelegateOfType(BitmapLayerDelegate::class.java)?.let {

                                    // Puts back the layer matrix the host kept, when there is one.
                                    if (matrix != null) {
                                        LogUtils.e("test_", "恢复layout Matrix")
                                        it.layerMatrix.set(matrix)
                                    }
                                    // The undo snapshot is posted and redo cleared before
                                    // srcRender is replaced, so undo returns to the layer as it
                                    // was before the commit.
                                    GraftEventBus.undoEvent.post(content.snapshot())
                                    GraftEventBus.cleanRedoEvent.post(true)


                                    it.withSrcRender(maskB)

                                    // The new srcRender is cached under a fresh key, the overlay
                                    // under an add key, and the add operation is recorded on the
                                    // layer.
                                    val key = it.createCacheKey()
                                    BitmapCache.forDir(it.cacheDir)
                                        .put(key, it.srcRender)

                                    it.cacheKey = key
                                    val key2 = it.createAddKey()
                                    BitmapCache.forDir(it.getAddCacheDir())
                                        .put(key2, overlay)
                                    it.addMaskOperation(it.getAddCacheDir(), key2)

                                    it.invalidate()
                                }
                        }
                    }
                    // Loading is hidden even when there was no target bitmap.
                    EventBus.hideLoading()
                }
            }
        }
        // The commit path returns false, as does the case where there was nothing to commit.
        return false
    }

    /**
     * Set to null whenever the overlay is replaced or drawn into.
     */
    var cachePath: String? = null
}
