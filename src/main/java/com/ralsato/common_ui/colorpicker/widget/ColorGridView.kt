/*
 * Draws a rows-by-columns palette of HSV colors, clipped to a rounded rectangle, with rows laid
 * along x and columns along y. A touch picks a cell, which is outlined and reported to
 * onColorChangeListener. onSizeChanged sets cellSize, the grid bounds and the clip path, and
 * updateGridCell and onDraw rely on all three. Colors that come from setColor or the observer are
 * only stored in curVal. The next onDraw then looks for an exact match among the cells and either
 * moves the outline or hides it.
 */
package com.ralsato.common_ui.colorpicker.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import com.ralsato.common_ui.R
import com.ralsato.common_ui.utils.UiUtils
import colorpicker.model.ColorObservable
import colorpicker.model.ColorObserver
import colorpicker.model.ColorValueListener
import colorpicker.model.RgbaColor
import java.util.Observable

class ColorGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ColorObserver {
    /**
     * Holds a cell rectangle with its position and color. row and column start at -1, so the first
     * setPosition always counts as a change.
     */
    class Grid(
        var row: Int = -1,
        var column: Int = -1,
        @ColorInt
        var color: Int = Color.BLACK,
        val path: Path = Path()
    ) : RectF() {
        /**
         * Returns true only when the position differs, which lets updateGridCell skip an unchanged
         * cell.
         */
        fun setPosition(row: Int, column: Int): Boolean {
            var changed = false
            if (this.row != row || this.column != column) {
                this.row = row
                this.column = column
                changed = true
            }
            return changed
        }
    }

    private val hsvColor by lazy(LazyThreadSafetyMode.NONE) { FloatArray(3) }
    private val selectGrid by lazy(LazyThreadSafetyMode.NONE) { Grid() }
    /**
     * Reused for every cell in onDraw. updateGridCell never resets its path, so the path keeps the
     * rounded clip outline built in onSizeChanged.
     */
    private val drawGrid by lazy(LazyThreadSafetyMode.NONE) { Grid() }
    private val gridRangeRectF by lazy(LazyThreadSafetyMode.NONE) { RectF() }
    private var rows: Int = 12
    private var columns: Int = 12

    private val paint by lazy(LazyThreadSafetyMode.NONE) {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
    }

    /**
     * Holds eight corner radii in addRoundRect order, from top-left going clockwise, with an x and
     * a y value per corner. Only a corner that lies on a rounded corner of the grid gets
     * customRadius.
     */
    private val selectStrokeRadii by lazy(LazyThreadSafetyMode.NONE) {
        FloatArray(8)
    }
    private var selectStrokeColor: Int = Color.WHITE
    private var selectStrokeWidth: Float = 0f
    private var customRadius: Float = 0f
    private var cellSize: Float = 0f
    private var hasSelection: Boolean = false
    private var hasCustomRadius: Boolean = false
    private var hasStrokeWidth: Boolean = false
    /**
     * Color waiting to be matched on the next draw; 0 means nothing is pending.
     */
    private var curVal: Int = Color.TRANSPARENT

    var onColorChangeListener: ColorValueListener? = null

    init {
        hasSelection = true

        attrs?.also {
            context.obtainStyledAttributes(
                it,
                R.styleable.ColorGridView
            ).apply {
                rows = getInt(R.styleable.ColorGridView_cg_raw, rows)
                columns = getInt(R.styleable.ColorGridView_cg_column, columns)
                customRadius =
                    getDimension(R.styleable.ColorGridView_customizeRadius, customRadius)
                selectStrokeWidth =
                    getDimension(R.styleable.ColorGridView_cg_selectStokeWidth, selectStrokeWidth)
                selectStrokeColor =
                    getColor(R.styleable.ColorGridView_cg_selectStokeColor, selectStrokeColor)

                // When a value is not positive, onSizeChanged derives the radius or stroke width
                // as cellSize / 8.
                hasCustomRadius = customRadius > 0
                hasStrokeWidth = selectStrokeWidth > 0
                recycle()
            }
        }
    }

