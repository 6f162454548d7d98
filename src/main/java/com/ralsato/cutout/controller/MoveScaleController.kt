/*
 * Moves, scales and rotates the editor's image from three inputs: multi-touch gestures, repeatable
 * step buttons and a rotation seek bar. Gestures go from TouchGestureDetector to this class's
 * callbacks, then into MoveScaleListener, which updates its own matrix and applies the same change
 * to renderContent3. Buttons and the seek bar call renderContent3 directly and bypass that matrix,
 * so syncTouchState copies the editor's bounds and matrix back on each finger down. MoveScaleState
 * records the transform when content is attached and writes it back on release.
 */
package com.ralsato.cutout.controller

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.operate.OperationListener
import com.ralsato.common_utils.operate.RepeatTouchListener
import com.ralsato.cutout.R
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlMoveScaleBinding
import com.ralsato.cutout.utils.TouchGestureDetector

class MoveScaleController(activity: AppCompatActivity, binding: ActivityCutoutBinding, @StringRes title: Int) :
    CutoutController<CtlMoveScaleBinding>(activity, binding, title), OperationListener,
    TouchGestureDetector.GestureListener {
    /**
     * Per-tick button steps are 1.5 units of movement, a zoom factor of 1.01 (zooming out divides
     * by it, about 0.990, so one step in and one out cancel) and 1 degree of rotation.
     */
    private val moveStep = 1.5f
    private val scaleStep = 1.01f
    private val rotateStep = 1f

    override fun getPanelId(): Int =
        R.id.ctl_move_scale

    override fun getStubId(): Int =
        R.id.ctl_move_scale_stub

    override fun canGoBack(): Boolean =
        true

    /**
     * Holds the zoom, rotation and offset captured in onRenderContent, which onRelease applies
     * again.
     */
    private val state = MoveScaleState()
    private val gestureHelper by lazy { TouchGestureDetector().apply { listener = this@MoveScaleController } }
    private val scaleListener by lazy { MoveScaleListener(this) }
    /**
     * Runs the repeatable buttons: codeForViewId maps a view to a code and onAction performs it,
     * while the touch callback updates the seek bar indicator.
     */
    val touchHelper = RepeatTouchListener(this).apply {
        touchCallback = { code, event -> showIndicator(code, event) }
    }

    /**
     * Every transform action in this class targets this editor, and while it is null, buttons,
     * gestures and the seek bar do nothing.
     */
    var renderContent3: CutoutEditor? = null

    private fun setupSeekBar(binding: CtlMoveScaleBinding) {
        binding.isbIndicate.onSeekBarChangeListener = object : IndicatorSeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: IndicatorSeekBar,
                progress: Float,
                fromUser: Boolean
            ) {
                // Only changes marked as coming from the user set the angle.
                if (fromUser) {
                    renderContent3?.setRotationAngle(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun showIndicator(code: Int, event: MotionEvent) {
        // Flags 128 and 64 are the codes of the two rotate buttons, so the indicator shows
        // movement only while one of them is held.
        if (hasRenderContent()) binding?.isbIndicate?.setMove(touchHelper.hasFlag(128) || touchHelper.hasFlag(64))
    }

    /**
     * Copies the editor's bounds and current transform into the gesture matrix, so a gesture
     * starts from where buttons or resets left the image.
     */
    private fun syncTouchState() {
        renderContent3?.let {
            scaleListener.width = it.boundsWidth.toInt()
            scaleListener.height = it.boundsHeight.toInt()
            scaleListener.matrix.set(it.transformMatrix)
            scaleListener.markDirty()
        }
    }

    private fun syncSeekBar() {
        // Animates the bar to the editor's rotation after a change made outside the bar.
        renderContent3?.let { renderContent -> binding?.isbIndicate?.setProgressAnimated(renderContent.rotation, true) }
    }

    fun onResetClick(@Suppress("UNUSED_PARAMETER") view: View) {
        renderContent3?.let {
            it.resetRotation()
            syncSeekBar()
        }
    }

    fun onCenterClick(@Suppress("UNUSED_PARAMETER") view: View) {
        renderContent3?.resetScale()
    }

    fun onFitClick(@Suppress("UNUSED_PARAMETER") view: View) {
        renderContent3?.resetOffset()
    }

    override fun onContentLoaded() {
        binding?.let {
            it.setController(this)
            setupSeekBar(it)
        }
    }

    override fun onRenderContent(renderContent: CutoutEditor) {
        super.onRenderContent(renderContent)
        // Captures the starting transform before the seek bar and the gesture matrix are synced to
        // it.
        state.capture(renderContent)
        syncSeekBar()
        syncTouchState()
    }

    override fun clearRenderContent(updateState: Boolean) {
        // Clears the held button flags before the content goes, so no button stays marked as
        // pressed.
        touchHelper.clearFlags()
        super.clearRenderContent(updateState)
    }

    override fun onRelease() {
        renderContent?.let {
            // Applies the transform captured in onRenderContent to the base class's renderContent,
            // and notifies it, before the base release runs.
            state.applyTo(it)
            it.notifyChanged()
        }
        super.onRelease()
    }

    override fun onDestroy() {
        super.onDestroy()
        touchHelper.clearFlags()
    }

    override fun onTouchEvent2(event: MotionEvent): Boolean {
        renderContent3?.apply {
            if (isReady()) {
                // Resyncs on the first finger down and on each extra finger down, so the matrix
                // matches the editor. Move events use the matrix as it stands.
                if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_POINTER_DOWN) syncTouchState()
                return gestureHelper.onTouchEvent(event)
            }
        }
        // Not consumed when renderContent3 is null or not ready.
        return false
    }

    override fun onScale(f: Float, x: Float, y: Float) {
        scaleListener.scaleAboutPoint(f, f, x, y)
    }

    override fun onDrag(deltaX: Float, deltaY: Float) {
        // MoveScaleListener.translateBy shifts its own matrix and renderContent3 by the same
        // delta.
        scaleListener.translateBy(deltaX, deltaY)
    }

    override fun onRotate(delta: Float, x: Float, y: Float) {
        scaleListener.rotateAboutPoint(delta, x, y)
    }

    override fun setVisible(visible: Boolean) {
        super.setVisible(visible)
        // Resyncs the gesture matrix whenever the panel is shown or hidden.
        syncTouchState()
    }

    // Codes are the bit flags returned by codeForViewId
    override fun onAction(code: Int) {
        // Codes 1, 2, 4 and 8 move left, up, down and right. Codes 16 and 32 zoom in and out. Code
        // 64 rotates by −1° and code 128 by +1°, and both rotations resync the seek bar. Code 0
        // and any unknown code do nothing.
        when (code) {
            1 -> renderContent3?.translateBy(-moveStep, 0f)
            2 -> renderContent3?.translateBy(0f, -moveStep)
            4 -> renderContent3?.translateBy(0f, moveStep)
            8 -> renderContent3?.translateBy(moveStep, 0f)
            16 -> renderContent3?.scaleBy(scaleStep)
            32 -> renderContent3?.scaleBy(1f / scaleStep)
            64 -> renderContent3?.let {
                it.rotateBy(-rotateStep)
                syncSeekBar()
            }

            128 -> renderContent3?.let {
                it.rotateBy(rotateStep)
                syncSeekBar()
            }
        }
    }

    override fun codeForViewId(@IdRes id: Int): Int {
        return when (id) {
            R.id.siv_btn_move_left -> 1
            R.id.siv_btn_move_top -> 2
            R.id.siv_btn_move_bottom -> 4
            R.id.siv_btn_move_right -> 8
            R.id.siv_btn_scale_add -> 16
            R.id.siv_btn_scale_less -> 32
            R.id.siv_btn_rotate_add -> 128
            R.id.siv_btn_rotate_less -> 64
            else -> 0
        }
    }

    class MoveScaleState {
        var scale = PointF(1f, 1f)
        var rotate = 1f
        var translate = PointF()

        fun capture(content: CutoutEditor): MoveScaleState {
            scale.set(content.baseScale)
            rotate = content.rotation
            translate.set(content.offset)
            return this
        }

        fun applyTo(content: CutoutEditor) {
            // Only scale.x is passed as the zoom.
            content.setZoom(scale.x)
            content.setRotationAngle(rotate)
            content.setOffset(translate.x, translate.y)
        }

        override fun toString(): String {
            return "MoveScaleState(scale=$scale, rotate=$rotate, translate=$translate)"
        }
    }
}
