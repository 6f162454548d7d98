/*
 * Base for controllers of a panel that slides in over the top or bottom controller area of the ID
 * photo screen. On the first prepareAndShow it inflates the subclass's ViewStub inside the active
 * panel root and wires the shared bottom bar. It then waits for the first layout pass before it
 * starts the show animation. PanelAnimator drives the panel root's translationY and, on every
 * frame, scales and shifts the photo overlay to fit the space the panel leaves. The transitioning
 * flag and the running animators make isBusy true, and the click handlers ignore input while it
 * is.
 */
package com.ralsato.newidphoto.controller

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewStub
import android.view.ViewTreeObserver
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.ralsato.common_ui.utils.UiUtils
import com.ralsato.newidphoto.adapter.IDPhotoControllerAdapter
import com.ralsato.newidphoto.databinding.FragmentNewIdPhotoBinding
import com.ralsato.newidphoto.widget.idphoto.IDPhotoView
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 控制面板基类，负责统一的进出场动画、Bottom 按钮绑定以及 ViewStub 的延迟加载。
 */
abstract class BasePanelController<T : ViewDataBinding>(
    val activity: AppCompatActivity,
    val binding: FragmentNewIdPhotoBinding,
    @StringRes private val titleRes: Int
) {
    /**
     * Base unit for the offsets below: 10 dp in pixels, computed on first use; the hide offsets
     * use multiples of it (×19.4 and ×4).
     */
    private val dpScale: Float by lazy { UiUtils.dpToPx(10f) }

    /**
     * Photo widget from the shared screen binding; subclasses read its bitmaps.
     */
    var photoView: IDPhotoView = binding.idPhotoView

    /**
     * Set true when a show animation starts and false when a hide animation ends; isPanelActive
     * and isPanelEnabled report it.
     */
    private var panelEnabled: Boolean = true
    /**
     * True from the first inflate until the inflated view's first layout pass, so isBusy blocks
     * clicks while the panel has no measured size yet.
     */
    private var transitioning: Boolean = false

    /**
     * Guards the one-time inflate and setup in prepareAndShow.
     */
    private var initialized = false
    /**
     * Set by the ViewStub inflate listener in findOrInflateView; stays null when the view was
     * found rather than inflated.
     */
    var inflatedBinding: T? = null
    private var inflatedView: View? = null

    private val animator: PanelAnimator by lazy { PanelAnimator() }

    /**
     * One object listens to both the show and the hide animator, so each callback checks showing
     * to know which direction is running.
     */
    inner class PanelAnimator : ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        private var showAnimator: ValueAnimator? = null
        private var hideAnimator: ValueAnimator? = null
        /**
         * Overlay scale and translation captured at animation start; each frame interpolates from
         * these toward the current targets.
         */
        private var savedScaleX = 0f
        private var targetScale = 0f
        private var savedTranslationY = 0f
        private var targetTranslationY = 0f
        private var showing = true

        private val panelRoot: View
            get() = getActivePanel()

        private fun getStartOffset(): Float {
            return if (showing) getOpenOffset() else getHideOffset()
        }

        private fun getEndOffset(): Float {
            return if (showing) getCloseOffset() else getBottomOffset()
        }

        /**
         * Recomputed every frame because the offsets read live view sizes. The overlay is scaled
         * to the gap between the two offsets, capped at 1 so it is never enlarged, and moved so
         * its centre sits in the middle of that gap. Example, showing a bottom panel: root 2000
         * and panel 800 give an open offset of 1200; back button bottom 170 plus 30 px gives a
         * close offset of 200. With overlay top 100 and bottom 1600, scale is 1000/1500 ≈ 0.67 and
         * translationY is 700 − 850 = −150.
         */
        private fun updateTargets() {
            val startOffset = getStartOffset()
            val endOffset = getEndOffset()
            targetScale = ((startOffset - endOffset) / overlayView.height).coerceAtMost(1f)
            targetTranslationY = (endOffset + startOffset) / 2 - (overlayView.top + overlayView.bottom) / 2
        }

        private val overlayView: View
            get() = binding.relativeLayout

        /**
         * A hide ends by disabling the panel and setting both the panel root and the inflated view
         * GONE; a show ends only with the subclass hook.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (showing) {
                onShowEnd(animation)
            } else {
                setPanelEnabled(false)
                panelRoot.visibility = View.GONE
                inflatedView?.visibility = View.GONE
                onHideEnd(animation)
            }
        }

        /**
         * Saving the overlay's current state here lets a show or hide that starts mid-way continue
         * from where the overlay is. A show makes the panel enabled and visible before the first
         * frame, since the root starts pushed down by its own height.
         */
        override fun onAnimationStart(animation: Animator) {
            savedScaleX = overlayView.scaleX
            savedTranslationY = overlayView.translationY
            if (showing) {
                setPanelEnabled(true)
                panelRoot.visibility = View.VISIBLE
                inflatedView?.visibility = View.VISIBLE
                onShowStart(animation)
            } else {
                onHideStart(animation)
            }
        }

        /**
         * Slides the panel root from 0 down by its own height. The animator is built once, so the
         * height read on the first call is reused for every later hide.
         */
        fun hide() {
            showing = false
            if (hideAnimator == null) {
                val animator = ObjectAnimator.ofFloat(panelRoot, "translationY", 0f, panelRoot.height.toFloat())
                // The bottom panels share one root: the next panel's slide ends this one (its end
                // hides the root) before it shows the root again.
                animator.setAutoCancel(true)
                animator.addUpdateListener(this)
                animator.addListener(this)
                hideAnimator = animator
            }
            hideAnimator?.start()
        }

        /**
         * True while either the show or the hide animator is running; feeds isBusy.
         */
        fun isAnimating(): Boolean {
            var flag = false
            if (showAnimator != null) {
                flag = flag or showAnimator!!.isRunning
            }
            if (hideAnimator != null) {
                flag = flag or hideAnimator!!.isRunning
            }
            return flag
        }

        /**
         * Slides the panel root up from its height to 0; as with hide, the animator and its start
         * height are created on the first call only.
         */
        fun show() {
            showing = true
            if (showAnimator == null) {
                val animator = ObjectAnimator.ofFloat(panelRoot, "translationY", panelRoot.height.toFloat(), 0f)
                animator.setAutoCancel(true)
                animator.addUpdateListener(this)
                animator.addListener(this)
                showAnimator = animator
            }
            showAnimator?.start()
        }

        override fun onAnimationCancel(animation: Animator) {
            // no-op
        }

        override fun onAnimationRepeat(animation: Animator) {
            // no-op
        }

        /**
         * The ObjectAnimator moves the panel root itself; this listener adds the overlay scaling
         * and movement, using animatedFraction so both stay in step. Scale X copies Y to keep the
         * overlay's aspect ratio, and the equality checks skip writes when there is nothing to
         * change.
         */
        override fun onAnimationUpdate(animation: ValueAnimator) {
            updateTargets()
            if (savedTranslationY != targetTranslationY) {
                overlayView.translationY = savedTranslationY + (targetTranslationY - savedTranslationY) * animation.animatedFraction
            }
            if (savedScaleX != targetScale) {
                overlayView.scaleY = savedScaleX + (targetScale - savedScaleX) * animation.animatedFraction
                overlayView.scaleX = overlayView.scaleY
            }
            if (showing) {
                onShowUpdate(animation)
            } else {
                onHideUpdate(animation)
            }
        }
    }

    /**
     * 获取当前真正生效的面板 View（Top/Bottom）
     */
    open fun getActivePanel(): View {
        // Bottom panels use the bottom controller's root and all others the top one; the animator,
        // offsets and stub lookup all go through this.
        return if (isBottomPanel()) binding.bottomController.root else binding.topController.root
    }

    open fun hideAnimated() {
        animator.hide()
    }

    fun launchInLifecycle(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // Launches on the activity's lifecycleScope, so the job is cancelled when the activity is
        // destroyed.
        return activity.lifecycleScope.launch(context, start, block)
    }

    open fun isBusy(): Boolean {
        return transitioning || animator.isAnimating()
    }

    fun isPanelActive(): Boolean {
        return panelEnabled
    }

    fun isShown(): Boolean = getActivePanel().visibility == View.VISIBLE

    /**
     * Bound to the bottom confirm button: resets the list adapter's selectIndex to -1 and hides
     * with animation, and does nothing while busy.
     */
    open fun onClearClick(view: View) {
        if (isBusy()) {
            return
        }
        // 清除选择
        var adapter = binding.controllerList.adapter as? IDPhotoControllerAdapter
        if(adapter != null) {
            adapter.selectIndex = -1
        }
        dismiss3(true)
    }

    /**
     * Bound to the bottom close button; it reaches the same reset and hide through
     * clearSelectionAndHide.
     */
    open fun onCancelClick(view: View) {
        if (isBusy()) {
            return
        }
        clearSelectionAndHide()
    }

    open fun show3() {
        prepareAndShow(true)
    }

    open fun showPanel() {
        animator.show()
    }

    /**
     * Stops subclass animations first, then hides only a visible panel. The animated path ends in
     * PanelAnimator's end callback, which sets GONE and disables the panel. The instant path
     * leaves panelEnabled unchanged.
     */
    open fun dismiss3(animated: Boolean) {
        stopAnimations()
        if (getActivePanel().visibility == View.VISIBLE) {
            if (animated) {
                hideAnimated()
            } else {
                getActivePanel().visibility = View.GONE
                inflatedView?.visibility = View.GONE
            }
        }
    }

    /**
     * 子类提供 ViewStub 的 id 与 inflate 后的根 view id
     */
    @IdRes
    abstract fun getStubId(): Int
    @IdRes
    abstract fun getViewId(): Int
    abstract fun initViews()
    abstract fun updateViews()

    /**
     * 是否为底部控制器
     */
    abstract fun isBottomPanel(): Boolean

    /**
     * 提供停止动画（如 ValueAnimator），在隐藏面板前调用
     */
    abstract fun stopAnimations()

    /**
     * While the stub is still in the hierarchy it is inflated, and its listener binds the layout
     * to inflatedBinding. Once inflated, the stub is no longer in the parent, so later calls find
     * the view by viewId instead.
     */
    open fun findOrInflateView(stubId: Int, viewId: Int): View {
        val parent = getActivePanel()
        val viewStub = parent.findViewById<ViewStub>(stubId)
        viewStub?.setOnInflateListener { _, inflated ->
            inflatedBinding = DataBindingUtil.bind(inflated)
        }
        return if (viewStub != null) viewStub.inflate() else parent.findViewById<View>(viewId)
    }

    /**
     * The bottom bar is shared, so each bottom panel sets the title and buttons for itself when
     * shown; a top panel clears the button listeners so they cannot act on another controller.
     */
    private fun bindBottomButtons() {
        val b = binding.bottomController
        if (isBottomPanel()) {
            b.tvTitle.setText(titleRes)
            b.ivClose.setOnClickListener {
                onCancelClick(it)
            }
            b.ivConfirm.setOnClickListener {
                onClearClick(it)
            }
        } else {
            b.ivClose.setOnClickListener(null)
            b.ivConfirm.setOnClickListener(null)
        }
    }

    /**
     * 尝试复用或重新 inflate，并绑定 Bottom 按钮，再更新视图
     */
    open fun prepareAndShow(animated: Boolean) {
        val activePanel = getActivePanel()
        if (!initialized) {
            initialized = true
            inflatedView = findOrInflateView(getStubId(), getViewId())
            initViews()
            // The empty listener consumes taps so they do not pass through to views under the
            // bottom bar.
            binding.bottomController.bottomLayout.setOnClickListener { mb -> /* 仅拦截点击 */ }
            bindBottomButtons()
            updateViews()
            // INVISIBLE rather than GONE keeps the panel in layout, so it has a measured height
            // before the animator reads it; the show animation then makes it VISIBLE.
            getActivePanel().visibility = View.INVISIBLE
            inflatedView?.visibility = View.VISIBLE
            inflatedView?.setOnClickListener { mb -> /* 仅拦截点击 */ }
            // Marks the controller busy until the inflated view has been laid out; the listener
            // removes itself so the show starts once only.
            transitioning = true
            val v: View = inflatedView ?: return
            v.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    setTransitioning(false)
                    showPanel()
                    v.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        } else {
            // Later calls rebind the shared bottom bar and refresh content, and show only when the
            // panel is not already visible.
            bindBottomButtons()
            updateViews()
            if (activePanel.visibility != View.VISIBLE) {
                if (animated) {
                    showPanel()
                } else {
                    activePanel.visibility = View.VISIBLE
                    inflatedView?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Same reset and hide as onClearClick, without the busy check.
     */
    fun clearSelectionAndHide() {
        val adapter = binding.controllerList.adapter
        if (adapter != null && adapter is IDPhotoControllerAdapter) {
            adapter.selectIndex = -1
        }
        dismiss3(true)
    }

    /**
     * Bottom panels hide with the slide; top panels hide at once.
     */
    open fun hideDefault() {
        dismiss3(isBottomPanel())
    }

    open fun isPanelEnabled(): Boolean {
        return panelEnabled
    }

    /**
     * Lower edge of the overlay gap while showing, where the panel's top sits when open. For a
     * bottom panel it is the root height minus the panel height. For a top panel it is the
     * controller list's top minus the panel height.
     */
    open fun getOpenOffset(): Float {
        return if (isBottomPanel()) {
            (binding.root.height - getActivePanel().height).toFloat()
        } else {
            (binding.controllerList.top - getActivePanel().height).toFloat()
        }
    }

    /**
     * Upper edge of the gap while showing: 10 dp below the back button.
     */
    open fun getCloseOffset(): Float {
        return binding!!.backButton.bottom + dpScale
    }

    /**
     * Lower edge of the gap while hiding: 194 dp above the root's bottom.
     */
    open fun getHideOffset(): Float {
        return binding.root.height - dpScale * 19.4f
    }

    /**
     * Upper edge of the gap while hiding: 40 dp below the back button.
     */
    open fun getBottomOffset(): Float {
        return binding!!.backButton.bottom + dpScale * 4
    }

    fun isTransitioning(): Boolean {
        return transitioning
    }

    /**
     * Subclass hooks that PanelAnimator calls on each frame and at start and end, for whichever
     * direction is running.
     */
    open fun onShowUpdate(animation: ValueAnimator) {
        // no-op by default
    }

    open fun onHideUpdate(animation: ValueAnimator) {
        // no-op by default
    }

    open fun onShowStart(animation: Animator) {
        // no-op by default
    }

    open fun onShowEnd(animation: Animator) {
        // no-op by default
    }

    open fun onHideStart(animation: Animator) {
        // no-op by default
    }

    open fun onHideEnd(animation: Animator) {
        // no-op by default
    }

    fun setPanelEnabled(panelEnabled: Boolean) {
        this.panelEnabled = panelEnabled
    }

    fun setTransitioning(transitioning: Boolean) {
        this.transitioning = transitioning
    }
}
