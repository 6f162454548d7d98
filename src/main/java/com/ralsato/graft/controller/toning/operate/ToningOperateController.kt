/*
 * Coordinates image toning operations, indexed 0 to 9, which share one GPU filter group and one
 * offscreen GL helper that renders the current layer. Operations are created lazily by index and
 * kept in operateMap. switchOperate makes one of them current, and changing currentLayer rebinds
 * the operations and records the layer by title in layers. Filters are ordered by the priority
 * each operation reports, with mask filters last. Layer bitmaps come from a BitmapCache through a
 * one-entry memo, and saveFiltersToLayers stores a new render for each applicable layer under a
 * new cache key.
 */
package com.ralsato.graft.controller.toning.operate

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.controller.toning.filter.GPUImageFilterGroupCompat
import com.ralsato.graft.controller.toning.filter.GPUImageMaskFilter
import com.ralsato.graft.databinding.GraftCtlToningBinding
import jp.co.cyberagent.android.gpuimage.OffScreenGLSurfaceHelper
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ToningOperateController(val activity: AppCompatActivity, val binding: GraftCtlToningBinding) {

    var currentOperate:ToningOperation<*>? = null

    /**
     * Shared by applyMask, which sets its xfermode only for a single mask draw.
     */
    private val paint: Paint by lazy {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint
    }

    /**
     * DST_IN keeps destination pixels only where the source is opaque, and scales destination
     * alpha by source alpha.
     */
    private val xfermode: PorterDuffXfermode by lazy {
        val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        xfermode
    }

    /**
     * Records which layer title the GL helper currently holds, so renderLayer can skip reloading
     * the same layer.
     */
    class OffscreenState(var layerId: String, var gpuImage: OffScreenGLSurfaceHelper, var bitmap: Bitmap? = null) {

        /**
         * Updates the field and the helper's input image together; assigning bitmap directly would
         * not reach the helper.
         */
        fun updateBitmap(newBitmap: Bitmap?) {
            bitmap = newBitmap
            gpuImage.setImage(bitmap)
        }

        fun clearPool() {
            gpuImage.bitmapPool?.let {
                it.clear()
            }
        }

    }

    /**
     * Each layer made current since the last reset, keyed by title, so a later layer with the same
     * title replaces the earlier one.
     */
    private val layers = mutableMapOf<String, RenderLayer>()
    /**
     * Work happens only on a real change: the pool is emptied, operations are rebound, and a
     * non-null layer is recorded. Setting null unbinds operations but removes nothing from layers.
     */
    var currentLayer: RenderLayer? by Delegates.observable<RenderLayer?>(null) { _, oldValue, newValue ->
        if(oldValue != newValue) {
            offscreenState.clearPool()
            applyLayer(newValue)
            newValue?.let {
                layers[newValue.getTitle()] = newValue
            }
        }
    }

    var progressCallback: ((value: Int, complete:Boolean)-> Unit)? = null
    var doneCallback: (() -> Unit)? = null

    /**
     * addFilter2 and removeFilter edit this group's list and then call updateMergedFilters so
     * rendering sees the change.
     */
    val filterGroup: GPUImageFilterGroupCompat by lazy {
        GPUImageFilterGroupCompat()
    }

    val offscreenState: OffscreenState by lazy {
        val gpuImage =
            OffScreenGLSurfaceHelper().apply {
                bitmapPool = object : OffScreenGLSurfaceHelper.BitmapPool {
                    private val bitmaps = ArrayList<Bitmap>()

                    private var lastBitmap: Bitmap? = null

                    // Reuses the last pooled bitmap when its size matches. On a mismatch the whole
                    // pool is emptied and a new bitmap is allocated. Example: with two 800x600
                    // bitmaps pooled, a request for 1024x768 drops both and creates one.
                    override fun getBitmap(width: Int, height: Int, config: Bitmap.Config) : Bitmap {
                        if (bitmaps.isNotEmpty()) {
                            val bitmap = bitmaps.removeLast()
                            if(bitmap.width != width || bitmap.height != height) {
                                clear()
                            } else {
                                return bitmap
                            }
                        }
                        return Bitmap.createBitmap(width, height, config)
                    }

                    override fun putBitmap(bitmap: Bitmap) {
                        bitmaps.add(bitmap)
                    }

                    // Also forgets the last result, which may belong to the old size or layer.
                    override fun clear() {
                        bitmaps.clear()
                        lastResultBitmap = null
                    }

                    override var lastResultBitmap: Bitmap?
                        get() = lastBitmap
                        set(bitmap) {
                            lastBitmap = bitmap
                        }

                }
            }
        OffscreenState("", gpuImage)
    }

    /**
     * Stops at the first recorded layer that has an applicable operation.
     */
    public fun hasAnyLayerOperate(): Boolean {
        for (entry in layers) {
            val layer = entry.value
            if(isApplicable(layer))
                return true
        }
        return false
    }

    /**
     * The loop never stops early, so swapLayerState runs on every operation not listed in
     * exceptId, even after one has returned true; the result is true if any call returned true.
     */
    @SuppressLint("WrongConstant")
    public fun isApplicable(renderLayer: RenderLayer, vararg exceptId: Int): Boolean {
        var applicable = false
        for (entry in operateMap) {
            val operate = entry.value
            if(exceptId.contains(entry.key))
                continue
            if (operate.swapLayerState(renderLayer, this)) {
                if(!applicable)
                    applicable = true
            } else {
                continue
            }
        }
        return applicable
    }

    /**
     * The current operation is cleared and then bound to the layer. The other operations only get
     * attachLayer, and only for a non-null layer.
     */
    private fun applyLayer(layer: RenderLayer?) {
        currentOperate?.clearState()
        currentOperate?.bindLayer(layer)
        if(layer != null) {
            operateMap.forEach {
                it.value.attachLayer(layer)
            }
        }
    }

    /**
     * Maps an operation index to its instance; putOperate replaces any instance already stored at
     * that index.
     */
    private val operateMap:HashMap<Int, ToningOperation<*>> by lazy {
        HashMap()
    }

    /**
     * Clips filterBitmap in place to the alpha of the loaded source bitmap and returns the same
     * object. The bitmap is left unchanged if it is immutable or recycled, or if no source is
     * loaded. The borrowed canvas must be released, and the xfermode is reset because paint is
     * shared.
     */
    fun applyMask(filterBitmap: Bitmap): Bitmap {
        if (filterBitmap.isMutable && !filterBitmap.isRecycled && (offscreenState.bitmap != null)) {
            // 以 DST_IN 模式将源位图绘制到滤镜位图上
            val bitmapCanvas = BitmapDrawHelper.obtainCanvas().apply {
                this.setBitmap(filterBitmap)
            }
            paint.xfermode = xfermode
            offscreenState.bitmap?.let { bitmapCanvas.drawBitmap(it, 0f, 0f, paint) }
            paint.xfermode = null
            BitmapDrawHelper.releaseCanvas(bitmapCanvas)
        }

        return filterBitmap
    }

    fun removeFilter(filter: GPUImageFilter) {
        val filters = filterGroup.filters

        if (filters.isNullOrEmpty())
            return

        filterGroup.filters.remove(filter)
        filterGroup.updateMergedFilters()
    }

    /**
     * Choosing the operation that is already current and applied toggles it off: currentOperate
     * becomes null and the method returns false. Otherwise the operation is rebound to
     * currentLayer if it holds a different layer, and the method returns the result of
     * applyPendingChange. An unknown index gives false.
     */
    suspend fun switchOperate(index: Int) : Boolean{
        currentOperate?.deactivate()
        val newOperate = getOrCreateOperate(index)
        if(newOperate == currentOperate && currentOperate?.applied == true) {
            currentOperate = null
            return false
        }
        currentOperate = newOperate
        if(currentOperate?.renderLayer != currentLayer)
            applyLayer(currentLayer)
        return currentOperate?.applyPendingChange() ?: false
    }

    /**
     * Runs on IO. Each applicable layer with a bitmap delegate gets a filters operation recorded
     * and a newly rendered source cached under a new key.
     */
    suspend fun saveFiltersToLayers() {
        withContext(Dispatchers.IO) {
            for (entry in layers) {
                val layer = entry.value
                if(isApplicable(layer)) {
                    val bitmapLayerDelegate = layer.getDelegateOfType(BitmapLayerDelegate::class.java)

                    if (bitmapLayerDelegate != null) {
                        bitmapLayerDelegate.operations?.let {
                            it.add(Operation("filters"))
                        }

                        val newKey = bitmapLayerDelegate.createCacheKey()
                        val cache = BitmapCache.getInstance(bitmapLayerDelegate.cacheDir)
                        val newBitmap = bitmapLayerDelegate.createSrcRender()
                        cache.putBitmap(newKey, newBitmap)

                        bitmapLayerDelegate.cacheKey = newKey
                        // The old render is captured first and recycled only after srcRender
                        // points at the bitmap read back from the cache.
                        val oldBitmap = bitmapLayerDelegate.srcRender
                        bitmapLayerDelegate.srcRender = cache.getBitmap(newKey, true)
                        oldBitmap?.recycle()
                    }
                }
            }
        }
    }

    /**
     * The filter is inserted at the count of filters whose priority is not above its own. Example:
     * with priorities 0, 2 and 5, a new filter of priority 3 gets index 2, giving 0, 2, 3, 5. Ties
     * go after existing filters.
     */
    fun addFilter2(filter: GPUImageFilter) {
        val filters = filterGroup.filters
        if (filters.isNullOrEmpty()) {
            filterGroup.addFilter(filter)
            return
        }

        // 按优先级插入，插在所有优先级不高于它的滤镜之后
        val filterPriority = priorityOf(filter)
        var index = 0
        for (other in filters) {
            if (filterPriority < priorityOf(other))
                continue
            index++
        }

        filters.add(if (index > filters.size) filters.size else index, filter)
        filterGroup.updateMergedFilters()
    }

    /**
     * Takes the priority from the first operation, in map iteration order, that recognises the
     * filter. An unrecognised filter gets -1, so it sorts ahead of every recognised one.
     */
    private fun priorityOf(filter: GPUImageFilter): Int {
        // 遮罩滤镜始终排在最后
        if (filter is GPUImageMaskFilter) return Int.MAX_VALUE
        for (item in operateMap) {
            val pri = item.value.resolveFilterIndex(filter)
            if (pri >= 0) return pri
        }
        return -1
    }

    fun putOperate(index:Int, operateFragment: ToningOperation<*>) {
        operateMap.put(index, operateFragment)
    }

    /**
     * Reloads srcRender for each applicable layer, possibly from the one-entry memo.
     */
    suspend fun renderAllLayers() {
        for (entry in layers) {
            val layer = entry.value
            if(isApplicable(layer)) {
                entry.value.getDelegateOfType(BitmapLayerDelegate::class.java)?.apply {
                    srcRender = loadLayerBitmap(layer)
                }
            }
        }
    }

    fun stopCurrentOperate() {
        currentOperate?.deactivate()
    }

    /**
     * Only deactivation runs on the main thread. currentLayer is cleared while currentOperate is
     * still set, so the observer unbinds that operation before it is dropped.
     */
    suspend fun reset() {
        withContext(Dispatchers.Main) {
            stopCurrentOperate()
        }
        layers.clear()
        filterGroup.filters.clear()
        filterGroup.updateMergedFilters()
        offscreenState.bitmap = null
        offscreenState.updateBitmap(null)
        offscreenState.layerId = ""
        lastResult = null
        currentLayer = null
        currentOperate = null
        selectedIndex = -1
        // The helper is destroyed, but the lazy offscreenState object itself is kept and reused.
        offscreenState.gpuImage.destroy()
        for (entry in operateMap) {
            entry.value.reset()
        }
    }


    var selectedIndex: Int = -1

    /**
     * Indices 4 and 5 both build HighlightShadowOperation and differ only in the index passed in.
     * Any index outside 0 to 9 yields null.
     */
    private fun createOperate(index: Int) : ToningOperation<*>? {
        when (index) {
            0-> {
                return ToneCurveOperation(this, index)
            }
            1-> {
                return BrightnessOperation(this, index)
            }

            2-> {
                return ContrastOperation(this, index)
            }

            3->{
                return SaturationOperate(this, index)
            }

            4->{
                return HighlightShadowOperation(this, index)
            }

            5->{
                return HighlightShadowOperation(this, index)
            }

            6->{
                return TemperatureOperate(this, index)
            }

            7->{
                return GrainOperation(this, index)
            }

            8->{
                return SharpenOperate(this, index)
            }
            9-> {
                return VignetteOperation(this, index)
            }
            else -> {
            }
        }
        return null
    }

    /**
     * When the helper already holds this layer's title, the loaded bitmap is reused; otherwise the
     * layer bitmap is loaded first. Either way, the filter group is reattached.
     */
    suspend fun renderLayer(layer: RenderLayer) : OffScreenGLSurfaceHelper {
        if (offscreenState.layerId == layer.getTitle()) {
            offscreenState.gpuImage.setFilter(filterGroup)
        } else {
            offscreenState.layerId = layer.getTitle()
            val cachedBitmap = loadLayerBitmap(layer)
            offscreenState.updateBitmap(cachedBitmap)
            offscreenState.gpuImage.setFilter(filterGroup)
        }
        return offscreenState.gpuImage
    }

    public fun getOperate(index: Int) : ToningOperation<*>? {
        return operateMap.get(index)
    }

    /**
     * A new operation is bound to currentLayer before it is registered, so it starts on the same
     * layer as the others.
     */
    public fun getOrCreateOperate(index: Int) : ToningOperation<*>? {
        var o : ToningOperation<*>? = getOperate(index)
        if (o == null) {
            o = createOperate(index)
            if(o != null) {
                currentLayer?.let {
                    o.bindLayer(it)
                }
                putOperate(index, o)
            }
        }
        return o
    }


    /**
     * Memo entry; loadLayerBitmap holds at most one, keyed by layer title.
     */
    class LayerBitmapCache(var layerId: String, var bitmap: Bitmap)

    // 最近一次从缓存读取的图层位图
    private var lastResult: LayerBitmapCache? = null

    private fun cacheLayerBitmap(layerId: String, bitmap: Bitmap) {
        lastResult?.let {
            it.layerId = layerId
            it.bitmap = bitmap
        } ?: run {
            lastResult = LayerBitmapCache(layerId, bitmap)
        }
    }

    /**
     * When useCache is false or the layer is applicable, the bitmap comes from the memo or, on a
     * miss, from the delegate's BitmapCache. Otherwise the delegate renders a new source bitmap.
     * The result is null if the delegate, cache directory, key or cached bitmap is missing.
     */
    suspend fun loadLayerBitmap(layer: RenderLayer, useCache:Boolean = true): Bitmap? {

        if (!useCache || isApplicable(layer)) {
            val layerId = layer.getTitle()
            // A miss means there is no memo, the memo holds a different title, or the memoized
            // bitmap has been recycled.
            if (lastResult == null || lastResult!!.layerId != layerId || lastResult!!.bitmap.isRecycled) {
                return withContext(Dispatchers.IO) {
                    var cachedBitmap: Bitmap? = null
                    val bitmapLayerDelegate = layer.getDelegateOfType(BitmapLayerDelegate::class.java)
                    if(null != bitmapLayerDelegate) {
                        bitmapLayerDelegate.cacheDir?.let {
                            bitmapLayerDelegate.cacheKey?.let { eaPath ->
                                val cache = BitmapCache.getInstance(it)
                                cachedBitmap = cache.getBitmap(eaPath, true)
                                // Only a non-null read is memoized, so a failed read is tried
                                // again on the next call.
                                if (cachedBitmap != null) cacheLayerBitmap(layerId, cachedBitmap!!)
                            }
                        }
                    }
                    cachedBitmap
                }
            } else {
                return lastResult?.bitmap
            }
        } else {
            val bitmapLayerDelegate = layer.getDelegateOfType(BitmapLayerDelegate::class.java)
            return bitmapLayerDelegate?.createSrcRender()
        }
    }
}
