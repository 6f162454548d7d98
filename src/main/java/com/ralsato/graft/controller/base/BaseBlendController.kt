/*
 * Base for blend editing controllers, each of which shows a panel beneath a shared preview view.
 * It keeps the bindings, animation listeners and callbacks passed to the constructor, and
 * registers itself with the activity lifecycle when it is created. The panel layout is inflated
 * lazily from a ViewStub and bound to `binding`. Each control view gets a ControlHolder that
 * slides it up or down while scaling and shifting the preview so it fits above the panel.
 * calculatePadding writes the shared companion padding fields, and animateShow reads them on the
 * first show.
 */
package com.ralsato.graft.controller.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewStub
import android.view.ViewTreeObserver
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import app.graft.touch.BlendTouchListener
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_utils.LogHelper
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import kotlinx.coroutines.CoroutineScope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

abstract class BaseBlendController<T: ViewDataBinding>(activity: AppCompatActivity,
                                                       rootLayout: View,
                                                       DB: IncludeGraftControllerBinding,
                                                       renderContentBindView: RenderContentHost,
                                                       showAnimListener: (ValueAnimator) -> Unit,
                                                       hideAnimListener: (ValueAnimator) -> Unit,
                                                       onShowCallback: (() -> Unit)? = null,
                                                       onHideCallback: (() -> Unit)? = null
): LifecycleObserver, BlendTouchListener {
    /**
     * Stays null until findOrInflateView binds the inflated layout. The JVM name differs so the
     * generated getter does not clash with the explicit getBinding() below.
     */
    @get:JvmName("bindingOrNull")
    var binding: T? = null

    // The accessor forms the controllers call.
    fun getBinding(): T? = binding
    fun getGraftBinding(): IncludeGraftControllerBinding = graftBinding
    fun getShowAnimListener(): (ValueAnimator) -> Unit = showAnimListener
    fun getHideAnimListener(): (ValueAnimator) -> Unit = hideAnimListener
    fun getContext(): Context = context

    var indexListener: ((Int) -> Unit)? = null

    var rootLayout = rootLayout

    @get:JvmName("graftBindingValue")
    var graftBinding = DB

    var renderBinding = renderContentBindView

    @get:JvmName("showAnimListenerValue")
    var showAnimListener = showAnimListener

    @get:JvmName("hideAnimListenerValue")
    var hideAnimListener = hideAnimListener

    var onShowCallback = onShowCallback

    var onHideCallback = onHideCallback

    /**
     * Coroutines launched here are cancelled when the activity's lifecycle is destroyed.
     */
    val scope: CoroutineScope = activity.lifecycleScope

    var shown: Boolean = false

    var inflatedView: View? = null

    init {
        // Registration is what lets the ON_DESTROY-annotated onDestroy below be invoked.
        activity.lifecycle.addObserver(this)
    }

    @get:JvmName("contextValue")
    var context: Context = activity

    /**
     * Source-only marker holding the values 0 for hidden and 1 for shown; it does not exist in
     * compiled classes.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ViewState {

        companion object {
            const val HIDDEN = 0

            const val SHOWN = 1
        }
    }

    /**
     * 编辑导航管理view
     */
    val ctlViewShowBindSparseArray = SparseArray<ControlHolder>()

    /**
     * The *Default variants forward to the abstract methods with no callback.
     */
    open fun checkVisibilityDefault(): Boolean {
        return checkVisibility(null)
    }

    open fun applyStateDefault(){
        applyState(null)
    }

    /**
     * Calls arriving while BaseActivity.isFastClick is true are dropped, so rapid repeated taps
     * trigger one show.
     */
    fun showDefault() {
        if (BaseActivity.isFastClick) return
        show(null)
    }

    fun hideDefault() {
        if (BaseActivity.isFastClick) return
        hide(null)
    }

    /**
     * On first call the ViewStub is still in the tree, so it gets a listener that binds the
     * inflated layout to binding and is then inflated. Inflation replaces the stub, so later calls
     * find no stub and return the view under idRes instead; a controller sharing a stub another
     * one inflated (beautify and AI cutout) binds that view then.
     */
    open fun findOrInflateView(inflaterId: Int, idRes: Int): View? =
        rootLayout.findViewById<ViewStub>(inflaterId)?.apply {
            // The listener must be set before inflate() so binding is assigned during inflation.
            // The second stub lookup returns the same stub, and inflate() returns the inflated
            // root, which becomes the result. In the else branch an existing binding is kept.
            setOnInflateListener { _, inflated -> binding = DataBindingUtil.bind(inflated) }
        }.run { if (this != null) rootLayout.findViewById<ViewStub>(inflaterId).inflate() else rootLayout.findViewById<View>(idRes)?.also { if (binding == null) binding = DataBindingUtil.bind(it) } }

    fun bindControlView(view: View) {
        // The holder is keyed by view id, so a second view with the same id replaces the first.
        // The show view is captured at bind time.
        ctlViewShowBindSparseArray
            .put(view.id, ControlHolder(graftBinding, view, rootLayout, getShowView()))
    }

    /**
     * The view must already be registered through bindControlView; an unknown id gets null from
     * the SparseArray, which the non-null return type does not accept.
     */
    fun findBindingFor(view: View): ControlHolder = ctlViewShowBindSparseArray.get(view.id)

    /**
     * Splits the spare height (content height minus show view height) between top and bottom.
     * Spare 100: 50 and 50. Spare 30: 20 and 10. Spare 10 or negative: 20 and 0. The result goes
     * into shared companion fields, so the most recent call on any controller wins.
     */
    open fun calculatePadding() {
        topPadding = defaultPadding
        bottomPadding = defaultPadding
        var extraHeight = getContentHeight() - getShowView().height
        if (extraHeight >= defaultPadding * 2) {
            topPadding = (extraHeight / 2)
            bottomPadding = (extraHeight / 2)
        } else if (extraHeight >= defaultPadding) {
            topPadding = defaultPadding
            bottomPadding = (extraHeight - defaultPadding)
        } else {
            topPadding = defaultPadding
            bottomPadding = 0f
        }
    }

    abstract fun getShowView(): View

    /**
     * Holds the animation state for one control panel and the preview view it shrinks.
     */
    inner class ControlHolder(
        private val DB: IncludeGraftControllerBinding,
        private val childView: View,
        private val rootLayout: View,
        val showView: View
    ) {

        /**
         * These three stay zero until the first animateShow. translationDistance == 0 serves as
         * the "not computed" flag, so a computed distance of exactly 0 causes a recompute on every
         * show.
         */
        private var initialScale = 0f
        private var scaleRatio = 0f
        private var translationDistance = 0f
        fun toggle() {
            if (childView.visibility != View.VISIBLE) {
                show()
            } else {
                animateHide()
            }
        }

        fun show() {
            if (childView.visibility == View.VISIBLE) return

            childView.visibility = View.VISIBLE
            // A height of 0 means the view has not been measured since it was GONE. Waiting one
            // layout pass lets the slide start from the real height. The listener removes itself
            // so it runs only once.
            if (childView.height == 0) {
                childView.viewTreeObserver
                    .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            childView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            animateShow()
                        }
                    })
            } else {
                animateShow()
            }
        }

        /**
         * Reverses animateShow: it slides the panel down by its height, grows the preview from
         * scaleRatio back to initialScale, and moves it back by translationDistance. At the end
         * the panel becomes GONE.
         */
        fun animateHide() {
            if (childView.visibility != View.VISIBLE) return

            var currentTranY = 0f
            var lastTranY = 0f
            val translationAnim = ObjectAnimator.ofFloat(childView, "translationY", 0f, childView.height.toFloat()).apply {
                addUpdateListener { animation ->
                    if (scaleRatio < 1) {
                        showView.scaleX = scaleRatio + (initialScale - scaleRatio) * animation.animatedFraction
                        showView.scaleY = showView.scaleX

                        currentTranY = translationDistance * animation.animatedFraction
                        // The preview is moved by the change since the last frame rather than set
                        // absolutely, so it only undoes what the show added.
                        showView.translationY -= (currentTranY - lastTranY)
                        lastTranY = currentTranY
                    }
                }

                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        childView.visibility = View.GONE
                    }
                })
            }
            translationAnim.start()
        }

        fun animateShow() {
            LogHelper.logTest("-------")
            var currentTranY = 0f
            var lastTranY = 0f
            // Scale and offset targets are computed once, on the first show
            if (translationDistance == 0f) {
                calculatePadding()

                initialScale = showView.scaleY

                // Example: root top 800, preview height 900, paddings 50 and 50 give 800 / 1000 =
                // 0.8. A ratio of 1 or more leaves the preview untouched, because the update
                // listeners skip that case.
                scaleRatio = rootLayout.top.toFloat() / (showView.height + topPadding + bottomPadding)

                // height is the half-height change already caused by initialScale. With height 900
                // and initialScale 1 it is 0, and scaleRatio 0.8 gives (720 − 900) / 2 − 0 = −90,
                // so the preview moves up 90.
                val height = (showView.height * initialScale - showView.height) / 2
                translationDistance = (showView.height * scaleRatio - showView.height) / 2 - height
            }
            // Slides the panel from one full height below its place up to its resting position
            // while the preview shrinks over the same fraction.
            val translationAnim = ObjectAnimator.ofFloat(childView, "translationY", childView.height.toFloat(), 0f).apply {
                addUpdateListener { animation ->
                    if (scaleRatio < 1) {
                        showView.scaleX = initialScale - (initialScale - scaleRatio) * animation.animatedFraction
                        showView.scaleY = showView.scaleX

                        currentTranY = translationDistance * animation.animatedFraction
                        showView.translationY += (currentTranY - lastTranY)
                        lastTranY = currentTranY
                    }
                }
            }

            translationAnim.start()

        }
    }

    abstract fun initView()

    open fun initData() {}

    @IdRes
    abstract fun getControlViewId(): Int

    @LayoutRes
    abstract fun getLayoutId(): Int

    @IdRes
    abstract fun getContainerId(): Int

    @IdRes
    abstract fun getBindingViewId(): Int

    @StringRes
    abstract fun getTitleStringId(): Int

    abstract fun setupListeners()

    /**
     * Read by calculatePadding as the total height the preview plus padding may occupy.
     */
    abstract fun getContentHeight(): Float

    abstract fun bindViews()

    abstract fun canShow(): Boolean

    abstract fun canHide(): Boolean

    abstract fun dismissContent()

    /**
     * show and hide take an optional callback receiving an Int; the *Default methods pass null.
     */
    abstract fun show(callback: ((Int) -> Unit)?)

    abstract fun hide(callback: ((Int) -> Unit)?)

    abstract fun checkVisibility(callback: ((Int) -> Unit)?): Boolean

    open fun getContentView(): View = rootLayout

    open fun prepareAnimation() {}

    abstract fun applyState(callback: ((Int) -> Unit)?)

    // The layout the controller's panel is laid into; BlendController gives its own.
    open fun getControlLayout(): View = getShowView()

    open fun resetAnimating() {}

    /**
     * By default dismissing is the same as hiding with the given callback.
     */
    open fun dismiss(callback: ((Int) -> Unit)?) = hide(callback)

    /**
     * Invoked through the lifecycle observer registered in init when the activity reaches
     * ON_DESTROY.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    abstract fun onDestroy()

    companion object {
        // Shared by every controller and holder instance, and written only by calculatePadding.
        var topPadding = 0f
        var bottomPadding = 0f
        const val defaultPadding = 20f
    }
}
