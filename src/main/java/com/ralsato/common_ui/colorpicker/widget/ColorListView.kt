/*
 * Draws one page of a shared colour list as a grid of circles. Slots from layoutPosition times 16
 * onward hold colours, the first slot past the list's end holds a plus sign, and any later slots
 * stay empty. Cells are square, with their size set from the width, so measuring asks for two rows
 * of that height. Every touch goes to a GestureDetector, whose callbacks map the touch to a list
 * index with indexAt and pass that index or its colour to the listener.
 */
package com.ralsato.common_ui.colorpicker.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import colorpicker.model.ColorListViewListener
import com.ralsato.common_ui.utils.UiUtils

/**
 * One page of the saved colours: [ROWS] x [COLUMNS] swatches taken from the shared list from
 * page [getLayoutPosition] on. The slot after the last colour is an add button. A tap on a swatch
 * selects its colour, a tap on the add button saves the selected colour (onListUpdated), a long
 * press removes a swatch (onScrolled with the colour's index).
 */
class ColorListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var layoutPosition = 0
    /**
     * The whole list, not just this page; indexes into it are global.
     */
    private var colors: List<Int> = emptyList()
    /**
     * Compared by value, so every swatch with that colour gets the ring; null rings none.
     */
    private var selectColor: Int? = null
    private var listener: ColorListViewListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var cellSize = 0f

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the down event lets the detector see the rest of the gesture.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val index = indexAt(e.x, e.y)
            when {
                index < 0 -> return false
                index < colors.size -> listener?.onColorSelected(colors[index])
                // Taps on empty slots past the add slot do nothing but still count as handled.
                index == colors.size -> listener?.onListUpdated(this@ColorListView)
            }
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            val index = indexAt(e.x, e.y)
            // Only swatches take long presses; the add slot does not.
            if (index in colors.indices) {
                listener?.onScrolled(this@ColorListView, index, colors[index])
            }
        }
    })

    fun getLayoutPosition(): Int = layoutPosition

    fun setLayoutPosition(position: Int) {
        layoutPosition = position
        invalidate()
    }

    /** Swatches one page holds, the add button's slot included. */
    fun getFullNum(): Int = ROWS * COLUMNS

    /** The index of this page's last slot. */
    fun getMaxPosition(): Int = (layoutPosition + 1) * getFullNum() - 1

    fun setColors(colors: List<Int>) {
        this.colors = colors
        invalidate()
    }

    fun setSelectColor(color: Int?) {
        selectColor = color
        invalidate()
    }

    fun setOnColorListListener(listener: ColorListViewListener?) {
        this.listener = listener
    }

    private fun indexAt(x: Float, y: Float): Int {
        // Before the first size change there are no cells to hit.
        if (cellSize <= 0f) return -1
        val column = ((x - paddingLeft) / cellSize).toInt()
        val row = ((y - paddingTop) / cellSize).toInt()
        if (column !in 0 until COLUMNS || row !in 0 until ROWS) return -1
        // Example: page 1, row 1, column 3 gives 16 + 8 + 3, which is 27.
        return layoutPosition * getFullNum() + row * COLUMNS + column
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // Example: 336 px wide with no padding gives 42 px cells and a wanted height of 84.
        val cell = (width - paddingLeft - paddingRight) / COLUMNS.toFloat()
        val height = resolveSize((cell * ROWS).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        cellSize = (w - paddingLeft - paddingRight) / COLUMNS.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        val first = layoutPosition * getFullNum()
        val radius = cellSize * 0.35f
        for (slot in 0 until getFullNum()) {
            val index = first + slot
            // Stops only past the list's end, so the add slot is still drawn.
            if (index > colors.size) break
            val cx = paddingLeft + (slot % COLUMNS + 0.5f) * cellSize
            val cy = paddingTop + (slot / COLUMNS + 0.5f) * cellSize
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = UiUtils.dpToPx(1.5f)
            if (index == colors.size) {
                paint.color = Color.GRAY
                canvas.drawCircle(cx, cy, radius, paint)
                canvas.drawLine(cx - radius / 2, cy, cx + radius / 2, cy, paint)
                canvas.drawLine(cx, cy - radius / 2, cx, cy + radius / 2, paint)
            } else {
                val color = colors[index]
                if (color == selectColor) {
                    paint.color = Color.DKGRAY
                    // The ring sits two stroke widths outside the swatch.
                    canvas.drawCircle(cx, cy, radius + paint.strokeWidth * 2, paint)
                }
                // The style is reset to stroke at the top of each slot, after this fill.
                paint.style = Paint.Style.FILL
                paint.color = color
                canvas.drawCircle(cx, cy, radius, paint)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = gestureDetector.onTouchEvent(event)

    companion object {
        private const val ROWS = 2
        private const val COLUMNS = 8
    }
}
