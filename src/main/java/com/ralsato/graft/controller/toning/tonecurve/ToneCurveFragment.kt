/*
 * Runs a tone-curve editing screen: it previews a bitmap through a filter chain and lets the user
 * edit per-channel curves in a CurveView. create supplies the bitmap, the incoming CurveState and
 * the filter group, then initUi rebuilds the chain. In the rebuilt chain, any
 * GPUImageToneCurveFilter is replaced by this fragment's own toneCurveFilter, and the incoming
 * curves are drawn into the view. Each edit arrives in onCurvesChanged, where it is normalized,
 * pushed into toneCurveFilter and recorded in curveData. Confirm copies curveData into savedData,
 * which setChildFragmentDestroy reports to the activity.
 */
package com.ralsato.graft.controller.toning.tonecurve

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.RectF
import android.util.Size
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_ui.dialog.drawable.ShadowStrokeDrawable
import com.ralsato.graft.R
import com.ralsato.graft.controller.toning.filter.GPUImageFilterGroupCompat
import com.ralsato.graft.databinding.GraftFragmentToneCurveBinding
import com.ralsato.photoedit.controller.ToneCurveTool
import com.ralsato.photoedit.widget.curve.CurveView
import com.ralsato.photoedit.widget.curve.PointFList
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 基于 GPUImageToneCurveFilter 的色调曲线调整页面.
 */
class ToneCurveFragment : BaseFragment<GraftFragmentToneCurveBinding>(), CurveView.OnCurvesChangeListener {
    
    override fun getLayoutResId(): Int = R.layout.graft_fragment_tone_curve
    
    /**
     * Set only by create; initUi reads it, so an instance built any other way fails with an
     * uninitialized-property error.
     */
    private lateinit var inputBitmap: Bitmap
    
    /**
     * State handed in by create: the baseline for the initial curves, for the preview filter and
     * for the confirm check. It may be null.
     */
    private var originalData: CurveState? = null
    
    /**
     * Working state. initUi creates it when originalData exists; otherwise onCurvesChanged creates
     * it on the first edit.
     */
    private var curveData: CurveState? = null
    
    /**
     * Stays null unless confirm is pressed with curveData differing from originalData; this is
     * what the activity receives.
     */
    private var savedData: CurveState? = null
    
    private var filterGroup: GPUImageFilterGroupCompat? = null
    
    /**
     * Label colour for unselected tabs, read from redLabel in initListener.
     */
    @ColorInt
    private var textColor = Color.BLACK
    
    /**
     * Only this drawable gets a stroke here, because RGB is the tab selected at start.
     * onChannelSelected later moves the 6f stroke between icons. The lazy getters read _mActivity,
     * so they must first be touched while attached.
     */
    private val rgbIcon: ShadowStrokeDrawable by lazy {
        ShadowStrokeDrawable().apply {
            cornerRadius = 80f
            strokeWidth = 6f
            firstShape.setSolidColor(selectedColor)
            secondShape.setSolidColor(ContextCompat.getColor(_mActivity, R.color.black_alpha30))
        }
    }
    
    private val redIcon: ShadowStrokeDrawable by lazy {
        ShadowStrokeDrawable().apply {
            cornerRadius = 80f
            firstShape.setSolidColor(selectedColor)
            secondShape.setSolidColor(ContextCompat.getColor(_mActivity, R.color.red_curve_color))
        }
    }
    
    private val greenIcon: ShadowStrokeDrawable by lazy {
        ShadowStrokeDrawable().apply {
            cornerRadius = 80f
            firstShape.setSolidColor(selectedColor)
            secondShape.setSolidColor(ContextCompat.getColor(_mActivity, R.color.green_curve_color))
        }
    }
    
    private val blueIcon: ShadowStrokeDrawable by lazy {
        ShadowStrokeDrawable().apply {
            cornerRadius = 80f
            firstShape.setSolidColor(selectedColor)
            secondShape.setSolidColor(ContextCompat.getColor(_mActivity, R.color.blue_curve_color))
        }
    }
    
