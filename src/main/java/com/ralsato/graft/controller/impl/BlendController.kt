/*
 * Drives a bottom tool panel over an image-blending canvas. Showing it puts the render content
 * into edit mode, slides the panel up, and shrinks or shifts the canvas view so it fits above the
 * panel. Hiding clears the edit flags, restores the canvas view's saved transform and slides the
 * panel down. Showing runs checkVisibility, then showPanel, which inflates the panel once and
 * calls initView after layout so the enter animator can read a measured height; hiding runs
 * applyState, then setupListeners. Each path installs its own animStateCallback, which the shared
 * animator listeners feed 0 at start and 1 at end.
 */
package com.ralsato.graft.controller.impl

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import app.graft.touch.BlendTouchListener
import androidx.fragment.app.FragmentActivity
import colorpicker.model.ColorDialogCallback
import com.ralsato.common_ui.pickcolor.PickColorView
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.build.ForegroundImageLayer
import com.ralsato.graft.blend.build.ImageLayer
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.LayerIcon
import com.ralsato.graft.controller.base.BaseBlendController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Base for panel controllers: it answers every touch and colour-dialog callback with false or
 * nothing, and exposes getAllowedLayerNames and getLockedLayerTypes as hooks a subclass overrides.
 */
abstract class BlendController<T : ViewDataBinding>(
    activity: AppCompatActivity,
    rootLayout: View,
    binding: IncludeGraftControllerBinding,
    renderBinding: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShowCallback: (() -> Unit)? = null,
    onHideCallback: (() -> Unit)? = null
) : BaseBlendController<T>(activity, rootLayout, binding, renderBinding, showAnimListener, hideAnimListener, onShowCallback, onHideCallback),
    ColorDialogCallback, BlendTouchListener {
    /**
     * Set true by the first read of pickColorView; applyState checks it so hiding never builds a
     * picker view just to test its visibility.
     */
    var pickColorAttached = false
    fun isPickColorAttached(): Boolean = pickColorAttached
    /**
     * Reuses a PickColorView that already sits beside the canvas view in the same parent; a new
     * one is created and bound only when none is found or the canvas view has no ViewGroup parent.
     */
    val pickColorView: PickColorView by lazy {
        pickColorAttached = true
        val target = renderBinding.view
        val parent = target.parent as? ViewGroup
        var found: PickColorView? = null
        if (parent != null) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (child is PickColorView) { found = child; break }
            }
        }
        found ?: PickColorView(target.context).apply { bindTo(target) }
    }

    /**
     * Captured by setupListeners just before the exit slide; onHideAnimationUpdate interpolates
     * from these values back to scale 1 and translation 0.
     */
    var startScale = 0f
    var startTranslationY = 0f

    /**
     * Each animator is built once, on first use, with the root layout's height at that moment;
     * later height changes are not picked up.
     */
    var enterAnimator: Animator? = null
    var exitAnimator: Animator? = null
    /**
     * Set by showPanel and dismissContent, cleared when a show or hide animation completes, in
     * applyState and by resetAnimating; canShow reads it.
     */
    private var isAnimating = false

    /**
     * The renamed JVM accessors keep this property's getter and setter from clashing with the
     * explicit getRenderContent and setRenderContent functions below.
     */
    @get:JvmName("renderContentValue") @set:JvmName("renderContentValue")
    var renderContent: RenderContent? = null

    @get:JvmName("renderLayerValue")
    var renderLayer: RenderLayer? = null

    // The accessor forms the controllers call.
    fun getRenderContent(): RenderContent? = renderContent
    fun setRenderContent(content: RenderContent?) { renderContent = content }
    fun getRenderLayer(): RenderLayer? = renderLayer

    // 显示时是否将当前控制器绑定到 DB
    var attachOnShow: Boolean = true

    /**
     * When false, initView reports state 1 at once and applyState hides the panel without running
     * either animator.
     */
    var isOpenAnim = true
    // Panel animation state: 0 when it starts, 1 when it ends.
    var animStateCallback: ((Int) -> Unit)? = null
    /**
     * When true, the canvas view's scale and translation are animated on show and hide; when
     * false, the hide path sets them directly.
     */
    var isScaleAnim = true

    /**
     * The panel's top edge, used as the height left for the canvas above it.
     */
    override fun getContentHeight(): Float {
        return getControlLayout().top.toFloat()
    }

    override fun getControlLayout(): View {
        return graftBinding.controllerRoot
    }

    override fun getShowView(): View {
        return renderBinding.view
    }

    /**
     * Runs after the panel's first layout, or on a later show while the root layout is hidden. The
     * visibility change is posted to the main thread, so it lands after this method returns; with
     * animation on, the enter animator slides the root layout from its full height to 0 and each
     * frame drives onShowAnimationUpdate.
     */
    override fun initView() {
        GlobalScope.launch(Dispatchers.Main) {
            rootLayout.visibility = View.VISIBLE
            inflatedView?.visibility = View.VISIBLE
        }
        if (!isOpenAnim) {
            animStateCallback?.invoke(1)
            isAnimating = false
            return
        }
        if (enterAnimator == null) {
            val show = ObjectAnimator.ofFloat(
                rootLayout,
                "translationY",
                rootLayout.height.toFloat(),
                0f
            ).apply {
                addUpdateListener { onShowAnimationUpdate(it) }
                addListener(showAnimListener2)
            }
            enterAnimator = show
        }

        // Posted to the main thread as well, so the start follows the visibility change queued
        // above.
        GlobalScope.launch(Dispatchers.Main) {
            enterAnimator?.start()
        }
    }

    /**
     * Hook called once, after the freshly inflated panel's first layout and before initView.
     */
    open fun onLayoutReady() {

    }

    // ---------- 显示 ----------
    /**
     * The cancel button's call (showDefault): the panel closes without applying through [cancel],
     * where the erase and move/scale tools put their snapshot back; others restore before or
     * after this.
     */
    override fun show(callback: ((Int) -> Unit)?) = cancel(callback)

    /**
     * Wraps the caller's callback so the constructor's onShowCallback also fires when the enter
     * animation reports 1.
     */
    private fun showPanel(callback: ((Int) -> Unit)?) {
        animStateCallback = { state ->
            callback?.invoke(state)
            if (state == 1) {
                onShowCallback?.invoke()
            }
        }
        shown = true
        // Taken fresh from the binding and may be null, in which case the edit flags are skipped
        // and renderLayer becomes null.
        val content = renderBinding.inRenderContent?.apply {
            setEditMode(true)
            setControllerActive(true)
            setAllowedLayerNames(getAllowedLayerNames())
        }
        renderContent = content
        updateRenderLayer()

        isAnimating = true

        Log.e(
            "view_",
            "-------toolView != null : " + (inflatedView != null)
        )

        // First show: inflate and bind once, then defer initView until layout so rootLayout.height
        // is non-zero when the enter animator is created.
        if (inflatedView == null) {
            inflatedView = findOrInflateView(getContainerId(), getControlViewId())
            Log.e(
                "view_",
                "-------init : " + (inflatedView != null)
            )
            bindViews()
            Log.e(
                "view_",
                "-------init : " + (inflatedView != null)
            )

            inflatedView?.visibility = View.VISIBLE

            inflatedView?.run {
                // The listener removes itself, so onLayoutReady and initView run for the first
                // layout pass only.
                viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        onLayoutReady()
                        initView()
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
                // 消费点击事件
                setOnClickListener { }
            }


        } else {
            Log.e(
                "view_",
                "-rootLayout.visibility != View.VISIBLE:  " + (rootLayout.visibility != View.VISIBLE)
            )

            // A hidden root layout means the panel was closed, so the enter animation is replayed;
            // otherwise the panel is already on screen and only its visibility is reasserted.
            if (rootLayout.visibility != View.VISIBLE) {
                initView()
            } else {
                rootLayout.visibility = View.VISIBLE
                inflatedView?.visibility = View.VISIBLE
            }
        }

        // 绑定当前控制器
        if (attachOnShow) {
            graftBinding.controller = this
        }
    }

    /**
     * Always returns true. With scale animation on, the canvas view first animates back to scale 1
     * and zero translation, and showPanel runs when that ends; the listener is cleared there
     * because a ViewPropertyAnimator keeps it for later animate() calls, which would otherwise run
     * showPanel again.
     */
    override fun checkVisibility(onShowCallback: ((Int) -> Unit)?): Boolean {
        if (isScaleAnim) {
            getShowView().animate().scaleY(1f).scaleX(1f).translationX(0f).translationY(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        getShowView().animate().setListener(null)
                        showPanel(onShowCallback)
                    }
                }).start()
        } else {
            showPanel(onShowCallback)
        }
        return true
    }

    /**
     * Here the constructor's onHideCallback fires on state 0, the start of the hide animation,
     * whereas the show path uses state 1.
     */
    override fun applyState(onHideCallback: ((Int) -> Unit)?) {
        animStateCallback = { state ->
            onHideCallback?.invoke(state)
            if (state == 0) {
                this.onHideCallback?.invoke()
            }
        }

        shown = false
        isAnimating = false

        // Clears every tool mode and listener on the render content so no tool stays active once
        // the panel is gone.
        renderContent?.apply {
            setAllowedLayerNames(null)
            setEditMode(false)
            setPaintEnabled(false)
            setEraseEnabled(false)
            setControllerActive(false)
            setMaskEnabled(false)
            setCropEnabled(false)
            setPaintListener(null)
            setEraseListener(null)
            setMaskListener(null)

            // 处理除第一层外的所有前景图层
            fgRenderLayers.forEachIndexed { index, it ->
                if (index != 0) it.setSelectedState(true)
            }

            // 取消颜色吸取监听
            if (pickColorAttached && pickColorView.visibility == View.VISIBLE) {
                pickColorView.getPickColorCallback = null
                pickColorView.finishPicking()
            }
        }

        Log.e(
            "tb——",
            "-end:" + "isOpenAnim : " + isOpenAnim + "}  "
        )
        // 恢复显示视图的缩放与位移
        if (isOpenAnim) {
            // The elvis applies only when renderContent is null, since both branches of the inner
            // if yield Unit; either way setupListeners runs, after the restore animation when one
            // is played.
            renderContent?.run {
                if (isScaleAnim) {
                    getShowView().animate()
                        .scaleX(savedScale)
                        .scaleY(savedScale)
                        .translationX(savedTranslationX)
                        .translationY(savedTranslationY)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator?) {
                                getShowView().animate().setListener(null)
                                setupListeners()
                            }
                        })
                        .start()
                } else {
                    getShowView().apply {
                        scaleX = savedScale
                        scaleY = savedScale
                        translationX = savedTranslationX
                        translationY = savedTranslationY

                        renderContent?.invalidateRender()
                    }
                    setupListeners()
                }
            } ?: setupListeners()

        } else {
            // Without animation, state 1 is reported at once. The wrapper above forwards
            // this.onHideCallback only for state 0, so it is called here directly.
            animStateCallback?.invoke(1)
            this.onHideCallback?.invoke()

            Log.e(
                "view_",
                "-end: " + (Looper.myLooper() == Looper.getMainLooper())
            )

            // Views are hidden only when this runs on the main thread; from another thread they
            // keep their visibility.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                inflatedView?.visibility = View.GONE
                rootLayout.visibility = View.GONE
            }
        }

    }

    /**
     * Caches the render content's current layer in renderLayer and returns it; null when there is
     * no render content.
     */
    fun updateRenderLayer(): RenderLayer? {
        val layer = renderContent?.currentLayer
        renderLayer = layer
        return layer
    }

    /**
     * True while the enter or exit animator is running or isAnimating is set.
     */
    override fun canShow(): Boolean {
        return (enterAnimator?.isRunning == true || isAnimating) || exitAnimator?.isRunning == true
    }

    /**
     * Marks the controller busy, so canShow returns true until resetAnimating or an animation end
     * clears the flag.
     */
    override fun dismissContent() {
        isAnimating = true
    }

    override fun resetAnimating() {
        isAnimating = false
    }

    override fun hide(onHideCallback: ((Int) -> Unit)?) {
        applyState(onHideCallback)
    }

    /** Shows the panel when hidden, hides it when shown. */
    open fun toggle(callback: ((Int) -> Unit)?) {
        if (shown) hide(callback) else checkVisibility(callback)
    }

    /** Closes the panel dropping its changes; controllers that keep a snapshot restore it first. */
    open fun cancel(callback: ((Int) -> Unit)?) = dismiss(callback)

    /**
     * Same as hide: both go straight to applyState.
     */
    override fun dismiss(onHideCallback: ((Int) -> Unit)?) {
        applyState(onHideCallback)
    }

    /**
     * Refreshes renderContent from the binding first. Returns false when there is no allowed-type
     * list, true when the current layer has no bitmap source or there is no current layer, and
     * otherwise whether the current layer's type is allowed; with allowed types ["text"] and a
     * bitmap layer of type "image", the result is false.
     */
    override fun canHide(): Boolean {
        // 获取当前渲染内容
        renderContent = renderBinding.inRenderContent

        // 如果没有允许的类型，则直接返回 false
        val allowedTypes = getAllowedLayerNames() ?: return false

        val bitmap = updateRenderLayer()
            ?.getDelegateOfType(BitmapLayerDelegate::class.java)
            ?.srcRender as Bitmap?
        if (bitmap == null) return true

        val layer = updateRenderLayer() ?: return true

        // 选中图层类型在允许列表中时才可隐藏
        return allowedTypes.contains(layer.getLayerType())

    }

    /**
     * Does nothing without render content or a dialog; otherwise makes this controller the
     * dialog's callback and shows it through the activity's fragment manager, which requires the
     * context to be a FragmentActivity.
     */
    fun showColorPicker() {
        val content = this.renderContent ?: return

        content.colorPickerDialog?.let {
            it.callback = this
            val fragmentManager = (context as FragmentActivity).supportFragmentManager
            it.show(fragmentManager, "colorPicker")
        }
    }

    /**
     * The touch callbacks below return false here; subclasses override the ones they act on.
     */
    override fun onItemClick2(renderContent: RenderContent, renderLayer: RenderLayer?): Boolean {
        return false
    }

    override fun onItemLongPress(renderContent: RenderContent, layerIcon: LayerIcon?): Boolean {
        return false
    }

    override fun onItemScroll(renderContent: RenderContent, direction: Int, renderLayer: RenderLayer): Boolean {
        return false
    }

    override fun onItemMotion(renderContent: RenderContent, event: MotionEvent): Boolean {
        return false
    }

    override fun onItemDrop(renderContent: RenderContent, dropIndex: Int, renderLayer: RenderLayer): Boolean {
        return false
    }

    override fun onItemSwipe(renderContent: RenderContent, direction: Int, renderLayer: RenderLayer): Boolean {
        return false
    }

    override fun onItemDoubleTap(renderContent: RenderContent, renderLayer: RenderLayer):Boolean {
        return false
    }

    override fun onItemHover(renderContent: RenderContent, renderLayer: RenderLayer):Boolean {
        return false
    }

    override fun onItemRelease(renderContent: RenderContent) {
    }

    override fun onItemFocus(renderContent: RenderContent, renderLayer: RenderLayer?) :Boolean{
        return false
    }

    override fun onItemIndexChange(
        renderContent: RenderContent,
        index: Int
    ): Boolean {
        return false
    }


    override fun onDestroy() {
    }

    /**
     * The colour-dialog callbacks are empty, so a subclass that opens the picker overrides
     * onPositive to use the chosen colour.
     */
    override fun onNegative() {
    }

    override fun onPositive(color: Int) {
    }

    /**
     * Shared by every enter animation: the end clears isAnimating through onShowComplete, reports
     * 1, and hands the render content the canvas view's final scale and translation plus the
     * height left above the panel, which is the root top minus both paddings.
     */
    val showAnimListener2: AnimatorListenerAdapter by lazy {
        object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                onShowStart(animation)
                animStateCallback?.invoke(0)
            }

            override fun onAnimationCancel(animation: Animator?) {
                onShowCancel(animation)
            }

            override fun onAnimationEnd(animation: Animator?) {
                onShowComplete(animation)
                animStateCallback?.invoke(1)
                renderContent?.applyViewTransform(
                    getShowView().scaleX,
                    getShowView().translationX,
                    getShowView().translationY,
                    (rootLayout.top - topPadding - bottomPadding).toInt()
                )
            }
        }
    }

    /**
     * Shared by every exit animation: the start redraws the render content, and the end passes the
     * restored transform with null in place of the height.
     */
    val hideAnimListener2: AnimatorListenerAdapter by lazy {
        object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                onHideStart(animation)
                animStateCallback?.invoke(0)
                renderContent?.invalidateRender()
            }

            override fun onAnimationCancel(animation: Animator?) {
                onHideCancel(animation)
            }

            override fun onAnimationEnd(animation: Animator?) {
                onHideComplete(animation)
                animStateCallback?.invoke(1)
                renderContent?.applyViewTransform(
                    getShowView().scaleX,
                    getShowView().translationX,
                    getShowView().translationY,
                    null
                )
            }
        }
    }

    open fun onShowStart(animation: Animator?) {}
    open fun onShowCancel(animation: Animator?) {}
    open fun onShowComplete(animation: Animator?) {
        isAnimating = false
    }

    open fun onHideStart(animation: Animator?) {}
    open fun onHideCancel(animation: Animator?) {}
    open fun onHideComplete(animation: Animator?) {
        isAnimating = false

        // The try covers only launching the coroutine; the hide itself runs later on the main
        // thread.
        try {
            scope.launch(Dispatchers.Main) {

                inflatedView?.visibility = View.GONE
                rootLayout.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Each frame first moves the canvas view so that at fraction 1 its top edge sits at
     * topPadding, then either centres it in the free space above the panel or scales it down to
     * fit. The first foreground layer's layer index versus its z-index chooses the branch.
     */
    open fun onShowAnimationUpdate(animation: ValueAnimator) {
        graftBinding
        rootLayout

        val fraction = animation.animatedFraction
        rootLayout.apply {
            calculatePadding()

            // With top 100 and topPadding 50 the view ends at translationY -50, halfway there at
            // fraction 0.5.
            getShowView().translationY = (-getShowView().top).times(fraction) + topPadding * fraction

            showAnimListener.invoke(animation)

            if (renderContent?.run { fgRenderLayers[0].getLayerIndex() > fgRenderLayers[0].getZIndex() } == true) {
                // 不缩放，仅平移
                (getContentHeight() - (getShowView().height + topPadding + bottomPadding)).also {

                    getShowView().translationY += it / 2 * fraction
                }
            } else {
                // 收缩图层到显示区域内
                (getContentHeight() / (getShowView().height + topPadding + bottomPadding)).also {
                    (getShowView().height * it - getShowView().height).also { h ->
                        getShowView().scaleX = 1f - (1f - it) * fraction
                        getShowView().scaleY = getShowView().scaleX

                        getShowView().translationY += h / 2 * fraction
                    }
                }
            }
        }
    }

    /**
     * Mirrors the show update: translation runs from startTranslationY to 0, and scale from
     * startScale to 1 only while the view is not already at 1; startScale 0.75 at fraction 0.5
     * gives 0.875.
     */
    open fun onHideAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedFraction
        val view = getShowView()

        view.translationY = startTranslationY * (1f - fraction)
        hideAnimListener.invoke(animation)

        if (view.scaleX != 1f){
            // 滑出时图层恢复显示尺寸
            view.scaleX = startScale + (1f - startScale) * fraction
            view.scaleY = view.scaleX
        }
    }

   /**
    * Layer types this controller may edit. The null default makes canHide return false, and
    * applyState passes null to the render content to lift the limit.
    */
   open fun getAllowedLayerNames(): Array<String>? = null

    /** Layer types this controller leaves alone; null locks none. */
    open fun getLockedLayerTypes(): Array<String>? = null

    /**
     * False when no locked list is given.
     */
    fun isLockedLayerType(type: String): Boolean = getLockedLayerTypes()?.contains(type) == true

    /**
     * Records the canvas view's current transform, after applyState's restore when one ran, then
     * starts the exit slide from 0 to the root height on the main thread.
     */
    override fun setupListeners() {
        graftBinding
        rootLayout
        startScale = getShowView().scaleX

        startTranslationY = getShowView().translationY

        if (exitAnimator == null) {
            val hide = ObjectAnimator.ofFloat(
                rootLayout,
                "translationY",
                0f,
                rootLayout.height.toFloat()
            )
                .apply {
                    addUpdateListener { onHideAnimationUpdate(it) }
                    addListener(hideAnimListener2)
                }
            exitAnimator = hide
        }

        scope.launch(Dispatchers.Main) {
            exitAnimator?.start()
        }
    }

    /**
     * Returns null for no images or no content; otherwise returns the layer from the last
     * successful insert or add, so with several images it is the last one placed.
     */
    fun createLayers(
        context: Context,
        content: RenderContent?,
        images: List<ImageBean>,
        bFront: Boolean,
        recordUndo: Boolean,
        bUpdateCurrent: Boolean
    )
            : RenderLayer? {
        if (images.isEmpty() || content == null) return null

        var found: RenderLayer? = null
        // 选择替换的目标：bUpdateCurrent 用第一层；否则若 bFront 则用当前选中图层
        val existing: RenderLayer? = when {
            bUpdateCurrent -> content.fgRenderLayers?.get(0)
            bFront -> content.currentLayer
            else -> null
        }
        images.forEachIndexed { idx, bean ->
            if (recordUndo && idx == 0) {
                // The snapshot is posted once, before the first image, even when that image yields
                // no source.
                GraftEventBus.undoEvent.post(content.createSnapshot())
            }
            bean.toImageSource()?.let { source ->
                val layer = if (bUpdateCurrent) {
                    ImageLayer.createFromSource(context, content.workDir, source)
                } else {
                    ForegroundImageLayer.createFromSource(context, content.workDir, source)
                }
                    layer?.let {
                        // Only the first image replaces the target; later images, or all of them
                        // when there is no target, are appended through addLayer. If the first
                        // image fails, the target stays in place.
                        found = if (idx == 0 && existing != null) {
                            // The target's place in the list is taken by the new layer.
                            val index = content.fgRenderLayers.indexOf(existing)
                            content.fgRenderLayers.removeAt(index)
                            // The third argument is false when the first layer is replaced and
                            // true when the current layer is.
                            content.layerManager.insertLayer(index, it, bUpdateCurrent.not())
                        } else {
                            content.layerManager.addLayer(it, true)
                        }
                    }

            }

        }

        return found
    }

    fun createLayerForImage(
        context: Context,
        content: RenderContent?,
        image: ImageBean,
        fileUpdate: Boolean,
        addToHistory: Boolean,
        isBackground: Boolean
    )
            : RenderLayer? {
        // Arguments pass by position: fileUpdate becomes bFront, addToHistory becomes recordUndo
        // and isBackground becomes bUpdateCurrent.
        return createLayers(context, content, listOf(image), fileUpdate, addToHistory, isBackground)
    }
}
