/*
 * Draws one cutout layer and routes touches either to a move/scale controller or to the active
 * editing controller. Content comes from loadSource or the renderContent setter, both of which
 * wire this view as the layer's listener and fit it to the view size. onDraw fills the background
 * brush, then lets the controller draw when the content is unlocked and the controller holds
 * content, otherwise draws the layer's foreground. Undo, redo and reset first ask the controller
 * for a transition and only touch the shared TransitionStack when it returns none.
 */
package com.ralsato.cutout

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.callback2.BooleanCallback
import app.callback2.DataEventCallback
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.common_utils.transitions.TransitionInfo
import com.ralsato.cutout.controller.BaseCutoutController
import com.ralsato.cutout.controller.MoveScaleController
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.cutout.CutoutLayer
import com.ralsato.cutout.draft.CutoutDraftManager
import com.ralsato.cutout.transitions.TransitionStack

class CutoutView : View, BooleanCallback {
    /**
     * Set by the first ACTION_POINTER_DOWN (second finger) and cleared on ACTION_UP while
     * move/scale is idle; while set, events go to moveScaleController.
     */
    private var touchActive = false

    var onMessageListener: DataEventCallback? = null
        set(value) {
            field = value
            renderContent?.callback = value
        }

    // 直接赋值时不触发 renderContent 的 setter
    private var currentContent: CutoutEditor? = null

    var renderContent: CutoutEditor?
        get() = currentContent
        set(renderContent) {
            // fitToView uses the current width and height, which are 0 before layout;
            // onSizeChanged refits later. Assigning null drops the content without unwiring it.
            if (renderContent != null) {
                renderContent.listener = this
                renderContent.callback = onMessageListener
                moveScaleController?.renderContent3 = renderContent
                renderContent.fitToView(width, height)
            }
            currentContent = renderContent
            invalidate()
        }

    val isControllerActive: Boolean
        get() = controller?.isReady() ?: false


    private val isMoveScaleRunning: Boolean
        get() = moveScaleController?.hasRenderContent() ?: false

    var controller: BaseCutoutController<*>? = null

    /**
     * true posts the redraw, which works from any thread; false goes through invalidate, which
     * checks the thread itself.
     */
    override fun onValueChanged(value: Boolean) {
        if (value) {
            postInvalidate()
        } else {
            invalidate()
        }
    }


    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * 初始化绘制内容
     */
    fun setImage(source: ImageSource) {
        loadSource(source, null)
    }

    /**
     * Returns false when there is no content. Re-attaching the same controller only reports
     * canRender; otherwise the old controller clears its content (told whether the new one already
     * has content) before the new one starts rendering.
     */
    fun attachController(controller: BaseCutoutController<*>): Boolean {
        val renderContent = renderContent ?: return false

        if (controller == this.controller) {
            // 没有变更
            return controller.canRender(renderContent)
        }

        // 清理旧的渲染资源
        val oldController = this.controller

        if (oldController != null && oldController.hasRenderContent()) {
            oldController.clearRenderContent(controller.hasRenderContent())
        }

        this.controller = controller

        return controller.startRender(renderContent)
    }

    /**
     * Marks v selected when a redo is possible; with no content v is left unchanged.
     */
    fun syncSelected(v: View) {
        renderContent?.let {
            v.isSelected = it.canRedo()
        }
    }


    /**
     * Off the main thread the redraw is posted instead, so setters and callbacks may call
     * invalidate from worker threads.
     */
    override fun invalidate() {
        if (Looper.myLooper() === Looper.getMainLooper()) {
            super.invalidate()
        } else {
            postInvalidate()
        }
    }

