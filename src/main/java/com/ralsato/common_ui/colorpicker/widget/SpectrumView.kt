/*
 * Draws a hue-by-brightness bitmap off the main thread once updateSize gives it a size, then
 * paints a ring marker over it in onDraw. Touches move the marker and report the colour under it
 * to the listener, with start and stop calls around each gesture. Colour changes from the shared
 * observable move the marker unless this view is recorded as their source. The bitmap, the marker
 * position and the scratch hsv array are the state these paths share, and only colorAt and
 * onColorChanged use hsv.
 */
package com.ralsato.common_ui.colorpicker.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import colorpicker.model.ColorObservable
import colorpicker.model.ColorObserver
import colorpicker.model.ColorValueListener
import colorpicker.model.RgbaColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The spectrum page of the picker: hue runs across the width, brightness falls from full at the
 * top to black at the bottom. A touch picks the colour under the finger; a colour set elsewhere
 * moves the marker to it.
 */
class SpectrumView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ColorObserver {

    /**
     * Receives touch gestures; when null, touches still move the marker but report nothing.
     */
    private var listener: ColorValueListener? = null
    /**
     * Null until the first background draw finishes, and onDraw leaves it out until then.
     */
    private var spectrum: Bitmap? = null
    private val hsv = FloatArray(3)
    /**
     * A negative x means no marker has been placed yet, so onDraw draws only the spectrum.
     */
    private var markerX = -1f
    private var markerY = -1f
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = Color.WHITE
    }

    fun setOnColorChangeListener(listener: ColorValueListener?) {
        this.listener = listener
    }

    /** Takes the given size (the grid page's) and draws the spectrum for it off the main thread. */
    fun updateSize(width: Int, height: Int, scope: CoroutineScope) {
        // Bitmap.createBitmap rejects a zero or negative size, so such calls do nothing.
        if (width <= 0 || height <= 0) return
        // When layout params exist, they are resized in place and set again, which requests a new
        // layout.
        layoutParams = layoutParams?.also {
            it.width = width
            it.height = height
        }
        // After withContext the block resumes on the scope's dispatcher, so spectrum and
        // invalidate run there; the scope must run on the main thread.
        scope.launch {
            val bitmap = withContext(Dispatchers.Default) { drawSpectrum(width, height) }
            spectrum = bitmap
            invalidate()
        }
    }

    private fun drawSpectrum(width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The stops are hues 0, 60 and on to 300, with 360 wrapping to 0. The seventh stop is red
        // again, so the right edge meets the left.
        val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f % 360f, 1f, 1f)) }
        hues[6] = Color.RED
        val paint = Paint()
        paint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, hues, null, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        // The second pass darkens toward the bottom. It is clear at the top, which keeps full
        // brightness, and black at the bottom, which gives value 0.
        paint.shader = LinearGradient(0f, 0f, 0f, height.toFloat(), Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        return bitmap
    }

    private fun colorAt(x: Float, y: Float): Int {
        // Maps x to hue and y to value, with saturation fixed at 1. For example, width 400, x 100,
        // height 300 and y 75 give hue 0.25 * 359.9 ≈ 90 and value 0.75. The 359.9 keeps the right
        // edge below 360.
        hsv[0] = (x / width).coerceIn(0f, 1f) * 359.9f
        hsv[1] = 1f
        hsv[2] = 1f - (y / height).coerceIn(0f, 1f)
        return Color.HSVToColor(hsv)
    }

    override fun onColorChanged(observable: ColorObservable, rgbaColor: RgbaColor) {
        // Skips changes this view made itself, since pick has already placed the marker. It also
        // skips changes before layout, when there is no size to place the marker in.
        if (observable.value == this || width == 0 || height == 0) return
        // The saturation from the conversion is dropped, and only hue and value place the marker;
        // hue 180 at width 360 gives x 180.
        Color.colorToHSV(rgbaColor.rgbColor, hsv)
        markerX = hsv[0] / 360f * width
        markerY = (1f - hsv[2]) * height
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        spectrum?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        if (markerX >= 0f) {
            canvas.drawCircle(markerX, markerY, 12f, markerPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over a drag that starts here.
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onStartTrackingTouch(this)
                pick(event)
            }
            MotionEvent.ACTION_MOVE -> pick(event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Up and cancel also report the last position before the stop call.
                pick(event)
                listener?.onStopTrackingTouch(this)
            }
        }
        // Consumes every event, so move and up keep arriving after down.
        return true
    }

    private fun pick(event: MotionEvent) {
        // Clamped so that a drag past an edge holds the marker on that edge and colorAt gets
        // fractions within 0 to 1.
        markerX = event.x.coerceIn(0f, width.toFloat())
        markerY = event.y.coerceIn(0f, height.toFloat())
        invalidate()
        listener?.onValueChanged(this, colorAt(markerX, markerY), true)
    }
}
