/*
 * Draws a dimmed full-screen overlay on the activity's decor view, with holes cut over each
 * visible target, and routes taps to the GuideCallback. show() inflates the optional custom layout
 * into the overlay, sets the click handler and attaches the overlay. On ACTION_DOWN, the overlay's
 * onTouchEvent records whether the press fell inside a target. The click handler then reads that
 * flag to choose between going to the next step and skipping. dismiss() clears the overlay field
 * before removing the view, so onDismiss is reported at most once for each shown overlay.
 */
package com.ralsato.common_ui.guidview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A guide screen laid over an activity: the screen dimmed except for holes round the target
 * views (circles or rounded rectangles), with an optional layout on top. A tap moves on (the
 * listener's onGuideNext) and closes it, unless it is not cancelable; back or a tap on a
 * cancelable guide outside the targets skips it (onGuideSkip).
 */
class Guide(
    private val activity: Activity,
    private val key: String?,
    private val targets: List<View>,
    private val shape: ShapeType,
    private val roundRadius: Int,
    private val cancelable: Boolean,
    private val customLayout: Int,
    private val onCustomLayout: ((View, Guide) -> Unit)?
) {
    /**
     * Set by the builder. It may be null, in which case the guide shows and closes without
     * reporting anything.
     */
    var dismissListener: GuideCallback? = null
    private var overlay: GuideOverlay? = null

    /**
     * True only while the overlay is attached to a parent. Once dismiss() nulls the field, this
     * reads false.
     */
    val isShowing: Boolean
        get() = overlay?.parent != null

    fun show() {
        // Prevents a second overlay from being stacked on the decor view.
        if (isShowing) return
        val decor = activity.window.decorView as ViewGroup
        val view = GuideOverlay(activity)
        // 0 means there is no custom layout. The layout is inflated without attaching and then
        // added explicitly. onCustomLayout receives this Guide so that its views can call skip()
        // or dismiss().
        if (customLayout != 0) {
            val custom = LayoutInflater.from(activity).inflate(customLayout, view, false)
            view.addView(custom)
            onCustomLayout?.invoke(custom, this)
        }
        // touchedTarget is set by onTouchEvent on ACTION_DOWN, before the click fires. A tap
        // outside every target does nothing when the guide is not cancelable, so the guide stays
        // up.
        view.setOnClickListener {
            if (view.touchedTarget) {
                dismissListener?.onGuideNext(key)
                dismiss()
            } else if (cancelable) {
                skip()
            }
        }
        decor.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlay = view
        // Runs after the overlay is attached, so isShowing is already true inside the callback.
        dismissListener?.onShow(key)
    }

    /** Closes the guide as skipped. */
    fun skip() {
        dismissListener?.onGuideSkip(key)
        dismiss()
    }

    fun dismiss() {
        // The field is nulled before removal and before onDismiss, so a call to dismiss() from
        // inside the listener returns early.
        val view = overlay ?: return
        overlay = null
        (view.parent as? ViewGroup)?.removeView(view)
        dismissListener?.onDismiss(key)
    }

    @SuppressLint("ViewConstructor")
    private inner class GuideOverlay(context: Context) : FrameLayout(context) {
        private val dimPaint = Paint().apply { color = DIM_COLOR }
        private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        var touchedTarget = false

        init {
            setWillNotDraw(false)
            // Draws into a software layer so that the CLEAR paint erases the dim fill already
            // drawn on this view's layer, leaving transparent holes.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        /**
         * Recomputed on every draw and touch so the holes follow the targets' current layout.
         * Invisible targets are dropped, so they get neither a hole nor a hit area.
         */
        private fun highlights(): List<GuideHighlight> =
            targets.map { GuideHighlight(activity, shape, it, 1.0, true, -1, 0) }.filter { it.isVisible }

        override fun onDraw(canvas: Canvas) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
            // Highlight geometry is compared with screen points in onTouchEvent, so the canvas is
            // shifted back by the overlay's own screen position before drawing.
            val offset = IntArray(2).also { getLocationOnScreen(it) }
            for (h in highlights()) {
                canvas.save()
                canvas.translate(-offset[0].toFloat(), -offset[1].toFloat())
                if (h.shape == ShapeType.CIRCLE) {
                    canvas.drawCircle(h.centerX.toFloat(), h.centerY.toFloat(), h.radius.toFloat(), clearPaint)
                } else {
                    canvas.drawRoundRect(h.targetRect, roundRadius.toFloat(), roundRadius.toFloat(), clearPaint)
                }
                canvas.restore()
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: android.view.MotionEvent): Boolean {
            if (event.actionMasked == android.view.MotionEvent.ACTION_DOWN) {
                val offset = IntArray(2).also { getLocationOnScreen(it) }
                // event.x and event.y are relative to the overlay. Adding its screen offset puts
                // them in the same space as targetRect. Circles are hit-tested by their rectangle.
                val x = event.x + offset[0]
                val y = event.y + offset[1]
                touchedTarget = highlights().any { it.targetRect.contains(x, y) }
            }
            // The superclass turns the touch into a click, which fires the listener set in show().
            return super.onTouchEvent(event)
        }
    }

    companion object {
        /**
         * Black at about 70% opacity: alpha 0xB3 is 179 of 255.
         */
        private const val DIM_COLOR = 0xB3000000.toInt()
    }
}
