/*
 * Picks a color with a hue ring and a thumb disc. The thumb's angle around the ring center gives
 * the hue, and its distance from the center as a fraction of ringDrawer.midRadius gives the value;
 * saturation and alpha come only from setters. hue, saturation, value and colorAlpha are the
 * source of truth, and computeColor rebuilds color from them. Touch moves thumbRect first and
 * reads hue and value back from it, while setters store HSV first and then place the thumb with
 * positionThumb. Each accepted change calls onColorChanged, with true for touch and false for
 * setters.
 */
package com.ralsato.common_ui.palette

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import androidx.annotation.Nullable
import androidx.annotation.Size
import com.ralsato.common_ui.R
import palette.RingGeometry
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import app.palette.listener.RoundColorSelectListener

/**
 * 圆形颜色选择，外环为色调渐变
 */
class RoundColorSelectView(
    context: Context,
    @Nullable attrs: AttributeSet?,
    defStyleAttr: Int
) : View(context, attrs, defStyleAttr) {

    /**
     * Shared by the ring and the thumb, so onDraw resets its style and shader on every pass.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 几何计算
    private val ringDrawer: RingGeometry = RingGeometry()

    // 选择圆圈区域
    private val thumbRect = RectF()

    // 色环渐变
    private var sweepGradient: SweepGradient? = null

    // 检测按下区域孩子区域，如果为true并且在圆圈圈中再进行选取，为false 按下后直接直接移动选取
    var isCheckDownThumb = true

    var onColorChangeListener: RoundColorSelectListener? = null

    // 是否正在拖动
    private var tracking = false

    /**
     * Degrees clockwise on screen from the positive x axis, because view y grows downward; 270
     * puts the thumb straight above the center.
     */
    @FloatRange(from = 0.0, to = 360.0)
    private var hue = 270.0

    @FloatRange(from = 0.0, to = 1.0)
    private var saturation = 1.0

    @FloatRange(from = 0.0, to = 1.0)
    private var value = 1.0

    // alpha值
    @IntRange(from = 0, to = 255)
    private var colorAlpha = 255

    /**
     * computeColor replaces this at first layout; until then getColor returns this literal.
     */
    @ColorInt
    private var color = Color.rgb(127, 0, 254)

    /**
     * 色调步数
     */
    var hueStep = 1.0
        set(value) {
            field = value
            setHsv(hue, saturation, this.value)
        }

    /**
     * 取值步数
     */
    var valueStep = 0.01
        set(value) {
            field = value
            setHsv(hue, saturation, this.value)
        }

    /**
     * 环圈宽
     */
    var ringWidth: Float = DEFAULT_RING_WIDTH
        set(value) {
            field = value
            // The outer radius is half the shorter side minus half the stroke, and the two radii
            // passed on are that minus ringWidth/2 and minus 3*ringWidth/2. Example: a 400x400
            // view with stroke 0 and ringWidth 40 gives 180 and 140. With a zero size before
            // layout these are provisional until onSizeChanged.
            val size = (width.coerceAtMost(height) / 2F) - strokeWidth / 2
            val d = value / 2F
            ringDrawer.update(ringDrawer.centerX, ringDrawer.centerY, size - d, size - d * 3)
            invalidate()
        }

    /**
     * 描边宽
     */
    var strokeWidth = 0F
        set(value) {
            field = value
            // Same computation as the ringWidth setter, using the new stroke and the current
            // ringWidth.
            val size = (width.coerceAtMost(height) / 2F) - value / 2
            val d = ringWidth / 2F
            ringDrawer.update(ringDrawer.centerX, ringDrawer.centerY, size - d, size - d * 3)
            invalidate()
        }

    @ColorInt
    var strokeColor: Int = Color.BLACK
        set(value) {
            field = value
            invalidate()
        }

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.RoundColorSelectView)
            ringWidth = array.getDimension(R.styleable.RoundColorSelectView_rcsv_ring_width, DEFAULT_RING_WIDTH)
            strokeWidth = array.getDimension(R.styleable.RoundColorSelectView_rcsv_stroke_width, strokeWidth)
            strokeColor = array.getColor(R.styleable.RoundColorSelectView_rcsv_stroke_color, strokeColor)
            hueStep = array.getFloat(R.styleable.RoundColorSelectView_rcsv_hue_step, hueStep.toFloat()).toDouble()
            valueStep = array.getFloat(R.styleable.RoundColorSelectView_rcsv_value_step, valueStep.toFloat()).toDouble()
            isCheckDownThumb = array.getBoolean(R.styleable.RoundColorSelectView_rcsv_check_down_thumb, isCheckDownThumb)
            array.recycle()
        }
    }

    @IntRange(from = 0, to = 255)
    fun getColorAlpha(): Int {
        return colorAlpha
    }

    @ColorInt
    fun getColor(): Int {
        return color
    }

    @Size(3)
    fun getHSV(): FloatArray {
        // Builds a new array on each call, narrowing the Double components to Float.
        return floatArrayOf(hue.toFloat(), saturation.toFloat(), value.toFloat())
    }

    fun getHue(): Double {
        return hue
    }

    fun getSaturation(): Double {
        return saturation
    }

    fun getValue(): Double {
        return value
    }

    /**
     * The primary constructor has no defaults, so these chain to it for creation from code and
     * from XML.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, @Nullable attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * 创建色调数组
     */
    private fun createHueColors(): IntArray {
        // One color per whole degree, at full saturation and value. SweepGradient spreads them
        // evenly clockwise from the positive x axis, so the ring color at an angle roughly matches
        // the hue that angle yields.
        val colors = IntArray(360)
        for (i in 0..359) {
            colors[i] = Color.HSVToColor(
                floatArrayOf(i.toFloat(), 1f, 1f)
            )
        }
        return colors
    }

    private fun normalizeHue(newHue: Double) {
        // 色调步数
        val hueStep = hueStep
        // Truncates toward zero to a multiple of hueStep, and a non-positive step skips this.
        // Example: with step 5, 47.9 becomes 45; with step 1, an atan2 result of -90.7 becomes
        // -90, which the wrap below turns into 270.
        val temp = if (hueStep > 0) {
            (newHue / hueStep).toInt() * hueStep
        } else {
            newHue
        }
        hue = temp
        // There is a single wrap: values below 0 gain 360 and values above 360 lose 360, while
        // exactly 360 is kept.
        when {
            temp < 0 -> {
                // 超过最小值
                hue = temp + 360f
            }

            temp > 360 -> {
                // 超过最大值
                hue = temp - 360f
            }
        }
    }

    private fun updateFromTouch(x: Float, y: Float): Boolean {
        // The old hue, value and thumb center are saved so that a touch which changes nothing
        // after quantizing can put the thumb back.
        val oHue = hue
        val oV = value
        val cx = thumbRect.centerX()
        val cy = thumbRect.centerY()
        val radius = ringWidth
        // offsetTo keeps the rect's size, so the thumb stays a square of side 2*ringWidth, now
        // centered on the touch.
        thumbRect.offsetTo(x - radius, y - radius) // 偏移到点击位置
        updateHueFromThumb()
        if (ringDrawer.isInsideMid(x, y)) {
            updateColor(updateHue = false, updateValue = true) // 刷新颜色
        } else {
            val r = Math.toRadians(hue)
            val tempY = sin(r).toFloat() * ringDrawer.midRadius + ringDrawer.centerY
            val tempX = cos(r).toFloat() * ringDrawer.midRadius + ringDrawer.centerX
            thumbRect.offsetTo(tempX - radius, tempY - radius)
            updateColor(updateHue = false, updateValue = true)
        }
        // The test runs after quantizing. With valueStep 0.01, a distance ratio going from 0.451
        // to 0.458 keeps value 0.45, so with an unchanged hue the thumb snaps back and nothing is
        // reported.
        if (hue == oHue && value == oV) {
            thumbRect.offsetTo(cx - radius, cy - radius)
            return false
        }
        return true
    }

    /**
     * Only quantizes and stores value; it does not recompute color or thumb. Example: with step
     * 0.01, 0.456 becomes 0.45, and a negative result moves one step toward zero; there is no
     * upper clamp.
     */
    fun normalizeValue(newValue: Double) {
        val valueStep = valueStep // 每次步进值
        var tempValue = newValue
        if (valueStep > 0) {
            // Quantised by truncation to a multiple of valueStep.
            tempValue = (tempValue / valueStep).toInt() * valueStep
        }
        value = tempValue
        when {
            tempValue > 0 -> {
                value = tempValue
            }

            tempValue < 0 -> {
                value = tempValue + valueStep
            }
        }
    }

    /**
     * 计算颜色
     */
    @ColorInt
    private fun computeColor(updateHue: Boolean, updateValue: Boolean): Int {
        // Hue and value are re-read from the thumb only when asked, otherwise the stored HSV is
        // used as is, and colorAlpha is folded in.
        if (updateHue) {
            updateHueFromThumb()
        }
        if (updateValue) {
            updateValueFromThumb()
        }
        val tempColor = Color.HSVToColor(
            colorAlpha, floatArrayOf(hue.toFloat(), saturation.toFloat(), value.toFloat())
        )
        return tempColor
    }

    /*** 刷新颜色 */
    private fun refreshColor() {
        updateColor(false, false)
    }

    /**
     * 更新颜色
     */
    private fun updateColor(updateHue: Boolean, updateValue: Boolean) {
        this.color = computeColor(updateHue, updateValue)
    }

    /*** 选中区域位置更新到可拖动的范围内*/
    private fun positionThumb() {
        // Inverse of the two thumb readers: the center sits at angle hue and distance
        // midRadius*value. Example: hue 270, value 1 and midRadius 180 put it 180 px above the
        // center, and value 0 puts it on the center.
        val h = Math.toRadians(hue)
        val radius = ringWidth
        val tempY = sin(h).toFloat() * ringDrawer.midRadius * value + ringDrawer.centerY
        val tempX = cos(h).toFloat() * ringDrawer.midRadius * value + ringDrawer.centerX

        thumbRect.offsetTo((tempX - radius).toFloat(), (tempY - radius).toFloat()) // 偏移到该位置
    }

    /**
     * 更新角度
     */
    private fun updateHueFromThumb() {
        val cx = ringDrawer.centerX
        val cy = ringDrawer.centerY
        // atan2(dy, dx) around the ring center; angle and value hold the y offset and v holds the
        // x offset.
        val angle = thumbRect.centerY() - cy
        val v = thumbRect.centerX() - cx
        val value = angle.toDouble()
        // 该圆中心点为原点
        normalizeHue(Math.toDegrees(atan2(value, v.toDouble())))
    }

    /*** 同步颜色和 选中区域*/
    private fun syncColorAndThumb() {
        // 更新颜色
        refreshColor()
        // 选中区域位置更新到可拖动的范围内
        positionThumb()
        invalidate() // 刷新Ui
    }

    /**
     * 更新取值
     */
    private fun updateValueFromThumb() {
        // Half the view size equals ringDrawer's center, since onSizeChanged builds it from w/2
        // and h/2. Example: a thumb 90 px from the center with midRadius 180 gives 0.5.
        val cx = (width / 2
                - (thumbRect.centerX())
                ).toDouble()
        val cy = (height / 2
                - (thumbRect.centerY())).toDouble()
        val d = sqrt(
            (cx.pow(2.0)
                    + cy.pow(2.0))
        ).toDouble()
        val r = ringDrawer.midRadius
        normalizeValue(d / r)
    }

    /*** 设置HSV的值*/
    fun setHsv(newHue: Double, newSaturation: Double, newValue: Double) {
        val oldHue = hue
        // Raw inputs are checked first and quantized results second, so a hue that truncates to
        // the current step is ignored unless another part changed.
        if (this.hue != newHue || saturation != newSaturation || value != newValue) {
            val oldValue = value
            normalizeHue(newHue)
            normalizeValue(newValue)
            // 值有所改变
            if (hue != oldHue || saturation != newSaturation || value != oldValue) {
                // Stored before syncColorAndThumb because refreshColor reads it.
                saturation = newSaturation
                // 更新颜色和拖动点
                syncColorAndThumb()
                onColorChangeListener?.onColorChanged(this, this.color, false)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The previous pass may end with STROKE and a solid color, and the shader is cleared after
        // the ring so the gradient does not paint the thumb.
        paint.style = Paint.Style.FILL
        paint.shader = sweepGradient
        ringDrawer.drawRing(canvas, paint) // 绘制外环
        paint.shader = null
        paint.color = color
        // 绘制圆内颜色
        canvas.drawArc(
            thumbRect,
            0f,
            360f,
            true,
            paint
        )

        if (strokeWidth > 0) {
            paint.style = Paint.Style.STROKE
            paint.color = strokeColor
            paint.strokeWidth = strokeWidth
            // 绘制描边
            canvas.drawArc(
                thumbRect,
                0f,
                360f,
                true,
                paint
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The ring center is the view center, and the outer radius keeps half the stroke inside
        // the shorter side.
        val viewSize = w.coerceAtMost(h)
        // 外圆半径
        val outRadius = (viewSize / 2F) - strokeWidth / 2
        // 圆心x
        val cx = (w / 2F)
        // 圆心y
        val cy = h / 2F
        // 环内圈梯度扫描
        sweepGradient = SweepGradient(cx, cy, createHueColors(), null)
        paint.shader = sweepGradient
        // 内环的半径
        val radius = outRadius - ringWidth / 2

        ringDrawer.update(
            cx,
            cy,
            radius,
            outRadius - ringWidth / 2 * 3
        )

        // thumb
        if (thumbRect.isEmpty) {
            // This runs only while the rect is empty: positionThumb's offsetTo moves the rect but
            // never sizes it, so it needs a square of half-side ringWidth once.
            val left = ringDrawer.centerX - ringWidth
            val right = ringDrawer.centerX + ringWidth
            val top = ringDrawer.getMidRect().top - ringWidth
            val bottom = ringDrawer.getMidRect().top + ringWidth
            thumbRect[left, top, right] = bottom
        }
        // The thumb is placed from hue and value, so the geometry must be updated first.
        positionThumb()
        // Rebuilds color from the stored HSV and alpha, replacing the initial literal.
        refreshColor()
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returns true even when the press missed the thumb, so the later MOVE and UP events still
        // arrive.
        super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // In this mode a press outside the thumb starts no tracking, and the press itself
                // changes no color.
                if (isCheckDownThumb) {
                    // 检测按下在孩子区域
                    if (thumbRect.contains(event.x, event.y)) {
                        tracking = true
                        onColorChangeListener?.onTouchDown(this)
                    }
                } else {
                    tracking = true
                    onColorChangeListener?.onTouchDown(this)
                    // 按下直接移动到合理区域
                    if (updateFromTouch(event.x, event.y)) {
                        invalidate()
                        onColorChangeListener?.onColorChanged(this, this.color, true)
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // 拖动选中区域
                if (tracking && updateFromTouch(event.x, event.y)) {
                    invalidate()
                    onColorChangeListener?.onColorChanged(this, this.color, true)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // onTouchUp is sent only for gestures that sent onTouchDown.
                if (tracking) {
                    tracking = false
                    onColorChangeListener?.onTouchUp(this)
                }
            }
        }
        return true
    }

    /**
     * 设置颜色 包含alpha
     */
    fun setColor(@ColorInt color: Int) {
        // Alpha is stored before setHsv so that any recomputed color carries it; whether color and
        // thumb refresh is decided by setHsv's checks.
        if (this.color != color) {
            val a = Color.alpha(color)
            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)
            val hsv = FloatArray(3)
            Color.RGBToHSV(r, g, b, hsv)

            colorAlpha = a
            // 设置部分
            setHsv(hsv[0].toDouble(), hsv[1].toDouble(), hsv[2].toDouble())
        }
    }

    /**
     * 设置alpha值
     */
    fun setColorAlpha(@IntRange(from = 0, to = 255) alpha: Int) {
        // Only alpha changes, so the thumb stays put while color is rebuilt and reported as a
        // non-touch change.
        if (colorAlpha != alpha) {
            colorAlpha = alpha
            refreshColor()
            invalidate()
            onColorChangeListener?.onColorChanged(this, this.color, false)
        }
    }

    /**
     * 设置Hue
     */
    fun setHue(@FloatRange(from = 0.0, to = 360.0) newHue: Double) {
        val oldHue = hue
        normalizeHue(newHue)
        // Judged after quantizing, so a hue inside the current hueStep is ignored.
        if (hue != oldHue) {
            syncColorAndThumb()
            onColorChangeListener?.onColorChanged(this, this.color, false)
        }
    }

    /**
     * 设置饱和
     */
    fun setSaturation(@FloatRange(from = 0.0, to = 1.0) newSaturation: Double) {
        if (saturation != newSaturation) {
            saturation = newSaturation
            syncColorAndThumb()
            onColorChangeListener?.onColorChanged(this, this.color, false)
        }
    }

    /**
     * 设置取值
     */
    fun setValue(@FloatRange(from = 0.0, to = 1.0) newValue: Double) {
        val oldValue = value
        normalizeValue(newValue)
        // Judged after quantizing with valueStep, as in setHue.
        if (value != oldValue) {
            syncColorAndThumb()
            onColorChangeListener?.onColorChanged(this, this.color, false)
        }
    }

    /**
     * The default is in pixels, since it is the fallback for getDimension in init.
     */
    companion object {
        // 环圈默认宽
        const val DEFAULT_RING_WIDTH = 40F
    }
}
