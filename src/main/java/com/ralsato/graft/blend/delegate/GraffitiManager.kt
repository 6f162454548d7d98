/*
 * Runs a doodle session over an offscreen ARGB bitmap the size of the view, which holds all
 * committed strokes. The current tool is a shape brush carrying a pen style; touch moves start a
 * stroke on the first move, build a smoothed path and feed points to the tool. Touch up or release
 * clones the tool onto the undo stack, clears redo and paints the tool into the bitmap. Undo and
 * redo move the last entry between the two stacks, then rebuild the bitmap by replaying the undo
 * stack and push both lists to the observables. After release the bitmap is gone and draw does
 * nothing.
 */
package com.ralsato.graft.blend.delegate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.view.MotionEvent
import androidx.databinding.ObservableField
import app.brush.BrushBase
import app.brush.DashedBrush
import app.brush.EraserBrush
import app.brush.GlowBrush
import app.brush.GradientBrush
import app.brush.GraffitiBrush
import app.brush.PenBrush
import app.brush.RainbowBrush
import com.ralsato.common_utils.LogHelper
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.bean.GraffitisBean
import graphics.brush.ArrowBrush
import graphics.brush.BaseBrush
import graphics.brush.FreehandBrush
import graphics.brush.LineBrush
import graphics.brush.OvalBrush
import graphics.brush.QuadCurveBrush
import graphics.brush.RectBrush
import java.util.LinkedList
import kotlin.math.abs

