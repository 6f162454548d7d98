/*
 * Runs the photo editor's filter tool. open stores the editor and begins an edit. bindToolView
 * binds the tool layout, reuses the PhotoGraftFilterController cached on the editor or creates
 * one, and registers this class as its listener. Each filter that controller reports is passed to
 * the editor, and touches go to the editor's blend layer. Cancel commits the edit with false and
 * closes. Apply posts a start event, commits with true and closes in the commit callback, and
 * closing the panel detaches the listener and resets the controller to its default state.
 */
package com.ralsato.photoedit.controller

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.LogUtils
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.graft.databinding.ToolBottomControlBinding
import com.ralsato.graft.databinding.ToolFilterBinding
import com.ralsato.photoedit.PhotoEditManager
import events.PhotoEditEvents
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class PhotoFilterToolController(binding: ActivityPhotoEditingBinding) :
    EditToolController(binding), RenderContentHost, PhotoGraftFilterController.FilterListener2 {

    private lateinit var filterController: PhotoGraftFilterController
    private lateinit var toolFilterBinding: ToolFilterBinding

    override fun getTitleRes(): Int {
        return R.string.label_filter
    }

    override fun getStubId(): Int {
        return R.id.tool_filter_stub
    }

    override fun shouldAnimateTool(): Boolean {
        return true
    }

    override fun cancelEdit(view: View?) {
        // Ignores the tap while toolBusy is set; applyEdit does the same.
        if (toolBusy) return

        editor?.commitEdit(false)
        close()
    }

    override fun applyEdit(view: View?) {
        if (toolBusy) return

        PhotoEditEvents.applyStartedEvent().post(true)
        applyEditAction()
        // Closing and the tool-closed event happen only in this callback, after the commit reports
        // back, so they follow the applied result.
        editor!!.commitEditWithCallback(true) {
            onFilterToolReady(it)
        }
    }


    override fun applyEditAction() {
    }

    override fun handleTouch(event: MotionEvent): Boolean {
        // Yields false when there is no editor, no blend layer or an unhandled event, so the touch
        // is not consumed.
        return editor?.blendLayer?.onTouchEvent(event) == true
    }

    override val inRenderContent: RenderContent?
        get() = null

    override fun onFilterReady(filter: GPUImageFilter) {
        LogUtils.e("test_", filter.javaClass.canonicalName, editor)

        editor?.applyFilter(filter)
    }

    override val view: View
        get() = binding.glPhotoEditingView

    override fun drawOverlay(canvas: Canvas, paint: Paint) {
        // nop
    }

    override fun onPanelToggled(isOpen: Boolean) {
        super.onPanelToggled(isOpen)
        // On close, detach the listener and restore the default filter state
        if (!isOpen) {
            filterController.setFilterListener(null)
            filterController.applyStateDefault()
        }
    }

    private fun showAnimListener(animator: ValueAnimator) {
    }

    private fun hideAnimListener(animator: ValueAnimator) {
    }

    private fun onFilterToolReady(success: Boolean) {
        close()
        PhotoEditEvents.toolClosedEvent().post(true)
    }

    override fun open(photoContent: PhotoEditManager) {
        // editor is set before super.open, because bindToolView dereferences editor with !!.
        editor = photoContent
        super.open(photoContent)
        photoContent.beginEdit()
    }

    override fun bindToolView(currentView: View): ToolBottomControlBinding {
        // Throws when the inflated view has no data binding attached.
        toolFilterBinding = DataBindingUtil.bind(currentView) ?: throw RuntimeException()
        // The controller lives on the editor, so reopening the tool reuses the same instance and
        // its state instead of building another.
        var filterController = editor!!.filterController
        if (filterController == null) {
            filterController = PhotoGraftFilterController(
                editor!!.activity,
                binding.photoEditingController.controllerRoot.controllerRoot,
                binding.photoEditingController.controllerRoot,
                this,
                ::showAnimListener,
                ::hideAnimListener
            )
            editor!!.filterController = filterController
        }
        this.filterController = filterController
        filterController.isOpenAnim = false
        // Undone in onPanelToggled when the panel closes, which stops filters from reaching the
        // editor afterwards.
        this.filterController.setFilterListener(this)
        this.filterController.checkVisibilityDefault()
        return toolFilterBinding.filterBottom
    }

    override fun getInflatedId(): Int {
        return R.id.tool_filter_inflated
    }
}
