/*
 * Runs a sticker tool that adds album images as layers on the editor's blend layer, lets the user
 * move them by touch and sets the selected layer's alpha with the bottom seek bar. Layer matrices
 * are kept in image space. Around each draw and each touch, every layer's non-null matrices are
 * post-multiplied by baseMatrix, and by inverseMatrix afterwards. open sets imageBounds and both
 * matrices, and drawOverlay rebuilds them on each frame. applyEdit renders the layers on a
 * background coroutine while blocked is set, then closes the tool.
 */
package com.ralsato.photoedit.controller

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View

import androidx.databinding.DataBindingUtil

import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.common_ui.rangeseekbar.RangeChangedListener
import com.ralsato.common_ui.rangeseekbar.RangeSeekBar
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.LayerIcon
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.graft.databinding.ToolBottomControlBinding
import com.ralsato.graft.databinding.ToolStickersBinding
import com.ralsato.material.bean.toImageSource
import com.ralsato.material.utils.ImageType
import com.ralsato.photoedit.PhotoEditManager

import app.graft.touch.BlendTouchListener

import edit.EditSession

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StickerToolController(
    binding: ActivityPhotoEditingBinding,
) : EditToolController(binding), BlendTouchListener {
    /**
     * Assigned in bindToolView, so reading it before the tool view is bound throws.
     */
    private lateinit var toolStickersBinding: ToolStickersBinding
    /**
     * Starts as the bitmap size; open then maps it to the bitmap's centered-fit rectangle inside
     * canvasRect.
     */
    private val imageBounds = RectF()
    /**
     * Maps imageBounds onto contentBounds; inverseMatrix is recomputed right after it every time,
     * so the two stay inverses.
     */
    private val baseMatrix = Matrix()
    private val inverseMatrix = Matrix()
    /**
     * Set from applyEdit until the background render finishes; handleTouch and drawOverlay do
     * nothing while it is true.
     */
    private var blocked = false
    /**
     * Stops a second album picker from opening before the first returns a result.
     */
    private var pickingImage = false

    override fun onItemSwipe(renderContent: RenderContent, layerId: Int, renderLayer: RenderLayer): Boolean = false

    override fun onItemHover(renderContent: RenderContent, renderLayer: RenderLayer): Boolean = false

    override fun onItemScroll(renderContent: RenderContent, layerId: Int, renderLayer: RenderLayer): Boolean = false

    override fun onItemDoubleTap(renderContent: RenderContent, renderLayer: RenderLayer): Boolean = false

    override fun onItemLongPress(renderContent: RenderContent, layerIcon: LayerIcon?): Boolean = false

    override fun onItemRelease(renderContent: RenderContent) = Unit

    override fun onItemDrop(renderContent: RenderContent, layerId: Int, renderLayer: RenderLayer): Boolean = false

    /**
     * Shows the seek bar at the focused layer's alpha, hides it when focus is cleared, and always
     * reports the event as handled.
     */
    override fun onItemFocus(renderContent: RenderContent, layer: RenderLayer?): Boolean {
        val seek = binding.tsbBottom
        if (layer != null) {
            seek.setProgress(layer.delegate.alpha.toFloat())
            seek.visibility = View.VISIBLE
        } else {
            seek.visibility = View.GONE
        }
        return true
    }

    override fun onPanelToggled(open: Boolean) {
        super.onPanelToggled(open)
        if (open) {
            editor?.blendLayer?.touchListener = this
            val seek = binding.tsbBottom
            seek.setTitle(R.string.label_transparency)
            // The 0 to 255 range matches the alpha stored on a layer delegate.
            seek.setRangeLimits(0f, 255f)
            seek.setOnRangeChangedListener(object : RangeChangedListener {
                override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                    if (isFromUser) {
                        // Only user drags write alpha, and programmatic setProgress in onItemFocus
                        // does not; the left value is truncated, so 127.8 becomes 127.
                        editor?.blendLayer?.selectedLayer?.delegate?.alpha = leftValue.toInt()
                        editor?.onContentChanged()
                    }
                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) = Unit

                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) = Unit
            })
        } else {
            // Closing hides the bar, drops the listener, refreshes once more and detaches the
            // editor.
            binding.tsbBottom.visibility = View.GONE
            binding.tsbBottom.setOnRangeChangedListener(null)
            editor?.onContentChanged()
            editor = null
        }
    }

    override fun handleTouch(event: MotionEvent): Boolean {
        // Touches are ignored while the render runs on Dispatchers.Default, so layer matrices are
        // not changed in the middle of renderBlend.
        if (blocked) {
            return true
        }
        // A cancelled gesture only hides the seek bar and is not forwarded to the blend layer.
        if (event.actionMasked == MotionEvent.ACTION_CANCEL) {
            binding.tsbBottom.visibility = View.GONE
            return true
        }
        // layers are kept in image space; map them to view space for the touch and back afterwards
        editor?.blendLayer?.layers?.forEach {
            it.matrix?.postConcat(baseMatrix)
            it.transformMatrix?.postConcat(baseMatrix)
            it.inverseMatrix?.postConcat(baseMatrix)
        }
        editor?.blendLayer?.onTouchEvent(event)
        // Post-multiplying by the inverse after the base matrix returns each matrix to its
        // image-space value.
        editor?.blendLayer?.layers?.forEach {
            it.matrix?.postConcat(inverseMatrix)
            it.transformMatrix?.postConcat(inverseMatrix)
            it.inverseMatrix?.postConcat(inverseMatrix)
        }
        return true
    }

    /**
     * Discards the blend state without rendering anything into the photo.
     */
    override fun cancelEdit(view: View?) {
        editor?.clearBlendState()
        close()
    }

    override fun applyEdit(view: View?) {
        EditSession.prepare()
        editor?.let { manager ->
            manager.blendLayer.touchListener = null
            manager.blendLayer.layers?.let { layers ->
                if (layers.isNotEmpty() && layers[0].isBackgroundLayer()) {
                    layers.removeAt(0)
                }
            }
            manager.moveScaleHelper.reset()
        }
        blocked = true
        // Rendering and clearing run on Default, while release, refresh and close run on Main;
        // blocked is cleared last, so drawing resumes only after close.
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Default) {
                applyEditAction()
                editor?.clearBlendState()
            }
            EditSession.release()
            editor?.onContentChanged()
            close()
            blocked = false
        }
    }

    override fun applyEditAction() {
        // Passes baseMatrix, which maps image space to the current contentBounds, to the render.
        editor?.renderBlend(baseMatrix)
    }

    fun openAlbumPicker(view: View) {
        if (pickingImage) {
            return
        }
        val manager = editor ?: return
        val activity = manager.activity ?: return
        pickingImage = true
        (AlbumChoiceFactory.createChoice1008(activity).build() as AlbumChoiceWrapper).observeSingleResult { imageBean ->
            if (imageBean.type != ImageType.EMPTY) {
                // The new layer is selected, then its matrices are brought into image space like
                // the layers mapped back after each draw and touch.
                imageBean.toImageSource()?.let { source ->
                    editor?.addSourceLayer(source)?.let { layer ->
                        editor?.blendLayer?.selectLayer(layer)
                        layer.matrix?.postConcat(inverseMatrix)
                        layer.transformMatrix?.postConcat(inverseMatrix)
                        layer.inverseMatrix?.postConcat(inverseMatrix)
                    }
                }
            }
            // Reset for every result, including an EMPTY type or a null source, so the picker can
            // be opened again.
            pickingImage = false
        }.startAlbum()
    }

    override fun drawOverlay(canvas: Canvas, paint: Paint) {
        if (blocked) {
            return
        }
        val manager = editor ?: return
        canvas.save()
        // FILL scales each axis on its own; imageBounds 0,0,1080,810 onto contentBounds
        // 0,0,2160,1620 gives a scale of 2 in both directions.
        baseMatrix.setRectToRect(imageBounds, manager.contentBounds, Matrix.ScaleToFit.FILL)
        baseMatrix.invert(inverseMatrix)
        manager.blendLayer.layers?.forEach {
            it.matrix?.postConcat(baseMatrix)
            it.transformMatrix?.postConcat(baseMatrix)
            it.inverseMatrix?.postConcat(baseMatrix)
        }
        manager.blendLayer.draw(canvas)
        manager.blendLayer.layers?.forEach {
            it.matrix?.postConcat(inverseMatrix)
            it.transformMatrix?.postConcat(inverseMatrix)
            it.inverseMatrix?.postConcat(inverseMatrix)
        }
        canvas.restore()
    }

    override fun onItemMotion(renderContent: RenderContent, event: MotionEvent): Boolean = false

    /**
     * imageBounds is first the bitmap size and is then fitted with CENTER into canvasRect; a
     * 4000x3000 bitmap in a 1080x1080 canvas at the origin scales by 0.27 and becomes
     * 0,135,1080,945.
     */
    override fun open(manager: PhotoEditManager?) {
        super.open(manager)
        if (manager != null) {
            manager.moveScaleHelper.reset()
            manager.updateScale()
            manager.getPhotoBitmap()?.let { bitmap ->
                imageBounds.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                baseMatrix.setRectToRect(imageBounds, manager.canvasRect, Matrix.ScaleToFit.CENTER)
                baseMatrix.mapRect(imageBounds)

                baseMatrix.setRectToRect(imageBounds, manager.contentBounds, Matrix.ScaleToFit.FILL)
                baseMatrix.invert(inverseMatrix)

                // The interceptor is installed only when a bitmap exists.
                manager.blendLayer.preTouchHandler = this::dispatcherTouchEventInterceptor
            }
        }
    }

    private fun dispatcherTouchEventInterceptor(event: MotionEvent): Boolean {
        // ACTION_UP goes to onTouchUp with zero offsets and is consumed; every other action
        // returns false.
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            editor?.blendLayer?.onTouchUp(event, 0f, 0f)
            return true
        }
        return false
    }

    override fun onItemClick2(renderContent: RenderContent, layer: RenderLayer?): Boolean = false

    override fun shouldAnimateTool(): Boolean = true

    override fun onItemIndexChange(renderContent: RenderContent, layerId: Int): Boolean = false

    /**
     * Removes the interceptor, re-enables touch and runs the base close. Any exception is
     * swallowed, including the one from a null editor, so with no editor none of the later steps
     * run.
     */
    override fun close() {
        try {
            val manager = editor
            manager?.blendLayer?.apply {
                preTouchHandler = null
            }
            // Reached only when editor is not null; a null editor throws here.
            manager!!.touchEnabled = true
            super.close()
            // the base close clears the editor; keep it attached
            editor = manager
        } catch (ignored: Exception) {
        }
    }

    override fun getTitleRes(): Int = R.string.label_sticker

    override fun getStubId(): Int = R.id.tool_stickers_stub

    override fun getInflatedId(): Int = R.id.tool_stickers_inflated

    /**
     * Throws when the inflated view cannot be bound, wires the add-image button to the picker and
     * returns the bottom control binding.
     */
    override fun bindToolView(currentView: View): ToolBottomControlBinding {
        toolStickersBinding = DataBindingUtil.bind(currentView)
            ?: throw RuntimeException("not bind")
        toolStickersBinding.addImage.setOnClickListener { v: View? ->
            openAlbumPicker(v!!)
        }
        return toolStickersBinding.stickersBottom
    }
}
