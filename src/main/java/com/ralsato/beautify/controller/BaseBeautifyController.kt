/*
 * Drives a tool panel's lifecycle inside the beautify screen: the first show inflates the panel
 * from its ViewStub, binds it, then calls initViews and bindListeners once, and later shows reuse
 * it. Showing slides the panel up from its own height while the main image, the see button and the
 * header move up by the header height, and the tool list is hidden when the slide ends; hiding
 * plays the reverse and restores the list. Subclasses supply the stub and view ids and the
 * lifecycle hooks, and beginTransition pushes a fresh undo entry onto the shared transition stack.
 */
package com.ralsato.beautify.controller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.view.ViewTreeObserver
import androidx.annotation.IdRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ralsato.beautify.databinding.ActivityBeautifyBinding
import com.ralsato.common_utils.transitions.TransitionInfo
import app.beautify.BeautifyTransitionStack
import app.beautify.BeautifyTransition
import java.util.UUID

/**
 * Base class of the beautify tool panels: inflates the panel from a ViewStub and
 * slides it in and out together with the main image and the header.
 */
abstract class BaseBeautifyController<T : ViewDataBinding> (val activityBinding: ActivityBeautifyBinding) {

    /**
     * Set only by the stub's inflate listener, so it stays null when the panel is found by its
     * local id instead.
     */
    var viewBinding: T? = null

    @IdRes
    abstract fun getStubId(): Int
    @IdRes
    abstract fun getContentLayoutId(): Int
    /**
     * Null until the first show; show uses this to decide whether to inflate.
     */
    var contentView: View?= null

    abstract fun initViews()

    abstract fun bindListeners()
    abstract fun onShown()
    abstract fun onHidden()
    abstract fun onReset()
    abstract fun onRelease()

    open fun onResume(){}

    open fun onDraw(canvas: Canvas?, paint: Paint?){}

    open fun onTouchEvent(event: MotionEvent?) :Boolean = false

    /**
     * Used when the panel has no height yet: it waits for the next layout pass, runs the same
     * slide-in as showWithAnimation with the measured height, then unregisters so it fires only
     * once.
     */
    class ShowLayoutListener (private val view: View, private val controller: BaseBeautifyController<*>) : ViewTreeObserver.OnGlobalLayoutListener {
        class ShowAnimatorListener(private val controller: BaseBeautifyController<*>) : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                controller.activityBinding.rvBeautifyControllers.visibility = View.GONE
            }
        }

        override fun onGlobalLayout() {
            val bottomIn2 = ObjectAnimator.ofFloat(view, "translationY", view.height.toFloat(), 0f)
            val positionIn = ObjectAnimator.ofFloat(controller.activityBinding.dvMain, "translationY", 0f, -controller.activityBinding.llHeadLayout.height.toFloat())
            val btnIn = ObjectAnimator.ofFloat(controller.activityBinding.btnSee, "translationY", 0f, -controller.activityBinding.llHeadLayout.height.toFloat())
            val headIn = ObjectAnimator.ofFloat(controller.activityBinding.llHeadLayout, "translationY", 0f, -controller.activityBinding.llHeadLayout.height.toFloat())

            val set = AnimatorSet()
            set.addListener( ShowAnimatorListener(controller))
            set.playTogether(bottomIn2, positionIn,  btnIn, headIn)
            set.duration = 200
            set.start()
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    private fun onStubInflated(stub:ViewStub, view:View) {
        viewBinding = DataBindingUtil.bind(view)
    }

    open fun inflateView(stubId:Int, localViewId:Int): View {
        var parent = activityBinding.layoutTool
        // The listener is attached before inflate so the binding is created from the inflated
        // view; once inflated, the stub leaves the hierarchy, so later calls fall back to
        // localViewId.
        parent.findViewById<ViewStub>(stubId)?.setOnInflateListener { stub, view -> this.onStubInflated(stub, view) }
        val view = if (parent.findViewById<ViewStub>(stubId) != null) {
            parent.findViewById<ViewStub>(stubId).inflate()
        } else {
            parent.findViewById<View>(localViewId)
        }
        return view
    }

    open fun showWithAnimation() {
        contentView?.let {
            contentView?.visibility = View.VISIBLE
            val h = it.height
            // A height of zero means the panel has not been laid out yet, such as right after
            // inflation, so the animation waits for layout.
            if(h == 0) {
                it.viewTreeObserver.addOnGlobalLayoutListener(ShowLayoutListener(it,this))
            }  else {
                val bottomIn = ObjectAnimator.ofFloat(it, "translationY",  h.toFloat(), 0f)
                val positionIn = ObjectAnimator.ofFloat(activityBinding.dvMain, "translationY", 0f, -activityBinding.llHeadLayout.height.toFloat())
                val btnIn = ObjectAnimator.ofFloat(activityBinding.btnSee, "translationY", 0f, -activityBinding.llHeadLayout.height.toFloat())
                val headIn = ObjectAnimator.ofFloat(activityBinding.llHeadLayout, "translationY", 0f, -activityBinding.llHeadLayout.height.toFloat())

                val set = AnimatorSet()
                set.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        activityBinding.rvBeautifyControllers.visibility = View.GONE
                    }
                })
                set.playTogether(bottomIn, positionIn,  btnIn, headIn)
                set.duration = 200
                set.start()
            }
        }

    }

    open fun show() {
        if(contentView == null) {
            contentView = inflateView(getStubId(), getContentLayoutId())

            // Runs only on the first show, after inflation has set contentView.
            initViews()
            bindListeners()
        }
        contentView?.visibility = View.VISIBLE
        // onShown runs on every show, before the slide-in starts.
        onShown()
        showWithAnimation()
    }


    open fun hideWithAnimation() {
        // contentView is forced non-null, so hide must only follow a show.
        val bottomOut = ObjectAnimator.ofFloat(contentView!!, "translationY",  0f, contentView!!.height.toFloat())
        val positionOut = ObjectAnimator.ofFloat(activityBinding.dvMain, "translationY", -activityBinding.llHeadLayout.height.toFloat(), 0f)
        val btnOut = ObjectAnimator.ofFloat(activityBinding.btnSee, "translationY", -activityBinding.llHeadLayout.height.toFloat(), 0f)
        val headOut = ObjectAnimator.ofFloat(activityBinding.llHeadLayout, "translationY", -activityBinding.llHeadLayout.height.toFloat(), 0f)

        val set = AnimatorSet()
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                // Visibility changes wait for the end so the panel stays visible while it slides
                // out.
                contentView!!.visibility = View.GONE
                activityBinding.rvBeautifyControllers.visibility = View.VISIBLE
            }
        })
        set.playTogether(bottomOut, positionOut,  btnOut, headOut)
        set.duration = 200
        set.start()
    }


    open fun hide() {
        hideWithAnimation()
        // onHidden runs as soon as the animation starts, not after it ends.
        onHidden()
    }

    /**
     * Each call pushes a new undo entry keyed by a random UUID under beautify/, then returns the
     * stack's current transition info.
     */
    fun beginTransition() : TransitionInfo {
        val transitionStack = BeautifyTransitionStack.getInstance()
        transitionStack.pushUndo(BeautifyTransition("beautify/" + UUID.randomUUID()))
        return transitionStack.transitionInfo
    }
}
