/*
 * Draws a horizontal seek bar for a Float value in a chosen range. It shows a track, a filled
 * segment from an origin value to the current value, a dot at the origin and a thumb, and it puts
 * the value as text above the thumb, or inside a bubble while the user drags. The view hands
 * measuring, layout, drawing and drawable state to a nested config object that holds all geometry,
 * colors and the paint. Every x coordinate comes from the track rectangle that layout computes in
 * onSizeChanged, so positions are only real after that call. A touch move turns the finger x into
 * a value, stores it, tells the listener and redraws.
 */
package com.ralsato.common_ui.simple

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.os.Looper
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Range
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.ralsato.common_ui.R
import java.text.DecimalFormat
import kotlin.math.ceil
import kotlin.math.roundToInt

class SimpleSeekBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    /**
     * Created on first access, which is the init block below; every property of the view reads and
     * writes this object.
     */
    private val config: SeekBarConfig by lazy { SeekBarConfig(this) }
    /**
     * Receives the start and end of each touch gesture and every change of progress; fromUser is
     * true only for changes that come from touch moves.
     */
    var onSeekBarChangeListener: OnSeekBarChangeListener? = null

    init {
        // 创建默认的背景、进度与滑块 drawable
        config.init()
    }

    /**
     * Setting goes through updateProgress with fromUser false, so the listener hears only of
     * values that differ from the current one.
     */
    var progress: Float
        get() = config.progress
        set(value) = updateProgress(value, false)

    /**
     * The origin value: the fill is drawn between it and progress, and the dot sits on it; an
     * equal value skips the redraw.
     */
    var originValues: Float
        get() = config.dotPosition
        set(value) {
            if (config.dotPosition == value) return
            config.dotPosition = value
            invalidate()
        }

    /**
     * Stretched over the whole track when drawn; a different instance replaces it and redraws.
     */
    var progressBackgroundDrawable: Drawable?
        get() = config.backgroundDrawable
        set(value) {
            if (value == config.backgroundDrawable) return
            config.backgroundDrawable = value
            invalidate()

        }

    /**
     * Stretched over the segment between origin and progress when drawn.
     */
    var progressDrawable: Drawable?
        get() = config.progressDrawable
        set(value) {
            if (value == config.progressDrawable) return
            config.progressDrawable = value
            invalidate()
        }

    /**
     * When set, it builds the shown text from the shared DecimalFormat and the progress; when
     * null, the DecimalFormat alone formats it. Setting it does not redraw, so the change shows on
     * the next draw.
     */
    var progressTextFormat: ((decimalFormat: DecimalFormat, progress: Float) -> String)?
        get() {
            return config.formatter
        }
        set(value) {
            config.formatter = value
        }

    /**
     * A new range pulls progress inside it, e.g. progress 150 with range 0..100 becomes 100; this
     * change is not reported to the listener.
     */
    var range: Range<Float>
        get() {
            return config.progressRange
        }
        set(value) {
            if (config.progressRange == value) return
            config.progressRange = value
            config.progress = config.progressRange.clamp(config.progress)
            invalidate()
        }

    /**
     * The single path for progress changes; an equal value returns early, so neither the listener
     * nor a redraw fires.
     */
    private fun updateProgress(value: Float, fromUser: Boolean) {
        if (value == config.progress) return
        config.progress = value
        onSeekBarChangeListener?.onProgressChanged(this, config.progress, fromUser)
        invalidate()
    }

    /**
     * Range.create throws IllegalArgumentException when min is greater than max.
     */
    fun setRangeValues(min: Float, max: Float) {
        val range = Range.create(min, max)
        this.range = range
    }

    /**
     * 设置范围后并把当前进度也一并修改
     */
    fun setRangeAndProgress(min: Float, max: Float, value: Float) {
        val config = config
        // 范围如果相同只设置进度
        if (config.progressRange.lower == min && config.progressRange.upper == max) {
            updateProgress(value, false)
            return
        }
        // 范围与进度一齐设置
        config.progress = value
        val range = Range.create(min, max)
        config.progressRange = range
        // Clamps only after the new range is stored, e.g. value -5 with range 0..10 stores 0.
        config.progress = config.progressRange.clamp(config.progress)
        invalidate()
    }

    /**
     * Passes the view's new state, such as pressed or enabled, to the three drawables so stateful
     * ones can change their look.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()

        config.updateDrawableState()
    }

    /**
     * Lets setters run on any thread: off the main thread the redraw is posted to the main thread
     * instead of being done directly.
     */
    override fun invalidate() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            postInvalidate()
            return
        }
        super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        config.draw(canvas)
    }

    /**
     * Width follows the default rules; height comes from measureHeight so wrap_content leaves room
     * for the thumb and the text.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            config.measureHeight(suggestedMinimumHeight, heightMeasureSpec)
        )
    }

    /**
     * Recomputes the track from the new size; drawing reads trackRect, so this must run before
     * positions are right.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        config.layout(w, h)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The base handler's result is ignored; returning true below keeps the gesture's later
        // events coming to this view.
        super.onTouchEvent(event)
        when (event.actionMasked) {
            // A down only starts tracking; progress first changes on a move, not at the touch
            // point.
            MotionEvent.ACTION_DOWN -> {
                config.dragging = true
                onSeekBarChangeListener?.onStartTrackingTouch(this)
            }
            MotionEvent.ACTION_MOVE -> {
                // Maps the finger x to a value clamped to the range, so dragging past either end
                // pins the value at lower or upper.
                val p = config.pixelToProgress(event.x)
                updateProgress(p, true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                config.dragging = false
                // The redraw removes the bubble and brings back the resting text that was hidden
                // during the drag.
                if (config.showBubble) {
                    invalidate()
                }
                onSeekBarChangeListener?.onStopTrackingTouch(this)
            }
            else -> {

            }
        }
        return true
    }

    /**
     * Changes the format of the progress text, e.g. "#.0" shows 42.6 with one decimal; an
     * exception from applyPattern is caught and not passed on.
     */
    fun setPattern(pattern: String) {
        try {
            config.decimalFormat.applyPattern(pattern)
        } catch (e: Exception) {
        }
    }

    /**
     * Holds all state and geometry of the bar; the view reads its fields and asks it to measure,
     * lay out and draw.
     */
    class SeekBarConfig(private val view: View) {
        var thumbDrawable: Drawable? = null
        var progressDrawable: Drawable? = null
        var backgroundDrawable: Drawable? = null

        /**
         * Thumb size in pixels; its width also sets the track inset, and draw moves it onto the
         * progress position.
         */
        val thumbRect = RectF(0f, 0f, dp(14f), dp(22f))

        @ColorInt
        var progressColor: Int =
            Color.parseColor("#F5F5F5")

        /**
         * Starts equal to dotPosition, in the middle of the default 0..100 range, so the fill
         * starts empty.
         */
        var progress = 50f

        var progressRange: Range<Float> = Range.create(0f, 100f)


        val progressRect = RectF()

        var trackHeight: Float = dp(2f)

        @ColorInt
        var backgroundColor = Color.parseColor("#CDCDCD")

        val trackRect = RectF()

        @ColorInt
        var dotColor = Color.parseColor("#F5F5F5")

        var dotPosition = 50f

        /**
         * Used as the stroke width of a round-capped point, so it is the dot's diameter.
         */
        var dotSize = dp(4f)

        var showDots = true

        @ColorInt
        var bubbleColor: Int = Color.parseColor("#B2B2B3")

        /**
         * Gap between the thumb top and the lower edge of the bubble text.
         */
        var bubbleOffset: Float = dp(16f)

        var bubbleWidth = dp(28f)

        var bubbleHeight = dp(28f)

        var bubbleRadius = dp(28f)

        var textSizeHighlight: Float = dp(12f)
        var textColor: Int = Color.WHITE

        var showBubble: Boolean = true

        /**
         * Text for both labels; with the default pattern "#", 42.6 shows as "43".
         */
        private fun formatProgressText(): String {
            return if (formatter == null) {
                decimalFormat.format(progress)
            } else {
                formatter!!.invoke(decimalFormat, progress)
            }
        }

        @ColorInt
        var textColorNormal = Color.parseColor("#969597")

        var showProgressText = true

        /**
         * Gap between the thumb top and the resting text; measure and layout count it as well.
         */
        var textOffset = 0f

        var textSize: Float = dp(12f)

        var formatter: ((decimalFormat: DecimalFormat, progress: Float) -> String)? = null

        /**
         * Shared by both text paths and handed to any formatter; the pattern "#" shows whole
         * numbers only.
         */
        val decimalFormat: DecimalFormat by lazy {
            val decimalFormat = DecimalFormat()
            decimalFormat.applyPattern("#")
            decimalFormat
        }

        private val textBounds: Rect by lazy { Rect() }
        /**
         * One paint serves dot, text and bubble, so each draw step sets color and size first; the
         * round cap makes the dot a circle.
         */
        private val textPaint: TextPaint by lazy {
            val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            textPaint.strokeCap = Paint.Cap.ROUND
            textPaint.strokeJoin = Paint.Join.ROUND
            textPaint.style = Paint.Style.FILL
            textPaint
        }

        /**
         * Makes init create its defaults only once.
         */
        private var initialized = false

        var showText = true

        val maxCornerRadius: Float = Float.MAX_VALUE

        /**
         * 进度值在进度条上对应的 X 坐标
         */
        private fun progressToX(progress: Float): Float {
            // E.g. range 0..100, track left 14 and width 200: progress 25 gives 14 + 0.25 * 200 =
            // 64. Values outside the range land on the ends, and an empty range puts every value
            // at the left.
            val len = rangeLength(progressRange)
            if (len == 0f) {
                return trackRect.left
            }
            return trackRect.left + (progressRange.clamp(progress) - progressRange.lower) / len * trackRect.width()
        }

        /**
         * Inverse of progressToX: on the same track, pixel 64 gives 25 and pixel 300 clamps to
         * 100; an empty range always gives its lower bound.
         */
        fun pixelToProgress(pixel: Float): Float {
            val len = rangeLength(progressRange)
            if (len == 0f) {
                return progressRange.lower
            }
            return progressRange.clamp(((pixel - trackRect.left) / trackRect.width()) * len + progressRange.lower)
        }

        /**
         * Multiplies by screen density and adds half a pixel.
         */
        private fun dp(dp: Float): Float {
            return dp * view.resources.displayMetrics.density + 0.5f
        }

        private fun rangeLength(range: Range<Float>): Float {
            return range.upper - range.lower
        }

        /**
         * For AT_MOST or UNSPECIFIED it returns the largest of: padding plus track, the minimum
         * height, and thumb height plus text height and offset; for EXACTLY it returns the given
         * size. E.g. density 2 with no text: the track gives 5, the thumb (44.5) gives 45, so 45
         * wins.
         */
        fun measureHeight(minHeight: Int, measureSpec: Int): Int {
            val heightMode = View.MeasureSpec.getMode(measureSpec)
            val heightSize = View.MeasureSpec.getSize(measureSpec)
            if (heightMode == View.MeasureSpec.AT_MOST || heightMode == View.MeasureSpec.UNSPECIFIED) {
                val requestHeight = (view.paddingTop + view.paddingBottom + trackHeight).ceil
                var thumbRequestHeight = thumbRect.height().ceil

                if (showProgressText) {
                    textPaint.color = textColorNormal
                    textPaint.textSize = textSize
                    // The height of the digit 0 is used as the text height, whatever the current
                    // value is.
                    textPaint.getTextBounds("0", 0, 1, textBounds)
                    thumbRequestHeight += textBounds.height() + textOffset.ceil
                }

                return requestHeight.coerceAtLeast(minHeight)
                    .coerceAtLeast(thumbRequestHeight)

            }
            return heightSize
        }

        /**
         * Background and fill become PaintDrawables in their colors with the largest corner
         * radius; the thumb comes from resources. Only null slots are filled.
         */
        fun init() {
            if (initialized) {
                return
            }
            initialized = true
            if (backgroundDrawable == null) {
                val paintDrawable = PaintDrawable(backgroundColor)
                paintDrawable.setCornerRadius(maxCornerRadius)
                backgroundDrawable = paintDrawable
            }

            if (progressDrawable == null) {
                val paintDrawable = PaintDrawable(progressColor)
                paintDrawable.setCornerRadius(maxCornerRadius)
                progressDrawable = paintDrawable

            }

            if (thumbDrawable == null) {
                thumbDrawable = ContextCompat.getDrawable(view.context, R.drawable.ic_simple_thump)
            }
        }

        @Suppress("SameParameterValue")
        private fun setRectSorted(rectF: RectF, left: Float, right: Float) {
            if (left < right) {
                rectF.set(left, rectF.top, right, rectF.bottom)
            } else {
                rectF.set(right, rectF.top, left, rectF.bottom)
            }
        }

        /**
         * Centers the bar inside the padding, e.g. height 100, paddingTop 20, paddingBottom 0
         * gives centerY 60.
         */
        fun layout(width: Int, height: Int) {
            var centerY = height / 2f + view.paddingTop / 2f - view.paddingBottom / 2f

            if (showProgressText) {
                textPaint.color = textColorNormal
                textPaint.textSize = textSize
                textPaint.getTextBounds("0", 0, 1, textBounds)
                // progress 与 text 放不下时，中心下移
                val progressHeight = maxOf(thumbRect.height(), trackHeight)
                val needHeight = textBounds.height() + textOffset
                // When the room left beside the thumb is less than twice the text height, the bar
                // moves down by half the text height to make room for the text above the thumb.
                if (height - view.paddingTop - view.paddingBottom - progressHeight < needHeight * 2) {
                    centerY += needHeight / 2f
                }
            }
            // Inset by half the thumb width on each side, so the thumb, centered on either end,
            // stays within the padding.
            trackRect.set(
                view.paddingStart + thumbRect.width() / 2,
                centerY - trackHeight / 2,
                width - view.paddingEnd - thumbRect.width() / 2,
                centerY + trackHeight / 2
            )
            progressRect.set(trackRect)
            // Fills from the origin to progress; draw recomputes this each frame.
            setRectSorted(progressRect, progressToX(dotPosition), progressToX(progress))
        }

        /**
         * Returns true only when a stateful drawable reports that its look changed.
         */
        private fun setDrawableState(drawable: Drawable?, state: IntArray): Boolean {
            drawable ?: return false
            if (drawable.isStateful) {
                return drawable.setState(state)
            }
            return false
        }

        private fun setDrawableBounds(drawable: Drawable?, bounds: RectF) {
            drawable?.setBounds(
                bounds.left.round,
                bounds.top.round,
                bounds.right.round,
                bounds.bottom.round
            )
        }

        private fun centerRectAt(rectF: RectF, centerX: Float, centerY: Float) {
            rectF.offsetTo(centerX - rectF.width() / 2, centerY - rectF.height() / 2)
        }

        /**
         * All three results are taken before the test, so each drawable gets the state even when
         * an earlier one already changed.
         */
        fun updateDrawableState() {
            val state = view.drawableState
            val b1 = setDrawableState(backgroundDrawable, state)
            val b2 = setDrawableState(progressDrawable, state)
            val b3 = setDrawableState(thumbDrawable, state)
            if (b3 || b1 || b2) {
                view.invalidate()
            }
        }

        /**
         * True from down until up or cancel; it chooses the bubble over the resting text.
         */
        var dragging = false

        fun draw(canvas: Canvas) {
            // E.g. origin 50 and progress 20 fills from the x of 20 to the x of 50.
            setRectSorted(progressRect, progressToX(dotPosition), progressToX(progress))

            // thumb rect
            centerRectAt(thumbRect, progressToX(progress), progressRect.centerY())

            // Bounds are rounded to whole pixels; the order below paints later items on top:
            // track, fill, dot, thumb, then text and bubble.
            setDrawableBounds(backgroundDrawable, trackRect)
            setDrawableBounds(progressDrawable, progressRect)
            setDrawableBounds(thumbDrawable, thumbRect)

            backgroundDrawable?.draw(canvas)
            progressDrawable?.draw(canvas)

            drawDot(canvas)

            thumbDrawable?.draw(canvas)

            drawProgressText(canvas)

            drawBubble(canvas)
        }

        /**
         * Drawn only while dragging and only when showBubble is set.
         */
        private fun drawBubble(canvas: Canvas) {
            if (!showBubble) {
                return
            }
            if (!dragging) {
                return
            }
            textPaint.textSize = textSizeHighlight
            val progressText = formatProgressText()
            textPaint.getTextBounds(progressText, 0, progressText.length, textBounds)
            // Centered on the thumb, then clamped so the text neither starts left of the track nor
            // ends right of it.
            var textStart = thumbRect.centerX() - textBounds.width() / 2
            // textBounds.top is negative (above the baseline), so this baseline puts the text's
            // lower edge bubbleOffset above the thumb top.
            var textBottom =
                thumbRect.top - textBounds.height() - textBounds.top - bubbleOffset

            if (textStart < trackRect.left) {
                textStart = trackRect.left
            } else if (textStart > trackRect.right - textBounds.width()) {
                textStart = trackRect.right - textBounds.width()
            }

            // drawText places the text origin, not the ink, so the ink's left offset is taken off
            // to make the ink start at textStart.
            textStart -= textBounds.left

            // 背景
            textPaint.color = bubbleColor
            // Center of the ink; the rounded bubbleWidth by bubbleHeight rectangle is drawn around
            // it, under the text.
            val textCenterX = textStart + textBounds.left + textBounds.width() / 2
            val textCenterY = textBottom + textBounds.top + textBounds.height() / 2
            canvas.drawRoundRect(
                textCenterX - bubbleWidth / 2,
                textCenterY - bubbleHeight / 2,
                textCenterX + bubbleWidth / 2,
                textCenterY + bubbleHeight / 2,
                bubbleRadius,
                bubbleRadius,
                textPaint
            )
            // 文字
            textPaint.color = textColor
            textPaint.textSize = textSizeHighlight
            canvas.drawText(
                progressText,
                textStart, textBottom, textPaint
            )
        }

        /**
         * Drawn at the origin value on the track's vertical center, over the fill and under the
         * thumb.
         */
        private fun drawDot(canvas: Canvas) {
            if (!showDots) {
                return
            }
            textPaint.color = dotColor
            textPaint.strokeWidth = dotSize
            canvas.drawPoint(progressToX(dotPosition), trackRect.centerY(), textPaint)
        }

        /**
         * Hidden while the bubble shows the value, so only one label appears at a time.
         */
        private fun drawProgressText(canvas: Canvas) {
            if (!showText) {
                return
            }
            if (dragging && showBubble) {
                return
            }
            textPaint.color = textColorNormal
            textPaint.textSize = textSize

            val progressText = formatProgressText()
            textPaint.getTextBounds(progressText, 0, progressText.length, textBounds)


            var textStart = thumbRect.centerX() - textBounds.width() / 2
            // Same placement as the bubble text, with textOffset as the gap above the thumb.
            val textBottom =
                thumbRect.top - textBounds.height() - textBounds.top - textOffset
            if (textStart < trackRect.left) {
                textStart = trackRect.left
            } else if (textStart > trackRect.right - textBounds.width()) {
                textStart = trackRect.right - textBounds.width()
            }

            textStart -= textBounds.left

            canvas.drawText(
                progressText,
                textStart, textBottom, textPaint
            )
        }
    }

    /**
     * Implemented by callers; onProgressChanged fires only when the stored value really changes.
     */
    interface OnSeekBarChangeListener {
        fun onStartTrackingTouch(seekBar: SimpleSeekBar)
        fun onStopTrackingTouch(seekBar: SimpleSeekBar)
        fun onProgressChanged(seekBar: SimpleSeekBar, progress: Float, fromUser: Boolean)
    }
}

/**
 * Rounds to the nearest int, for drawable bounds.
 */
private val Float.round: Int
    get() = this.roundToInt()

/**
 * Rounds up to a whole pixel, e.g. 4.5 gives 5.
 */
private val Float.ceil: Int
    get() = ceil(this).roundToInt()
