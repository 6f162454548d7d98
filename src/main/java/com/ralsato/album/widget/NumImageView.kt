/*
 * Draws a number inside a circular badge on top of the image, with a tinted mask over the whole
 * view while the badge is shown. onSizeChanged and setPadding put the padded content area into
 * circleBounds. layoutCircle then shrinks that area to a square of the chosen size, moves it to a
 * corner, rebuilds path and calls fitTextSize to shrink the text until it fits. onDraw reads path,
 * circleBounds and the already sized textPaint, so layout must have run before the badge is drawn.
 * Changing numValues or showNum triggers a redraw.
 */
package com.ralsato.album.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Point
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.album.R
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

class NumImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Colour of the digits, used only when transparentTextEnabled is false; otherwise the digits
     * are cut out of the circle.
     */
    @ColorInt
    private var textColor: Int = Color.BLACK

    @ColorInt
    private var bgColor: Int = Color.WHITE

    /**
     * Scratch rect reused by fitTextSize to measure and centre the text on each attempt.
     */
    private val textBounds = Rect()
    /**
     * Holds the padded content area until layoutCircle replaces it with the badge's square; after
     * that it is the circle's box for text fitting and drawing.
     */
    private val circleBounds = Rect()
    private val path = Path()

    /**
     * Changing the count rebuilds numText and refits against the current circle, so a longer
     * number may shrink the font; setting the same value does nothing.
     */
    var numValues = 100
        set(value) {
            if (value != field) {
                field = value
                numText = field.toString()
                fitTextSize()
                invalidate()
            }
        }

    private var numText = numValues.toString()

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /**
     * Starting size for every fit; fitTextSize shrinks only textPaint's size, so each refit starts
     * again from this full size.
     */
    private var textSize = textPaint.textSize

    private var transparentTextEnabled = true
    /**
     * When false, fitTextSize makes a single pass at textSize and the text may overflow the
     * circle.
     */
    private var autoAdjustTextSize = true

    /**
     * 如果是大于0的，换算后作为背景圆直径的上限
     * 如果是小于0的，其绝对值表示占可用区域短边的比例
     */
    private var bgSize = -1f

    @ColorInt
    private var maskColor = Color.parseColor("#8AB25EFF")

    /**
     * Inward distance in pixels from the corner chosen by positionType.
     */
    private val positionOffset = Point()

    var showNum = false
        set(value) {
            if (value != field) {
                field = value
                invalidate()
            }
        }

    /**
     * DST_OUT keeps the destination only where nothing is drawn, so text drawn with it erases the
     * circle beneath it.
     */
    private val mode by lazy { PorterDuffXfermode(PorterDuff.Mode.DST_OUT) }

    /**
     * Tries sizes from textSize downward in one-pixel steps until the centred text bounds fit
     * inside circleBounds or the size reaches zero; the paint keeps the last size tried. An empty
     * circleBounds contains no rect, so before layout the loop runs all the way down, and the next
     * layout refits from textSize.
     */
    private fun fitTextSize() {
        var currSize = textSize;
        do {
            textPaint.textSize = currSize;
            textPaint.getTextBounds(numText, 0, numText.length, textBounds);
            val bX = circleBounds.centerX()
            val bY = circleBounds.centerY()
            // Centres the measured box on the circle so the containment test checks width and
            // height around the same centre the text is drawn at.
            textBounds.offsetTo(bX - textBounds.width() / 2, bY - textBounds.height() / 2)
            currSize -= 1;
        } while (!circleBounds.contains(textBounds) && currSize > 0 && autoAdjustTextSize);
    }

    /**
     * Read from niv_position_type; values outside 0 to 3 match no branch in layoutCircle, which
     * then leaves the circle centred in the content area.
     */
    private var positionType = 0;

    /**
     * Expects circleBounds to hold the padded content area on entry, then replaces it with the
     * badge square. It positions that square, rebuilds path and refits the text, so it must run
     * again whenever size or padding changes.
     */
    private fun layoutCircle() {
        //先根据剩余宽高确定最终显示区域的大小
        val diameter = min(circleBounds.width(), circleBounds.height());
        // A positive bgSize caps the side at SizeUtils.dp2px(bgSize). A negative one scales the short side
        // instead, so a 200 px short side with bgSize -0.5 gives a 100 px circle.
        val finalSide = if (bgSize > 0) min(diameter, SizeUtils.dp2px(bgSize)) else (diameter * abs(bgSize)).roundToInt()
        // The square is first centred on the content area, which is also where it stays when no
        // corner branch matches.
        val halfSide = finalSide / 2
        val left = circleBounds.centerX() - halfSide
        val top = circleBounds.centerY() - halfSide
        val right = left + finalSide
        val bottom = top + finalSide
        circleBounds.set(left, top, right, bottom)
        when (positionType) {
            0 ->//TOP_START
                circleBounds.offsetTo(paddingStart + positionOffset.x, paddingTop + positionOffset.y)
            // Example: width 300, paddingEnd 10, a 100 px circle and offset x 5 give left = 300 -
            // 10 - 100 - 5 = 185.
            1 ->//TOP_END
                circleBounds.offsetTo(
                    width - paddingEnd - circleBounds.width() - positionOffset.x,
                    paddingTop + positionOffset.y
                )
            2 ->//BOTTOM START
                circleBounds.offsetTo(
                    paddingStart + positionOffset.x, height - paddingBottom - circleBounds.height() -
                            positionOffset.y
                )
            3 ->//BOTTOM END
                circleBounds.offsetTo(
                    width - paddingEnd - circleBounds.width() - positionOffset.x, height - paddingBottom -
                            circleBounds.height() - positionOffset.y
                )
        }

        // Rebuilt from the final position because onDraw fills this path as the badge background.
        path.reset()
        path.addArc(
            circleBounds.left.toFloat(),
            circleBounds.top.toFloat(), circleBounds.right.toFloat(), circleBounds.bottom.toFloat(), 0f, 360f
        )
        // The fit depends on the final square, so it runs only after the circle is placed.
        fitTextSize()
    }

    init {
        if (null != attrs) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.NumImageView)
            textColor = array.getColor(R.styleable.NumImageView_niv_textColor, textColor)
            bgColor = array.getColor(R.styleable.NumImageView_niv_bgColor, bgColor)
            // textSize is read before numValues, so the numValues setter below starts its fit from
            // the attribute size.
            textSize = array.getDimension(R.styleable.NumImageView_niv_textSize, textPaint.textSize)
            transparentTextEnabled =
                array.getBoolean(R.styleable.NumImageView_niv_transparentTextEnabled, transparentTextEnabled)
            autoAdjustTextSize = array.getBoolean(R.styleable.NumImageView_niv_autoAdjustTextSize, autoAdjustTextSize)
            numValues = array.getInt(R.styleable.NumImageView_niv_num, numValues)
            bgSize = array.getFloat(R.styleable.NumImageView_niv_bgSize, bgSize)
            maskColor = array.getColor(R.styleable.NumImageView_niv_maskColor, maskColor)
            showNum = array.getBoolean(R.styleable.NumImageView_niv_show, showNum)
            // positionType and positionOffset take effect the next time layoutCircle runs.
            positionType = array.getInt(R.styleable.NumImageView_niv_position_type, 0)
            positionOffset.set(
                array.getDimension(R.styleable.NumImageView_niv_positionX, 0f).roundToInt(),
                array.getDimension(R.styleable.NumImageView_niv_positionY, 0f).roundToInt()
            )
            // The TypedArray must be recycled once all attributes are read.
            array.recycle()
        }
    }

    /**
     * Drawing order: the image, then the mask over the whole view, then the circle and number on
     * top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showNum) {
            canvas.drawColor(maskColor)
            if (transparentTextEnabled) {
                // The offscreen layer confines the DST_OUT erase to the circle drawn in it.
                // Without it the image and mask already on the canvas would be erased too.
                // Restoring composites the holed circle back, so the masked image shows through
                // the digits.
                val checkPoint1 = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), textPaint);
                textPaint.color = bgColor
                canvas.drawPath(path, textPaint);
                textPaint.xfermode = mode
                // Setting color on the previous line also set alpha from bgColor; full alpha makes
                // the erase complete.
                textPaint.alpha = 255;
                textPaint.textAlign = Paint.Align.CENTER
                val fontMetrics: Paint.FontMetrics = textPaint.fontMetrics
                val top = fontMetrics.top;//为基线到字体上边框的距离
                val bottom = fontMetrics.bottom;//为基线到字体下边框的距离
                // Baseline = centre minus the midpoint of the top and bottom metrics, which
                // centres the font's full box vertically. Example: top -40, bottom 10 and centre
                // 100 give 100 + 20 - 5 = 115.
                canvas.drawText(
                    numText,
                    circleBounds.centerX().toFloat(),
                    circleBounds.centerY() - top / 2 - bottom / 2,
                    textPaint
                );
                // Cleared because textPaint is reused by the opaque branch and by the next
                // saveLayer call.
                textPaint.xfermode = null
                canvas.restoreToCount(checkPoint1)
            } else {
                textPaint.color = bgColor
                canvas.drawPath(path, textPaint)
                textPaint.color = textColor

                textPaint.textAlign = Paint.Align.CENTER
                val fontMetrics: Paint.FontMetrics = textPaint.fontMetrics
                val top = fontMetrics.top;//为基线到字体上边框的距离
                val bottom = fontMetrics.bottom;//为基线到字体下边框的距离
                canvas.drawText(
                    numText,
                    circleBounds.centerX().toFloat(),
                    circleBounds.centerY() - top / 2 - bottom / 2,
                    textPaint
                )
            }
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Padded area becomes layoutCircle's input.
        circleBounds.set(paddingStart, paddingTop, w - paddingEnd, h - paddingBottom);
        layoutCircle()
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        // Skipped before the first size change, while circleBounds is still empty and no size is
        // known.
        if (!circleBounds.isEmpty) {
            circleBounds.set(left, top, width - right, height - bottom);
            layoutCircle()
        }
    }
}
