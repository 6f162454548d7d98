package com.ralsato.common_ui.colorpicker.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import colorpicker.model.ColorObservable
import colorpicker.model.ColorObserver
import colorpicker.model.HasColorObservable
import colorpicker.model.RgbaColor
import com.ralsato.common_ui.R
import com.ralsato.common_ui.utils.UiUtils

/**
 * Holds the picker's colour state and shows it as a swatch over a checkerboard. Every control
 * writes through it, naming itself as the source, so that the observers skip the control that
 * made the change.
 */
class PreviewColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), HasColorObservable, ColorObserver {

    override val colorObservable = ColorObservable(Color.WHITE)

    /** The ARGB colour. */
    val rgbaColor: Int
        get() = colorObservable.rgbaColor.rgbaColor

    /** The colour at full opacity. */
    val rgbColor: Int
        get() = colorObservable.rgbaColor.rgbColor

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val checkerPaint by lazy(LazyThreadSafetyMode.NONE) {
        UiUtils.createCheckerPaint(
            UiUtils.dpToPx(5f).toInt().coerceAtLeast(1),
            UiUtils.getColorCompat(context, R.color.chessboard_0),
            UiUtils.getColorCompat(context, R.color.chessboard_1)
        )
    }

    init {
        colorObservable.addObserver(this)
    }

    /**
     * channel 0 red, 1 green, 2 blue (0 to 255), 3 alpha as a percentage (0 to 100).
     */
    fun onChannelChanged(src: Any?, value: Int, channel: Int) {
        colorObservable.value = src
        when (channel) {
            0 -> colorObservable.setRed(value)
            1 -> colorObservable.setGreen(value)
            2 -> colorObservable.setBlue(value)
            3 -> colorObservable.setAlpha(Math.round(value * 255 / 100f))
        }
    }

    /** An RGB colour from the hex field; the alpha stays. */
    fun setHexColor(src: Any?, @ColorInt color: Int) {
        colorObservable.value = src
        colorObservable.setRgbKeepAlpha(color)
    }

    /** A colour picked from the grid, spectrum, list or screen; the alpha stays. */
    fun setColor(src: Any?, @ColorInt color: Int) {
        colorObservable.value = src
        colorObservable.setRgbKeepAlpha(color)
    }

    override fun onColorChanged(observable: ColorObservable, rgbaColor: RgbaColor) {
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = UiUtils.dpToPx(36f).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        val radius = UiUtils.dpToPx(6f)
        canvas.drawRoundRect(rect, radius, radius, checkerPaint)
        paint.color = rgbaColor
        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}
