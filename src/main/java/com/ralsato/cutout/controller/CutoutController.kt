/*
 * Slides a tool panel in and out from its own height with two reusable ObjectAnimators. The same
 * animation frames shrink and shift the cutout view to fit the gap between a top edge and the
 * panel, and slide the head view in or out. The panel is inflated on the first onRenderContent and
 * only shown after its first layout pass; later calls just show it again. onAnimationStart picks
 * the head direction and records the starting scale and translation, onAnimationUpdate
 * interpolates toward targets recomputed every frame, and onAnimationEnd hides the head or the
 * whole panel, all branching on isPanelVisible.
 */
package com.ralsato.cutout.controller

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.utils.CutoutUtils

/**
 * Base for panels that supply a stub id and a panel id; a subclass's canGoBack() picks which
 * layout (bottomLayout or topCtlLayout) is animated and also drives isLoading().
 */
abstract class CutoutController<T : ViewDataBinding>(
    activity: AppCompatActivity,
    binding: ActivityCutoutBinding,
    @StringRes private val titleRes: Int,
) : BaseCutoutController<T>(activity, binding),
    ValueAnimator.AnimatorUpdateListener,
    Animator.AnimatorListener {

    @IdRes
    abstract fun getStubId(): Int

    @IdRes
    abstract fun getPanelId(): Int

    /**
     * Created on first use and then reused; the start or end value is the panel height captured at
     * creation, so later size changes are not picked up.
     */
    private var showAnimator: ObjectAnimator? = null
    private var hideAnimator: ObjectAnimator? = null
    /**
     * Cutout view translationY recorded in onAnimationStart; each frame interpolates from it, so a
     * reversed animation continues from where the previous one left the view.
     */
    private var startTranslationY = 0.0f
    /**
     * Target translation for the cutout view, recomputed every frame by updateScaleAndOffset.
     */
    private var translationOffset = 0.0f
    /**
     * True when the head view animates during the current run; adShowing gives the direction, true
     * sliding it down into place and false sliding it up so onAnimationEnd makes it GONE.
     */
    private var adHidePending = false
    private var adShowing = false
    /**
     * Set by setVisible and only reported by isRendering.
     */
    private var ready = false

    private var startScaleY = 1.0f
    /**
     * Target uniform scale for the cutout view, capped at 1.
     */
    private var scaleRatio = 1.0f

    /**
     * The flag must be set before cancelling the hide animator, because cancel routes through
     * onAnimationEnd, which would otherwise make the panel GONE again.
     */
    open fun show() {
        isPanelVisible = true
        hideAnimator?.cancel()
        val binding = cutoutBinding
        val fl = createView()
        fl.visibility = View.VISIBLE
        rootView?.visibility = View.VISIBLE
        // Built once; translation runs from the panel's full height, off its resting place, back
        // to 0.
        if (showAnimator == null) {
            val anim = ObjectAnimator.ofFloat(
                fl,
                "translationY",
                fl.height.toFloat(),
                0.toFloat()
            )
            anim.addUpdateListener(this)
            anim.addListener(this)
            showAnimator = anim
        }
        showAnimator?.start()
    }

    /**
     * The flag is cleared first so onAnimationStart picks the hidden targets (scale 1, no offset)
     * and onAnimationEnd makes the panel GONE.
     */
    open fun slideOut() {
        isPanelVisible = false
        val panel = cutoutBinding
        val fl = createView()
        if (hideAnimator == null) {
            val anim = ObjectAnimator.ofFloat(
                fl, "translationY",
                0.toFloat(), fl.height.toFloat()
            )
            anim.addUpdateListener(this)
            anim.addListener(this)
            hideAnimator = anim
        }
        hideAnimator?.start()
    }

    /**
     * Returns an existing layout from the activity binding chosen by canGoBack(); nothing is
     * inflated here.
     */
    override fun createView(): View {
        return if (canGoBack()) {
            cutoutBinding.bottomLayout
        } else {
            cutoutBinding.topCtlLayout
        }
    }

    override fun isLoading(): Boolean {
        return canGoBack()
    }

    @StringRes
    override fun getTitleResId(): Int {
        return titleRes
    }

    /**
     * Also counts as ready while either slide animation is running.
     */
    override fun isReady(): Boolean {
        return super.isReady() ||
                hideAnimator?.isRunning == true || showAnimator?.isRunning == true
    }

    override fun isRendering(): Boolean {
        return ready
    }

    override fun setVisible(visible: Boolean) {
        ready = visible
    }

    override fun onDestroy() {

    }

    override fun onRelease() {
        renderContent?.handleMessage(1002, null)
        hidePanel()
    }

    override fun onReset() {
        renderContent?.handleMessage(1002, null)
        hidePanel()
    }

    private fun hidePanel() {
        clearRenderContent(true)
    }

    override fun onDraw(canvas: Canvas, paint: Paint) {
        renderContent?.drawForeground(canvas, paint)
    }

    /**
     * The first call inflates the stub, wires content and clicks, and keeps the panel INVISIBLE
     * until the first layout, because the show animator reads the panel height, which is only
     * measured after layout. Later calls re-show only if the panel is not VISIBLE or is flagged
     * hidden. The editor mode is applied in both cases.
     */
    override fun onRenderContent(renderContent: CutoutEditor) {
        if (rootView == null) {
            rootView = findOrInflateView(getStubId(), getPanelId())
            onContentLoaded()
            createView().visibility = View.INVISIBLE
            rootView?.visibility = View.VISIBLE
            bindClickListener(rootView)
            initialized = true
            val view = rootView
            view?.viewTreeObserver?.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    // Runs once: it removes itself after the first layout. initialized stays
                    // true until then.
                    override fun onGlobalLayout() {
                        initialized = false
                        show()
                        view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    }
                }
            )
        } else if (createView().visibility != View.VISIBLE || !isPanelVisible) {
            show()
        }
        renderContent.setMode(mode)
    }

    /**
     * Applies the mode, then starts rendering only when no content is attached yet; true means
     * this call started it.
     */
    override fun canRender(renderContent: CutoutEditor): Boolean {
        renderContent.setMode(mode)
        if (!hasRenderContent()) {
            startRender(renderContent)
            return true
        }
        return false
    }

    /**
     * With clear, a visible panel slides out and is hidden at animation end; without it, the panel
     * and root are hidden at once. A panel that is not VISIBLE is left as is.
     */
    override fun clearRenderContent(clear: Boolean) {
        createView().run {
            if (visibility == View.VISIBLE) {
                if (clear) {
                    slideOut()
                } else {
                    visibility = View.GONE
                    this@CutoutController.rootView?.visibility = View.GONE
                }
            }
        }
        super.clearRenderContent(clear)
    }

    // Top edge of the area the cutout view is fitted into
    private fun getStartY(): Float {
        // Visible: 0 when isLoading(), else the head's bottom. Hidden: the cutout view's own top,
        // which with getEndY gives scale 1 and offset 0.
        return if (isPanelVisible) getCenterY() else getMaxScale()
    }

    // Bottom edge of the area the cutout view is fitted into
    private fun getEndY(): Float {
        // Visible: the panel's top. Hidden: the cutout view's own bottom.
        return if (isPanelVisible) getCenterX() else getMinScale()
    }

    /**
     * Example: head bottom 100, panel top 900, cutout view top 100 and bottom 1100 give scale
     * 800/1000 = 0.8 and offset 500 - 600 = -100, centring the view in the gap. The view's centre
     * uses integer division of top + bottom.
     */
    private fun updateScaleAndOffset() {
        val startY = getStartY()
        val endY = getEndY()
        scaleRatio = ((endY - startY) / cutoutBinding.cutoutView.height).coerceAtMost(1.0f)
        translationOffset =
            (startY + endY) / 2 - (cutoutBinding.cutoutView.top + cutoutBinding.cutoutView.bottom) / 2
    }

    /**
     * Targets are recomputed each frame so layout changes during the slide, such as the head
     * appearing, are followed.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val binding = cutoutBinding
        updateScaleAndOffset()
        if (adHidePending) {
            if (adShowing) {
                // Moves the head from -bottom (fully above) to 0 as the fraction goes from 0 to 1;
                // the other branch moves it up by the same distance.
                binding.head.translationY =
                    -binding.head.bottom * (1 - animation.animatedFraction)
            } else {
                binding.head.translationY =
                    -binding.head.bottom * animation.animatedFraction
            }
        }
        // Skipped when the start equals the target, leaving the current value untouched.
        if (startTranslationY != translationOffset) {
            binding.cutoutView.translationY =
                startTranslationY + (translationOffset - startTranslationY) * animation.animatedFraction
        }
        if (startScaleY != scaleRatio) {
            binding.cutoutView.scaleY =
                startScaleY + (scaleRatio - startScaleY) * animation.animatedFraction
            // scaleX copies scaleY so the view scales uniformly.
            binding.cutoutView.scaleX = binding.cutoutView.scaleY
        }
    }

    /**
     * Runs for both animators; which targets apply depends on isPanelVisible, not on which
     * animator started.
     */
    override fun onAnimationStart(animation: Animator) {
        val binding = cutoutBinding
        var endY: Float
        val startY: Float
        when (isPanelVisible) {
            true -> {
                // When loading, a visible head is slid out and false is posted to the clip
                // observable; otherwise a head that is not VISIBLE is made visible and slid in.
                if (isLoading()) {
                    if (binding.head.visibility != View.GONE) {
                        CutoutUtils.getClipObservable().post(false)
                        adHidePending = true
                        adShowing = false
                    } else {
                        adHidePending = false
                    }
                } else {
                    if (binding.head.visibility != View.VISIBLE) {
                        binding.head.visibility = View.VISIBLE
                        adHidePending = true
                        adShowing = true
                    } else {
                        adHidePending = false
                    }
                }
                startY = getStartY()
                endY = getEndY()
                if (canGoBack()) {
                    binding.adBanner.visibility = View.GONE
                }
            }
            else -> {
                // Hiding always brings the head back, animating it only if it was not already
                // VISIBLE.
                adShowing = true
                if (binding.head.visibility != View.VISIBLE) {
                    binding.head.visibility = View.VISIBLE
                    adHidePending = true
                } else {
                    adHidePending = false
                }
                endY = getMinScale()
                startY = getMaxScale()
                if (canGoBack()) {
                    binding.adBanner.visibility = View.VISIBLE
                }
            }
        }
        // Initial targets; onAnimationUpdate recomputes them from the same getters each frame.
        val dt = endY - startY
        startScaleY = binding.cutoutView.scaleY
        scaleRatio = (dt / binding.cutoutView.height).coerceAtMost(1.0f)
        val centerY =
            (binding.cutoutView.top + binding.cutoutView.bottom) / 2
        // Taken from the current values, so starting partway through the opposite animation begins
        // from where the view is.
        startTranslationY = binding.cutoutView.translationY

        translationOffset = (endY + startY) / 2 - centerY
    }

    private fun onViewClick(view: View) {

    }

    open fun bindClickListener(root: View?) {
        root?.setOnClickListener { viewIter: View -> onViewClick(viewIter) }
    }

    /**
     * The head is made GONE only after a slide-out. A hidden panel ends GONE together with its
     * root and, if the head is still shown, true is posted to the clip observable.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (adHidePending) {
            if (!adShowing) {
                cutoutBinding.head.visibility = View.GONE
            }
        }
        if (!isPanelVisible) {
            createView().visibility = View.GONE
            rootView?.visibility = View.GONE
            if (cutoutBinding.head.visibility != View.GONE) {
                CutoutUtils.getClipObservable().post(true)
            }
        }
    }

    /**
     * Cancel is handled like end, so a cancelled animation still leaves the views in the final
     * state for the current isPanelVisible.
     */
    override fun onAnimationCancel(animation: Animator) {
        this.onAnimationEnd(animation)
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun getMaxScale(): Float {
        return cutoutBinding.cutoutView.top.toFloat()
    }

    override fun getMinScale(): Float {
        return cutoutBinding.cutoutView.bottom.toFloat()
    }

    override fun getCenterX(): Float {
        return createView().top.toFloat()
    }

    /**
     * Adds offset only when it is non-null: 900 with 40 gives 940, with null it stays 900.
     */
    fun addOffset(value: Float, offset: Int?): Float {
        return if (offset != null) value + offset else value
    }

    /**
     * 0 when isLoading(), letting the cutout view rise to the very top; otherwise it stays below
     * the head.
     */
    override fun getCenterY(): Float {
        return if (isLoading()) {
            0f
        } else {
            cutoutBinding.head.bottom.toFloat()
        }
    }

    /**
     * Set by show and slideOut before their animators start, and read by the animation callbacks
     * and by isOpen.
     */
    open var isPanelVisible = true

    override fun isOpen(): Boolean = isPanelVisible && hasRenderContent()
}
