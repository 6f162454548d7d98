/*
 * Draws and drives a horizontal seek bar with a rounded track, a filled progress segment, a
 * pill-shaped thumb, an optional value label on the right and an optional bubble indicator above
 * the thumb while dragging. All state hangs on progressFraction, a 0..1 position. Setters and
 * touch handling write it, and it is mapped to minValue..maxValue wherever a value is reported or
 * drawn. onSizeChanged must run before drawing or touch handling, because it computes the track
 * geometry and paint sizes that onDraw and updateProgressFromTouch read. Progress and indicator
 * changes run through ValueAnimators on the main thread, and each frame calls invalidate so onDraw
 * recomputes the progress and thumb rectangles from the current fraction.
 */
package com.ralsato.common_ui.seekbar

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.os.Build
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.ralsato.common_ui.R
import com.ralsato.common_ui.TextSeekBar
import java.text.DecimalFormat
import kotlin.math.floor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Track, progress and thumb coordinates are in view pixels. The track edges are fixed in
 * onSizeChanged, while the progress and thumb edges are recomputed on every onDraw from
 * progressFraction.
 */
class IndicatorSeekBar : View {
    /**
     * Stays 0 until onSizeChanged runs, so coordinates derived from it before layout are
     * provisional.
     */
    private var trackLeft = 0f
    private var trackTop = 0f
    private var trackRight = 0f
    private var trackBottom = 0f

    /**
     * 进度条轨道的宽度
     */
    private var trackWidth = 0f
    /**
     * progressLeft and progressRight bound the filled segment, which starts at balanceProgress
     * when that lies strictly inside the range and otherwise at the track start.
     */
    private var progressLeft = 0f
    private var progressTop = 0f
    private var progressRight = 0f
    private var progressBottom = 0f
    private var thumbLeft = 0f
    private var thumbTop = 0f
    private var thumbRight = 0f
    private var thumbHeight = 0f
    /**
     * Normalized position in 0..1 that stores the progress. The progress getter maps it back, so
     * 0.5 with range 0..100 reads as 50.
     */
    private var progressFraction = 0.5f

    /**
     * SeekBar 背景的高度
     */
    var progressHeight = 5f

    /**
     * thumb 的高度
     */
    var progressBarHeight = 50f

    /**
     * thumb 的宽度
     */
    var progressBarWidth = 25f

    /**
     * progress 最小值
     */
    var minValue = 0f

    /**
     * progress 最大值
     */
    var maxValue = 100f

    /**
     * progress 文字大小
     */
    var progressTextSize = 0f

    /**
     * 指示器文字大小
     */
    var indicatorTextSize = 0f

    /**
     * 指示器颜色
     */
    var indicatorBgColor = Color.BLACK

    /**
     * 指示器文字颜色
     */
    var indicatorTextColor = Color.WHITE

    /**
     * 指示器宽度
     */
    var indicatorBgWidth = 160f

    /**
     * 指示器高度
     */
    var indicatorBgHeight = 160f

    /**
     * 指示器的圆角半径
     */
    var indicatorBgRadius = 80f

    /**
     * 指示器距离进度条的距离
     */
    var indicatorDistance = 20f
    /**
     * Vertical gap between the track centre and the indicator bubble, set in onSizeChanged to half
     * the thumb height times indicatorScaleRatio; a 50 px thumb gives 37.5 px.
     */
    private var indicatorOffset = 0f

    /**
     * thumb 是否随指示器缩放
     */
    private var indicatorScaling = false
    /**
     * Reused each frame; drawIndicator resets it before adding the rounded rectangle so shapes do
     * not accumulate.
     */
    private var indicatorPath = Path()
    /**
     * Has no initializer, so the constructor must assign it before anything reads it. x follows
     * the moving end of the progress segment and y the track centre.
     */
    private var indicatorPosition: PointF
    private var indicatorTextBounds = Rect()
    /**
     * Chooses the track width in onSizeChanged: full width minus two thumb widths when true, 80%
     * of the width when false. It is ignored when showRightProgressText is set.
     */
    private var fill = false  // 是否使用全宽度模式
    /**
     * Animated between 1 and indicatorScaleRatio by setMove; drawIndicator maps this range onto a
     * 0..1 canvas scale.
     */
    private var indicatorScale = 1f
    private val indicatorScaleRatio = 1.5f
    /**
     * Created lazily in setMove and reused across drags; hideAnimator running keeps the bubble
     * drawn after release.
     */
    private var showAnimator: ValueAnimator? = null
    private var hideAnimator: ValueAnimator? = null
    /**
     * Holds the current progress animation so a newer setProgressAnimated call or a touch can
     * cancel it before it overwrites progressFraction.
     */
    private var progressAnimator: ValueAnimator? = null

