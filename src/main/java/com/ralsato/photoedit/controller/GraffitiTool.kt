/*
 * Runs the graffiti tool over the photo editor's blend layer. On open, the photo bitmap is
 * centre-fitted into the canvas, and contentMatrix maps that fitted rectangle onto the editor's
 * contentBounds, with inverseMatrix as its inverse. Drawing and touch handling temporarily
 * post-multiply layer matrices by contentMatrix, draw or forward a transformed event, then undo
 * the change with inverseMatrix. Brush sizes from the size seek bar are scaled by inverseMatrix.
 * applyEdit composes the graffiti bitmap off the main thread, and the animating flag blocks
 * drawing and touch until that work finishes.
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
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.controller.graffiti.GraffitiController
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.graft.databinding.ToolBottomControlBinding
import com.ralsato.photoedit.PhotoEditManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 这里使用了inverseMatrix让缩放控制条支持真实的比例
 */
class GraffitiTool(binding: ActivityPhotoEditingBinding) :
    EditToolController(binding), RenderContentHost {

    private var graffitiController: GraffitiController? = null

    /**
     * Set in applyEdit and cleared on the background dispatcher once composing ends. While it is
     * true, drawOverlay draws nothing and handleTouch consumes every event.
     */
    private var animating = false

    /**
     * After open this holds the photo's centre-fitted rectangle in canvas space, not the raw
     * bitmap bounds, because open overwrites it with mapRect.
     */
    private val contentRect = RectF()
    private val contentMatrix = Matrix()
    private val inverseMatrix = Matrix()

    override fun getTitleRes(): Int {
        return R.string.label_tool_graffiti
    }

    override fun getStubId(): Int {
        return R.id.tool_color_stub
    }

    override fun cancelEdit(view: View?) {
        close()
    }

    override fun applyEdit(view: View?) {
        events.EventBus.onTaskStart()
        editor?.moveScaleHelper?.stopAnimations()
        animating = true
        GlobalScope.launch(Dispatchers.Main) {
            // Composing and clearing the blend state run on Dispatchers.Default, while
            // onTaskFinish and close run back on Main only after that block returns.
            withContext(Dispatchers.Default) {
                applyEditAction()
                editor?.clearBlendState()
                animating = false
            }
            events.EventBus.onTaskFinish()
            close()
        }
    }

    override fun drawOverlay(canvas: Canvas, paint: Paint) {
        if (animating) return
        editor?.let {
            canvas.save()
            // Recomputed on each draw so the matrix follows the current contentBounds. For
            // example, a fitted rect of 0,0,800,400 and contentBounds of 0,0,1600,800 give a scale
            // of 2, so inverseMatrix scales by 0.5.
            contentMatrix.setRectToRect(contentRect, it.contentBounds, Matrix.ScaleToFit.FILL)
            contentMatrix.invert(inverseMatrix)
            canvas.concat(contentMatrix)
            // Index 0 is treated as the base layer: its bitmap delegate is hidden and its matrix
            // is left untouched. Every other layer is moved into screen space for this draw.
            it.blendLayer.getLayers()?.forEachIndexed { index, delegate ->
                if (index != 0) {
                    // postConcat applies the layer's own transform first and contentMatrix after
                    // it.
                    delegate.matrix?.postConcat(contentMatrix)
                    delegate.transformMatrix?.postConcat(contentMatrix)
                } else {
                    delegate.getDelegateOfType(BitmapLayerDelegate::class.java)
                        ?.showLayer = false
                }
            }
            it.blendLayer.draw(canvas)
            //还原
            it.blendLayer.getLayers()?.forEachIndexed { index, delegate ->
                if (index != 0) {
                    // Applying inverseMatrix reverses the shift from the first loop, so matrices
                    // end the draw as they started, apart from float rounding.
                    delegate.matrix?.postConcat(inverseMatrix)
                    delegate.transformMatrix?.postConcat(inverseMatrix)
                }
            }
            canvas.restore()
        }
    }

    override fun handleTouch(event: MotionEvent): Boolean {
        if (animating) return true
        if (event.actionMasked == MotionEvent.ACTION_CANCEL) {
            //投嵌入一个down
            event.action = MotionEvent.ACTION_DOWN
        } else if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            //将手势映射到当前的径大小.宽, 高是一样的
            //如果检测到是第一个手指点击,
            // 需要进行当前手指点击的实际控制半径的数值转换
            val radius = inverseMatrix.mapRadius(graffitiController?.binding?.sizeSeekBar?.isbSeekBar?.progress?.toFloat() ?: 0f)
            // mapRadius scales the seek bar value by the inverse scale. With a scale of 2, a
            // progress of 40 becomes a stroke width of 20, so the stroke keeps its on-screen size
            // in content space.
            graffitiController?.graffitiDelegate?.applyStrokeWidth(radius.toInt())
        }
        editor?.also {
            // Unlike drawOverlay, this shifts every layer, including index 0. Then event.transform
            // maps the screen coordinates back through inverseMatrix before the blend layer
            // handles them.
            it.blendLayer.getLayers()?.forEach {
                it.matrix?.postConcat(contentMatrix)
                it.transformMatrix?.postConcat(contentMatrix)
            }
            event.transform(inverseMatrix)
            it.blendLayer.onTouchEvent(event)
            it.blendLayer.getLayers()
                ?.forEach {
                    it.matrix?.postConcat(inverseMatrix)
                    it.transformMatrix?.postConcat(inverseMatrix)
                }
        }
        return true
    }

    override fun applyEditAction() {
        graffitiController?.graffitiDelegate?.let {
            // Composes the graffiti bitmap using the same contentMatrix that positioned it during
            // drawing.
            editor?.composeBitmap(it.getBitmap(), contentMatrix, false)
        }
    }

    override val inRenderContent: RenderContent?
        get() = editor?.blendLayer

    override val view: View
        get() = binding.glPhotoEditingView

    override fun onPanelToggled(toggled: Boolean) {
        super.onPanelToggled(toggled)
        if (!toggled) {
            graffitiController?.applyStateDefault()
        } else {
            graffitiController?.binding?.sizeSeekBar?.getOnSeekBarChangeListener()
        }
    }

    inner class MappedSeekBarListener(private val listener: IndicatorSeekBar.OnSeekBarChangeListener) :
        IndicatorSeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
            listener.onStartTrackingTouch(seekBar)
        }

        override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
            listener.onStopTrackingTouch(seekBar)
        }

        override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
            // Converts the reported progress with the inverse scale before passing it on. For
            // example, 30 becomes 15 when contentMatrix scales by 2.
            val mappedProgress = inverseMatrix.mapRadius(progress)
            listener.onProgressChanged(seekBar, mappedProgress, fromUser)
        }
    }

    override fun open(photoContent: PhotoEditManager?) {
        this.editor = photoContent

        editor?.also { content ->

            content.photoBitmap?.also { bitmap ->
                contentRect.set(
                    0f,
                    0f,
                    bitmap.width.toFloat(),
                    bitmap.height.toFloat()
                )
                // CENTER keeps the bitmap's aspect ratio. For example, a 1000×500 bitmap in an
                // 800×800 canvas maps to 0,200,800,600.
                contentMatrix.setRectToRect(
                    contentRect,
                    content.canvasRect,
                    Matrix.ScaleToFit.CENTER
                )
                contentMatrix.mapRect(
                    contentRect
                )
                // This replaces the centring matrix: it now maps the fitted rectangle onto
                // contentBounds, and the inverse is taken right away so touch mapping works before
                // the first draw.
                contentMatrix.setRectToRect(contentRect, content.contentBounds, Matrix.ScaleToFit.FILL)
                contentMatrix.invert(inverseMatrix)
            }
        }
        // Called after the matrices are ready, so anything the base open triggers sees valid
        // mappings.
        super.open(photoContent)
    }

    override fun close() {
        editor?.apply {
            touchEnabled = true
        }
        super.close()
    }


    override fun bindToolView(currentView: View): ToolBottomControlBinding {

        val controller = DataBindingUtil.bind<ToolBottomControlBinding>(currentView)
            ?: throw RuntimeException("not bind view")
        // The controller stored on the editor is reused. A new one is built only when none exists,
        // and it is then registered back on the editor. The editor!! dereference throws if no
        // editor was set by open.
        graffitiController = editor?.graffitiController

        if (graffitiController == null) {
            val activity = editor!!.activity
            val root =
                binding.photoEditingController.controllerRoot.controllerRoot
            graffitiController = GraffitiController(
                activity,
                root,
                binding.photoEditingController.controllerRoot,
                this, this::showAnimListener, this::hideAnimListener
            ).apply {
                setAutoShow(false)
            }
            editor?.setGraffitiController(graffitiController)
        }

        // Makes this tool the render host of the controller, which exposes the blend layer as
        // inRenderContent and the GL view as view.
        editor?.graffitiController?.renderBinding = this
        toolBusy = true
        graffitiController?.isScaleAnim = false
        graffitiController?.isOpenAnim = false
        graffitiController?.checkVisibilityDefault()

        return controller
    }

    override fun getInflatedId(): Int {
        return R.id.tool_color_inflated
    }

    override fun getHiddenY(): Float {
        // Lowers the hidden position by the size seek bar's top offset, or by 0 when that bar is
        // absent.
        return (editor?.graffitiController?.binding?.sizeSeekBar?.top ?: 0) + super.getHiddenY()
    }

    private fun hideAnimListener(animator: ValueAnimator) {
    }

    private fun showAnimListener(animator: ValueAnimator) {
    }

    override fun shouldAnimateTool(): Boolean {
        return true
    }
}