    private val selectedColor: Int by lazy {
        ContextCompat.getColor(_mActivity, R.color.google_blue)
    }
    
    /**
     * Currently selected tab. initListener assigns it before any icon can be clicked.
     */
    private lateinit var lastBean: ToneCurveTool.TabState
    
    /**
     * The one tone-curve filter that is shared by the preview chain, onCurvesChanged, the reset
     * button and CurveState.applyTo.
     */
    private val toneCurveFilter by lazy { GPUImageToneCurveFilter() }
    
    /**
     * Wires the tab icons, the colour panel slide animation, the curve visibility toggle, reset,
     * close and confirm. initUi calls it first.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun GraftFragmentToneCurveBinding.initListener() {
        lastBean = ToneCurveTool.TabState(rgbLabel, rgbIcon) // 默认选中 RGB
        // Assumes every channel label shares redLabel's default colour.
        textColor = redLabel.textColors.defaultColor
        
        rgbIcon.setImageDrawable(this@ToneCurveFragment.rgbIcon)
        redIcon.setImageDrawable(this@ToneCurveFragment.redIcon)
        greenIcon.setImageDrawable(this@ToneCurveFragment.greenIcon)
        blueIcon.setImageDrawable(this@ToneCurveFragment.blueIcon)
        
        // The 0..100 values are ignored; only animatedFraction matters. Fraction 0 puts the panel
        // a full height below its place, and fraction 1 puts it in place. reverse() slides it back
        // down.
        val colorLayoutAnimator = ObjectAnimator.ofFloat(0f, 100f)
        
        fun updateTranslation(it: ValueAnimator) {
            colorLayout.translationY = (1 - it.animatedFraction) * colorLayout.height
        }
        
        colorLayoutAnimator.addUpdateListener { updateTranslation(it) }
        colorLayoutAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // After reverse() finishes, translationY equals height, which exceeds height / 2,
                // so the panel is hidden. After start() it is 0 and stays visible. height / 2 is
                // integer division, so height 301 gives 150.
                if (colorLayout.translationY > colorLayout.height / 2) {
                    colorLayout.visibility = View.GONE
                }
            }
        })
        
        rgbIcon.setOnClickListener { onChannelSelected(it) }
        redIcon.setOnClickListener { onChannelSelected(it) }
        greenIcon.setOnClickListener { onChannelSelected(it) }
        blueIcon.setOnClickListener { onChannelSelected(it) }
        curveShowButton.setOnClickListener {
            // Taps are ignored mid-animation so the visibility flip cannot race the slide.
            if (colorLayoutAnimator.isRunning) return@setOnClickListener
            if (curvesView.visibility != View.VISIBLE) {
                curvesView.visibility = View.VISIBLE
                curveShowButton.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN)
            } else {
                curvesView.visibility = View.INVISIBLE
                curveShowButton.setColorFilter(Color.argb(0x8A, 0, 0, 0), PorterDuff.Mode.SRC_IN)
            }
        }
        colorFilter.setOnClickListener {
            if (colorLayoutAnimator.isRunning) return@setOnClickListener
            if (colorLayout.visibility != View.VISIBLE) {
                // The 500f offset keeps the panel off-screen until it has a measured height.
                // awaitViewSize then ensures the first animation frame uses a non-zero height.
                colorLayout.translationY = 500f
                colorLayout.visibility = View.VISIBLE
                lifecycleScope.launch(Dispatchers.Main) {
                    awaitViewSize(colorLayout)
                    colorLayoutAnimator.start()
                }
                colorFilter.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN)
            } else {
                colorLayoutAnimator.reverse()
                colorFilter.setColorFilter(Color.argb(0x8A, 0, 0, 0), PorterDuff.Mode.SRC_IN)
            }
        }
        // A touch on the curves while the colour panel is open closes the panel through the
        // colorFilter click path. Returning false lets CurveView still handle the touch.
        curvesView.setOnTouchListener { v, event ->
            if (colorLayout.visibility == View.VISIBLE) {
                if (!colorLayoutAnimator.isRunning) {
                    colorFilter.performClick()
                }
            }
            return@setOnTouchListener false
        }
        curvesResetButton.setOnClickListener {
            // Nothing happens when curveData is null or already identity. Otherwise the state
            // becomes default three-point curves, the filter is updated, and the view's curves are
            // reset to match.
            if (curveData?.resetIfModified() == true) {
                curveData?.applyTo(toneCurveFilter)
                previewView.requestRender()
                curvesView.resetCurves()
                curvesView.invalidate()
            }
        }
        closeIcon.setOnClickListener { pop() }
        confirmIcon.setOnClickListener {
            // equals compares content, so an edit returned to its starting values, or both being
            // null, leaves savedData null.
            if (curveData == originalData) {
                pop()
                return@setOnClickListener
            }
            savedData = curveData
            pop()
        }
        
        curvesView.onCurvesChangeListener = this@ToneCurveFragment
        curvesView.resetCurves()
    }
    
    /**
     * Maps the clicked icon to curve type 0..3 (rgb, red, green, blue), the same indices that
     * CurveState and onCurvesChanged use. Re-clicking the current tab, or an unknown view, changes
     * nothing.
     */
    private fun onChannelSelected(view: View) {
        if (view == lastBean.getImageView()) return
        val curvesView = requireBinding().curvesView
        val newItem = when (view) {
            requireBinding().rgbIcon -> {
                curvesView.currentCurvesType = 0
                ToneCurveTool.TabState(requireBinding().rgbLabel, requireBinding().rgbIcon)
            }
            requireBinding().redIcon -> {
                curvesView.currentCurvesType = 1
                ToneCurveTool.TabState(requireBinding().redLabel, requireBinding().redIcon)
            }
            requireBinding().greenIcon -> {
                curvesView.currentCurvesType = 2
                ToneCurveTool.TabState(requireBinding().greenLabel, requireBinding().greenIcon)
            }
            requireBinding().blueIcon -> {
                curvesView.currentCurvesType = 3
                ToneCurveTool.TabState(requireBinding().blueLabel, requireBinding().blueIcon)
            }
            else -> return
        }
        
        // Moves the highlight: the old tab loses its stroke and label colour, and the new one gets
        // stroke 6f and selectedColor.
        lastBean.getImageView().drawable.also { if (it is ShadowStrokeDrawable) it.strokeWidth = 0f }
        lastBean.getTextView().setTextColor(textColor)
        newItem.getImageView().drawable.also { if (it is ShadowStrokeDrawable) it.strokeWidth = 6f }
        newItem.getTextView().setTextColor(selectedColor)
        
        lastBean = newItem
    }
    
    
    @SuppressLint("ClickableViewAccessibility")
    override fun initUi() {
        lifecycleScope.launch {
            requireBinding().initListener()
            val filters = ArrayList<GPUImageFilter>()
            // The replacement keeps each filter's position in the chain. A null filterGroup leaves
            // the list empty, so the preview gets no filters.
            filterGroup?.filters?.forEach {
                if (it is GPUImageToneCurveFilter) {
                    filters.add(toneCurveFilter)
                } else {
                    filters.add(it)
                }
            }
            requireBinding().previewView.previewBitmap = inputBitmap
            requireBinding().curvesView.computeHistogram(inputBitmap)
            applyCurvesAsync(requireBinding().curvesView, originalData)
            requireBinding().previewView.setFilter(filters)
            // With null originalData the filter keeps whatever curves it already has.
            originalData?.applyTo(toneCurveFilter)
            requireBinding().previewView.requestRender()
            // copyOf copies each channel's array, but the PointF objects inside are shared with
            // originalData.
            if (curveData == null && originalData != null) curveData = CurveState()
            withContext(Dispatchers.Default) {
                curveData?.copyFrom(originalData)
            }
        }
    }
    