class GraffitiManager constructor(
    context: Context,
    var viewSize: Point,
    private val styleCallback: BrushBase.WidthProvider? = null
) {
    // --- 状态数据 ---
    var color: Int = Color.CYAN
    /**
     * Copied into every tool that selectTool creates.
     */
    var strokeWidth: Int = 30
    /**
     * True from the first onTouchMove of a gesture until touch up or release; while true, draw
     * renders the live stroke instead of the cached bitmap.
     */
    var drawing: Boolean = false
    /**
     * onTouchUp commits only when this path is non-empty.
     */
    private var path: Path? = null

    // 记录上一次的点，用于计算贝塞尔曲线控制点
    private var lastX: Float = 0f
    /**
     * Last point accepted by the touch tolerance; it is the control point of the next curve
     * segment.
     */
    private var lastY: Float = 0f

    // --- 缓存与工具 ---
    val undoStack: LinkedList<BaseBrush> = LinkedList()
    /**
     * undoStack keeps tool clones in commit order and is replayed by redrawAll; redoStack keeps
     * undone clones with the most recently undone last.
     */
    val redoStack: LinkedList<BaseBrush> = LinkedList()

    /**
     * These hold the same list instances on every set, so notifyStacksChanged calls notifyChange
     * explicitly to make sure observers hear about each change.
     */
    var undoStackObservable = ObservableField<LinkedList<BaseBrush>>()
    var redoStackObservable = ObservableField<LinkedList<BaseBrush>>()

    private var currentTool: BaseBrush? = null

    private var currentStyle: BrushBase? = null

    private val bitmapCanvas: Canvas
    private var bitmap: Bitmap?

    val viewHeight: Int
        get() = viewSize.y

    val viewWidth: Int
        get() = viewSize.x

    init {
        // The bitmap is sized from viewSize once; assigning viewSize later does not resize it.
        bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        bitmapCanvas = Canvas(bitmap!!)
        // color and strokeWidth are declared above, so they are initialized before initializeTool
        // reads them.
        initializeTool()
    }

    fun applyColor(color: Int) {
        this.color = color
        // Updates the live tool, so the next stroke uses the color without reselecting a tool.
        currentTool?.setColor(color)
    }

    fun setCurrentStyle(style: BrushBase?) {
        // Only a non-null style takes the width callback from the previous style.
        if (style != null) {
            currentStyle?.setWidthProvider(null)
            style.setWidthProvider(styleCallback)
        }
        this.currentStyle = style
    }

    fun selectTool(type: Int): Unit {
        // The old pen is passed on so an active eraser survives a tool switch; an unknown type
        // keeps the current tool.
        val oldPen = currentTool?.pen
        //因为是直接切换图形工具,这里工具会始终保持着旧擦除的pen
        //所以需要临时保存,用于切换工具时同步
        currentTool = when (type) {
            BrushType.FREEHAND -> FreehandBrush(strokeWidth, color, oldPen)
            BrushType.LINE -> LineBrush(strokeWidth, color, oldPen)
            BrushType.RECT -> RectBrush(strokeWidth, color, oldPen)
            BrushType.OVAL -> OvalBrush(strokeWidth, color, oldPen)
            BrushType.QUAD_CURVE -> QuadCurveBrush(strokeWidth, color, oldPen)
            BrushType.ARROW -> ArrowBrush(strokeWidth, color, oldPen)
            else -> currentTool
        }
        // Any pen other than the eraser is replaced by the current style.
        if (currentTool?.pen !is EraserBrush) {
            currentTool?.setPen(currentStyle)
        }
    }

    fun applyGraffitiStyle(graffitiStyle: GraffitisBean.GraffitiBean) {
        currentTool?.apply {
            // Type 2 or an unknown type leaves the style unchanged but still resyncs the pen
            // below; nothing happens at all when there is no tool.
            when (graffitiStyle.type) {
                0 -> setCurrentStyle(PenBrush())
                //虚线
                1 -> setCurrentStyle(DashedBrush())
                3 -> setCurrentStyle(GlowBrush())
                4 -> setCurrentStyle(GraffitiBrush(graffitiStyle))
                5 -> setCurrentStyle(GradientBrush())
                6 -> setCurrentStyle(RainbowBrush())
                // Type 7 toggles the eraser, turning it off by restoring the current style, and
                // returns early so the sync below cannot overwrite the eraser.
                7 -> {
                    if (currentTool?.pen is EraserBrush) {
                        currentTool?.setPen(getCurrentStyle())
                    } else {
                        currentTool?.setPen(EraserBrush())
                    }
                    return
                }
            }
            // 非擦除状态下同步为当前笔刷样式
            if (currentTool?.pen !is EraserBrush) {
                currentTool?.setPen(getCurrentStyle())
            }
        }

    }

    fun applyStrokeWidth(width: Int) {
        strokeWidth = width
        currentTool?.setStrokeWidth(width)
    }

    // 重绘所有笔迹
    fun redrawAll() {
        bitmap?.apply {
            if (isRecycled) {
                bitmap = null
            } else {
                // Clears to transparent before replaying, oldest first, so strokes overlap in the
                // order they were committed.
                eraseColor(Color.TRANSPARENT)
            }

        }

        undoStack.forEach { brush -> brush.draw(bitmapCanvas, true) }
    }

    fun undo() {
        if (undoStack.isEmpty()) return
        // Example: undo [A,B,C] and redo [] become undo [A,B] and redo [C]; redo then reverses
        // this.
        redoStack.add(undoStack[undoStack.size - 1])
        undoStack.remove(undoStack[undoStack.size - 1])
        redrawAll()
        notifyStacksChanged()
    }

    fun redo() {
        if (redoStack.isEmpty()) return
        undoStack.add(redoStack[redoStack.size - 1])
        redoStack.remove(redoStack[redoStack.size - 1])
        redrawAll()
        notifyStacksChanged()
    }

    // 完全清空：重置画布和所有笔迹
    fun clearAll() {
        // Both stacks are emptied, so a clear cannot be undone.
        undoStack.clear()
        redoStack.clear()
        redrawAll()
        notifyStacksChanged()
    }

    /**
     * 释放工具、样式并回收位图
     */
    fun release() {
        currentTool = null
        setCurrentStyle(null)
        if (bitmap?.isRecycled == false) {
            bitmap?.recycle()
        }
        bitmap = null
    }

    fun draw(canvas: Canvas?, paint: Paint?) {
        // Returns when the bitmap is null or recycled.
        if (bitmap?.isRecycled != false) return
        // While a stroke is in progress the tool draws itself masked with the bitmap; otherwise
        // only the cached bitmap is drawn at the origin.
        if (currentTool != null && drawing) {
            currentTool!!.drawMasked(canvas, bitmapCanvas, bitmap)
        } else {
            canvas?.drawBitmap(bitmap!!, 0f, 0f, null)
        }

    }

    // 将当前工具的副本压入撤销栈, 并清空重做栈
    fun commitStroke() {
        try {
            // A clone is stored so later changes to the live tool leave history untouched; if
            // cloning fails, redo is not cleared and no change is announced.
            currentTool?.let { undoStack.add(it.clone()) }
            redoStack.clear()
            notifyStacksChanged()
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
    }

    // 全局初始化
    fun initializeTool() {
        // The freehand brush's own pen becomes the current style, and the path starts empty.
        val freehandBrush = FreehandBrush(strokeWidth, color)
        setCurrentStyle(freehandBrush.pen)
        currentTool = freehandBrush
        path = Path()
    }

    fun getCurrentStyle(): BrushBase? {
        return currentStyle
    }

    fun getBitmap(): Bitmap? {
        // Returns null whenever nothing is committed, even though the bitmap still exists.
        if (undoStack.isEmpty()) return null
        return bitmap
    }

    fun resetPath() {
        this.path = Path()
    }

    fun getPath(): Path? {
        return this.path
    }

    fun notifyStacksChanged() {
        redoStackObservable.set(redoStack)
        undoStackObservable.set(undoStack)
        redoStackObservable.notifyChange()
        undoStackObservable.notifyChange()
    }


    fun onTouchIdle(renderContent: RenderContent?, event: MotionEvent) {

    }

    fun onTouchMove(
        renderContent: RenderContent?, firstDownEvent: MotionEvent,
        currentEvent: MotionEvent, distanceX: Float, distanceY: Float
    ) {
        LogHelper.logTest("onActionMove")
        // 切换到触摸时, 进行一次初始化操作.
        if (!drawing) {
            // 初次落点
            path?.apply {
                reset()
                moveTo(currentEvent.x, currentEvent.y)
            }
            lastX = currentEvent.x
            lastY = currentEvent.y
            currentTool?.onTouchDown(currentEvent.x, currentEvent.y)
        }
        drawing = true
        val dx = abs(currentEvent.x - lastX)
        val dy = abs(lastY - currentEvent.y)
        // With tolerance 1, from last (10,10) a move to (10.5,10.4) adds no segment and keeps the
        // last point, while (12,10) adds a curve with control (10,10) ending at (11,10).
        if (dx >= touchTolerance || dy >= touchTolerance) {
            // 以上一个点为控制点，两点中间为终点画二阶贝塞尔曲线
            path?.quadTo(
                lastX, lastY,
                (currentEvent.x + lastX) / 2, (currentEvent.y + lastY) / 2
            )
            lastX = currentEvent.x
            lastY = currentEvent.y
        }
        // The tool receives every move, including those below the tolerance.
        currentTool?.onTouchMove(currentEvent.x, currentEvent.y)
    }


    /**
     * 抬起触摸事件, 只有画过图形以后才会添加入撤销栈
     */
    fun onTouchUp(renderContent: RenderContent?, event: MotionEvent) {
        drawing = false
        if (path?.isEmpty == false) {
            // The clone is taken before the tool's onTouchUp, and the tool is then painted into
            // the bitmap.
            commitStroke()
            currentTool?.onTouchUp(event.x,event.y)
            currentTool?.draw(bitmapCanvas,false)
        }
    }




    fun onTouchRelease(renderContent: RenderContent?, event: MotionEvent) {
        // Uses the last accepted point rather than the event's point, and paints into the bitmap
        // even when no stroke was started.
        currentTool?.onTouchUp(lastX, lastY)
                currentTool?.draw(bitmapCanvas,false)
        path?.lineTo(lastX, lastY)
        // Commits only when a stroke was in progress, so a second call in a row does not add
        // another entry.
        if (drawing) commitStroke()
        drawing = false
    }


    /**
     * Tool types read by selectTool.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class BrushType {
        companion object {
            const val FREEHAND = 0
            const val LINE = 1
            const val RECT = 2
            const val OVAL = 3
            const val QUAD_CURVE = 4
            const val ARROW = 5
        }
    }

    /**
     * Matches the numbers switched on in applyGraffitiStyle; 2 has no branch there.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class GraffitiStyleType {
        companion object {
            const val PEN = 0
            const val DASHED = 1
            const val RESERVED_2 = 2 // 预留
            const val GLOW = 3
            const val GRAFFITI = 4
            const val GRADIENT = 5
            const val RAINBOW = 6
            // 工具
            const val ERASER = 7
        }
    }

    companion object {
        /**
         * Minimum move, in pixels on either axis, before a new curve segment is added to the path.
         */
        private const val touchTolerance = 1f
    }
}
