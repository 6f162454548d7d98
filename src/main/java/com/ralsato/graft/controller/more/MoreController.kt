/*
 * Runs the panel that arranges layers: it centers, fits or reorders the selected layer and
 * remembers each touched layer's flip flags and matrix. When the base visibility check reports the
 * panel open, it makes a fresh state map, takes a snapshot key and records the current layer. show
 * writes the recorded flips and matrices back onto matching foreground layers off the main thread,
 * then finishes on the main thread. hide posts the snapshot key as an undo event and clears redo,
 * while applyState empties the map. checkVisibilityDefault must run first, since it initializes
 * the lateinit map.
 */
package com.ralsato.graft.controller.more

import android.animation.ValueAnimator
import android.graphics.Matrix
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableField
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.LayerActions
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlMoreBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import events.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MoreController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShowCallback: (() -> Unit)? = null,
    onHideCallback: (() -> Unit)? = null
) :
    BlendController<GraftCtlMoreBinding>(
        activity,
        rootLayout,
        DB,
        renderContentBindView,
        showAnimListener,
        hideAnimListener,
        onShowCallback,
        onHideCallback
    ) {
    /**
     * Holds the layer shown as selected; set from item clicks and when the panel opens.
     */
    val selectedContent = ObservableField<RenderLayer>()
    override fun getAllowedLayerNames(): Array<String> =
        arrayOf("DEFAULT_BG_LAYER", "DEFAULT_FG_LAYER", "BG_PAINT_LAYER", "BG_IMAGE_LAYER")

    override fun getBindingViewId(): Int {
        return R.id.ll_ctl_layout
    }


    override fun getControlViewId(): Int =
        R.id.ctl_more
    override fun getTitleStringId(): Int =
        R.string.graft_btn_ctl_more

    override fun bindViews() {}
    override fun getLayoutId(): Int =
        R.layout.graft_ctl_more

    override fun getContainerId(): Int {
        return R.id.ctl_more_stub
    }

    /**
     * Records a layer only the first time its id is seen, so later clicks keep the state captured
     * before any edit. Returns true even when renderLayer is null.
     */
    override fun onItemClick2(renderContent: RenderContent, renderLayer: RenderLayer?): Boolean {
        if (renderLayer != null) {
            selectedContent.set(renderLayer)
            if (!matrixHashMap.containsKey(renderLayer.delegate.layerId)) {
                val d = renderLayer.delegate
                // Array slots are 0 flip type, 1 horizontal flip, 2 vertical flip, 3 a copy of the
                // matrix, so later edits to the live matrix leave the saved one unchanged.
                matrixHashMap.put(
                    d.layerId,
                    arrayOf(
                        d.flipType,
                        d.flipHorizontal,
                        d.flipVertical,
                        Matrix(d.layerMatrix)
                    )
                )
            }
        }
        return true
    }

    /**
     * Does not detach anything: it deselects the main layer, centers it and refreshes its
     * delegate.
     */
    fun onRemoveClick(view: View) {
        val mainLayer = renderLayer
        if (mainLayer != null) {
            mainLayer.setSelectedState(false)
            LayerActions.transform.centerLayer(mainLayer)
            mainLayer.delegate.refresh()
        }
    }

    fun onMoveToForegroundClick(view: View) {
        val mainLayer = renderLayer
        if (mainLayer != null) {
            mainLayer.setSelectedState(false)
        }
        // Fits the selected layer to the first foreground layer, so fgRenderLayers needs at least
        // one entry; the redraw runs even when nothing is selected.
        renderContent?.let { renderContent ->
            renderContent.selectedLayer?.let { renderLayer ->
                LayerActions.transform.fitLayerTo(
                    renderContent.fgRenderLayers[0], renderLayer
                )
            }
            renderContent.invalidate()
        }
    }

    /**
     * Reorders with true, unlike onSendBackClick, and redraws only when a layer is selected.
     */
    fun onBringFrontClick(view: View) {
        val mainLayer = renderLayer
        if (mainLayer != null) {
            mainLayer.setSelectedState(false)
        }
        renderContent?.let { renderContent ->
            renderContent.selectedLayer?.let { renderLayer ->
                LayerActions.transform.reorderLayer(renderContent, renderLayer, true)
                renderContent.invalidate()
            }
        }
    }

    /**
     * Same steps as onBringFrontClick, with false passed to reorderLayer.
     */
    fun onSendBackClick(view: View) {
        val mainLayer = renderLayer
        if (mainLayer != null) {
            mainLayer.setSelectedState(false)
        }
        renderContent?.let { renderContent ->
            renderContent.selectedLayer?.let { renderLayer ->
                LayerActions.transform.reorderLayer(renderContent, renderLayer, false)
                renderContent.invalidate()
            }
        }
    }

    // Saved flip type, flip flags and matrix of each touched layer, keyed by layer id
    lateinit var matrixHashMap: HashMap<String, Array<Any?>>
    /**
     * Snapshot key taken when the panel opens; it keeps its previous value when createSnapshot
     * returns null.
     */
    var lastKey: String = ""
    override fun checkVisibilityDefault(): Boolean {
        // Setup runs only when the callback reports visibility 1.
        super.checkVisibility { visibility ->
            if (visibility == 1) {
                binding?.apply {
                    moreController = this@MoreController
                    selectedContent.set(renderLayer)
                    // A new map drops states recorded in earlier openings of the panel.
                    matrixHashMap = hashMapOf()
                    renderContent?.createSnapshot()?.let { lastKey = it }
                    renderLayer?.let {
                        it.delegate?.let { d ->
                            matrixHashMap.put(
                                d.layerId,
                                arrayOf(
                                    d.flipType,
                                    d.flipHorizontal,
                                    d.flipVertical,
                                    Matrix(d.layerMatrix)
                                )
                            )
                        }
                    }
                }
            }
        }
        return true
    }

    override fun show(onEnd: ((Int) -> Unit)?) {
        EventBus.busyEvent().post(true)
        // The busy event is posted before the work and the done event after it, on the main
        // thread.
        scope.launch(Dispatchers.Default) {
            // Only foreground layers whose ids were recorded are changed; slot 0, the flip type,
            // is not read back. For example, a layer recorded unflipped and then flipped gets
            // flipHorizontal false and its recorded matrix again.
            if (!matrixHashMap.isEmpty()) {
                renderContent?.fgRenderLayers?.forEach { renderLayer ->
                    if (matrixHashMap.containsKey(renderLayer.delegate.layerId)) {
                        matrixHashMap[renderLayer.delegate.layerId]?.let { array ->
                            renderLayer.delegate.apply {
                                flipHorizontal = array[1] as Boolean
                                flipVertical = array[2] as Boolean
                                layerMatrix = array[3] as Matrix
                            }

                        }
                    }
                }
            }
            // The redraw and the base show run on the main thread, after the layer updates.
            scope.launch(Dispatchers.Main) {
                EventBus.doneEvent().post(true)
                renderContent?.invalidate()
                super.show(onEnd)
            }
        }
    }

    override fun hide(onEnd: ((Int) -> Unit)?) {
        EventBus.busyEvent().post(true)
        scope.launch(Dispatchers.Default) {
            // Posts the key saved when the panel opened, then a redo-clear event, before the
            // main-thread part runs.
            GraftEventBus.undoEvent.post(lastKey)
            GraftEventBus.cleanRedoEvent.post(true)
            scope.launch(Dispatchers.Main) {
                EventBus.doneEvent().post(true)
                renderContent?.invalidate()
                super.hide(onEnd)
            }
        }
    }

    override fun applyState(callback: ((Int) -> Unit)?) {
        super.applyState(callback)
        // Cleared after the base call, so a later show restores nothing until layers are recorded
        // again.
        matrixHashMap.clear()
    }

    override fun prepareAnimation() {}
}
