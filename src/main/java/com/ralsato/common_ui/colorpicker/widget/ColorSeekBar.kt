/*
 * Keeps one integer value from 0 to maxValue, drawn as a thumb on a rounded track filled with a
 * horizontal gradient from startColor to endColor. onSizeChanged insets the track by half the
 * height at each end and rebuilds the gradient to span it. A touch maps x along the track to a
 * value, and each change goes to the listener. colorMode is read from the layout attributes in
 * init, and maxValue follows it: 100 for mode 3, otherwise 255.
 */
package com.ralsato.common_ui.colorpicker.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import colorpicker.model.ColorSeekBarListener
import com.ralsato.common_ui.R
import com.ralsato.common_ui.utils.UiUtils

/**
 * A slider for one channel of the picked colour: colorMode 0 red, 1 green, 2 blue (0 to 255) or
 * 3 alpha (0 to 100 percent). The track shows the gradient set by setColors, the alpha track over
 * a checkerboard. A drag reports the value and the channel (colorMode) to the listener.
 */
class ColorSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var colorMode: Int = 0

    /**
     * Read on every use, so it follows a later change to colorMode; value is not re-clamped then.
     */
    private val maxValue: Int
        get() = if (colorMode == 3) 100 else 255

    private var value = 0

    @ColorInt
    private var startColor = Color.BLACK

    @ColorInt
    private var endColor = Color.WHITE
    private var listener: ColorSeekBarListener? = null
    private val trackRect = RectF()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Built on first use, which happens only when an alpha-mode bar draws.
     */
    private val checkerPaint by lazy(LazyThreadSafetyMode.NONE) {
        UiUtils.createCheckerPaint(
            UiUtils.dpToPx(4f).toInt().coerceAtLeast(1),
            UiUtils.getColorCompat(context, R.color.chessboard_0),
            UiUtils.getColorCompat(context, R.color.chessboard_1)
        )
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ColorSeekBar)
        colorMode = a.getInt(R.styleable.ColorSeekBar_csb_colorMode, 0)
        a.recycle()
        // Set after colorMode is read, so an alpha bar starts at 100 and a colour bar at 255.
        value = maxValue
        // Until setColors is called, an alpha bar's gradient starts transparent, so the
        // checkerboard shows through.
        if (colorMode == 3) startColor = Color.TRANSPARENT
    }

    fun setOnColorSeekBarChangeListener(listener: ColorSeekBarListener?) {
        this.listener = listener
    }

    fun getCurrentValue(): Int = value

    /** Moves the thumb without telling the listener. */
    fun setCurrentValue(value: Int) {
        // Example: 300 becomes 255 on a colour bar and 100 on an alpha bar.
        this.value = value.coerceIn(0, maxValue)
        invalidate()
    }

    fun setColors(@ColorInt start: Int, @ColorInt end: Int) {
        startColor = start
        endColor = end
        // Before the first size change the track is empty; onSizeChanged rebuilds the gradient
        // once the track is set.
        updateShader()
        invalidate()
    }

    private fun updateShader() {
        trackPaint.shader = LinearGradient(
            trackRect.left, 0f, trackRect.right, 0f, startColor, endColor, Shader.TileMode.CLAMP
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 24 dp tall unless the parent fixes the height.
        val height = resolveSize(UiUtils.dpToPx(24f).toInt(), heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Insetting by half the height keeps a thumb at either end inside the view; a height of 48
        // gives a track from y 16 to 32.
        val radius = h / 2f
        val trackHeight = h / 3f
        trackRect.set(
            paddingLeft + radius, (h - trackHeight) / 2f,
            w - paddingRight - radius, (h + trackHeight) / 2f
        )
        updateShader()
    }

    override fun onDraw(canvas: Canvas) {
        val corner = trackRect.height() / 2f
        if (colorMode == 3) {
            // The checkerboard goes under the gradient.
            canvas.drawRoundRect(trackRect, corner, corner, checkerPaint)
        }
        canvas.drawRoundRect(trackRect, corner, corner, trackPaint)
        // Example: value 128 of 255 on a 300 px track puts the centre about 150.6 px past its left
        // edge.
        val cx = trackRect.left + trackRect.width() * value / maxValue
        val cy = height / 2f
        // One pixel less so the 1 px outline is not clipped.
        val radius = height / 2f - 1f
        thumbPaint.style = Paint.Style.FILL
        thumbPaint.color = Color.WHITE
        canvas.drawCircle(cx, cy, radius, thumbPaint)
        thumbPaint.style = Paint.Style.STROKE
        thumbPaint.strokeWidth = 1f
        thumbPaint.color = Color.GRAY
        canvas.drawCircle(cx, cy, radius, thumbPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onStartTrackingTouch(this)
                updateFromTouch(event.x)
            }
            MotionEvent.ACTION_MOVE -> updateFromTouch(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                updateFromTouch(event.x)
                parent?.requestDisallowInterceptTouchEvent(false)
                listener?.onStopTrackingTouch(this)
            }
        }
        // Returns true while enabled, so this view receives the whole gesture.
        return true
    }

    private fun updateFromTouch(x: Float) {
        // Before layout there is no track to map onto.
        if (trackRect.width() <= 0f) return
        val fraction = ((x - trackRect.left) / trackRect.width()).coerceIn(0f, 1f)
        // Example: a touch halfway along gives 127.5, which rounds to 128.
        val newValue = Math.round(fraction * maxValue)
        // The listener hears only real changes, with true as the last argument.
        if (newValue != value) {
            value = newValue
            invalidate()
            listener?.onSeekBarChanged(this, value, colorMode, true)
        }
    }
}
