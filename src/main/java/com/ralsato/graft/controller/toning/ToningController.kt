/*
 * Runs the toning panel of the blend editor. A ToningAdapter list picks an operation, and a lazily
 * built ToningOperateController applies it to the render layer currently in use. When the panel
 * becomes visible, it listens for layer changes, points the operate controller at the current
 * layer and starts operation 1. Item clicks then switch or stop operations. show renders every
 * layer's operations on IO before the base show runs, and hide posts an undo snapshot, clears redo
 * and saves filters before the base hide runs. Adapter clicks are disabled before each
 * asynchronous step and re-enabled only after it finishes.
 */
package com.ralsato.graft.controller.toning

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.controller.toning.operate.ToningOperateController
import com.ralsato.graft.databinding.GraftCtlToningBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import eventbus.EventBus
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import draleza.scrollToPosition

class ToningController(
    private val activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShowCallback: (() -> Unit)? = null,
    onHideCallback: (() -> Unit)? = null
) : BlendController<GraftCtlToningBinding>(
    activity, rootLayout, DB,
    renderContentBindView, showAnimListener, hideAnimListener, onShowCallback, onHideCallback
), OnItemClickListener {

    /**
     * Layer names this controller reports to BlendController as the ones it may work on.
     */
    override fun getAllowedLayerNames(): Array<String> = arrayOf(
        "DEFAULT_BG_LAYER",
        "DEFAULT_FG_LAYER",
        "FG_TEXT_LAYER",
    )

    override fun getBindingViewId() = R.id.ll_ctl_layout

    override fun getControlViewId() = R.id.ctl_toning

    override fun getTitleStringId() = R.string.graft_btn_ctl_toning

    override fun getLayoutId() = R.layout.graft_ctl_toning

    override fun getContainerId(): Int = R.id.ctl_toning_stub

    private var adapter: ToningAdapter? = null

    /**
     * The value is computed once. If binding is still null on first access, null is cached and
     * every later getOperateController call returns null.
     */
    private val operateLazy = lazy {
        binding?.let {
            ToningOperateController(activity, it).apply {
                doneCallback = { renderContent?.requestRender() }
                // Progress reports from the operate controller are mirrored into the adapter's
                // selection, with the drag flag passed through.
                progressCallback = { p, drag ->
                    adapter?.apply {
                        setItemSelected(p, drag)
                    }
                }
            }
        }
    }

    private fun getOperateController() = operateLazy.value

    /**
     * This is true only when renderContent exists and reports a selected layer.
     */
    private val isMultiSelectLayerValid: Boolean
        get() {
            val renderContent = renderContent ?: return false
            return renderContent.getSelectedLayer() != null
        }

    private val selectedLayer: RenderLayer?
        get() = if (isMultiSelectLayerValid) {
            renderContent?.getSelectedLayer()
        } else {
            null
        }

    // Moves the toning operation to the newly selected layer if it holds a bitmap
    private fun onChange(oldLayer: RenderLayer?, newLayer: RenderLayer?): Boolean {
        // oldLayer is not consulted. The new layer is taken only when a selection exists and the
        // new layer carries a BitmapLayerDelegate.
        if (selectedLayer != null && newLayer?.getDelegateOfType(BitmapLayerDelegate::class.java) != null) {
            getOperateController()?.currentLayer = newLayer
            return true
        }
        return false
    }

    private fun launchInLifecycle(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ) {
        // lifecycleScope ties each launched block to the activity lifecycle, so pending work is
        // cancelled when the activity is destroyed.
        activity.lifecycleScope.launch(context, start, block)
    }

    override fun checkVisibility(callback: ((visible: Int) -> Unit)?): Boolean {
        // The selection reset is queued as a coroutine, so it can run after the clickEnabled
        // change below.
        launchInLifecycle {
            adapter?.resetSelection()
        }
        adapter?.clickEnabled = false
        return super.checkVisibility { visibility ->
            if (visibility == 1) {
                // The layer-change hook is registered before the current layer is assigned, so
                // later selection changes retarget the operate controller through onChange.
                renderContent?.layerChangeCallback = ::onChange
                getOperateController()?.currentLayer = renderLayer
                launchInLifecycle {
                    // Operation 1 is the default on show, and clicks are re-enabled only once the
                    // switch completes.
                    getOperateController()?.switchOperate(1)
                    adapter?.clickEnabled = true
                }
            }
            callback?.invoke(visibility)
        }
    }

    override fun applyState(callback: ((visible: Int) -> Unit)?) {
        // The hook is removed first. reset and the base applyState then run in order inside one
        // coroutine, so the base applyState sees the state after the reset.
        renderContent?.layerChangeCallback = null
        launchInLifecycle {
            getOperateController()?.reset()
            super.applyState(callback)
        }
    }

    /**
     * Replaces the base animation preparation with no work.
     */
    override fun prepareAnimation() {
        return
    }

    override fun bindViews() {
        binding?.apply {
            adapter = ToningAdapter(context)
            recyclerView.adapter = adapter
            adapter?.setOnItemClickListener(this@ToningController)
            scrollToPosition(recyclerView, 0)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        this.adapter?.clickEnabled = false
        launchInLifecycle {
            // A click that lands after the panel was hidden only leaves clicks disabled.
            if (!shown) {
                return@launchInLifecycle
            }
            // An index of -1 means nothing is selected, so the running operation stops. If
            // switchOperate(3) returns anything but true, the selection falls back to index 1 and
            // operation 1.
            if (this@ToningController.adapter?.getSelectIndex() == -1) {
                getOperateController()?.stopCurrentOperate()
            } else {
                if (getOperateController()?.switchOperate(position) != true) {
                    this@ToningController.adapter?.setSelectIndex(1)
                    getOperateController()?.switchOperate(1)
                }
            }
            this@ToningController.adapter?.clickEnabled = true
        }
    }

    override fun show(callback: ((visible: Int) -> Unit)?) {
        adapter?.clickEnabled = false
        val operateController = getOperateController()
        // Without layer operations there is nothing to render, so the base show runs directly.
        if (operateController?.hasAnyLayerOperate() == true) {
            // Main.immediate starts the coroutine at once when called on the main thread. The render runs on
            // IO, bracketed by EventBus.begin/end, and super.show runs only after every layer has
            // rendered.
            launchInLifecycle(Dispatchers.Main.immediate) {
                EventBus.begin()
                withContext(Dispatchers.IO) {
                    operateController.renderAllLayers()
                }
                EventBus.end()
                super.show(callback)
            }
        } else {
            super.show(callback)
        }
    }

    override fun hide(callback: ((visible: Int) -> Unit)?) {
        adapter?.clickEnabled = false
        val content = renderContent
        val operateController = getOperateController()
        // Both an operate controller with layer operations and a render content are required.
        // Otherwise the base hide runs with no snapshot.
        if (operateController?.hasAnyLayerOperate() == true && content != null) {
            launchInLifecycle(Dispatchers.Main.immediate) {
                EventBus.begin()
                withContext(Dispatchers.IO) {
                    // The snapshot is taken before saveFiltersToLayers, so the undo entry holds
                    // the layers as they were before the filters were written.
                    GraftEventBus.undoEvent.post(content.createSnapshot())
                    GraftEventBus.cleanRedoEvent.post(true)
                    operateController.saveFiltersToLayers()
                }
                EventBus.end()
                super.hide(callback)
            }
        } else {
            super.hide(callback)
        }
    }
}