    var moveScaleController: MoveScaleController? = null
        set(value) {
            field = value
            value?.renderContent3 = renderContent
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

    /**
     * Clips to the view bounds, so drawPaint fills exactly the visible area. Locked content always
     * draws its own foreground; the controller path returns early and skips it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width
        val height = height
        canvas.clipRect(0, 0, width, height)

        // 绘制背景
        renderContent?.brushPaint?.let {
            canvas.drawPaint(it)
        }
        if (renderContent?.isLocked() != true) {
            if (controller?.hasRenderContent() == true) {
                controller?.onDraw(canvas, paint)
                return
            }
        }

        renderContent?.drawForeground(canvas, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        renderContent?.fitToView(w, h)
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)

        if (moveScaleController?.hasRenderContent() == true && moveScaleController?.onTouchEvent2(
                event
            ) == true
        ) {
            invalidate()
            return true
        }

        // If move/scale is still running on ACTION_UP, touchActive stays set and the event falls
        // through to the controller checks below.
        if (MotionEvent.ACTION_UP == event.actionMasked && touchActive) {
            if (!isMoveScaleRunning) {
                touchActive = false
                controller?.setVisible(false)
                moveScaleController?.setVisible(false)
                invalidate()

                return true
            }
        } else if (MotionEvent.ACTION_POINTER_DOWN == event.actionMasked || touchActive && !isMoveScaleRunning) {
            if (!touchActive) {
                controller?.setVisible(true)
                moveScaleController?.setVisible(true)
                touchActive = true
            }

            moveScaleController?.onTouchEvent2(event)
            invalidate()
            return true
        }

        // Controllers that retain state get the raw event; with any other controller,
        // single-finger moves pan or scale the content.
        if (controller?.shouldRetainState() == true) {
            if (controller?.onTouchEvent2(event) == true) {
                invalidate()
                return true
            }
        } else if (controller != null) {
            if (moveScaleController?.onTouchEvent2(event) == true) {
                invalidate()
            }
        }

        return true
    }

    /**
     * Builds a new layer and registers it with the draft manager; it writes currentContent
     * directly because the wiring the setter would do is already done here.
     */
    fun loadSource(source: ImageSource, maskSource: ImageSource?) {
        val renderContent = CutoutLayer(source, maskSource, onMessageListener)
        renderContent.fitToView(width, height)
        renderContent.listener = this

        moveScaleController?.renderContent3 = renderContent

        // 缓存到草稿箱
        CutoutDraftManager.getInstance()?.setController(renderContent)
        this.currentContent = renderContent

        postInvalidate()
    }


    /**
     * The controller exits first; if it supplies a return transition, that is returned and the
     * stack is untouched. With an empty undo stack the result is null. A failing undo is ignored,
     * then the controller saves its state again and re-enters.
     */
    fun undo(): TransitionInfo? {
        var info: TransitionInfo? = null
        val renderContent = renderContent ?: return info

        controller?.onExit()
        info = controller?.createReturnTransition()

        if (info != null) {
            return info
        }

        val stack = TransitionStack.getInstance()

        val transition = stack.popUndo() ?: return null

        try {
            transition.undo(stack.cacheDisk, renderContent)
        } catch (e: Exception) {
            // 撤销失败时忽略
        }
        //控制器需要重新保存状态
        controller?.onSaveState()
        controller?.onEnter()
        postInvalidate()

        // Describes the stack after the pop.
        return stack.transitionInfo
    }


    /**
     * Clears the whole undo/redo history, then rebuilds the layer from its foreground bitmap: the
     * clip becomes that bitmap and the mask its alpha channel, e.g. a pixel with alpha 0 stays
     * fully masked out.
     */
    fun reset(): TransitionInfo? {
        var info: TransitionInfo? = null
        val renderContent = renderContent ?: return info

        controller?.onExit()
        info = controller?.createExitTransition()

        if (info != null) {
            return info
        }

        val stack = TransitionStack.getInstance()

        stack.clear()

        val bitmap = renderContent.foregroundBitmap

        val mask: Bitmap? = bitmap.extractAlpha()

        //重置
        renderContent.setClipBitmap(bitmap, null)
        renderContent.setMaskBitmap(mask)
        //需要重置可见性
        renderContent.setVisibleState(true)
        // Visible, not editable, with no preview or outline, so the layer draws only its restored
        // foreground.
        renderContent.setCanEdit(false)
        renderContent.previewBitmap = null
        renderContent.setShowOutline(false)

        postInvalidate()

        // onAttach runs before onEnter so the controller binds to the reset layer again.
        controller?.onAttach()//触发绑定
        controller?.onEnter()

        return stack.transitionInfo
    }

    /**
     * Mirrors undo with the enter transition and the redo stack; a failing redo is logged, and the
     * controller is paused rather than told to save state before it re-enters.
     */
    fun redo(): TransitionInfo? {
        var info: TransitionInfo? = null
        val renderContent = renderContent ?: return info
        controller?.onExit()
        info = controller?.createEnterTransition()

        if (info != null) {
            return info
        }

        val stack = TransitionStack.getInstance()
        val transition = stack.popRedo() ?: return null

        try {
            transition.redo(stack.cacheDisk, renderContent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        controller?.onPause()
        controller?.onEnter()
        postInvalidate()

        return stack.transitionInfo
    }
}