    /**
     * 进度条绘制的起点值（平衡点）
     */
    var balanceProgress = 0f
        set(value) {
            // Redrawing is enough because updateProgressBarLayout reads this value on every draw.
            field = value
            invalidate()
        }

    /**
     * 绘制进度条的背景色
     */
    var progressDefaultColor = Color.parseColor("#000000")

    /**
     * 绘制进度条的前景色
     */
    var progressColor = Color.GRAY

    /**
     * progress 的文字颜色
     */
    var progressTextColor = Color.WHITE

    /**
     * thumb 的颜色
     */
    var progressBarColor = Color.WHITE

    /**
     * progressBar 阴影颜色
     */
    var progressBarShadowColor = Color.BLACK

    /**
     * SeekBar 是否可以拖动
     */
    var draggable = true

    /**
     * 是否在右侧显示 progress 进度
     */
    var showRightProgressText = false

    /**
     * 是否显示拖动的 progress 指示器
     */
    var showIndicator = false

    /**
     * 右侧进度文字是否显示小数
     */
    var showFloatIndicatorText = false

    /**
     * Receives values already mapped to minValue..maxValue, not the 0..1 fraction.
     */
    var onSeekBarChangeListener: OnSeekBarChangeListener? = null

    /**
     * Colors and text sizes are copied into these paints only in updatePaints, so changing the
     * public color fields later takes effect after the next onSizeChanged or an explicit
     * updatePaints call.
     */
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressDefaultPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressBarPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Read only when building decimalFormat; assigning a new string later does not change the
     * formatter, while setPattern does.
     */
    var indicatorTextFormat = "#"
    /**
     * Shared by the thumb value label and the indicator bubble. The pattern "#" prints whole
     * numbers, so 42.4 shows as "42".
     */
    var decimalFormat = DecimalFormat(indicatorTextFormat)


    /**
     * 是否正在拖动
     */
    var isMoving: Boolean = false
        /**
         * Only setMove writes this flag. It hides the value label above the thumb and gates the
         * indicator bubble.
         */
        private set

    /**
     * 是否在 thumb 上方显示当前值
     */
    private var showProgressValue = true

