/*
 * Draws the editing handles of a linked node in the stitching view: each side gets an edge line
 * and a rounded-rect button, with the view's pen drawable centred in it when one exists.
 * drawOverlay calls drawButtons, which sets colour and path effect once, then draws left, right,
 * top, bottom and centre buttons in that order. Every rect getter writes into the one scratchRect
 * and returns it, so a result is valid only until the next getter runs. Which top or bottom button
 * appears depends on the neighbouring nodes: plain handles show at an open end or next to a
 * TextItem, and a centre button marks the top joint with any other node.
 */
package com.ralsato.longpictures.fragment.edit.nodeitem

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.longpictures.fragment.edit.LongPictureStitchingView
import kotlin.math.roundToInt

/**
 * Node item that draws handle buttons and edge lines around its bounds.
 */

abstract class HandleNode<T : HandleNode<T>>(
    view: LongPictureStitchingView,
    imageParcelable: ImageParcelable,
    var bottomNode: T? = null,
    var topNode: T? = null
) : NodeItem<T>(view, imageParcelable) {
    /**
     * Each draw method receives the node's own path and resets it first, so one Path serves all
     * five buttons.
     */
    open fun drawButtons(canvas: Canvas, paint: Paint) {
        var path = this.path
        paint.color = view.buttonColor
        paint.pathEffect = view.effects
        drawLeftButton(canvas, paint, path)
        drawRightButton(canvas, paint, path)
        drawTopButton(canvas, paint, path)
        drawBottomButton(canvas, paint, path)
        drawCenterButton(canvas, paint, path)
        // Restores full opacity and clears the path effect so later drawing with the shared paint
        // is unaffected.
        paint.alpha = 255
        paint.pathEffect = null
    }

    /**
     * The list runs top to bottom: next is the node below and previous the node above.
     */
    override val next: T?
        get() = bottomNode

    override val previous: T?
        get() = topNode

    override fun setNext(next: T?) {
        this.bottomNode = next
    }

    override fun setPrevious(previous: T?) {
        this.topNode = previous
    }

    /**
     * The height stored here is what computeHandleY clamps side handles against.
     */
    open fun updateSize(width: Int, height: Int) {
        setSpan(width)
        setContainerHeight(height)
    }

    override fun drawOverlay(canvas: Canvas, paint: Paint) {
        drawButtons(canvas, paint)
    }

    /**
     * With a non-text node below, this returns null and drawBottomButton draws nothing, not even
     * the edge line.
     */
    open fun getBottomHandleRectF(): RectF? {
        var item = bottomNode
        if (item == null || item is TextItem) {
            return getBottomRectAt(bounds)
        }
        return null
    }

    /**
     * The handle is inset by half its width so it sits just inside the bottom edge; with bottom
     * 1000 and handleWidth 66, cY is 967 and the rect spans 934 to 1000.
     */
    fun getBottomRectAt(position: RectF): RectF {
        val cX = position.centerX()
        val cY = position.bottom - handleWidth / 2
        var f = scratchRect
        f.set(
            cX - handleLength / 2, cY - handleWidth / 2,
            cX + handleLength / 2, cY + handleWidth / 2
        )
        return scratchRect
    }


    open fun drawBottomButton(canvas: Canvas, paint: Paint, path: Path) {
        val bottomHandleRectF = getBottomHandleRectF() ?: return
        path.reset()
        path.addRoundRect(bottomHandleRectF, view.bottomRadii, Path.Direction.CCW)
        // The line is raised by half the stroke width so the whole stroke stays inside the bounds.
        drawStrokeLine(
            canvas,
            rightEdge,
            bottom - paint.getStrokeWidth() / 2,
            left,
            bottom - paint.getStrokeWidth() / 2,
            paint
        )
        // The path already holds the rect's shape, so moving the drawable into the same
        // scratchRect area is safe here.
        var drawable = placeDrawableAt(bottomHandleRectF)
        fillPathAndDrawable(canvas, paint, path, drawable)
    }

    open fun drawCenterButton(canvas: Canvas, paint: Paint, path: Path) {
        val rectF = getTopInnerRectF()
        if (rectF == null) return
        path.reset()
        // cY is bounds.top, so this button straddles the top edge, half over the node above.
        path.addRoundRect(rectF, view.radius, view.radius, Path.Direction.CCW)
        paint.style = Paint.Style.STROKE
        // Unlike the top handle's line, this one is not inset, because it marks the shared border.
        canvas.drawLine(left, top, rightEdge, top, paint)
        paint.style = Paint.Style.FILL
        val drawable = placeDrawableAt(rectF)
        fillPathAndDrawable(canvas, paint, path, drawable)
    }

    open fun getTopInnerRectF(): RectF? {
        val next = topNode
        if (next == null || next is TextItem) {
            return null
        }
        val cX = bounds.centerX()
        val cY = bounds.top
        return scratchRect.let {
            it.set(
                cX - handleLength / 2,
                cY - handleWidth / 2,
                cX + handleLength / 2,
                cY + handleWidth / 2
            )
            it
        }
    }

    open fun drawStrokeLine(
        canvas: Canvas,
        startX: Float,
        startY: Float,
        stopX: Float,
        stopY: Float,
        paint: Paint
    ) {
        // Stroke is needed for the line; switching back to FILL lets the following drawPath fill
        // the button shape.
        paint.style = Paint.Style.STROKE
        canvas.drawLine(startX, startY, stopX, stopY, paint)
        paint.style = Paint.Style.FILL
    }

    open fun drawLeftButton(canvas: Canvas, paint: Paint, path: Path) {
        // The base getter never returns null, but overrides may, which skips this button and its
        // edge line.
        val leftButtonRectF = getLeftButtonRectF() ?: return
        path.reset()
        path.addRoundRect(leftButtonRectF, view.leftRadii, Path.Direction.CCW)
        drawStrokeLine(
            canvas,
            left + paint.strokeWidth / 2,
            top,
            left + paint.strokeWidth / 2,
            bottom,
            paint
        )
        var drawable = placeDrawableAt(leftButtonRectF)
        fillPathAndDrawable(canvas, paint, path, drawable)
    }

    /**
     * A vertical button, handleWidth wide and handleLength tall, flush with the left edge; its
     * height position comes from computeHandleY.
     */
    open fun getLeftButtonRectF(position: RectF = bounds): RectF? {
        val cY = computeHandleY(position)
        val cX = position.left + handleWidth / 2
        return scratchRect.let {
            it.set(
                cX - handleWidth / 2, cY - handleLength / 2,
                cX + handleWidth / 2, cY + handleLength / 2
            )
            it
        }
    }

    open fun getRightButtonRectF(position: RectF = bounds): RectF? {
        val cY = computeHandleY(position)
        val cX = position.right - handleWidth / 2
        return scratchRect.let {
            it.set(
                cX - handleWidth / 2, cY - handleLength / 2,
                cX + handleWidth / 2, cY + handleLength / 2
            )
            it
        }
    }

    open fun drawRightButton(canvas: Canvas, paint: Paint, path: Path) {
        val rightRectF = getRightButtonRectF()
        if (rightRectF == null) return
        path.reset()
        path.addRoundRect(rightRectF, view.rightRadii, Path.Direction.CCW)
        drawStrokeLine(
            canvas, rightEdge - paint.strokeWidth / 2, top, rightEdge - paint.strokeWidth / 2,
            bottom, paint
        )
        val drawable = placeDrawableAt(rightRectF)
        fillPathAndDrawable(canvas, paint, path, drawable)
    }

    /**
     * This is the inverse of getTopInnerRectF's test, so in the base class exactly one of the top
     * handle and the centre button is drawn.
     */
    open fun getTopHandleRectF(): RectF? {
        val next = topNode
        if (next != null && next !is TextItem) {
            return null
        }
        return getTopRectAt(bounds)
    }

    fun getTopRectAt(position: RectF): RectF {
        val cX = position.centerX()
        val cY = position.top + handleWidth / 2
        return scratchRect.let {
            it.set(
                cX - handleLength / 2, cY - handleWidth / 2,
                cX + handleLength / 2, cY + handleWidth / 2
            )
            it
        }
    }

    open fun drawTopButton(canvas: Canvas, paint: Paint, path: Path) {
        val rectF = getTopHandleRectF()
        if (rectF == null) return
        path.reset()
        path.addRoundRect(rectF, view.topRadii, Path.Direction.CCW)
        drawStrokeLine(
            canvas, left, top + paint.strokeWidth / 2, rightEdge, top + paint.strokeWidth / 2,
            paint
        )
        val drawable = placeDrawableAt(rectF)
        fillPathAndDrawable(canvas, paint, path, drawable)
    }


    /**
     * The drawable keeps its current size and is recentred on the rect; integer halving drops a
     * pixel for odd sizes, so width 25 at cX 100 becomes 88 to 112.
     */
    private fun placeDrawableAt(f: RectF): Drawable? {
        val drawable = getPenDrawable2() ?: return null
        val drawableWidth = drawable.bounds.width()
        val drawableHeight = drawable.bounds.height()
        val cX = f.centerX().roundToInt()
        val cY = f.centerY().roundToInt()
        val left = cX - drawableWidth / 2
        val top = cY - drawableHeight / 2
        val right = cX + drawableWidth / 2
        val bottom = cY + drawableHeight / 2
        drawable.setBounds(left, top, right, bottom)
        return drawable
    }

    open fun getPenDrawable2(): Drawable? {
        return view.penDrawable
    }

    private fun fillPathAndDrawable(
        canvas: Canvas,
        paint: Paint,
        path: Path,
        drawable: Drawable?
    ) {
        // The button shape is filled first so the icon lands on top of it.
        canvas.drawPath(path, paint)
        drawable?.draw(canvas)
    }

    // Vertical centre of the side handles, kept inside the visible part of the node
    private fun computeHandleY(f: RectF): Float {
        var cY = f.centerY()
        // A node shorter than one handle plus both margins just gets its handle at the centre.
        if (f.height() <= handleLength + handleMargin * 2) {
            return cY
        }
        // When the node's top is scrolled above the container, the aligned top is clamped to 0 so
        // the handle stays on screen.
        val alignedTop = if (f.top <= 0) (f.top + handleMargin).coerceAtLeast(0f)
        else f.top + handleMargin
        val alignedBottom = if (f.bottom >= getContainerHeight()) (f.bottom - handleMargin).coerceAtMost(
            getContainerHeight().toFloat()
        )
        else f.bottom - handleMargin
        val handleYRange = alignedBottom - alignedTop;
        if (handleYRange <= handleLength) {
            // Too little visible room pins the handle against the side still on screen; with top
            // -500, bottom 150, margin 60 and handleLength 144, alignedTop is 0, alignedBottom 90,
            // and cY becomes 18.
            cY = if (f.top <= 0) alignedBottom - handleLength / 2 else alignedTop + handleLength / 2
        } else {
            // Otherwise the handle centres in the visible range; with top -500 and bottom 400 the
            // range is 0 to 340, so cY is 170.
            cY = (alignedBottom + alignedTop) / 2
        }
        return cY
    }


    /**
     * One rect shared by every rect getter, so results must be used before the next getter call.
     */
    val scratchRect: RectF by lazy { RectF() }
    /**
     * The dp sizes are converted to pixels once, when the node is built.
     */
    val handleLength: Float = SizeUtils.dp2px(48f).toFloat()
    val handleWidth: Float = SizeUtils.dp2px(22f).toFloat()
    val handleMargin: Float = SizeUtils.dp2px(20f).toFloat()

    /**
     * The smallest side an item can be dragged down to: room for one handle.
     */
    val minSize: Float get() = handleLength
    fun roundRectBounds(rect: Rect) {
        // Each coordinate of the ratio rect is rounded to the nearest integer and written into the
        // caller's rect.
        getRatioRect().round(rect);
    }
}
