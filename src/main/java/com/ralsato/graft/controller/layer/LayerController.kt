/*
 * Drives the layer panel: a horizontal, draggable list of the render content's fgRenderLayers,
 * with buttons to delete, reorder, clip to the bottom, hide, lock and fade the selected layer.
 * Each edit pushes a LayerOperation onto undoStack, changes the layer through layerManager, the
 * adapter or fgRenderLayers, then refreshes renderLayerObservable and redraws. When
 * checkVisibility reports 1, checkVisibilityDefault clears the stack, takes a snapshot tag and
 * binds the list. show replays the stack newest first through undoOperation, while hide only
 * releases the entries and posts the snapshot tag on GraftEventBus. After
 * setNewInstance(fgRenderLayers), positions in fgRenderLayers and in the adapter's data are used
 * interchangeably.
 */
package com.ralsato.graft.controller.layer

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recyclerview.animator.RecyclerViewAnimatorUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.LogHelper
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.LayerActions
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.getScaleX
import com.ralsato.graft.blend.getScaleY
import com.ralsato.graft.controller.addchangeimage.AddImageController
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlLayerBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import java.util.Collections
import java.util.LinkedList

class LayerController(
    activity: AppCompatActivity,
    rootLayout: View,
    binding: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShowCallback: (() -> Unit)? = null,
    onHideCallback: (() -> Unit)? = null
) :
    BlendController<GraftCtlLayerBinding>(
        activity,
        rootLayout,
        binding,
        renderContentBindView,
        showAnimListener,
        hideAnimListener, onShowCallback, onHideCallback
    ), OnItemDragListener {

    /**
     * Created once in bindViews; until then every adapter?. call in this class does nothing.
     */
    var adapter: LayerAdapter? = null
    var layoutManager: CenterLayoutManager? = null
    /**
     * The layer that was current when the panel opened; show puts it back as the selection after
     * replaying undo.
     */
    var selectedLayer: RenderLayer? = null
    /**
     * Tag returned by createSnapshot when the panel opens; hide posts it on
     * GraftEventBus.undoEvent only if undoStack is not empty, then clears it.
     */
    var pendingTag: String? = null
    var renderLayerObservable = RenderLayerObservable()
    /**
     * Position where the current drag began, or -1 when no drag is active; onItemDragEnd compares
     * it with the drop position.
     */
    var dragIndex = -1

    // Undo records. Mode codes: 1 added layer, 2 replaced layer, 3 removed layer, 4 clip swap,
    // 5 visibility, 6 lock, 7 opacity, 8 drag move, 9 matrix, 10 background bitmap, 11 cached snapshot
    val undoStack by lazy {
        // Entries are appended in edit order; show and hide reverse the list before walking it, so
        // the latest edit is handled first.
        LinkedList<LayerOperation>()
    }
    /**
     * Built on first use with addImageMode off, so the add image panel is only created once the
     * add button is clicked.
     */
    val addImageController by lazy {
        AddImageController(
            activity,
            rootLayout, binding, renderContentBindView, showAnimListener, hideAnimListener
        ).apply {
            addImageMode = false
        }
    }

    fun onAddImageClick(view: View) {
        addImageController.checkVisibilityDefault()
    }

    fun onAlphaToggleClick(view: View) {
        // Flips the toggle's selected state and shows or hides the alpha row to match.
        view.isSelected = !view.isSelected
        getBinding()?.apply {
            findBindingFor(llAlpha).toggle()
        }
    }

    fun onDeleteClick(view: View) {
        // The list highlight is cleared first, whatever happens below.
        adapter?.setSelectIndex(-1)
        getRenderContent()?.apply {
            val selectedLayer = currentLayer
            if (selectedLayer != null) {
                // Background image and paint layers stay in the list: only their bitmap and cache
                // key are cleared. A mode 10 entry keeps both so undo can write them back into
                // fgRenderLayers[0]. Other layers go to layerManager.removeLayer, and this method
                // records no undo entry for them.
                if (selectedLayer.getLayerType() == "BG_IMAGE_LAYER" || selectedLayer.getLayerType() == "BG_PAINT_LAYER") {
                    val delegate = selectedLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
                    if (delegate != null) {
                        if (delegate.srcRender != null) {
                            undoStack.add(
                                LayerOperation(
                                    10,
                                    0, arrayOf(delegate.srcRender, delegate.cacheKey)
                                )
                            )
                        }
                        delegate.srcRender = null
                        delegate.cacheKey = null
                        // Position 0 is refreshed because the background layer is expected there,
                        // the same slot that mode 10 undo writes back to.
                        adapter?.notifyItemChanged(0)
                    }
                } else {
                    layerManager.removeLayer(selectedLayer)
                }
            }
            // The selection is cleared even when nothing was selected.
            layerManager.setSelectedLayer(null)
        }
        renderLayerObservable.refreshValue()
        getRenderContent()?.invalidateRender()
    }

    /**
     * Clips the layer onto fgRenderLayers[0] and brings it to position 0, logging every step for
     * undo. Example: with [DEFAULT_BG, A, B] and layer B at 2, the default background is removed
     * to give [A, B]; two items remain, so B's new index 1 is swapped with 0, giving [B, A], and
     * positions 0 and 1 are refreshed.
     */
    fun moveLayerToBottom(layer: RenderLayer?) {
        getRenderContent()?.apply {
            if (layer != null) {
                val index = fgRenderLayers.indexOf(layer)
                if (index >= 0) {
                    // recordLayerState may add matrix, lock and cache entries when the scales
                    // differ; the two pushes below always run, so undo can restore the matrix and
                    // lock as they were before clipLayer.
                    recordLayerState(index, layer)
                    undoStack.add(LayerOperation(9, index, Matrix(layer.getMatrix())))
                    undoStack.add(LayerOperation(6, index, layer.isLocked()))
                    layerManager.clipLayer(layer, fgRenderLayers[0])
                    // The list is only reordered when an adapter exists; without one, the clip is
                    // still applied.
                    adapter?.let {
                        var actionIndex = index
                        if (fgRenderLayers[0].getLayerType() != "DEFAULT_BG_LAYER") {
                            undoStack.add(
                                LayerOperation(
                                    4,
                                    index, 0
                                )
                            )
                            Collections.swap(fgRenderLayers, 0, index)
                            // After the swap, position index holds the former bottom layer. If it
                            // has no source bitmap, it is dropped from the list.
                            if (fgRenderLayers[index].getDelegate().srcRender == null) {
                                undoStack.add(
                                    LayerOperation(
                                        3,
                                        index, fgRenderLayers[index]
                                    )
                                )
                                it.removeAt(index)
                            }
                        } else {
                            undoStack.add(
                                LayerOperation(
                                    3,
                                    0, fgRenderLayers[0]
                                )
                            )
                            it.removeAt(0)
                            // If only the moved layer remains after the removal, it is already at
                            // position 0 and no swap is needed.
                            if (it.itemCount > 1) {
                                actionIndex = fgRenderLayers.indexOf(layer)
                                undoStack.add(
                                    LayerOperation(
                                        4,
                                        actionIndex, 0
                                    )
                                )
                                Collections.swap(fgRenderLayers, 0, actionIndex)
                            }
                        }
                        it.setSelectIndex(0)
                        it.notifyItemChanged(0)
                        // removeAt(index) can shrink the list below actionIndex. For example, when
                        // index was the last position, the check skips a refresh that would be out
                        // of range.
                        if (actionIndex >= 0 && actionIndex < fgRenderLayers.size) {
                            it.notifyItemChanged(actionIndex)
                        }
                    }
                }
            }
        }
    }

    fun onMoveToBottomClick(view: View) {
        // Moves the current layer; if nothing is selected, only the refresh and redraw run.
        moveLayerToBottom(getRenderContent()?.currentLayer)
        renderLayerObservable.refreshValue()
        getRenderContent()?.invalidateRender()
    }

    fun onMoveDownClick(view: View) {
        // Moves the selected layer all the way to position 0, not one step, by swapping it down
        // one slot at a time. The drag start and end calls around the loop make onItemDragEnd
        // record the mode 8 entry and adjust clipping as if the user had dragged it to 0. Example:
        // from index 3, the swaps are (3,2), (2,1), (1,0).
        getRenderContent()?.apply {
            val selectedLayer = currentLayer
            if (selectedLayer != null) {
                if (fgRenderLayers.size > 1 && fgRenderLayers.first() != selectedLayer) {
                    var index = fgRenderLayers.indexOf(selectedLayer)
                    this@LayerController.onItemDragStart(null, index)
                    for (i in index - 1 downTo 0) {
                        Collections.swap(fgRenderLayers, index, i)
                        index = i
                    }
                    this@LayerController.onItemDragEnd(null, 0)
                }
            }
        }
    }

    fun onToggleVisibleClick(view: View) {
        // The new visibility comes from view.isSelected as it stands at the click. The mode 5
        // entry stores the layer's isPinned() value, which undo writes into the delegate's
        // showLayer.
        getRenderContent()?.apply {
            val selectedLayer = currentLayer
            if (selectedLayer != null) {
                undoStack.add(LayerOperation(5, fgRenderLayers.indexOf(selectedLayer), selectedLayer.isPinned()))
                layerManager.setLayerVisible(selectedLayer, view.isSelected)
                adapter?.notifyItemChanged(fgRenderLayers.indexOf(selectedLayer))
            }
        }
        renderLayerObservable.refreshValue()
        getRenderContent()?.invalidateRender()
    }

    fun onToggleLockClick(view: View) {
        // The lock is set to the opposite of view.isSelected. The mode 6 entry keeps the previous
        // isLocked() value for undo.
        getRenderContent()?.apply {
            val selectedLayer = currentLayer
            if (selectedLayer != null) {
                undoStack.add(
                    LayerOperation(
                        6, fgRenderLayers.indexOf(selectedLayer),
                        selectedLayer.isLocked()
                    )
                )
                layerManager.setLayerLocked(selectedLayer, !view.isSelected)
                adapter?.notifyItemChanged(fgRenderLayers.indexOf(selectedLayer))
            }
        }
        renderLayerObservable.refreshValue()
        getRenderContent()?.invalidateRender()
    }

    /**
     * False with no content or no selection, for the default and text layer types, with a single
     * layer, or when the layer is already at position 0.
     */
    fun canMoveDown(): Boolean {
        return getRenderContent()?.let {
            it.currentLayer?.run {
                getLayerType() != "DEFAULT_BG_LAYER" &&
                        getLayerType() != "DEFAULT_FG_LAYER" &&
                        getLayerType() != "FG_TEXT_LAYER" &&
                        it.fgRenderLayers.size > 1 && it.fgRenderLayers.first() != this
            }
        } ?: false
    }

    /**
     * For background image and paint layers with more than one layer, only the type at position 1
     * decides: moving up is refused when it is a text layer. Other layers need to be neither
     * default type and not already last.
     */
    fun canMoveUp(): Boolean {
        return getRenderContent()?.let {
            it.currentLayer?.run {
                if ((getLayerType() == "BG_IMAGE_LAYER" ||
                            getLayerType() == "BG_PAINT_LAYER") && it.fgRenderLayers.size > 1
                ) {
                    it.fgRenderLayers[1].getLayerType() != "FG_TEXT_LAYER"
                } else {
                    getLayerType() != "DEFAULT_BG_LAYER" &&
                            getLayerType() != "DEFAULT_FG_LAYER" &&
                            it.fgRenderLayers.size > 1 && it.fgRenderLayers.last() != it.currentLayer
                }
            }
        } ?: false
    }

    /**
     * Moves the selected layer to the last position by swapping it up one slot at a time,
     * bracketed by drag start and end so the move is recorded as mode 8. Example: with 4 layers
     * and index 1, the swaps are (1,2) and (2,3), and the drag ends at 3.
     */
    fun onMoveUpClick(view: View) {
        getRenderContent()?.apply {
            val selectedLayer = currentLayer
            if (selectedLayer != null) {
                if (fgRenderLayers.size > 1 && fgRenderLayers.last() != selectedLayer) {
                    var index = fgRenderLayers.indexOf(selectedLayer)
                    val size = fgRenderLayers.size - 1
                    this@LayerController.onItemDragStart(null, index)
                    for (i in index + 1..size) {
                        Collections.swap(fgRenderLayers, index, i)
                        index = i
                    }
                    this@LayerController.onItemDragEnd(null, size)
                }
            }
        }
    }

    /**
     * False with no selection or for the default background. A background image counts only if its
     * delegate holds a source bitmap, and every other type counts as true.
     */
    fun hasBitmapContent(): Boolean {
        getRenderContent()?.currentLayer?.run {
            if (getLayerType() != "DEFAULT_BG_LAYER") {
                if (getLayerType() == "BG_IMAGE_LAYER") {
                    return getDelegate()?.srcRender != null
                } else {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Only state 1 from checkVisibility starts a panel session; the method returns true for any
     * state.
     */
    override fun checkVisibilityDefault(): Boolean {
        checkVisibility {
            when (it) {
                1 -> {
                    getBinding()?.apply {
                        setLayerController(this@LayerController)
                        getRenderContent()?.run {
                            // A new session discards older undo entries and takes a new snapshot
                            // tag before binding the list to fgRenderLayers itself.
                            undoStack.clear()
                            pendingTag = this.createSnapshot()
                            renderLayerObservable.bindRenderContent(this)
                            this@LayerController.selectedLayer = currentLayer
                            adapter?.setNewInstance(fgRenderLayers)
                            // With a selected layer, the alpha row is shown and the flip button
                            // marked. Otherwise the last layer is highlighted and made current.
                            currentLayer?.let { selected ->
                                findBindingFor(llAlpha).show()
                                siFlipToBack.isSelected = true
                                adapter?.setSelectIndex(fgRenderLayers.indexOf(selected))
                            } ?: run {
                                adapter?.setSelectIndex(fgRenderLayers.size - 1)
                                layerManager.selectLastLayer()
                            }

                            renderLayerObservable.refreshValue()
                        }

                    }

                }

            }
        }
        return true
    }

    /**
     * Only layers of none of the five listed types can be flipped to the back; false with no
     * selection.
     */
    fun canBackFlip(): Boolean {
        return getRenderContent()?.let {
            it.currentLayer?.run {
                getLayerType() != "DEFAULT_BG_LAYER" &&
                        getLayerType() != "DEFAULT_FG_LAYER" &&
                        getLayerType() != "BG_IMAGE_LAYER" &&
                        getLayerType() != "BG_PAINT_LAYER" &&
                        getLayerType() != "FG_TEXT_LAYER"
            }
        } ?: false
    }

    /**
     * Resource ids the base controller uses to inflate and locate this panel.
     */
    override fun getLayoutId(): Int {
        return R.layout.graft_ctl_layer
    }

    override fun getContainerId(): Int {
        return R.id.ctl_layer_stub
    }

    override fun getBindingViewId(): Int {
        return R.id.ll_ctl_layout
    }

    override fun getControlViewId(): Int {
        return R.id.ctl_layer
    }

    override fun getTitleStringId(): Int {
        return R.string.graft_btn_ctl_layer
    }

    override fun prepareAnimation() {

    }

    /**
     * Does nothing unless the matrix's x and y scales differ: 2 and 1 are recorded, while 1.5 and
     * 1.5 are not. When they differ, it pushes the matrix (9), lock (6) and, if present, the
     * bitmap cache key (11), then saves the layer cache. Mode 11 undo later reloads the bitmap for
     * that key from BitmapCache.
     */
    fun recordLayerState(index: Int, layer: RenderLayer?) {
        layer ?: return
        if (getScaleX(layer.getMatrix()) != getScaleY(layer.getMatrix())) {
            undoStack.add(
                LayerOperation(
                    9, index,
                    Matrix(layer.getMatrix())
                )
            )
            undoStack.add(
                LayerOperation(
                    6, index,
                    layer.isLocked(),
                )
            )

            layer.getDelegateOfType(BitmapLayerDelegate::class.java)?.cacheKey?.let {
                undoStack.add(
                    LayerOperation(
                        11, index, it
                    )
                )
            }
            LayerActions.transform.saveLayerCache(layer, true)
        }
    }

    override fun bindViews() {
        // llAlpha is rebound on every call, but the adapter, layout manager and decoration are
        // only set up the first time.
        getBinding()?.apply {
            bindControlView(llAlpha)
            if (adapter == null) {
                adapter = LayerAdapter()
                layoutManager = CenterLayoutManager(
                    getContext(),
                    LinearLayoutManager.HORIZONTAL, false
                )
                RecyclerViewAnimatorUtils.disableChangeAnimation(layerRecyclerView)
                layerRecyclerView.layoutManager = layoutManager
                layerRecyclerView.addItemDecoration(
                    SpaceItemPositionDecoration(
                        1003,
                        DensityUtils.dp2px(getContext(), 5f)
                    )
                )
                layerRecyclerView.adapter = adapter
                adapter?.run {
                    // Dragging is reported back to this controller, and a click selects the layer
                    // at the clicked position.
                    draggableModule.isDragEnabled = true
                    draggableModule.setOnItemDragListener(this@LayerController)
                    setOnItemClickListener { _, _, position ->
                        getRenderContent()?.layerManager?.selectLayerAt(position)
                    }
                }
                opacitySeekBar.setOnSeekBarChangeListener(
                    object : IndicatorSeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            seekBar: IndicatorSeekBar,
                            progress: Float,
                            fromUser: Boolean
                        ) {
                            // Only user moves call setAlpha, so setting progress in code adds no
                            // undo entries.
                            if (fromUser) {
                                setAlpha(progress)
                            }
                        }

                        override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                        }

                        override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                        }
                    })
            }
        }
    }

    /**
     * Ignored when the panel is hidden. A null or missing layer gives index -1, which clears the
     * highlight.
     */
    override fun onItemClick2(renderContent: RenderContent, layer: RenderLayer?): Boolean {
        if (!shown) {
            return false
        }
        adapter?.setSelectIndex(renderContent.fgRenderLayers.indexOf(layer))
        getBinding()?.apply {
            setLayerController(this@LayerController)
        }
        renderLayerObservable.refreshValue()
        when (layer?.getLayerType()) {
            "DEFAULT_BG_LAYER", "DEFAULT_FG_LAYER" -> {
                getBinding()?.apply {
                    if (siFlipToBack.isSelected) {
                        siFlipToBack.isSelected = false
                        findBindingFor(llAlpha).toggle()
                    }
                }
            }
        }
        return true
    }

    /** The lock can be toggled on a selected layer other than the two default layers. */
    fun canToggleLock(): Boolean = getRenderContent()?.currentLayer?.run {
        getLayerType() != "DEFAULT_BG_LAYER" && getLayerType() != "DEFAULT_FG_LAYER"
    } ?: false

    /**
     * False with no selection. Only layers of none of the five listed types can be deleted.
     */
    fun isDeletable(): Boolean = getRenderContent()?.let { hostView ->
        hostView.currentLayer?.run {
            !(getLayerType() == "DEFAULT_BG_LAYER" ||
                    getLayerType() == "DEFAULT_FG_LAYER" ||
                    getLayerType() == "BG_IMAGE_LAYER" ||
                    getLayerType() == "BG_PAINT_LAYER" ||
                    getLayerType() == "FG_TEXT_LAYER")
        }
    } ?: false

    /**
     * Records a mode 1 entry holding the new layer; undo removes it through the adapter and
     * refreshes it.
     */
    override fun onItemDoubleTap(renderContent: RenderContent, renderLayer: RenderLayer): Boolean {
        if (!shown) {
            return false
        }
        undoStack.add(LayerOperation(1, renderContent.fgRenderLayers.indexOf(renderLayer), renderLayer))
        return true
    }

    /**
     * Records the layer that was at index before the swipe; undo puts it back there with setData
     * and refreshes the layer it displaces.
     */
    override fun onItemSwipe(renderContent: RenderContent, index: Int, renderLayer: RenderLayer): Boolean {
        if (!shown) {
            return false
        }
        undoStack.add(LayerOperation(2, index, renderLayer))
        return true
    }

    /**
     * The range refresh updates the positions of every item after the removed one; the mode 3
     * entry lets undo reinsert the layer at index.
     */
    override fun onItemDrop(renderContent: RenderContent, index: Int, renderLayer: RenderLayer): Boolean {
        if (!shown) {
            return false
        }
        adapter?.run {
            notifyItemRemoved(index)
            notifyItemRangeChanged(index, data.size - index)
        }
        undoStack.add(LayerOperation(3, index, renderLayer))
        return true
    }

    /**
     * Reverses one recorded entry through the adapter, so the list and the view change together.
     * It does nothing without render content or an adapter, and any exception, such as a failed
     * cast or an index out of range, is caught and the entry is skipped.
     */
    fun undoOperation(undoLayer: LayerOperation) {
        try {
            LogUtils.e("----undoLayer: ${undoLayer.mode}")
            getRenderContent()?.apply {
                adapter?.run {
                    when (undoLayer.mode) {
                        1 -> {
                            val layerToAdd = undoLayer.values as RenderLayer
                            remove(layerToAdd)
                            layerToAdd.refresh()
                        }

                        2 -> {
                            val layerToRemove = undoLayer.values as RenderLayer
                            // The current occupant is read before setData replaces it, so it can
                            // be refreshed afterwards.
                            val currentLayer = fgRenderLayers[undoLayer.layerIndex]
                            setData(undoLayer.layerIndex, layerToRemove)
                            currentLayer.refresh()
                        }

                        3 -> {
                            val layerToRestore = undoLayer.values as RenderLayer
                            addData(undoLayer.layerIndex, layerToRestore)
                        }

                        4 -> {
                            // values holds the other position of the swap. The clip is applied
                            // again between the two layers before they are swapped back. Example:
                            // layerIndex 2 with values 0 swaps positions 2 and 0 and highlights 0.
                            val layerIndex = undoLayer.values as Int
                            layerManager.clipLayer(
                                fgRenderLayers[undoLayer.layerIndex],
                                fgRenderLayers[layerIndex]
                            )
                            Collections.swap(fgRenderLayers, undoLayer.layerIndex, layerIndex)
                            setSelectIndex(layerIndex)
                            notifyItemChanged(layerIndex)
                            val length = fgRenderLayers.size
                            val currentIndex = undoLayer.layerIndex
                            if (currentIndex >= 0 && currentIndex < length) {
                                notifyItemChanged(currentIndex)
                            }
                        }

                        5 -> {
                            getItem(undoLayer.layerIndex).getDelegate()
                                ?.let {
                                    it.showLayer = undoLayer.values as Boolean
                                }
                            notifyItemChanged(undoLayer.layerIndex)
                        }

                        6 -> {
                            getItem(undoLayer.layerIndex).getDelegate()
                                ?.let {
                                    it.lock = undoLayer.values as Boolean
                                }
                            notifyItemChanged(undoLayer.layerIndex)
                        }

                        7 -> {
                            getItem(undoLayer.layerIndex).getDelegate()
                                ?.let {
                                    it.alpha = undoLayer.values as Int
                                }
                            notifyItemChanged(undoLayer.layerIndex)
                        }

                        8 -> {
                            // layerIndex holds the position the drag began at and values the
                            // position it ended at; the item is walked back one swap at a time.
                            // Example: start 1, end 3 gives swaps (3,2), (2,1); start 3, end 0
                            // gives swaps (0,1), (1,2), (2,3).
                            val dropIndex = undoLayer.layerIndex
                            val lastDragIndex = undoLayer.values as Int
                            if (dropIndex >= 0 && dropIndex < fgRenderLayers.size && lastDragIndex >= 0 && lastDragIndex < fgRenderLayers.size) {
                                if (dropIndex < lastDragIndex) {
                                    var index = lastDragIndex
                                    val i = dropIndex + 1
                                    if (i <= lastDragIndex) {
                                        while (true) {
                                            val next = index - 1
                                            Collections.swap(data, index, index - 1)
                                            if (index == i) {
                                                break
                                            } else {
                                                index = next
                                            }
                                        }
                                    }
                                } else {
                                    var i = lastDragIndex
                                    while (i < dropIndex) {
                                        val next = i + 1
                                        Collections.swap(data, i, next)
                                        i = next
                                    }
                                }
                            }
                            // When either end of the move was position 0, the clip between the
                            // bottom layer and its neighbour is applied again.
                            if (dropIndex == 0) {
                                layerManager.clipLayer(
                                    fgRenderLayers[0],
                                    fgRenderLayers[1]
                                )
                            } else if (lastDragIndex == 0) {
                                layerManager.clipLayer(
                                    fgRenderLayers[0],
                                    fgRenderLayers[dropIndex]
                                )
                            }
                            notifyDataSetChanged()
                        }

                        9 -> {
                            // Assigns the Matrix copy taken when the entry was recorded; any
                            // failure is printed and skipped.
                            try {
                                val matrix = undoLayer.values as Matrix
                                getItem(undoLayer.layerIndex).getDelegate()
                                    .layerMatrix = matrix
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        10 -> {
                            // Puts the saved bitmap and cache key back into the delegate at
                            // position 0, as cleared by onDeleteClick.
                            fgRenderLayers[0].getDelegateOfType(
                                BitmapLayerDelegate::class.java
                            )
                                ?.run {
                                    (undoLayer.values as Array<*>).run {
                                        srcRender = get(0) as Bitmap
                                        cacheKey = get(1) as String
                                    }
                                }
                        }

                        11 -> {
                            // Loads the cached bitmap for the recorded key, recycles the current
                            // source, installs the loaded one, and drops a trailing DEFORMATION
                            // operation. Nothing changes when the cache returns null.
                            val value = undoLayer.values
                            if (value is String) {
                                fgRenderLayers[undoLayer.layerIndex].getDelegateOfType(
                                    BitmapLayerDelegate::class.java
                                )?.run {
                                    val bitmap =
                                            BitmapCache.getInstance(cacheDir).getBitmap(undoLayer.values as String, true)
                                    if(bitmap!=null) {
                                        srcRender?.recycle()
                                        srcRender = null
                                        withSrcRender(bitmap)
                                        operations?.run {
                                            lastOrNull()?.let {
                                                if (it.type == "DEFORMATION") {
                                                    operations?.removeLast()
                                                }
                                            }
                                        }

                                    }
                                }

                            }

                        }

                        else -> {
                        }
                    }
                }
            }

        } catch (e: Exception) {

        }
    }

    /**
     * Only modes 2 and 3 hold a layer, and refresh is called on it; every other mode is left
     * alone.
     */
    fun releaseLayer(layerOperation: LayerOperation) {
        when (layerOperation.mode) {
            2, 3 -> {
                (layerOperation.values as RenderLayer).run {
                    refresh()
                }
            }
        }
    }

    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
        // Remembers the start position so onItemDragEnd can record the move.
        dragIndex = pos
        adapter?.setSelectIndex(dragIndex)
    }

    override fun onItemDragMoving(
        source: RecyclerView.ViewHolder?, from: Int,
        target: RecyclerView.ViewHolder?, to: Int
    ) {

    }

    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, index: Int) {
        adapter?.run {
            // A drop at the start position returns early and leaves dragIndex as it is.
            if (dragIndex == index) {
                return
            }
            val size = data.size
            if (dragIndex >= 0 && dragIndex < size && index >= 0 && index < data.size) {
                getRenderContent()?.run {
                    // The dragged layer now sits at index. If it left position 0, the new bottom
                    // layer is clipped to it and its matrix is stored under 1. Undo runs newest
                    // first, so the later mode 8 entry returns that layer to 1 before the matrix
                    // is restored. If the layer was dropped at 0, its own matrix is stored under
                    // dragIndex.
                    val dragContent = getItem(index)
                    if (dragIndex == 0) {
                        undoStack.add(
                            LayerOperation(
                                9, 1,
                                Matrix(fgRenderLayers[0].getMatrix())
                            )
                        )
                        layerManager.clipLayer(
                            fgRenderLayers[0],
                            dragContent
                        )
                    } else if (index == 0) {
                        undoStack.add(
                            LayerOperation(
                                9,
                                dragIndex,
                                Matrix(dragContent.getMatrix())
                            )
                        )
                        layerManager.clipLayer(
                            dragContent,
                            fgRenderLayers[1]
                        )
                    }
                    undoStack.add(LayerOperation(8, dragIndex, index))
                    layerManager.setSelectedLayer(dragContent)
                    try {
                        // If the layer at position 1 has no source bitmap, it is removed with a
                        // mode 3 entry; an exception, such as fewer than two layers, is ignored.
                        if (fgRenderLayers[1].getDelegate()?.srcRender == null) {
                            undoStack.add(LayerOperation(3, 1, fgRenderLayers[1]))
                            removeAt(1)
                        }
                    } catch (e: Exception) {

                    }
                    notifyDataSetChanged()
                    this.invalidateRender()
                    dragIndex = -1
                }
            }

        }
    }

    override fun show(callback: ((Int) -> Unit)?) {
        LogHelper.logTest("----onCancel: ${!undoStack.isEmpty()}")
        // Replays every recorded entry newest first and empties the stack, then restores the
        // selection saved when the panel opened.
        if (!undoStack.isEmpty()) {
            undoStack.reverse()
            val iterator = undoStack.iterator()
            while (iterator.hasNext()) {
                undoOperation(iterator.next())
                iterator.remove()
            }
        }
        getRenderContent()?.run {
            layerManager.setSelectedLayer(this@LayerController.selectedLayer)
            invalidateRender()
        }

        super.show(callback)
    }

    override fun hide(callback: ((Int) -> Unit)?) {
        // Releases the recorded entries newest first without undoing them. The snapshot tag is
        // posted only when something was recorded, and the touch listener is then told which layer
        // is current.
        if (!undoStack.isEmpty()) {
            undoStack.reverse()
            val iterator = undoStack.iterator()
            while (iterator.hasNext()) {
                releaseLayer(iterator.next())
                iterator.remove()
            }
            pendingTag?.let {
                GraftEventBus.undoEvent.post(it)
            }
            pendingTag = null
        }
        getRenderContent()?.run {
            touchListener?.onItemClick2(this, currentLayer)
        }
        super.hide(callback)
    }

    fun setAlpha(progress: Float) {
        // Each callback pushes one mode 7 entry with the previous opacity, or 255 with no selected
        // layer, so a single slide can add many entries. Progress 0 to 100 maps to 0 to 255; for
        // example, 50 gives 50 / 100 * 255 = 127.5, truncated to 127.
        getRenderContent()?.run {
            this@LayerController.undoStack.add(
                LayerOperation(
                    7,
                    fgRenderLayers.indexOf(
                        currentLayer
                    ), currentLayer?.getOpacity()?:255
                )
            )
            layerManager.setLayerOpacity(
                currentLayer,
                (progress / 100 * 255).toInt()
            )
            invalidateRender()
        }
    }
}