    private fun selectAtPosition(x: Float, y: Float) {
        // Clamping keeps a drag outside the grid on a border cell: with 12 rows, any x past the
        // right edge still gives row 11.
        val row = (((x - gridRangeRectF.left) / cellSize).toInt()).coerceIn(0 until rows)
        val column = (((y - gridRangeRectF.top) / cellSize).toInt()).coerceIn(0 until columns)

        if (updateGridCell(row, column))
            invalidate()
    }

    // Column 0 is a gray ramp; other columns take their hue from the row and
    // ramp brightness up, then saturation down, along the column
    private fun gridColor(row: Int, column: Int): Int {
        if (column == 0) {
            hsvColor[0] = 0f
            hsvColor[1] = 0f
            // Row 0 is white. With 12 rows, row 11 gives 1 - 11/11 = 0, which is black.
            hsvColor[2] = 1 - row.toFloat() / (rows - 1)
        } else {
            // With 12 rows the hue steps by 30 degrees starting from 180 and wraps, so row 6 gives
            // (180 + 180) % 360 = 0.
            hsvColor[0] = ((row.toFloat() / rows) * 360 + 180) % 360
            // With 12 columns, columns / 2 is 6. Columns 1 to 6 brighten at full saturation, so
            // column 3 has value 0.5. Columns 7 to 11 fade at full value, so column 9 has
            // saturation 1 - 3/6 = 0.5.
            if (column <= columns / 2) {
                hsvColor[1] = 1f
                hsvColor[2] = column.toFloat() / (columns / 2)
            } else {
                hsvColor[1] = 1 - (column.toFloat() - columns / 2) / (columns - columns / 2)
                hsvColor[2] = 1f
            }

        }

        return Color.HSVToColor(hsvColor)
    }

    /**
     * Recomputes the rectangle and color only when the cell changed, and returns whether it did.
     * For selectGrid it also rebuilds the outline path and, when notify is set, reports the color
     * as a user change.
     */
    private fun updateGridCell(
        row: Int,
        column: Int,
        grid: Grid = selectGrid,
        notify: Boolean = true
    ): Boolean {
        if (grid.setPosition(row, column)) {
            val x = gridRangeRectF.left + row * cellSize
            val y = gridRangeRectF.top + column * cellSize
            grid.set(x, y, x + cellSize, y + cellSize)
            grid.color = gridColor(row, column)

            if (grid === selectGrid) {
                grid.path.reset()
                selectStrokeRadii.fill(0f)
                // Each check rounds the one corner that sits on a rounded grid corner, so the
                // outline follows the clip shape there.
                if (row == 0 && column == 0) {
                    selectStrokeRadii[0] = customRadius
                    selectStrokeRadii[1] = customRadius
                }
                if (row == rows - 1 && column == 0) {
                    selectStrokeRadii[2] = customRadius
                    selectStrokeRadii[3] = customRadius
                }
                if (row == rows - 1 && column == columns - 1) {
                    selectStrokeRadii[4] = customRadius
                    selectStrokeRadii[5] = customRadius
                }
                if (row == 0 && column == columns - 1) {
                    selectStrokeRadii[6] = customRadius
                    selectStrokeRadii[7] = customRadius
                }
                grid.path.addRoundRect(grid, selectStrokeRadii, Path.Direction.CCW)
                if (notify) {
                    onColorChangeListener?.onValueChanged(this, grid.color, true)
                }
            }

            return true
        }
        return false
    }

