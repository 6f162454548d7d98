/*
 * Keeps canvas snapshots as JSON draft lists on two stacks and restores them onto the live render
 * content. Stepping in either direction pops a snapshot from one stack, pushes the current
 * draftsJson() onto the other, posts a loading event and launches applyDrafts in the given scope.
 * applyDrafts works on the IO dispatcher to restore layer properties, reorder, create or trim
 * layers to match the snapshot and refit the base layer. It then switches to the main thread to
 * select, redraw and notify. Clearing the redo side also drops bitmap cache entries that no undo
 * snapshot still mentions.
 */
package com.ralsato.graft

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.common_utils.BlendModeMapper
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.LayerActions
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.build.LayerFactory
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.TextDelegate
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.blend.getScale
import com.ralsato.graft.blend.getTranslation
import com.google.gson.reflect.TypeToken
import event.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections

/**
 * 草稿类型的撤销重做任务
 */
class DraftUndoRedoTask(
    var context: Context,
    var blendView: BlendView,
    val coroutineScope: CoroutineScope
) : UndoRedoHistory<String>() {

    /**
     * Adds a snapshot to the undo side; loadHistory uses it to keep the state being replaced.
     */
    fun enqueueTask(task: String) {
        pushUndo(task)
    }

    override fun loadHistory() {
        try {
            if (redoStack.size == 0) {
                return
            }

            // Takes the most recent redo snapshot; a null or empty string ends the call with
            // nothing pushed or applied.
            val json = redoStack.removeLast()
            if (json == null || json.isEmpty()) {
                return
            }

            val renderContent = blendView.renderContent ?: return

            EventBus.loadingEvent().post(true)

            // Saves the state being replaced on the undo side so the opposite step can return to
            // it.
            enqueueTask(renderContent.draftsJson())

            val layerDrafts = GsonUtils.fromJson<List<GraftDraft>>(
                json,
                object : TypeToken<MutableList<GraftDraft>>() {}.type
            )

            // Drafts are applied asynchronously; the loading event posted above is answered by the
            // loaded event at the end of applyDrafts.
            coroutineScope.launch {
                applyDrafts(
                    renderContent,
                    layerDrafts,
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Before the redo snapshots are discarded, each cache key they name is checked against the
     * text of the undo stack, and bitmaps that no undo snapshot mentions are removed from their
     * cache directories.
     */
    override fun clearRedo() {
        for (json in redoStack) {
            val layerDrafts: List<GraftDraft> = GsonUtils.fromJson<MutableList<GraftDraft>>(
                json,
                object : TypeToken<MutableList<GraftDraft>>() {}.type
            )
            for (draft in layerDrafts) {
                // The undo stack's string form is the search text, so a key counts as in use if it
                // appears anywhere in it.
                val content = undoStack.toString()

                //软删除恢复后清理冗余缓存,
                //基底
                val dirName = draft.cacheDir ?: continue
                val key = draft.firstCacheKey
                if (key != null) {
                    cacheIfMissing(content, key, dirName)
                }
                //编辑
                val editKey = draft.cacheKey
                if (editKey != null) {
                    cacheIfMissing(content, editKey, dirName)
                }

                //预设操作
                for (operation in draft.operations ?: continue) {
                    when (operation.type) {
                        "add", "mask" -> {
                            val operationDirName = operation.maskCacheDir ?: continue
                            val maskKey = operation.maskKey ?: continue
                            cacheIfMissing(content, maskKey, operationDirName)
                        }

                        "out_line" -> {
                            val outLineDirName = operation.outLineCacheDirName ?: continue
                            val outLineKey = operation.outLineCacheKey ?: continue
                            cacheIfMissing(content, outLineKey, outLineDirName)

                        }
                    }
                }
            }
        }
        // The base clear runs only after the scan, since the scan reads redoStack.
        super.clearRedo()
    }

    fun cacheIfMissing(detectString: String, key: String, dir: String) {
        // Substring test: for key abc, an undo text containing xabcy keeps the bitmap; only a key
        // found nowhere triggers removal on the IO dispatcher.
        if (!detectString.contains(key)) {
            coroutineScope.launch(Dispatchers.IO) {
                BitmapCache.of(dir).remove(key)
            }
        }
    }

    override fun saveHistory() {
        try {
            if (undoStack.size == 0) {
                return
            }

            // Mirror of loadHistory: pops the latest undo snapshot and moves the current state to
            // the redo side.
            val json = undoStack.removeLast()
            if (json == null || json.isEmpty()) {
                return
            }

            val renderContent = blendView.renderContent ?: return

            EventBus.loadingEvent().post(true)

            pushRedo(renderContent.draftsJson())

            val layerDrafts = GsonUtils.fromJson<MutableList<GraftDraft>?>(
                json,
                object : TypeToken<MutableList<GraftDraft>>() {
                }.type
            )
            // A null parse result leaves the canvas untouched.
            if (layerDrafts != null) {
                coroutineScope.launch {
                    applyDrafts(
                        renderContent,
                        layerDrafts,
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    suspend fun applyDrafts(
        renderContent: RenderContent,
        layerDrafts: List<GraftDraft>
    ) = withContext(Dispatchers.IO) {

        // Each existing layer is matched to drafts by layerId; a layer with no matching draft
        // keeps its current properties.
        val layers = renderContent.fgRenderLayers
        layers.forEachIndexed { index, fgLayer ->
            val delegate = fgLayer.delegate
            //更新操作信息
            layerDrafts.forEachIndexed { _, draft ->
                if (fgLayer.delegate.layerId == draft.layerId) {
                    LayerActions.draftBinder.restoreLayerProps(draft, delegate)
                    if (delegate is BitmapLayerDelegate) {
                        // A mode of -1 clears the transfer mode; any other value is mapped through
                        // BlendModeMapper.
                        if (draft.mode != -1) {
                            delegate.setXfermodeFromMode(BlendModeMapper.instance.map(draft.mode))
                        } else {
                            delegate.setXfermodeFromMode(null)
                        }
                        if (draft.blendMode == -1) {
                            delegate.blendMode = null
                        }
                        // The bitmap is reloaded only when the draft's cacheKey differs from the
                        // layer's and the layer has a cache directory.
                        if (delegate.cacheKey != draft.cacheKey) {
                            delegate.cacheDirName?.let { dirName ->
                                LayerActions.draftBinder
                                    .restoreDraft(draft, dirName, delegate)
                            }
                        }
                        draft.shadowObj?.let {
                            delegate.restoreFromDraft(it)
                        }

                    } else if (delegate is TextDelegate) {
                        LayerActions.draftBinder
                            .restoreTextProps(draft, delegate)
                    }
                } else if (draft.layerType == fgLayer.getLayerType()) {
                }
            }
        }


        //还原活动图层
        //通过草稿添加缺失的图层
        var activeIndex = -1
        // Walks drafts in order so that draft i ends at position i: a layer already present
        // elsewhere is swapped in, a missing one is built from the draft and inserted, and drafts
        // past the current end are appended. If several drafts are selected the last one wins, and
        // none leaves activeIndex at -1.
        layerDrafts.forEachIndexed { index, renderDraft ->
            if (renderDraft.isSelected) {
                activeIndex = index
            }
            if (index >= 0 && index < layers.size) {
                // 获取当前图层在画布中的真实位置
                if (renderDraft.layerId != layers[index].delegate.layerId) {
                    //查找图层在画布中未被删除前的索引位置
                    var currentRealIndex = -1
                    // If a layerId occurred twice, the later index would be used.
                    layers.forEachIndexed { realIndex, layer ->
                        if (layer.delegate.layerId == renderDraft.layerId) {
                            currentRealIndex = realIndex
                        }
                    }
                    if (currentRealIndex != -1) {
                        Collections.swap(layers, currentRealIndex, index)
                    } else {
                        //获取草稿的真实索引位置
                        renderContent.layerManager.insertLayer(
                            index,
                            LayerFactory.createLayer(context, renderContent.workDir, renderDraft),
                            false
                        )
                    }
                }
            } else {
                renderContent.layerManager.addLayer(
                    LayerFactory.createLayer(context, renderContent.workDir, renderDraft),
                    false
                )
            }
        }

        // Expects at least one layer and a non-null viewSize; layer 0 is refit to the view with
        // CENTER scaling when its pivot y is less than the view height.
        val delegate = layers[0].delegate as BaseRenderLayerDelegate<*, *>
        if (delegate.pivotPoint.y < delegate.viewSize!!.y) {
            val initialTranslation = getTranslation(delegate.layerMatrix)
            val initialScale = getScale(delegate.layerMatrix)
            val matrix = delegate.layerMatrix
            matrix.setRectToRect(
                delegate.originalRectF,
                RectF(
                    0f, 0f, delegate.viewSize!!.x.toFloat(),
                    delegate.viewSize!!.y.toFloat()
                ),
                Matrix.ScaleToFit.CENTER
            )
            // Compares the matrix before and after the refit: scale 0.5 becoming 1.0 gives a ratio
            // of 2, and translation (10, 20) becoming (0, 40) gives a delta of (-10, 20).
            val newTranslation = getTranslation(delegate.layerMatrix)
            val newScale = getScale(delegate.layerMatrix)

            // 计算缩放比例变化
            val scaleRatio = newScale / initialScale
            val translationDelta = PointF(
                newTranslation.x - initialTranslation.x,
                newTranslation.y - initialTranslation.y
            )

            // 这里的缩放和位移是相对于整个画布来说的，所以要记录所有图层的缩放和位移值
            layers.forEachIndexed { index, fgLayer ->
                if (index != 0) {
                    // Every other layer receives the same shift first and then the same scale
                    // around the new translation point, so the refit applies across the whole
                    // canvas.
                    fgLayer.getDelegateHolder().translateBy(
                        translationDelta.x,
                        translationDelta.y
                    )
                    fgLayer.getDelegateHolder().scaleAt(
                        scaleRatio,
                        scaleRatio,
                        newTranslation.x,
                        newTranslation.y
                    )
                }
            }
        }

        //检查画布中是否存在草稿中没有的图层，如果有就删除
        if (layers.size > layerDrafts.size) {
            // Removes surplus layers from the end: with 5 layers and 3 drafts, indices 4 and then
            // 3 are dropped.
            for (i in layers.size - 1 downTo layerDrafts.size) {
                layers.removeAt(i)
            }
        }

        // Selection, redraw and change notification run on the main thread after all layer
        // changes.
        withContext(Dispatchers.Main) {
            renderContent.layerManager.selectLayerAt(activeIndex)
            EventBus.loadedEvent().post(true)
            blendView.invalidate()
            notifyChanged()
        }
    }
}
