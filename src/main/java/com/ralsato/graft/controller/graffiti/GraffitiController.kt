package com.ralsato.graft.controller.graffiti

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.build.ForegroundImageLayer
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.delegate.GraffitiManager
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlGraffitiBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

/**
 * The graffiti panel (graft_ctl_graffiti) over the render view: its size bar sets the stroke width
 * of [graffitiDelegate], the strokes' own bitmap the size of the render view, which the photo
 * editor's graffiti tool composes into the photo.
 */
class GraffitiController(
    activity: AppCompatActivity,
    rootLayout: View,
    binding: IncludeGraftControllerBinding,
    renderBinding: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
) : BlendController<GraftCtlGraffitiBinding>(activity, rootLayout, binding, renderBinding, showAnimListener, hideAnimListener) {

    /** Whether the panel may show itself; the photo editor shows it through checkVisibilityDefault. */
    var autoShow = true
        private set

    /** Built on first use at the render view's size (at least 1 × 1). */
    val graffitiDelegate: GraffitiManager by lazy {
        val view = renderBinding.view
        GraffitiManager(context, Point(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1)))
    }

    /** The gesture's first event, which the delegate's moves are measured from. */
    private var downEvent: MotionEvent? = null

    fun setAutoShow(show: Boolean) {
        autoShow = show
    }

    override fun getLayoutId(): Int = R.layout.graft_ctl_graffiti

    override fun getContainerId(): Int = R.id.ctl_graffiti_stub

    override fun getControlViewId(): Int = R.id.ctl_graffiti

    override fun getBindingViewId(): Int = R.id.ctl_graffiti

    override fun getTitleStringId(): Int = R.string.label_tool_graffiti

    override fun prepareAnimation() {
    }

    override fun bindViews() {
        binding?.run {
            setBlendDelegate(graffitiDelegate)
            sizeSeekBar.isbSeekBar.setRange(1f, 100f)
            sizeSeekBar.isbSeekBar.progress = graffitiDelegate.strokeWidth.toFloat()
        }
    }

    /** While shown, strokes on the render view go to [graffitiDelegate], which draws over the layers (drawBackground would replace them). */
    override fun checkVisibility(onShowCallback: ((Int) -> Unit)?): Boolean {
        val shown = super.checkVisibility(onShowCallback)
        renderContent?.preTouchHandler = ::onStrokeTouch
        renderContent?.drawForeground = { canvas, paint -> graffitiDelegate.draw(canvas, paint) }
        return shown
    }

    /** Hidden after its strokes were applied or dropped: the next session starts blank. */
    override fun applyState(onHideCallback: ((Int) -> Unit)?) {
        renderContent?.preTouchHandler = null
        renderContent?.drawForeground = null
        graffitiDelegate.clearAll()
        super.applyState(onHideCallback)
    }

    /** Graft's tick: the strokes become a layer over the picture, one undo step. */
    override fun hide(onHideCallback: ((Int) -> Unit)?) {
        val content = renderContent
        val strokes = graffitiDelegate.getBitmap()
        if (content != null && strokes != null) {
            GraftEventBus.undoEvent.post(content.createSnapshot())
            GraftEventBus.cleanRedoEvent.post(true)
            val layer = ForegroundImageLayer.createFromBitmap(context, content.workDir, strokes.copy(Bitmap.Config.ARGB_8888, false))
            content.layerManager.addLayer(layer)?.delegate?.setTransform(1f, 0f, 0f, 0f)
        }
        super.hide(onHideCallback)
    }

    private fun onStrokeTouch(event: MotionEvent): Boolean {
        val content = renderContent
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downEvent?.recycle()
                downEvent = MotionEvent.obtain(event)
                graffitiDelegate.onTouchIdle(content, event)
            }
            MotionEvent.ACTION_MOVE -> downEvent?.let { graffitiDelegate.onTouchMove(content, it, event, 0f, 0f) }
            MotionEvent.ACTION_UP -> graffitiDelegate.onTouchUp(content, event)
            MotionEvent.ACTION_CANCEL -> graffitiDelegate.onTouchRelease(content, event)
        }
        content?.requestRender()
        return true
    }
}
