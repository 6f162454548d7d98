/*
 * Provides the erase panel of the blend editor, which lets the user paint on the current bitmap
 * layer's mask and undo or redo each stroke. When the panel opens (checkVisibility with state 1),
 * it records the layer's matrix and flip flags, makes the layer interactive and applies the three
 * seek-bar values to the brush. Each finished stroke in touch mode 5 or 6 copies the mask into a
 * bitmap cache under a fresh key, and EraseHistory swaps masks in and out of that cache on undo
 * and redo. cancel restores the recorded matrix and flips, while hide commits the mask, crops the
 * layer and stores the results. The touchedDown flag is set in onDown and cleared in
 * interceptTouchAsync, and while it is set both cancel and hide return without doing anything.
 */
package com.ralsato.graft.controller.erase

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.blend.LayerCropper
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.magicindicator.FontNavigatorAdapter
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.UndoRedoHistory
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.touch.TouchDispatcher
import com.ralsato.graft.blend.touch.TouchPointer
import com.ralsato.graft.blend.util.AuxiliaryLineManager
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlEraseBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import events.EventBus
import java.io.File
import java.util.UUID
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EraseController(
    activity: AppCompatActivity,
    rootLayout: View,
    binding: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShowCallback: (() -> Unit)? = null,
    onHideCallback: (() -> Unit)? = null,
) : BlendController<GraftCtlEraseBinding>(
    activity,
    rootLayout,
    binding,
    renderContentBindView,
    showAnimListener,
    hideAnimListener,
    onShowCallback,
    onHideCallback
), IndicatorSeekBar.OnSeekBarChangeListener, TouchDispatcher.TouchInterceptor {

    /**
     * Holds the auxiliary-line setting captured when the panel opens, so that applyState can
     * restore it after the panel has forced the lines off.
     */
    var eraseEnabled: Boolean = false
    override fun getContentHeight(): Float {
        // Adds the binding root's top offset to the base height, for example 600 + 48 = 648; the
        // offset counts as 0 when the binding or its root is missing.
        return super.getContentHeight() + (this.binding?.rootLayout?.top?.toFloat() ?: 0f)
    }

    override fun getBindingViewId() = R.id.ll_ctl_layout

    /**
     * Setup runs only when the callback reports state 1, and runCatching discards any exception
     * thrown part way through. In every case the method returns true.
     */
    override fun checkVisibility(function: ((Int) -> kotlin.Unit)?): Boolean {
        super.checkVisibility {
            function?.invoke(it)
            kotlin.runCatching {
                if(it == 1) {
                    eraseEnabled = AuxiliaryLineManager.isEnabled()
                    AuxiliaryLineManager.setEnabled(false)
                    val content = renderContent ?: return@runCatching
                    content.setEditMode(true)
                    content.touchEnabled = true
                    // Each opening starts with empty undo and redo stacks, so steps from an
                    // earlier session can't be replayed.
                    history.clearAll()

                    // Routes the content's touch callbacks through this controller's intercept
                    // methods.
                    content.touchInterceptor = this
                    val layer = content.currentLayer?.getDelegateOfType(
                        BitmapLayerDelegate::class.java,
                    )?.also { layer ->
                        if(savedMatrix == null) {
                            // On the first opening a copy is allocated; on later openings the same
                            // Matrix is overwritten, so only the most recent opening's matrix is
                            // kept.
                            savedMatrix = Matrix(layer.layerMatrix)
                        } else {
                            savedMatrix?.set(layer.layerMatrix)
                        }
                        // flagAlpha holds the horizontal flip and flagInverse holds the vertical
                        // flip; cancel writes both back.
                        flagAlpha = layer.flipHorizontal
                        flagInverse = layer.flipVertical
                    } ?: return@runCatching

                    // The second mode button is disabled on the background layer; its click
                    // handler also checks for this case.
                    binding?.selTextTwo?.isEnabled = !content.currentLayer!!.isBackgroundLayer()
                    layer.isInteractive = true
                    // From here on, masks for undo and redo live in the cache named by this
                    // layer's edit directory, not in the default "graft" cache.
                    cacheName = layer.getMaskEditCacheDir()
                    // Simulates a tap on the first mode button, so each opening begins in touch
                    // mode 5.
                    binding?.selTextOne?.performClick()
                    indicator?.selectItem(0)
                    binding?.run {
                        // Seek-bar values are in screen units and are divided by the view scale,
                        // so progress 40 at scale 2 gives a brush size of 20 in layer units.
                        layer.brushSize = seekBarOne.progress.toFloat() / layer.getViewScale()
                        layer.blurRadius = seekBarThree.progress.toFloat() / layer.getViewScale()
                        layer.touchOffsetY = (seekBarTwo.progress.toFloat() / layer.getViewScale()).toInt()
                        layer.invalidate()
                    }
                }
            }
        }
        return true
    }

    var flagAlpha: Boolean = false
    var flagInverse: Boolean = false
    var savedMatrix: Matrix? = null

    /**
     * If a touch is still in progress, the whole cancel is skipped, including super.cancel.
     */
    override fun cancel(function: ((Int) -> kotlin.Unit)?) {
        if (touchedDown) {
            return
        }
        // Puts back the flips and matrix recorded at opening and drops the painted mask, so the
        // layer returns to how it was before editing.
        renderLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)?.run {
            flipHorizontal = flagAlpha
            flipVertical = flagInverse
            savedMatrix?.let {
                layerMatrix.set(it)
            }
            maskBitmap?.recycle()
            maskBitmap = null
            invalidate()
        }
        eraseCacheBitmap?.recycle()
        eraseCacheBitmap = null
        super.cancel(function)
    }

    var indicator: FontNavigatorAdapter? = null

    /**
     * Turns interaction off and resets the brush bitmap, the path and the touch mode to 0 before
     * the base class applies the state.
     */
    override fun applyState(function: ((Int) -> kotlin.Unit)?) {
        AuxiliaryLineManager.setEnabled(eraseEnabled)
        renderContent?.currentLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)?.run {
            isInteractive = false
            brushBitmap = null
            maskPath.reset()
            currentTouchMode = 0
        }
        super.applyState(function)
    }

    /**
     * Binds the controller and the history to the layout, registers this class as the listener for
     * all three seek bars, and wires the three mode buttons. Each button selects only itself and
     * sets a touch mode on the layer delegate.
     */
    override fun bindViews() {
        this.binding?.run {
            eraseController = this@EraseController
            mode = history
            executePendingBindings()
            seekBarOne.run {
                onSeekBarChangeListener = this@EraseController
            }
            seekBarThree.run {
                onSeekBarChangeListener = this@EraseController
            }
            seekBarTwo.run {
                onSeekBarChangeListener = this@EraseController
            }
            selTextOne.setOnClickListener { view ->
                view.isSelected = true
                selTextThree.isSelected = false
                selTextTwo.isSelected = false
                renderContent?.touchEnabled = true
                renderLayer?.delegate
                    ?.currentTouchMode = 5
            }
            // On the background layer a tap does nothing. Otherwise it selects mode 1 and turns
            // content touch off, unlike the other two buttons.
            selTextTwo.setOnClickListener {
                if(renderLayer?.isBackgroundLayer() == true) {
                    return@setOnClickListener
                }
                selTextOne.isSelected = false
                selTextThree.isSelected = false
                it.isSelected = true
                renderContent?.touchEnabled = false
                renderLayer?.delegate
                    ?.currentTouchMode = 1
            }
            selTextThree.setOnClickListener {
                selTextOne.isSelected = false
                it.isSelected = true
                selTextTwo.isSelected = false
                renderContent?.touchEnabled = true
                renderLayer?.delegate
                    ?.currentTouchMode = 6
            }
        }
    }

    private var touchedDown: Boolean = false
    /**
     * Returning false leaves the event to normal handling; the flag only blocks cancel and hide
     * until interceptTouchAsync clears it.
     */
    override fun onDown(event: MotionEvent): Boolean {
        touchedDown = true
        return false
    }

    /**
     * A single scratch bitmap reused for every snapshot that saveMaskToCache takes; it is recycled
     * in cancel and in releaseEditCache.
     */
    var eraseCacheBitmap: Bitmap? = null

    /**
     * Snapshots the layer's current mask into the named cache under the given key and returns that
     * key. It returns the key even when there is no layer or no mask and nothing was stored.
     */
    fun saveMaskToCache(cacheName: String, key: String): String {
        renderLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)?.let { layer ->
            val mask = layer.maskBitmap
            mask?.let {
                // The copy is made only on the first call; later calls reuse the bitmap, which
                // assumes the mask size stays the same.
                if (eraseCacheBitmap == null) {
                    eraseCacheBitmap = it.copy(
                        Bitmap.Config.ARGB_8888, true
                    )
                }
                eraseCacheBitmap?.let { cache ->
                    val canvas = BitmapDrawHelper.obtainCanvas()
                    // Clearing to transparent before drawing keeps old mask pixels from showing
                    // through in the new snapshot.
                    cache.eraseColor(Color.TRANSPARENT)
                    canvas.setBitmap(cache)
                    canvas.drawBitmap(it, 0f, 0f, null)
                    BitmapDrawHelper.releaseCanvas(canvas)

                    BitmapCache.getCache(cacheName).put(key, cache)
                }
            }
        }
        return key
    }

    override fun hide(function: ((Int) -> kotlin.Unit)?) {
        // Like cancel, hiding is skipped while a touch is still in progress.
        if (touchedDown) {
            return
        }
        // Shows loading before the background work starts; super.hide runs right away and doesn't
        // wait for that work.
        EventBus.loadingEvent.post(true)
        renderContent?.let { content ->
            val history = history
            scope.launch(Dispatchers.Default) {
                // Changes are committed only when at least one stroke was recorded; otherwise only
                // the save event and the cache release happen.
                if (history.undoStack.isNotEmpty()) {
                    // Posts a snapshot of the content to the app-wide undo before the layer is
                    // changed, and clears the app-wide redo.
                    GraftEventBus.undoEvent.post(content.createSnapshot())
                    GraftEventBus.cleanRedoEvent.post(true)
                    content.currentLayer?.
                    getDelegateOfType(BitmapLayerDelegate::class.java)?.also { layer ->
                        layer.applyMaskToCache()
                        content.currentLayer?.run {
                            LayerCropper.cropLayer(this)
                        }
                        // Stores the edited source bitmap under a new key and points the layer at
                        // it.
                        val key = layer.createCacheKey()
                        BitmapCache.getCache(layer.cacheDir).put(key, layer.srcRender)
                        layer.cacheKey = key

                        val maskKey = layer.createMaskKey()
                        // Copies the mask into the layer's mask cache and registers it as a mask
                        // operation, then drops the live mask.
                        saveMaskToCache(layer.getMaskCacheDir(), maskKey)
                        layer.replaceMaskOperation(layer.getMaskCacheDir(), maskKey)
                        layer.maskBitmap?.recycle()
                        layer.maskBitmap = null
                        layer.invalidate()
                    }
                }
                EventBus.saveEvent.post(true)
                withContext(Dispatchers.Main) {
                    // Releases the edit cache on the main thread after the commit finishes; if
                    // there is no render content, it is released right away instead.
                    releaseEditCache()
                }
            }
        } ?: releaseEditCache()
        super.hide(function)
    }

    /**
     * Empties the per-session undo cache, frees the scratch bitmap and rebuilds the layer's shadow
     * from its source bitmap.
     */
    private fun releaseEditCache() {
        BitmapCache.getCache(cacheName).clear()

        eraseCacheBitmap?.recycle()
        eraseCacheBitmap = null
        renderLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)?.also {
            it.generateShadowBitmap(it.srcRender!!)
        }
    }

    fun newCacheKey(): String {
        // The random UUID gives every snapshot a distinct key, so cache entries never overwrite
        // one another.
        return "erase-" + UUID.randomUUID()
    }

    /**
     * Default cache name, used until checkVisibility replaces it with the layer's edit directory.
     */
    var cacheName: String = "graft"

    val history: EraseHistory by lazy { EraseHistory() }

    /**
     * Undo and redo stacks of cache keys, where each key names a mask snapshot stored in the cache
     * called cacheName.
     */
    inner class EraseHistory : UndoRedoHistory<String>() {

        override fun clearRedo() {
            // For each redo key, the remove call placed among the log arguments drops that key's
            // bitmap from the cache; super.clearRedo then empties the stack.
            redoStack.forEach { key ->
                LogUtils.e(
                    cacheName,
                    key,
                    "cdu_bi_${key.hashCode()}",
                    BitmapCache.getCache(cacheName).get(key),
                    "-------clearRedo  cdu_bi_${key.hashCode()} ${BitmapCache.getCache(cacheName).remove(key)}",
                    BitmapCache.getCache(cacheName).get(key)
                )
                val mask = File(cacheName, "cdu_bi_${key.hashCode()}")
            }
            super.clearRedo()
        }

        override fun notifyChanged() {
            // Observers get the new stacks at once, but the change notification comes 200 ms later
            // on a background dispatcher.
            redoObservable.set(redoStack)
            undoObservable.set(undoStack)
            scope.launch(Dispatchers.Default) {
                delay(200L)
                redoObservable.notifyChange()
                undoObservable.notifyChange()
            }
        }

        /**
         * Takes the newest redo key, pushes a snapshot of the current mask as an undo step, and
         * makes the cached bitmap's alpha the layer's mask. An empty redo stack makes this a
         * no-op.
         */
        override fun loadHistory() {
            if (redoStack.isEmpty()) {
                return
            }
            val k = redoStack.removeLast()
            renderLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)
                ?.also { layer ->
                    kotlin.runCatching {
                        EventBus.flush()
                        scope.launch(Dispatchers.Default) {
                            pushUndo(saveMaskToCache(cacheName, newCacheKey()))
                            val mask = BitmapCache.getCache(cacheName).getBitmap(k, true)
                            layer.maskBitmap = mask?.extractAlpha()
                            // After its alpha has been extracted, the cached bitmap is removed and
                            // recycled, so each key can be restored only once.
                            BitmapCache.getCache(cacheName).remove(k)
                            mask?.recycle()

                            withContext(Dispatchers.Main) {
                                EventBus.sync()
                                layer.invalidate()
                            }
                        }
                    }
                }
        }

        /**
         * The reverse of loadHistory: it takes the newest undo key, saves the current mask as a
         * redo step and restores the mask stored under that key.
         */
        override fun saveHistory() {
            kotlin.runCatching {
                if (undoStack.isEmpty()) {
                    return
                }
                val k = undoStack.removeLast()
                renderLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)
                    ?.also { layer ->
                        kotlin.runCatching {
                            EventBus.flush()
                            scope.launch(Dispatchers.Default) {
                                pushRedo(saveMaskToCache(cacheName, newCacheKey()))
                                val mask = BitmapCache.getCache(cacheName).getBitmap(k, true)
                                layer.maskBitmap = mask?.extractAlpha()
                                BitmapCache.getCache(cacheName).remove(k)
                                mask?.recycle()

                                withContext(Dispatchers.Main) {
                                    EventBus.sync()
                                    layer.invalidate()
                                }
                            }
                        }
                    }
            }
        }
    }

    override fun getTitleStringId() = R.string.graft_btn_ctl_erase

    override fun getControlViewId(): Int = R.id.ctl_erase

    override fun getContainerId(): Int = R.id.ctl_erase_stub

    override fun getLayoutId(): Int = R.layout.graft_ctl_erase

    /**
     * The intercept methods below return false, so they leave those events to the default
     * handling.
     */
    override fun interceptPreDown(preDownEvent: MotionEvent, event: MotionEvent): Boolean {
        return false
    }

    override fun interceptEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun interceptScroll(
        downEvent: MotionEvent,
        curEvent: MotionEvent,
        velocityX: Float,
        velocityY: Float,
        isFling: Boolean,
    ): Boolean {
        return false
    }

    override suspend fun interceptTouchAsync(event: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Cleared first, so that cancel and hide are allowed again even when this touch records no
        // history.
        touchedDown = false

        renderContent?.let { content ->
            binding?.run {
                // Applies the seek-bar values again on each touch, so brush size, softness and
                // offset follow the current view scale.
                content.currentLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)
                    ?.also { layer ->
                        val r: Float = seekBarOne.progress.toFloat() / layer.getViewScale()
                        layer.brushSize = r

                        layer.blurRadius = seekBarThree.progress.toFloat() / layer.getViewScale()
                        layer.touchOffsetY = (seekBarTwo.progress.toFloat() / layer.getViewScale()).toInt()
                        layer.invalidate()
                        // Only touch modes 5 and 6 record a history step
                        if (layer.currentTouchMode != 5
                            && layer.currentTouchMode != 6) {
                            return false
                        }
                    }
            }

            // The content's touch modes 2 and 3 also skip recording.
            if (content.touchMode == 2 || content.touchMode == 3) {
                return false
            }
        }

        // A short touch that barely moved is not treated as a stroke
        if (event.eventTime - event.downTime < 100
            && abs(velocityX) <= 2f && abs(velocityY) <= 2f) {
            // For example, a 60 ms touch with velocities 1 and 0 is skipped, while the same touch
            // with velocity 3 is saved.
            return false
        }

        // The mask is copied on the IO dispatcher; the undo push, the redo clear and the redraw
        // are then posted to the main thread.
        EventBus.flush()
        withContext(Dispatchers.IO) {
            val ms = saveMaskToCache(cacheName, newCacheKey())
            scope.launch(Dispatchers.Main) {
                history.pushUndo(ms)
                history.clearRedo()
                EventBus.sync()
                renderContent?.invalidate()
            }
        }
        return false
    }

    override fun onItemMotion(renderContent: RenderContent, event: MotionEvent): Boolean {
        // Always reports the item motion as handled.
        return true
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        renderContent?.currentLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)?.also { layer ->
            layer.centerCursor = false
            layer.invalidate()
        }
    }

    /**
     * On the background layer the pointer-down is always intercepted. On other layers it is
     * intercepted only while the layer is interactive and a path has been started, and it is not
     * intercepted when the layer isn't a bitmap layer.
     */
    override fun interceptPointerDown(event: MotionEvent, b1: TouchPointer?, b2: TouchPointer?): Boolean {
        if (renderLayer?.isBackgroundLayer() == true) {
            return true
        }
        val layer = renderLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)
            ?: return false
        LogUtils.e("-: "+layer.isInteractive+"  "+layer.pathStarted)
        return layer.isInteractive && layer.pathStarted
    }

    override fun interceptPointerMove(
        one: TouchPointer,
        two: TouchPointer,
        focusX: Float,
        focusY: Float,
        span: Float,
    ): Boolean {
        return false
    }

    override fun interceptScale(
        one: TouchPointer,
        two: TouchPointer,
        focusX: Float,
        focusY: Float,
        span: Float,
    ): Boolean {
        return false
    }

    /**
     * While a seek bar is being dragged, the brush cursor is drawn at the centre so that the new
     * size can be previewed.
     */
    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
        renderContent?.currentLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)?.also { layer ->
            layer.centerCursor = true
            layer.invalidate()
        }
    }

    /**
     * Maps each seek bar to one brush setting by its view id, in the same layer units as the
     * opening setup; an unknown id only triggers a redraw.
     */
    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: kotlin.Float, fromUser: kotlin.Boolean) {

        renderContent?.currentLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)?.also { layer ->
            when (seekBar.id) {
                R.id.isb_brush_size ->
                    layer.brushSize = progress / layer.getViewScale()

                R.id.isb_soft ->
                    layer.blurRadius = progress / layer.getViewScale()

                R.id.isb_offset ->
                    layer.touchOffsetY = (progress / layer.getViewScale()).toInt()
            }
            layer.invalidate()
        }
    }

    /**
     * The three layer names this controller may be used with.
     */
    override fun getAllowedLayerNames(): Array<String> {
        return arrayOf(
            "DEFAULT_BG_LAYER",
            "FG_TEXT_LAYER",
            "DEFAULT_FG_LAYER",
        )
    }

    override fun prepareAnimation() {
    }
}
