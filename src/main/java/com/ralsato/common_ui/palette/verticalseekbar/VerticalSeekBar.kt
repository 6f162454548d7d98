/*
 * Draws a vertical slider whose value runs from min at the bottom of the track to max at the top,
 * with a thumb drawable and an optional value bubble beside it. The init block reads the XML
 * attributes, clamps and snaps the starting progress to the step, and loads the thumb drawables.
 * onSizeChanged then runs updateLayout, which builds progressRect, the rounded track path and
 * thumbRect. onDraw and the touch handling both read these shared rectangles, so they only give
 * sensible positions after the first layout. Dragging turns the touch y into progress, swaps in
 * selectThumb while tracking and reports changes to the listener.
 */
package com.ralsato.common_ui.palette.verticalseekbar

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.palette.listener.VerticalSeekBarListener
import com.ralsato.common_ui.R
import com.ralsato.common_ui.utils.LinearGradientBean
import com.ralsato.common_ui.utils.UiUtils
import java.text.DecimalFormat

class VerticalSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Sentinel for "not set". A negative size is derived in updateLayout, and a resource id
         * equal to it means "no resource".
         */
        const val INVALID = -0x1
    }

    private val defaultThumbRes = R.drawable.vertical_seek_bar_default_thumb

    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var progress = 50f

    var max = 100f
        private set

    /**
     * Stays negative until updateLayout sets it to half the thumb width.
     */
    private var progressWidth = INVALID.toFloat()

    //自定义颜色
    @ColorInt
    private var progressColor = INVALID

    @ColorInt
    private var progressStartColor = 0

    @ColorInt
    private var progressEndColor = 0

    @ColorInt
    private var progressSelectColor = Color.BLUE

    @ColorInt

    private var progressSelectStartColor = 0

    @ColorInt
    private var progressSelectEndColor = 0

    @DrawableRes
    private var thumbRes = INVALID

    @DrawableRes
    private var selectThumbRes = INVALID

    /**
     * Negative until updateLayout derives it from the view width. After that the derived value is
     * kept, so later size changes don't recompute it.
     */
    private var thumbWidth = INVALID.toFloat()
    private var thumbHeight = INVALID.toFloat()

    @ColorInt
    private var thumbTint = 0

    @ColorInt
    private var selectThumbTint = 0
    /**
     * updateLayout sets its coordinates from bottom to top of the track, and onDraw assigns its
     * shader to the track paint on every draw.
     */
    var progressGradient: LinearGradientBean =
        LinearGradientBean() //颜色渐变
    var progressSelectGradient: LinearGradientBean = LinearGradientBean()
    private var progressRadius = 0f
    /**
     * 0 or less means continuous values. A positive step floors progress to min + n * step.
     */
    private var step = 0f
    var min = 0f
        private set
    private var selectThumb: Drawable? = null
    private var thumb: Drawable? = null
    /**
     * The drawable actually painted. switchThumb points it at thumb or selectThumb.
     */
    private var currentThumb: Drawable? = null

    /**
     * When true a drag starts only if ACTION_DOWN lands inside thumbRect. When false any press
     * starts tracking and jumps the value to the finger.
     */
    var checkDownThumb = true
    var rightShowIndicator = true
    var showIndicator = false

    var onVerticalSeekBarChangeListener: VerticalSeekBarListener? = null
        get() = field
        set(l) {
            field = l
        }
    /**
     * Set on the first ACTION_MOVE of a drag and cleared on up or cancel. The bubble needs both
     * this and showIndicator.
     */
    private var indicatorVisible = false

    /**
     * True between a press that started tracking and the matching up or cancel. ACTION_MOVE is
     * ignored while it is false.
     */
    private var touchingThumb = false

    /**
     * Null means no checkerboard is painted behind the track.
     */
    private var chessBoardPaint: Paint? = null

    /**
     * Horizontally centred, with width progressWidth. It is inset by half the thumb height at top
     * and bottom, so the thumb centre never leaves the view's padded area.
     */
    private val progressRect: RectF = RectF()

    /**
     * 滑块区域
     */
    private val thumbRect: RectF = RectF()

    /**
     * 绘制进度条图形
     */
    private val progressPath: Path = Path()


    /**
     *指示器背景颜色
     */
    var indicatorBgColor = -0x1000000
    /**
     * 0 or less makes drawIndicator size the bubble from the text height plus top and bottom
     * padding.
     */
    var indicatorBgHeight = 0f
    var indicatorBgRadius = 80f
    /**
     * 0 or less makes drawIndicator size the bubble from the text width plus left and right
     * padding.
     */
    var indicatorBgWidth = 0f

    /**
     * 指示器背景与滑块水平距离
     */
    var indicatorDistance = 20f


    /**
     * 指示器文字颜色
     */
    var indicatorTextColor = -0x1
    /**
     * 0 or less makes updateLayout use a third of the view height as text size.
     */
    var indicatorTextSize = 0f



    /**
     * drawIndicator overwrites bottom when a fixed height is set and left when a fixed width is
     * set, so those two values then hold the computed centring offsets instead of the XML values.
     */
    private val indicatorPadding = RectF()



    private val indicatorPaint by lazy {
        Paint(Paint.DITHER_FLAG or Paint.ANTI_ALIAS_FLAG)
    }

    private val indicatorBgPath by lazy { Path() }

    private val textBounds by lazy { Rect() }

    /**
     * The "#" pattern shows whole numbers only. DecimalFormat rounds HALF_EVEN by default, so 42.5
     * shows as 42 and 43.5 as 44.
     */
    private val decimalFormat by lazy { DecimalFormat("#") }


    /**
     * 读取xml属性并初始化滑块
     */
    init {
        // Without attributes every field keeps its declared default, and only initThumbs runs.
        attrs?.let {
            val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalSeekBar)
            min = typedArray.getFloat(R.styleable.VerticalSeekBar_vsb_min, min)
            max = typedArray.getFloat(R.styleable.VerticalSeekBar_vsb_max, max)
            if (min > max) {
                throw RuntimeException("min > max")
            }
            step = typedArray.getFloat(R.styleable.VerticalSeekBar_vsb_step, step)
            // Defaults to the midpoint of the range, e.g. 50 for 0..100.
            progress = typedArray.getFloat(R.styleable.VerticalSeekBar_vsb_progress, (min + max) / 2)
            if (progress < min) {
                progress = min
            } else if (progress > max) {
                progress = max
            }
            //根据step设置进度
            if (step > 0) {
                // Floors to a whole number of steps above min. With min 0, step 30 and progress
                // 100, (100 / 30).toInt() = 3, so progress becomes 90.
                var value = ((progress - min) / step).toInt() * step + min
                progress = value

                if (progress > max) {
                    value -= step
                    progress = value
                }
            }

            //进度条宽度 默认等于 滑块宽度的一半
            progressWidth = typedArray.getDimension(R.styleable.VerticalSeekBar_vsb_progress_width, progressWidth)
            progressColor = typedArray.getColor(R.styleable.VerticalSeekBar_vsb_progress_color, progressColor)
            progressStartColor = typedArray.getColor(R.styleable.VerticalSeekBar_vsb_progress_start_color, progressStartColor)
            progressEndColor = typedArray.getColor(R.styleable.VerticalSeekBar_vsb_progress_end_color, progressEndColor)
            progressSelectColor = typedArray.getColor(R.styleable.VerticalSeekBar_vsb_progress_select_color, progressSelectColor)
            progressSelectStartColor = typedArray.getColor(R.styleable.VerticalSeekBar_vsb_progress_select_start_color, progressSelectStartColor)
            progressSelectEndColor = typedArray.getColor(R.styleable.VerticalSeekBar_vsb_progress_select_end_color, progressSelectEndColor)

            //进度条圆角
            progressRadius = typedArray.getLayoutDimension(R.styleable.VerticalSeekBar_vsb_progress_radius, progressRadius.toInt()).toFloat()
            //滑块宽高
            thumbWidth = typedArray.getDimension(R.styleable.VerticalSeekBar_vsb_thumb_width, thumbWidth)
            thumbHeight = typedArray.getDimension(R.styleable.VerticalSeekBar_vsb_thumb_height, thumbHeight)
            thumbTint = typedArray.getColor(R.styleable.VerticalSeekBar_vsb_thumb_tint, thumbTint)
            selectThumbTint = typedArray.getColor(R.styleable.VerticalSeekBar_vsb_select_thumb_tint, selectThumbTint)
            // Falls back to the library's default thumb drawable when no thumb attribute is given.
            thumbRes = typedArray.getResourceId(R.styleable.VerticalSeekBar_vsb_thumb, defaultThumbRes)
            // Left INVALID when absent, and initThumbs then reuses thumbRes for the selected
            // thumb.
            selectThumbRes = typedArray.getResourceId(R.styleable.VerticalSeekBar_vsb_select_thumb, INVALID)

            //chessboard
            val chessBoardSize = typedArray.getDimensionPixelSize(R.styleable.VerticalSeekBar_vsb_chess_board_size, 0)
            val chessBoardColorOne = typedArray.getColor(R.styleable.VerticalSeekBar_vsb_chess_board_color_one, Color.TRANSPARENT)
            val chessBoardColorTwo = typedArray.getColor(R.styleable.VerticalSeekBar_vsb_chess_board_color_two, Color.TRANSPARENT)

            //是否需要按下滑块时 才滑动
            checkDownThumb = typedArray.getBoolean(R.styleable.VerticalSeekBar_vsb_check_down_thumb, checkDownThumb)

            showIndicator = typedArray.getBoolean(R.styleable.VerticalSeekBar_vsb_show_indicator, showIndicator)

            indicatorBgWidth = typedArray.getDimension(R.styleable.VerticalSeekBar_vsb_indicator_width, indicatorBgWidth)
            indicatorBgHeight = typedArray.getDimension(R.styleable.VerticalSeekBar_vsb_indicator_height, indicatorBgHeight)
            indicatorBgRadius = typedArray.getDimension(R.styleable.VerticalSeekBar_vsb_indicator_radius, indicatorBgRadius)
            indicatorDistance = typedArray.getDimension(R.styleable.VerticalSeekBar_vsb_indicator_distance, indicatorDistance)
            indicatorTextSize = typedArray.getDimension(R.styleable.VerticalSeekBar_vsb_indicator_text_size, indicatorTextSize)
            indicatorTextColor = typedArray.getColor(R.styleable.VerticalSeekBar_vsb_indicator_text_color, indicatorTextColor)
            indicatorBgColor = typedArray.getColor(R.styleable.VerticalSeekBar_vsb_indicator_color, indicatorBgColor)
            rightShowIndicator = typedArray.getBoolean(R.styleable.VerticalSeekBar_vsb_indicator_is_right_show, rightShowIndicator)
            val pattern = typedArray.getString(R.styleable.VerticalSeekBar_vsb_indicator_pattern)
            if (pattern != null) {
                decimalFormat.applyPattern(pattern)
            }

            indicatorPadding.set(
                typedArray.getDimension(R.styleable.VerticalSeekBar_vsb_indicator_padding_left, 0f),
                typedArray.getDimension(R.styleable.VerticalSeekBar_vsb_indicator_padding_top, 0f),
                typedArray.getDimension(R.styleable.VerticalSeekBar_vsb_indicator_padding_right, 0f),
                typedArray.getDimension(R.styleable.VerticalSeekBar_vsb_indicator_padding_bottom, 0f)
            )
            setChessBoard(chessBoardSize, chessBoardColorOne, chessBoardColorTwo)
            // Recycled only after every attribute has been read; the typed array must not be used
            // after this.
            typedArray.recycle()
        }
        // Runs with or without XML attributes, so thumb and currentThumb are set before the first
        // layout.
        this.initThumbs()
    }

    /**
     *绘制指示器和其文本
     */
    private fun drawIndicator(canvas: Canvas) {
        if (!showIndicator) {
            return
        }

        // indicatorVisible only becomes true during an ACTION_MOVE drag, so a tap alone never
        // shows the bubble.
        if (!indicatorVisible) {
            return
        }


        indicatorPaint.color = indicatorBgColor

        val progressStr = decimalFormat.format(progress)


        // Measured with indicatorPaint, whose text size updateLayout sets. Before the first layout
        // the paint keeps its own default size.
        indicatorPaint.getTextBounds(progressStr, 0, progressStr.length, textBounds)

        val top: Float
        val bottom: Float
        // Vertically the bubble is centred on the thumb. Example: thumb centre 200, text height 30
        // and top/bottom padding 8 give top 177 and bottom 223. With a fixed height of 60, top is
        // 170, bottom 230 and the baseline inset is (60 - 30) / 2 = 15.
        if (indicatorBgHeight <= 0) {
            //没设置高度，以文本高度为文本框高度
            top = thumbRect.centerY() - textBounds.height() / 2f - indicatorPadding.top
            bottom = thumbRect.centerY() + textBounds.height() / 2f + indicatorPadding.bottom
        } else { //以indicatorBgHeight 为文本框高度
            top = thumbRect.centerY() - indicatorBgHeight / 2f
            indicatorPadding.bottom = (indicatorBgHeight - textBounds.height()) / 2
            bottom = top + indicatorBgHeight
        }

        val left: Float
        val right: Float


        //计算指示器背景位置宽度

        //没有设置宽度
        if (indicatorBgWidth <= 0) {
            if (rightShowIndicator) {
                //向右边展示
                left = thumbRect.right + indicatorDistance
            } else {
                //向左边展示
                left = thumbRect.left - indicatorDistance - textBounds.width() - indicatorPadding.left - indicatorPadding.right
            }

            //以文字宽度为背景宽度
            right = left + textBounds.width() + indicatorPadding.left + indicatorPadding.right

        } else {
            if (rightShowIndicator) {
                //向右边展示
                left = thumbRect.right + indicatorDistance
            } else {
                //向左边展示
                left = thumbRect.left - indicatorDistance - indicatorBgWidth
            }
            //以indicatorBgWidth 为文本框宽度
            indicatorPadding.left = (indicatorBgWidth - textBounds.width()) / 2
            right = left + indicatorBgWidth
        }

        indicatorBgPath.reset()
        indicatorBgPath.addRoundRect(left, top, right, bottom, indicatorBgRadius, indicatorBgRadius, Path.Direction.CW)

        //绘制指示器背景
        canvas.drawPath(indicatorBgPath, indicatorPaint)

        indicatorPaint.color = indicatorTextColor
        //绘制文字
        canvas.drawText(progressStr, left + indicatorPadding.left, bottom - indicatorPadding.bottom, indicatorPaint)

    }


    /**
     * Returns the drawable for the resource id through ContextCompat.
     */
    private fun loadDrawable(@DrawableRes id: Int): Drawable? {
        return ContextCompat.getDrawable(context, id)
    }

    /**
     * Recomputes every derived size and the track path from the current view size. Called from
     * onSizeChanged and from the width and radius setters.
     */
    private fun updateLayout() {
        // Example: width 60 with paddings 5 and 5 gives a thumb 50 wide, so also 50 high, and a
        // track 25 wide.
        if (thumbWidth < 0) {
            //宽度是整个view-左右padding，eg:气泡的宽度
            thumbWidth = this.width.toFloat() - this.paddingStart - this.paddingEnd
        }
        if (thumbHeight < 0) {
            //高度是宽度,eg:气泡的高度(当前只适用与气泡这种宽度和高度相同的，其他图片还需自行setThumbSize，eg:裁剪的宽度和高度不同)
            thumbHeight = thumbWidth
        }
        //进度条宽度 默认等于 滑块宽度的一半
        if (progressWidth < 0) {
            progressWidth = thumbWidth / 2
        }
        // The corner radius is capped at half the smaller of view height and track width, e.g.
        // 12.5 for a 25 px track. A negative radius also becomes this cap.
        var _max = height.toFloat().coerceAtMost(progressWidth) / 2
        if (progressRadius > _max || progressRadius < 0) {
            progressRadius = _max
        }

        /**
         * 1.创建进度背景路径
         */
        progressPath.reset()

        // With no track width the path stays empty, so onDraw skips the track and only the thumb
        // and bubble are drawn.
        if (progressWidth <= 0) {
            invalidate()
            return
        }


        // width / 2 is integer division before the float maths, so on odd widths the track is
        // centred half a pixel left.
        val progressLeft = this.width / 2 - progressWidth / 2
        val progressRight = this.width / 2 + progressWidth / 2
        // Example: height 300, no padding and thumb height 50 give a track from y 25 to y 275, a
        // 250 px travel.
        val progressTop = this.paddingTop + thumbHeight / 2
        val progressBottom = this.height - paddingBottom - thumbHeight / 2
        val progressValidHeight = this.height - paddingTop - paddingBottom
        progressRect.set(progressLeft, progressTop, progressRight, progressBottom)

        //线性渐变起止坐标: 由于是垂直拖动,所以x不用变
        //起点在进度条底部中间位置，终点在进度条顶部中间位置
        progressGradient.setCoordinates(
            progressRect.centerX(),
            progressRect.bottom,
            progressRect.centerX(),
            progressRect.top
        )
        progressSelectGradient.setCoordinates(
            progressRect.centerX(),
            progressRect.bottom,
            progressRect.centerX(),
            progressRect.top
        )
        // Placed before the height check so the thumb is positioned even when no track path is
        // built.
        updateThumbPosition()
        if (progressValidHeight <= 0) {
            invalidate()
            return
        }
        if (progressRadius > 0) {
            progressPath.addRoundRect(progressRect, progressRadius, progressRadius, Path.Direction.CW)
        } else {
            progressPath.addRect(progressRect, Path.Direction.CW)
        }
        // Only reached when the track has height. Otherwise the text size keeps its earlier value.
        indicatorPaint.textSize = if (indicatorTextSize > 0) indicatorTextSize else height / 3f

        invalidate()
    }


    /**
     * Called after updateLayout in onSizeChanged, so the gradient coordinates are already set when
     * the colors are applied.
     */
    private fun updateGradients() {
        updateProgressGradient(progressStartColor, progressEndColor)
        updateSelectGradient(progressSelectStartColor, progressSelectEndColor)
    }


    /**
     * 根据触摸点的y坐标更新进度，y被限制在progressRect的范围内，进度发生变化时返回true
     */
    private fun updateProgressFromTouch(y: Float): Boolean {
        //更新前的进度
        var oldProgress = progress
        //限制在progressRect范围内的y坐标
        var thumbY = y
        // Above the track gives max and below it gives min, and the thumb y is clamped to that
        // track edge.
        if (y < this.progressRect.top) {
            progress = max
            thumbY = this.progressRect.top
        } else if (y > this.progressRect.bottom) {
            progress = min
            thumbY = this.progressRect.bottom
        } else {
            // touch on the middle
            progress = min + (max - min) * (this.progressRect.bottom - y) / this.progressRect.height()
        }
        //根据step设置进度
        if (step > 0) {
            // Number of whole steps above min. With step 30, a raw progress of 50 gives 1, so
            // progress becomes 30, while 20 gives 0 and falls to min.
            val tempProgress = ((progress - min) / step).toInt()
            //步进数量大于0
            if (tempProgress > 0) {
                progress = min + tempProgress * step

                if (progress >= min && progress > max) {
                    progress -= step
                }
                //处理后进度不会发生变化
                if (progress != oldProgress) {
                    // With steps the thumb jumps to the snapped value's y instead of following the
                    // finger.
                    updateThumbPosition()
                    return true
                }
                // Returns false without moving anything when the snapped value hasn't changed, so
                // the caller neither notifies nor redraws.
                return false
            } else {
                //小于最小值
                progress = min
                thumbY = this.progressRect.bottom
            }
        }
        if (progress != oldProgress) {
            //设置新的值
            updateThumbRect(thumbY)
            return true
        }
        return false
    }

    private fun updateThumbPosition() {
        val y: Float
        if (max != min) {
            // Inverse of the touch mapping. Progress 30 in 0..100 on track 25..275 gives y = 275 -
            // 0.3 * 250 = 200. An empty range puts the thumb at the top.
            y = this.progressRect.bottom - (progress - min) / (max - min) * this.progressRect.height()
        } else {
            y = this.progressRect.top
        }
        updateThumbRect(y)
    }

    /**
     * 更新Thumb矩形区域,并更新相应thumb已设置的bounds（绘制区域）
     */
    private fun updateThumbRect(y: Float) {
        // This Kotlin index-assignment form calls RectF.set(left, top, right, bottom). It centres
        // the thumb horizontally on the track and vertically on y.
        this.thumbRect[progressRect.centerX() - thumbWidth / 2, y - thumbHeight / 2, progressRect.centerX() + thumbWidth / 2] =
            y + thumbHeight / 2
        updateThumbBounds()
    }


    /**
     * 更新thumb/selectThumb bounds
     */
    private fun updateThumbBounds() {
        // Both drawables get the same bounds, so switchThumb can swap them during a drag without
        // re-positioning. The float edges are truncated to ints.
        thumb?.setBounds(
            thumbRect.left.toInt(), thumbRect.top.toInt(), thumbRect.right.toInt(), thumbRect.bottom.toInt()
        )
        selectThumb?.setBounds(
            thumbRect.left.toInt(), thumbRect.top.toInt(), thumbRect.right.toInt(), thumbRect.bottom.toInt()
        )
    }


    fun getThumbWidth(): Int {
        return this.thumbWidth.toInt()
    }

    fun getThumbHeight(): Int {
        return this.thumbHeight.toInt()
    }

    fun getProgressWidth(): Float {
        return progressWidth
    }

    fun getProgressRadius(): Float {
        return progressRadius
    }

    fun getStep(): Float {
        return step
    }

    fun getThumb(): Drawable? {
        return thumb
    }

    fun getSelectThumb(): Drawable? {
        return selectThumb
    }

    @ColorInt
    fun getThumbTint(): Int {
        return thumbTint
    }

    @ColorInt
    fun getSelectThumbTint(): Int {
        return selectThumbTint
    }


    /**
     * Takes effect on the next redraw, since nothing here invalidates.
     */
    fun setChessBoard(@Dimension squareSize: Int, @ColorInt oneColor: Int, @ColorInt twoColor: Int) {
        if ((oneColor == 0 && twoColor == 0) || (squareSize <= 0)) {
            this.chessBoardPaint = null
        } else {
            this.chessBoardPaint = UiUtils.createCheckerPaint(squareSize, oneColor, twoColor)
        }
    }

    /**
     * 设置进度
     */
    fun setProgressAndNotify(progress: Float, value: Boolean) {
        val oldProgress = this.progress
        this.progress = progress

        //根据step设置进度
        if (step > 0) {
            this.progress = min + ((this.progress - min) / step).toInt() * step
            if (this.progress > max) {
                this.progress -= step
            }
        }
        // The thumb moves, the view redraws and the listener is called only when the stored
        // progress actually changed.
        if (this.progress != oldProgress) {
            updateThumbPosition()
            invalidate()
            onVerticalSeekBarChangeListener?.onProgressChanged(this, this.progress, value)
        }
    }

    fun getProgress(): Float {
        return progress
    }

    /**
     * Reports the change with false as the listener's third argument.
     */
    fun setProgress(progress: Float) {
        setProgressAndNotify(progress, false)
    }


    fun updateProgressGradient(@ColorInt startColor: Int, @ColorInt endColor: Int) {
        // Whether a gradient is used depends on the stored start/end color fields, not on the
        // arguments. The arguments only supply the two colors.
        if (progressStartColor == 0 && progressEndColor == 0) {
            progressGradient.setShader(null)
        } else {
            progressGradient.setTwoColors(startColor, endColor, Shader.TileMode.CLAMP)
        }
    }

    fun updateSelectGradient(@ColorInt startColor: Int, @ColorInt endColor: Int) {
        if (progressSelectStartColor == 0 && progressSelectEndColor == 0) {
            progressSelectGradient.setShader(null)
        } else {
            progressSelectGradient.setTwoColors(startColor, endColor, Shader.TileMode.CLAMP)
        }
    }

    private fun initThumbs() {
        thumb = loadDrawable(thumbRes)
        //先给thumb设置颜色，之后thumb赋值给currentThumb，可能更换成selectThumb进行绘制
        if (thumbTint != 0 && thumb != null) {
            thumb!!.mutate()
            DrawableCompat.setTint(thumb!!, thumbTint)
        }
        currentThumb = thumb

        if (selectThumbTint != 0) {
            //给selectThumb设置资源ID和颜色
            selectThumb = if (selectThumbRes != INVALID) {
                loadDrawable(selectThumbRes)
            } else {
                loadDrawable(thumbRes)
            }
            if (selectThumb != null) {
                selectThumb!!.mutate()
                DrawableCompat.setTint(selectThumb!!, selectThumbTint)
            }
        }
    }

    //true,绘制selectThumb
    private fun switchThumb(value: Boolean) {
        if (value) {
            // When no selectThumb exists, the current drawable is left as it is.
            if (selectThumb != null) {
                currentThumb = selectThumb
            }
        } else {
            currentThumb = thumb
        }
    }

    /**
     * 设置滑块（thumb）的大小，并更新滑块的绘制区域
     */
    fun setThumbSize(@Px width: Int, @Px height: Int) {
        this.thumbWidth = width.toFloat()
        this.thumbHeight = height.toFloat()
        updateThumbPosition()
        invalidate()
    }

    fun setThumb(@DrawableRes id: Int) {
        val drawable = loadDrawable(id)
        if (drawable != null) {
            setThumb(drawable)
        }
    }

    fun setSelectThumb(selectThumb: Drawable) {
        applySelectThumb(selectThumb, 0)
    }


    /**
     * Reuses the existing selectThumb first, then the select resource, then a new copy from the
     * thumb's constant state. If none exists, selectThumb becomes null.
     */
    fun setSelectThumbTint(@ColorInt selectThumbTint: Int) {
        this.selectThumbTint = selectThumbTint
        val drawable = this.selectThumb
            ?: if (selectThumbRes != INVALID) loadDrawable(selectThumbRes) else this.thumb?.constantState?.newDrawable()
        applySelectThumb(drawable, selectThumbTint)
    }

    fun setThumb(thumb: Drawable) {
        applyThumb(thumb, 0)
    }

    /**
     * Tints the current thumb in place, and does nothing when no thumb is loaded.
     */
    fun setThumbTint(@ColorInt thumbTint: Int) {
        if (this.thumb != null) {
            applyThumb(this.thumb!!, thumbTint)
        }
    }

    private fun tintDrawable(drawable: Drawable?, @ColorInt tintColor: Int) {
        if (drawable != null && tintColor != 0) {
            drawable.mutate()
            DrawableCompat.setTint(drawable, tintColor)
        }
    }

    /**
     * Reversed arguments are swapped. A progress outside the new range is reset to the midpoint,
     * e.g. 150 with setRange(0, 100) becomes 50. No step snapping is applied here.
     */
    fun setRange(min: Float, max: Float) {
        this.min = minOf(min, max)
        this.max = maxOf(min, max)
        if (progress < this.min || progress > this.max) {
            progress = (min + max) / 2
        }
        updateThumbPosition()
        invalidate()
    }

    fun applySelectThumb(drawable: Drawable?, @ColorInt tint: Int) {
        this.tintDrawable(drawable, tint)
        this.selectThumb = drawable
        this.updateThumbBounds()
        this.updateThumbPosition()
        // Resets currentThumb to thumb, so the drawable actually painted is never left pointing at
        // a replaced one.
        this.switchThumb(false)
        invalidate()
    }

    fun applyThumb(drawable: Drawable, @ColorInt tint: Int) {
        this.tintDrawable(drawable, tint)
        this.thumb = drawable
        this.updateThumbBounds()
        this.updateThumbPosition()
        // Without this, currentThumb would still reference the previous thumb and the new drawable
        // would not be drawn.
        this.switchThumb(false)
        invalidate()
    }

    /**
     * A negative width is re-derived as half the thumb width by updateLayout.
     */
    fun setProgressWidth(progressWidth: Float) {
        this.progressWidth = progressWidth
        updateLayout()
    }

    fun setProgressRadius(progressRadius: Float) {
        this.progressRadius = progressRadius
        updateLayout()
    }

    fun setStep(step: Float) {
        // Re-snaps the current value to the new step, and notifies the listener with false if it
        // changed.
        this.step = step
        setProgress(progress)
    }

    /**
     * Only changes the format used for the bubble text, which shows on the next redraw.
     */
    fun setPattern(pattern: String) {
        decimalFormat.applyPattern(pattern)
    }

    /**
     * 绘制进度条背景、选中进度区域、滑块和指示器
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!progressPath.isEmpty) {
            canvas.save()
            // Clipping to the rounded track path gives the checkerboard, the full track and the
            // selected part the same corners.
            canvas.clipPath(progressPath)
            if (chessBoardPaint != null) {
                canvas.drawPaint(chessBoardPaint!!)
            }

            //绘制整体
            progressPaint.shader = progressGradient.createShader()
            progressPaint.color = progressColor
            canvas.drawRect(progressRect, progressPaint)

            //绘制选中进度区域
            //progressSelectColor!=0 ,设置progressSelectColor的颜色或者渐变色
            //progress != min ，有进度被滑动了
            if (progressSelectColor != 0 || (progress != min)) {
                progressPaint.shader = progressSelectGradient.createShader()
                progressPaint.color = progressSelectColor
                // 绘制从当前拖动点到底部的选中状态背景
                //进度是从底部开始依次滑动
                canvas.drawRect(
                    progressRect.left,
                    thumbRect.centerY(),
                    progressRect.right,
                    progressRect.bottom,
                    progressPaint
                )
            }
            canvas.restore()
        }
        // Drawn after restore so the thumb, which is wider than the track, isn't clipped. The
        // bubble is drawn last so it sits on top.
        currentThumb?.draw(canvas)

        drawIndicator(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // updateLayout must run before updateGradients; see the note on updateGradients.
        updateLayout()
        updateGradients()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The superclass result is ignored. The method always returns true, so this view receives
        // the whole gesture after any ACTION_DOWN.
        super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (checkDownThumb) {
                    if (this.thumbRect.contains(ev.x, ev.y)) {
                        this.touchingThumb = true
                        //切换到绘制selectThumb
                        this.switchThumb(true)
                        onVerticalSeekBarChangeListener?.onStartTrackingTouch2(this)
                        invalidate()
                    }
                } else {
                    this.touchingThumb = true
                    //切换到绘制selectThumb
                    this.switchThumb(true)
                    onVerticalSeekBarChangeListener?.onStartTrackingTouch2(this)

                    // With checkDownThumb off, the press itself moves the value to the finger and
                    // reports it as a user change.
                    if (updateProgressFromTouch(ev.y)) {
                        onVerticalSeekBarChangeListener?.onProgressChanged(this, progress, true)
                    }
                    invalidate()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (this.touchingThumb) {
                    indicatorVisible = true
                    // Redraws only when the value changed, so dragging within one step costs no
                    // redraw.
                    if (updateProgressFromTouch(ev.y)) {
                        onVerticalSeekBarChangeListener?.onProgressChanged(this, progress, true)
                        invalidate()
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Resets tracking, hides the bubble and shows the normal thumb again, but only for
                // a gesture that actually started tracking.
                if (this.touchingThumb) {
                    this.indicatorVisible = false
                    this.touchingThumb = false;
                    //切换到绘制thumb
                    this.switchThumb(false)
                    onVerticalSeekBarChangeListener?.onStopTrackingTouch2(this)
                    invalidate()
                }
            }
        }
        return true
    }
}
