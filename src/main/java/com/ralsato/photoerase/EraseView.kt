/*
 * A View that shows one image layer being erased and sends drawing and touches to one of two
 * places: an attached EraseController2, or, in transform mode, a gesture handler that moves the
 * layer. Undo, redo and clear first ask the controller for a transition. When it returns null,
 * they fall back to the shared stack from TransitionProvider and apply the change to the layer.
 * setController attaches only when an image already exists, and setTransform detaches or
 * reattaches the controller. invalidate is overridden so any thread may call it.
 */
package com.ralsato.photoerase

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.callback2.BooleanCallback
import app.callback2.DataEventCallback
import app.canvas.ImageEditor
import app.canvas.ImageLayer
import app.eraser.EraseGestureHandler
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.utils.UiUtils
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.common_utils.transitions.TransitionInfo
import com.ralsato.photoerase.controller.EraseController2
import com.ralsato.photoerase.controller.TouchEraseController
import undo.TransitionProvider

class EraseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), BooleanCallback {

    init {
        setBackgroundColor(UiUtils.getColorCompat(context, R.color.main_bg_color))
    }

    /**
     * The image layer calls this as its loadCallback, set in setImage; the Boolean is ignored and
     * the view just redraws.
     */
    override fun onValueChanged(value: Boolean) {
        invalidate()
    }

    /**
     * Without an image this returns null. A controller transition wins; otherwise one redo entry
     * is replayed against the layer using the stack's disk cache, and the stack's info is
     * returned, or null if nothing was left to redo.
     */
    fun redo(): TransitionInfo? {
        var ret: TransitionInfo? = null
        if (null != eraseContent) {
            ret = controller?.getRedoTransition()
            if (null == ret) {
                val stack = TransitionProvider.getUndoStack()
                val info = stack.popRedo()
                if (null != info) {
                    // A failed replay is only logged, so the view still redraws and returns the
                    // stack's info.
                    try {
                        info.redo(stack.cacheDisk, eraseContent!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LogUtils.e("teat", e.message)
                    }
                    invalidate()
                    ret = stack.transitionInfo
                }
            }
        }
        return ret
    }

    /**
     * Fallback empties the whole undo stack and drops the layer's bitmap through
     * setBitmapOnly(null).
     */
    fun clear(): TransitionInfo? {
        var ret: TransitionInfo? = null
        if (null != eraseContent) {
            ret = controller?.getClearTransition()
            if (null == ret) {
                val stack = TransitionProvider.getUndoStack()
                stack.clear()
                eraseContent?.setBitmapOnly(null)
                invalidate()

                ret = stack.transitionInfo
            }
        }
        return ret
    }

    /**
     * Mirrors redo, but pops and reverts the newest undo entry.
     */
    fun undo(): TransitionInfo? {
        var ret: TransitionInfo? = null
        if (null != eraseContent) {
            ret = controller?.getUndoTransition()
            if (null == ret) {
                val stack = TransitionProvider.getUndoStack()
                val info = stack.popUndo()
                if (null != info) {
                    try {
                        info.undo(stack.cacheDisk, eraseContent!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LogUtils.e("teat", e.message)
                    }
                    invalidate()
                    ret = stack.transitionInfo
                }
            }
        }
        return ret
    }

    /**
     * Undo, redo and clear may run off the UI thread; postInvalidate queues the redraw on the main
     * looper instead.
     */
    override fun invalidate() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.invalidate()
        } else {
            postInvalidate()
        }
    }

    private var controller: EraseController2? = null
    /**
     * Passed to the current layer here and to any new layer when setImage builds it, so either
     * order of setting works.
     */
    var onMessageListener: DataEventCallback? = null
        set(value) {
            field = value
            eraseContent?.listener = value
        }
    var eraseContent: ImageEditor? = null
        private set
    private var transformMode: Boolean = false
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    /**
     * The controller draws outside transform mode, so it may overlay brush or loupe graphics; in
     * transform mode the layer draws itself.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (!transformMode) {
            controller?.drawContent(canvas, paint)
        } else {
            eraseContent?.draw(canvas, paint)
        }

    }

    /**
     * setImage also passes width and height, which are still 0x0 if it runs before the first
     * layout; this call corrects them.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        eraseContent?.updateViewSize(w, h)

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)

        // Transform mode sends every event to the gesture handler and consumes it.
        if (transformMode) {
            transformUtils.handleTouch(event)
            invalidate()
            return true
        }
        // touching is set only after a second finger went down. Lifting the last finger ends that
        // gesture and calls setPainting(false), which shows the controls again.
        if (MotionEvent.ACTION_UP == event.actionMasked && touching && !transformMode) {
            touching = false
            controller?.setPainting(false)
            invalidate()
            return true

        }

        // Events outside a multi-finger gesture go to the controller, and the view redraws only
        // when the controller reports it handled them.
        if (MotionEvent.ACTION_POINTER_DOWN != event.actionMasked && (!touching || transformMode)) {
            if (controller?.onTouch(event) == true) {
                invalidate()
            }
            return true
        }


        // A second finger (ACTION_POINTER_DOWN) switches to gesture handling. setPainting(true)
        // runs once to hide the controls, then every event up to ACTION_UP moves the layer.
        // Example: down goes to the controller, pointer-down starts the pan, moves keep panning,
        // up resets.
        if (!touching) {
            controller?.setPainting(true)
        }
        touching = true
        transformUtils.handleTouch(event)
        invalidate()
        return true

    }

    private var touching = false
    /**
     * If no image is set yet, the controller stays unattached until setTransform(false) runs.
     */
    fun setController(controller: EraseController2) {
        this.controller = controller
        eraseContent?.let {
            controller.attach(it)
        }
    }

    /**
     * Builds a new ImageLayer but does not attach the controller to it.
     */
    fun setImage(imageInfo: ImageSource) {
        eraseContent = ImageLayer(imageInfo, onMessageListener).apply {
            updateViewSize(this@EraseView.width, this@EraseView.height)
            loadCallback = this@EraseView

        }
        transformUtils.setRenderContent(eraseContent!!)
    }

    /**
     * Created lazily, on the first setImage or transform touch.
     */
    private val transformUtils by lazy { EraseGestureHandler(context) }

    /**
     * Only TouchEraseController has modes; calls on any other controller are ignored.
     */
    fun setMode(mode: Int) {
        if (controller is TouchEraseController) {
            (controller as TouchEraseController).setMode(mode)
        }
    }

    /**
     * Forwarded to the layer without a redraw request here.
     */
    fun setShowSource(enabled: Boolean) {
        eraseContent?.setCropped(enabled)

    }

    /**
     * Turning transform on detaches the controller, which hides its controls. Turning it off
     * reattaches it, but only when both a controller and an image exist.
     */
    fun setTransform(enabled: Boolean) {
        transformMode = enabled
        if (enabled) {
            controller?.detach()
        } else controller?.let {
            eraseContent?.let { content ->
                controller?.attach(content)
            }
        }
    }
}