    /**
     * Converts each channel's stored normalized points to view coordinates, which needs boundRectF
     * and therefore layout. It temporarily switches currentCurvesType so that each changed channel
     * is rebuilt, then restores the selected type. Null state is a no-op.
     */
    private suspend fun applyCurvesAsync(curveView: CurveView, state: CurveState?) {
        if (state == null) return
        awaitViewSize(curveView)
        val currentBackupType = curveView.currentCurvesType
        for (type in curveView.beanArray.indices) {
            if (copyCurvePoints(curveView.beanArray[type].pointArray, state[type], curveView.boundRectF, state.isEnabled(type))) {
                curveView.currentCurvesType = type
                curveView.markDirty()
                curveView.rebuildCurves(false)
            }
        }
        curveView.currentCurvesType = currentBackupType
        curveView.invalidate()
    }
    
    /**
     * @param list the list of view coordinate
     * @param fs the list of normalized relative coordinate
     */
    private fun copyCurvePoints(list: ArrayList<PointF>, fs: Array<PointF>?, f: RectF, z: Boolean): Boolean {
        // Returns false when there is nothing to copy or the view already matches, so the caller
        // skips the rebuild.
        fs ?: return false
        // A true flag with three points marks a curve recorded from two view points, whose middle
        // point onCurvesChanged derived. Only the endpoints are restored. Example: with rect
        // (0,0,200,100), (0,0) and (1,1) become view points (0,100) and (200,0).
        if (z && fs.size == 3) {
            val f1 = toViewPoint(fs.first(), f)
            val f2 = toViewPoint(fs.last(), f)
            // PointF equality compares exact coordinates.
            if (list.size == 2 && list.first() == f1 && list.last() == f2) return false
            list.clear()
            list.add(toViewPoint(fs[0], f))
            list.add(toViewPoint(fs[2], f))
        } else {
            list.clear()
            fs.forEach { list.add(toViewPoint(it, f)) }
        }
        return true
    }
    
