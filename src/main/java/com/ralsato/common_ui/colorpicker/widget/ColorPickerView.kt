/*
 * Shows a ring that samples colors from a screenshot of the host activity's window and reports the
 * picked color to a ColorValueListener. On attach it captures the decor view's drawing cache into
 * a bitmap, cropped to the visible frame. A picking step maps a point in the view proportionally
 * onto that bitmap and reads the pixel, and onDraw paints the ring in that color. show() starts
 * tracking and picks at the center. Dragging moves the ring by the finger's delta, and lifting the
 * finger reports the result and hides the view. A pick needs both a live bitmap and a known view
 * size, so it is retried after each of these arrives.
 */
package com.ralsato.common_ui.colorpicker.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import colorpicker.model.ColorValueListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class ColorPickerView : View {

    /**
     * Only this constructor sets activity; the other constructors leave it null, so no screenshot
     * is taken and no pick ever succeeds.
     */
    constructor(activity: FragmentActivity) : this(activity, null, 0) {
        this.activity = activity
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    )

    /**
     * Set true by any move since the last down, so a tap without dragging does not report a color
     * on release.
     */
    private var tracking = false
    var onColorChangeListener: ColorValueListener? = null  //设置颜色变化监听回调
    /**
     * 屏幕截图
     */
    private var bitmap: Bitmap? = null
    /**
     * The ARGB pixel read from the bitmap; it stays 0 until the first successful pick.
     */
    private var pickedColor: Int = 0
    /**
     * Set false by show() and true by the next onDraw, so touches are ignored until the ring has
     * been drawn once.
     */
    private var ready = false

    private val colorPickPaint: Paint by lazy {
        Paint(
            Paint.ANTI_ALIAS_FLAG
        ).apply {
            style = Paint.Style.STROKE
            strokeWidth = 80f
        }
    }

    private val colorPickBgPaint: Paint by lazy {
        Paint(
            Paint.ANTI_ALIAS_FLAG
        ).apply {
            style = Paint.Style.STROKE
            // The stroke is 4px wider than the 80px colored stroke at the same radius, which
            // leaves a 2px black edge on each side of the ring.
            strokeWidth = 84f
            color = Color.BLACK
        }
    }

    private val currentPointPaint: Paint by lazy {
        Paint(
            Paint.ANTI_ALIAS_FLAG
        ).apply {
            style = Paint.Style.STROKE
            strokeWidth = 10f
            color = Color.BLACK
            strokeJoin = Paint.Join.ROUND
        }
    }

    /**
     * 当前坐标
     */
    private val currentPoint = PointF(-1000f, -1000f)

    /**
     * 像素坐标
     */
    private val bitmapPoint = Point(-1, -1)

    /**
     * 取色框坐标
     */
    private val viewRect by lazy {
        Rect()
    }
    /**
     * The last finger position; drags move currentPoint by the difference from it, not to the
     * finger itself.
     */
    private val touchOrigin = PointF()

    private var activity: FragmentActivity? = null

    init {
        ViewConfiguration.get(context)
    }

    /**
     * This is called from show, onSizeChanged and after capture, so whichever of size and bitmap
     * becomes available last triggers the pick. Because changed is left false, no listener
     * callback fires here.
     */
    private fun pickCenterColor() {
        if (viewRect.isEmpty) {
            return
        }
        bitmap?.let {
            if (it.isRecycled) {
                return
            }
        } ?: return
        pickColorAt(viewRect.centerX().toFloat(), viewRect.centerY().toFloat())
    }

    /**
     * Example: currentPoint (540,960), touchOrigin (100,100), finger at (110,95) gives a pick at
     * (550,955), and the origin becomes (110,95).
     */
    private fun dragPoint(x: Float, y: Float) {
        val dx = x - touchOrigin.x
        val dy = y - touchOrigin.y
        if (dx == 0f && dy == 0f) {
            return
        }
        pickColorAt(currentPoint.x + dx, currentPoint.y + dy)
        touchOrigin.set(x, y)
    }

    /**
     * Returns true only when the point actually moved and was picked; the same point, no bitmap, a
     * recycled bitmap or an empty size all return false.
     */
    private fun pickColorAt(x: Float, y: Float, changed: Boolean = false): Boolean {
        val bitmap = bitmap ?: return false
        if (bitmap.isRecycled) {
            return false
        }
        if (x != currentPoint.x || y != currentPoint.y) {
            if (viewRect.isEmpty) {
                return false
            }
            // Scales the view coordinate to a bitmap coordinate. With a 1080-wide bitmap in a
            // 540-wide view, x=270 maps to 540. Clamping then keeps off-edge points such as -1000
            // on the edge pixel.
            val tx = (bitmap.width * x / viewRect.width()).roundToInt()
            val ty = (bitmap.height * y / viewRect.height()).roundToInt()
            val px = tx.coerceIn(0, bitmap.width - 1)
            val py = ty.coerceIn(0, bitmap.height - 1)
            // The pixel is read again only when the sample lands on a different pixel.
            if (!bitmapPoint.equals(px, py)) {
                pickedColor = bitmap.getPixel(px, py)
                bitmapPoint.set(px, py)
            }
            currentPoint.set(x, y)
            if (changed) {
                onColorChangeListener?.onValueChanged(
                    this, pickedColor, true
                )
            }
            invalidate()
            return true
        }
        return false
    }

    /**
     * 显示取色框并从中心取色
     */
    fun show() {
        onColorChangeListener?.onStartTrackingTouch()
        // Touches are blocked until the redraw that follows this call.
        ready = false
        visibility = View.VISIBLE
        pickCenterColor()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val activity = activity ?: return
        activity.lifecycleScope.launch {
            val rootView = activity.window.decorView
            withContext(Dispatchers.Main) {
                // The decor view's own cache setting is saved here and restored after the capture.
                val decorViewCacheEnabled = rootView.isDrawingCacheEnabled
                rootView.isDrawingCacheEnabled = true

                rootView.buildDrawingCache()
                rootView.drawingCache?.let { drawingCache ->
                    val rect = Rect()
                    rootView.getWindowVisibleDisplayFrame(rect)
                    // Crops to the visible display frame when it is known; otherwise the whole
                    // cache is copied.
                    bitmap = if (rect.isEmpty) {
                        Bitmap.createBitmap(drawingCache)
                    } else {
                        Bitmap.createBitmap(
                            drawingCache, rect.left, rect.top, rect.width(), rect.height(), null, true
                        )
                    }
                }

                rootView.isDrawingCacheEnabled = decorViewCacheEnabled
            }
            // The view may have been detached while this ran; recycling the new bitmap makes later
            // picks return early.
            if (!isAttachedToWindow) {
                bitmap?.recycle()
                return@launch
            }
            try {
                pickCenterColor()
            } catch (e: Exception) {
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After recycling, picks see isRecycled and do nothing until a new attach captures again.
        bitmap?.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        colorPickPaint.color = pickedColor
        canvas.drawPoint(
            currentPoint.x, currentPoint.y, currentPointPaint
        )
        // The black circle goes first so the colored circle covers its middle and only the wider
        // black edges remain.
        canvas.drawCircle(
            currentPoint.x, currentPoint.y, 200f, colorPickBgPaint
        )
        canvas.drawCircle(
            currentPoint.x, currentPoint.y, 200f, colorPickPaint
        )
        ready = true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This sets the view size that pickColorAt divides by to map view coordinates into the
        // bitmap.
        viewRect.set(
            0, 0, w, h
        )
        pickCenterColor()
    }

    /**
     * currentPoint会随着手指的移动而移动
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The result of the base class is ignored; returning true keeps the move and up events of
        // the gesture coming here.
        super.onTouchEvent(event)
        if (!ready) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Only the origin is recorded, so the ring does not jump to where the finger
                // lands.
                tracking = false
                touchOrigin.set(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                tracking = true
                dragPoint(event.x, event.y)
            }
            MotionEvent.ACTION_UP -> {
                if (tracking) {
                    onColorChangeListener?.onValueChanged(
                        this, pickedColor, true
                    )
                }
                onColorChangeListener?.onStopTrackingTouch(
                    this
                )
                // Moving the point off screen makes the next show() center pick differ from
                // currentPoint, so pickColorAt does not reject it as unchanged.
                currentPoint.set(-1000f, -1000f)
                visibility = View.GONE
            }
        }
        return true
    }
}
