/*
 * Panel that sets the blend mode of the selected layer. bindViews builds the MixAdapter and its
 * centring layout manager once, and a click applies the clicked item's mode to the selected layer
 * at once. When the visibility check reports 1, drafts takes a snapshot of the layers and the
 * adapter rebinds. show applies the snapshot's modes to unlocked bitmap layers. hide compares
 * current modes with the snapshot and, if any differs, posts the snapshot as an undo entry and
 * clears redo. drafts must be indexed in step with layerList().
 */
package com.ralsato.graft.controller.mix

import com.blankj.utilcode.util.GsonUtils
import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.recyclerview.animator.RecyclerViewAnimatorUtils
import com.ralsato.common_utils.BlendModeMapper
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlMixBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

class MixController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShowCallback: Function0<Unit>? = null,
    onHideCallback: Function0<Unit>? = null
) :
    BlendController<GraftCtlMixBinding>(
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
     * Null until bindViews runs. It also serves as the guard that keeps the list from being set up
     * twice.
     */
    var adapter: MixAdapter? = null
    /**
     * Snapshot from toDraftList. show and hide read it by the same index as layerList().
     */
    var drafts: List<GraftDraft>? = null

    override fun getBindingViewId() = R.id.ll_ctl_layout
    override fun getControlViewId() = R.id.ctl_mix

    override fun getTitleStringId() = R.string.graft_btn_ctl_blend

    override fun getLayoutId() = R.layout.graft_ctl_mix

    override fun getContainerId() = R.id.ctl_mix_stub

    override fun bindViews() {
        binding?.run {
            if (adapter == null) {
                recyclerView.run {
                    this@MixController.adapter = MixAdapter(context)
                    val centerLayoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL)
                    layoutManager = centerLayoutManager
                    centerLayoutManager.setRecyclerView(this)
                    RecyclerViewAnimatorUtils.disableChangeAnimation(this)
                    val space = DensityUtils.dp2px(context, 3.0f)
                    addItemDecoration(SpaceItemPositionDecoration(1003, space))
                    this@MixController.adapter?.apply {
                        setAdapter(this)
                        // Set before bindRenderContent, because binding may scroll to the matching
                        // item.
                        this@apply.centerLayoutManage = centerLayoutManager
                        this@apply.bindRenderContent(this@MixController.renderContent)
                        // On a click, the current layer loses its selected state and the item is
                        // centred. The selected layer's xfermode is then set from the item's mode,
                        // which can be null for an unmapped id, and the layer is redrawn.
                        setOnItemClickListener { _, _, position ->
                            renderLayer?.setSelectedState(false)
                            centerLayoutManager.smoothScrollToCenter(position)
                            renderContent?.selectedLayer
                                ?.getDelegateOfType(BitmapLayerDelegate::class.java)
                                ?.apply {
                                    setXfermodeFromMode(toPorterMode(getItem(position)))
                                    invalidate()
                                }
                        }
                    }
                }
            }
        }
    }

    override fun getAllowedLayerNames(): Array<String> {
        return arrayOf(
            "BG_IMAGE_LAYER",
            "BG_PAINT_LAYER",
            "DEFAULT_BG_LAYER",

            "FG_TEXT_LAYER",
            "DEFAULT_FG_LAYER"
        )
    }

    override fun prepareAnimation() {

    }

    /**
     * Rebinds the previews only while the panel is shown. It returns true either way.
     */
    override fun onItemClick2(renderContent: RenderContent, layer: RenderLayer?): Boolean {
        if (shown) {
            adapter?.apply {
                bindRenderContent(renderContent)
            }
            adapter?.notifyDataSetChanged()
        }
        return true
    }

    override fun checkVisibilityDefault(): Boolean {
        // Only state 1 acts. It takes the snapshot before rebinding, so drafts holds the modes in
        // place when the panel opens.
        super.checkVisibility {
            when (it) {
                1 -> {
                    drafts = renderContent?.toDraftList()
                    adapter?.apply {
                        bindRenderContent(this@MixController.renderContent)
                        notifyDataSetChanged()
                    }
                }
            }
        }
        return true
    }

    override fun toggle(callback: ((Int) -> Unit)?) {
        super.toggle(callback)
    }

    override fun show(showCallback: ((Int) -> Unit)?) {
        // Layers whose index falls outside drafts keep their mode. invalidate runs whenever
        // content exists, even when drafts is null.
        renderContent?.run {
            drafts?.also { list ->
                layerList().forEachIndexed { index, layer ->
                    if (!isLockedLayerType(layer.layerType)) {
                        layer.getDelegateOfType(BitmapLayerDelegate::class.java)
                            ?.run {
                                if (index in list.indices) {
                                    setXfermodeFromMode(BlendModeMapper.toBlendMode(list[index].mode))
                                }
                            }
                    }
                }
            }
            invalidate()
        }
        super.show(showCallback)
    }

    override fun hide(hideCallback: ((Int) -> Unit)?) {
        // The loop stops at the first unlocked bitmap layer whose mode differs from its draft.
        // Layers with a null mode, or an index outside drafts, count as unchanged.
        var needSave = false
        renderContent?.run {
            drafts?.also { list ->
                for (it in layerList().withIndex()) {
                    if (!isLockedLayerType(it.value.layerType)) {
                        needSave = it.value.getDelegateOfType(BitmapLayerDelegate::class.java)
                            ?.let { o ->
                                o.mode?.run {
                                    it.index in list.indices &&
                                        BlendModeMapper.toDraftMode(this) != list[it.index].mode
                                } ?: false
                            } ?: false
                        if (needSave) {
                            break
                        }
                    }
                }
            }
        }
        if (needSave) {
            // Posts the pre-edit snapshot as JSON, so undo restores the modes from before the
            // panel opened. Then it clears the redo history.
            GraftEventBus.undoEvent.post(GsonUtils.toJson(drafts))
            GraftEventBus.cleanRedoEvent.post(true)
        }
        super.hide(hideCallback)
    }
}