    /**
     * Maps to 0..1 within the rect, with y flipped so that the bottom is 0. Example: rect left 10,
     * top 20, width 100, height 200, and point (60,70) give (0.5, 0.75).
     */
    private fun toNormalized(f: PointF, f2: RectF): PointF {
        return PointF((f.x - f2.left) / f2.width(), (f2.height() - (f.y - f2.top)) / f2.height())
    }
    
    /**
     * Inverse of toNormalized: (0.5, 0.75) in that rect gives 0.5*100+10 = 60 and 20+0.25*200 =
     * 70.
     */
    private fun toViewPoint(f: PointF, rect: RectF): PointF {
        return PointF((f.x * rect.width() + rect.left), (rect.top + (1 - f.y) * rect.height()))
    }
    
    override fun openDataBind(): Boolean = true
    
    /**
     * Throws if called after onDestroyView has cleared the binding.
     */
    private fun requireBinding() = binding!!
    
    // BaseFragment clears binding in onDestroyView, so the preview's filter is released here.
    override fun onDestroyView() {
        binding?.let { it.previewView.filter?.destroy() }
        super.onDestroyView()
    }
    
    override fun setChildFragmentDestroy(activity: BaseActivity<*>, tag: String?, clazz: Class<in BaseFragment<*>>) {
        // Passes null unless confirm recorded a changed state.
        activity.onChildFragmentDestroy(tag, clazz, savedData)
    }
    
    /**
     * 等待 View 完成布局后返回其尺寸.
     */
    private suspend fun awaitViewSize(view: View): Size {
        // Returns at once when the view is already measured. Otherwise it reports whatever size
        // the view has when the posted runnable runs.
        if (view.width > 0 && view.height > 0) return Size(view.width, view.height)
        return suspendCoroutine {
            view.post { it.resume(Size(view.width, view.height)) }
        }
    }
    
