/*
 * Drives the template panel: bindViews fills one horizontal strip with category titles from
 * TemplateUtils and another with that category's template images. Tapping a title reloads the
 * image list for that index, and tapping an image asks TemplateLoader to apply that template to
 * the render content. While the panel is active, the render view's current layer is parked in
 * layerController and taps on it are blocked. show puts the parked layer back and stops layer
 * rendering, while hide drops it and starts rendering through the loader.
 */
package com.ralsato.graft.controller.template

import android.animation.ValueAnimator
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.net.NetworkState
import com.ralsato.common_utils.DensityUtils
import com.ralsato.graft.adapter.TitleAdapter
import com.ralsato.graft.blend.ContentBindView
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlTemplateBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.material.utils.TemplateUtils
import com.ralsato.graft.R
import draleza.scrollToItem
import animator.disableAllAnimations
import toast.ToastHelper

/**
 * 模版控制器
 */
class TemplateController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: ContentBindView,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    block: (() -> Unit)? = null,
    scope: (() -> Unit)? = null,
) : BlendController<GraftCtlTemplateBinding>(activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener, block, scope) {

    /**
     * Both adapters stay null until bindViews runs, so every use of them goes through a safe call.
     */
    var titleAdapter: TitleAdapter? = null
    var templateImageAdapter: TemplateImageAdapter? = null

    // 存store
    var layerController: RenderLayer? = null

    /**
     * Created on first use, such as a template tap or a show/hide, with the base controller's
     * scope callback.
     */
    val presenter by lazy {
        TemplateLoader(this.scope)
    }

    override fun getTitleStringId(): Int = R.string.graft_btn_ctl_template
    override fun getLayoutId(): Int = R.layout.graft_ctl_template
    override fun getControlViewId(): Int = R.id.ctl_template
    override fun getContainerId(): Int = R.id.ctl_template_stub
    override fun getBindingViewId(): Int = R.id.ll_ctl_layout

    /**
     * Selecting title index 0 matches TemplateImageAdapter, whose init already loads category 0,
     * so the highlighted title and the shown images agree before any tap.
     */
    override fun bindViews() {
        titleAdapter = TitleAdapter()
        titleAdapter?.setSelectIndex(0)
        titleAdapter?.setOnItemClickListener(::onTitleItemClick)

        templateImageAdapter = TemplateImageAdapter()
        templateImageAdapter?.setOnItemClickListener(::onTemplateItemClick)
        binding?.apply {
            templateTitleRecyclerView.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                scrollToItem(0)
                addItemDecoration(SpaceItemPositionDecoration(1003, DensityUtils.dp2px(context, 12f)))

                adapter = titleAdapter
                // Titles are appended in category order, so the title position i that a click
                // reports is the category index passed to loadCategory(i).
                TemplateUtils.getInstance().getTemplateCategories().forEach { titleAdapter?.addData(it.name) }
            }

            templateRecyclerView.apply {
                // The item animator is turned off here; the adapter's own ScaleIn entry animation
                // still runs.
                disableAllAnimations()
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                addItemDecoration(SpaceItemPositionDecoration(1003, DensityUtils.dp2px(context, 4f)))
                adapter = templateImageAdapter
            }
        }
    }

    override fun prepareAnimation() {

    }

    private fun onTitleItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // update template images
        templateImageAdapter?.loadCategory(i)
    }

    private fun onTemplateItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        applyTemplate(i)
    }

    /**
     * With no network, it shows a toast and stops before reading the adapter. If the adapter or
     * renderContent is null, it stops with no message. Both loader callbacks passed here ignore
     * their arguments.
     */
    fun applyTemplate(i: Int) {
        if (!NetworkState.isConnected()) {
            ToastHelper.show(R.string.error_no_network)
            return
        }
        val templateBean = templateImageAdapter?.getItem(i) ?: return
        val c = renderContent ?: return
        presenter.loadTemplate(c, templateBean, { _, _, _ -> }, { _, _, _, _ -> })
    }

    /**
     * The block only acts when the base reports state 1, and the method returns true either way.
     */
    override fun checkVisibilityDefault(): Boolean {

        super.checkVisibility {
            if (it == 1) {
                renderContent?.run {
                    // 拦截屏幕点击事件
                    preTouchHandler = { true }
                    // The handler returns true so taps are consumed. The current layer is stored
                    // for show to restore, then cleared and the view redrawn without it.
                    layerController = currentLayer
                    currentLayer = null
                    invalidate()
                }
            }
        }
        return true
    }

    /**
     * Runs after the base logic and removes both touch handlers, which undoes the tap block set in
     * checkVisibilityDefault.
     */
    override fun applyState(block: ((state: Int) -> Unit)?) {
        super.applyState(block)
        renderContent?.apply {
            preTouchHandler = null
            postTouchHandler = null
        }
    }

    /**
     * The parked layer is written back and the field is cleared, so it is restored only once. A
     * show that follows a hide sets currentLayer to null, because hide discards the parked layer.
     */
    override fun show(block: ((state: Int) -> Unit)?) {
        super.show(block)
        renderContent?.let { content ->
            content.currentLayer = layerController
            layerController = null
            // 停止渲染图层
            presenter.releaseLayers()
            content.invalidate()
        }
    }

    /**
     * The stored layer is dropped here, not restored. Layer rendering starts only when
     * renderContent exists.
     */
    override fun hide(block: ((state: Int) -> Unit)?) {
        super.hide(block)
        layerController = null
        renderContent?.let { content ->
            // 开始渲染图层
            presenter.startRenderLayer(content)
        }

    }
}