    /**
     * The overloads let the view be built from code with a Context alone or inflated from XML with
     * attributes.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        // The track fields are still 0 here, so this provisional thumb position is replaced by
        // updateThumbLayout on the first draw.
        thumbLeft = trackLeft + progressFraction * trackWidth - progressBarWidth / 2f
        thumbRight = thumbLeft + progressBarWidth
        indicatorPosition = PointF(progressRight, trackTop + (trackBottom - trackTop) / 2f)
        indicatorDistance = 20f
        indicatorBgWidth = 160f
        indicatorBgHeight = 160f
        indicatorBgRadius = 80f
        indicatorTextColor = Color.WHITE
        indicatorBgColor = Color.BLACK
        indicatorTextBounds = Rect()
        indicatorTextFormat = "#"
        decimalFormat = DecimalFormat(indicatorTextFormat)

        // The TypedArray must be recycled at the end of the constructor and must not be read
        // afterwards.
        val array = context.obtainStyledAttributes(attrs, R.styleable.IndicatorSeekBar)
        progressDefaultColor = array.getColor(
            R.styleable.IndicatorSeekBar_isb_progressDefaultColor,
            Color.parseColor("#e1e1e1")
        )
        progressColor = array.getColor(
            R.styleable.IndicatorSeekBar_isb_progressColor,
            Color.LTGRAY
        )
        progressTextColor = array.getColor(
            R.styleable.IndicatorSeekBar_isb_progressTextColor,
            Color.WHITE
        )
        progressTextSize = array.getDimension(
            R.styleable.IndicatorSeekBar_isb_progressTextSize,
            progressTextSize,
        )
        progressBarColor = array.getColor(
            R.styleable.IndicatorSeekBar_isb_progressBarColor,
            Color.WHITE
        )
        progressBarShadowColor = array.getColor(
            R.styleable.IndicatorSeekBar_isb_progressBarShadowColor,
            Color.BLACK
        )
        progressHeight = array.getDimension(
            R.styleable.IndicatorSeekBar_isb_progressHeight,
            dp2px(getContext(), 2f).toFloat()
        )

        progressBarWidth = array.getDimension(
            R.styleable.IndicatorSeekBar_isb_progressBarWidth,
            25f
        )
        progressBarHeight = array.getDimension(
            R.styleable.IndicatorSeekBar_isb_progressBarHeight,
            dp2px(getContext(), 18f).toFloat()
        )
        // minValue and maxValue are read before the balance and the initial progress, so those
        // values are clamped and normalized against the XML range rather than the field defaults.
        minValue = array.getFloat(R.styleable.IndicatorSeekBar_isb_minValue, 0f)
        maxValue = array.getFloat(R.styleable.IndicatorSeekBar_isb_maxValue, 100f)
        balanceProgress =
            array.getFloat(R.styleable.IndicatorSeekBar_isb_balance_progress, minValue)
        // Applied immediately rather than animated; with no attribute the bar starts at the range
        // midpoint, for example 50 in 0..100. The listener cannot have been set yet, so the
        // notification inside reaches no one.
        setProgressAnimated(
            array.getFloat(R.styleable.IndicatorSeekBar_isb_progress, (minValue + maxValue) / 2),
            true
        )
        showRightProgressText = array.getBoolean(
            R.styleable.IndicatorSeekBar_isb_show_right_progress_text,
            showRightProgressText
        )
        showIndicator =
            array.getBoolean(R.styleable.IndicatorSeekBar_isb_show_indicator, showIndicator)
        indicatorBgWidth =
            array.getDimension(R.styleable.IndicatorSeekBar_isb_indicator_width, indicatorBgWidth)
        indicatorBgHeight =
            array.getDimension(R.styleable.IndicatorSeekBar_isb_indicator_height, indicatorBgHeight)
        indicatorBgRadius =
            array.getDimension(R.styleable.IndicatorSeekBar_isb_indicator_radius, indicatorBgRadius)
        indicatorDistance = array.getDimension(
            R.styleable.IndicatorSeekBar_isb_indicator_distance,
            indicatorDistance
        )
        indicatorTextSize = array.getDimension(
            R.styleable.IndicatorSeekBar_isb_indicator_text_size,
            indicatorTextSize
        )
        indicatorTextColor = array.getColor(
            R.styleable.IndicatorSeekBar_isb_indicator_text_color,
            indicatorTextColor
        )
        indicatorBgColor = array.getColor(
            R.styleable.IndicatorSeekBar_isb_indicator_color,
            indicatorBgColor
        )
        fill = array.getBoolean(R.styleable.IndicatorSeekBar_isb_fill, false)
        showProgressValue =
            array.getBoolean(R.styleable.IndicatorSeekBar_isb_show_progress_value, true)

        // An XML pattern replaces the "#" pattern on the existing formatter.
        val format = array.getString(R.styleable.IndicatorSeekBar_isb_indicator_pattern)
        if (format != null) {
            decimalFormat.applyPattern(format)
        }

        // Below API 28 hardware rendering does not draw setShadowLayer on shapes, so the view uses
        // a software layer for the thumb shadow there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            setLayerType(LAYER_TYPE_SOFTWARE, progressBarPaint)
        }
        array.recycle()
    }

    /**
     * 更新进度条的布局。
     */
    private fun updateProgressBarLayout() {
        // The segment spans from the balance to the current value. For example, with range 0..100,
        // balance 50, trackLeft 25 and trackWidth 200, a fraction of 0.8 gives left 125 and right
        // 185 with the indicator at 185. A fraction of 0.2 gives left 65 and right 125 with the
        // indicator at 65.
        val balanceProgress = this.balanceProgress
        if (balanceProgress > minValue && balanceProgress < maxValue) {
            val gradeProgress = minValue + progressFraction * (maxValue - minValue)
            if (gradeProgress > balanceProgress) {
                progressLeft =
                    (balanceProgress - minValue) / (maxValue - minValue) * trackWidth + trackLeft
                progressRight =
                    (gradeProgress - minValue) / (maxValue - minValue) * trackWidth + trackLeft
                indicatorPosition.x = progressRight
            } else {
                progressLeft =
                    (gradeProgress - minValue) / (maxValue - minValue) * trackWidth + trackLeft
                progressRight =
                    (balanceProgress - minValue) / (maxValue - minValue) * trackWidth + trackLeft
                indicatorPosition.x = progressLeft
            }
        } else {
            progressLeft = trackLeft
            progressRight = progressLeft + progressFraction * trackWidth
            indicatorPosition.x = progressRight
        }
        progressTop = trackTop
        progressBottom = trackBottom
        indicatorPosition.y = progressTop + (progressBottom - progressTop) / 2
    }

