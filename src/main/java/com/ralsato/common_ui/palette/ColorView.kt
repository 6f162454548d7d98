/*
 * Draws a solid color block over an optional checkerboard, with optional rounded corners and a
 * paint shadow. XML attributes seed radius, color, shadow and checkerboard in init. onSizeChanged
 * then calls initSize, which derives colorRectF from the padding and builds clipPath. onDraw
 * paints the checkerboard clipped to clipPath and then the color on top, so translucent colors
 * show the checkerboard. Setters that change geometry rerun initSize once the view has a size.
 */
package com.ralsato.common_ui.palette

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.ralsato.common_ui.R
import com.ralsato.common_ui.utils.UiUtils

/**
 * 颜色区域
 */
open class ColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 裁剪区
    private val clipPath = Path()
    /**
     * Bounds of the colored area in view pixels; when empty, onDraw draws nothing.
     */
    private val colorRectF = RectF()

    /**
     * 是否外部添加阴影 == true 会根据xml中的padding设置向外偏移阴影
     */
    open var outerShadow = false

    /**
     * 圆角半径 默认为0
     */
    var radius = 0F
        set(value) {
            field = value
            // Before layout, width and height are 0, and the first onSizeChanged calls initSize
            // anyway.
            if (width != 0 && height != 0) {
                initSize(width, height)
                invalidate()
            }
        }

    @ColorInt
    var color = 0
        set(value) {
            field = value
            paint.color = value
            invalidate()
        }

    /*** 阴影*/
    private var shadowRadius = 0F
    private var shadowDx = 0F
    private var shadowDy = 0F

    @ColorInt
    private var shadowColor = 0

    /*** 颜色底板*/
    private var chessboardPaint: Paint? = null

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.ColorView)
            // 设置圆角半径
            radius = array.getLayoutDimension(R.styleable.ColorView_cv_radius, radius.toInt()).toFloat()
            // 设置默认颜色
            color = array.getColor(R.styleable.ColorView_cv_color, color)

            // 阴影
            shadowRadius = array.getDimension(R.styleable.ColorView_cv_shadow_radius, shadowRadius)
            shadowDx = array.getDimension(R.styleable.ColorView_cv_shadow_dx, shadowDx)
            shadowDy = array.getDimension(R.styleable.ColorView_cv_shadow_dy, shadowDy)
            shadowColor = array.getColor(R.styleable.ColorView_cv_shadow_color, shadowColor)

            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)

            // 颜色底板
            setChessBoardColor(
                array.getDimensionPixelSize(R.styleable.ColorView_cv_chess_board_size, 0),
                array.getColor(R.styleable.ColorView_cv_chess_board_color_one, 0),
                array.getColor(R.styleable.ColorView_cv_chess_board_color_two, 0)
            )
            array.recycle()
        }

        // The color setter only runs when attrs is given, so this also sets the paint to the
        // field's default of 0 for a view built without attributes.
        paint.color = color
    }

    private fun initSize(w: Int, h: Int) {
        val start = paddingStart.toFloat()
        val top = paddingTop.toFloat()
        val end = w - paddingEnd.toFloat()
        val bottom = h - paddingBottom.toFloat()
        // With outerShadow, the rect fills the padded area and the shadow falls into the padding.
        // Otherwise the rect shrinks by shadowRadius on every side. Example: a 100x100 view with
        // no padding and shadowRadius 8 spans 8 to 92. shadowDx and shadowDy do not affect the
        // inset.
        if (outerShadow) {
            colorRectF.set(start, top, end, bottom)
        } else {
            colorRectF.set(
                start + shadowRadius,
                top + shadowRadius,
                end - shadowRadius,
                bottom - shadowRadius
            )
        }
        clipPath.reset()
        // If the padding or inset is larger than the view, the rect is empty, clipPath stays
        // reset, and onDraw skips drawing.
        if (colorRectF.isEmpty) {
            return
        }
        val max = colorRectF.width().coerceAtMost(colorRectF.height()) / 2
        // A negative or oversized radius is clamped to half the shorter side, so a 100x60 rect
        // caps it at 30. The assignment goes through the setter, which re-enters initSize once;
        // that pass finds radius equal to max and stops.
        if (radius < 0 || radius > max) {
            radius = max
        }
        if (radius > 0) {
            clipPath.addRoundRect(colorRectF, radius, radius, Path.Direction.CW)
        } else {
            clipPath.addRect(colorRectF, Path.Direction.CW)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (colorRectF.isEmpty) {
            return
        }
        // The clip gives the checkerboard the same rounded shape as the color, and save/restore
        // keeps the clip off the color draw.
        chessboardPaint?.let {
            canvas.save()
            canvas.clipPath(clipPath)
            canvas.drawPaint(it)
            canvas.restore()
        }
        if (radius > 0) {
            canvas.drawRoundRect(colorRectF, radius, radius, paint)
        } else {
            canvas.drawRect(colorRectF, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        initSize(w, h)
    }

    /**
     * 设置颜色底板
     * @param size 颜色底板的size
     */
    fun setChessBoardColor(
        size: Int,
        @ColorInt colorTone: Int,
        @ColorInt colorTwo: Int,
    ) {
        // A checkerboard needs a positive size and at least one nonzero color, otherwise it is
        // cleared. No invalidate happens here, so the change appears on the next redraw.
        chessboardPaint = if ((colorTone != 0 || colorTwo != 0) && size > 0) {
            UiUtils.createCheckerPaint(size, colorTone, colorTwo)
        } else {
            null
        }
    }

    /**
     * 阴影半径 radius > 0 时，dx,dy会向外偏移阴影让阴影显示出来
     * @param radius 阴影半径
     * @param dx 阴影x轴向x偏移量
     * @param dy 阴影x轴向y偏移量
     * @param color 阴影颜色
     */
    fun setShadowLayer(radius: Float, dx: Float, dy: Float, @ColorInt color: Int) {
        this.shadowRadius = radius
        this.shadowDx = dx
        this.shadowDy = dy
        this.shadowColor = color
        paint.setShadowLayer(radius, dx, dy, color)
        // The inset in initSize depends on shadowRadius, so the rect and clip are rebuilt once the
        // view has a size.
        if (width != 0 && height != 0) {
            initSize(width, height)
            invalidate()
        }
    }
}
