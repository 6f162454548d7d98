/*
 * Runs the photo editor's text tool: it builds or reuses a text controller, forwards taps, hovers
 * and long presses to it, and draws and hit-tests the blend layers in view space. Layers keep
 * their matrices in photo-content space, so drawOverlay and handleTouch push every layer matrix
 * through forwardMatrix, do their work, then pull it back through inverseMatrix. open must run
 * before drawing or touch so the matrices describe the current photo. applyEdit renders off the
 * main thread while mirage_transitioning blocks drawing and touch, then tears down the same state
 * that cancelEdit clears.
 */
package com.ralsato.photoedit.controller

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import app.graft.touch.BlendTouchListener
import com.ralsato.graft.R
import com.ralsato.graft.blend.BlendCanvasRenderer
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.LayerIcon
import com.ralsato.graft.controller.text.TextController
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.graft.databinding.GraftCtlTextBinding
import com.ralsato.graft.databinding.ToolBottomControlBinding
import com.ralsato.photoedit.PhotoEditManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import events.EventBus

class PhotoTextToolController(binding: ActivityPhotoEditingBinding) : EditToolController(binding),
    RenderContentHost, BlendTouchListener {
    override fun getTitleRes(): Int = R.string.graft_btn_ctl_text
    override fun getStubId(): Int = R.id.tool_text_stub
    override fun getInflatedId(): Int = R.id.tool_text_inflated
    private var textController: TextController? = null

    /**
     * Adds the top offset of the text controller's colour list to the base hidden position, or 0
     * when no text binding exists yet.
     */
    override fun getHiddenY(): Float {
            val top = (editor?.textController?.binding as GraftCtlTextBinding?)?.colorList?.top ?: 0
            return super.getHiddenY() + top
        }

    /**
     * Photo rectangle after center-fitting into the editor's canvasRect; it is the source
     * rectangle of forwardMatrix.
     */
    private lateinit var contentBounds: RectF
    /**
     * Maps contentBounds onto editor.contentBounds; inverseMatrix is always rebuilt right after it
     * so the two cancel out.
     */
    private lateinit var forwardMatrix: Matrix
    private lateinit var inverseMatrix: Matrix

    init {
        contentBounds = RectF()
        forwardMatrix = Matrix()
        inverseMatrix = Matrix()
    }

    /**
     * The editor is stored before super.open so the base class sees it.
     */
    override fun open(editor: PhotoEditManager?) {
        this.editor = editor
        super.open(editor)

        editor?.photoBitmap?.let {
            contentBounds.set(0f, 0f, it.width.toFloat(), it.height.toFloat())
            // Example: a 2000x1000 photo center-fitted into a 1000x1000 canvasRect scales by 0.5,
            // giving contentBounds (0, 250, 1000, 750) after mapRect.
            forwardMatrix.setRectToRect(contentBounds, editor.canvasRect, Matrix.ScaleToFit.CENTER)
            forwardMatrix.mapRect(contentBounds)
            // FILL stretches that fitted rectangle onto editor.contentBounds exactly; if both
            // rectangles match, the matrix is identity.
            forwardMatrix.setRectToRect(contentBounds, editor.contentBounds, Matrix.ScaleToFit.FILL)
            forwardMatrix.invert(inverseMatrix)
        }
    }

    /**
     * Touch is re-enabled before the base close runs.
     */
    override fun close() {
        editor?.touchEnabled = true
        super.close()
    }

    override fun shouldAnimateTool(): Boolean = true

    override fun bindToolView(currentView: View): ToolBottomControlBinding {
        val binding = DataBindingUtil.bind<ToolBottomControlBinding>(currentView) ?: throw RuntimeException("not bind view")

        // An existing editor text controller is reused; otherwise a new one is created and
        // registered on the editor, so later opens reuse it.
        textController = (editor?.textController ?: run {
            val activity = editor!!.activity
            val layout =
                this@PhotoTextToolController.binding.photoEditingController.controllerRoot.controllerRoot
            val controllerBinding =
                this@PhotoTextToolController.binding.photoEditingController.controllerRoot
            PhotoGraftTextController(
                activity,
                layout,
                controllerBinding,
                this,
                ::showAnimListener,
                ::hideAnimListener
            ).apply {
                rootLayout2 = this@PhotoTextToolController.binding.root
                bottomTitleView = binding.root
                isTitleVisible = false
                isOpenAnim = false
                editor!!.textController = this
            }
        })
        // Registers this tool as the host that supplies render content and the view.
        editor?.textController?.renderBinding = this
        // The callback binds the layer and hides the tool's bottom control.
        textController?.checkVisibility {
            textController?.bindLayer()
            playHideAnimation()
        }
        return binding
    }

    override fun onItemDrop(renderContent: RenderContent, n: Int, renderLayer: RenderLayer): Boolean {
        return false
    }

    override fun onItemSwipe(renderContent: RenderContent, n: Int, renderLayer: RenderLayer): Boolean {
        return false
    }

    override fun onItemScroll(renderContent: RenderContent, n: Int, renderLayer: RenderLayer): Boolean {
        return false
    }

    override fun onItemDoubleTap(renderContent: RenderContent, renderLayer: RenderLayer): Boolean {
        return false
    }

    override fun onItemIndexChange(renderContent: RenderContent, n: Int): Boolean {
        return false
    }

    override fun onItemFocus(renderContent: RenderContent, renderLayer: RenderLayer?): Boolean {
        return false
    }

    /**
     * Only click events reach the text controller; most other item callbacks return false without
     * acting.
     */
    override fun onItemClick2(renderContent: RenderContent, renderLayer: RenderLayer?): Boolean {
        return textController?.onItemClick2(renderContent, renderLayer) ?: false
    }

    /**
     * A hover shows the text controller when it is hidden, yet still reports the event as
     * unhandled.
     */
    override fun onItemHover(renderContent: RenderContent, renderLayer: RenderLayer): Boolean {
        textController?.run {
            if (!shown) {
                checkVisibilityDefault()
            }
        }
        return false
    }
    /**
     * Skipped while applyEdit is rendering so layers are not drawn mid-render.
     */
    override fun drawOverlay(canvas: Canvas, paint: Paint) {
        if (mirage_transitioning) {
            return
        }
        editor?.also { editor ->
            canvas.save()
            // Rebuilt on every draw because editor.contentBounds may have changed since open.
            forwardMatrix.setRectToRect(contentBounds, editor.contentBounds, Matrix.ScaleToFit.FILL)
            forwardMatrix.invert(inverseMatrix)
            // Map layer matrices into view space for drawing, then map them back
            editor.blendLayer.layers?.forEach {
                it.matrix?.postConcat(forwardMatrix)
                it.transformMatrix?.postConcat(forwardMatrix)
                it.inverseMatrix?.postConcat(forwardMatrix)
            }
            (editor.blendLayer as BlendCanvasRenderer).drawLayers(canvas)
            // Applying inverseMatrix in the same order returns each matrix to content space, so
            // touch and later draws start from unscaled values.
            editor.blendLayer.layers?.forEach {
                it.matrix?.postConcat(inverseMatrix)
                it.transformMatrix?.postConcat(inverseMatrix)
                it.inverseMatrix?.postConcat(inverseMatrix)
            }
            canvas.restore()
        }
    }

    /**
     * Long press always reports the event handled after showing the text controller.
     */
    override fun onItemLongPress(renderContent: RenderContent, renderLayer: LayerIcon?): Boolean {
        textController?.run {
            checkVisibilityDefault()
        }
        return true
    }

    override fun onItemRelease(renderContent: RenderContent) {
    }

    override fun onItemMotion(renderContent: RenderContent, event: MotionEvent): Boolean {
        return false
    }

    /**
     * Each read re-attaches this controller as the blend layer's touch listener.
     */
    override val inRenderContent: RenderContent?
        get() = editor?.blendLayer?.apply {
            touchListener = this@PhotoTextToolController
        }

    override val view: View
        get() = binding.glPhotoEditingView

    /**
     * True from the start of applyEdit's render until its cleanup ends; drawOverlay returns early
     * and handleTouch swallows events meanwhile.
     */
    private var mirage_transitioning = false
    /**
     * Discards the edit synchronously: resets the text controller, drops it and clears the
     * editor's blend state before closing.
     */
    override fun cancelEdit(view: View?) {
        textController?.applyStateDefault()
        textController?.clearInput()
        textController = null
        editor?.clearBlendState()
        close()
    }

    /**
     * The EventBus stays locked from here until the coroutine finishes cleanup.
     */
    override fun applyEdit(view: View?) {
        EventBus.lock()
        editor?.also { editor ->
            editor.blendLayer.layerManager.setSelectedLayer(null)
            // A background layer at index 0 is removed so only the added layers reach the render.
            editor.blendLayer.layers?.let { layers ->
                layers.firstOrNull()?.run {
                    if (isBackgroundLayer()) {
                        layers.removeAt(0)
                    }
                }
            }
            editor.moveScaleHelper.reset()
        }
        mirage_transitioning = true
        // Rendering runs on Dispatchers.Default; cleanup, unlocking and close return to the main
        // thread afterward.
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Default) {
                applyEditAction()
            }
            textController?.applyStateDefault()
            textController?.clearInput()
            textController = null
            editor?.clearBlendState()
            EventBus.unlock()
            this@PhotoTextToolController.close()
            mirage_transitioning = false
        }

    }

    /**
     * Passes forwardMatrix so the editor can place content-space layers.
     */
    override fun applyEditAction() {
        editor?.renderBlend(forwardMatrix)
    }

    /**
     * Returns true on every path, so the view never passes events on.
     */
    override fun handleTouch(event: MotionEvent): Boolean {
        if (mirage_transitioning) {
            return true
        }
        // A cancel only hides tsbBottom and is not forwarded to the blend layer.
        if (event.actionMasked == MotionEvent.ACTION_CANCEL) {
            binding.tsbBottom.visibility = View.GONE
            return true
        }
        // Layers are moved to view space so the touch event's coordinates match them, then moved
        // back.
        editor?.also { editor ->
            editor.blendLayer.layers?.forEach {
                it.matrix?.postConcat(forwardMatrix)
                it.transformMatrix?.postConcat(forwardMatrix)
                it.inverseMatrix?.postConcat(forwardMatrix)
            }
            editor.blendLayer.onTouchEvent(event)
            editor.blendLayer.layers?.forEach {
                it.matrix?.postConcat(inverseMatrix)
                it.transformMatrix?.postConcat(inverseMatrix)
                it.inverseMatrix?.postConcat(inverseMatrix)
            }
        }
        return true
    }

    private fun showAnimListener(a: ValueAnimator?) {}

    private fun hideAnimListener(a: ValueAnimator?) {}
}