    /**
     * 更新滑动按钮的布局。
     */
    private fun updateThumbLayout() {
        // Widens the thumb by indicatorScale only while indicatorScaling is set; otherwise the
        // factor stays 1.
        val width = if (indicatorScaling) indicatorScale else 1f
        // Centres the thumb on the progress point. With trackLeft 25, trackWidth 200, fraction 0.5
        // and width 25 this gives thumbLeft 112.5 and thumbRight 137.5.
        thumbLeft = trackLeft + progressFraction * trackWidth - progressBarWidth / 2f * width
        thumbRight = thumbLeft + progressBarWidth * width
        // Centres the thumb vertically in the view, independently of the track height.
        thumbTop = (getHeight() - progressBarHeight) / 2f
        thumbHeight = progressBarHeight
    }

    /**
     * 绘制进度条
     *
     * @param canvas 绘图所用的 Canvas 实例。
     */
    private fun drawProgressBar(canvas: Canvas) {
        // Must run first because indicatorPosition, which the right-side text also uses for its y,
        // is refreshed here.
        updateProgressBarLayout()
        canvas.drawRoundRect(
            progressLeft,
            progressTop,
            progressRight,
            progressBottom,
            progressHeight / 2,
            progressHeight / 2,
            progressPaint
        )

        if (showRightProgressText) {
            // Without showFloatIndicatorText the value is floored but still printed as a Float, so
            // 42.7 shows as "42.0".
            val text =
                (if (showFloatIndicatorText) progress else floor(progress.toDouble()).toFloat()).toString()
            val textWidth = progressTextPaint.measureText(text)
            // Centres the text horizontally in the space between trackRight and the view's right
            // edge. Adding a third of the text size moves the baseline down so the text sits
            // roughly on the track centre.
            canvas.drawText(
                text,
                trackRight + (width - trackRight - textWidth) / 2,
                indicatorPosition.y + progressTextPaint.textSize / 3,
                progressTextPaint
            )
        }
    }

    /**
     * 绘制滑块（thumb）
     *
     * @param canvas 绘图所用的 Canvas 实例。
     */
    private fun drawThumb(canvas: Canvas) {
        updateThumbLayout()
        // Insets each side by an eighth of the thumb width, so a 25 px thumb draws 18.75 px wide,
        // and uses half the full width as the corner radius.
        canvas.drawRoundRect(
            thumbLeft + (thumbRight - thumbLeft) / 2 / 4, thumbTop,
            thumbRight - (thumbRight - thumbLeft) / 2 / 4, thumbTop + thumbHeight,
            progressBarWidth / 2,
            progressBarWidth / 2,
            progressBarPaint
        )
        // The label above the thumb is hidden while dragging, when the indicator bubble shows the
        // value instead.
        if (!isMoving && showProgressValue) {
            valuePaint.textSize = 20f
            val gradeProgress = minValue + progressFraction * (maxValue - minValue)
            val number = decimalFormat.format(gradeProgress)
            // A single-character value starts a quarter of the thumb width in from its left edge;
            // longer text starts at the thumb's left edge.
            if (number.count() <= 1) {
                canvas.drawText(
                    number,
                    thumbLeft + (thumbRight - thumbLeft) / 2f / 2,
                    thumbTop - 5,
                    valuePaint
                )
            } else {
                canvas.drawText(
                    number,
                    thumbLeft,
                    thumbTop - 5,
                    valuePaint
                )
            }
        }
    }