    /**
     * Two view points become three normalized points with a computed midpoint, and the flag is set
     * true. Any other count is stored point for point with the flag false. Example: endpoints
     * (0,0) and (1,1) give (0,0),(0.5,0.5),(1,1), which matches the default curve.
     */
    override fun onCurvesChanged(type: Int, pointArray: ArrayList<PointF>, linePointFArray: PointFList, boundRectF: RectF) {
        val currentCurveData: CurveState = this.curveData ?: CurveState().also { this.curveData = it }
        var isSingle = false
        val fs = when (pointArray.size) {
            2 -> {
                isSingle = true
                Array(3) { index ->
                    when (index) {
                        0 -> toNormalized(pointArray[0], boundRectF)
                        2 -> toNormalized(pointArray[1], boundRectF)
                        else -> PointF().apply {
                            set((toNormalized(pointArray[0], boundRectF).x + toNormalized(pointArray[1], boundRectF).x) / 2
                                ,(toNormalized(pointArray[0], boundRectF).y + toNormalized(pointArray[1], boundRectF).y) / 2)
                        }
                    }
                }
            }
            else -> {
                Array(pointArray.size) { index -> toNormalized(pointArray[index], boundRectF) }
            }
        }
        when (type) {
            0 -> { toneCurveFilter.setRgbCompositeControlPoints(fs) }
            1 -> { toneCurveFilter.setRedControlPoints(fs) }
            2 -> { toneCurveFilter.setGreenControlPoints(fs) }
            3 -> { toneCurveFilter.setBlueControlPoints(fs) }
        }
        // The array stored here is the same instance passed to the filter above.
        currentCurveData[type] = fs
        currentCurveData.setEnabled(type, isSingle)
        requireBinding().previewView.requestRender()
    }
    
    /**
     * Normalized control points for channels 0..3, each with a flag that is true when the curve
     * came from two view points. Null points mean the channel is untouched, and applyTo
     * substitutes an identity curve for it. A new instance has all points null and all flags true.
     */
    class CurveState {
        var rgbPoints: Array<PointF>? = null
        var redPoints: Array<PointF>? = null
        var greenPoints: Array<PointF>? = null
        var bluePoints: Array<PointF>? = null
        var rgbEnabled: Boolean = true
        var redEnabled: Boolean = true
        var greenEnabled: Boolean = true
        var blueEnabled: Boolean = true
        
        /**
         * Indices outside 0..3 read as null.
         */
        operator fun get(type: Int): Array<PointF>? = getPoints(type)
        
        fun getPoints(type: Int): Array<PointF>? = when (type) {
            0 -> rgbPoints
            1 -> redPoints
            2 -> greenPoints
            3 -> bluePoints
            else -> null
        }
        
        /**
         * Indices outside 0..3 are ignored.
         */
        operator fun set(type: Int, points: Array<PointF>?) = setPoints(type, points)
        
        fun setPoints(type: Int, points: Array<PointF>?) = Unit.also {
            when (type) {
                0 -> rgbPoints = points
                1 -> redPoints = points
                2 -> greenPoints = points
                3 -> bluePoints = points
            }
        }
        
        fun setEnabled(type: Int, enabled: Boolean) = Unit.also {
            when (type) {
                0 -> rgbEnabled = enabled
                1 -> redEnabled = enabled
                2 -> greenEnabled = enabled
                3 -> blueEnabled = enabled
            }
        }
        
        fun isEnabled(type: Int): Boolean = when (type) {
            0 -> rgbEnabled
            1 -> redEnabled
            2 -> greenEnabled
            3 -> blueEnabled
            else -> false
        }
        
        /**
         * A null source is a no-op. Each array is duplicated, but its PointF elements are shared.
         */
        fun copyFrom(other: CurveState?) {
            other ?: return
            repeat(4) { type ->
                setEnabled(type, other.isEnabled(type))
                set(type, other[type]?.copyOf())
            }
        }
        
