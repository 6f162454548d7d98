/*
 * Keeps one toning task per layer for a single operation slot and renders the toned result back
 * onto the layer. Tasks are cached by layer title, and each new task is built from the most
 * recently created one, so its settings carry over to the next layer. bindLayer picks the layer
 * and task to preview, applyPendingChange commits the task through bindTask, and
 * pushChangeBitmapTask or refreshLayerBitmap renders a bitmap into the layer's BitmapLayerDelegate
 * and then fires the controller's doneCallback. FilterToningTask keeps a GPUImageFilter in or out
 * of the controller's filter group to match whether the task is enabled.
 */
package com.ralsato.graft.controller.toning.operate

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.LayerController2
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.databinding.GraftCtlToningBinding
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base class for toning operations.
 */
abstract class ToningOperation<T : ToningOperation.ToningTask>(
    val context: ToningOperateController,
    val index: Int
) {
    /**
     * Interface defining the lifecycle of a toning task.
     */
    interface ToningTask {
        fun isActive(): Boolean
        fun apply(controller: ToningOperateController)
    }
    private val binding = context.binding
    /**
     * Keyed by layer title, so two layers with the same title share one task.
     */
    private val taskMap by lazy { hashMapOf<String, T>() }
    var activeTask: T? = null
    var renderLayer: LayerController2? = null
        private set
    var job: Job? = null
    /**
     * Last active state reported through progressCallback, so performChange reports only changes.
     */
    private var lastEnabledState = false
    var applied = false
    /**
     * Most recently created task, passed as the source for the next createTask.
     */
    private var baseTask: T? = null

    abstract fun createTask(source: T?): T
    abstract fun resolveFilterIndex(filter: GPUImageFilter): Int

    abstract fun previewTask(binding: GraftCtlToningBinding, task: T)

    abstract suspend fun bindTask(binding: GraftCtlToningBinding, layerController: LayerController2, task: T): Boolean

    abstract fun unbindTask(binding: GraftCtlToningBinding, layerController: LayerController2, task: T)

    /**
     * A null layer clears both renderLayer and activeTask. previewTask runs only when there is a
     * task.
     */
    open fun bindLayer(layerController: LayerController2?) {
        job?.cancel()
        renderLayer = layerController
        activeTask = layerController?.getOrCreateTask()
        activeTask?.let { previewTask(binding, it) }
    }

    /**
     * Example: the first call for title "A" creates a task from a null base. A later call for "B"
     * creates one from A's task, and calling again for "A" returns the cached task.
     */
    fun LayerController2.getOrCreateTask(): T {
        val title = this.getTitle()
        return taskMap[title] ?: createTask(baseTask).also {
            baseTask = it
            taskMap[title] = it
        }
    }

    fun LayerController2.getCachedTask(): T? = taskMap[this.getTitle()]

    open fun attachLayer(renderLayer: LayerController2) {
        val task = renderLayer.getOrCreateTask()
        task.apply(context)
        performChange(renderLayer)
    }

    /**
     * If there is no active task or layer this returns early, leaving applied unchanged.
     */
    open fun deactivate() {
        job?.cancel()
        val task = activeTask ?: return
        val layerController = renderLayer ?: return
        unbindTask(binding, layerController, task)
        applied = false
    }

    /**
     * Unlike clearState, this cancels the job and drops every cached task, the base task and the
     * reported state.
     */
    open fun reset() {
        job?.cancel()
        renderLayer = null
        activeTask = null
        lastEnabledState = false
        baseTask = null
        taskMap.clear()
    }

    open fun clearState() {
        renderLayer = null
        activeTask = null
    }

    open fun isLayerActive(renderLayer: LayerController2): Boolean =
        renderLayer.getOrCreateTask().isActive()

    /**
     * Both getOrCreateTask calls return the same cached task. The result is the active state read
     * before apply runs.
     */
    fun swapLayerState(renderLayer: LayerController2, context: ToningOperateController): Boolean {
        val wasActive = renderLayer.getOrCreateTask().isActive()
        val task = renderLayer.getOrCreateTask()
        task.apply(context)
        return wasActive
    }

    /**
     * Returns false without binding when no task or layer is selected. applied is set and the
     * preview refreshed only on success.
     */
    open suspend fun applyPendingChange(): Boolean {
        val task = activeTask ?: return false
        val layerController = renderLayer ?: return false
        // selectedIndex is set before committing, so the controller sees this operation as
        // selected while bindTask runs.
        context.selectedIndex = index
        val succeeded = bindTask(binding, layerController, task)
        if (succeeded) {
            applied = true
            previewTask(binding, task)
        }
        return succeeded
    }

    /**
     * Runs in the caller's coroutine. It does nothing when there is no layer or no bitmap could be
     * rendered.
     */
    suspend fun refreshLayerBitmap() {
        renderLayer ?: return
        val bitmap = renderBitmap() ?: return
        renderLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)?.srcRender = bitmap
        invokeContextCallback()
    }

    fun invokeContextCallback() {
        val callback = context.doneCallback ?: return
        callback()
    }

    /**
     * Example: lastEnabledState is false and the layer turns active, so the state becomes true and
     * progressCallback(index, true) fires. A repeat call with the layer still active does nothing.
     * isLayerActive creates the task if it is missing.
     */
    fun performChange(layerController: LayerController2? = renderLayer) {
        layerController ?: return
        val active = isLayerActive(layerController)
        if (active == lastEnabledState) return
        lastEnabledState = active
        context.progressCallback?.invoke(index, active)
    }

    /**
     * While a previous job is still running, onDone is called at once and false is returned; the
     * request is not queued.
     */
    fun pushChangeBitmapTask(onDone: (() -> Unit)? = null): Boolean {
        val currentJob = job
        if (currentJob != null && !currentJob.isCompleted) {
            onDone?.invoke()
            return false
        }
        // Launched in the activity's lifecycleScope on Dispatchers.Default, so the render is
        // cancelled along with that scope.
        job = context.activity.lifecycleScope.launch(Dispatchers.Default) {
            val layerController = renderLayer ?: return@launch
            val delegate = layerController.getDelegateOfType(BitmapLayerDelegate::class.java) ?: return@launch
            try {
                val bitmap = renderBitmap()
                if (bitmap == null) {
                    onDone?.invoke()
                    return@launch
                }
                // Checked after rendering so that a job cancelled mid-render does not write
                // srcRender or fire the callback.
                ensureActive()
                delegate.srcRender = bitmap
                invokeContextCallback()
                onDone?.invoke()
            } catch (e: Exception) {
                onDone?.invoke()
                if (e is CancellationException) throw e
            }
        }
        return true
    }

    /**
     * Applicable layers go through the controller's render pipeline and mask. Other layers just
     * load their bitmap. Any exception yields null.
     */
    suspend fun renderBitmap(): Bitmap? {
        val layerController = renderLayer ?: return null
        return try {
            if (context.isApplicable(layerController)) {
                withContext(Dispatchers.Default) {
                    val renderer = context.renderLayer(layerController)
                    ensureActive()
                    // Yields null when the offscreen state holds no bitmap.
                    context.offscreenState.bitmap ?: return@withContext null
                    val bitmap = renderer.getResultBitmap() ?: return@withContext null
                    ensureActive()
                    context.applyMask(bitmap)
                }
            } else {
                context.loadLayerBitmap(layerController, false)
            }
        } catch (e: Exception) {
            null
        }
    }

    fun LayerController2.findCachePath(): String? {
        val delegate = getDelegateOfType(BitmapLayerDelegate::class.java) ?: return null
        return findCachedFilePath(delegate.cacheDir, delegate.cacheKey)
    }

    fun LayerController2.getLayerBitmap(): Bitmap? =
        getDelegateOfType(BitmapLayerDelegate::class.java)?.srcRender as Bitmap?

    private fun findCachedFilePath(cacheDir: String?, cacheKey: String?): String? {
        val key = cacheKey ?: return null
        val directoryName = cacheDir ?: return null
        // Resolved under the activity's cache directory, in the named subdirectory.
        val directory = File(context.activity.cacheDir, directoryName)
        val file = File(directory, "cdu_bi_${key.hashCode()}")
        // Returns the path only when a file with the derived name exists.
        return file.takeIf { it.exists() }?.path
    }

    /**
     * Saves under a fresh random UUID key on the IO dispatcher, then looks up the path by that
     * key. The result is null if no file is found there.
     */
    suspend fun saveBitmapToCache(cacheDir: String, bitmap: Bitmap): String? =
        withContext(Dispatchers.IO) {
            val key = UUID.randomUUID().toString()
            BitmapCache.get(cacheDir).save(key, bitmap)
            findCachedFilePath(cacheDir, key)
        }

    /**
     * Base logic for filter-based tasks.
     * Encapsulates the lifecycle of a GPUImageFilter within a ToningTask.
     */
    abstract class FilterToningTask<T : GPUImageFilter> : ToningTask {
        var filter: T? = null
        /**
         * Fixed at first access, taking filter if it is set and otherwise creating one and storing
         * it. Later assignments to filter do not change it.
         */
        val lazyFilter by lazy {
            filter ?: createFilter().also { filter = it }
        }
        
        /**
         * Whether lazyFilter is currently in the controller's filter group.
         */
        var attached = false
            private set

        abstract fun createFilter(): T
        abstract fun getIntensity(): Float

        override fun isActive(): Boolean = isFilterEnabled()

        /**
         * Synchronize the filter activation state with the offscreen surface helper.
         */
        override fun apply(controller: ToningOperateController) {
            val helper = controller

            // Enabled follows the task state, and attached records whether the filter is in the
            // group.
            val isEnabled = isFilterEnabled()

            // Add or remove filter if state has changed
            if (isEnabled != attached) {
                // Example: the task becomes enabled while detached, so lazyFilter is added and
                // attached becomes true. If it later turns disabled, the filter is removed and the
                // merged filters are rebuilt.
                attached = isEnabled
                if (isEnabled) {
                    helper.addFilter2(lazyFilter)
                } else if (filter != null) {
                    helper.removeFilter(lazyFilter)
                    helper.filterGroup.updateMergedFilters()
                }
            }

            // Update filter parameters whenever a filter instance exists
            filter?.let { applyToFilter(it) }
        }

        abstract fun applyToFilter(filter: T)

        abstract fun isFilterEnabled(): Boolean

        /**
         * Does nothing if already attached, so the filter is never added twice.
         */
        fun attachFilter(controller: ToningOperateController) {
            if (attached) return
            controller.addFilter2(lazyFilter)
            attached = true
        }

        /**
         * Does nothing unless attached. Removal is followed by a rebuild of the group's merged
         * filters.
         */
        fun detachFilter(controller: ToningOperateController) {
            if (!attached) return
            controller.removeFilter(lazyFilter)
            controller.filterGroup.updateMergedFilters()
            attached = false
        }

        /**
         * A null source is ignored. Otherwise the source's filter instance is shared rather than
         * recreated, and attached starts false so apply will add it again.
         */
        fun <D : FilterToningTask<T>> copyStateFrom(source: D?) {
            source ?: return
            this.attached = false // Always start fresh
            this.filter = source.filter
        }
    }
}