    /**
     * 绘制进度条背景轨道
     *
     * @param canvas 绘图所用的 Canvas 实例
     */
    private fun drawTrack(canvas: Canvas) {
        canvas.drawRoundRect(
            trackLeft,
            trackTop,
            trackRight,
            trackBottom,
            progressHeight / 2,
            progressHeight / 2,
            progressDefaultPaint
        )
    }

    /**
     * 绘制指示器
     *
     * @param canvas 绘图所用的 Canvas 实例
     */
    private fun drawIndicator(canvas: Canvas) {
        // Keeps drawing during the hide animation so the bubble shrinks away after the finger
        // lifts instead of disappearing at once.
        if (showIndicator && (isMoving || hideAnimator?.isRunning == true)) {
            canvas.save()

            // indicatorScale 1~1.5 映射为 0~1
            val scale = (indicatorScale - 1) / 0.5f
            val bgLeft = indicatorPosition.x - indicatorBgWidth / 2f
            // The bubble's bottom sits indicatorOffset plus indicatorDistance above the track
            // centre. With centre 300, offset 37.5, distance 20 and height 160, it spans y 82.5 to
            // 242.5.
            val bgTop = indicatorPosition.y - indicatorOffset - indicatorDistance - indicatorBgHeight
            val bgRight = indicatorPosition.x + indicatorBgWidth / 2f
            val bgBottom = indicatorPosition.y - indicatorOffset - indicatorDistance

            indicatorPath.reset()
            // Scales about the bubble centre so it grows and shrinks in place. The save and
            // restore pair keeps this scale from reaching later drawing on the same canvas.
            canvas.scale(scale, scale, (bgLeft + bgRight) / 2f, (bgTop + bgBottom) / 2f)
            indicatorPath.addRoundRect(
                bgLeft,
                bgTop,
                bgRight,
                bgBottom,
                indicatorBgRadius,
                indicatorBgRadius,
                Path.Direction.CW
            )
            indicatorPaint.color = indicatorBgColor
            canvas.drawPath(indicatorPath, indicatorPaint)

            val gradeProgress = minValue + progressFraction * (maxValue - minValue)
            val text = decimalFormat.format(gradeProgress)
            indicatorPaint.color = indicatorTextColor
            indicatorPaint.getTextBounds(text, 0, text.length, indicatorTextBounds)
            // Centres the text bounds in the bubble. The baseline is lifted from the bubble bottom
            // by half the spare height.
            canvas.drawText(
                text,
                bgLeft + (indicatorBgWidth - indicatorTextBounds.width()) / 2,
                bgBottom - (indicatorBgHeight - indicatorTextBounds.height()) / 2,
                indicatorPaint
            )

            canvas.restore()
        }
    }

    /**
     * 根据触摸事件更新进度。
     *
     * @param event 触摸事件。
     */
    private fun updateProgressFromTouch(event: MotionEvent) {
        // Converts the touch x into an offset along the track. Touches left of the track clamp to
        // 0.
        var localX = event.x - trackLeft
        if (!(0f <= localX && localX <= trackWidth)) {
            if (localX < 0f) {
                localX = 0f
            } else if (localX > trackLeft) {
                localX = trackWidth
            }
        }
        // Stops any running setProgressAnimated animation so its update listener cannot overwrite
        // the dragged position.
        progressAnimator?.cancel()
        // With trackLeft 25, trackWidth 200 and a touch at x 75, localX 50 gives a fraction of
        // 0.25, which reports 25 for range 0..100.
        progressFraction = localX / trackWidth
        val gradeProgress = minValue + progressFraction * (maxValue - minValue)
        notifyProgressChanged(true, gradeProgress)
    }

