/*
 * Implements a tone-curve tool that edits a photo through a GPUImage tone curve filter driven by
 * points the user drags in a curve view. open() registers this class as the curve listener, resets
 * the curves, computes a histogram in the background and applies the filter to the editor. Each
 * curve change becomes normalized control points for one channel, and the filter is then
 * reapplied. bindToolView wires four channel tabs, a reset button and one shared animator that
 * slides the color layout in and out. Cancel and apply commit the editor's edit with false or true
 * and are ignored while toolBusy is set.
 */
package com.ralsato.photoedit.controller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.RectF
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.ralsato.common_ui.dialog.drawable.ShadowStrokeDrawable
import com.ralsato.graft.R
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.graft.databinding.ToolBottomControlBinding
import com.ralsato.graft.databinding.ToolToneCurveBinding
import com.ralsato.photoedit.PhotoEditManager
import com.ralsato.photoedit.widget.curve.CurveView
import com.ralsato.photoedit.widget.curve.PointFList

import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import events.EventBus

/**
 * Receives curve edits through onCurvesChanged once open() sets this instance as the curve view's
 * listener.
 */
class ToneCurveTool(binding: ActivityPhotoEditingBinding) : EditToolController(binding),
    CurveView.OnCurvesChangeListener {

    /**
     * Pairs a tab's label with its icon so selectTab can restyle the tab being left as well as the
     * one being entered.
     */
    class TabState(private val textView: TextView, private val imageView: ImageView) {
        fun getImageView(): ImageView {
            return imageView
        }

        fun getTextView(): TextView {
            return textView
        }
    }

    override fun getTitleRes(): Int = R.string.label_tone_curve

    override fun getStubId(): Int = R.id.tool_tone_curve_stub

    override fun getInflatedId(): Int = R.id.tool_tone_curve_inflated

    override fun shouldAnimateTool(): Boolean = false

    /**
     * Commits with false and closes at once; nothing is closed while toolBusy is set.
     */
    override fun cancelEdit(view: View?) {
        if (toolBusy) {
            return
        }
        editor.commitEdit(false)
        close()
    }

    /**
     * applyEditAction is empty, so the edit committed here is whatever the filter already applied
     * to the editor; closing and the tool-closed event wait for the commit callback.
     */
    override fun applyEdit(view: View?) {
        if (toolBusy) {
            return
        }
        EventBus.applyStartedEvent().post(true)
        applyEditAction()
        editor.commitEditWithCallback(true, ::onCurvesDismissed)
    }

    /**
     * The ok flag is not read, so the tool closes and posts the event whatever the commit result.
     */
    private fun onCurvesDismissed(ok: Boolean) {
        close()
        EventBus.toolClosedEvent().post(true)
    }

    override fun applyEditAction() {
    }

    /**
     * An editor edit is begun only when the panel opens; closing just defers to the base class.
     */
    override fun onPanelToggled(opened: Boolean) {
        if (opened) {
            editor.beginEdit()
        }
        super.onPanelToggled(opened)
    }

    /**
     * Curves are reset so each session starts from the view's defaults, and the histogram is
     * computed on GlobalScope's default dispatcher rather than the main thread; the filter keeps
     * the control points it already holds.
     */
    override fun open(editor: PhotoEditManager?) {
        super.open(editor)

        toolBinding.curvesView.onCurvesChangeListener = this
        toolBinding.curvesView.resetCurves()
        GlobalScope.launch() {
            editor?.photoBitmap?.apply {
                toolBinding.curvesView.computeHistogram(this)
            }
        }
        editor?.applyFilter(toneCurveFilter)
    }

    override fun close() {
        super.close()
    }

    /**
     * Reports every touch as handled without acting on it.
     */
    override fun handleTouch(event: MotionEvent?): Boolean {
        return true
    }

    override fun drawOverlay(canvas: Canvas?, paint: Paint?) {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindToolView(currentView: View): ToolBottomControlBinding {
        // Fails loudly if the inflated view carries no data binding.
        toolBinding = DataBindingUtil.bind(currentView)
            ?: throw RuntimeException("not bind view")
        // views are set up only on the first bind
        if (!initialized) {
            initialized = true
            toolBinding.apply {
                // The RGB tab starts selected; the red label's default text color is kept so
                // selectTab can restore it on deselected labels.
                lastBean = TabState(tvRgb, ivRgb)
                unselectedColor = tvRed.textColors.defaultColor
                ivRgb.setImageDrawable(shadowDrawable)
                ivRed.setImageDrawable(redDrawable)
                ivGreen.setImageDrawable(greenDrawable)
                ivBlue.setImageDrawable(blueDrawable)

                ivRgb.setOnClickListener { selectTab(it) }
                ivRed.setOnClickListener { selectTab(it) }
                ivGreen.setOnClickListener { selectTab(it) }
                ivBlue.setOnClickListener { selectTab(it) }
                // Reset shares the tab click handler; selectTab treats it as a special case that
                // changes no selection.
                curvesReset.setOnClickListener { selectTab(it) }


                // Only animatedFraction is read, so the 0 to 100 range is irrelevant; forward play
                // slides the color layout in and reverse slides it out.
                val animator =
                    ObjectAnimator.ofFloat(0f, 100f)
                animator.addUpdateListener { updateSlideOffset(this, it) }
                animator.addListener(object : AnimatorListenerAdapter() {

                    // After reverse, the fraction ends at 0 and translationY equals the height,
                    // which is more than half the height, so the layout is hidden; after forward
                    // play it rests at 0 and stays visible.
                    override fun onAnimationEnd(animation: Animator) {
                        // hide the color layout once it has slid out
                        if (colorLayout.translationY > colorLayout.height / 2) {
                            colorLayout.visibility = View.GONE
                        }
                    }
                })

                curveShow.setOnClickListener { toggleCurves(animator, this, it) }
                colorFilter.setOnClickListener { toggleColorLayout(animator, this, it) }

                // Returning false from this handler lets the curve view still receive the touch
                // for dragging points.
                curvesView.setOnTouchListener { view, event ->
                    onTouchPerformClick(this, animator, view, event)
                }

            }
        }
        return toolBinding.bottomControl
    }

    // region implement


    override fun onCurvesChanged(curveType: Int, pointArray: ArrayList<PointF>, linePointFArray: PointFList, boundRectF: RectF) {
        // Each point is mapped into the 0..1 square of boundRectF with y flipped so the bottom of
        // the bounds is 0.
        var controlPoints = Array(pointArray.size) { it ->
            toNormalizedPoint(pointArray[it], boundRectF)
        }
        // two points: insert their midpoint as the middle control point
        if (pointArray.size == 2) {
            controlPoints = Array(3) { index ->
                if (index == 0) {
                    toNormalizedPoint(pointArray[0], boundRectF)
                } else if (index == 1) {
                    PointF()
                } else {
                    toNormalizedPoint(pointArray[1], boundRectF)
                }
            }
            // For endpoints (0,0) and (1,1) the inserted middle point is (0.5,0.5), so a two-point
            // curve is given three control points.
            val midX = (controlPoints[0].x + controlPoints[2].x) / 2f
            val midY = (controlPoints[0].y + controlPoints[2].y) / 2f
            controlPoints[1].set(midX, midY)
        }

        // 0: RGB composite, 1: red, 2: green, 3: blue
        when (curveType) {
            0 -> toneCurveFilter.setRgbCompositeControlPoints(controlPoints)
            1 -> toneCurveFilter.setRedControlPoints(controlPoints)
            2 -> toneCurveFilter.setGreenControlPoints(controlPoints)
            3 -> toneCurveFilter.setBlueControlPoints(controlPoints)
            else -> {
            }
        }
        // The filter is reapplied even when curveType matches no channel.
        editor?.applyFilter(toneCurveFilter)
    }

    private val context: Context = binding.root.context
    private lateinit var toolBinding: ToolToneCurveBinding

    /**
     * Color used for the selected tab's label and for the tinted toggle icons.
     */
    private val accentColor by lazy { ContextCompat.getColor(context, R.color.google_blue) }

    private var initialized = false

    /**
     * Only the RGB drawable starts with a 6-pixel stroke, matching RGB being the initial tab;
     * selectTab later switches strokes between 0 and 6.
     */
    private val shadowDrawable by lazy {
        ShadowStrokeDrawable().apply {
            cornerRadius = 80f
            strokeWidth = 6f
            firstShape.setSolidColor(accentColor)
            secondShape.setSolidColor(
                ContextCompat.getColor(
                    context,
                    R.color.black_alpha30
                )
            )
        }
    }
    private val redDrawable by lazy {
        ShadowStrokeDrawable().apply {
            cornerRadius = 80f
            firstShape.setSolidColor(accentColor)
            secondShape.setSolidColor(
                ContextCompat.getColor(
                    context,
                    R.color.red_curve_color
                )
            )
        }
    }
    private val greenDrawable by lazy {
        ShadowStrokeDrawable().apply {
            cornerRadius = 80f
            firstShape.setSolidColor(accentColor)
            secondShape.setSolidColor(
                ContextCompat.getColor(
                    context,
                    R.color.green_curve_color
                )
            )
        }
    }

    private val blueDrawable by lazy {
        ShadowStrokeDrawable().apply {
            cornerRadius = 80f
            firstShape.setSolidColor(accentColor)
            secondShape.setSolidColor(
                ContextCompat.getColor(
                    context,
                    R.color.blue_curve_color
                )
            )
        }
    }

    /**
     * Stays black until the first bind reads the red label's color.
     */
    @ColorInt
    private var unselectedColor = Color.BLACK

    /**
     * Set on first bind; selectTab relies on it, so tabs must not be selected before bindToolView
     * runs.
     */
    private lateinit var lastBean: TabState

    /**
     * One filter lives for the whole controller, so its per-channel control points survive between
     * sessions until reset.
     */
    private val toneCurveFilter: GPUImageToneCurveFilter by lazy { GPUImageToneCurveFilter() }


    /**
     * Re-clicking the selected tab does nothing. Channel tabs set currentCurvesType with the same
     * 0–3 codes that onCurvesChanged maps to channels.
     */
    private fun selectTab(view: View) {
        if (view == lastBean.getImageView()) {
            return
        }

        var curState: TabState
        when (view) {
            toolBinding.ivRgb -> {
                curState = TabState(toolBinding.tvRgb, toolBinding.ivRgb)
                toolBinding.curvesView.currentCurvesType = 0
            }
            toolBinding.ivRed -> {
                curState = TabState(toolBinding.tvRed, toolBinding.ivRed)
                toolBinding.curvesView.currentCurvesType = 1
            }
            toolBinding.ivGreen -> {
                curState = TabState(toolBinding.tvGreen, toolBinding.ivGreen)
                toolBinding.curvesView.currentCurvesType = 2
            }
            toolBinding.ivBlue -> {
                curState = TabState(toolBinding.tvBlue, toolBinding.ivBlue)
                toolBinding.curvesView.currentCurvesType = 3
            }
            toolBinding.curvesReset -> {
                when (view) {
                    toolBinding.curvesReset -> {
                        // Identity points (0,0), (0.5,0.5), (1,1) are set on every channel, and
                        // then the view is reset and redrawn to match.
                        val defaultControlPoints = Array(3) { index ->
                            when (index) {
                                0 -> PointF(0f, 0f)
                                1 -> PointF(0.5f, 0.5f)
                                else -> PointF(1f, 1f)
                            }
                        }
                        toneCurveFilter.setRgbCompositeControlPoints(defaultControlPoints)
                        toneCurveFilter.setRedControlPoints(defaultControlPoints)
                        toneCurveFilter.setGreenControlPoints(defaultControlPoints)
                        toneCurveFilter.setBlueControlPoints(defaultControlPoints)
                        editor?.applyFilter(toneCurveFilter)
                        toolBinding.curvesView.resetCurves()
                        toolBinding.curvesView.invalidate()
                    }
                }
                // Returns before the restyling below, so the selected tab is unchanged by a reset.
                return
            }
            else -> return
        }


        // Old tab loses its stroke and accent text, and the new tab gains both before becoming
        // lastBean.
        val paintDrawable = lastBean.getImageView().drawable
        (paintDrawable as? ShadowStrokeDrawable)?.strokeWidth = 0f
        lastBean.getTextView().setTextColor(unselectedColor)

        (curState.getImageView().drawable as? ShadowStrokeDrawable)?.strokeWidth = 6f
        curState.getTextView().setTextColor(accentColor)
        lastBean = curState
    }

    // endregion

    // region toggle

    private fun toggleCurves(
        animator: ValueAnimator,
        binding: ToolToneCurveBinding,
        view: View
    ) {
        // Clicks are ignored while the color layout is animating.
        if (animator.isRunning) {
            return
        }

        // The curve view is shown or hidden instantly; the icon is tinted translucent black when
        // hidden and accent when shown.
        when (binding.curvesView.visibility) {
            View.VISIBLE -> {
                binding.curvesView.visibility = View.GONE
                binding.curveShow.setColorFilter(
                    Color.argb(138, 0, 0, 0),
                    PorterDuff.Mode.SRC_IN
                )
            }
            else -> {
                binding.curvesView.visibility = View.VISIBLE
                binding.curveShow.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            }
        }
    }

    /**
     * Example: a height of 200 at fraction 0.25 gives translationY 150, and fraction 1 gives 0.
     */
    private fun updateSlideOffset(binding: ToolToneCurveBinding, valueAnimator: ValueAnimator) {

        val colorLayout = binding.colorLayout
        colorLayout.translationY = (1 - valueAnimator.animatedFraction) * colorLayout.height
    }

    private fun toggleColorLayout(
        animator: ValueAnimator,
        binding: ToolToneCurveBinding,
        view: View
    ) {
        if (animator.isRunning) {
            return
        }

        // Visible means slide out by reversing, leaving onAnimationEnd to set GONE; otherwise it
        // is made visible and slid in.
        when (binding.colorLayout.visibility) {
            View.VISIBLE -> {
                animator.reverse()
                binding.colorFilter.setColorFilter(
                    Color.argb(138, 0, 0, 0),
                    PorterDuff.Mode.SRC_IN
                )
            }
            else -> {
                // Offset before becoming visible so the layout does not flash at rest before the
                // animator's first frame sets its offset from the measured height.
                binding.colorLayout.translationY = 500f
                binding.colorLayout.visibility = View.VISIBLE
                // start sliding in once the layout has been measured
                GlobalScope.launch(Dispatchers.Main) {
                    binding.colorLayout.waitForSize()
                    animator.start()
                }

                binding.colorFilter.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            }
        }
    }

    // endregion


    // region init

    private fun onTouchPerformClick(
        binding: ToolToneCurveBinding,
        animator: ValueAnimator,
        view: View?,
        motionEvent: MotionEvent
    ): Boolean {
        // Touching the curve area while the color layout is shown and still clicks colorFilter,
        // which runs toggleColorLayout and slides the layout out.
        if (binding.colorLayout.visibility == View.VISIBLE && !animator.isRunning) {
            binding.colorFilter.performClick()
        }
        return false
    }


    /**
     * Example: bounds left 0, top 0, width 200, height 100 and point (50, 25) give (0.25, 0.75).
     */
    private fun toNormalizedPoint(point: PointF, bounds: RectF): PointF {
        return PointF(
            (point.x - bounds.left) / bounds.width(),
            (bounds.height() - (point.y - bounds.top)) / bounds.height()
        )
    }

    /**
     * Returns at once if the view already has a size; otherwise it suspends until a runnable
     * posted to the view runs, then resumes with the size read at that moment.
     */
    private suspend fun View.waitForSize(): Size {
        if (width > 0 && height > 0) {
            return Size(width, height)
        }

        return suspendCoroutine { continuation ->
            post {
                continuation.resume(Size(width, height))
            }
        }
    }

    // endregion init


}
