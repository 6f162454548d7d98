/*
 * A base class for controllers that edit a CutoutEditor inside the cutout activity's data binding.
 * Creating a controller registers it as an observer of the activity's lifecycle. startRender takes
 * one editor at a time, sets itself as the binding's controller and passes the editor to
 * onRenderContent. clearRenderContent releases the editor so another can be taken. Setting mode
 * calls onModeChanged, and launch runs coroutines in the activity's lifecycleScope.
 */
package com.ralsato.cutout.controller

import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.ralsato.common_utils.transitions.TransitionInfo
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class BaseCutoutController<T : ViewDataBinding>(
    val activity: AppCompatActivity,
    val DB: ActivityCutoutBinding
) : LifecycleObserver {

    /**
     * isReady returns this flag, and setEnable stores the inverse of its argument here.
     */
    open var initialized: Boolean = false
    open var mode: Int = 1
        set(value) {
            // The field is stored before the callback, so an override that reads mode sees the new
            // value; the callback runs even when the value does not change.
            field = value
            onModeChanged(value)
        }
    /**
     * A non-null value means an editor is taken; startRender refuses new ones until this is
     * nulled.
     */
    open var renderContent: CutoutEditor? = null
    var rootView: View? = null
    open var binding: T? = null

    init {
        activity.lifecycle.addObserver(this)
    }

    // Inflates the stub if it is still present, otherwise looks up the already inflated view.
    open fun findOrInflateView(stubId:Int, viewId:Int): View {
        // createView is called on every lookup, so the search happens in whatever view the
        // subclass returns at that moment.
        val view = createView()
        val stub = view.findViewById<ViewStub>(stubId)
        if (stub!= null) {
            // The listener is set before inflate, so binding is assigned during that inflate call;
            // on later calls the stub is gone and binding keeps its earlier value.
            stub.setOnInflateListener { _, inflated -> binding = DataBindingUtil.bind(inflated) }
        }
        // After the first inflation the stub id no longer resolves, so this falls through to the
        // view id.
        return if (stub != null) view.findViewById<ViewStub>(stubId).inflate() else view.findViewById(viewId)
    }

    open fun isReady(): Boolean = initialized

    open fun hasRenderContent(): Boolean = renderContent != null

    val cutoutBinding: ActivityCutoutBinding get() = DB

    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job = activity.lifecycleScope.launch(context, start, block)

    open fun startRender(renderContent: CutoutEditor): Boolean {
        // For example, a second call before clearRenderContent returns false and keeps the first
        // editor.
        if (hasRenderContent()) return false
        this.renderContent = renderContent
        // The binding gets this controller before the subclass hook runs, so the hook can rely on
        // it.
        DB.controller = this
        onRenderContent(renderContent)
        return true
    }

    abstract fun canRender(renderContent: CutoutEditor): Boolean

    abstract fun onRenderContent(renderContent: CutoutEditor)

    abstract fun createView(): View

    @StringRes
    abstract fun getTitleResId(): Int

    abstract fun setVisible(visible: Boolean)

    open fun clearRenderContent(force: Boolean) {
        // The force argument is not read here.
        renderContent = null
    }

    abstract fun onContentLoaded()

    abstract fun canGoBack(): Boolean

    open fun shouldRetainState(): Boolean = true

    abstract fun isLoading(): Boolean

    abstract fun isRendering(): Boolean

    open fun onEnter() {
    }

    open fun onModeChanged(mode: Int) {}

    open fun createEnterTransition(): TransitionInfo? = null

    open fun onAttach() {}

    open fun createExitTransition(): TransitionInfo? = null

    open fun onExit() {
    }

    open fun onSaveState() {}

    open fun createReturnTransition(): TransitionInfo? = null


    abstract fun onDraw(canvas: Canvas, paint: Paint)

    abstract fun onTouchEvent2(event: MotionEvent): Boolean

    open fun onPause() {

    }

    /** The controller's own back step; true when it took the press. */
    open fun handleBack(): Boolean = false

    /** Whether the controller's panel is open. */
    open fun isOpen(): Boolean = false

    /** Whether a back press may close the open panel. */
    open fun canClose(): Boolean = canGoBack()

    /** Closes the panel and clears the tool selection. */
    open fun close() = onRelease()

    /** A disabled controller counts as busy, so the tool list ignores taps until the next image. */
    open fun setEnable(enable: Boolean) {
        initialized = !enable
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    abstract fun onDestroy()

    abstract fun onRelease()

    abstract fun onReset()
    abstract fun getMinScale(): Float
    abstract fun getMaxScale(): Float
    abstract fun getCenterX(): Float
    abstract fun getCenterY(): Float
}