    /**
     * 进度范围设置
     */
    fun setRange(min: Float, max: Float) {
        // Only replaces the bounds. The fraction is kept, so the reported progress moves to the
        // same relative spot in the new range, and nothing is redrawn.
        minValue = min
        maxValue = max
    }

    /**
     * 设置进度值。
     *
     * @param progress 新的进度值。
     */
    var progress: Float
        get() {
            // Maps the fraction into the range; fraction 0.25 with range 20..60 gives 30.
            return minValue + progressFraction * (maxValue - minValue)
        }
        set(normalizedProgress) {
            // Assigning progress always animates from the current position.
            setProgressAnimated(normalizedProgress, false)
        }

    /**
     *
     * @param normalizedProgress 目标进度值。
     * @param immediately        为 true 时直接设置，不使用动画
     */
    fun setProgressAnimated(normalizedProgress: Float, immediately: Boolean) {
        // Values outside the range clamp to the ends. With range 0..100, 150 gives 1, -5 gives 0
        // and 40 gives 0.4. Equal bounds give 0.
        val gradeProgress: Float =
            if (normalizedProgress <= maxValue && minValue <= normalizedProgress) {
                if (maxValue > minValue) (normalizedProgress - minValue) / (maxValue - minValue) else 0f
            } else if (normalizedProgress > maxValue) {
                1f
            } else {
                0f
            }
        if (immediately) {
            progressFraction = gradeProgress
            // A running animator is cancelled on the main thread so it does not overwrite the new
            // fraction; off the main thread, cancel, write and redraw are posted together.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                progressAnimator?.cancel()
                invalidate()
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    progressAnimator?.cancel()
                    progressFraction = gradeProgress
                    invalidate()
                }
            }
        } else {
            // Animates from the current fraction, so a new target interrupts an old one from
            // wherever it had reached.
            val animator = ValueAnimator.ofFloat(progressFraction, gradeProgress)
            animator.addUpdateListener { animation ->
                progressFraction = animation.animatedValue as Float
                invalidate()
            }
            // Animators must be started on the main thread; calls from other threads are posted
            // there with cancel, replace and start kept in that order.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                progressAnimator?.cancel()
                progressAnimator = animator
                animator.start()
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    progressAnimator?.cancel()
                    progressAnimator = animator
                    animator.start()
                }
            }
        }

        // 通知进度监听器进度变化
        notifyProgressChanged(
            false,
            minValue + gradeProgress * (maxValue - minValue)
        )
    }

    /**
     * 设置 SeekBar 进度范围。
     *
     * @param minValue 最小值。
     * @param maxValue 最大值。
     * @exception 如果最小值大于最大值，将引发运行时异常。
     */
    fun setRangeClamped(minValue: Float, maxValue: Float) {
        if (minValue > maxValue) {
            throw RuntimeException("min:$minValue > max:$maxValue")
        }
        // Reads the value under the old range so it can be reapplied and clamped into the new one.
        // For example, 80 with a new range of 0..50 becomes 50, and the change is animated through
        // the progress setter.
        val progress: Float = this.progress
        this.minValue = minValue
        this.maxValue = maxValue

        // 确保进度在范围内
        if (progress < minValue) {
            this.progress = minValue
        } else if (progress > maxValue) {
            this.progress = maxValue
        } else {
            this.progress = progress
        }
    }

    fun dp2px(context: Context, dipValue: Float): Int {
        val scale: Float = context.getResources().getDisplayMetrics().density
        // Adding 0.5 before truncating rounds to the nearest pixel; 2 dp at density 2.75 gives 5.5
        // + 0.5, which is 6.
        return (dipValue * scale + 0.5f).toInt()
    }

    fun px2dp(context: Context, pxValue: Float): Int {
        val scale: Float = context.getResources().getDisplayMetrics().density
        return (pxValue / scale + 0.5f).toInt()
    }

    // 重写绘制方法，用于自定义绘制
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Paint order sets the layering: the track, then the filled segment over it, the thumb,
        // and the indicator bubble on top.
        drawTrack(canvas)
        drawProgressBar(canvas)
        drawThumb(canvas)
        drawIndicator(canvas)
    }

    // 重写测量方法，用于处理自定义尺寸
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 设置最小高度
        setMinimumHeight(dp2px(context, 40f))
        // 检查请求的高度模式
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // With wrap_content the height becomes the 40 dp minimum and the width takes the spec
        // size; exact or unspecified heights keep the result from super.
        if (heightMode == MeasureSpec.AT_MOST) {
            // 为AT_MOST情况设置测量的高度
            setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                getMinimumHeight()
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)

        // 计算track的宽度
        trackWidth = if (showRightProgressText) {
            // Leaves the right two fifths of the width for the progress text. On a 1000 px view
            // the track is 600 px wide, 950 px in fill mode with a 25 px thumb, and 800 px
            // otherwise.
            width / 5f * 3
        } else {
            if (fill) {
                (width / 10f * 10) - progressBarWidth * 2
            } else {
                (width / 10f * 8)
            }
        }

        // 计算track的左边界、右边界、顶部、底部
        trackLeft = progressBarWidth
        // Starting the track one thumb width in keeps the thumb, centred on the progress point,
        // inside the view at fraction 0.
        trackRight = trackLeft + trackWidth
        // Centres the track vertically; a 120 px view with a 5 px track gives top 57.5.
        trackTop = (height.toFloat() - progressHeight) / 2
        trackBottom = trackTop + progressHeight

        // 计算指示器的偏移量
        indicatorOffset = progressBarHeight / 2 * indicatorScaleRatio

        // 更新画笔
        updatePaints()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Consumes the events without moving the thumb, so the gesture is not passed on to views
        // underneath.
        if (!draggable) {
            return true
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The start callback fires before the first progress update, so listeners see the
                // start before the value change.
                setMove(true)
                onSeekBarChangeListener?.onStartTrackingTouch(this)
                updateProgressFromTouch(event)
            }

            MotionEvent.ACTION_MOVE -> {
                setMove(true)
                updateProgressFromTouch(event)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The value is not updated on release; the last DOWN or MOVE position stands.
                setMove(false)
                onSeekBarChangeListener?.onStopTrackingTouch(this)
            }
        }
        invalidate()
        return true
    }


    fun updatePaints() {
        // 更新各画笔的颜色与文字大小
        progressPaint.color = progressColor
        // A text size of 0 or less falls back to a third of the view height; a 120 px view gives
        // 40 px.
        progressTextPaint.textSize = if (progressTextSize > 0) progressTextSize else height / 3f
        progressTextPaint.color = progressTextColor
        progressDefaultPaint.color = progressDefaultColor
        // The thumb value label always takes this resource color, as no attribute or field
        // overrides it.
        valuePaint.color = ContextCompat.getColor(context, R.color.gray_900)
        progressBarPaint.color = progressBarColor
        // Draws a 1 px blurred shadow on all sides of the thumb, with no offset.
        progressBarPaint.setShadowLayer(1f, 0f, 0f, progressBarShadowColor)
        indicatorPaint.textSize = if (indicatorTextSize > 0) indicatorTextSize else height / 3f
    }

    /**
     * 设置是否移动并动画缩放指示器
     */
    fun setMove(newIsMoving: Boolean) {
        // Repeated calls with the same state do nothing, so a MOVE stream does not restart the
        // show animation.
        if (isMoving != newIsMoving) {
            isMoving = newIsMoving
            // Runs later on the main thread and reads isMoving then, not newIsMoving, so a quick
            // toggle back acts on the latest state.
            GlobalScope.launch(Dispatchers.Main) {
                if (isMoving) {
                    // Grows indicatorScale from 1 to 1.5. The animator is built once and restarted
                    // on each drag.
                    if (showAnimator == null) {
                        showAnimator = ValueAnimator.ofFloat(1f, indicatorScaleRatio)
                        showAnimator?.addUpdateListener {
                            indicatorScale = it.animatedValue as Float
                            invalidate()
                        }
                    }
                    showAnimator?.start()
                } else {
                    // A hide animation only runs after a show animator exists. A running show is
                    // cancelled first so the two do not write indicatorScale together.
                    val animator = showAnimator
                    if (animator != null) {
                        if (hideAnimator == null) {
                            hideAnimator = ValueAnimator.ofFloat(indicatorScaleRatio, 1f)
                            hideAnimator?.addUpdateListener {
                                indicatorScale = it.animatedValue as Float
                                invalidate()
                            }
                        }
                        if (animator.isRunning) {
                            animator.cancel()
                        }
                        hideAnimator?.start()
                    }
                }
            }
        }
    }

    /**
     * 设置指示器格式
     */
    fun setPattern(format: String) {
        // Affects both the thumb label and the indicator text from the next redraw, since no
        // invalidate is issued here.
        decimalFormat.applyPattern(format)
    }

    /**
     * 通知监听器进度已更改
     *
     * @param fromUser      是否由用户触发的变化。
     * @param gradeProgress 更改的进度。
     */
    fun notifyProgressChanged(fromUser: Boolean, gradeProgress: Float) {
        // Called with fromUser true from touch handling and false from setProgressAnimated.
        onSeekBarChangeListener?.onProgressChanged(this, gradeProgress, fromUser)
    }


    /**
     * 为 SeekBar 定义进度变化监听器的接口。
     *
     *
     * 实现这个接口可以监听进度变化事件并作出相应的处理。
     */
    interface OnSeekBarChangeListener {
        /**
         * 在进度发生变化时调用。
         *
         * @param seekBar  进度变化的 SeekBar 实例。
         * @param progress 更新后的进度值。
         * @param fromUser 是否由用户触发的变化。
         */
        fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean)

        /**
         * 在开始拖动操作时调用。
         *
         * @param seekBar 开始拖动的 SeekBar 实例。
         */
        fun onStartTrackingTouch(seekBar: IndicatorSeekBar)

        /**
         * 在结束拖动操作时调用。
         *
         * @param seekBar 结束拖动的 SeekBar 实例。
         */
        fun onStopTrackingTouch(seekBar: IndicatorSeekBar)
    }


    /*下面都是绑定属性*/
    companion object {
        /**
         * 绑定SeekBar的progress
         *
         * @param view  SeekBar实例
         * @param float 新的progress值
         */
        @JvmStatic
        @BindingAdapter("isb_progress")
        fun bindProgress(view: IndicatorSeekBar, float: Float) {
            // Goes through the animated progress setter.
            view.progress = float
        }

        @JvmStatic
        @BindingAdapter("isb_progress_alpha")
        fun bindProgressAlpha(view: IndicatorSeekBar, float: Float) {
            // Treats the input as 0..255 and scales it to 0..100, so 255 gives 100 and 128 gives
            // about 50.2, still clamped to the bar's range.
            view.progress = float / 255 * 100
        }

        @JvmStatic
        @BindingAdapter("isb_progress_indicator")
        fun bindProgressIndicator(view: IndicatorSeekBar, float: Float) {
            // Sets moving before the value so the indicator bubble shows during the change. It
            // stays shown until a touch release or cancel, or another setMove(false).
            view.setMove(true)
            view.progress = float
        }

        @JvmStatic
        @BindingAdapter("isb_progress_no_anim")
        fun bindProgressNoAnim(view: IndicatorSeekBar, float: Float) {
            // Jumps straight to the value with no animation.
            view.setProgressAnimated(float, true)
        }

        @JvmStatic
        @BindingAdapter("tsb_isb_progress_alpha")
        fun bindTextSeekBarProgressAlpha(view: TextSeekBar, float: Float) {
            // Applies the same 0..255 to 0..100 conversion to the IndicatorSeekBar exposed by
            // TextSeekBar as isbSeekBar.
            view.isbSeekBar.progress = float / 255 * 100
        }
    }
}