    override fun onColorChanged(observable: ColorObservable, rgbaColor: RgbaColor) {
        if (observable.value == this) {
            return
        }
        // While the observable is notifying, the outline is hidden and any pending match is
        // dropped. Otherwise the color is queued through setColor.
        if (observable.isNotifying) {
            if (hasSelection) {
                hasSelection = false
                curVal = 0
                invalidate()
            }
        } else {
            setColor(rgbaColor.rgbColor)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.style = Paint.Style.FILL

        canvas.save()
        // Only the fills are clipped. The outline is drawn after restore, so its stroke is not cut
        // at the grid edge.
        canvas.clipPath(drawGrid.path)
        for (row in 0 until rows) {
            for (column in 0 until columns) {
                updateGridCell(row, column, drawGrid)
                // Cell colors from HSVToColor are fully opaque, so only an exact opaque match
                // selects a cell. The move does not notify, because the color came from outside.
                if (curVal == drawGrid.color) {
                    hasSelection = true
                    updateGridCell(row, column, selectGrid, notify = false)
                    curVal = 0
                }
                paint.color = drawGrid.color
                canvas.drawRect(drawGrid, paint)
            }
        }

        canvas.restore()

        // A curVal that is still set means no cell matched, so the outline is hidden.
        if (curVal != 0) {
            hasSelection = false
            curVal = 0
        }

        if (hasSelection) {
            paint.color = selectStrokeColor
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = selectStrokeWidth
            canvas.drawPath(selectGrid.path, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // rows / columns is the grid's width-to-height ratio. The result of measureView replaces
        // the default size only when it is not null.
        val measuredSize = UiUtils.measureView(
            this,
            rows / columns.toFloat(),
            widthMeasureSpec,
            heightMeasureSpec,
            measuredWidth,
            measuredHeight
        )
        if (measuredSize != null) {
            setMeasuredDimension(measuredSize.width, measuredSize.height)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val availableWidth = w - paddingStart - paddingEnd
        val availableHeight = h - paddingTop - paddingBottom
        // The extra 0.125 cell leaves cellSize / 16 on each side along the limiting axis, which is
        // half the default stroke width of cellSize / 8. For example, 500 px across 12 rows gives
        // a cellSize of 500 / 12.125, about 41.2.
        val itemWidth = availableWidth / (rows + 0.125f)
        val itemHeight = availableHeight / (columns + 0.125f)
        cellSize = itemWidth.coerceAtMost(itemHeight)

        if (!hasStrokeWidth) {
            selectStrokeWidth = cellSize / 8
        }

        if (!hasCustomRadius) {
            customRadius = cellSize / 8
        }

        val realWidth = rows * cellSize
        val realHeight = cellSize * columns

        val xStart = paddingStart + (availableWidth - realWidth) / 2
        val yStart = paddingTop + (availableHeight - realHeight) / 2

        gridRangeRectF.set(xStart, yStart, xStart + realWidth, yStart + realHeight)

        drawGrid.path.reset()
        drawGrid.path.addRoundRect(gridRangeRectF, customRadius, customRadius, Path.Direction.CCW)

        // On first layout the selection is row rows-1, column 0, which is black, and the listener
        // is notified. Later resizes rebuild the current selection at the new cell size.
        val isFirst = selectGrid.row < 0
        val selRow = if (isFirst) rows - 1 else selectGrid.row
        val selColumn = if (isFirst) 0 else selectGrid.column
        // Clearing the position forces updateGridCell to rebuild the selection at the new cell
        // size, instead of skipping it as an unchanged cell.
        selectGrid.setPosition(-1, -1)
        updateGridCell(selRow, selColumn, notify = isFirst)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Returning false for a touch outside the grid declines the whole gesture, so its
                // later events are not delivered to this view.
                if (!gridRangeRectF.contains(x, y))
                    return false
                // Shows the outline again if an external color had hidden it.
                hasSelection = true
                selectAtPosition(x, y)
                onColorChangeListener?.onStartTrackingTouch()
            }

            MotionEvent.ACTION_UP -> {
                performClick()
                selectAtPosition(x, y)
                onColorChangeListener?.onStopTrackingTouch()
            }

            MotionEvent.ACTION_MOVE -> {
                selectAtPosition(x, y)
            }

            MotionEvent.ACTION_CANCEL -> {
                onColorChangeListener?.onStopTrackingTouch()
            }
        }

        return true
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    /**
     * Queues the color for onDraw to match, so the outline moves on the next frame. Nothing
     * happens if the outlined cell already has this color.
     */
    fun setColor(color: Int) {
        if (hasSelection && selectGrid.color == color) {
            return
        }
        curVal = color
        invalidate()
    }

    override fun update(observable: Observable?, data: Any?) {
        super.update(observable, data)
    }
}