        /**
         * A false flag means a free-form curve, which counts as modified. With the flag true, the
         * middle point is derived from the endpoints, so endpoints of (0,0) and (1,1) are enough
         * to call a channel identity. Null channels count as unmodified.
         */
        fun isModified(): Boolean {
            if (!rgbEnabled || !redEnabled || !greenEnabled || !blueEnabled) return true
            repeat(4) { type ->
                val points = getPoints(type) ?: return@repeat
                if (points.size != 3) return true
                if (points[0].run { x != 0f || y != 0f }) return true
                if (points[2].run { x != 1f || y != 1f }) return true
            }
            return false
        }
        
        /**
         * Returns whether a reset happened, so callers refresh the filter and view only then.
         */
        fun resetIfModified(): Boolean {
            return isModified().also {
                if (it) repeat(4) { type ->
                    setEnabled(type, true)
                    set(type, defaultPoints())
                }
            }
        }
        
        /**
         * Builds a fresh array on every call, so channels never share point objects.
         */
        private fun defaultPoints(): Array<PointF> {
            return Array(3) { index ->
                when (index) {
                    0 -> PointF(0f, 0f)
                    2 -> PointF(1f, 1f)
                    else -> PointF(0.5f, 0.5f)
                }
            }
        }
        
        /**
         * Channels without points get the identity curve. The result is always true.
         */
        fun applyTo(filter: GPUImageToneCurveFilter): Boolean {
            filter.setRgbCompositeControlPoints(rgbPoints ?: defaultPoints())
            filter.setRedControlPoints(redPoints ?: defaultPoints())
            filter.setGreenControlPoints(greenPoints ?: defaultPoints())
            filter.setBlueControlPoints(bluePoints ?: defaultPoints())
            return true
        }
        
        /**
         * Compares flags, then each channel by content, treating null as equal only to null. The
         * confirm check depends on this.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as CurveState
            if (rgbEnabled != other.rgbEnabled) return false
            if (redEnabled != other.redEnabled) return false
            if (greenEnabled != other.greenEnabled) return false
            if (blueEnabled != other.blueEnabled) return false
            if (rgbPoints != null) {
                if (other.rgbPoints == null) return false
                if (!rgbPoints.contentEquals(other.rgbPoints)) return false
            } else if (other.rgbPoints != null) return false
            if (redPoints != null) {
                if (other.redPoints == null) return false
                if (!redPoints.contentEquals(other.redPoints)) return false
            } else if (other.redPoints != null) return false
            if (greenPoints != null) {
                if (other.greenPoints == null) return false
                if (!greenPoints.contentEquals(other.greenPoints)) return false
            } else if (other.greenPoints != null) return false
            if (bluePoints != null) {
                if (other.bluePoints == null) return false
                if (!bluePoints.contentEquals(other.bluePoints)) return false
            } else if (other.bluePoints != null) return false
            return true
        }
        
        /**
         * Mixes the same fields that equals compares, keeping the two consistent.
         */
        override fun hashCode(): Int {
            var result = rgbPoints?.contentHashCode() ?: 0
            result = 31 * result + (redPoints?.contentHashCode() ?: 0)
            result = 31 * result + (greenPoints?.contentHashCode() ?: 0)
            result = 31 * result + (bluePoints?.contentHashCode() ?: 0)
            result = 31 * result + rgbEnabled.hashCode()
            result = 31 * result + redEnabled.hashCode()
            result = 31 * result + greenEnabled.hashCode()
            result = 31 * result + blueEnabled.hashCode()
            return result
        }
    }
    
    companion object {
        
        /**
         * The only place that sets inputBitmap, originalData and filterGroup; they are assigned
         * directly on the new instance.
         */
        fun create(inputBitmap: Bitmap, curveData: CurveState?, filterGroup: GPUImageFilterGroupCompat): ToneCurveFragment {
            return ToneCurveFragment().apply {
                this.inputBitmap = inputBitmap
                this.originalData = curveData
                this.filterGroup = filterGroup
            }
        }
    }
}
