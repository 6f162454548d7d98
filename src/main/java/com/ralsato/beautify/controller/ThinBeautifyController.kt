/*
 * Drives the face-push slimming tool, forwarding canvas touches, brush strength, undo, redo and
 * compare actions to a MeshWarpTool. The tool is created in onShown and then shared by every
 * listener, draw and touch handler. Touch events reshape the image, and each finished stroke
 * clears the redo history. The compare button and close post EventBus messages and flip what
 * onDraw paints. Confirm renders the warp to a bitmap, close discards it, and both reset the
 * tool's history.
 */
package com.ralsato.beautify.controller

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.widget.SeekBar
import analytics.Analytics
import app.beautify.mesh.MeshWarpTool
import com.ralsato.beautify.R
import com.ralsato.beautify.databinding.ActivityBeautifyBinding
import com.ralsato.beautify.databinding.LayoutCtlBeautifyThinBinding
import kotlin.jvm.JvmStatic
import bus.EventBus
import event.EventMessage

/**
 * 推脸瘦身
 */
class ThinBeautifyController(binding: ActivityBeautifyBinding) :
    EngineBeautifyController<LayoutCtlBeautifyThinBinding>(binding) {

    companion object {
        @JvmStatic
        fun create(binding: ActivityBeautifyBinding): BaseBeautifyController<LayoutCtlBeautifyThinBinding>? {
            return ThinBeautifyController(binding)
        }
    }

    /**
     * Created lazily in onShown and kept across hides. Every other member dereferences it with !!,
     * so onShown must run before any button, draw or touch event reaches this controller.
     */
    private var warpHistory: MeshWarpTool? = null
    private var showingOriginal = false
    /**
     * Base brush size. Slider progress is added to it, so progress 30 gives a brush size of 80,
     * and onShown sets it back to 50.
     */
    private val defaultStrength = 50

    private fun reportAction(action: String) {
        Analytics.trackEventValues("人像美容-推脸瘦身", "人像美容", "人像美容", "推脸瘦身", action)
    }

    /**
     * Each button shows the ready icon only while its stack in the warp tool is non-empty, so this
     * is called after every undo, redo or reset.
     */
    private fun refreshRedoIcons() {
        viewBinding?.undoButton?.let { btn ->
            btn.setImageResource(if (warpHistory!!.undoStack.isNotEmpty())
                R.drawable.beautify_controller_redo_ready
            else R.drawable.beautify_controller_redo)
        }
        viewBinding?.redoButton?.let { btn ->
            btn.setImageResource(if (warpHistory!!.redoStack.isNotEmpty())
                R.drawable.beautify_controller_redo_ready
            else R.drawable.beautify_controller_redo)
        }
    }

    override fun getContentLayoutId() = R.id.ctl_beautify_thin
    override fun getStubId() = R.id.ctl_beautify_thin_stub

    override fun initViews() {
        // Close discards the edits through onRelease, while confirm below commits them through
        // onReset; both then hide the panel.
        viewBinding?.commonBottom?.closeIcon?.setOnClickListener {
            onRelease(); hide()
        }
        viewBinding?.commonBottom?.confirmIcon?.setOnClickListener {
            onReset(); hide()
        }
        viewBinding?.commonBottom?.functionTitle?.setText(R.string.beautify_function_title_thin)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindListeners() {
        val b = viewBinding ?: return
        b.undoButton.setOnClickListener {
            warpHistory!!.undo(); refreshRedoIcons()
            reportAction("撤回")
        }
        b.redoButton.setOnClickListener {
            warpHistory!!.next(); refreshRedoIcons()
            reportAction("重做")
        }
        // the original image is drawn while the compare button is held down
        b.compareButton.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                reportAction("对比原图")
                showingOriginal = true
                EventBus.getInstance().post(EventMessage(2))
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                showingOriginal = false
                EventBus.getInstance().post(EventMessage(2))
            }
            true
        }
        b.strengthSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, v: Int, user: Boolean) {
                // Only user drags change the brush, so the programmatic reset in onHidden leaves
                // the brush size untouched.
                if (user) {
                    warpHistory!!.setBrushSize(defaultStrength + v)
                    b.valueText.text = v.toString()
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                reportAction("大小滑动器")
            }
        })
    }

    override fun onHidden() {
        // Resets only the slider display, while the brush size returns to 50 on the next onShown.
        viewBinding?.valueText?.text = "0"
        viewBinding?.strengthSeekBar?.progress = 0
    }

    override fun onRelease() {
        EventBus.getInstance().post(EventMessage(10))
        EventBus.getInstance().post(EventMessage(2))
        warpHistory!!.reset(); refreshRedoIcons()
    }

    override fun onReset() {
        reportAction("确定")
        // The warp is rendered before message 11 is posted and before reset clears the history.
        warpHistory!!.renderToBitmap()
        EventBus.getInstance().post(EventMessage(11))
        warpHistory!!.reset(); refreshRedoIcons()
    }

    override fun onShown() {
        if (warpHistory == null) warpHistory = MeshWarpTool(this, activityBinding)
        warpHistory!!.setBrushSize(defaultStrength)
    }

    override fun onDraw(canvas: Canvas?, paint: Paint?) {
        super.onDraw(canvas, paint)
        // While the compare button is held, params is drawn in place of the warp overlay.
        if (showingOriginal) {
            params?.draw(canvas, paint)
        } else {
            warpHistory!!.drawOverlay(canvas, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        warpHistory!!.onTouchDown(event)
        // A finished stroke is undoable and makes any redo history stale. The redo stack is
        // cleared, and the icons are set directly instead of through refreshRedoIcons.
        if (event!!.action == MotionEvent.ACTION_UP) {
            viewBinding?.undoButton?.setImageResource(R.drawable.beautify_controller_redo_ready)
            viewBinding?.redoButton?.setImageResource(R.drawable.beautify_controller_redo)
            warpHistory!!.redoStack.clear()
        }
        return true
    }
}
